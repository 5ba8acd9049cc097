/*
 * Reads the host's screen dump to check the skill and mana HUD. It is absent before ascension and
 * shown afterwards with eight ready slots and the mana line. It hides again when SHOW_SKILL_HUD is
 * off or the player is a spectator.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import fr.selralor.host.Host;
import java.util.List;
import org.junit.jupiter.api.Test;

/** 002: the skill and mana HUD on the hotbar layer, for an ascended player, per showSkillHud. */
class SkillHudTest {
    @Test
    void hudShowsSlotsAndManaOnlyWhenItShould() throws Exception {
        Host host = Host.start();
        assertEquals(List.of("[host] aucun ecran ouvert ; HUD :"), host.run("screen"), "no HUD without an ascension");
        ClientScreensTest.ascend(host);
        EclipseCombatData.mana(host.player, 40);
        List<String> hud = host.run("screen");
        assertTrue(hud.contains("text 181 272 \"ECLIPSE  R: lancer  H: suivant\""), hud.toString());
        assertTrue(hud.contains("text 429 287 \"8\"") && hud.contains("text 430 300 \"OK\""), "eight slots, unlocked and ready");
        assertTrue(hud.contains("text 181 323 \"Mana 40/100\""), hud.toString());
        EclipseClientConfig.SHOW_SKILL_HUD.set(false);
        try {
            // Only the header line remains. The finally block restores the static setting so later
            // screens and tests see the HUD enabled.
            assertEquals(1, host.run("screen").size());
        } finally {
            EclipseClientConfig.SHOW_SKILL_HUD.set(true);
        }
        host.run("/gamemode spectator");
        assertEquals(1, host.run("screen").size(), "hidden for spectators");
    }
}
