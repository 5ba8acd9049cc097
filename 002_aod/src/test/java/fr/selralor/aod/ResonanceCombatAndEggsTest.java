package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import fr.selralor.host.Host;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** J26 and J38 in 002: the resonance nodes EclipseStats applies to hits and mana; the boss spawn eggs. */
class ResonanceCombatAndEggsTest {
    @Test
    void resonanceMitigatesDodgesCritsAndRaisesTheManaCap() throws Exception {
        Host host = Host.start();
        ServerPlayer p = host.player;
        p.getRandom().setSeed(7);
        EclipseResonanceData.level(p, 9, 4);
        assertEquals(120, EclipseCombatData.manaCap(p));
        EclipseResonanceData.level(p, 6, 10);
        host.run("/damage minecraft:player 10");
        assertEquals(10.5, p.getHealth(), 1e-4);
        EclipseResonanceData.level(p, 7, 10);
        int dodged = 0;
        for (int i = 0; i < 200; i++) {
            p.setHealth(20);
            host.run("/damage minecraft:player 1");
            if (p.getHealth() == 20) dodged++;
        }
        assertTrue(dodged > 5 && dodged < 50, "" + dodged);
        EclipseResonanceData.level(p, 0, 10);
        EclipseResonanceData.level(p, 1, 10);
        LivingEntity zombie = StatsResonanceAndEquipmentTest.summon(host, "minecraft:zombie");
        zombie.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000);
        zombie.setHealth(1000);
        int crits = 0;
        for (int i = 0; i < 40; i++) {
            float before = zombie.getHealth();
            if (host.run("/damage minecraft:zombie 2").contains("[action bar] [Eclipse] Coup critique !")) {
                crits++;
                assertEquals(4, before - zombie.getHealth(), 1e-4);
            }
        }
        assertTrue(crits > 2 && crits < 25, "" + crits);
    }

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
