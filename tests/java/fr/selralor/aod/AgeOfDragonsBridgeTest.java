/*
 * Drives the eclipse aod commands against a host that loads Age of Dragons, and compares the exact
 * chat lines. It first shapes the mod's player data with /aod set, /give and /advancement grant
 * lines. Each test starts its own Host, so data carries over only between lines of one test. play
 * runs the set-up lines in order and keeps only the final output. The tests cover pact ascension,
 * the tier-one validation, skill learning and equipping, sorcerer specialisation, class lock
 * repair and the 40-tick justice poll.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import fr.selralor.host.Host;
import java.util.List;
import org.junit.jupiter.api.Test;

/** J2-J9: the Age of Dragons commands, played against the Age of Dragons replacement the host loads. */
class AgeOfDragonsBridgeTest {
    /** Runs the set-up lines, then returns what the last one produced. */
    private static List<String> play(Host host, String... lines) {
        // Starting empty means a call with no lines returns an empty list; each run overwrites
        // out, so the messages of earlier lines are dropped.
        List<String> out = List.of();
        for (String line : lines) out = host.run(line);
        return out;
    }

    @Test
    void ascendUnlocksThePactOnlyWhenItsObjectivesHold() throws Exception {
        Host host = Host.start();
        // With no class set yet, ascend fails on missing data rather than on objectives.
        assertEquals(List.of("[Eclipse] Donnees Age of Dragons indisponibles."), host.run("/eclipse ascend 2"));
        // Nine points pay for exactly nine learns. Skills 1 and 2 are each learned three times,
        // and the reply reports level 20/20 met but 2/3 masteries.
        assertEquals(List.of("[Eclipse] Objectifs manquants pour MAITRE DES TRAQUES : niveau 20/20, maitrises 2/3."), play(host,
                "/aod set class Archer", "/aod set classlevel 20", "/aod set points 9", "/eclipse aod skill learn 1", "/eclipse aod skill learn 1",
                "/eclipse aod skill learn 1", "/eclipse aod skill learn 2", "/eclipse aod skill learn 2", "/eclipse aod skill learn 2", "/eclipse ascend 2"));
        // Path 1 is refused for Archer, while path 2 is the one with objectives.
        assertEquals(List.of("[Eclipse] Cette voie est geree par Age of Dragons ou n'existe pas."), host.run("/eclipse ascend 1"));
        // A third skill learned three times brings the count to 3/3, and the next ascend unlocks
        // the pact.
        play(host, "/eclipse aod skill learn 3", "/eclipse aod skill learn 3", "/eclipse aod skill learn 3");
        // Only the start of the first line is fixed; text may follow the pact name.
        assertTrue(host.run("/eclipse ascend 2").get(0).startsWith("[Eclipse] Pacte debloque : MAITRE DES TRAQUES !"));
        assertTrue(EclipseProgress.isUnlocked(host.player, "MAITRE DES TRAQUES"));
        // A repeated ascend on an owned pact reports it as acquired instead of unlocking it again.
        assertEquals(List.of("[Eclipse] Pacte deja acquis : MAITRE DES TRAQUES"), host.run("/eclipse ascend 2"));
    }

    @Test
    void ascensionOpensTheAgeOfDragonsScreen() throws Exception {
        // A fresh player's ascension screen reports tier 0.
        assertEquals(List.of("[Age of Dragons] Screen opened: Ascension (tier 0)"), Host.start().run("/eclipse aod ascension"));
    }

    @Test
    void validateGivesTierOneOnceLevelsJusticeAndTheThreeItemsAreThere() throws Exception {
        Host host = Host.start();
        String refused = "[Eclipse] Ascension refusee par AOD : verifie niveaux 15/15, Prove of Justice, les trois objets et l'absence d'ascension deja acquise.";
        // Levels 15/15 and the three items are not enough on their own. The refusal names every
        // condition, not just the missing advancement.
        assertEquals(List.of(refused), play(host, "/aod set level 15", "/aod set classlevel 15", "/give age_of_dragons:epic_soulshard",
                "/give age_of_dragons:good_quality_dragon_blood", "/give age_of_dragons:elemental_ingot_tier_3", "/eclipse aod validate"));
        // Granting the Prove of Justice advancement is the only change, and validate then
        // succeeds.
        assertEquals(List.of("[Eclipse] Palier I valide dans Age of Dragons ! Choisis ensuite ta specialisation."),
                play(host, "/advancement grant age_of_dragons:prove_of_justice_advancement", "/eclipse aod validate"));
        // Validation works once; a second call says tier one is already done.
        assertEquals(List.of("[Eclipse] Premier palier d'ascension deja valide dans AOD."), host.run("/eclipse aod validate"));
    }

    @Test
    void learnSpendsOnePointALevelUpToTen() throws Exception {
        Host host = Host.start();
        String refused = "[Eclipse] Aucun point disponible ou competence deja niveau 10.";
        // With zero points the refusal uses the same message as the level-10 cap.
        assertEquals(List.of(refused), host.run("/eclipse aod skill learn 5"));
        host.run("/aod set points 11");
        // Eleven points: ten take skill 5 from level 1 to 10, and one is left over.
        for (int level = 1; level <= 10; level++) assertEquals(List.of("[Eclipse] Competence 5 : niveau " + level), host.run("/eclipse aod skill learn 5"));
        // Level 10 is refused even though a point remains.
        assertEquals(List.of(refused), host.run("/eclipse aod skill learn 5"));
        // The last point goes to skill 4, so the next learn is refused for lack of points.
        assertEquals(List.of("[Eclipse] Competence 4 : niveau 1"), host.run("/eclipse aod skill learn 4"));
        assertEquals(List.of(refused), host.run("/eclipse aod skill learn 4"));
        // Learning writes no page key into the player's persistent data.
        assertFalse(host.player.getPersistentData().contains("page"));
    }

    @Test
    void equipRefusesAnUnlearnedSkill() throws Exception {
        Host host = Host.start();
        // Equipping is refused until the skill has been learned.
        assertEquals(List.of("[Eclipse] Apprends d'abord cette competence."), host.run("/eclipse aod skill equip 9"));
        assertEquals(List.of("[Eclipse] Competence active : 9"), play(host, "/aod set points 1", "/eclipse aod skill learn 9", "/eclipse aod skill equip 9"));
        // The /aod summary ends with active=9, so equip set the active skill, and ascension is
        // still 0.
        assertTrue(host.run("/aod").get(0).endsWith("active=9 ascension=0"));
    }

    @Test
    void specializeIsForASorcererWithoutAnElementalChoice() throws Exception {
        Host host = Host.start();
        // Without the Sorcerer class, specialize is refused whatever the argument.
        assertEquals(List.of("[Eclipse] Choisis d'abord la classe Sorcier dans AOD."), host.run("/eclipse aod specialize pyro"));
        // mage sets the non-elemental Mage specialisation and still leaves an elemental choice
        // open, as the pyro line shows.
        assertEquals(List.of("[Eclipse] Specialisation : Mage"), play(host, "/aod set class Sorcerer", "/eclipse aod specialize mage"));
        assertEquals(List.of("[Eclipse] Specialisation : Pyromancer"), host.run("/eclipse aod specialize pyro"));
        // Once pyro is chosen, cryo is refused and the specialisation stays Pyromancer.
        assertEquals(List.of("[Eclipse] Une specialisation elementaire est deja choisie. Aucun changement effectue."), host.run("/eclipse aod specialize cryo"));
        // questClass returns the specialisation in lower case, not the class Sorcerer.
        assertEquals("pyromancer", EclipseQuests.questClass(host.player));
    }

    @Test
    void classMenuKeepsTheClassLockInLineWithTheClass() throws Exception {
        Host host = Host.start();
        String soulCore = "[Eclipse] Parle a Nathanael pour terminer l'introduction AOD et obtenir ton Soul Core, puis reviens choisir ta classe.";
        // A Knight without the soulcore advancement gets the Soul Core hint, then the Classes
        // screen, through the French alias classe.
        assertEquals(List.of(soulCore, "[Age of Dragons] Screen opened: Classes"), play(host, "/aod set class Knight", "/eclipse classe"));
        // Repeated straight away, the English alias class gives no line at all.
        assertEquals(List.of(), host.run("/eclipse class"));
        // After 20 ticks and clearing the class, the leftover class lock is repaired and reported
        // before the hint. The selection screen then opens instead of Classes.
        assertEquals(List.of("[Eclipse] Verrou de classe sans classe associee repare.", soulCore, "[Age of Dragons] Screen opened: Class selection"),
                play(host, "/tick 20", "/aod set class none", "/eclipse class"));
        // With the soulcore advancement, the hint is gone and only the selection screen opens.
        assertEquals(List.of("[Age of Dragons] Screen opened: Class selection"),
                play(host, "/advancement grant age_of_dragons:soulcore", "/tick 20", "/eclipse classe"));
    }

    @Test
    void proveOfJusticeStatusFollowsTheAdvancementEveryFortyTicks() throws Exception {
        Host host = Host.start();
        // The first 40 ticks run one poll while the advancement is missing, so the status reads 0.
        host.tick(40);
        assertEquals(0, EclipseProgress.justiceStatus(host.player));
        host.run("/advancement grant age_of_dragons:prove_of_justice_advancement");
        // Thirty-nine ticks after the grant is tick 79, still before the next poll.
        host.tick(39);
        assertEquals(0, EclipseProgress.justiceStatus(host.player));
        // Tick 80 is the next poll, and it picks up the advancement.
        host.tick(1);
        assertEquals(1, EclipseProgress.justiceStatus(host.player));
    }
}
