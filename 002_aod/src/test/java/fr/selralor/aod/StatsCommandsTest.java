/*
 * Checks that the classic stats only display. An upgrade is refused with a pointer to the
 * Resonance tree, shards come from /eclipse grant, and /eclipse stats grant is unknown. The 20
 * granted shards stay unspent, and stat index 3 stays at 0.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import fr.selralor.host.Host;
import java.util.List;
import org.junit.jupiter.api.Test;

/** 002: the classic stats are read-only; the op grant is /eclipse grant. */
class StatsCommandsTest {
    @Test
    void statsAreReadOnly() throws Exception {
        Host host = Host.start();
        assertEquals("[Eclipse] Eclats : 0 | Stats classiques : lecture seule", host.run("/eclipse stats").get(0));
        assertEquals(List.of("[Eclipse] +20 eclats de test. Total : 20"), host.run("/eclipse grant 20"));
        assertEquals(List.of("[Eclipse] Les stats classiques sont desormais archivees en lecture seule. Utilise l'arbre de Resonance."),
                host.run("/eclipse stats upgrade force"));
        assertEquals(20, EclipseStatsData.shards(host.player));
        assertEquals(0, EclipseStatsData.level(host.player, 3));
        assertTrue(host.run("/eclipse stats grant 5").get(0).startsWith("Unknown or incomplete command"));
    }
}
