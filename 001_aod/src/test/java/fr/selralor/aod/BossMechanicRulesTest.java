/*
 * Pins the boss phase, attack selection and cooldown rules to fixed numbers.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** 001: the guardian's phases, attack rhythm and cooldowns. */
class BossMechanicRulesTest {
    @Test
    void phasesNeverGoBackAndSetTheRhythm() {
        // The phase 2 threshold lies between 0.66 and 0.65 of health. A lower phase than the
        // previous one is never returned, and a previous phase of 0 still gives 1.
        assertEquals(1, EclipseBossMechanicRules.phase(1, 0.66));
        assertEquals(2, EclipseBossMechanicRules.phase(1, 0.65));
        assertEquals(3, EclipseBossMechanicRules.phase(2, 0.30));
        assertEquals(3, EclipseBossMechanicRules.phase(3, 1.0), "healing does not undo a phase");
        assertEquals(1, EclipseBossMechanicRules.phase(0, 1.0));
        // For PRIEUR, the chosen attack equals the attack list entry at the phase index, whatever
        // third argument is passed, including -1.
        var attacks = EclipseBossMechanicRules.attacks(EclipseBossMechanicRules.Boss.PRIEUR);
        assertEquals(attacks.get(1), EclipseBossMechanicRules.select(EclipseBossMechanicRules.Boss.PRIEUR, 1, 5));
        assertEquals(attacks.get(2), EclipseBossMechanicRules.select(EclipseBossMechanicRules.Boss.PRIEUR, 2, -1));
        assertEquals(attacks.get(3), EclipseBossMechanicRules.select(EclipseBossMechanicRules.Boss.PRIEUR, 3, 2));
        // The cooldown drops from 165 at 1 to 110 at 7.
        assertEquals(165, EclipseBossMechanicRules.cooldown(1));
        assertEquals(110, EclipseBossMechanicRules.cooldown(7));
    }
}
