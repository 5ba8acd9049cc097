/*
 * Drives secret classes through host chat commands, with a fresh host for each test. The helpers
 * keep a wither in front of the player: take switches class and respawns the wither, cast aims and
 * fires a slot, and assertHits measures the wither's health loss around one cast. The down flag
 * lets lookAtFeet's aim carry into the next cast instead of being reset by facing the wither
 * again.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import fr.selralor.host.Host;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** 001: /eclipse secret test|clear|reset, the refusals of a cast and every power of the other classes, aimed at a wither. */
class SecretTestCommandsTest {
    Host host;
    ServerPlayer p;
    WitherBoss wither;
    /**
     * Set by lookAtFeet and cleared by the next cast, so it skips re-aiming for exactly one cast.
     */
    boolean down;

    @BeforeEach
    void start() throws Exception {
        host = Host.start();
        p = host.player;
    }

    @Test
    void testClassesAndRefusals() {
        assertEquals(List.of("[Eclipse] Aucune classe secrète découverte et active."), host.run("/eclipse cast"));
        assertEquals(List.of("[Eclipse] Classe inconnue. Utilise Tab pour les identifiants."), host.run("/eclipse secret test inconnu"));
        assertTrue(host.run("/eclipse secret test infini").get(1).startsWith("[Eclipse] TEST : Fragment de l’Infini."));
        // Slot 3 leaves 80 mana, and slot 4 then shows 20 of 100 left. A second slot 4 cast is
        // refused on its 60 second cooldown.
        cast(3);
        assertEquals(80, EclipseCombatData.mana(p));
        assertTrue(cast(4).endsWith("Mana 20/100"), "overload raises the costs by half");
        assertEquals("[Eclipse] Recharge : 60 s.", cast(4));
        cast(1);
        assertTrue(cast(2).startsWith("[Eclipse] Mana Eclipse insuffisante : "));
        // Clearing drops the active class but keeps the discoveries, which are stored
        // pipe-delimited as |infini|; reset empties them.
        assertEquals(List.of("[Eclipse] Classe de test retirée. Découvertes conservées."), host.run("/eclipse secret clear"));
        assertNull(EclipseSecrets.active(p));
        assertEquals("|infini|", EclipseSecrets.discoveries(p));
        host.run("/eclipse secret reset");
        assertEquals("", EclipseSecrets.discoveries(p));
    }

    @Test
    void everyPowerOfTheOtherClasses() {
        // Each block switches class and checks its slots against a fresh wither; the second
        // argument to assertHits is the slot cast.
        take("destruction");
        cast(1);
        assertTrue(p.hasEffect(MobEffects.ABSORPTION) && p.hasEffect(MobEffects.DAMAGE_RESISTANCE));
        assertHits(18, 2);
        assertHits(5, 3);
        cast(4);
        assertEquals(1.6, p.getScale(), 1e-6);
        take("lumiere");
        cast(1);
        assertTrue(p.hasEffect(MobEffects.ABSORPTION));
        assertHits(20, 2);
        p.setHealth(10);
        cast(3);
        host.tick(40);
        assertTrue(p.getHealth() > 10);
        cast(4);
        assertTrue(EclipseCombat.effectActive(p, "sanctuary"));
        take("oeil");
        cast(1);
        assertTrue(wither.hasEffect(MobEffects.GLOWING));
        assertHits(26, 2);
        // Health is sampled before slot 3 and compared 40 ticks later, so the damage dealt over
        // time is measured; slot 4 must then push the total loss past 16.
        float before = wither.getHealth();
        cast(3);
        host.tick(40);
        SecretPathTest.assertHit(16, before - wither.getHealth());
        cast(4);
        host.tick(40);
        assertTrue(wither.getHealth() < before - 16);
        take("crepuscule");
        cast(1);
        assertTrue(EclipseArmy.minions(p).stream().anyMatch(m -> m.getPersistentData().getString("role").equals("double")));
        assertHits(12, 2);
        cast(3);
        before = wither.getHealth();
        host.tick(130);
        assertTrue(wither.getHealth() <= before - 10);
        cast(4);
        assertTrue(EclipseCombat.effectActive(p, "night"));
        take("infini");
        // Infini and flammes aim at the wither's feet before casting their ground zones.
        lookAtFeet();
        cast(1);
        before = wither.getHealth();
        host.tick(40);
        assertTrue(wither.getHealth() < before);
        cast(2);
        assertTrue(p.hasEffect(MobEffects.LEVITATION));
        take("flammes");
        lookAtFeet();
        cast(1);
        cast(2);
        assertTrue(p.hasEffect(MobEffects.FIRE_RESISTANCE));
        before = wither.getHealth();
        lookAtFeet();
        cast(4);
        host.tick(40);
        assertTrue(wither.getHealth() <= before - 30 && wither.isOnFire());
        assertTrue(cast(3).startsWith("[action bar] "));
        take("zero");
        cast(1);
        // Amplifier 1 is the second level of slowness.
        assertEquals(1, wither.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        cast(2);
        assertTrue(EclipseCombat.effectActive(p, "ice_barrier"));
        cast(4);
        assertTrue(EclipseCombatData.section(p, "zones").contains("glacier"));
        assertTrue(cast(3).startsWith("[action bar] "));
        take("betes");
        // Betes refuses slot 1 until slot 3 has summoned the beast, whose 100 max health matches
        // its registered attributes.
        assertEquals("[Eclipse] Invoque d'abord ta bête (compétence 3).", cast(1));
        cast(3);
        assertEquals(100, EclipseArmy.minions(p).get(0).getMaxHealth(), 0.01);
        cast(1);
        assertTrue(EclipseCombat.effectActive(p, "link"));
        cast(2);
        assertTrue(p.hasEffect(MobEffects.JUMP));
        cast(4);
        // Fusion takes every minion out of the army; after 300 ticks one minion is back.
        assertTrue(EclipseArmy.minions(p).isEmpty() && EclipseCombat.effectActive(p, "fusion"));
        host.tick(300);
        assertEquals(1, EclipseArmy.minions(p).size());
    }

    @Test
    void theFullOeilSetBoostsArrows() {
        QuestPlayer.play(host, "oeil", 99);
        // replace turns "armor.head casque" into "armor.head with
        // aod_eclipse:relique_oeil_casque", which is the argument form that /item replace expects.
        for (String piece : List.of("armor.head casque", "armor.chest plastron", "armor.legs jambieres", "armor.feet bottes", "weapon.mainhand arme"))
            host.run("/item replace entity @s " + piece.replace(" ", " with aod_eclipse:relique_oeil_"));
        host.tick(20);
        host.run("/summon minecraft:skeleton");
        p.getRandom().setSeed(1); // no critical hit
        assertEquals(List.of("minecraft:skeleton touche : 5.0 PV"), host.run("/shoot minecraft:skeleton 10"));
    }

    @Test
    void theRosterHoldsThirtyTwoShadowsWithoutRelicsAndEightDeployed() {
        host.run("/eclipse secret test ombres");
        host.run("/eclipse army stay");
        List<String> out = List.of();
        // Each of the 33 rounds moves 30 blocks along x, kills a husk and casts slot 1, so out
        // keeps the last round's reply: the 33rd attempt is refused once 32 shadows are held.
        for (int i = 0; i < 33; i++) {
            host.run("/tp " + 30 * i + " 64 0");
            host.run("/summon minecraft:husk");
            host.run("/kill minecraft:husk");
            out = host.run("/eclipse cast 1");
            host.tick(130);
        }
        assertEquals(List.of("[Eclipse] Réserve pleine (32 ombres)."), out);
        // Switching to follow deploys only 8 of the held shadows.
        host.run("/eclipse army follow");
        host.tick(20);
        assertEquals(8, EclipseArmy.minions(p).size());
    }

    /**
     * Advances 1000 ticks, switches to the test class, and replaces any wither with a new one that
     * the player faces; the first alive wither within 8 blocks becomes the target.
     */
    private void take(String id) {
        host.tick(1000);
        host.run("/eclipse secret test " + id);
        host.run("/kill minecraft:wither");
        host.run("/summon minecraft:wither");
        host.run("/tp facing minecraft:wither");
        wither = p.serverLevel().getEntitiesOfClass(WitherBoss.class, new AABB(p.blockPosition()).inflate(8), e -> e.isAlive()).get(0);
    }

    /** The player looks down at the wither's feet, to drop a zone there. */
    private void lookAtFeet() {
        // Pitch is the atan2 of the height difference over the horizontal distance, negated
        // because a positive pitch looks down; a wither 3 blocks below the eyes and 4 away gives
        // 36.87 degrees.
        var d = wither.position().subtract(p.getEyePosition());
        p.setXRot((float) -Math.toDegrees(Math.atan2(d.y, Math.hypot(d.x, d.z))));
        down = true;
    }

    /**
     * before is read ahead of the cast, so the difference is this cast's damage alone; a slot of 0
     * skips the cast.
     */
    private void assertHits(float damage, int slot) {
        float before = wither.getHealth();
        if (slot > 0) assertTrue(cast(slot).startsWith("[action bar] "));
        SecretPathTest.assertHit(damage, before - wither.getHealth());
    }

    /**
     * Joins all reply lines with " | " so callers can match a single string, then advances 10
     * ticks for the cast to take effect.
     */
    private String cast(int slot) {
        if (!down) host.run("/tp facing minecraft:wither");
        down = false;
        List<String> out = host.run("/eclipse cast " + slot);
        host.tick(10);
        return String.join(" | ", out);
    }
}
