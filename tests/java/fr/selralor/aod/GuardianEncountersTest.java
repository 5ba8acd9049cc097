package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import fr.selralor.host.Host;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.LongStream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

/** J27-J37: the four structures, their guardian encounters, the bosses and their rewards, as the host plays them. */
class GuardianEncountersTest {
    private static <T extends Mob> List<T> mobs(Host host, Class<T> kind, Predicate<T> which) {
        return host.player.serverLevel().getEntitiesOfClass(kind, new AABB(host.player.blockPosition()).inflate(80), which);
    }

    private static Mob boss(Host host) {
        return mobs(host, Mob.class, m -> m.isAlive() && m.getPersistentData().contains("aod_eclipse_boss_site")).get(0);
    }

    private static int count(Host host, String item) {
        var it = BuiltInRegistries.ITEM.get(ResourceLocation.parse(item));
        int n = 0;
        for (int i = 0; i < host.player.getInventory().getContainerSize(); i++) {
            ItemStack s = host.player.getInventory().getItem(i);
            if (s.getItem() == it) n += s.getCount();
        }
        return n;
    }

    /** Plays the 200-tick checks with the level's dice set to roll 0 on a 1/bound chance; the messages seen meanwhile. */
    private static String awaken(Host host, int bound) {
        StringBuilder seen = new StringBuilder();
        for (long seed : LongStream.iterate(0, s -> s + 1).filter(s -> new Random(s).nextInt(bound) == 0).limit(6).toArray()) {
            host.tick(199 - host.player.tickCount % 200);
            host.player.serverLevel().random.setSeed(seed);
            host.tick(1);
            host.newMessages().forEach(m -> seen.append(m).append('\n'));
        }
        return seen.toString();
    }

    @Test
    void theFourStructuresLoadAndPlaceTheirFragments() throws Exception {
        Host host = Host.start();
        assertTrue(host.run("/eclipse audit").get(1).contains("Structures en registre: 4/4"));
        assertInstanceOf(EclipseNaturalStructure.class, host.server.registryAccess().registryOrThrow(Registries.STRUCTURE)
                .get(ResourceLocation.fromNamespaceAndPath("aod_eclipse", "athalux")));
        assertEquals(List.of("Structure aod_eclipse:athalux placee (4 pieces) : BoundingBox[-40, 61, -40 -> 55, 108, 55]"),
                host.run("/place aod_eclipse:athalux"));
    }

    @Test
    void enteringAStructureWakesItsGuardianOnceAndNotInPeacefulOrCreative() throws Exception {
        Host host = Host.start();
        host.run("/place aod_eclipse:eglise");
        host.run("/difficulty peaceful");
        host.tick(120);
        host.run("/difficulty normal");
        host.run("/gamemode creative");
        host.tick(120);
        assertFalse(host.newMessages().toString().contains("reveillent"));
        host.run("/gamemode survival");
        host.tick(120);
        assertTrue(host.newMessages().contains("[Eclipse] L'Eglise : les gardiens se reveillent !"));
        Mob boss = boss(host);
        assertInstanceOf(EclipseImportedBoss.class, boss);
        assertEquals(EclipseEntities.HOLLOW_KNIGHT.get(), boss.getType());
        assertEquals(3, mobs(host, WitherSkeleton.class, m -> m.getCustomName().getString().equals("Frere du Caveau")).size());
        assertEquals(EclipsePatrolRules.patrolSize("eglise"), mobs(host, Mob.class, m -> m.getPersistentData().getBoolean("eclipse_patrol")).size());
        host.tick(360);
        assertFalse(host.newMessages().toString().contains("reveillent"));
        assertEquals(List.of("[Eclipse] Rencontres declenchees dans cette dimension : 1"), host.run("/eclipse encounters status"));
        host.run("/eclipse encounters reset");
        assertEquals(List.of("[Eclipse] Rencontres declenchees dans cette dimension : 0"), host.run("/eclipse encounters status"));
    }

    @Test
    void theGuardianEngagesTargetsAndStrikesWithTelegraphedAttacks() throws Exception {
        Host host = Host.start();
        assertEquals(List.of("[Eclipse] Rencontre de test : L'Eglise"), host.run("/eclipse encounters summon eglise"));
        Mob boss = boss(host);
        String seen = "";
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
        assertEquals(List.of("[barre de boss] Le Prieur des Tombes 100% (purple)"), host.run("bossbars"));
        Mob boss = boss(host);
        host.run("/damage aod_eclipse:hollow_knight 300");
        host.tick(20);
        assertEquals(List.of("[barre de boss] Le Prieur des Tombes " + Math.round(boss.getHealth() / boss.getMaxHealth() * 100) + "% (purple)"),
                host.run("bossbars"));
        host.stop();
        assertEquals(List.of(), host.run("bossbars"));
        host.tick(20);
        host.run("/tp 200 64 0");
        host.tick(20);
        assertEquals(List.of(), host.run("bossbars"));
    }

    @Test
    void aGuardiansDeathPaysCodexSagaLootShardsAndXp() throws Exception {
        Host host = Host.start();
        host.run("/eclipse encounters summon eglise");
        int shards = EclipseStatsData.shards(host.player);
        host.tick(20);
        host.run("/damage aod_eclipse:hollow_knight " + (int) (boss(host).getMaxHealth() * 0.6));
        host.tick(10);
        Predicate<Mob> escort = m -> m.isAlive() && m.getPersistentData().contains("eclipse_mech_summoner");
        assertFalse(mobs(host, Mob.class, escort).isEmpty());
        List<String> kill = host.run("/kill aod_eclipse:hollow_knight");
        assertTrue(kill.contains("[Eclipse] Premiere victoire : trophee unique de Le Prieur des Tombes !"), kill.toString());
        assertTrue(kill.contains("[Eclipse] Materiau de Faux du Prieur obtenu (1)."));
        assertTrue(kill.contains("[Eclipse] Victoire contre Le Prieur des Tombes : +35 Eclats d'enchantement !"));
        assertEquals(List.of(), mobs(host, Mob.class, escort));
        assertEquals(1, count(host, "aod_eclipse:trophee_eglise"));
        assertEquals(1, count(host, "aod_eclipse:essence_caveau"));
        assertTrue(EclipseStatsData.shards(host.player) >= shards + 35 + 16);
        assertTrue(host.player.experienceLevel > 0);
        List<String> codex = host.run("/eclipse codex");
        assertTrue(codex.contains(" - Le Prieur des Tombes : 1 victoire(s)") && codex.contains("[Eclipse] Trophées debloques : 1/4"), codex.toString());
        assertEquals(codex, host.run("/eclipse status"));
        assertTrue(host.run("/eclipse saga status").contains(" - [OK] Le premier Gardien tombe"));
    }

    @Test
    void wildGuardiansAndDragonHuntsWakeOncePerRegionAndPay() throws Exception {
        Host host = Host.start();
        host.run("/xp 30");
        host.run("/fillbiome minecraft:meadow");
        assertTrue(awaken(host, 360).contains("[Eclipse] Un gardien sauvage s'eveille : "));
        assertTrue(host.run("/kill aod_eclipse:aergia_wingwalker").contains("[Eclipse] Gardien sauvage vaincu : +70 Eclats."));
        assertFalse(awaken(host, 360).contains("s'eveille"), "once per region");
        host.run("/fillbiome minecraft:badlands");
        assertTrue(awaken(host, 480).contains("[Eclipse] Une presence draconique s'eveille dans la region !"));
        assertTrue(host.run("/kill aod_eclipse:fire_dragon").contains("[Eclipse] Chasse draconique accomplie : +70 Eclats et coeur de dragon."));
        assertEquals(1, count(host, "aod_eclipse:coeur_dragon_feu"));
        assertFalse(awaken(host, 480).contains("draconique"), "once per region");
        host.run("/xp 29");
        host.run("/tp 1000 64 0");
        assertFalse(awaken(host, 480).contains("draconique"), "level 30 needed");
    }

    @Test
    void bossesWearTheirLevelFromTheConfigFile() throws Exception {
        Host host = Host.start();
        host.run("/summon minecraft:wither");
        host.tick(80);
        assertTrue(Files.readString(Path.of("config", "aod_eclipse_boss_levels.json")).contains("\"minecraft:wither\": 65"));
        Mob wither = mobs(host, Mob.class, m -> m.getType() == net.minecraft.world.entity.EntityType.WITHER).get(0);
        assertTrue(wither.getCustomName().getString().startsWith("[Niv. 65] "), wither.getCustomName().getString());
    }
}
