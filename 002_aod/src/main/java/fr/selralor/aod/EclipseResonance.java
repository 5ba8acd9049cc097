/*
 * Adds a resonance skill tree to players: chat commands spend shards to raise node levels, and
 * event listeners turn those levels into stat bonuses, healing, mana and food. register must run
 * once to hook the command, per-tick and death listeners onto the NeoForge event bus. Levels are
 * read from and written to EclipseResonanceData, while costs, prerequisites and bonus curves come
 * from EclipseResonanceRules. The upgrade path also reads and spends shards through
 * EclipseStatsData and checks quest progress through EclipseQuests.
 */
package fr.selralor.aod;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class EclipseResonance {
    private EclipseResonance() { }
    /**
     * Fixed modifier ids let the tick listener find, compare and replace its own modifiers on each
     * pass instead of stacking new ones.
     */
    private static final ResourceLocation HEALTH = ResourceLocation.fromNamespaceAndPath("aod_eclipse", "resonance_vitality");
    private static final ResourceLocation ENDURANCE = ResourceLocation.fromNamespaceAndPath("aod_eclipse", "resonance_endurance");
    private static final ResourceLocation SPEED = ResourceLocation.fromNamespaceAndPath("aod_eclipse", "resonance_speed");
    private static final ResourceLocation DAMAGE = ResourceLocation.fromNamespaceAndPath("aod_eclipse", "resonance_damage");
    private static final ResourceLocation GRIP = ResourceLocation.fromNamespaceAndPath("aod_eclipse", "resonance_iron_grip");
    private static final ResourceLocation ADRENALINE = ResourceLocation.fromNamespaceAndPath("aod_eclipse", "resonance_adrenaline");
    public static void register() {
        NeoForge.EVENT_BUS.addListener(EclipseResonance::commands);
        NeoForge.EVENT_BUS.addListener(EclipseResonance::tick);
        NeoForge.EVENT_BUS.addListener(EclipseResonance::death);
    }
    private static void commands(RegisterCommandsEvent e) {
        // Registers /eclipse resonance, which prints the status, and /eclipse resonance upgrade
        // <node>, whose single-word argument is suggested from EclipseResonanceRules.IDS.
        e.getDispatcher().register(Commands.literal("eclipse")
            .then(Commands.literal("resonance").executes(c -> status(c.getSource().getPlayerOrException()))
                .then(Commands.literal("upgrade").then(
                    Commands.argument("node", StringArgumentType.word())
                        .suggests((c, b) -> SharedSuggestionProvider.suggest(EclipseResonanceRules.IDS, b))
                        .executes(c -> upgrade(c.getSource().getPlayerOrException(), StringArgumentType.getString(c, "node")))))));
    }
    private static int status(ServerPlayer p) {
        p.sendSystemMessage(Component.literal("[Resonance] Eclats: " + EclipseStatsData.shards(p) + " | Quetes validees: " + EclipseQuests.bestClaimedQuest(p)));
        for (int i = 0; i < EclipseResonanceRules.COUNT; i++) {
            int lvl = EclipseResonanceData.level(p, i);
            int cost = EclipseResonanceRules.cost(i, lvl);
            // A negative cost means the node is already at MAX, so MAX is printed instead of a
            // price.
            p.sendSystemMessage(Component.literal(EclipseResonanceRules.NAMES[i] + " " + lvl + "/" + EclipseResonanceRules.MAX + " | " + (cost < 0 ? "MAX" : cost + " eclats")));
        }
        return 1;
    }
    private static int upgrade(ServerPlayer p, String id) {
        int i = EclipseResonanceRules.index(id);
        if (i < 0) { p.sendSystemMessage(Component.literal("[Resonance] Noeud inconnu.")); return 0; }
        // Example: life_regen (node 4) at level 0 costs 15 shards and needs no quests, and its
        // parent max_health (node 3) must be at level 1 or more.
        int level = EclipseResonanceData.level(p, i), cost = EclipseResonanceRules.cost(i, level), progress = EclipseQuests.bestClaimedQuest(p);
        // Root nodes have no parent and count as fully upgraded for the parent check.
        int parentId = EclipseResonanceRules.parent(i); int parentLevel = parentId < 0 ? EclipseResonanceRules.MAX : EclipseResonanceData.level(p, parentId);
        if (!EclipseResonanceRules.canUpgrade(i, level, progress, EclipseStatsData.shards(p), parentLevel)) {
            // The reason is picked in a fixed order (maxed, quests, parent, shards), so only the
            // first failing check is reported even when several fail.
            String reason = cost < 0 ? "Deja au maximum" : progress < EclipseResonanceRules.requiredQuest(i, level) ? "Quetes requises: " + EclipseResonanceRules.requiredQuest(i, level)
                : parentLevel < level + 1 ? "Ameliore d'abord le noeud precedent" : "Eclats insuffisants: " + cost;
            p.sendSystemMessage(Component.literal("[Resonance] " + reason)); return 0;
        }
        // canUpgrade has already checked that shards >= cost, so this deduction does not take the
        // balance below zero before the level is raised.
        EclipseStatsData.shards(p, EclipseStatsData.shards(p) - cost);
        EclipseResonanceData.level(p, i, level + 1);
        p.sendSystemMessage(Component.literal("[Resonance] " + EclipseResonanceRules.NAMES[i] + " " + (level + 1) + "/" + EclipseResonanceRules.MAX + " (-" + cost + " eclats)"));
        return 1;
    }
    /**
     * Keeps one modifier per id in step with val. An identical amount and operation is left alone;
     * otherwise the old modifier is removed and a transient one is added only when val is
     * positive, so a level of 0 strips the bonus.
     */
    private static void attribute(ServerPlayer p, net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute> kind, ResourceLocation id, double val, AttributeModifier.Operation op) {
        AttributeInstance a = p.getAttribute(kind); if (a == null) return;
        AttributeModifier old = a.getModifier(id); if (old != null && old.amount() == val && old.operation() == op) return;
        a.removeModifier(id); if (val > 0) a.addTransientModifier(new AttributeModifier(id, val, op));
    }
    // Node indices follow the order of EclipseResonanceRules.IDS.
    private static void tick(PlayerTickEvent.Post e) {
        // Only server-side players are processed, and only when tickCount is a multiple of 20, so
        // the 100-tick checks below run on every fifth pass.
        if (!(e.getEntity() instanceof ServerPlayer p) || p.tickCount % 20 != 0) return;
        // Example: node 3 at level 4 adds 4 max health, and node 16 at level 4 adds 2 more under
        // its own modifier id.
        attribute(p, Attributes.MAX_HEALTH, HEALTH, 1.0 * EclipseResonanceData.level(p, 3), AttributeModifier.Operation.ADD_VALUE);
        attribute(p, Attributes.MAX_HEALTH, ENDURANCE, 0.5 * EclipseResonanceData.level(p, 16), AttributeModifier.Operation.ADD_VALUE);
        attribute(p, Attributes.MOVEMENT_SPEED, SPEED, EclipseResonanceRules.moveBonus(EclipseResonanceData.level(p, 12)), AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        attribute(p, Attributes.ATTACK_DAMAGE, DAMAGE, EclipseResonanceRules.addedDamage(EclipseResonanceData.level(p, 2)), AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        attribute(p, Attributes.KNOCKBACK_RESISTANCE, GRIP, 0.015 * EclipseResonanceData.level(p, 25), AttributeModifier.Operation.ADD_VALUE);
        // Max health is floored at 1 so that the ratio never divides by zero.
        double healthRatio = p.getHealth() / Math.max(1f, p.getMaxHealth());
        // Below 40% health, node 31 adds 1% base speed per level; at or above that threshold the
        // value 0 removes the modifier.
        attribute(p, Attributes.MOVEMENT_SPEED, ADRENALINE, healthRatio < 0.40 ? 0.01 * EclipseResonanceData.level(p, 31) : 0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        if (p.tickCount % 100 == 0 && p.isAlive() && p.getHealth() < p.getMaxHealth()) { float heal = 0.1f * EclipseResonanceData.level(p, 4); if (heal > 0) p.heal(heal); }
        if (p.tickCount % 100 == 0 && EclipseResonanceData.level(p, 10) > 0) { EclipseCombatData.mana(p, EclipseCombatData.mana(p) + EclipseResonanceData.level(p, 10)); }
        if (p.tickCount % 100 == 0 && p.isAlive() && healthRatio < 0.5 && EclipseResonanceData.level(p, 22) > 0) p.heal(0.1f * EclipseResonanceData.level(p, 22));
        // Node 28 tops up mana only while it is below half of manaCap. Example: level 5 adds 1 +
        // 5/2 = 3 mana every 100 ticks.
        if (p.tickCount % 100 == 0 && EclipseResonanceData.level(p, 28) > 0) { int mana = EclipseCombatData.mana(p), max = EclipseCombatData.manaCap(p); if (mana < max / 2) EclipseCombatData.mana(p, mana + 1 + EclipseResonanceData.level(p, 28) / 2); }
    }
    private static void death(LivingDeathEvent e) {
        if (!e.getEntity().level().isClientSide() && e.getEntity() instanceof Mob && e.getSource().getEntity() instanceof ServerPlayer killer) {
            // 1024 is 32 squared, so kill healing applies only within 32 blocks of the slain mob.
            // Node 5 heals 0.25 per level and node 23 heals 0.15 per level, and both apply on the
            // same kill.
            int level = EclipseResonanceData.level(killer, 5); if (level > 0 && killer.isAlive() && killer.distanceToSqr(e.getEntity()) < 1024) killer.heal(0.25f * level);
            int link = EclipseResonanceData.level(killer, 23); if (link > 0 && killer.isAlive() && killer.distanceToSqr(e.getEntity()) < 1024) killer.heal(0.15f * link);
            if (EclipseResonanceData.level(killer, 34) > 0 && BossLevels.isBoss(e.getEntity())) {
                // Boss kills with node 34 restore level/3 food, at least 1 and capped at 20.
                // Example: level 2 gives 2/3 = 0, which is raised to 1.
                int food = Math.min(20, killer.getFoodData().getFoodLevel() + Math.max(1, EclipseResonanceData.level(killer, 34) / 3));
                killer.getFoodData().setFoodLevel(food);
            }
        }
    }
}
