/*
 * Takes the ten entries of the host's spawn-egg creative tab and gives each to the player. Each
 * egg is used on block 1 63 0, and the test expects the boss named by the item id minus
 * "_spawn_egg" to appear at 1, 64, 0.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import fr.selralor.host.Host;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** 002: the boss spawn eggs. */
class BossEggsTest {
    @Test
    void eachBossEggSpawnsItsBoss() throws Exception {
        Host host = Host.start();
        List<ItemStack> eggs = Host.TABS.stream().filter(t -> t.getTabKey().equals(CreativeModeTabs.SPAWN_EGGS)).findFirst().orElseThrow().getEntries();
        assertEquals(10, eggs.size());
        for (ItemStack egg : eggs) {
            String id = BuiltInRegistries.ITEM.getKey(egg.getItem()).getPath();
            host.run("/give aod_eclipse:" + id);
            assertEquals(List.of("Invoque aod_eclipse:" + id.replace("_spawn_egg", "") + " en 1, 64, 0"), host.run("/use 1 63 0"));
        }
    }
}
