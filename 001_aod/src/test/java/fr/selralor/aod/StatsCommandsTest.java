/*
 * Drives a fresh host with chat-style commands to check shard-bought stats. The first test walks
 * /eclipse stats through its listing, an unknown stat, a refused purchase, the test grant, a paid
 * level and the cap at 20. The second test spends granted shards on a resonance node through the
 * inventory menu. Each test starts its own host, so no state carries over.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import fr.selralor.host.Host;
import java.util.List;
import org.junit.jupiter.api.Test;

/** 001: /eclipse stats, buying a level with shards, the op grant; resonance bought through the joined RPG menu's STATS tab. */
class StatsCommandsTest {
    @Test
    void statsAreBoughtWithShards() throws Exception {
        Host host = Host.start();
        List<String> shown = host.run("/eclipse stats");
        assertEquals(List.of("[Eclipse] Eclats : 0", "  Vitalite 0/20 | Prochain cout : 5 eclats"), shown.subList(0, 2));
        // The listing is seven lines in all, so lines past the first two are only counted, not
        // compared.
        assertEquals(7, shown.size());
        assertEquals(List.of("[Eclipse] Stat inconnue : agilite"), host.run("/eclipse stats upgrade agilite"));
        assertEquals(List.of("[Eclipse] Il manque des eclats (cout 5)."), host.run("/eclipse stats upgrade force"));
        assertEquals(List.of("[Eclipse] +20 eclats de test. Total : 20"), host.run("/eclipse stats grant 20"));
        // The first level costs 5, so 20 granted shards leave 15, as the next line checks.
        assertEquals(List.of("[Eclipse] Force niveau 1/20 (5 eclats depenses)."), host.run("/eclipse stats upgrade force"));
        assertEquals(15, EclipseStatsData.shards(host.player));
        // Stat index 0 is Vitalite, as the listing's first stat line and the next upgrade show.
        // Setting it straight to 20 reaches the cap without twenty purchases.
        EclipseStatsData.level(host.player, 0, 20);
        assertEquals(List.of("[Eclipse] Stat au maximum."), host.run("/eclipse stats upgrade vitalite"));
        assertEquals("  Vitalite 20/20 | Prochain cout : MAX", host.run("/eclipse stats").get(1));
        // Here the op grant lives under stats, so a top-level grant is not a command.
        assertTrue(host.run("/eclipse grant 5").get(0).startsWith("Unknown or incomplete command"));
    }

    @Test
    void resonanceIsBoughtFromTheStatsTab() throws Exception {
        Host host = Host.start();
        host.run("/eclipse stats grant 20");
        host.run("inventory");
        host.run("click 290 85");
        assertTrue(host.run("screen 214 194").stream().anyMatch(l -> l.startsWith("tooltip 214 194 \"Precision mortelle\"")));
        // The message's -15 shows the node took 15 of the 20 granted shards.
        assertEquals("[Resonance] Precision mortelle 1/10 (-15 eclats)", host.run("click 214 194").get(0));
    }
}
