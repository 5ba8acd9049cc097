/*
 * Calls pure rule helpers directly, with no host. It covers phase changes from the previous phase
 * and a health fraction, attack choice, reinforcement counts, cast cooldowns, hazard geometry, VFX
 * projectile motion and the VFX spawn cutoff.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** 002: tactics (phases, attack choice, reinforcements), hazards, cast cooldowns and VFX motion. */
class BossTacticsRulesTest {
    private static final EclipseBossMechanicRules.Boss PRIEUR = EclipseBossMechanicRules.Boss.PRIEUR;

    @Test
    void phasesAttackChoiceAndReinforcements() {
        // Phase 1 holds at 0.71 and turns to 2 at 0.70. From phase 2, a fraction of 0.15 jumps
        // straight to 4.
        assertEquals(1, EclipseBossTactics.phase(1, 0.71));
        assertEquals(2, EclipseBossTactics.phase(1, 0.70));
        assertEquals(4, EclipseBossTactics.phase(2, 0.15));
        assertEquals(3, EclipseBossTactics.phase(3, 1.0), "healing does not undo a phase");
        // A NaN fraction keeps the phase already reached, like a heal.
        assertEquals(3, EclipseBossTactics.phase(3, Double.NaN));
        // Only the last argument changes between these two calls: -1 gives attack 1, and 1 gives 0
        // instead, so the previous attack is not repeated.
        assertEquals(1, EclipseBossTactics.choose(PRIEUR, 1, 1, 8, 1, 1, -1));
        assertEquals(0, EclipseBossTactics.choose(PRIEUR, 1, 1, 8, 1, 1, 1), "never the same attack twice");
        // With the second argument at 2 and the third at 3, reaction attack 4 is chosen. With the
        // second at 1, the same call keeps attack 1.
        assertEquals(4, EclipseBossTactics.choose(PRIEUR, 2, 3, 8, 1, 2, -1), "every third cast reacts to a group");
        assertEquals(1, EclipseBossTactics.choose(PRIEUR, 1, 3, 8, 1, 2, -1), "no reaction in phase 1");
        assertEquals(1, EclipseBossTactics.reinforcementCount(2, 0));
        assertEquals(0, EclipseBossTactics.reinforcementCount(2, 2));
        assertEquals(1, EclipseBossTactics.reinforcementCount(3, 2));
        assertEquals(150, EclipseBossMechanicRules.cooldown(PRIEUR, 1));
        assertEquals(80, EclipseBossMechanicRules.cooldown(EclipseBossMechanicRules.Boss.JUGE, 4));
    }

    @Test
    void hazardsAndVfx() {
        assertTrue(EclipseBossHazardRules.burningCorridor(5, 0.5, 0, 0, 10, 0, 12, 1));
        // Same corridor as above: a point 0.5 from the origin, inside the caster's block, does not
        // burn.
        assertFalse(EclipseBossHazardRules.burningCorridor(0.5, 0, 0, 0, 10, 0, 12, 1), "the caster's own block");
        assertFalse(EclipseBossHazardRules.burningCorridor(5, 0, 0, 0, 0, 0, 12, 1), "no direction");
        assertTrue(EclipseBossHazardRules.vortexWall(6, 0, 0, 0, 5, 7));
        assertTrue(EclipseBossHazardRules.soulWall(0, 8.5, 0, 0, 8, 1));
        // With the seventh argument at -1 the point stays at the start. At 0.5 its y is 1.8, even
        // though start and end both have y = 0, so the path arcs.
        assertEquals(new EclipseVfxMotionRules.Point(0, 0, 0), EclipseVfxMotionRules.projectile(0, 0, 0, 10, 0, 0, -1, 0, 0, 0));
        assertEquals(1.8, EclipseVfxMotionRules.projectile(0, 0, 0, 10, 0, 0, 0.5, 0, 0, 0).y(), 1e-9);
        assertTrue(EclipseVfxShapeRules.shouldSpawn(179));
        // The spawn cutoff lies between 179 and 180.
        assertFalse(EclipseVfxShapeRules.shouldSpawn(180));
    }
}
