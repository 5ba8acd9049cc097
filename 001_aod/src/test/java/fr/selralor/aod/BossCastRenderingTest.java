/*
 * Summons a fallen king next to the host player, feeds it a cast through syncCast, and checks the
 * client render output.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import fr.selralor.host.Host;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

/** 001: during a cast the boss plays its attack clip and EclipseBossEffects draws the telegraph. */
class BossCastRenderingTest {
    @Test
    void aCastDrawsTheTelegraphAndTheAttackClip() throws Exception {
        Host host = Host.start();
        host.run("/summon aod_eclipse:fallen_king");
        EclipseImportedBoss boss = host.player.serverLevel().getEntitiesOfClass(EclipseImportedBoss.class, new AABB(host.player.blockPosition()).inflate(8), b -> true).get(0);
        long now = host.player.serverLevel().getGameTime();
        // Every key carries the eclipse_mech_ prefix that syncCast strips. The impact is set 15
        // ticks after the current game time, so the cast is in progress when the boss is rendered.
        CompoundTag data = new CompoundTag();
        data.putLong("eclipse_mech_start", now);
        data.putLong("eclipse_mech_impact", now + 15);
        data.putString("eclipse_mech_kind", "DECHU");
        data.putDouble("eclipse_mech_from_x", boss.getX());
        data.putDouble("eclipse_mech_target_x", host.player.getX());
        boss.syncCast(data);
        List<String> drawn = host.run("render aod_eclipse:fallen_king");
        // Exactly two draws are expected. The first is the telegraph as a lightning mesh with a
        // nonzero vertex count; the second is the boss mesh textured from fallen_king_0.png, with
        // 4 vertices and height 0.00 to 1.00.
        assertEquals(2, drawn.size(), drawn.toString());
        assertTrue(drawn.get(0).matches("\\[host\\] aod_eclipse:fallen_king : lightning [1-9][0-9]* sommets, .*"), drawn.get(0));
        assertTrue(drawn.get(1).endsWith("fallen_king_0.png] 4 sommets, hauteur 0.00 a 1.00"), drawn.get(1));
    }
}
