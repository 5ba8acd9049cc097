/*
 * Plays quest paths through QuestPlayer and checks what follows. Goals of several paths complete
 * without activating a secret class or touching another path. After 31 steps of the ombres path
 * the ascension is announced and ombres becomes the active class, yet powers, slots and relics
 * stay locked until their own steps. A hand-posted login event then clears an invalid status while
 * keeping quests and builds.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import fr.selralor.host.Host;
import java.util.List;
import net.minecraft.world.entity.EquipmentSlot;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

/** 002: the goals of the other paths, the ascension at step 31 with its gates and the login checks. */
class AscensionGatesTest {
    @Test
    void rangedTameNightSnowBlazeNetherAndEndGoals() throws Exception {
        Host host = Host.start();
        // Every message seen while playing is gathered, so the step-0 lore line can be searched
        // for across all paths.
        List<String> seen = QuestPlayer.play(host, "oeil", 2);
        seen.addAll(QuestPlayer.play(host, "betes", 3));
        seen.addAll(QuestPlayer.play(host, "crepuscule", 1));
        seen.addAll(QuestPlayer.play(host, "infini", 26));
        seen.addAll(QuestPlayer.play(host, "flammes", 7));
        // The zero path runs on a separate fresh host, so its goals do not mix with this player's
        // progress.
        seen.addAll(QuestPlayer.play(Host.start(), "zero", 1));
        // After play(host, "infini", 26), step 26 of that path is claimed.
        assertTrue(EclipseQuests.claimed(host.player, EclipseQuestCatalog.path("infini").get(26)));
        assertTrue(seen.stream().anyMatch(s -> s.startsWith("[Eclipse - ")), "the lore line of step 0");
        assertNull(EclipseSecrets.active(host.player));
        assertEquals(0, EclipseQuests.progress(host.player, EclipseQuestCatalog.path("destruction").get(0)), "not the Knight's path");
    }

    @Test
    void ascensionLocksPowersAndRelicsUntilTheirSteps() throws Exception {
        Host host = Host.start();
        List<String> seen = QuestPlayer.play(host, "ombres", 31);
        assertTrue(seen.contains("[Eclipse] ✦ Joueur a atteint l'ascension : Monarque des Ombres !"));
        assertEquals("ombres", EclipseSecrets.active(host.player).id());
        assertEquals(List.of("[Eclipse] Pouvoir verrouille : termine son epreuve de Regne dans E > Quetes."), host.run("/eclipse cast 1"));
        // Selecting a locked slot prints nothing at all.
        assertEquals(List.of(), host.run("/eclipse select 2"));
        assertEquals(List.of("[Eclipse] Termine toutes les epreuves du Regne pour reclamer les cinq reliques."), host.run("/eclipse relic claim ombres"));
        host.run("/item replace entity @s armor.head with aod_eclipse:relique_ombres_casque");
        // One tick is enough for the check that strips a relic of a locked stage from the head
        // slot.
        host.tick(1);
        assertTrue(host.player.getItemBySlot(EquipmentSlot.HEAD).isEmpty(), "a relic of a locked stage is taken off");
        host.run("/eclipse quest reset");
        // Posting the login event by hand runs the login checks. After the quest reset, the status
        // is reported as invalid TEST and removed, while quests and constructions are kept.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(host.player));
        assertEquals(List.of("[Eclipse] Ancien statut TEST non valide supprime. Les quetes et les constructions sont conservees."), host.newMessages());
        assertEquals("", EclipseSecrets.discoveries(host.player));
        assertEquals(List.of("[Eclipse] Aucune classe secrète découverte et active."), host.run("/eclipse cast"));
    }
}
