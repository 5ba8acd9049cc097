/*
 * Places structures and summons guardians through host commands, then ticks the level and inspects
 * mobs, chat, inventory, boss bars and the config file. mobs, boss and count read the world around
 * the player. awaken forces spawn rolls at six successive 200-tick checks and collects the
 * messages they print. Encounters triggered within one Host stay triggered until the encounters
 * reset command.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import fr.selralor.host.Host;
import java.nio.file.*;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.LongStream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

/** J10, J11, J13, J27-J30, J33-J37: structures, guardian encounters, bosses and rewards, as the host plays them. */
class GuardianEncountersTest {
    private static List<Mob> mobs(Host host, Predicate<Mob> which) {
        // A one-block box grown by 80 on each side, giving a 161-block cube around the player.
        return host.player.serverLevel().getEntitiesOfClass(Mob.class, new AABB(host.player.blockPosition()).inflate(80), which);
    }

    private static Mob boss(Host host) {
        // get(0) throws when no live tagged boss exists, so callers must have one spawned.
        return mobs(host, m -> m.isAlive() && m.getPersistentData().contains("aod_eclipse_boss_site")).get(0);
    }

    private static int count(Host host, String item) {
        var it = BuiltInRegistries.ITEM.get(ResourceLocation.parse(item));
        // Only the main inventory list is summed, not armour or the offhand.
        return host.player.getInventory().items.stream().filter(s -> s.getItem() == it).mapToInt(s -> s.getCount()).sum();
    }

    /** Six 200-tick checks, the level's dice set to roll 0 on a 1/bound chance; the messages seen. */
    private static String awaken(Host host, int bound) {
        String seen = "";
        // Seeds 0, 1, 2 and so on are kept when a new Random's first nextInt(bound) is 0, and the
        // first six are used.
        for (long seed : LongStream.iterate(0, s -> s + 1).filter(s -> new Random(s).nextInt(bound) == 0).limit(6).toArray()) {
            // Advances to the tick just before the next multiple of 200 of the player's tickCount;
            // at tickCount 50 that is 149 ticks, then one more reaches 200.
            host.tick(199 - host.player.tickCount % 200);
            // The seed is set just before the checking tick, so that tick's rolls come from it.
            host.player.serverLevel().random.setSeed(seed);
            host.tick(1);
            // newMessages returns what arrived since the previous call, so nothing is counted
            // twice.
            seen += host.newMessages();
        }
        return seen;
    }

    @Test
    void theFourStructuresLoadAndPlaceTheirFragments() throws Exception {
        Host host = Host.start();
        // The audit's second line must report four registered structures.
        assertTrue(host.run("/eclipse audit").get(1).contains("Structures en registre: 4/4"));
        assertEquals(List.of("Structure aod_eclipse:athalux placee (4 pieces) : BoundingBox[-40, 61, -40 -> 55, 108, 55]"),
                host.run("/place aod_eclipse:athalux"));
        // A structure taller than one template is placed in two layers, spanning heights 63 to
        // 158.
        assertEquals(List.of("Structure aod_eclipse:tour_2 placee (2 pieces) : BoundingBox[-4, 63, -4 -> 43, 158, 43]"),
                host.run("/place aod_eclipse:tour_2"), "a tower taller than one template is placed in two layers");
    }

    @Test
    void athaluxsPatrolOfPillagersCarriesCrossbows() throws Exception {
        Host host = Host.start();
        host.run("/place aod_eclipse:athalux");
        host.tick(120);
        // 120 ticks let the patrol appear; four tagged patrol members must hold crossbows.
        assertEquals(4, mobs(host, m -> m.getPersistentData().getBoolean("eclipse_patrol") && m.getMainHandItem().is(Items.CROSSBOW)).size());
    }

    @Test
    void enteringAStructureWakesItsGuardianOnceAndNotInPeacefulOrCreative() throws Exception {
        Host host = Host.start();
        host.run("/place aod_eclipse:eglise");
        // The player spends 120 ticks in the church at peaceful and 120 more in creative, and
        // neither wakes the guardians.
        host.run("/difficulty peaceful");
        host.tick(120);
        host.run("/difficulty normal");
        host.run("/gamemode creative");
        host.tick(120);
        assertFalse(host.newMessages().toString().contains("reveillent"));
        host.run("/gamemode survival");
        host.tick(120);
        // Survival at normal difficulty wakes them.
        assertTrue(host.newMessages().contains("[Eclipse] L'Eglise : les gardiens se reveillent !"));
        assertInstanceOf(EclipseImportedBoss.class, boss(host));
        assertEquals(EclipseEntities.HOLLOW_KNIGHT.get(), boss(host).getType());
        // Three named escorts and three patrol members appear around the boss.
        assertEquals(3, mobs(host, m -> m.getCustomName().getString().equals("Frere du Caveau")).size());
        assertEquals(3, mobs(host, m -> m.getPersistentData().getBoolean("eclipse_patrol")).size());
        // 360 more ticks inside bring no second awakening.
        host.tick(360);
        assertFalse(host.newMessages().toString().contains("reveillent"));
        // The counter is per dimension, and reset brings it back to 0.
        assertEquals(List.of("[Eclipse] Rencontres declenchees dans cette dimension : 1"), host.run("/eclipse encounters status"));
        host.run("/eclipse encounters reset");
        assertTrue(host.run("/eclipse encounters status").get(0).endsWith(" : 0"));
    }

    @Test
    void theGuardianEngagesTargetsAndStrikesWithTelegraphedAttacks() throws Exception {
        Host host = Host.start();
        // summon starts the church encounter directly, without a placed structure.
        assertEquals(List.of("[Eclipse] Rencontre de test : L'Eglise"), host.run("/eclipse encounters summon eglise"));
        Mob boss = boss(host);
        String seen = "";
        // Up to 40 steps of 20 ticks, stopping at the first step where the player is hurt.
        for (int t = 0; t < 40 && host.player.getHealth() == host.player.getMaxHealth(); t++) {
            host.tick(20);
            seen += host.newMessages();
        }
        assertTrue(seen.contains("Le Prieur des Tombes prépare : "), seen);
        assertTrue(host.player.getHealth() < host.player.getMaxHealth());
        assertTrue(boss.getMaxHealth() > 1000, "engaged and balanced: " + boss.getMaxHealth());
        assertSame(host.player, boss.getTarget());
        assertFalse(((EclipseImportedBoss) boss).castVisual().isEmpty());
    }

    @Test
    void nearbyGuardiansShowAPurpleBarUntilFarOrStopped() throws Exception {
        Host host = Host.start();
        host.run("/eclipse encounters summon eglise");
        host.tick(20);
        // The bar shows the guardian's health percentage in purple.
        assertEquals(List.of("[barre de boss] Le Prieur des Tombes 100% (purple)"), host.run("bossbars"));
        Mob boss = boss(host);
        host.run("/damage aod_eclipse:hollow_knight 300");
        host.tick(20);
        List<String> bars = host.run("bossbars"); // after the phase message that a critical hit may bring
        // The percentage is Math.round(health / max * 100); for example, 900 of 1200 gives 75%.
        assertTrue(bars.get(bars.size() - 1).endsWith(" " + Math.round(boss.getHealth() / boss.getMaxHealth() * 100) + "% (purple)"));
        // After host.stop no bar is listed, and after moving to 200 64 0 none comes back.
        host.stop();
        assertEquals(List.of(), host.run("bossbars"));
        host.tick(20);
        host.run("/tp 200 64 0");
        host.tick(20);
        assertEquals(List.of(), host.run("bossbars"));
    }

    @Test
    void aGuardiansDeathPaysCodexSagaLootShardsAndXpAndEndsItsEscorts() throws Exception {
        Host host = Host.start();
        host.run("/eclipse encounters summon eglise");
        int shards = EclipseStatsData.shards(host.player);
        host.tick(20);
        host.player.getRandom().setSeed(1); // no critical hit: a phase past 3 calls no escort
        // One hit of 60% of max health pushes the fight into a later phase, which brings escorts.
        host.run("/damage aod_eclipse:hollow_knight " + (int) (boss(host).getMaxHealth() * 0.6));
        host.tick(10);
        // Escorts carry eclipse_mech_summoner in their persistent data.
        Predicate<Mob> escort = m -> m.isAlive() && m.getPersistentData().contains("eclipse_mech_summoner");
        assertFalse(mobs(host, escort).isEmpty());
        List<String> kill = host.run("/kill aod_eclipse:hollow_knight");
        assertTrue(kill.containsAll(List.of("[Eclipse] Premiere victoire : trophee unique de Le Prieur des Tombes !",
                "[Eclipse] Materiau de Faux du Prieur obtenu (1).", "[Eclipse] Victoire contre Le Prieur des Tombes : +35 Eclats d'enchantement !")), kill.toString());
        // Killing the guardian also removes every escort.
        assertEquals(List.of(), mobs(host, escort));
        assertEquals(1, count(host, "aod_eclipse:trophee_eglise"));
        assertEquals(1, count(host, "aod_eclipse:essence_caveau"));
        // The announced 35 shards plus at least 16 more; >= allows extra.
        assertTrue(EclipseStatsData.shards(host.player) >= shards + 35 + 16);
        assertTrue(host.player.experienceLevel > 0);
        List<String> codex = host.run("/eclipse codex");
        assertTrue(codex.containsAll(List.of(" - Le Prieur des Tombes : 1 victoire(s)", "[Eclipse] Trophées debloques : 1/4")), codex.toString());
        // status prints exactly the same lines as codex.
        assertEquals(codex, host.run("/eclipse status"));
        assertTrue(host.run("/eclipse saga status").contains(" - [OK] Le premier Gardien tombe"));
    }

    @Test
    void wildGuardiansAndDragonHuntsWakeOncePerRegionAndPay() throws Exception {
        Host host = Host.start();
        host.run("/xp 30");
        // Meadow is used for the wild guardian, badlands later for the dragon hunt.
        host.run("/fillbiome minecraft:meadow");
        // Bound 360 for wild guardians and 480 for dragon hunts.
        assertTrue(awaken(host, 360).contains("[Eclipse] Un gardien sauvage s'eveille : "));
        assertTrue(host.run("/kill aod_eclipse:aergia_wingwalker").contains("[Eclipse] Gardien sauvage vaincu : +70 Eclats."));
        // A second round in the same region wakes nothing.
        assertFalse(awaken(host, 360).contains("s'eveille"), "once per region");
        host.run("/fillbiome minecraft:badlands");
        assertTrue(awaken(host, 480).contains("[Eclipse] Une presence draconique s'eveille dans la region !"));
        assertTrue(host.run("/kill aod_eclipse:fire_dragon").contains("[Eclipse] Chasse draconique accomplie : +70 Eclats et coeur de dragon."));
        assertEquals(1, count(host, "aod_eclipse:coeur_dragon_feu"));
        assertTrue(host.run("/eclipse saga status").contains(" - [OK] Le Brasier ancestral"));
        assertFalse(awaken(host, 480).contains("draconique"), "once per region");
    }

    @Test
    void bossesWearTheirLevelFromTheConfigFile() throws Exception {
        Host host = Host.start();
        host.run("/summon minecraft:wither");
        host.tick(80);
        // After 80 ticks, the level file lists minecraft:wither at 65, and the wither's name
        // carries [Niv. 65].
        assertTrue(Files.readString(Path.of("config", "aod_eclipse_boss_levels.json")).contains("\"minecraft:wither\": 65"));
        assertTrue(mobs(host, m -> m.getType() == EntityType.WITHER).get(0).getCustomName().getString().startsWith("[Niv. 65] "));
    }
}
