/*
 * Runs a server-side progression system in which players earn shards and spend them on six stat
 * levels. register() attaches seven listeners to the NeoForge event bus: a command tree, death
 * rewards, damage adjustment, a player tick, and three bow-use hooks. Shard totals and levels are
 * read and written through EclipseStatsData. Upgrading spends shards, then calls apply to set
 * transient attribute modifiers, and the tick listener re-runs apply every 20 ticks. Two
 * weak-keyed maps keep per-player state between ticks: the last exhaustion value seen and the
 * leftover fractional bow-draw bonus.
 */
package fr.selralor.aod;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class EclipseStats {
    private EclipseStats() {}

    /**
     * Each modifier has a fixed id, so apply replaces its own earlier modifier instead of stacking
     * a new one; this one resolves to aod_eclipse:stat_vitality.
     */
    private static final ResourceLocation HEALTH = key("vitality");
    private static final ResourceLocation SPEED = key("speed");
    private static final ResourceLocation FORCE = key("force");
    /**
     * Last exhaustion level seen for each player, used to measure how much exhaustion one tick
     * added; weak keys let an entry go once its Player object is no longer referenced elsewhere.
     */
    private static final Map<Player, Float> EXHAUSTION =
            Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Fractional draw-speed bonus carried between use ticks of the bow or crossbow currently being
     * drawn.
     */
    private static final Map<Player, Double> CHARGE =
            Collections.synchronizedMap(new WeakHashMap<>());

    private static ResourceLocation key(String name) {
        return ResourceLocation.fromNamespaceAndPath("aod_eclipse", "stat_" + name);
    }

    public static void register() {
        NeoForge.EVENT_BUS.addListener(EclipseStats::commands);
        NeoForge.EVENT_BUS.addListener(EclipseStats::death);
        NeoForge.EVENT_BUS.addListener(EclipseStats::incoming);
        NeoForge.EVENT_BUS.addListener(EclipseStats::tick);
        NeoForge.EVENT_BUS.addListener(EclipseStats::bowStart);
        NeoForge.EVENT_BUS.addListener(EclipseStats::bowTick);
        NeoForge.EVENT_BUS.addListener(EclipseStats::bowStop);
    }

    private static void commands(RegisterCommandsEvent event) {
        // Builds /eclipse stats, /eclipse stats upgrade <stat> with suggestions from
        // EclipseStatRules.IDS, and /eclipse stats grant <amount> limited to permission level 2
        // and amounts 1 to 100000; getPlayerOrException makes every branch fail for non-player
        // sources.
        event.getDispatcher().register(Commands.literal("eclipse")
                .then(Commands.literal("stats").executes(c ->
                        show(c.getSource().getPlayerOrException()))
                        .then(Commands.literal("upgrade").then(Commands.argument("stat", StringArgumentType.word())
                                .suggests((ctx, b) -> SharedSuggestionProvider.suggest(EclipseStatRules.IDS, b))
                                .executes(c -> upgrade(c.getSource().getPlayerOrException(),
                                        StringArgumentType.getString(c, "stat")))))
                        .then(Commands.literal("grant").requires(s -> s.hasPermission(2))
                                .then(Commands.argument("amount", IntegerArgumentType.integer(1, 100_000))
                                        .executes(c -> grant(c.getSource().getPlayerOrException(),
                                                IntegerArgumentType.getInteger(c, "amount")))))));
    }

    /**
     * Prints the shard total, then one line per stat with its level out of 20 and the next cost; a
     * negative cost is shown as MAX.
     */
    private static int show(ServerPlayer p) {
        p.sendSystemMessage(Component.literal("[Eclipse] Eclats : " + EclipseStatsData.shards(p)));
        for (int i = 0; i < EclipseStatRules.IDS.length; i++) {
            int level = EclipseStatsData.level(p, i);
            p.sendSystemMessage(Component.literal("  " + EclipseStatRules.LABELS[i] + " "
                    + level + "/20 | Prochain cout : "
                    + (EclipseStatRules.cost(level) < 0 ? "MAX"
                    : EclipseStatRules.cost(level) + " eclats")));
        }
        return 1;
    }

    /**
     * Caps the stored total at 100,000,000, so 99,999,950 plus 100 stores 100,000,000; the message
     * reads the total back after the cap.
     */
    private static int grant(ServerPlayer p, int amount) {
        EclipseStatsData.shards(p, Math.min(100000000,
                EclipseStatsData.shards(p) + amount));
        p.sendSystemMessage(Component.literal("[Eclipse] +" + amount
                + " eclats de test. Total : " + EclipseStatsData.shards(p)));
        return 1;
    }

    /**
     * Returns 0 as a command failure for an unknown id, a maxed stat (negative cost) or too few
     * shards, and 1 on success.
     */
    private static int upgrade(ServerPlayer p, String id) {
        int index = EclipseStatRules.index(id);
        if (index < 0) {
            p.sendSystemMessage(Component.literal("[Eclipse] Stat inconnue : " + id));
            return 0;
        }
        int previous = EclipseStatsData.level(p, index);
        int cost = EclipseStatRules.cost(previous);
        if (cost < 0 || EclipseStatsData.shards(p) < cost) {
            p.sendSystemMessage(Component.literal("[Eclipse] "
                    + (cost < 0 ? "Stat au maximum." : "Il manque des eclats (cout " + cost + ").")));
            return 0;
        }
        // Shards are deducted before the level rises, and apply runs right after so the new bonus
        // takes effect now rather than at the next 20-tick refresh.
        EclipseStatsData.shards(p, EclipseStatsData.shards(p) - cost);
        EclipseStatsData.level(p, index, previous + 1);
        apply(p);
        p.sendSystemMessage(Component.literal("[Eclipse] " + EclipseStatRules.LABELS[index]
                + " niveau " + (previous + 1) + "/20 (" + cost + " eclats depenses)."));
        return 1;
    }

    private static void death(LivingDeathEvent event) {
        // Only the logical server awards or clears shards.
        if (event.getEntity().level().isClientSide()) {
            return;
        }
        if (event.getEntity() instanceof ServerPlayer p) {
            // A dying player loses the whole shard balance; stat levels are untouched.
            EclipseStatsData.shards(p, 0);
            return;
        }
        // Rewards only a Mob whose damage-source entity is a ServerPlayer, and skips mobs tagged
        // with an eclipse_owner UUID.
        if (!(event.getEntity() instanceof Mob mob)
                || !(event.getSource().getEntity() instanceof ServerPlayer killer)
                || mob.getPersistentData().hasUUID("eclipse_owner")) {
            return;
        }
        // Bosses pay bossReward for their level, other MONSTER-category mobs pay 1 to 3
        // (nextInt(3) yields 0 to 2), and anything else pays 0 and returns below.
        int amount = BossLevels.isBoss(mob)
                ? EclipseStatRules.bossReward(BossLevels.level(mob))
                : mob.getType().getCategory() == MobCategory.MONSTER
                ? 1 + mob.getRandom().nextInt(3) : 0;
        if (amount <= 0) {
            return;
        }
        EclipseStatsData.shards(killer, Math.min(100000000,
                EclipseStatsData.shards(killer) + amount));
        // Only boss kills announce the reward, on the action bar because the overlay flag is true.
        if (BossLevels.isBoss(mob)) {
            killer.displayClientMessage(Component.literal("[Eclipse] +" + amount
                    + " eclats (boss)."), true);
        }
    }

    /**
     * An attribute the player lacks is skipped, and an unchanged amount and operation returns
     * early, so the once-per-second refresh does not remove and re-add identical modifiers.
     */
    private static void modifier(ServerPlayer p, Holder<Attribute> type, ResourceLocation id, double amount,
            AttributeModifier.Operation op) {
        AttributeInstance attribute = p.getAttribute(type);
        if (attribute == null) {
            return;
        }
        AttributeModifier old = attribute.getModifier(id);
        if (old != null && old.amount() == amount && old.operation() == op) {
            return;
        }
        attribute.removeModifier(id);
        // A zero amount leaves the attribute with no modifier; transient modifiers are not saved
        // with the player, which is why they are re-applied on a timer.
        if (amount != 0) {
            attribute.addTransientModifier(new AttributeModifier(id, amount, op));
        }
    }

    /**
     * Uses stat indices 0 (flat max health), 2 (movement speed as a fraction of base) and 3
     * (attack damage as a fraction of the total); the other levels act through events instead.
     */
    private static void apply(ServerPlayer p) {
        modifier(p, Attributes.MAX_HEALTH, HEALTH,
                EclipseStatRules.healthBonus(EclipseStatsData.level(p, 0)),
                AttributeModifier.Operation.ADD_VALUE);
        modifier(p, Attributes.MOVEMENT_SPEED, SPEED,
                EclipseStatRules.movementBonus(EclipseStatsData.level(p, 2)),
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        modifier(p, Attributes.ATTACK_DAMAGE, FORCE,
                EclipseStatRules.attackBonus(EclipseStatsData.level(p, 3)),
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    }

    private static void tick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        if (p.tickCount % 20 == 0) {
            apply(p);
        }
        FoodData food = p.getFoodData();
        float value = food.getExhaustionLevel();
        // The first tick for a player only records a baseline, and a drop in exhaustion (when the
        // food system consumes it) is left alone.
        Float previous = EXHAUSTION.put(p, value);
        if (previous == null || value <= previous) return;
        // Only the exhaustion gained since the last tick is scaled down
        double reduction = Math.min(0.80, EclipseStatRules.exhaustionReduction(EclipseStatsData.level(p, 5))
                + 0.02 * EclipseResonanceData.level(p, 15) + 0.01 * EclipseResonanceData.level(p, 33));
        if (reduction > 0) {
            // Example: previous 1.0, value 1.5, reduction 0.3 gives 1.0 + 0.5 × 0.7 = 1.35;
            // storing the corrected value makes the next tick measure from 1.35.
            float corrected = (float) (previous + (value - previous) * (1 - reduction));
            food.setExhaustion(corrected);
            EXHAUSTION.put(p, corrected);
        }
    }

    private static void incoming(LivingDamageEvent.Pre event) {
        if (event.getEntity().level().isClientSide()) return;
        // Defence for player victims, in order: dodge, then resonance mitigation, then
        // chestplate-rarity reduction, each multiplying the damage left by the step before.
        if (event.getEntity() instanceof ServerPlayer victim) {
            boolean projectile = event.getSource().getDirectEntity() instanceof Projectile;
            double dodge = EclipseResonanceRules.dodgeChance(EclipseResonanceData.level(victim, 7))
                    + (victim.isSprinting() ? 0.005 * EclipseResonanceData.level(victim, 32) : 0)
                    + (projectile ? 0.005 * EclipseResonanceData.level(victim, 24) : 0);
            // A dodge (chance capped at 28%) zeroes the damage and returns, which also skips the
            // shooter bonus and the attacker bonuses below.
            if (event.getNewDamage() > 0 && victim.getRandom().nextDouble() < Math.min(0.28, dodge)) {
                event.setNewDamage(0);
                return;
            }
            // Math.max(1, ...) keeps the health ratio from dividing by zero.
            double health = victim.getHealth() / Math.max(1, victim.getMaxHealth());
            int manaCap = EclipseCombatData.manaCap(victim);
            double mitigation = EclipseResonanceRules.mitigation(EclipseResonanceData.level(victim, 6))
                    + (projectile ? 0.01 * EclipseResonanceData.level(victim, 8) : 0)
                    + (health < 0.35 ? 0.01 * EclipseResonanceData.level(victim, 17) + 0.011 * EclipseResonanceData.level(victim, 26) : 0)
                    + (health >= 0.85 ? 0.008 * EclipseResonanceData.level(victim, 21) : 0)
                    + (victim.getFoodData().getFoodLevel() <= 6 ? 0.01 * EclipseResonanceData.level(victim, 35) : 0)
                    + (manaCap > 0 && EclipseCombatData.mana(victim) >= manaCap / 2 ? 0.007 * EclipseResonanceData.level(victim, 27) : 0);
            if (mitigation > 0) {
                // Mitigation is capped at 35%; for example 10 damage with 0.2 mitigation becomes
                // 8, and a later 0.1 defense makes it 7.2.
                event.setNewDamage((float) (event.getNewDamage() * (1 - Math.min(0.35, mitigation))));
            }
            double defense = EclipseRarity.totalDamageReduction(
                    EclipseStatsData.level(victim, 4),
                    EclipseEquipment.rarity(victim.getItemBySlot(EquipmentSlot.CHEST)));
            if (defense > 0) {
                event.setNewDamage((float) (event.getNewDamage() * (1 - defense)));
            }
        }
        // A projectile fired by a player gains the force-stat bonus plus resonance levels, whether
        // the target is a mob or a player.
        if (event.getSource().getDirectEntity() instanceof Projectile
                && event.getSource().getEntity() instanceof ServerPlayer shooter) {
            double bonus = EclipseStatRules.attackBonus(EclipseStatsData.level(shooter, 3))
                    + 0.015 * EclipseResonanceData.level(shooter, 11) + 0.01 * EclipseResonanceData.level(shooter, 30);
            if (bonus > 0) {
                event.setNewDamage((float) (event.getNewDamage() * (1 + bonus)));
            }
        }
        // The remaining bonuses apply only to mobs taking positive damage from a player.
        if (!(event.getEntity() instanceof Mob target) || event.getNewDamage() <= 0
                || !(event.getSource().getEntity() instanceof ServerPlayer p)) return;
        double lowHealthBonus = (target.getHealth() / Math.max(1, target.getMaxHealth()) <= 0.30 ? 0.012 * EclipseResonanceData.level(p, 18) : 0)
                + (p.getHealth() / Math.max(1, p.getMaxHealth()) <= 0.35 ? 0.015 * EclipseResonanceData.level(p, 20) : 0);
        if (lowHealthBonus > 0) {
            event.setNewDamage((float) (event.getNewDamage() * (1 + lowHealthBonus)));
        }
        // The crit-flow deadline is a game-time stamp in persistent data; getLong gives 0 when it
        // is absent, so flow starts inactive.
        long now = p.level().getGameTime();
        double chance = EclipseResonanceRules.criticalChance(EclipseResonanceData.level(p, 0))
                + (now < p.getPersistentData().getLong("eclipse_v435_crit_flow_until") ? 0.004 * EclipseResonanceData.level(p, 19) : 0);
        // Crit chance is capped at 36%, and boss targets add a resonance-based multiplier bonus.
        if (p.getRandom().nextDouble() < Math.min(0.36, chance)) {
            double multiplier = EclipseResonanceRules.criticalMultiplier(EclipseResonanceData.level(p, 1))
                    + (BossLevels.isBoss(target) ? EclipseResonanceRules.bossCritBonus(EclipseResonanceData.level(p, 14)) : 0);
            event.setNewDamage((float) (event.getNewDamage() * multiplier));
            p.displayClientMessage(Component.literal("[Eclipse] Coup critique !"), true);
            // A crit opens an 80-tick window in which resonance level 19 raises crit chance, but
            // only when that level is above zero.
            if (EclipseResonanceData.level(p, 19) > 0) p.getPersistentData().putLong("eclipse_v435_crit_flow_until", now + 80L);
        }
        int siphon = EclipseResonanceData.level(p, 29);
        // Projectile hits restore max(1, level / 2) mana, so level 5 gives 2; the stored timestamp
        // limits this to once per 60 ticks.
        if (event.getSource().getDirectEntity() instanceof Projectile && siphon > 0
                && now >= p.getPersistentData().getLong("eclipse_v435_mana_siphon_at")) {
            EclipseCombatData.mana(p, EclipseCombatData.mana(p) + Math.max(1, siphon / 2));
            p.getPersistentData().putLong("eclipse_v435_mana_siphon_at", now + 60L);
        }
    }

    private static boolean ranged(Player player, ItemStack stack) {
        // Matches bows and crossbows, including subclasses.
        return stack.getItem() instanceof BowItem || stack.getItem() instanceof CrossbowItem;
    }

    private static void bowStart(LivingEntityUseItemEvent.Start event) {
        if (event.getEntity() instanceof Player p && ranged(p, event.getItem())) {
            // Starting a draw resets the carried fraction so no bonus leaks from an earlier draw.
            CHARGE.put(p, 0D);
        }
    }

    private static void bowStop(LivingEntityUseItemEvent.Stop event) {
        // Clears the entry when any item use stops.
        if (event.getEntity() instanceof Player p) CHARGE.remove(p);
    }

    private static void bowTick(LivingEntityUseItemEvent.Tick event) {
        if (!(event.getEntity() instanceof Player p) || !ranged(p, event.getItem())) return;
        // Uses speed stat index 2 plus resonance level 13 as the per-tick fractional bonus.
        double extra = EclipseStatRules.bowSpeedBonus(EclipseStatsData.level(p, 2)) + 0.01 * EclipseResonanceData.level(p, 13);
        if (extra <= 0) return;
        // The fractional bonus accumulates; each whole point skips one tick of drawing
        synchronized (CHARGE) {
            double total = CHARGE.getOrDefault(p, 0D) + extra;
            if (total >= 1) {
                event.setDuration(Math.max(1, event.getDuration() - 1));
                total -= 1;
            }
            CHARGE.put(p, total);
        }
    }
}
