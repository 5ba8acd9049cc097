/*
 * Summons each imported boss and checks that its render line names its _0 texture and draws its
 * bundled mesh. The second test reads fallen_king's gzipped mesh from the classpath and makes
 * three corrupted copies. It serves each copy through a swapped resource manager, reloads, and
 * expects the render to draw nothing and an error to appear on stderr. The finally block restores
 * stderr and the classpath resource manager, then reloads, so later tests in the JVM see the good
 * meshes.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import fr.selralor.host.Host;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Optional;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import org.junit.jupiter.api.Test;

/** J46: the imported bosses are drawn from their bundled meshes; a broken mesh logs and draws nothing. */
class BossRenderingTest {
    /**
     * Each id must exist as an entity type aod_eclipse:<id> and have a texture <id>_0.png.
     */
    private static final String[] BOSSES = {"fallen_king", "golden_protector", "hollow_knight", "fire_dragon", "realistic_dragon",
            "mind_flayer", "cave_monster", "netherite_golem", "aergia_wingwalker", "demonic_wingwalker"};

    @Test
    void everyBossIsDrawnFromItsMesh() throws Exception {
        Host host = Host.start();
        for (String boss : BOSSES) {
            host.run("/summon aod_eclipse:" + boss);
            String texture = "aod_eclipse:textures/entity/eclipse_models/" + boss + "_0.png";
            // All ten bosses expect the same output: 4 vertices, height 0.00 to 1.00.
            assertEquals(List.of("[host] aod_eclipse:" + boss + " : entity_cutout_no_cull[" + texture + "] 4 sommets, hauteur 0.00 a 1.00"), host.run("render aod_eclipse:" + boss));
            // The texture named in the render line must also exist as a resource.
            assertTrue(Minecraft.getInstance().getResourceManager().getResource(ResourceLocation.parse(texture)).isPresent(), texture);
        }
    }

    @Test
    void aBrokenMeshLogsAndDrawsNothing() throws Exception {
        Host host = Host.start();
        host.run("/summon aod_eclipse:fallen_king");
        byte[] good;
        // The mesh is stored gzipped; good holds the uncompressed bytes so that single bytes can
        // be changed.
        try (InputStream in = new GZIPInputStream(ResourceManager.CLASSPATH.getResource(ResourceLocation.parse("aod_eclipse:meshes/eclipse/fallen_king.eanim.gz")).get().open())) {
            good = in.readAllBytes();
        }
        // There are three faults: a zeroed first byte, an altered vertex count, and one extra zero
        // byte appended by copyOf.
        byte[] magic = good.clone(), count = good.clone(), trailing = java.util.Arrays.copyOf(good, good.length + 1);
        magic[0] = 0;
        count[31] = 5; // first group: 5 vertices, not whole quads
        PrintStream err = System.err;
        try {
            for (byte[] broken : List.of(magic, count, trailing)) {
                // Fresh buffers for each case, so neither the mesh bytes nor the log carry over
                // between cases.
                ByteArrayOutputStream zipped = new ByteArrayOutputStream(), log = new ByteArrayOutputStream();
                // Closing the gzip stream writes its trailer before zipped is read.
                try (GZIPOutputStream out = new GZIPOutputStream(zipped)) { out.write(broken); }
                // Only ids ending in .eanim.gz get the broken bytes; every other id, textures
                // included, is still served from the classpath. Each open call gets a new stream
                // over the same bytes.
                Minecraft.getInstance().setResourceManager(id -> id.getPath().endsWith(".eanim.gz")
                        ? Optional.of(new Resource(() -> new ByteArrayInputStream(zipped.toByteArray()))) : ResourceManager.CLASSPATH.getResource(id));
                // The reload must report three listeners.
                assertEquals(List.of("[host] ressources rechargees : 3 ecouteurs"), host.run("reload"), "the boss meshes are read again");
                // The load error is expected during the render call, so stderr is captured only
                // around it.
                System.setErr(new PrintStream(log, true));
                assertEquals(List.of("[host] aod_eclipse:fallen_king : rien a dessiner"), host.run("render aod_eclipse:fallen_king"));
                System.setErr(err);
                // Only the message prefix is fixed; the full log becomes the failure message.
                assertTrue(log.toString().startsWith("[Eclipse] Echec du chargement mesh glTF anime fallen_king : "), log.toString());
            }
        } finally {
            System.setErr(err);
            // Without this restore and the reload, the broken mesh source would stay in place for
            // later tests in the same JVM.
            Minecraft.getInstance().setResourceManager(ResourceManager.CLASSPATH);
            host.run("reload");
        }
    }
}
