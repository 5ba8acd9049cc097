/*
 * Checks shard gains from kills and their loss on death, then the effects of stat levels,
 * resonance nodes and rarity armour on attributes, damage, mana, food and bow charge, then the
 * registration and tooltips of rarity gear. Each test starts its own Host and drives it through
 * chat commands, host-only commands such as draw, click and screen, and direct calls to the data
 * classes. Stat and resonance levels are set through EclipseStatsData.level and
 * EclipseResonanceData.level, and most effects are checked only after host.tick has run.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import fr.selralor.host.Host;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;

/** J25, J19, J26, J38, J39 in both builds: shards and stat effects, the resonance tree, rarity gear, creative tabs. */
class StatsResonanceAndEquipmentTest {
    /**
     * Returns the entity a /summon just created; tests that need to change or read the new mob use
     * this.
     */
    static LivingEntity summon(Host host, String type) {
        String said = host.run("/summon " + type).get(0);
        // Reads the UUID between the first '(' in the first output line and its last character, so
        // that line must end with ')' right after the UUID.
        return (LivingEntity) host.player.serverLevel().getEntity(UUID.fromString(said.substring(said.indexOf('(') + 1, said.length() - 1)));
    }

    @Test
    void shardsFromKillsAreLostOnDeath() throws Exception {
        Host host = Host.start();
        ServerPlayer p = host.player;
        summon(host, "minecraft:cow");
        host.run("/kill minecraft:cow");
        // A cow kill gives no shards, while a zombie kill gives between 1 and 3.
        assertEquals(0, EclipseStatsData.shards(p));
        summon(host, "minecraft:zombie");
        host.run("/kill minecraft:zombie");
        int monster = EclipseStatsData.shards(p);
        assertTrue(monster >= 1 && monster <= 3, "" + monster);
        // A zombie tagged with eclipse_owner set to the player gives no shards, so the count must
        // stay where the first zombie left it.
        summon(host, "minecraft:zombie").getPersistentData().putUUID("eclipse_owner", p.getUUID());
        host.run("/kill minecraft:zombie");
        assertEquals(monster, EclipseStatsData.shards(p));
        summon(host, "minecraft:wither");
        assertTrue(host.run("/kill minecraft:wither").contains("[action bar] [Eclipse] +26 eclats (boss)."));
        assertEquals(monster + 26, EclipseStatsData.shards(p));
        // Dying clears every shard, even the 26 from the wither.
        assertTrue(host.run("/kill minecraft:player").contains("Joueur est mort"));
        assertEquals(0, EclipseStatsData.shards(p));
        // One tick is enough for the player to respawn at full health.
        host.tick(1);
        assertTrue(p.isAlive());
        assertEquals(p.getMaxHealth(), p.getHealth());
    }

    @Test
    void statLevelsActOnHealthSpeedForceDefenceFoodBowAndMana() throws Exception {
        Host host = Host.start();
        ServerPlayer p = host.player;
        // Index 0 gets level 5 and indices 1 to 5 get level 10; the asserts below are the combined
        // result, not one value per index.
        int[] levels = {5, 10, 10, 10, 10, 10};
        for (int i = 0; i < levels.length; i++) EclipseStatsData.level(p, i, levels[i]);
        // Attribute changes only show up after ticks, so the assertions come after tick(20).
        host.tick(20);
        assertEquals(30, p.getMaxHealth());
        assertEquals(0.12, p.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(1.3, p.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
        assertEquals(200, EclipseCombatData.manaCap(p));
        host.run("/item replace entity @s armor.chest with aod_eclipse:armure_legendaire_plastron");
        assertEquals(EclipseRarity.LEGENDAIRE, EclipseEquipment.rarity(p.getItemBySlot(EquipmentSlot.CHEST)));
        host.run("/damage minecraft:player 10");
        // The 10 damage is scaled by 0.8 and by 0.95 multiplied together: 10 × 0.76 = 7.6, which
        // leaves 12.4 of 20.
        assertEquals(20 - 10 * 0.8 * 0.95, p.getHealth(), 1e-4);
        p.getFoodData().setExhaustion(2);
        host.tick(1);
        // Setting exhaustion to 2 and ticking once leaves 1.0, so exhaustion is halved.
        assertEquals(1.0, p.getFoodData().getExhaustionLevel(), 1e-6);
        host.run("/give minecraft:bow");
        assertEquals(List.of("[host] relache apres 5 ticks : charge de 6 ticks (puissance 0.23)"), host.run("draw 5"));
        LivingEntity zombie = summon(host, "minecraft:zombie");
        // Seeding the player's random source makes the arrow damage repeat, so a base of 10 always
        // comes out at exactly 13.
        p.getRandom().setSeed(1);
        zombie.hurt(p.damageSources().arrow(EntityType.ARROW.create(p.level()), p), 10);
        assertEquals(zombie.getMaxHealth() - 13, zombie.getHealth(), 1e-4);
    }

    @Test
    void resonanceMitigatesDodgesCritsAndRaisesTheManaCapAndBowCharge() throws Exception {
        Host host = Host.start();
        ServerPlayer p = host.player;
        // Seed 7 fixes the dodge and crit rolls, but the bounds are still wide ranges and not
        // exact counts.
        p.getRandom().setSeed(7);
        // Node 9 at level 4 gives a mana cap of 120, and node 13 at level 2 turns a 70-tick draw
        // into a reported 71-tick charge.
        EclipseResonanceData.level(p, 9, 4);
        assertEquals(120, EclipseCombatData.manaCap(p));
        EclipseResonanceData.level(p, 13, 2);
        host.run("/give minecraft:bow");
        assertTrue(host.run("draw 70").get(0).contains("charge de 71 ticks"));
        EclipseResonanceData.level(p, 6, 10);
        host.run("/damage minecraft:player 10");
        // With node 6 at level 10, a 10-point hit takes only 9.5 from 20 health.
        assertEquals(10.5, p.getHealth(), 1e-4);
        EclipseResonanceData.level(p, 7, 10);
        int dodged = 0;
        for (int i = 0; i < 200; i++) {
            // Health is reset to 20 before every 1-point hit, so a health of exactly 20 afterwards
            // means that hit was dodged.
            p.setHealth(20);
            host.run("/damage minecraft:player 1");
            if (p.getHealth() == 20) dodged++;
        }
        assertTrue(dodged > 5 && dodged < 50, "" + dodged);
        EclipseResonanceData.level(p, 0, 10);
        EclipseResonanceData.level(p, 1, 10);
        LivingEntity zombie = summon(host, "minecraft:zombie");
        // With 1000 health the zombie lives through 40 hits of at most 4, so every iteration hits
        // the same mob.
        zombie.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000);
        zombie.setHealth(1000);
        int crits = 0;
        for (int i = 0; i < 40; i++) {
            float before = zombie.getHealth();
            if (host.run("/damage minecraft:zombie 2").contains("[action bar] [Eclipse] Coup critique !")) {
                crits++;
                // A critical hit doubles the 2 damage to 4.
                assertEquals(4, before - zombie.getHealth(), 1e-4);
            }
        }
        assertTrue(crits > 2 && crits < 25, "" + crits);
    }

    @Test
    void resonanceUpgradesAreRefusedWithoutShardsQuestsOrParent() throws Exception {
        Host host = Host.start();
        ServerPlayer p = host.player;
        // An unknown node is refused first, and a lack of shards (cost 15) is reported before any
        // parent check.
        assertEquals(List.of("[Resonance] Noeud inconnu."), host.run("/eclipse resonance upgrade inconnu"));
        assertEquals(List.of("[Resonance] Eclats insuffisants: 15"), host.run("/eclipse resonance upgrade crit_chance"));
        EclipseStatsData.shards(p, 1000);
        // Even with 1000 shards, crit_damage is refused until crit_chance has been raised.
        assertEquals(List.of("[Resonance] Ameliore d'abord le noeud precedent"), host.run("/eclipse resonance upgrade crit_damage"));
        assertEquals(List.of("[Resonance] Precision mortelle 1/10 (-15 eclats)"), host.run("/eclipse resonance upgrade crit_chance"));
        assertEquals(985, EclipseStatsData.shards(p));
        EclipseResonanceData.level(p, 0, 3);
        // At level 3, crit_chance asks for 12 validated quests before the next level.
        assertEquals(List.of("[Resonance] Quetes requises: 12"), host.run("/eclipse resonance upgrade crit_chance"));
        List<String> status = host.run("/eclipse resonance");
        // The status starts with a header and then the level 3 line, with its next cost of 65
        // shards.
        assertEquals(List.of("[Resonance] Eclats: 985 | Quetes validees: 0", "Precision mortelle 3/10 | 65 eclats"), status.subList(0, 2));
        // The status has one header line plus one line per resonance node.
        assertEquals(1 + EclipseResonanceRules.COUNT, status.size());
    }

    @Test
    void resonanceNodesActOnAttributesRegenerationManaAndKills() throws Exception {
        Host host = Host.start();
        ServerPlayer p = host.player;
        int[][] nodes = {{3, 4}, {16, 2}, {12, 5}, {2, 10}, {25, 10}, {4, 5}, {10, 3}, {5, 4}};
        for (int[] n : nodes) EclipseResonanceData.level(p, n[0], n[1]);
        host.tick(20);
        assertEquals(25, p.getMaxHealth());
        assertEquals(0.105, p.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(1.1, p.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
        assertEquals(0.15, p.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE), 1e-9);
        host.tick(79);
        p.setHealth(10);
        EclipseCombatData.mana(p, 0);
        host.tick(1);
        assertEquals(10.5, p.getHealth(), 1e-4);
        assertTrue(EclipseCombatData.mana(p) >= 3);
        summon(host, "minecraft:zombie");
        host.run("/kill minecraft:zombie");
        assertEquals(11.5, p.getHealth(), 1e-4);
    }

    @Test
    void rarityGearIsRegisteredColouredDescribedAndInTheCombatTab() throws Exception {
        Host host = Host.start();
        // Looks up the combat creative tab among the host's tabs and fails if there is none.
        List<ItemStack> combat = Host.TABS.stream().filter(t -> t.getTabKey().equals(CreativeModeTabs.COMBAT)).findFirst().orElseThrow().getEntries();
        List<String> ids = combat.stream().map(s -> s.getItem().toString()).toList();
        for (String id : List.of("coeur_dragon_feu", "trophee_athalux", "essence_caveau", "lame_du_jugement", "relique_zero_arme", "lame_relique"))
            assertTrue(ids.contains("aod_eclipse:" + id), id);
        for (EclipseRarity r : EclipseRarity.values()) {
            for (ArmorItem.Type type : List.of(ArmorItem.Type.HELMET, ArmorItem.Type.CHESTPLATE, ArmorItem.Type.LEGGINGS, ArmorItem.Type.BOOTS)) {
                ItemStack stack = new ItemStack(EclipseEquipment.armorPiece(r, type));
                assertTrue(ids.contains(stack.getItem().toString()));
                assertEquals(r, EclipseEquipment.rarity(stack));
                // The item's display name takes the colour of its rarity.
                assertEquals(EclipseEquipment.color(r).getColor(), stack.getHoverName().getStyle().getColor());
                List<String> tip = tooltip(stack);
                assertEquals("[Eclipse] " + r.label, tip.get(0));
                // Only the chestplate has a different last tooltip line; every other piece ends
                // with the general armour line.
                assertEquals(type == ArmorItem.Type.CHESTPLATE ? "Cumul avec Robustesse et armure Minecraft" : "Armure generale Eclipse", tip.get(tip.size() - 1));
            }
        }
        host.run("/item replace entity @s armor.chest with aod_eclipse:armure_epique_plastron");
        // Opens the inventory and clicks; the screen dump at 130,200 must then show the chestplate
        // tooltip, rarity line and protection line as a client would draw them.
        host.run("inventory");
        host.run("click 290 67");
        assertTrue(host.run("screen 130 200").contains("tooltip 130 200 \"Plastron Eclipse (Epique)\" \"[Eclipse] Epique\" "
                + "\"Protection RPG : -3% degats subis\" \"Cumul avec Robustesse et armure Minecraft\""));
        // Takes the rare blade from the tab entries themselves, so this also checks what the tab
        // puts in its stacks.
        ItemStack blade = combat.get(ids.indexOf("aod_eclipse:lame_rare"));
        assertEquals(EclipseRarity.RARE, EclipseEquipment.rarity(blade));
        assertEquals("Vitesse de melee : 1.7 attaques/s", tooltip(blade).get(1));
        // Items that are not Eclipse gear have no rarity and give null.
        assertNull(EclipseEquipment.rarity(new ItemStack(Items.BOW)));
    }

    /**
     * Builds a tooltip with an empty context and normal flags and returns each line as plain text,
     * so tests compare strings and not Components.
     */
    static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }
}
