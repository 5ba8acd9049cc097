/*
 * Every 60 ticks, for a server player with an active secret class and at least one relic stage on
 * that path, tops up a passive effect chosen by the secret's id. Effects are applied ambient, with
 * particles hidden and the icon shown. Callers can also scale cooldowns and mana costs by the same
 * stage count.
 */
package fr.selralor.aod;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Relic-stage passive benefits for the active secret class. The effect amplifier rises once
 * four relic stages are reached.
 */
public final class EclipseQuestBonuses {
    private EclipseQuestBonuses() {
    }

    public static void register() {
        NeoForge.EVENT_BUS.addListener(EclipseQuestBonuses::tick);
    }

    /** Number of relic stages the player has reached on the given path. */
    public static int stage(ServerPlayer p, String path) {
        return EclipseQuests.relicStages(p, path);
    }
    public static int reducedCooldown(int seconds, ServerPlayer p, String path) {
        // Each stage cuts 2.5%, rounding up, with a floor of 1. For example, 20 s at stage 4 gives
        // 20 × 0.9 = 18, and 10 s at stage 3 gives 9.25, rounded up to 10.
        return Math.max(1, (int) Math.ceil(seconds * (1.0 - 0.025 * stage(p, path))));
    }
    public static int reducedManaCost(int cost, ServerPlayer p, String path) {
        // Each stage cuts 2%, rounding up, with a floor of 0. For example, a cost of 50 at stage 5
        // gives 45.
        return Math.max(0, (int) Math.ceil(cost * (1.0 - 0.02 * stage(p, path))));
    }

    private static void ensure(ServerPlayer p, Holder<MobEffect> effect, int amplifier) {
        MobEffectInstance current = p.getEffect(effect);
        // The effect is reapplied only when it is missing, weaker, or at the same amplifier with
        // 60 ticks or fewer left. Because checks are 60 ticks apart, the 90-tick effect is renewed
        // before it lapses, and a stronger effect from elsewhere is left untouched.
        if (current == null || current.getAmplifier() < amplifier || current.getAmplifier() == amplifier && current.getDuration() <= 60) {
            p.addEffect(new MobEffectInstance(effect, 90, amplifier, true, false, true));
        }
    }

    private static void ensureNightVision(ServerPlayer p) {
        MobEffectInstance current = p.getEffect(MobEffects.NIGHT_VISION);
        // Night vision uses a longer 600-tick duration and is renewed once 300 or fewer ticks
        // remain, so it never runs low between checks.
        if (current == null || current.getDuration() <= 300) {
            p.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 600, 0, true, false, true));
        }
    }

    private static void tick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer p) || p.tickCount % 60 != 0) return;
        SecretClasses.Secret current = EclipseSecrets.active(p);
        if (current == null) return;
        int stage = EclipseQuests.relicStages(p, current.id());
        if (stage == 0) return;
        // Stages 1 to 3 give amplifier 0; stage 4 and above gives amplifier 1.
        int amplifier = stage >= 4 ? 1 : 0;
        switch (current.id()) {
            case "destruction" -> ensure(p, MobEffects.DAMAGE_RESISTANCE, amplifier);
            case "ombres", "oeil" -> ensureNightVision(p);
            // Fire resistance stays at amplifier 0 whatever the stage.
            case "flammes" -> ensure(p, MobEffects.FIRE_RESISTANCE, 0);
            case "betes" -> ensure(p, MobEffects.DAMAGE_BOOST, amplifier);
            case "lumiere" -> ensure(p, MobEffects.REGENERATION, amplifier);
            case "crepuscule" -> ensure(p, MobEffects.MOVEMENT_SPEED, amplifier);
            case "infini" -> ensure(p, MobEffects.DIG_SPEED, amplifier);
            case "zero" -> ensure(p, MobEffects.DAMAGE_RESISTANCE, amplifier);
            default -> { }
        }
    }
}
