/*
 * Checks static rule helpers directly, with no Host: AodClasses name normalising and pact lookup,
 * CombatRules costs, cooldowns and mana clamping, and ShadowProgression soldier scaling.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Rules shared by both builds: AOD class names and pacts, power costs, shadow soldiers. */
class ClassAndCombatRulesTest {
    @Test
    void aodClassNamesAndPacts() {
        // Both "none" and a quoted empty string normalise to the empty name, and surrounding
        // spaces are dropped.
        assertEquals("", AodClasses.normalize(" none "));
        assertEquals("", AodClasses.normalize("\"\""));
        // The trimmed Pyromancer subclass replaces Sorcerer. Mage keeps Sorcerer, and a subclass
        // on a Warden is ignored.
        assertEquals("Pyromancer", AodClasses.effective("Sorcerer", " pyromancer "));
        assertEquals("Sorcerer", AodClasses.effective("Sorcerer", "Mage"));
        assertEquals("Warden", AodClasses.effective("Warden", "Cryomancer"));
        assertEquals(new AodClasses.Pact("MONARQUE DES AMES", 25, 4, 3), AodClasses.pactFor("Sovereign of Death", 2));
        // Lookup ignores case: shadowblade finds LAME FANTOME.
        assertEquals("LAME FANTOME", AodClasses.pactFor("shadowblade", 2).name());
        // Path 1, and a class without a pact such as Knight, both give null.
        assertNull(AodClasses.pactFor("Warden", 1));
        assertNull(AodClasses.pactFor("Knight", 2));
    }

    @Test
    void powerCostsAndCooldowns() {
        // Power 1 of ombres is Rule(0, 2) and power 7 is Rule(40, 60); power 8 and an unknown path
        // give null.
        assertEquals(new CombatRules.Rule(0, 2), CombatRules.rule("ombres", 1));
        assertEquals(new CombatRules.Rule(40, 60), CombatRules.rule("ombres", 7));
        assertNull(CombatRules.rule("ombres", 8));
        assertNull(CombatRules.rule("inconnu", 0));
        // Mana clamps to the range 0 to MAX_MANA.
        assertEquals(0, CombatRules.clampedMana(-5));
        assertEquals(CombatRules.MAX_MANA, CombatRules.clampedMana(500));
        // remaining(10, 20) gives 0 rather than -10.
        assertEquals(0, CombatRules.remaining(10, 20));
        // The key joins path and power index with a colon.
        assertEquals("ombres:3", CombatRules.cooldownKey("ombres", 3));
    }

    @Test
    void shadowSoldiersGrowWithKillsAndResonance() {
        // Soldier level stays within 1 to 10, even for -3 and 500 kills.
        assertEquals(1, ShadowProgression.soldierLevel(-3));
        assertEquals(10, ShadowProgression.soldierLevel(500));
        assertEquals(ShadowProgression.ArmorTier.IRON, ShadowProgression.armorTier(10));
        assertEquals(ShadowProgression.ArmorTier.NETHERITE, ShadowProgression.armorTier(40));
        // The expected value is written as its four terms: 1 + 30 + 60 + 50 = 141.
        assertEquals(1 + 30 + 60 + 50, ShadowProgression.health(0, 10, 200, true));
        // A NaN base still gives 9 + 16 + 10 = 35, so NaN does not reach the result.
        assertEquals(9 + 16 + 10, ShadowProgression.bossAttack(Double.NaN, 10, 80, true), 1e-9);
    }
}
