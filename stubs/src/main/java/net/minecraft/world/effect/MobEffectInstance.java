// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;
    private final Holder<MobEffect> effect;
    private int duration, amplifier;
    private boolean ambient, visible, showIcon;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier, ambient, visible, visible); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier;
        this.ambient = ambient; this.visible = visible; this.showIcon = showIcon;
    }
    public MobEffectInstance(MobEffectInstance o) { this(o.effect, o.duration, o.amplifier, o.ambient, o.visible, o.showIcon); }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isAmbient() { return ambient; }
    public boolean isVisible() { return visible; }
    public boolean showIcon() { return showIcon; }

    /** Takes a stronger amplifier, or a longer duration at the same amplifier; true when something changed. */
    public boolean update(MobEffectInstance o) {
        // A weaker effect with a longer duration is dropped here, while Minecraft keeps it as a
        // hidden effect that resumes later.
        boolean stronger = o.amplifier > amplifier, longer = o.amplifier == amplifier
                && duration != INFINITE_DURATION && (o.duration == INFINITE_DURATION || o.duration > duration);
        if (stronger || longer) { amplifier = o.amplifier; duration = o.duration; ambient = o.ambient; }
        boolean shown = o.visible != visible || o.showIcon != showIcon;
        visible = o.visible; showIcon = o.showIcon;
        return stronger || longer || shown;
    }
    /** Counts one tick down; false once the effect has run out. */
    public boolean tick() {
        // Only counts down; Minecraft's tick also runs the effect's per-tick action on the entity.
        if (duration == INFINITE_DURATION) return true;
        if (duration > 0) duration--;
        return duration > 0;
    }
}
