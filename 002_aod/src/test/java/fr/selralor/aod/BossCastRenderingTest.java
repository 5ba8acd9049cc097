package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import fr.selralor.host.Host;
import java.util.List;
import org.junit.jupiter.api.Test;

/** 002: a cast warns with the boss's particles on the edge of its hit area; the boss draws the marker and its attack clip. */
class BossCastRenderingTest {
    @Test
    void aCastWarnsOnItsAreaAndDrawsTheMarkerAndTheAttackClip() throws Exception {
        Host host = Host.start();
        host.run("/summon aod_eclipse:fallen_king");
        List<String> said = List.of();
        // Waits at most 200 ticks for the announcement; if it never comes, the particle check
        // below fails.
        for (int i = 0; i < 200 && !said.contains("[action bar] [Eclipse] Roi Déchu prépare : Aspiration du Néant !"); i++) said = host.run("/tick 1");
        // the circle of radius 8 around the player (at 0.5, 0.5), as its 39 edge points
        assertEquals(List.of("[particules] minecraft:soul_fire_flame : 39, x -6.5 a 7.8, z -7.3 a 8.1"), host.run("particles"));
        List<String> drawn = host.run("render aod_eclipse:fallen_king");
        // The clip's vertex count varies, so any positive count passes; the clip is drawn before
        // the model.
        assertTrue(drawn.get(0).matches("\\[host\\] aod_eclipse:fallen_king : lightning [1-9][0-9]* sommets, .*"), drawn.toString());
        assertEquals("[host] aod_eclipse:fallen_king : entity_cutout_no_cull[aod_eclipse:textures/entity/eclipse_models/fallen_king_0.png] 8 sommets, hauteur 0.00 a 1.00", drawn.get(1));
    }
}
