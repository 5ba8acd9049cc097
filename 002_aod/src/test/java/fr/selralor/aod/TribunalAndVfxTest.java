/*
 * Two host-driven tests. The first places a boss with summonAt and shows the tribunal cannot start
 * until its blocks exist. It then places them, starts the tribunal and checks that only the target
 * at a seal offset grants a resistance rune, with a cooldown of cooldownTicks. The second summons
 * a boss, polls for a block display, and checks that it moves and is removed once game time passes
 * its eclipse_vfx_end tag.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import fr.selralor.host.Host;
import java.util.List;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** 002: summonAt and the tribunal start, ward runes and block-display VFX. */
class TribunalAndVfxTest {
    @Test
    void summonAtAndTheTribunalWithItsWardRuneAndCooldown() throws Exception {
        Host host = Host.start();
        assertEquals(List.of("[Eclipse] Boss place exactement en 10, 64, -10"), host.run("/eclipse encounters summonAt tour_2 10 64 -10"));
        // A box one block wide and two high at the target block holds the placed mob, whose type
        // is FALLEN_KING.
        assertEquals(EclipseEntities.FALLEN_KING.get(), host.player.serverLevel().getEntitiesOfClass(Mob.class, new AABB(10, 64, -10, 11, 66, -9)).get(0).getType());
        assertTrue(host.run("/eclipse encounters tribunal start").get(0).startsWith("[Eclipse] Tribunal introuvable"));
        host.run("/setblock 0 63 5 minecraft:lodestone");
        host.run("/setblock 2 63 5 minecraft:chiseled_polished_blackstone");
        host.run("/setblock 7 65 2 minecraft:target");
        host.run("/setblock 7 65 3 minecraft:target");
        host.tick(10);
        assertFalse(host.run("/use 7 65 2").toString().contains("Rune"), "no judge yet");
        assertEquals(List.of("[Eclipse] Tribunal d'Athalas : le jugement commence !"), host.run("/eclipse encounters tribunal start"));
        // Only mobs without the aod_eclipse_boss_site tag are counted; four exist after the start.
        assertEquals(4, host.player.serverLevel().getEntitiesOfClass(Mob.class, new AABB(-20, 60, -20, 20, 70, 20), m -> !m.getPersistentData().contains("aod_eclipse_boss_site")).size());
        assertFalse(host.run("/use 7 65 3").toString().contains("Rune"), "not at a seal offset");
        assertTrue(host.run("/use 7 65 2").contains("[Eclipse] Rune du verdict : resistance temporaire activee !"));
        assertTrue(host.player.hasEffect(MobEffects.DAMAGE_RESISTANCE));
        assertFalse(host.run("/use 7 65 2").toString().contains("Rune"), "cooldown");
        // Once the full cooldown has elapsed, the same rune works again.
        host.tick(EclipseTribunalRules.cooldownTicks());
        assertTrue(host.run("/use 7 65 2").toString().contains("Rune"));
    }

    @Test
    void castDisplaysMoveAndExpire() throws Exception {
        Host host = Host.start();
        host.run("/eclipse encounters summon tour_1");
        List<Display.BlockDisplay> shown = List.of();
        // Polls in 5-tick steps, at most 60 times (300 ticks), for a block display within 40
        // blocks of the player.
        for (int t = 0; t < 60 && shown.isEmpty(); t++) {
            host.tick(5);
            shown = host.player.serverLevel().getEntitiesOfClass(Display.BlockDisplay.class, new AABB(host.player.blockPosition()).inflate(40), d -> true);
        }
        Display.BlockDisplay display = shown.get(0);
        Vec3 from = display.position();
        host.tick(4);
        assertNotEquals(from, display.position());
        // Ticks until two past the stored end tick, so removal is checked after expiry.
        host.tick((int) (display.getPersistentData().getLong("eclipse_vfx_end") - host.player.serverLevel().getGameTime()) + 2);
        assertTrue(display.isRemoved());
    }
}
