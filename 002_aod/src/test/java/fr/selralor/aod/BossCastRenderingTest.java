package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import fr.selralor.host.Host;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

/** J46 (002): during a cast a catalogue boss plays the dedicated clip of its attack from its .eattack mesh. */
class BossCastRenderingTest {
    @Test
    void aCastPlaysTheArticulatedAttackClip() throws Exception {
        Host host = Host.start();
        host.run("/summon aod_eclipse:fallen_king");
        EclipseImportedBoss boss = host.player.serverLevel().getEntitiesOfClass(EclipseImportedBoss.class, new AABB(host.player.blockPosition()).inflate(8), b -> true).get(0);
        long now = host.player.serverLevel().getGameTime();
        CompoundTag data = new CompoundTag();
        data.putLong("eclipse_mech_start", now);
        data.putLong("eclipse_mech_impact", now + 15);
        data.putLong("eclipse_mech_recovery", now + 27);
        data.putString("eclipse_mech_kind", "DECHU");
        data.putInt("eclipse_mech_attack", 3);
        boss.syncCast(data);
        assertEquals(List.of("[host] aod_eclipse:fallen_king : entity_cutout_no_cull[aod_eclipse:textures/entity/eclipse_models/fallen_king_0.png] 8 sommets"),
                host.run("render aod_eclipse:fallen_king"));
    }
}
