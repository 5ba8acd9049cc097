/*
 * Checks the quest catalogue's sizes and the army limits. It then checks the visibility rules:
 * which pages a player's class and awakened path show, and which steps that player may advance.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import org.junit.jupiter.api.Test;

/** 001's quest catalogue (8-step secret paths) and which path a player sees and advances. */
class QuestRulesTest {
    @Test
    void catalogueAndArmyLimits() {
        assertEquals(8, EclipseQuestCatalog.path("zero").size());
        assertEquals(EclipseQuestCatalog.Goal.NETHER, EclipseQuestCatalog.get("portes_du_nether").goal());
        assertNull(EclipseQuestCatalog.get("inconnue"));
        // The roster limit is 32 at -1 and 96 at 9; the deployed limit is 9 at 2.
        assertEquals(32, EclipseQuestCatalog.rosterLimit(-1));
        assertEquals(96, EclipseQuestCatalog.rosterLimit(9));
        assertEquals(9, EclipseQuestCatalog.deployedLimit(2));
    }

    @Test
    void pagesAndProgressFollowOriginAndAwakening() {
        // Without an awakening, a Necromancer sees the epreuve:ombres page; once awakened on zero,
        // the zero page takes its place.
        assertEquals(List.of("general", "epreuve:ombres", "aod"), EclipseQuestVisibility.pages("Necromancer", ""));
        assertEquals(List.of("general", "zero", "aod"), EclipseQuestVisibility.pages("Necromancer", "zero"));
        assertEquals(3, EclipseQuestVisibility.visibleQuests("epreuve:zero").size());
        assertEquals(8, EclipseQuestVisibility.visibleQuests("zero").size());
        assertTrue(EclipseQuestVisibility.canProgress("general", 5, "", ""));
        // A Cryomancer without an awakening may advance zero's step 2 but not step 3. A Warden may
        // not even start until awakened on zero, and can then advance step 7. Being awakened on
        // zero blocks progress on ombres.
        assertTrue(EclipseQuestVisibility.canProgress("zero", 2, "Cryomancer", ""));
        assertFalse(EclipseQuestVisibility.canProgress("zero", 3, "Cryomancer", ""));
        assertFalse(EclipseQuestVisibility.canProgress("zero", 0, "Warden", ""));
        assertTrue(EclipseQuestVisibility.canProgress("zero", 7, "Warden", "zero"));
        assertFalse(EclipseQuestVisibility.canProgress("ombres", 0, "Necromancer", "zero"));
    }
}
