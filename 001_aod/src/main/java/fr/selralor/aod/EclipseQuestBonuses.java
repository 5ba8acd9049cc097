/*
 * Grants a passive potion effect for the player's active relic and scales it by how many quest
 * stages of that relic are done. The same stage count also drives the cooldown and mana-cost
 * reductions. Every 60 ticks the active relic from EclipseSecrets picks one effect, at amplifier 1
 * from stage 4 on and 0 below. ensure keeps that effect topped up without weakening a stronger
 * one.
 */
package fr.selralor.aod;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** Effets passifs concrets debloques par les etapes de la relique active. */
public final class EclipseQuestBonuses {
    private EclipseQuestBonuses() {}

    public static void register() {
        NeoForge.EVENT_BUS.addListener(EclipseQuestBonuses::tick);
    }

    public static int stage(ServerPlayer p, String id) { return EclipseQuests.relicStages(p, id); }
    /**
     * Cuts 2.5% per stage and rounds up, with a minimum of 1 second; 30 seconds at stage 3 gives
     * 30 × 0.925 = 27.75, which becomes 28.
     */
    public static int reducedCooldown(int seconds, ServerPlayer p, String id) {
        return Math.max(1, (int) Math.ceil(seconds * (1.0D - 0.025D * stage(p, id))));
    }
    /**
     * Cuts 2% per stage and rounds up, never below 0; a cost of 33 at stage 2 gives 31.68, which
     * becomes 32.
     */
    public static int reducedManaCost(int cost, ServerPlayer p, String id) {
        return Math.max(0, (int) Math.ceil(cost * (1.0D - 0.020D * stage(p, id))));
    }

    private static void ensure(ServerPlayer p, Holder<MobEffect> effect, int amplifier) {
        var inst = p.getEffect(effect);
        // Reapplies a 90-tick ambient effect, with no particles but with an icon, when it is
        // missing, weaker, or equal with 60 ticks or less left. Since the check runs every 60
        // ticks, the effect never lapses, and a stronger effect is left untouched.
        if (inst == null || inst.getAmplifier() < amplifier || inst.getAmplifier() == amplifier && inst.getDuration() <= 60)
            p.addEffect(new MobEffectInstance(effect, 90, amplifier, true, false, true));
    }

    private static void tick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer p) || p.tickCount % 60 != 0) return;
        var active = EclipseSecrets.active(p);
        if (active == null) return;
        int stage = EclipseQuests.relicStages(p, active.id());
        // Stage 0 grants nothing.
        if (stage == 0) return;
        int amp = stage >= 4 ? 1 : 0;
        // Relic ids outside these cases get no effect. Night vision and fire resistance always
        // stay at amplifier 0.
        switch (active.id()) {
            case "ombres" -> ensure(p, MobEffects.NIGHT_VISION, 0);
            case "destruction" -> ensure(p, MobEffects.DAMAGE_RESISTANCE, amp);
            case "crepuscule" -> ensure(p, MobEffects.MOVEMENT_SPEED, amp);
            case "flammes" -> ensure(p, MobEffects.FIRE_RESISTANCE, 0);
            case "betes" -> ensure(p, MobEffects.DAMAGE_BOOST, amp);
            case "lumiere" -> ensure(p, MobEffects.REGENERATION, amp);
            case "oeil" -> ensure(p, MobEffects.NIGHT_VISION, 0);
            case "infini" -> ensure(p, MobEffects.DIG_SPEED, amp);
            case "zero" -> ensure(p, MobEffects.DAMAGE_RESISTANCE, amp);
            default -> {}
        }
    }
}
