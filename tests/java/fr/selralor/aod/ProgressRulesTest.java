/*
 * Pins the numbers of the shared progression rules with literal inputs: stat indices, shard costs
 * and caps, rarity tiers from boss rolls, damage reduction, weapon speed modifiers, resonance
 * gates, codex reading and writing, loot, saga masks, dragon hunt keys and patrol sizes. Every
 * call goes to a static rule method, so no game host is started, and each check stands on its own.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import org.junit.jupiter.api.Test;

/** Rules shared by both builds: stats, rarity, weapons, resonance, codex, loot, saga, hunts, patrols. */
class ProgressRulesTest {
    @Test
    void statLevelsCostShardsUpToTheCap() {
        // FORCE sits at index 3, and a name outside the stat list gives -1.
        assertEquals(3, EclipseStatRules.index("FORCE"));
        assertEquals(-1, EclipseStatRules.index("chance"));
        // Level 0 costs 5 shards; at MAX_LEVEL the cost is -1, meaning no further level can be
        // bought.
        assertEquals(5, EclipseStatRules.cost(0));
        assertEquals(-1, EclipseStatRules.cost(EclipseStatRules.MAX_LEVEL));
        // At 99 the mana cap is 300.
        assertEquals(300, EclipseStatRules.manaCap(99));
        // 20 points of toughness block 40 % of the damage.
        assertEquals(0.40, EclipseStatRules.toughnessReduction(20), 1e-9);
    }

    @Test
    void rarityRewardsAndDamageReduction() {
        // A higher first argument raises the tier: with 5, a roll of 0.5 gives RARE and 0.1 gives
        // EPIQUE; with 60, a roll of 0.2 gives LEGENDAIRE; with 150, a roll of 0 gives RELIQUE.
        assertEquals(EclipseRarity.RARE, EclipseRarity.bossReward(5, 0.5));
        assertEquals(EclipseRarity.EPIQUE, EclipseRarity.bossReward(5, 0.1));
        assertEquals(EclipseRarity.LEGENDAIRE, EclipseRarity.bossReward(60, 0.2));
        assertEquals(EclipseRarity.RELIQUE, EclipseRarity.bossReward(150, 0.0));
        assertEquals(0.0, EclipseRarity.totalDamageReduction(0, null), 1e-9);
        // The reductions stack by multiplying what each lets through. 20 lets 0.6 through,
        // matching toughnessReduction(20) above, and RELIQUE lets 0.92 through, so 1 - 0.552 =
        // 0.448 is blocked.
        assertEquals(1 - 0.6 * 0.92, EclipseRarity.totalDamageReduction(20, EclipseRarity.RELIQUE), 1e-9);
        assertEquals(EclipseRarity.EPIQUE, EclipseRarity.byId("EPIQUE"));
    }

    @Test
    void weaponSpeedsAreRelativeToTheVanillaBase() {
        // The modifiers are offsets from the vanilla player base attack speed of 4.0: commun at
        // -2.2 leaves 1.8 attacks a second.
        assertEquals(-2.2F, EclipseWeaponBalance.generalModifier("commun"), 1e-6);
        assertEquals(-3.2F, EclipseWeaponBalance.relicModifier("destruction"), 1e-6);
        // Unknown rarity ids and a speed of 5 are rejected with IllegalArgumentException instead
        // of a default value.
        assertThrows(IllegalArgumentException.class, () -> EclipseWeaponBalance.generalModifier("mythique"));
        assertThrows(IllegalArgumentException.class, () -> EclipseWeaponBalance.attributeSpeedModifier(5F));
    }

    @Test
    void resonanceNodesNeedShardsQuestsAndTheirParent() {
        // max_health is a root with no parent, and life_regen hangs from it.
        int maxHealth = EclipseResonanceRules.index("max_health");
        assertEquals(-1, EclipseResonanceRules.parent(maxHealth));
        assertEquals(maxHealth, EclipseResonanceRules.parent(EclipseResonanceRules.index("life_regen")));
        // At level 0 the root costs 15 shards, so 15 passes and 14 does not.
        assertTrue(EclipseResonanceRules.canUpgrade(maxHealth, 0, 0, 15, 0));
        assertFalse(EclipseResonanceRules.canUpgrade(maxHealth, 0, 0, 14, 0));
        // With 1000 shards, the refusal at level 3 with 11 in the third argument comes from the
        // quest gate, not the cost.
        assertFalse(EclipseResonanceRules.canUpgrade(maxHealth, 3, 11, 1000, 0));
        int child = EclipseResonanceRules.index("life_regen");
        // The child stays locked while its parent is at level 0 and opens once the parent reaches
        // 1.
        assertFalse(EclipseResonanceRules.canUpgrade(child, 0, 0, 1000, 0));
        assertTrue(EclipseResonanceRules.canUpgrade(child, 0, 0, 1000, 1));
        // At MAX the cost is -1, the same sentinel the stat rules use.
        assertEquals(-1, EclipseResonanceRules.cost(child, EclipseResonanceRules.MAX));
    }

    @Test
    void codexCountsVictoriesPerSite() {
        // When reading, negative counts drop to 0 and unknown sites are left out of the map.
        Map<String, Integer> counts = EclipseBossCodexRules.read("eglise=2;tour_1=-4;nowhere=3;athalux=x");
        assertEquals(2, counts.get("eglise"));
        assertEquals(0, counts.get("tour_1"));
        assertFalse(counts.containsKey("nowhere"));
        // Awarding a site that is not yet in the string is a first victory, and the written string
        // keeps the old entry before the new one.
        EclipseBossCodexRules.Victory first = EclipseBossCodexRules.award("eglise=2;", "tour_2");
        assertTrue(first.firstVictory());
        assertFalse(EclipseBossCodexRules.award("eglise=2;", "eglise").firstVictory());
        assertEquals("eglise=2;tour_2=1;", EclipseBossCodexRules.write(first.counts()));
        assertFalse(EclipseBossCodexRules.complete("eglise=1;tour_1=1;tour_2=1;"));
        assertTrue(EclipseBossCodexRules.complete("eglise=1;tour_1=1;tour_2=1;athalux=1;"));
    }

    @Test
    void guardianLootSagaHuntsAndPatrols() {
        // A tenth victory wins even with a roll of 0.9; otherwise 0.05 wins and 0.5 loses.
        assertTrue(EclipseBossLootRules.rareWeapon(10, 0.9));
        assertTrue(EclipseBossLootRules.rareWeapon(3, 0.05));
        assertFalse(EclipseBossLootRules.rareWeapon(3, 0.5));
        assertFalse(EclipseBossLootRules.rareWeapon(0, 0.0));
        // The loot table maps athalux to its weapon id.
        assertEquals("lame_du_jugement", EclipseBossLootRules.get("athalux").weaponId());
        assertEquals(0, EclipseSagaRules.parse("-7"));
        assertEquals(0, EclipseSagaRules.parse("abc"));
        int mask = EclipseSagaRules.unlock(EclipseSagaRules.DISCOVERY, EclipseSagaRules.FIRE_DRAGON);
        assertTrue(EclipseSagaRules.unlocked(mask, EclipseSagaRules.FIRE_DRAGON));
        assertFalse(EclipseSagaRules.unlocked(mask, EclipseSagaRules.FIRST_GUARDIAN));
        // With 512-block cells rounded down, 600 falls in cell 1 and -5 in cell -1.
        assertEquals("dragon_hunt:fire:1:-1", EclipseDragonHuntRules.key("fire", 600, -5));
        // At 30, eligibility turns on the second flag alone: true refuses and false accepts.
        assertFalse(EclipseDragonHuntRules.eligible(30, true));
        assertTrue(EclipseDragonHuntRules.eligible(30, false));
        assertEquals(4, EclipsePatrolRules.patrolSize("athalux"));
        assertEquals(0, EclipsePatrolRules.patrolSize("village"));
    }
}
