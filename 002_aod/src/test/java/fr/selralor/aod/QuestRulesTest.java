/*
 * Checks the quest catalogue as pure data. Each path has TOTAL steps, chosen steps carry level
 * gates, and certain steps give relics or unlock skills. The tests also check which quests an
 * awakened path shows and when it may progress.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** 002's quest catalogue (56-step paths with level gates, relic and skill steps) and its visibility. */
class QuestRulesTest {
    @Test
    void catalogueGatesRelicsAndSkills() {
        assertEquals(EclipseQuestCatalog.TOTAL, EclipseQuestCatalog.path("zero").size());
        assertEquals(0, EclipseQuestCatalog.requiredLevel(0));
        assertEquals(20, EclipseQuestCatalog.requiredLevel(EclipseQuestCatalog.INITIATION));
        assertEquals(39, EclipseQuestCatalog.requiredLevel(EclipseQuestCatalog.EVEIL));
        assertEquals(2, EclipseQuestCatalog.relicStep(47));
        // Step 47 maps to relic 2, while step 48 maps to no relic (-1).
        assertEquals(-1, EclipseQuestCatalog.relicStep(48));
        assertEquals(38, EclipseQuestCatalog.skillUnlockStep("ombres", 1));
        assertEquals(43, EclipseQuestCatalog.skillUnlockStep("zero", 1));
        // A skill with no unlock step gives Integer.MAX_VALUE, so no step number can reach it.
        assertEquals(Integer.MAX_VALUE, EclipseQuestCatalog.skillUnlockStep("zero", 4));
    }

    @Test
    void awakenedPathProgressesOnlyForItsOrigin() {
        assertEquals(32, EclipseQuestVisibility.visibleQuests("epreuve:zero").size());
        // Without an origin, the zero path progresses at step 31 but not 32. With origin zero,
        // step 50 progresses for Cryomancer but not for Warden.
        assertTrue(EclipseQuestVisibility.canProgress("zero", 31, "Cryomancer", ""));
        assertFalse(EclipseQuestVisibility.canProgress("zero", 32, "Cryomancer", ""));
        assertTrue(EclipseQuestVisibility.canProgress("zero", 50, "Cryomancer", "zero"));
        assertFalse(EclipseQuestVisibility.canProgress("zero", 50, "Warden", "zero"));
    }
}
