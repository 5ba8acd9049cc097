/*
 * Checks the pure rule classes behind the guardian bosses without starting a game: threat
 * targeting, attack shapes and boss kinds, patrol sizes, rare loot rolls, dragon hunt keys and
 * eligibility, codex counts and saga unlock masks. Each test builds its input by hand and compares
 * the rule's return to a fixed value, so a changed number in a rule class fails here. Only the
 * threat test keeps state between calls: a single EclipseBossThreatRules instance carries damage
 * and focus from call to call, and the tick passed to it keeps growing.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import fr.selralor.aod.EclipseBossMechanicRules.Attack;
import fr.selralor.aod.EclipseBossMechanicRules.Shape;
import fr.selralor.aod.EclipseBossThreatRules.Candidate;
import java.util.List;
import java.util.UUID;
import org.junit.jupiter.api.Test;

/** The rules the guardian jobs rest on, where both builds share them. */
class GuardianRulesTest {
    /**
     * Two fixed player ids built from plain longs, so candidates can be told apart without random
     * UUIDs.
     */
    private static final UUID A = new UUID(0, 1), B = new UUID(0, 2);

    @Test
    void threatPicksReachableVisiblePlayersAndKeepsItsFocusAWhile() {
        EclipseBossThreatRules rules = new EclipseBossThreatRules();
        // In each candidate A holds 4 and B holds 20 in the second field; both boolean flags are
        // true here.
        List<Candidate> both = List.of(new Candidate(A, 4, true, true), new Candidate(B, 20, true, true));
        // Each candidate in this list has one flag false, and choose then returns null instead of
        // picking either.
        assertNull(rules.choose(List.of(new Candidate(A, 4, true, false), new Candidate(B, 4, false, true)), 0));
        // With no damage yet, the pick at tick 10 is A, the one whose second field is 4 against
        // B's 20.
        assertEquals(A, rules.choose(both, 10));
        rules.damage(B, 80, 20);
        // B deals 80 at tick 20, but the focus taken at tick 10 lasts 40 ticks, up to tick 50, so
        // tick 30 still gives A.
        assertEquals(A, rules.choose(both, 30), "focus kept for 40 ticks");
        // At tick 60 the hold has run out, and B's damage decides the pick.
        assertEquals(B, rules.choose(both, 60), "the damage dealer draws the boss");
        // Once A has also dealt damage, both count as engaged, and two special picks 5 ticks apart
        // must differ.
        rules.damage(A, 30, 62);
        assertNotEquals(rules.special(both, 70), rules.special(both, 75), "specials rotate between engaged players");
    }

    @Test
    void bossesMapToTheirKindAndAttacksHitTheirShape() {
        // Boss kinds are looked up by entity name, and a name that belongs to no boss gives null.
        assertEquals(EclipseBossMechanicRules.Boss.PRIEUR, EclipseBossMechanicRules.boss("hollow_knight"));
        assertEquals(EclipseBossMechanicRules.Boss.JUGE, EclipseBossMechanicRules.boss("athalux"));
        assertNull(EclipseBossMechanicRules.boss("zombie"));
        Attack ring = new Attack("r", Shape.RING, 7, 0, 2.5, 40, 6, "slow"), circle = new Attack("c", Shape.CIRCLE, 3, 0, 0, 40, 6, "fire");
        Attack line = new Attack("l", Shape.LINE, 11, 2, 0, 40, 6, "push"), cross = new Attack("x", Shape.CROSS, 10, 1, 0, 40, 6, "wither");
        // Each shape gets one point that must be hit and one that must not, so moving a shape's
        // bounds in either direction fails a check.
        assertFalse(EclipseBossMechanicRules.hit(ring, 1, 0, 0, 0, 5, 0), "inside the ring's hole");
        assertTrue(EclipseBossMechanicRules.hit(ring, 5, 0, 0, 0, 5, 0));
        assertTrue(EclipseBossMechanicRules.hit(circle, 10, 1, 0, 0, 10, 0), "centred on the target");
        assertFalse(EclipseBossMechanicRules.hit(circle, 1, 0, 0, 0, 10, 0));
        assertTrue(EclipseBossMechanicRules.hit(line, 8, 1.5, 0, 0, 10, 0));
        assertFalse(EclipseBossMechanicRules.hit(line, -3, 0, 0, 0, 10, 0), "behind the caster");
        assertTrue(EclipseBossMechanicRules.hit(cross, 4, -4, 0, 0, 1, 0));
        assertFalse(EclipseBossMechanicRules.hit(cross, 4, 0, 0, 0, 1, 0));
    }

    @Test
    void encounterPatrolLootAndHuntRules() {
        assertNull(EclipseEncounterRules.get("nowhere"));
        // Patrol sizes per site: 3 for eglise and tour_1, 4 for tour_2 and athalux, and 0 for a
        // site the rules do not know.
        assertEquals(List.of(3, 3, 4, 4, 0), List.of("eglise", "tour_1", "tour_2", "athalux", "x").stream().map(EclipsePatrolRules::patrolSize).toList());
        // A tenth victory wins even with a roll of 0.99. Otherwise the roll must be below 0.08, so
        // 0.079 wins and 0.08 loses. Zero victories and a NaN roll both give nothing.
        assertTrue(EclipseBossLootRules.rareWeapon(10, 0.99), "every tenth victory");
        assertTrue(EclipseBossLootRules.rareWeapon(3, 0.079));
        assertFalse(EclipseBossLootRules.rareWeapon(3, 0.08));
        assertFalse(EclipseBossLootRules.rareWeapon(0, 0.0));
        assertFalse(EclipseBossLootRules.rareWeapon(10, Double.NaN));
        // Both refusals come from different causes: 29 is too low in the first argument, and a
        // true second flag blocks even 80.
        assertFalse(EclipseDragonHuntRules.eligible(29, false));
        assertFalse(EclipseDragonHuntRules.eligible(80, true));
        // Coordinates fall into 512-block cells rounded down, so -1 gives cell -1 and 512 gives
        // cell 1.
        assertEquals("dragon_hunt:fire_dragon:-1:1", EclipseDragonHuntRules.key("fire_dragon", -1, 512));
    }

    @Test
    void codexAndSagaReadTheirDataSafely() {
        // A count that is not a number reads as 0, and the negative count beside it is not the one
        // asked for.
        assertEquals(0, EclipseBossCodexRules.count("eglise=abc;tour_1=-4;zzz=3", "eglise"));
        // An oversized count is clamped to 99 999 instead of overflowing.
        assertEquals(99_999, EclipseBossCodexRules.count("tour_2=123456789", "tour_2"));
        // Awarding on an empty string counts as a first victory, and writing the result gives a
        // single entry ending in a semicolon.
        var first = EclipseBossCodexRules.award("", "eglise");
        assertTrue(first.firstVictory());
        assertEquals("eglise=1;", EclipseBossCodexRules.write(first.counts()));
        assertFalse(EclipseBossCodexRules.award("eglise=1;", "eglise").firstVictory());
        // Completion needs all four sites, so athalux missing fails it, whatever the other counts
        // are.
        assertFalse(EclipseBossCodexRules.complete("eglise=1;tour_1=2;tour_2=1;"));
        assertTrue(EclipseBossCodexRules.complete("eglise=1;tour_1=2;tour_2=1;athalux=5;"));
        // Both a negative value and a non-number parse to 0; adding the two results checks both at
        // once.
        assertEquals(0, EclipseSagaRules.parse("-3") + EclipseSagaRules.parse("x"));
        // unlock adds the fire dragon bit to a mask of 1 and sets no FIRST_GUARDIAN bit.
        int mask = EclipseSagaRules.unlock(1, EclipseSagaRules.FIRE_DRAGON);
        assertTrue(EclipseSagaRules.unlocked(mask, EclipseSagaRules.FIRE_DRAGON));
        assertFalse(EclipseSagaRules.unlocked(mask, EclipseSagaRules.FIRST_GUARDIAN));
    }
}
