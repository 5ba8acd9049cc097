/*
 * Plays the ombres path once for the whole class through QuestPlayer, then checks what it produced
 * and the powers it unlocked. The shared host, player and messages carry state between tests:
 * army, mana, cooldowns and worn relics stay as the last test left them. Tests that need a clean
 * player start their own Host. The helpers say, cast, wear and enemies wrap the shared host, and
 * assertHit allows for a critical hit.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import fr.selralor.host.Host;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The ombres path played as a Necromancer (J20, J21, J24), then its powers, army, relics and passives (J17, J22, J23, J18). */
class SecretPathTest {
    static Host host;
    static ServerPlayer p;
    static List<String> seen;

    @BeforeAll
    static void playTheOmbresPath() throws Exception {
        host = Host.start();
        p = host.player;
        // Runs once for the class; its messages and the resulting player state feed the tests that
        // use the shared host.
        seen = QuestPlayer.play(host, "ombres", 99);
    }

    @Test
    void thePathAwakensTheMonarchAndHandsOutItsRelics() {
        assertEquals(1, seen.stream().filter(s -> s.startsWith("[Eclipse] ASCENSION : Monarque des Ombres !")).count());
        for (int piece = 1; piece <= 5; piece++) assertTrue(seen.contains("[Eclipse] Relique acquise : ombres / piece " + piece + "/5"));
        assertEquals("ombres", EclipseSecrets.active(p).id());
        // Completion messages must outnumber the path's own quests, not merely equal them.
        assertTrue(seen.stream().filter(s -> s.startsWith("[Eclipse] Quete ") && s.contains(" terminee : ")).count() > EclipseQuestCatalog.path("ombres").size());
        // Only a lower bound: the player must hold at least the shards the path's quests pay out.
        assertTrue(EclipseStatsData.shards(p) >= EclipseQuestCatalog.path("ombres").stream().mapToInt(EclipseQuestCatalog.Quest::shards).sum());
        assertTrue(p.getInventory().items.stream().anyMatch(s -> s.getItem() == EclipseRelics.weapon("ombres")));
    }

    @Test
    void questStatusAndReset() throws Exception {
        // A fresh host, so quest counters start at zero and the shared ombres player is left
        // alone.
        Host fresh = Host.start();
        fresh.run("/summon minecraft:husk");
        fresh.run("/kill minecraft:husk");
        // One husk kill moves the first general quest to 1 of 12, and after the reset it reads 0
        // of 12.
        assertTrue(fresh.run("/eclipse quest status").get(0).startsWith("Normale / general : Premiers pas 1/12"));
        assertEquals(List.of("[Eclipse] Progression des quetes remise a zero (debug)."), fresh.run("/eclipse quest reset"));
        assertTrue(fresh.run("/eclipse quest status").get(0).startsWith("Normale / general : Premiers pas 0/12"));
    }

    @Test
    void shadowArmyPowers() {
        host.run("/eclipse army follow");
        // If shadows are out after the wait, slot 2 recalls them, so the check after it sees none;
        // casting slot 2 again deploys as many as both the deployed limit and the roster allow.
        host.tick(1200);
        if (!EclipseArmy.minions(p).isEmpty()) cast(2, 45);
        assertTrue(EclipseArmy.minions(p).isEmpty());
        cast(2, 60);
        assertEquals(Math.min(EclipseQuests.deployedLimit(p), EclipseArmy.list(p, "army").size()), EclipseArmy.minions(p).size());
        assertTrue(say("/kill minecraft:zombie").endsWith(" PV"), "friendly fire is cancelled");
        // AWAKE: roster limit 96 with five relic stages; mana 12 and cooldown 3 s less 2 % and 2.5 % a stage
        host.run("/summon minecraft:husk");
        host.run("/kill minecraft:husk");
        int mana = EclipseCombatData.mana(p), roster = EclipseArmy.list(p, "army").size();
        assertTrue(cast(1, 0).contains("(" + (roster + 1) + "/96)"));
        // Mana 12 less 2 % for each of five stages is 12 × 0.90 = 10.8, which the check expects as
        // 11.
        assertEquals(mana - 11, EclipseCombatData.mana(p));
        host.tick(10);
        // 10 ticks after the first cast, the slot is still cooling down: 3 s less 12.5 % is 2.625
        // s, shown in the message as 3 s.
        assertTrue(cast(1, 10).endsWith("[Eclipse] Recharge : 3 s."));
        mana = EclipseCombatData.mana(p);
        cast(3, 0);
        assertEquals(mana - 18, EclipseCombatData.mana(p));
        assertEquals(22, EclipseCombatData.seconds(p, "ombres", 2));
        host.tick(20);
        assertTrue(EclipseArmy.minions(p).get(0).hasEffect(MobEffects.DAMAGE_BOOST), "the domain strengthens the shadows");
        host.run("/summon minecraft:skeleton");
        host.run("/tp facing minecraft:skeleton");
        cast(5, 10);
        // A skeleton starts at 20 health, so what it lost is 8, or 12 on a critical.
        assertHit(8, 20 - enemies().get(0).getHealth());
        assertTrue(enemies().get(0).hasEffect(MobEffects.LEVITATION));
        host.run("/tp facing minecraft:zombie");
        // The aimed shadow's position is read before slot 4, so the swap can be checked against
        // where it stood.
        var there = EclipseArmy.aimedMinion(p, "shadow").position();
        cast(4, 10);
        assertTrue(p.position().distanceTo(there) < 3, "exchange");
        host.run("/tp facing minecraft:zombie");
        cast(6, 10);
        // Slot 6 marks exactly one minion with the eclipse_shadow_general flag and renames it.
        List<Mob> generals = EclipseArmy.minions(p).stream().filter(m -> m.getPersistentData().getBoolean("eclipse_shadow_general")).toList();
        assertEquals(1, generals.size());
        assertTrue(generals.get(0).getName().getString().startsWith("Général — "));
        // the general's strike sends a spectral wave at the enemies around its target
        host.run("/summon minecraft:skeleton");
        List<Skeleton> two = enemies();
        // The second skeleton is placed 1 block from the first, inside the wave. The general's
        // 2-damage strike on the first must then cost the second 8, or 12 on a critical.
        two.get(1).moveTo(two.get(0).getX() + 1, two.get(0).getY(), two.get(0).getZ(), 0, 0);
        float before = two.get(1).getHealth();
        two.get(0).hurt(generals.get(0).damageSources().mobAttack(generals.get(0)), 2);
        assertHit(8, before - two.get(1).getHealth());
        // second darkness brings a fallen shadow back after 5 s
        host.tick(1000);
        assertTrue(cast(7, 0).contains("[action bar] Seconde Obscurité"));
        Mob fallen = EclipseArmy.minions(p).get(0);
        fallen.hurt(two.get(0).damageSources().mobAttack(two.get(0)), 5000);
        host.tick(120);
        // The fallen shadow's roster entry is found through its army_id. After 120 ticks, which is
        // 6 s and past the 5 s return, the old mob is dead and the entity id in the entry must
        // resolve to a living mob.
        CompoundTag soldier = EclipseArmy.list(p, "army").stream().map(t -> (CompoundTag) t)
                .filter(t -> t.getString("id").equals(fallen.getPersistentData().getString("army_id"))).findFirst().orElseThrow();
        assertTrue(!fallen.isAlive() && p.serverLevel().getEntity(soldier.getUUID("entity")) instanceof Mob back && back.isAlive());
        // A long wait before the ultimate is selected from slot 8 and cast.
        host.tick(1200);
        assertEquals("[Eclipse] Sélection : ULTIME — Marche des Monarques", say("/eclipse select 8"));
        assertTrue(say("/eclipse cast").contains("ULTIME"));
        assertTrue(EclipseCombat.effectActive(p, "march"));
        assertEquals("[Eclipse] Invocations : gardez votre position.", say("/eclipse army stay"));
        host.run("/dimension nether");
        assertTrue(EclipseArmy.minions(p).isEmpty(), "a change of dimension recalls the army");
        host.run("/dimension overworld");
    }

    @Test
    void relicSetBonusesLockedRelicsAndPassives() {
        assertEquals("[Eclipse] Ensemble actif : Monarque des Ombres | pieces 0/5", say("/eclipse relic info"));
        // A chestplate counts as a piece, but a helmet held in the main hand does not, so the set
        // reads 1/5.
        wear("armor.chest plastron", "weapon.mainhand casque");
        assertEquals("[Eclipse] Ensemble actif : Monarque des Ombres | pieces 1/5", say("/eclipse relic info"), "a helmet in the hand is no piece");
        wear("armor.head casque");
        // Pieces of the zero class are forced into the feet and hand slots; 40 ticks later both
        // slots must be empty, and the ombres count is unchanged at 2/5.
        host.run("/item replace entity @s armor.feet with aod_eclipse:relique_zero_bottes");
        host.run("/item replace entity @s weapon.mainhand with aod_eclipse:relique_zero_arme");
        host.tick(40);
        assertTrue(p.getItemBySlot(EquipmentSlot.FEET).isEmpty() && p.getMainHandItem().isEmpty(), "another class's relics are taken off and stay off");
        assertEquals("[Eclipse] Ensemble actif : Monarque des Ombres | pieces 2/5", say("/eclipse relic info"));
        // With two ombres pieces, max health is 40, and a 10-damage hit from full costs 8.5,
        // leaving 31.5.
        assertEquals(40, p.getMaxHealth(), 0.01);
        p.setHealth(40);
        host.run("/summon minecraft:skeleton");
        p.hurt(enemies().get(0).damageSources().mobAttack(enemies().get(0)), 10);
        assertEquals(31.5, p.getHealth(), 0.01);
        wear("armor.legs jambieres", "armor.feet bottes", "weapon.mainhand arme");
        host.tick(20);
        // The modifiers are looked up by their resource ids, so these checks depend on those ids
        // staying as written.
        assertEquals(0.4, p.getAttribute(Attributes.ATTACK_DAMAGE).getModifier(ResourceLocation.parse("aod_eclipse:relic_attack")).amount(), 1e-9);
        assertEquals(0.2, p.getAttribute(Attributes.MOVEMENT_SPEED).getModifier(ResourceLocation.parse("aod_eclipse:relic_speed")).amount(), 1e-9);
        assertTrue(p.hasEffect(MobEffects.NIGHT_VISION), "relic-stage passive of the ombres");
        // A set can be claimed once, and claiming zero is refused because this player has not
        // discovered that class.
        assertEquals("[Eclipse] Cinq reliques debloquees : ombres", say("/eclipse relic claim ombres"));
        assertEquals("[Eclipse] Ensemble deja recupere : ombres", say("/eclipse relic claim ombres"));
        assertEquals("[Eclipse] Decouvre d'abord la classe zero.", say("/eclipse relic claim zero"));
    }

    @Test
    void aRelicPassiveCheckedEvery60TicksNeverLapses() throws Exception {
        Host fresh = Host.start();
        // A fresh host ascended into destruction. After 60 ticks, resistance must hold on every
        // one of the next 180 ticks, three 60-tick check periods, so a lapse between two checks
        // would show up as a failed tick.
        ClientScreensTest.ascend(fresh, "destruction");
        fresh.tick(60);
        for (int t = 0; t < 180; t++, fresh.tick(1)) assertTrue(fresh.player.hasEffect(MobEffects.DAMAGE_RESISTANCE), "tick " + t);
    }

    /** The last message a typed line gave. */
    private static String say(String line) {
        // The host must answer at least one line; the last one is returned.
        List<String> out = host.run(line);
        return out.get(out.size() - 1);
    }

    private static String cast(int slot, int ticks) {
        // Joins every answer with " | " so contains and endsWith can look at all of them, then
        // lets the given ticks pass after the cast.
        String out = String.join(" | ", host.run("/eclipse cast " + slot));
        host.tick(ticks);
        return out;
    }

    /** The resonance gives the player's hits a 5 % chance of a critical ×1.5. */
    static void assertHit(float damage, float lost) {
        // A loss within 0.01 of the damage or of 1.5 times it passes: damage 8 accepts a loss of 8
        // or 12.
        assertTrue(Math.abs(lost - damage) < 0.01 || Math.abs(lost - damage * 1.5f) < 0.01, "lost " + lost);
    }

    private static void wear(String... pieces) {
        // "armor.head casque" becomes "/item replace entity @s armor.head with
        // aod_eclipse:relique_ombres_casque".
        for (String piece : pieces) host.run("/item replace entity @s " + piece.replace(" ", " with aod_eclipse:relique_ombres_"));
    }

    private static List<Skeleton> enemies() {
        // Living skeletons within 16 blocks of the player's block, leaving out any the combat
        // world reports as a summon, so raised shadows are not taken for enemies.
        return p.serverLevel().getEntitiesOfClass(Skeleton.class, new AABB(p.blockPosition()).inflate(16), e -> e.isAlive() && !EclipseCombatWorld.summon(e));
    }
}
