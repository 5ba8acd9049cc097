/*
 * Pins edge cases of the stat, resonance and rarity rules with literal inputs, including negative,
 * out-of-range and NaN values, plus exact resonance tree links, costs and quest gates.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The rules the stats, the resonance tree and the rarity gear rest on. */
class StatAndResonanceRulesTest {
    @Test
    void statCostsCapsAndRewards() {
        assertEquals(3, EclipseStatRules.index("FORCE"));
        assertEquals(-1, EclipseStatRules.index("agilite"));
        assertEquals(5, EclipseStatRules.cost(0));
        // cost refuses both ends: level 20 and level -1 both give -1.
        assertEquals(-1, EclipseStatRules.cost(20));
        assertEquals(-1, EclipseStatRules.cost(-1));
        assertEquals(300, EclipseStatRules.manaCap(99));
        assertEquals(0.60, EclipseStatRules.exhaustionReduction(15), 1e-9);
        // The boss shard reward goes from 10 at 0 to 35 at 1000.
        assertEquals(10, EclipseStatRules.bossReward(0));
        assertEquals(35, EclipseStatRules.bossReward(1000));
    }

    @Test
    void rarityDefenceDropsAndSwordSpeed() {
        // Compared with no tolerance, so the no-rarity case must give exactly 0.0.
        assertEquals(0.0, EclipseRarity.totalDamageReduction(0, null));
        assertEquals(1 - 0.8 * 0.92, EclipseRarity.totalDamageReduction(10, EclipseRarity.RELIQUE), 1e-9);
        assertNull(EclipseRarity.byId("mythique"));
        assertEquals(EclipseRarity.RARE, EclipseRarity.bossReward(10, 0.5));
        // A negative first argument still gives EPIQUE on a 0.1 roll, and a 2.0 roll, beyond 1,
        // gives LEGENDAIRE at 90.
        assertEquals(EclipseRarity.EPIQUE, EclipseRarity.bossReward(-5, 0.1));
        assertEquals(EclipseRarity.LEGENDAIRE, EclipseRarity.bossReward(60, 0.2));
        assertEquals(EclipseRarity.RELIQUE, EclipseRarity.bossReward(500, 0.0));
        assertEquals(EclipseRarity.LEGENDAIRE, EclipseRarity.bossReward(90, 2.0));
        assertEquals(-2.3F, EclipseWeaponBalance.generalModifier("rare"), 1e-6);
        assertThrows(IllegalArgumentException.class, () -> EclipseWeaponBalance.generalModifier("mythique"));
        assertThrows(IllegalArgumentException.class, () -> EclipseWeaponBalance.attributeSpeedModifier(4.5F));
        // NaN is rejected as well as a speed of 4.5.
        assertThrows(IllegalArgumentException.class, () -> EclipseWeaponBalance.attributeSpeedModifier(Float.NaN));
    }

    @Test
    void resonanceTreeShapeCostsAndGates() {
        // Node 0 has no parent, 2 hangs from 0, 19 from 1 and 35 from 17, and 36 also reports -1.
        assertEquals(-1, EclipseResonanceRules.parent(0));
        assertEquals(0, EclipseResonanceRules.parent(2));
        assertEquals(1, EclipseResonanceRules.parent(19));
        assertEquals(17, EclipseResonanceRules.parent(35));
        assertEquals(-1, EclipseResonanceRules.parent(36));
        // Node 0 costs 15 at level 0 and node 2 costs 30; node 20 at level 9 costs 1650, and level
        // 10 gives -1.
        assertEquals(15, EclipseResonanceRules.cost(0, 0));
        assertEquals(30, EclipseResonanceRules.cost(2, 0));
        assertEquals(1650, EclipseResonanceRules.cost(20, 9));
        assertEquals(-1, EclipseResonanceRules.cost(0, 10));
        // Quest gates rise with the level and with the node: node 0 needs 12 at level 3 and 32 at
        // level 7, node 18 needs 32 at level 0 and 48 at level 7.
        assertEquals(12, EclipseResonanceRules.requiredQuest(0, 3));
        assertEquals(32, EclipseResonanceRules.requiredQuest(0, 7));
        assertEquals(32, EclipseResonanceRules.requiredQuest(18, 0));
        assertEquals(48, EclipseResonanceRules.requiredQuest(18, 7));
        assertTrue(EclipseResonanceRules.canUpgrade(0, 0, 0, 15, 0));
        // With 14 shards, node 0 is refused even with 10 in the last argument, since the cost is
        // 15.
        assertFalse(EclipseResonanceRules.canUpgrade(0, 0, 0, 14, 10));
        // Node 1 at level 1 with 40 and 999 is refused while the last argument is 1 and allowed at
        // 2.
        assertFalse(EclipseResonanceRules.canUpgrade(1, 1, 40, 999, 1));
        assertTrue(EclipseResonanceRules.canUpgrade(1, 1, 40, 999, 2));
        // At 12, the critical chance is 25 %.
        assertEquals(0.25, EclipseResonanceRules.criticalChance(12), 1e-9);
    }
}
