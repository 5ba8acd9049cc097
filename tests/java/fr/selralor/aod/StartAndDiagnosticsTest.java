/*
 * Starts a fresh console host in each test and checks the exact replies of the mod's ping,
 * construction and audit commands.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import fr.selralor.host.Host;
import java.util.List;
import org.junit.jupiter.api.Test;

/** J1 and J12: the mod, loaded by the host, answers /eclipse, /eclipse constructions and /eclipse audit. */
class StartAndDiagnosticsTest {
    @Test
    void pingAndConstructions() throws Exception {
        Host host = Host.start();
        assertEquals(List.of("[Eclipse] L'addon fonctionne !"), host.run("/eclipse"));
        List<String> constructions = host.run("/eclipse constructions");
        // Three lines of reply, the second naming the four sites.
        assertEquals(3, constructions.size());
        assertTrue(constructions.get(1).startsWith("Athalux, Eglise, tours 1-2"));
    }

    @Test
    void auditCountsTheRegisteredBossTypesAndQuests() throws Exception {
        Host host = Host.start();
        List<String> audit = host.run("/eclipse audit");
        assertEquals(5, audit.size());
        // Apart from the fixed 78, the first audit line is built from the two catalogs' sizes, so
        // it follows any change to them.
        assertEquals("[Eclipse Audit] 78 quetes definies: " + EclipseQuestCatalog.ALL.size()
                + " | Voies secretes: " + SecretClasses.ALL.size(), audit.get(0));
        assertTrue(audit.get(1).endsWith("Types de boss 3D: 10/10"), audit.get(1));
        // A fresh player has no victories and 0 of 5 chronicles.
        assertEquals("[Eclipse Audit] Tes victoires: 0 | Chroniques: 0/5", audit.get(2));
    }
}
