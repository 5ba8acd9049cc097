package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import fr.selralor.host.Host;
import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

/** J27-J37: the four structures, their guardian encounters, the bosses and their rewards, as the host plays them. */
class GuardianEncountersTest {
    @Test
    void theFourStructuresLoadAndPlaceTheirFragments() throws Exception {
        Host host = Host.start();
        assertTrue(host.run("/eclipse audit").get(1).contains("Structures en registre: 4/4"));
        assertInstanceOf(EclipseNaturalStructure.class, host.server.registryAccess().registryOrThrow(Registries.STRUCTURE)
                .get(ResourceLocation.fromNamespaceAndPath("aod_eclipse", "athalux")));
        assertEquals(List.of("Structure aod_eclipse:athalux placee (4 pieces) : BoundingBox[-40, 61, -40 -> 55, 108, 55]"),
                host.run("/place aod_eclipse:athalux"));
    }
}
