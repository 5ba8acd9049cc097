/*
 * Runs the client through the host's key, click, scroll, esc, inventory and screen commands. It
 * checks the screens that open, the text they draw and the commands sent to the server. ascend
 * writes the attachments that finished quests would leave: the active secret, its discovery
 * string, and the same progress string under two keys. This lets a test reach the secret screens
 * without playing the quests. screen joins the host's dump of the open screen, whose text and
 * button lines carry x, y coordinates, and the click coordinates below aim at those positions.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import fr.selralor.host.Host;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;

/** J40-J44: key mappings, the inventory replacement, the RPG menu, the secret class catalogue and the powers screen. */
class ClientScreensTest {
    /**
     * ombres is the default path, used by the tests that need powers.
     */
    static void ascend(Host host) { ascend(host, "ombres"); }

    /** Gives the player a secret path as its quests would: every step claimed, discovered, active. */
    @SuppressWarnings("unchecked")
    static void ascend(Host host, String path) {
        StringBuilder quests = new StringBuilder();
        // Each quest becomes id:target:1; for example, a quest q1 with target 3 gives "q1:3:1;".
        for (EclipseQuestCatalog.Quest q : EclipseQuestCatalog.path(path)) quests.append(q.id()).append(':').append(q.target()).append(":1;");
        // discover("", path) starts from an empty discovery string and adds only this path.
        for (String[] data : new String[][] {{"active_secret", path}, {"secret_discoveries", SecretClasses.discover("", path)},
                {"quest_progress_v410", quests.toString()}, {"quest_progress_v422", quests.toString()}}) {
            // Each attachment type is looked up by id in the NeoForge registry; an id that finds
            // no type is skipped by the null check.
            AttachmentType<String> type = (AttachmentType<String>) NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.fromNamespaceAndPath("aod_eclipse", data[0]));
            if (type != null) host.player.setData(type, data[1]);
        }
    }

    static String screen(Host host) { return String.join("\n", host.run("screen")); }
    /**
     * The commands the client has sent, in order, accumulated on the connection over the whole
     * test.
     */
    static List<String> sent() { return Minecraft.getInstance().player.connection.sentCommands; }

    @Test
    void keysCastSelectAndOpenTheMenu() throws Exception {
        Host host = Host.start();
        // The expected list gives the registered mappings in order: menu, codex, cast, next.
        assertEquals(List.of("key.aod_eclipse.menu", "key.aod_eclipse.codex", "key.aod_eclipse.cast", "key.aod_eclipse.next"),
                Host.KEYS.stream().map(KeyMapping::getName).toList());
        // By default, R casts and H selects the next power.
        assertTrue(EclipseClient.CAST_POWER.matches('R', 0) && EclipseClient.NEXT_POWER.matches('H', 0));
        host.run("key key.aod_eclipse.cast");
        // Without an active secret, the cast key sends nothing.
        assertEquals(List.of(), sent(), "no power without an active secret");
        ascend(host);
        // The next key moves the selection from 0 to index 1, Réserve obscure.
        assertTrue(String.join("\n", host.run("key key.aod_eclipse.next")).contains("Sélection : Réserve obscure"));
        assertEquals(1, EclipseCombatData.selected(host.player));
        host.run("key key.aod_eclipse.cast");
        // Cast sends select with the 1-based number (2 for index 1), then cast with no argument.
        assertEquals(List.of("eclipse select 2", "eclipse cast"), sent());
        assertEquals(List.of("[host] ecran ouvert : EclipsePagesScreen"), host.run("key key.aod_eclipse.menu"));
        assertTrue(screen(host).contains("FICHE D'AVENTURIER"));
        host.run("key key.aod_eclipse.cast");
        // Still two commands, because the cast key was ignored while EclipsePagesScreen was open.
        assertEquals(2, sent().size(), "keys do nothing while a screen is open");
        host.run("esc");
        host.run("key key.aod_eclipse.codex");
        assertTrue(screen(host).contains("CODEX DES GARDIENS"));
    }

    @Test
    void inventoryKeyOpensTheRpgMenuPerConfig() throws Exception {
        Host host = Host.start();
        // With REPLACE_INVENTORY on, the inventory key opens RPGScreen instead of the vanilla
        // inventory.
        assertEquals(List.of("[host] ecran ouvert : RPGScreen"), host.run("inventory"));
        host.run("esc");
        // The config value is shared across tests, so the finally block puts true back.
        EclipseClientConfig.REPLACE_INVENTORY.set(false);
        try {
            assertEquals(List.of("[host] ecran ouvert : InventoryScreen"), host.run("inventory"));
        } finally {
            EclipseClientConfig.REPLACE_INVENTORY.set(true);
        }
    }

    @Test
    void rpgMenuTabsShowThePlayerAndTheirButtonsAct() throws Exception {
        Host host = Host.start();
        host.run("/give minecraft:iron_sword");
        // 500 shards to spend later on the STATS tab.
        EclipseStatsData.shards(host.player, 500);
        host.run("key key.aod_eclipse.menu");
        // The first tab shows the player's name, Joueur, at 236,147.
        assertTrue(screen(host).contains("text 236 147 \"Joueur\""));
        // Tabs on row y 100: 198 equipment, 258 INV., 318 skills, 378 quests, 438 stats.
        host.run("click 198 100");
        assertTrue(screen(host).contains("item 384 194 minecraft:iron_sword"));
        // This click opens a popup whose text includes BOUGER LA SOURIS.
        host.run("click 200 288");
        assertTrue(screen(host).contains("BOUGER LA SOURIS"));
        host.run("esc");
        assertTrue(screen(host).contains("EQUIPEMENT ACTUEL"), "ESC closes the popup first");
        host.run("click 378 100");
        // The closing quote and newline match the heading as a whole text line.
        assertTrue(screen(host).contains("AVENTURE PRINCIPALE\"\n"));
        // Scrolling by -3 over the list moves the first quest, Premiers pas, out of view.
        host.run("scroll 300 200 -3");
        assertFalse(screen(host).contains("Premiers pas"), "the quest list scrolled");
        host.run("click 508 150");
        assertFalse(screen(host).contains("AVENTURE PRINCIPALE\"\n"), "next quest page");
        host.run("click 438 100");
        assertTrue(screen(host).contains("ECLATS : 500"));
        // Raising Precision mortelle to 1/10 costs 15 shards, from 500 to 485.
        assertTrue(String.join("\n", host.run("click 213 192")).contains("[Resonance] Precision mortelle 1/10"));
        assertTrue(screen(host).contains("ECLATS : 485"));
        host.run("click 515 68");
        assertTrue(screen(host).contains("CODEX DES GARDIENS"), "the larger STATS panel moves the tabs");
        assertEquals(List.of("[host] ecran ouvert : RPGScreen"), host.run("click 258 100"), "INV. swaps the wrapper for the inventory");
        assertEquals(List.of("[host] ecran ouvert : EclipsePagesScreen"), host.run("click 380 65"));
        assertTrue(screen(host).contains("CLASSE AOD >"));
        host.run("esc");
        // With no popup open, one esc closes the menu entirely.
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void skillsTabLearnsEquipsAscendsAndSpecialisesThroughAgeOfDragons() throws Exception {
        Host host = Host.start();
        // Class level 25 and 12 points, which exactly pay for the four skills three times each.
        for (String line : List.of("/aod set class Necromancer", "/aod set classlevel 25", "/aod set points 12", "key key.aod_eclipse.menu", "click 318 100"))
            host.run(line);
        assertTrue(screen(host).contains("PTS : 12"));
        // Four plus buttons, clicked three times each: 12 points, leaving PTS : 0.
        for (String plus : List.of("237 192", "373 192", "509 192", "237 236"))
            for (int i = 0; i < 3; i++) host.run("click " + plus);
        assertTrue(screen(host).contains("PTS : 0"));
        // Clicking the second skill makes it the active skill, 2.
        assertTrue(String.join("\n", host.run("click 300 180")).contains("Competence active : 2"));
        assertTrue(String.join("\n", host.run("click 150 128")).contains("[Age of Dragons] Screen opened: Classes"));
        // 460,130 opens the class card, and 430,200 brings up the pact panel.
        host.run("click 460 130");
        host.run("click 430 200");
        assertTrue(screen(host).contains("VALIDER LE PACTE"));
        // Class level 25 and four skills at 3 line up with the 25, 4, 3 of the MONARQUE DES AMES
        // pact record in ClassAndCombatRulesTest.
        assertTrue(String.join("\n", host.run("click 490 320")).contains("Pacte debloque : MONARQUE DES AMES"));
        assertTrue(screen(host).contains("PACTE ECLIPSE ACQUIS"));
        // 100,62 goes back to the path choice.
        host.run("click 100 62");
        assertTrue(screen(host).contains("CHOISIS UNE VOIE"));
        // The class is changed while the menu is open; reopening the card then shows the sorcerer
        // specialisation.
        host.run("/aod set class Sorcerer");
        host.run("click 460 130");
        host.run("click 350 130");
        assertTrue(screen(host).contains("SPECIALISATION DU SORCIER"));
        host.run("esc");
        assertTrue(screen(host).contains("CLASSE : SORCIER"), "ESC closes the popup first");
        host.run("click 350 130");
        // Two clicks on the same spot: only the second returns Specialisation : Pyromancer, and
        // after it no screen is open.
        host.run("click 320 177");
        assertTrue(String.join("\n", host.run("click 320 177")).contains("Specialisation : Pyromancer"));
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void secretCatalogueRevealsOnlyDiscoveredClasses() throws Exception {
        Host host = Host.start();
        ascend(host);
        host.run("key key.aod_eclipse.menu");
        host.run("click 318 100");
        host.run("click 460 130");
        // 300,270 on the skills tab opens the secret class catalogue.
        assertEquals(List.of("[host] ecran ouvert : SecretClassesScreen"), host.run("click 300 270"));
        String list = screen(host);
        // The discovered class is named, while the row 48 pixels below stays ???.
        assertTrue(list.contains("button 66 70 508 20 \"Monarque des Ombres\"") && list.contains("button 66 118 508 20 \"???\""), list);
        host.run("click 100 128");
        // Opening an undiscovered entry shows Classe inconnue.
        assertTrue(screen(host).contains("Classe inconnue."));
        host.run("esc");
        host.run("click 100 80");
        // From the discovered entry, 560,330 reaches the page that reads CAPACITÉ 2 / 8.
        host.run("click 560 330");
        assertTrue(screen(host).contains("CAPACITÉ 2 / 8"));
        host.run("esc");
        host.run("esc");
        // Two esc presses step back through the catalogue to EclipsePagesScreen rather than
        // closing the menu.
        assertTrue(Minecraft.getInstance().screen instanceof EclipsePagesScreen);
    }

    @Test
    void powersScreenShowsTheManaCapSelectsAndCasts() throws Exception {
        Host host = Host.start();
        ascend(host);
        // After this level change, the mana cap must differ from 100.
        EclipseStatsData.level(host.player, 1, 3);
        host.run("key key.aod_eclipse.menu");
        host.run("click 318 100");
        // 480,312 on the skills tab opens EclipseSkillsScreen.
        assertEquals(List.of("[host] ecran ouvert : EclipseSkillsScreen"), host.run("click 480 312"));
        int cap = EclipseCombatData.manaCap(host.player);
        assertNotEquals(100, cap);
        // The header shows current mana over the cap.
        assertTrue(screen(host).contains("MANA ECLIPSE : " + EclipseCombatData.mana(host.player) + " / " + cap));
        host.run("click 520 296");
        // 520,296 turns to page 2 / 8.
        assertTrue(screen(host).contains("2 / 8"));
        host.run("click 100 265");
        // Clicking the first card at 100,265 sets the selection to index 1.
        assertEquals(1, EclipseCombatData.selected(host.player));
        host.run("click 330 265");
        // The cast button sends select 2 and cast 2, both 1-based, and closes the screen.
        assertEquals(List.of("eclipse select 2", "eclipse cast 2"), sent());
        assertNull(Minecraft.getInstance().screen);
    }
}
