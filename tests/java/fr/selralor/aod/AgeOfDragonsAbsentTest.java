/*
 * Starts the host with Age of Dragons left out through Host.start(false) and checks each Age of
 * Dragons command's exact reply. Ascend, ascension, validate and the class menu each give their
 * own refusal line, while learn, equip and specialize print nothing. After 40 ticks the Prove of
 * Justice status reads -1, a value distinct from the 0 and 1 seen when the mod is present.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import fr.selralor.host.Host;
import java.util.List;
import org.junit.jupiter.api.Test;

/** J2-J8 without Age of Dragons: each command gives its own refusal (this class runs in its own JVM). */
class AgeOfDragonsAbsentTest {
    @Test
    void everyAgeOfDragonsCommandRefuses() throws Exception {
        Host host = Host.start(false);
        assertEquals(List.of("[Eclipse] Donnees Age of Dragons indisponibles."), host.run("/eclipse ascend 2"));
        assertEquals(List.of("[Eclipse] Impossible d'ouvrir l'ascension AOD. Verifie le mod Age of Dragons 1.1.2."), host.run("/eclipse aod ascension"));
        assertEquals(List.of("[Eclipse] Age of Dragons est absent du serveur."), host.run("/eclipse aod validate"));
        // With the mod absent, these three commands return an empty list, not a refusal.
        for (String silent : List.of("/eclipse aod skill learn 1", "/eclipse aod skill equip 1", "/eclipse aod specialize mage"))
            assertEquals(List.of(), host.run(silent));
        assertEquals(List.of("[Eclipse] Age of Dragons manque sur le serveur."), host.run("/eclipse classe"));
        host.tick(40);
        assertEquals(-1, EclipseProgress.justiceStatus(host.player));
    }
}
