package fr.selralor.aod;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Catalogue des quetes : quetes generales et chemins paralleles. */
public final class EclipseQuestCatalog {
    /**
     * These are the quest rarity tiers. Declaration order is the ordinal order, so NORMALE < RARE
     * < EPIQUE < LEGENDAIRE < DIVINE under compareTo, and moving a constant changes that order. On
     * every path the rank never drops as step grows. On the parallel paths the bands are fixed by
     * step: NORMALE 0-5, RARE 6-11, EPIQUE 12-25, LEGENDAIRE 26-51, DIVINE 52-55.
     */
    public enum Rank {
        NORMALE("Normale", 0xFFE8E2D3), RARE("Rare", 0xFF78ACDE),
        EPIQUE("Epique", 0xFFBC83EA), LEGENDAIRE("Legendaire", 0xFFFFC568),
        DIVINE("Divine", 0xFFFFF0A1);

        /**
         * title is display text. color is a packed 32-bit value whose top byte is FF on every
         * constant. Written as hex int literals, all these colours are negative ints, so compare
         * them as bit patterns, not as ordered numbers.
         */
        public final String title; public final int color;
        Rank(String title, int color) { this.title = title; this.color = color; }
    }
    /**
     * Each constant names what a quest counts. Each constant needs its own case in goalLabel, or
     * that method stops compiling.
     */
    public enum Goal { HOSTILE, UNDEAD, BOSS, LEVEL, IRON, NETHER, END, CAST, TRAVEL, NIGHT_TRAVEL, SNOW_TRAVEL, BLAZE, RANGED, TAME }
    /**
     * This is one catalogue entry. id is unique and is the key get searches on. path groups
     * entries for path(). step is 0-based within its path. target is read in the unit of the goal:
     * a count of kills, ingots, casts or tames, a number of blocks for the three travel goals, a
     * level for LEVEL, and 1 for the NETHER and END entries. The record validates nothing, so a
     * duplicate id or an out-of-order step passes straight into ALL.
     */
    public record Quest(String id, String path, int step, Rank rank, Goal goal, int target, int shards, String title) {}

    /**
     * These are step boundaries shared by every parallel path, and requiredLevel uses them as its
     * bands. Each parallel path holds TOTAL entries, steps 0 to TOTAL - 1 (0..55). The title
     * prefix changes at INITIATION (12) and again at EVEIL (32), and step EVEIL - 1 (31) is the
     * Ascension boss. The general path has only six steps, so TOTAL does not apply to it.
     */
    public static final int INITIATION = 12, EVEIL = 32, TOTAL = 56;
    /**
     * These are the relic steps, in ascending order. relicStep returns a position in this array,
     * and rosterLimit and deployedLimit clamp their argument to its length, so adding or removing
     * a step changes all three. The quest entries at these steps carry no marker of their own.
     */
    public static final int[] RELIC_STEPS = {39, 43, 47, 50, 53};
    // Doit etre initialise avant ALL : build() le remplit.
    private static final Map<String, List<Quest>> INDEX = new LinkedHashMap<>();
    /**
     * ALL is built once, during class initialisation. Static fields initialise in textual order,
     * and build() writes into INDEX. If this line ran before INDEX was assigned, build() would
     * find INDEX null and throw, and the class would fail to initialise with an
     * ExceptionInInitializerError. ALL is unmodifiable and keeps the order of the add calls.
     */
    public static final List<Quest> ALL = build();

    /**
     * There are no instances; everything here is static.
     */
    private EclipseQuestCatalog() {}
    /**
     * This adds every quest in one fixed order: the general path first, then each parallel path
     * from step 0 to step 55. That order carries into ALL, into the key order of INDEX and into
     * every per-path list. A new or moved entry must be placed at its step position, because
     * nothing reorders it later. The total is 510 entries: 6 general, plus 9 paths of TOTAL (56)
     * each.
     */
    private static List<Quest> build() {
        // Parallel path ids read <path>_v422_<n>, where n = step + 1. So ombres_v422_1 is step 0
        // and ombres_v422_56 is step 55. Keep id and step consistent when adding or moving an
        // entry. Ids must be unique across the whole catalogue, because get returns the first
        // match in ALL.
        List<Quest> q = new ArrayList<>();
        // The general path has six steps (0..5), and its ids carry no path prefix. Its rank goes
        // up one tier per step from step 1, reaching DIVINE at step 5. Its shards values do not
        // follow the parallel-path pattern.
        q.add(new Quest("premiers_pas", "general", 0, Rank.NORMALE, Goal.HOSTILE, 12, 8, "Premiers pas"));
        q.add(new Quest("resonance", "general", 1, Rank.NORMALE, Goal.LEVEL, 10, 10, "Resonance naissante"));
        q.add(new Quest("premiere_forge", "general", 2, Rank.RARE, Goal.IRON, 8, 14, "Le fer du monde"));
        q.add(new Quest("portes_du_nether", "general", 3, Rank.EPIQUE, Goal.NETHER, 1, 18, "Aux portes du Nether"));
        q.add(new Quest("venerable", "general", 4, Rank.LEGENDAIRE, Goal.BOSS, 1, 28, "Tueur de geants"));
        q.add(new Quest("destin", "general", 5, Rank.DIVINE, Goal.LEVEL, 25, 40, "La veille de l’eclipse"));

        // Chemin ombres.
        q.add(new Quest("ombres_v422_1", "ombres", 0, Rank.NORMALE, Goal.UNDEAD, 12, 9, "L’Appel des Âmes — Une voix dans la nuit"));
        // TRAVEL targets follow the same curve on every parallel path. Below step 32 the target is
        // 150 + 27 * step: step 1 gives 177, step 30 gives 960. From step 32 it is 600 + 35 *
        // (step - 32): step 54 gives 600 + 770 = 1370. Every path drops from 960 to 600 at step
        // 32.
        q.add(new Quest("ombres_v422_2", "ombres", 1, Rank.NORMALE, Goal.TRAVEL, 177, 9, "L’Appel des Âmes — Premier combat"));
        // UNDEAD appears only on ombres and lumiere, where it takes the place of HOSTILE. Its
        // targets are set one by one and follow no formula.
        q.add(new Quest("ombres_v422_3", "ombres", 2, Rank.NORMALE, Goal.UNDEAD, 16, 9, "L’Appel des Âmes — Le sentier oublié"));
        // IRON sits at steps 3, 16 and 27 with targets 18, 44 and 64 wherever it is used. betes
        // puts TAME at step 3 instead, lumiere puts UNDEAD at step 27, and zero puts SNOW_TRAVEL
        // at step 27.
        q.add(new Quest("ombres_v422_4", "ombres", 3, Rank.NORMALE, Goal.IRON, 18, 9, "L’Appel des Âmes — La matière du serment"));
        // On every parallel path, shards equals 9 + 3 * (step / 4) with integer division. Steps
        // 0-3 give 9, step 4 gives 12, step 30 gives 9 + 3 * 7 = 30, and step 55 gives 9 + 3 * 13
        // = 48. The values are literals, so the pattern has to be kept by hand on each path.
        q.add(new Quest("ombres_v422_5", "ombres", 4, Rank.NORMALE, Goal.TRAVEL, 258, 12, "L’Appel des Âmes — Une piste à suivre"));
        q.add(new Quest("ombres_v422_6", "ombres", 5, Rank.NORMALE, Goal.UNDEAD, 22, 12, "L’Appel des Âmes — Les ennemis de l’ombre"));
        q.add(new Quest("ombres_v422_7", "ombres", 6, Rank.RARE, Goal.UNDEAD, 32, 12, "L’Appel des Âmes — Au-delà du portail"));
        q.add(new Quest("ombres_v422_8", "ombres", 7, Rank.RARE, Goal.UNDEAD, 26, 12, "L’Appel des Âmes — L’épreuve du sang"));
        // Every parallel path has LEVEL entries at steps 8, 11 and 20, with targets 24, 30 and 48.
        // Each target is above requiredLevel for the same step, which is 14, 20 and 28.
        q.add(new Quest("ombres_v422_9", "ombres", 8, Rank.RARE, Goal.LEVEL, 24, 15, "L’Appel des Âmes — L’expérience du monde"));
        q.add(new Quest("ombres_v422_10", "ombres", 9, Rank.RARE, Goal.TRAVEL, 393, 15, "L’Appel des Âmes — Voyage sans refuge"));
        q.add(new Quest("ombres_v422_11", "ombres", 10, Rank.RARE, Goal.UNDEAD, 40, 15, "L’Appel des Âmes — Un véritable adversaire"));
        q.add(new Quest("ombres_v422_12", "ombres", 11, Rank.RARE, Goal.LEVEL, 30, 15, "L’Appel des Âmes — Le premier sceau"));
        // Step INITIATION (12) starts the second arc, rank rises to EPIQUE, and requiredLevel
        // switches to 20 + step - 12.
        q.add(new Quest("ombres_v422_13", "ombres", 12, Rank.EPIQUE, Goal.TRAVEL, 474, 18, "Le Serment du Nécromancien — La route de l’éveil"));
        q.add(new Quest("ombres_v422_14", "ombres", 13, Rank.EPIQUE, Goal.UNDEAD, 38, 18, "Le Serment du Nécromancien — Chasse des vestiges"));
        q.add(new Quest("ombres_v422_15", "ombres", 14, Rank.EPIQUE, Goal.UNDEAD, 40, 18, "Le Serment du Nécromancien — Les traces anciennes"));
        q.add(new Quest("ombres_v422_16", "ombres", 15, Rank.EPIQUE, Goal.BOSS, 1, 18, "Le Serment du Nécromancien — Au cœur des ruines"));
        q.add(new Quest("ombres_v422_17", "ombres", 16, Rank.EPIQUE, Goal.IRON, 44, 21, "Le Serment du Nécromancien — Le pacte brisé"));
        q.add(new Quest("ombres_v422_18", "ombres", 17, Rank.EPIQUE, Goal.TRAVEL, 609, 21, "Le Serment du Nécromancien — L’épreuve du courage"));
        q.add(new Quest("ombres_v422_19", "ombres", 18, Rank.EPIQUE, Goal.UNDEAD, 56, 21, "Le Serment du Nécromancien — À la recherche du signe"));
        q.add(new Quest("ombres_v422_20", "ombres", 19, Rank.EPIQUE, Goal.BOSS, 1, 21, "Le Serment du Nécromancien — Confrontation du gardien"));
        q.add(new Quest("ombres_v422_21", "ombres", 20, Rank.EPIQUE, Goal.LEVEL, 48, 24, "Le Serment du Nécromancien — La forge des ambitions"));
        q.add(new Quest("ombres_v422_22", "ombres", 21, Rank.EPIQUE, Goal.TRAVEL, 717, 24, "Le Serment du Nécromancien — Le retour au sanctuaire"));
        q.add(new Quest("ombres_v422_23", "ombres", 22, Rank.EPIQUE, Goal.UNDEAD, 56, 24, "Le Serment du Nécromancien — Une armée à franchir"));
        q.add(new Quest("ombres_v422_24", "ombres", 23, Rank.EPIQUE, Goal.UNDEAD, 58, 24, "Le Serment du Nécromancien — Le seuil de la légende"));
        q.add(new Quest("ombres_v422_25", "ombres", 24, Rank.EPIQUE, Goal.BOSS, 2, 27, "Le Serment du Nécromancien — Les murmures du passé"));
        q.add(new Quest("ombres_v422_26", "ombres", 25, Rank.EPIQUE, Goal.UNDEAD, 70, 27, "Le Serment du Nécromancien — Le prix de la puissance"));
        q.add(new Quest("ombres_v422_27", "ombres", 26, Rank.LEGENDAIRE, Goal.UNDEAD, 64, 27, "Le Serment du Nécromancien — Défi de maîtrise"));
        q.add(new Quest("ombres_v422_28", "ombres", 27, Rank.LEGENDAIRE, Goal.IRON, 64, 27, "Le Serment du Nécromancien — Les fondations du royaume"));
        q.add(new Quest("ombres_v422_29", "ombres", 28, Rank.LEGENDAIRE, Goal.BOSS, 2, 30, "Le Serment du Nécromancien — L’épreuve des quatre vents"));
        q.add(new Quest("ombres_v422_30", "ombres", 29, Rank.LEGENDAIRE, Goal.UNDEAD, 78, 30, "Le Serment du Nécromancien — Les héritiers perdus"));
        q.add(new Quest("ombres_v422_31", "ombres", 30, Rank.LEGENDAIRE, Goal.TRAVEL, 960, 30, "Le Serment du Nécromancien — La dernière marche"));
        // Step 31 is the Ascension boss on every parallel path: Goal.BOSS with target 1, titled
        // "Ascension — …". Its objective text comes from EclipseAscensionTrials.objective through
        // goalLabel.
        q.add(new Quest("ombres_v422_32", "ombres", 31, Rank.LEGENDAIRE, Goal.BOSS, 1, 30, "Ascension — Le Roi des Tombes"));
        // Step EVEIL (32) starts the third arc. Here requiredLevel switches to 39 + (step - 32) /
        // 2, and the travel curve restarts at 600.
        q.add(new Quest("ombres_v422_33", "ombres", 32, Rank.LEGENDAIRE, Goal.TRAVEL, 600, 33, "Le Trône du Roi Sans Soleil — Le premier décret"));
        q.add(new Quest("ombres_v422_34", "ombres", 33, Rank.LEGENDAIRE, Goal.UNDEAD, 33, 33, "Le Trône du Roi Sans Soleil — L’héritage des anciens"));
        q.add(new Quest("ombres_v422_35", "ombres", 34, Rank.LEGENDAIRE, Goal.BOSS, 2, 33, "Le Trône du Roi Sans Soleil — Une menace nouvelle"));
        q.add(new Quest("ombres_v422_36", "ombres", 35, Rank.LEGENDAIRE, Goal.TRAVEL, 705, 33, "Le Trône du Roi Sans Soleil — Le don de la puissance"));

        // CAST entries appear only at steps 36, 40, 44, 48 and 52, always with target 14 + 2 *
        // (step - 36): step 44 gives 30, step 52 gives 46. At step 52, ombres, crepuscule and
        // flammes use their own goal instead, and zero uses SNOW_TRAVEL at step 36.
        q.add(new Quest("ombres_v422_37", "ombres", 36, Rank.LEGENDAIRE, Goal.CAST, 14, 36, "Le Trône du Roi Sans Soleil — L’heure de la maîtrise"));
        q.add(new Quest("ombres_v422_38", "ombres", 37, Rank.LEGENDAIRE, Goal.UNDEAD, 45, 36, "Le Trône du Roi Sans Soleil — La première relique approche"));
        q.add(new Quest("ombres_v422_39", "ombres", 38, Rank.LEGENDAIRE, Goal.TRAVEL, 810, 36, "Le Trône du Roi Sans Soleil — Une résistance oubliée"));
        // Step 39 is the first of RELIC_STEPS, so relicStep(39) returns 0. The entry looks like
        // any other boss step.
        q.add(new Quest("ombres_v422_40", "ombres", 39, Rank.LEGENDAIRE, Goal.BOSS, 2, 36, "Le Trône du Roi Sans Soleil — La couronne du destin"));
        q.add(new Quest("ombres_v422_41", "ombres", 40, Rank.LEGENDAIRE, Goal.CAST, 22, 39, "Le Trône du Roi Sans Soleil — Les chemins interdits"));
        q.add(new Quest("ombres_v422_42", "ombres", 41, Rank.LEGENDAIRE, Goal.UNDEAD, 102, 39, "Le Trône du Roi Sans Soleil — Le sceau du pouvoir"));
        q.add(new Quest("ombres_v422_43", "ombres", 42, Rank.LEGENDAIRE, Goal.BOSS, 2, 39, "Le Trône du Roi Sans Soleil — Le gardien du plastron"));
        q.add(new Quest("ombres_v422_44", "ombres", 43, Rank.LEGENDAIRE, Goal.TRAVEL, 985, 39, "Le Trône du Roi Sans Soleil — Le poids du règne"));
        q.add(new Quest("ombres_v422_45", "ombres", 44, Rank.LEGENDAIRE, Goal.CAST, 30, 42, "Le Trône du Roi Sans Soleil — La marche des souverains"));
        q.add(new Quest("ombres_v422_46", "ombres", 45, Rank.LEGENDAIRE, Goal.UNDEAD, 69, 42, "Le Trône du Roi Sans Soleil — La seconde épreuve"));
        q.add(new Quest("ombres_v422_47", "ombres", 46, Rank.LEGENDAIRE, Goal.BOSS, 3, 42, "Le Trône du Roi Sans Soleil — Les forces du royaume"));
        q.add(new Quest("ombres_v422_48", "ombres", 47, Rank.LEGENDAIRE, Goal.TRAVEL, 1125, 42, "Le Trône du Roi Sans Soleil — Les jambières du règne"));
        q.add(new Quest("ombres_v422_49", "ombres", 48, Rank.LEGENDAIRE, Goal.CAST, 38, 45, "Le Trône du Roi Sans Soleil — La chasse des élus"));
        q.add(new Quest("ombres_v422_50", "ombres", 49, Rank.LEGENDAIRE, Goal.UNDEAD, 81, 45, "Le Trône du Roi Sans Soleil — L’appel de l’ultime"));
        q.add(new Quest("ombres_v422_51", "ombres", 50, Rank.LEGENDAIRE, Goal.BOSS, 3, 45, "Le Trône du Roi Sans Soleil — Les bottes du souverain"));
        q.add(new Quest("ombres_v422_52", "ombres", 51, Rank.LEGENDAIRE, Goal.TRAVEL, 1265, 45, "Le Trône du Roi Sans Soleil — Le territoire conquis"));
        q.add(new Quest("ombres_v422_53", "ombres", 52, Rank.DIVINE, Goal.UNDEAD, 124, 48, "Le Trône du Roi Sans Soleil — La bataille sacrée"));
        q.add(new Quest("ombres_v422_54", "ombres", 53, Rank.DIVINE, Goal.BOSS, 3, 48, "Le Trône du Roi Sans Soleil — L’arme légendaire"));
        q.add(new Quest("ombres_v422_55", "ombres", 54, Rank.DIVINE, Goal.TRAVEL, 1370, 48, "Le Trône du Roi Sans Soleil — Les derniers témoins"));
        // Step 55 is TOTAL - 1, the last step of the path. It is also where the final skill slot
        // unlocks in both skillUnlockStep tables.
        q.add(new Quest("ombres_v422_56", "ombres", 55, Rank.DIVINE, Goal.BOSS, 3, 48, "Le Trône du Roi Sans Soleil — La maîtrise absolue"));


        // Chemin destruction.
        q.add(new Quest("destruction_v422_1", "destruction", 0, Rank.NORMALE, Goal.HOSTILE, 12, 9, "Le Premier Fracas — Une voix dans la nuit"));
        q.add(new Quest("destruction_v422_2", "destruction", 1, Rank.NORMALE, Goal.TRAVEL, 177, 9, "Le Premier Fracas — Premier combat"));
        q.add(new Quest("destruction_v422_3", "destruction", 2, Rank.NORMALE, Goal.HOSTILE, 18, 9, "Le Premier Fracas — Le sentier oublié"));
        q.add(new Quest("destruction_v422_4", "destruction", 3, Rank.NORMALE, Goal.IRON, 18, 9, "Le Premier Fracas — La matière du serment"));
        q.add(new Quest("destruction_v422_5", "destruction", 4, Rank.NORMALE, Goal.TRAVEL, 258, 12, "Le Premier Fracas — Une piste à suivre"));
        q.add(new Quest("destruction_v422_6", "destruction", 5, Rank.NORMALE, Goal.HOSTILE, 27, 12, "Le Premier Fracas — Les ennemis de l’ombre"));
        // NETHER entries use target 1 on every path. Per goalLabel, they count entering the Nether
        // after the quest started.
        q.add(new Quest("destruction_v422_7", "destruction", 6, Rank.RARE, Goal.NETHER, 1, 12, "Le Premier Fracas — Au-delà du portail"));
        q.add(new Quest("destruction_v422_8", "destruction", 7, Rank.RARE, Goal.BOSS, 1, 12, "Le Premier Fracas — L’épreuve du sang"));
        q.add(new Quest("destruction_v422_9", "destruction", 8, Rank.RARE, Goal.LEVEL, 24, 15, "Le Premier Fracas — L’expérience du monde"));
        q.add(new Quest("destruction_v422_10", "destruction", 9, Rank.RARE, Goal.TRAVEL, 393, 15, "Le Premier Fracas — Voyage sans refuge"));
        q.add(new Quest("destruction_v422_11", "destruction", 10, Rank.RARE, Goal.BOSS, 1, 15, "Le Premier Fracas — Un véritable adversaire"));
        q.add(new Quest("destruction_v422_12", "destruction", 11, Rank.RARE, Goal.LEVEL, 30, 15, "Le Premier Fracas — Le premier sceau"));
        q.add(new Quest("destruction_v422_13", "destruction", 12, Rank.EPIQUE, Goal.BOSS, 1, 18, "L’Épreuve du Cataclysme — La route de l’éveil"));
        // HOSTILE targets on parallel paths fit 12 + 3 * step below step 32: step 13 gives 51,
        // step 29 gives 99. From step 33 they fit 49 + 4 * (step - 33): step 41 gives 81, step 49
        // gives 113.
        q.add(new Quest("destruction_v422_14", "destruction", 13, Rank.EPIQUE, Goal.HOSTILE, 51, 18, "L’Épreuve du Cataclysme — Chasse des vestiges"));
        q.add(new Quest("destruction_v422_15", "destruction", 14, Rank.EPIQUE, Goal.HOSTILE, 54, 18, "L’Épreuve du Cataclysme — Les traces anciennes"));
        q.add(new Quest("destruction_v422_16", "destruction", 15, Rank.EPIQUE, Goal.BOSS, 1, 18, "L’Épreuve du Cataclysme — Au cœur des ruines"));
        q.add(new Quest("destruction_v422_17", "destruction", 16, Rank.EPIQUE, Goal.IRON, 44, 21, "L’Épreuve du Cataclysme — Le pacte brisé"));
        q.add(new Quest("destruction_v422_18", "destruction", 17, Rank.EPIQUE, Goal.TRAVEL, 609, 21, "L’Épreuve du Cataclysme — L’épreuve du courage"));
        q.add(new Quest("destruction_v422_19", "destruction", 18, Rank.EPIQUE, Goal.HOSTILE, 66, 21, "L’Épreuve du Cataclysme — À la recherche du signe"));
        q.add(new Quest("destruction_v422_20", "destruction", 19, Rank.EPIQUE, Goal.BOSS, 1, 21, "L’Épreuve du Cataclysme — Confrontation du gardien"));
        q.add(new Quest("destruction_v422_21", "destruction", 20, Rank.EPIQUE, Goal.LEVEL, 48, 24, "L’Épreuve du Cataclysme — La forge des ambitions"));
        q.add(new Quest("destruction_v422_22", "destruction", 21, Rank.EPIQUE, Goal.TRAVEL, 717, 24, "L’Épreuve du Cataclysme — Le retour au sanctuaire"));
        q.add(new Quest("destruction_v422_23", "destruction", 22, Rank.EPIQUE, Goal.HOSTILE, 78, 24, "L’Épreuve du Cataclysme — Une armée à franchir"));
        // On parallel paths, BOSS targets are 1 before step 23, and 2 from step 23 to step 43,
        // except the step-31 Ascension boss at 1. From step 46 on they are 3.
        q.add(new Quest("destruction_v422_24", "destruction", 23, Rank.EPIQUE, Goal.BOSS, 2, 24, "L’Épreuve du Cataclysme — Le seuil de la légende"));
        q.add(new Quest("destruction_v422_25", "destruction", 24, Rank.EPIQUE, Goal.BOSS, 2, 27, "L’Épreuve du Cataclysme — Les murmures du passé"));
        q.add(new Quest("destruction_v422_26", "destruction", 25, Rank.EPIQUE, Goal.TRAVEL, 825, 27, "L’Épreuve du Cataclysme — Le prix de la puissance"));
        q.add(new Quest("destruction_v422_27", "destruction", 26, Rank.LEGENDAIRE, Goal.HOSTILE, 90, 27, "L’Épreuve du Cataclysme — Défi de maîtrise"));
        q.add(new Quest("destruction_v422_28", "destruction", 27, Rank.LEGENDAIRE, Goal.IRON, 64, 27, "L’Épreuve du Cataclysme — Les fondations du royaume"));
        q.add(new Quest("destruction_v422_29", "destruction", 28, Rank.LEGENDAIRE, Goal.BOSS, 2, 30, "L’Épreuve du Cataclysme — L’épreuve des quatre vents"));
        q.add(new Quest("destruction_v422_30", "destruction", 29, Rank.LEGENDAIRE, Goal.BOSS, 2, 30, "L’Épreuve du Cataclysme — Les héritiers perdus"));
        q.add(new Quest("destruction_v422_31", "destruction", 30, Rank.LEGENDAIRE, Goal.TRAVEL, 960, 30, "L’Épreuve du Cataclysme — La dernière marche"));
        q.add(new Quest("destruction_v422_32", "destruction", 31, Rank.LEGENDAIRE, Goal.BOSS, 1, 30, "Ascension — Le Titan des Fosses"));
        q.add(new Quest("destruction_v422_33", "destruction", 32, Rank.LEGENDAIRE, Goal.TRAVEL, 600, 33, "Le Règne du Brise-Monde — Le premier décret"));
        q.add(new Quest("destruction_v422_34", "destruction", 33, Rank.LEGENDAIRE, Goal.HOSTILE, 49, 33, "Le Règne du Brise-Monde — L’héritage des anciens"));
        q.add(new Quest("destruction_v422_35", "destruction", 34, Rank.LEGENDAIRE, Goal.BOSS, 2, 33, "Le Règne du Brise-Monde — Une menace nouvelle"));
        q.add(new Quest("destruction_v422_36", "destruction", 35, Rank.LEGENDAIRE, Goal.TRAVEL, 705, 33, "Le Règne du Brise-Monde — Le don de la puissance"));
        q.add(new Quest("destruction_v422_37", "destruction", 36, Rank.LEGENDAIRE, Goal.CAST, 14, 36, "Le Règne du Brise-Monde — L’heure de la maîtrise"));
        q.add(new Quest("destruction_v422_38", "destruction", 37, Rank.LEGENDAIRE, Goal.HOSTILE, 65, 36, "Le Règne du Brise-Monde — La première relique approche"));
        q.add(new Quest("destruction_v422_39", "destruction", 38, Rank.LEGENDAIRE, Goal.TRAVEL, 810, 36, "Le Règne du Brise-Monde — Une résistance oubliée"));
        q.add(new Quest("destruction_v422_40", "destruction", 39, Rank.LEGENDAIRE, Goal.BOSS, 2, 36, "Le Règne du Brise-Monde — La couronne du destin"));
        q.add(new Quest("destruction_v422_41", "destruction", 40, Rank.LEGENDAIRE, Goal.CAST, 22, 39, "Le Règne du Brise-Monde — Les chemins interdits"));
        q.add(new Quest("destruction_v422_42", "destruction", 41, Rank.LEGENDAIRE, Goal.HOSTILE, 81, 39, "Le Règne du Brise-Monde — Le sceau du pouvoir"));
        q.add(new Quest("destruction_v422_43", "destruction", 42, Rank.LEGENDAIRE, Goal.BOSS, 2, 39, "Le Règne du Brise-Monde — Le gardien du plastron"));
        q.add(new Quest("destruction_v422_44", "destruction", 43, Rank.LEGENDAIRE, Goal.TRAVEL, 985, 39, "Le Règne du Brise-Monde — Le poids du règne"));
        q.add(new Quest("destruction_v422_45", "destruction", 44, Rank.LEGENDAIRE, Goal.CAST, 30, 42, "Le Règne du Brise-Monde — La marche des souverains"));
        q.add(new Quest("destruction_v422_46", "destruction", 45, Rank.LEGENDAIRE, Goal.HOSTILE, 97, 42, "Le Règne du Brise-Monde — La seconde épreuve"));
        q.add(new Quest("destruction_v422_47", "destruction", 46, Rank.LEGENDAIRE, Goal.BOSS, 3, 42, "Le Règne du Brise-Monde — Les forces du royaume"));
        q.add(new Quest("destruction_v422_48", "destruction", 47, Rank.LEGENDAIRE, Goal.TRAVEL, 1125, 42, "Le Règne du Brise-Monde — Les jambières du règne"));
        q.add(new Quest("destruction_v422_49", "destruction", 48, Rank.LEGENDAIRE, Goal.CAST, 38, 45, "Le Règne du Brise-Monde — La chasse des élus"));
        q.add(new Quest("destruction_v422_50", "destruction", 49, Rank.LEGENDAIRE, Goal.HOSTILE, 113, 45, "Le Règne du Brise-Monde — L’appel de l’ultime"));
        q.add(new Quest("destruction_v422_51", "destruction", 50, Rank.LEGENDAIRE, Goal.BOSS, 3, 45, "Le Règne du Brise-Monde — Les bottes du souverain"));
        q.add(new Quest("destruction_v422_52", "destruction", 51, Rank.LEGENDAIRE, Goal.TRAVEL, 1265, 45, "Le Règne du Brise-Monde — Le territoire conquis"));
        q.add(new Quest("destruction_v422_53", "destruction", 52, Rank.DIVINE, Goal.CAST, 46, 48, "Le Règne du Brise-Monde — La bataille sacrée"));
        q.add(new Quest("destruction_v422_54", "destruction", 53, Rank.DIVINE, Goal.BOSS, 3, 48, "Le Règne du Brise-Monde — L’arme légendaire"));
        q.add(new Quest("destruction_v422_55", "destruction", 54, Rank.DIVINE, Goal.TRAVEL, 1370, 48, "Le Règne du Brise-Monde — Les derniers témoins"));
        q.add(new Quest("destruction_v422_56", "destruction", 55, Rank.DIVINE, Goal.BOSS, 3, 48, "Le Règne du Brise-Monde — La maîtrise absolue"));



        // Chemin crepuscule.
        q.add(new Quest("crepuscule_v422_1", "crepuscule", 0, Rank.NORMALE, Goal.HOSTILE, 12, 9, "Les Pas Silencieux — Une voix dans la nuit"));
        // NIGHT_TRAVEL appears only on crepuscule and fits 200 + 20 * step at every step where it
        // is used. Step 1 gives 220 and step 52 gives 1240.
        q.add(new Quest("crepuscule_v422_2", "crepuscule", 1, Rank.NORMALE, Goal.NIGHT_TRAVEL, 220, 9, "Les Pas Silencieux — Premier combat"));
        q.add(new Quest("crepuscule_v422_3", "crepuscule", 2, Rank.NORMALE, Goal.TRAVEL, 204, 9, "Les Pas Silencieux — Le sentier oublié"));
        q.add(new Quest("crepuscule_v422_4", "crepuscule", 3, Rank.NORMALE, Goal.IRON, 18, 9, "Les Pas Silencieux — La matière du serment"));
        q.add(new Quest("crepuscule_v422_5", "crepuscule", 4, Rank.NORMALE, Goal.TRAVEL, 258, 12, "Les Pas Silencieux — Une piste à suivre"));
        q.add(new Quest("crepuscule_v422_6", "crepuscule", 5, Rank.NORMALE, Goal.HOSTILE, 27, 12, "Les Pas Silencieux — Les ennemis de l’ombre"));
        q.add(new Quest("crepuscule_v422_7", "crepuscule", 6, Rank.RARE, Goal.NETHER, 1, 12, "Les Pas Silencieux — Au-delà du portail"));
        q.add(new Quest("crepuscule_v422_8", "crepuscule", 7, Rank.RARE, Goal.TRAVEL, 339, 12, "Les Pas Silencieux — L’épreuve du sang"));
        q.add(new Quest("crepuscule_v422_9", "crepuscule", 8, Rank.RARE, Goal.LEVEL, 24, 15, "Les Pas Silencieux — L’expérience du monde"));
        q.add(new Quest("crepuscule_v422_10", "crepuscule", 9, Rank.RARE, Goal.TRAVEL, 393, 15, "Les Pas Silencieux — Voyage sans refuge"));
        q.add(new Quest("crepuscule_v422_11", "crepuscule", 10, Rank.RARE, Goal.BOSS, 1, 15, "Les Pas Silencieux — Un véritable adversaire"));
        q.add(new Quest("crepuscule_v422_12", "crepuscule", 11, Rank.RARE, Goal.LEVEL, 30, 15, "Les Pas Silencieux — Le premier sceau"));
        q.add(new Quest("crepuscule_v422_13", "crepuscule", 12, Rank.EPIQUE, Goal.TRAVEL, 474, 18, "Le Labyrinthe des Reflets — La route de l’éveil"));
        q.add(new Quest("crepuscule_v422_14", "crepuscule", 13, Rank.EPIQUE, Goal.NIGHT_TRAVEL, 460, 18, "Le Labyrinthe des Reflets — Chasse des vestiges"));
        q.add(new Quest("crepuscule_v422_15", "crepuscule", 14, Rank.EPIQUE, Goal.TRAVEL, 528, 18, "Le Labyrinthe des Reflets — Les traces anciennes"));
        q.add(new Quest("crepuscule_v422_16", "crepuscule", 15, Rank.EPIQUE, Goal.BOSS, 1, 18, "Le Labyrinthe des Reflets — Au cœur des ruines"));
        q.add(new Quest("crepuscule_v422_17", "crepuscule", 16, Rank.EPIQUE, Goal.IRON, 44, 21, "Le Labyrinthe des Reflets — Le pacte brisé"));
        q.add(new Quest("crepuscule_v422_18", "crepuscule", 17, Rank.EPIQUE, Goal.TRAVEL, 609, 21, "Le Labyrinthe des Reflets — L’épreuve du courage"));
        q.add(new Quest("crepuscule_v422_19", "crepuscule", 18, Rank.EPIQUE, Goal.HOSTILE, 66, 21, "Le Labyrinthe des Reflets — À la recherche du signe"));
        q.add(new Quest("crepuscule_v422_20", "crepuscule", 19, Rank.EPIQUE, Goal.BOSS, 1, 21, "Le Labyrinthe des Reflets — Confrontation du gardien"));
        q.add(new Quest("crepuscule_v422_21", "crepuscule", 20, Rank.EPIQUE, Goal.LEVEL, 48, 24, "Le Labyrinthe des Reflets — La forge des ambitions"));
        q.add(new Quest("crepuscule_v422_22", "crepuscule", 21, Rank.EPIQUE, Goal.TRAVEL, 717, 24, "Le Labyrinthe des Reflets — Le retour au sanctuaire"));
        q.add(new Quest("crepuscule_v422_23", "crepuscule", 22, Rank.EPIQUE, Goal.TRAVEL, 744, 24, "Le Labyrinthe des Reflets — Une armée à franchir"));
        q.add(new Quest("crepuscule_v422_24", "crepuscule", 23, Rank.EPIQUE, Goal.HOSTILE, 81, 24, "Le Labyrinthe des Reflets — Le seuil de la légende"));
        q.add(new Quest("crepuscule_v422_25", "crepuscule", 24, Rank.EPIQUE, Goal.BOSS, 2, 27, "Le Labyrinthe des Reflets — Les murmures du passé"));
        q.add(new Quest("crepuscule_v422_26", "crepuscule", 25, Rank.EPIQUE, Goal.NIGHT_TRAVEL, 700, 27, "Le Labyrinthe des Reflets — Le prix de la puissance"));
        q.add(new Quest("crepuscule_v422_27", "crepuscule", 26, Rank.LEGENDAIRE, Goal.HOSTILE, 90, 27, "Le Labyrinthe des Reflets — Défi de maîtrise"));
        q.add(new Quest("crepuscule_v422_28", "crepuscule", 27, Rank.LEGENDAIRE, Goal.IRON, 64, 27, "Le Labyrinthe des Reflets — Les fondations du royaume"));
        q.add(new Quest("crepuscule_v422_29", "crepuscule", 28, Rank.LEGENDAIRE, Goal.BOSS, 2, 30, "Le Labyrinthe des Reflets — L’épreuve des quatre vents"));
        q.add(new Quest("crepuscule_v422_30", "crepuscule", 29, Rank.LEGENDAIRE, Goal.TRAVEL, 933, 30, "Le Labyrinthe des Reflets — Les héritiers perdus"));
        q.add(new Quest("crepuscule_v422_31", "crepuscule", 30, Rank.LEGENDAIRE, Goal.TRAVEL, 960, 30, "Le Labyrinthe des Reflets — La dernière marche"));
        q.add(new Quest("crepuscule_v422_32", "crepuscule", 31, Rank.LEGENDAIRE, Goal.BOSS, 1, 30, "Ascension — Le Maitre des Lames"));
        q.add(new Quest("crepuscule_v422_33", "crepuscule", 32, Rank.LEGENDAIRE, Goal.TRAVEL, 600, 33, "La Couronne du Crépuscule — Le premier décret"));
        q.add(new Quest("crepuscule_v422_34", "crepuscule", 33, Rank.LEGENDAIRE, Goal.HOSTILE, 49, 33, "La Couronne du Crépuscule — L’héritage des anciens"));
        q.add(new Quest("crepuscule_v422_35", "crepuscule", 34, Rank.LEGENDAIRE, Goal.NIGHT_TRAVEL, 880, 33, "La Couronne du Crépuscule — Une menace nouvelle"));
        q.add(new Quest("crepuscule_v422_36", "crepuscule", 35, Rank.LEGENDAIRE, Goal.TRAVEL, 705, 33, "La Couronne du Crépuscule — Le don de la puissance"));
        q.add(new Quest("crepuscule_v422_37", "crepuscule", 36, Rank.LEGENDAIRE, Goal.CAST, 14, 36, "La Couronne du Crépuscule — L’heure de la maîtrise"));
        q.add(new Quest("crepuscule_v422_38", "crepuscule", 37, Rank.LEGENDAIRE, Goal.TRAVEL, 775, 36, "La Couronne du Crépuscule — La première relique approche"));
        q.add(new Quest("crepuscule_v422_39", "crepuscule", 38, Rank.LEGENDAIRE, Goal.TRAVEL, 810, 36, "La Couronne du Crépuscule — Une résistance oubliée"));
        q.add(new Quest("crepuscule_v422_40", "crepuscule", 39, Rank.LEGENDAIRE, Goal.BOSS, 2, 36, "La Couronne du Crépuscule — La couronne du destin"));
        q.add(new Quest("crepuscule_v422_41", "crepuscule", 40, Rank.LEGENDAIRE, Goal.CAST, 22, 39, "La Couronne du Crépuscule — Les chemins interdits"));
        q.add(new Quest("crepuscule_v422_42", "crepuscule", 41, Rank.LEGENDAIRE, Goal.HOSTILE, 81, 39, "La Couronne du Crépuscule — Le sceau du pouvoir"));
        q.add(new Quest("crepuscule_v422_43", "crepuscule", 42, Rank.LEGENDAIRE, Goal.BOSS, 2, 39, "La Couronne du Crépuscule — Le gardien du plastron"));
        q.add(new Quest("crepuscule_v422_44", "crepuscule", 43, Rank.LEGENDAIRE, Goal.TRAVEL, 985, 39, "La Couronne du Crépuscule — Le poids du règne"));
        q.add(new Quest("crepuscule_v422_45", "crepuscule", 44, Rank.LEGENDAIRE, Goal.CAST, 30, 42, "La Couronne du Crépuscule — La marche des souverains"));
        q.add(new Quest("crepuscule_v422_46", "crepuscule", 45, Rank.LEGENDAIRE, Goal.HOSTILE, 97, 42, "La Couronne du Crépuscule — La seconde épreuve"));
        q.add(new Quest("crepuscule_v422_47", "crepuscule", 46, Rank.LEGENDAIRE, Goal.NIGHT_TRAVEL, 1120, 42, "La Couronne du Crépuscule — Les forces du royaume"));
        q.add(new Quest("crepuscule_v422_48", "crepuscule", 47, Rank.LEGENDAIRE, Goal.TRAVEL, 1125, 42, "La Couronne du Crépuscule — Les jambières du règne"));
        q.add(new Quest("crepuscule_v422_49", "crepuscule", 48, Rank.LEGENDAIRE, Goal.CAST, 38, 45, "La Couronne du Crépuscule — La chasse des élus"));
        q.add(new Quest("crepuscule_v422_50", "crepuscule", 49, Rank.LEGENDAIRE, Goal.TRAVEL, 1195, 45, "La Couronne du Crépuscule — L’appel de l’ultime"));
        q.add(new Quest("crepuscule_v422_51", "crepuscule", 50, Rank.LEGENDAIRE, Goal.BOSS, 3, 45, "La Couronne du Crépuscule — Les bottes du souverain"));
        q.add(new Quest("crepuscule_v422_52", "crepuscule", 51, Rank.LEGENDAIRE, Goal.TRAVEL, 1265, 45, "La Couronne du Crépuscule — Le territoire conquis"));
        q.add(new Quest("crepuscule_v422_53", "crepuscule", 52, Rank.DIVINE, Goal.NIGHT_TRAVEL, 1240, 48, "La Couronne du Crépuscule — La bataille sacrée"));
        q.add(new Quest("crepuscule_v422_54", "crepuscule", 53, Rank.DIVINE, Goal.BOSS, 3, 48, "La Couronne du Crépuscule — L’arme légendaire"));
        q.add(new Quest("crepuscule_v422_55", "crepuscule", 54, Rank.DIVINE, Goal.TRAVEL, 1370, 48, "La Couronne du Crépuscule — Les derniers témoins"));
        q.add(new Quest("crepuscule_v422_56", "crepuscule", 55, Rank.DIVINE, Goal.BOSS, 3, 48, "La Couronne du Crépuscule — La maîtrise absolue"));


        // Chemin flammes.

        q.add(new Quest("flammes_v422_1", "flammes", 0, Rank.NORMALE, Goal.HOSTILE, 12, 9, "Les Premières Braises — Une voix dans la nuit"));
        q.add(new Quest("flammes_v422_2", "flammes", 1, Rank.NORMALE, Goal.TRAVEL, 177, 9, "Les Premières Braises — Premier combat"));
        q.add(new Quest("flammes_v422_3", "flammes", 2, Rank.NORMALE, Goal.NETHER, 1, 9, "Les Premières Braises — Le sentier oublié"));
        q.add(new Quest("flammes_v422_4", "flammes", 3, Rank.NORMALE, Goal.IRON, 18, 9, "Les Premières Braises — La matière du serment"));
        q.add(new Quest("flammes_v422_5", "flammes", 4, Rank.NORMALE, Goal.TRAVEL, 258, 12, "Les Premières Braises — Une piste à suivre"));
        q.add(new Quest("flammes_v422_6", "flammes", 5, Rank.NORMALE, Goal.HOSTILE, 27, 12, "Les Premières Braises — Les ennemis de l’ombre"));
        q.add(new Quest("flammes_v422_7", "flammes", 6, Rank.RARE, Goal.NETHER, 1, 12, "Les Premières Braises — Au-delà du portail"));
        // BLAZE appears only on flammes. Its targets grow with step, from 8 at step 7 to 30 at
        // step 52, but follow no single formula.
        q.add(new Quest("flammes_v422_8", "flammes", 7, Rank.RARE, Goal.BLAZE, 8, 12, "Les Premières Braises — Les cendres vivantes"));
        q.add(new Quest("flammes_v422_9", "flammes", 8, Rank.RARE, Goal.LEVEL, 24, 15, "Les Premières Braises — L’expérience du monde"));
        q.add(new Quest("flammes_v422_10", "flammes", 9, Rank.RARE, Goal.TRAVEL, 393, 15, "Les Premières Braises — Voyage sans refuge"));
        q.add(new Quest("flammes_v422_11", "flammes", 10, Rank.RARE, Goal.BLAZE, 9, 15, "Les Premières Braises — Un véritable adversaire"));
        q.add(new Quest("flammes_v422_12", "flammes", 11, Rank.RARE, Goal.LEVEL, 30, 15, "Les Premières Braises — Le premier sceau"));
        q.add(new Quest("flammes_v422_13", "flammes", 12, Rank.EPIQUE, Goal.TRAVEL, 474, 18, "Le Cœur du Volcan — La route de l’éveil"));
        q.add(new Quest("flammes_v422_14", "flammes", 13, Rank.EPIQUE, Goal.HOSTILE, 51, 18, "Le Cœur du Volcan — Chasse des vestiges"));
        q.add(new Quest("flammes_v422_15", "flammes", 14, Rank.EPIQUE, Goal.HOSTILE, 54, 18, "Le Cœur du Volcan — Les traces anciennes"));
        q.add(new Quest("flammes_v422_16", "flammes", 15, Rank.EPIQUE, Goal.BOSS, 1, 18, "Le Cœur du Volcan — Au cœur des ruines"));
        q.add(new Quest("flammes_v422_17", "flammes", 16, Rank.EPIQUE, Goal.IRON, 44, 21, "Le Cœur du Volcan — Le pacte brisé"));
        q.add(new Quest("flammes_v422_18", "flammes", 17, Rank.EPIQUE, Goal.BLAZE, 12, 21, "Le Cœur du Volcan — L’épreuve du courage"));
        q.add(new Quest("flammes_v422_19", "flammes", 18, Rank.EPIQUE, Goal.HOSTILE, 66, 21, "Le Cœur du Volcan — À la recherche du signe"));
        q.add(new Quest("flammes_v422_20", "flammes", 19, Rank.EPIQUE, Goal.BOSS, 1, 21, "Le Cœur du Volcan — Confrontation du gardien"));
        q.add(new Quest("flammes_v422_21", "flammes", 20, Rank.EPIQUE, Goal.LEVEL, 48, 24, "Le Cœur du Volcan — La forge des ambitions"));
        q.add(new Quest("flammes_v422_22", "flammes", 21, Rank.EPIQUE, Goal.TRAVEL, 717, 24, "Le Cœur du Volcan — Le retour au sanctuaire"));
        q.add(new Quest("flammes_v422_23", "flammes", 22, Rank.EPIQUE, Goal.HOSTILE, 78, 24, "Le Cœur du Volcan — Une armée à franchir"));
        q.add(new Quest("flammes_v422_24", "flammes", 23, Rank.EPIQUE, Goal.HOSTILE, 81, 24, "Le Cœur du Volcan — Le seuil de la légende"));
        q.add(new Quest("flammes_v422_25", "flammes", 24, Rank.EPIQUE, Goal.BLAZE, 16, 27, "Le Cœur du Volcan — Les murmures du passé"));
        q.add(new Quest("flammes_v422_26", "flammes", 25, Rank.EPIQUE, Goal.TRAVEL, 825, 27, "Le Cœur du Volcan — Le prix de la puissance"));
        q.add(new Quest("flammes_v422_27", "flammes", 26, Rank.LEGENDAIRE, Goal.HOSTILE, 90, 27, "Le Cœur du Volcan — Défi de maîtrise"));
        q.add(new Quest("flammes_v422_28", "flammes", 27, Rank.LEGENDAIRE, Goal.IRON, 64, 27, "Le Cœur du Volcan — Les fondations du royaume"));
        q.add(new Quest("flammes_v422_29", "flammes", 28, Rank.LEGENDAIRE, Goal.BOSS, 2, 30, "Le Cœur du Volcan — L’épreuve des quatre vents"));
        q.add(new Quest("flammes_v422_30", "flammes", 29, Rank.LEGENDAIRE, Goal.BLAZE, 18, 30, "Le Cœur du Volcan — Les héritiers perdus"));
        q.add(new Quest("flammes_v422_31", "flammes", 30, Rank.LEGENDAIRE, Goal.TRAVEL, 960, 30, "Le Cœur du Volcan — La dernière marche"));
        q.add(new Quest("flammes_v422_32", "flammes", 31, Rank.LEGENDAIRE, Goal.BOSS, 1, 30, "Ascension — Le Gardien Infernal"));
        q.add(new Quest("flammes_v422_33", "flammes", 32, Rank.LEGENDAIRE, Goal.TRAVEL, 600, 33, "Le Brasier Souverain — Le premier décret"));
        q.add(new Quest("flammes_v422_34", "flammes", 33, Rank.LEGENDAIRE, Goal.HOSTILE, 49, 33, "Le Brasier Souverain — L’héritage des anciens"));
        q.add(new Quest("flammes_v422_35", "flammes", 34, Rank.LEGENDAIRE, Goal.BLAZE, 21, 33, "Le Brasier Souverain — Une menace nouvelle"));
        q.add(new Quest("flammes_v422_36", "flammes", 35, Rank.LEGENDAIRE, Goal.TRAVEL, 705, 33, "Le Brasier Souverain — Le don de la puissance"));
        q.add(new Quest("flammes_v422_37", "flammes", 36, Rank.LEGENDAIRE, Goal.CAST, 14, 36, "Le Brasier Souverain — L’heure de la maîtrise"));
        q.add(new Quest("flammes_v422_38", "flammes", 37, Rank.LEGENDAIRE, Goal.HOSTILE, 65, 36, "Le Brasier Souverain — La première relique approche"));
        q.add(new Quest("flammes_v422_39", "flammes", 38, Rank.LEGENDAIRE, Goal.TRAVEL, 810, 36, "Le Brasier Souverain — Une résistance oubliée"));
        q.add(new Quest("flammes_v422_40", "flammes", 39, Rank.LEGENDAIRE, Goal.BLAZE, 23, 36, "Le Brasier Souverain — La couronne du destin"));
        q.add(new Quest("flammes_v422_41", "flammes", 40, Rank.LEGENDAIRE, Goal.CAST, 22, 39, "Le Brasier Souverain — Les chemins interdits"));
        q.add(new Quest("flammes_v422_42", "flammes", 41, Rank.LEGENDAIRE, Goal.HOSTILE, 81, 39, "Le Brasier Souverain — Le sceau du pouvoir"));
        q.add(new Quest("flammes_v422_43", "flammes", 42, Rank.LEGENDAIRE, Goal.BOSS, 2, 39, "Le Brasier Souverain — Le gardien du plastron"));
        q.add(new Quest("flammes_v422_44", "flammes", 43, Rank.LEGENDAIRE, Goal.TRAVEL, 985, 39, "Le Brasier Souverain — Le poids du règne"));
        q.add(new Quest("flammes_v422_45", "flammes", 44, Rank.LEGENDAIRE, Goal.CAST, 30, 42, "Le Brasier Souverain — La marche des souverains"));
        q.add(new Quest("flammes_v422_46", "flammes", 45, Rank.LEGENDAIRE, Goal.HOSTILE, 97, 42, "Le Brasier Souverain — La seconde épreuve"));
        q.add(new Quest("flammes_v422_47", "flammes", 46, Rank.LEGENDAIRE, Goal.BLAZE, 27, 42, "Le Brasier Souverain — Les forces du royaume"));
        q.add(new Quest("flammes_v422_48", "flammes", 47, Rank.LEGENDAIRE, Goal.TRAVEL, 1125, 42, "Le Brasier Souverain — Les jambières du règne"));
        q.add(new Quest("flammes_v422_49", "flammes", 48, Rank.LEGENDAIRE, Goal.CAST, 38, 45, "Le Brasier Souverain — La chasse des élus"));
        q.add(new Quest("flammes_v422_50", "flammes", 49, Rank.LEGENDAIRE, Goal.HOSTILE, 113, 45, "Le Brasier Souverain — L’appel de l’ultime"));
        q.add(new Quest("flammes_v422_51", "flammes", 50, Rank.LEGENDAIRE, Goal.BOSS, 3, 45, "Le Brasier Souverain — Les bottes du souverain"));
        q.add(new Quest("flammes_v422_52", "flammes", 51, Rank.LEGENDAIRE, Goal.TRAVEL, 1265, 45, "Le Brasier Souverain — Le territoire conquis"));
        q.add(new Quest("flammes_v422_53", "flammes", 52, Rank.DIVINE, Goal.BLAZE, 30, 48, "Le Brasier Souverain — La bataille sacrée"));
        q.add(new Quest("flammes_v422_54", "flammes", 53, Rank.DIVINE, Goal.BOSS, 3, 48, "Le Brasier Souverain — L’arme légendaire"));
        q.add(new Quest("flammes_v422_55", "flammes", 54, Rank.DIVINE, Goal.TRAVEL, 1370, 48, "Le Brasier Souverain — Les derniers témoins"));
        q.add(new Quest("flammes_v422_56", "flammes", 55, Rank.DIVINE, Goal.BOSS, 3, 48, "Le Brasier Souverain — La maîtrise absolue"));

        // Chemin betes.
        q.add(new Quest("betes_v422_1", "betes", 0, Rank.NORMALE, Goal.HOSTILE, 12, 9, "Le Cri de la Meute — Une voix dans la nuit"));
        q.add(new Quest("betes_v422_2", "betes", 1, Rank.NORMALE, Goal.TRAVEL, 177, 9, "Le Cri de la Meute — Premier combat"));
        q.add(new Quest("betes_v422_3", "betes", 2, Rank.NORMALE, Goal.HOSTILE, 18, 9, "Le Cri de la Meute — Le sentier oublié"));
        // TAME appears only on betes, with target 1 up to step 17 and target 2 from step 28 on.
        q.add(new Quest("betes_v422_4", "betes", 3, Rank.NORMALE, Goal.TAME, 1, 9, "Le Cri de la Meute — La matière du serment"));
        q.add(new Quest("betes_v422_5", "betes", 4, Rank.NORMALE, Goal.TRAVEL, 258, 12, "Le Cri de la Meute — Une piste à suivre"));
        q.add(new Quest("betes_v422_6", "betes", 5, Rank.NORMALE, Goal.HOSTILE, 27, 12, "Le Cri de la Meute — Les ennemis de l’ombre"));
        q.add(new Quest("betes_v422_7", "betes", 6, Rank.RARE, Goal.NETHER, 1, 12, "Le Cri de la Meute — Au-delà du portail"));
        q.add(new Quest("betes_v422_8", "betes", 7, Rank.RARE, Goal.HOSTILE, 33, 12, "Le Cri de la Meute — L’épreuve du sang"));
        q.add(new Quest("betes_v422_9", "betes", 8, Rank.RARE, Goal.LEVEL, 24, 15, "Le Cri de la Meute — L’expérience du monde"));
        q.add(new Quest("betes_v422_10", "betes", 9, Rank.RARE, Goal.TRAVEL, 393, 15, "Le Cri de la Meute — Voyage sans refuge"));
        q.add(new Quest("betes_v422_11", "betes", 10, Rank.RARE, Goal.BOSS, 1, 15, "Le Cri de la Meute — Un véritable adversaire"));
        q.add(new Quest("betes_v422_12", "betes", 11, Rank.RARE, Goal.LEVEL, 30, 15, "Le Cri de la Meute — Le premier sceau"));
        q.add(new Quest("betes_v422_13", "betes", 12, Rank.EPIQUE, Goal.TRAVEL, 474, 18, "Le Pacte de l’Alpha — La route de l’éveil"));
        q.add(new Quest("betes_v422_14", "betes", 13, Rank.EPIQUE, Goal.HOSTILE, 51, 18, "Le Pacte de l’Alpha — Chasse des vestiges"));
        q.add(new Quest("betes_v422_15", "betes", 14, Rank.EPIQUE, Goal.HOSTILE, 54, 18, "Le Pacte de l’Alpha — Les traces anciennes"));
        q.add(new Quest("betes_v422_16", "betes", 15, Rank.EPIQUE, Goal.BOSS, 1, 18, "Le Pacte de l’Alpha — Au cœur des ruines"));
        q.add(new Quest("betes_v422_17", "betes", 16, Rank.EPIQUE, Goal.IRON, 44, 21, "Le Pacte de l’Alpha — Le pacte brisé"));
        q.add(new Quest("betes_v422_18", "betes", 17, Rank.EPIQUE, Goal.TAME, 1, 21, "Le Pacte de l’Alpha — L’épreuve du courage"));
        q.add(new Quest("betes_v422_19", "betes", 18, Rank.EPIQUE, Goal.HOSTILE, 66, 21, "Le Pacte de l’Alpha — À la recherche du signe"));
        q.add(new Quest("betes_v422_20", "betes", 19, Rank.EPIQUE, Goal.BOSS, 1, 21, "Le Pacte de l’Alpha — Confrontation du gardien"));
        q.add(new Quest("betes_v422_21", "betes", 20, Rank.EPIQUE, Goal.LEVEL, 48, 24, "Le Pacte de l’Alpha — La forge des ambitions"));
        q.add(new Quest("betes_v422_22", "betes", 21, Rank.EPIQUE, Goal.TRAVEL, 717, 24, "Le Pacte de l’Alpha — Le retour au sanctuaire"));
        q.add(new Quest("betes_v422_23", "betes", 22, Rank.EPIQUE, Goal.HOSTILE, 78, 24, "Le Pacte de l’Alpha — Une armée à franchir"));
        q.add(new Quest("betes_v422_24", "betes", 23, Rank.EPIQUE, Goal.HOSTILE, 81, 24, "Le Pacte de l’Alpha — Le seuil de la légende"));
        q.add(new Quest("betes_v422_25", "betes", 24, Rank.EPIQUE, Goal.BOSS, 2, 27, "Le Pacte de l’Alpha — Les murmures du passé"));
        q.add(new Quest("betes_v422_26", "betes", 25, Rank.EPIQUE, Goal.TRAVEL, 825, 27, "Le Pacte de l’Alpha — Le prix de la puissance"));
        q.add(new Quest("betes_v422_27", "betes", 26, Rank.LEGENDAIRE, Goal.HOSTILE, 90, 27, "Le Pacte de l’Alpha — Défi de maîtrise"));
        q.add(new Quest("betes_v422_28", "betes", 27, Rank.LEGENDAIRE, Goal.IRON, 64, 27, "Le Pacte de l’Alpha — Les fondations du royaume"));
        q.add(new Quest("betes_v422_29", "betes", 28, Rank.LEGENDAIRE, Goal.TAME, 2, 30, "Le Pacte de l’Alpha — L’épreuve des quatre vents"));
        q.add(new Quest("betes_v422_30", "betes", 29, Rank.LEGENDAIRE, Goal.HOSTILE, 99, 30, "Le Pacte de l’Alpha — Les héritiers perdus"));
        q.add(new Quest("betes_v422_31", "betes", 30, Rank.LEGENDAIRE, Goal.TRAVEL, 960, 30, "Le Pacte de l’Alpha — La dernière marche"));
        q.add(new Quest("betes_v422_32", "betes", 31, Rank.LEGENDAIRE, Goal.BOSS, 1, 30, "Ascension — Le Alpha des Tempe\u0302tes"));
        q.add(new Quest("betes_v422_33", "betes", 32, Rank.LEGENDAIRE, Goal.TRAVEL, 600, 33, "La Chasse Primordiale — Le premier décret"));
        q.add(new Quest("betes_v422_34", "betes", 33, Rank.LEGENDAIRE, Goal.HOSTILE, 49, 33, "La Chasse Primordiale — L’héritage des anciens"));
        q.add(new Quest("betes_v422_35", "betes", 34, Rank.LEGENDAIRE, Goal.BOSS, 2, 33, "La Chasse Primordiale — Une menace nouvelle"));
        q.add(new Quest("betes_v422_36", "betes", 35, Rank.LEGENDAIRE, Goal.TAME, 2, 33, "La Chasse Primordiale — Le don de la puissance"));
        q.add(new Quest("betes_v422_37", "betes", 36, Rank.LEGENDAIRE, Goal.CAST, 14, 36, "La Chasse Primordiale — L’heure de la maîtrise"));
        q.add(new Quest("betes_v422_38", "betes", 37, Rank.LEGENDAIRE, Goal.HOSTILE, 65, 36, "La Chasse Primordiale — La première relique approche"));
        q.add(new Quest("betes_v422_39", "betes", 38, Rank.LEGENDAIRE, Goal.TRAVEL, 810, 36, "La Chasse Primordiale — Une résistance oubliée"));
        q.add(new Quest("betes_v422_40", "betes", 39, Rank.LEGENDAIRE, Goal.BOSS, 2, 36, "La Chasse Primordiale — La couronne du destin"));
        q.add(new Quest("betes_v422_41", "betes", 40, Rank.LEGENDAIRE, Goal.CAST, 22, 39, "La Chasse Primordiale — Les chemins interdits"));
        q.add(new Quest("betes_v422_42", "betes", 41, Rank.LEGENDAIRE, Goal.HOSTILE, 81, 39, "La Chasse Primordiale — Le sceau du pouvoir"));
        q.add(new Quest("betes_v422_43", "betes", 42, Rank.LEGENDAIRE, Goal.BOSS, 2, 39, "La Chasse Primordiale — Le gardien du plastron"));
        q.add(new Quest("betes_v422_44", "betes", 43, Rank.LEGENDAIRE, Goal.TRAVEL, 985, 39, "La Chasse Primordiale — Le poids du règne"));
        q.add(new Quest("betes_v422_45", "betes", 44, Rank.LEGENDAIRE, Goal.CAST, 30, 42, "La Chasse Primordiale — La marche des souverains"));
        q.add(new Quest("betes_v422_46", "betes", 45, Rank.LEGENDAIRE, Goal.HOSTILE, 97, 42, "La Chasse Primordiale — La seconde épreuve"));
        q.add(new Quest("betes_v422_47", "betes", 46, Rank.LEGENDAIRE, Goal.BOSS, 3, 42, "La Chasse Primordiale — Les forces du royaume"));
        q.add(new Quest("betes_v422_48", "betes", 47, Rank.LEGENDAIRE, Goal.TAME, 2, 42, "La Chasse Primordiale — Les jambières du règne"));
        q.add(new Quest("betes_v422_49", "betes", 48, Rank.LEGENDAIRE, Goal.CAST, 38, 45, "La Chasse Primordiale — La chasse des élus"));
        q.add(new Quest("betes_v422_50", "betes", 49, Rank.LEGENDAIRE, Goal.HOSTILE, 113, 45, "La Chasse Primordiale — L’appel de l’ultime"));
        q.add(new Quest("betes_v422_51", "betes", 50, Rank.LEGENDAIRE, Goal.BOSS, 3, 45, "La Chasse Primordiale — Les bottes du souverain"));
        q.add(new Quest("betes_v422_52", "betes", 51, Rank.LEGENDAIRE, Goal.TRAVEL, 1265, 45, "La Chasse Primordiale — Le territoire conquis"));
        q.add(new Quest("betes_v422_53", "betes", 52, Rank.DIVINE, Goal.CAST, 46, 48, "La Chasse Primordiale — La bataille sacrée"));
        q.add(new Quest("betes_v422_54", "betes", 53, Rank.DIVINE, Goal.BOSS, 3, 48, "La Chasse Primordiale — L’arme légendaire"));
        q.add(new Quest("betes_v422_55", "betes", 54, Rank.DIVINE, Goal.TRAVEL, 1370, 48, "La Chasse Primordiale — Les derniers témoins"));
        q.add(new Quest("betes_v422_56", "betes", 55, Rank.DIVINE, Goal.BOSS, 3, 48, "La Chasse Primordiale — La maîtrise absolue"));

        // Chemin lumiere.
        q.add(new Quest("lumiere_v422_1", "lumiere", 0, Rank.NORMALE, Goal.UNDEAD, 12, 9, "Le Serment de l’Aube — Une voix dans la nuit"));
        q.add(new Quest("lumiere_v422_2", "lumiere", 1, Rank.NORMALE, Goal.TRAVEL, 177, 9, "Le Serment de l’Aube — Premier combat"));
        q.add(new Quest("lumiere_v422_3", "lumiere", 2, Rank.NORMALE, Goal.UNDEAD, 16, 9, "Le Serment de l’Aube — Le sentier oublié"));
        q.add(new Quest("lumiere_v422_4", "lumiere", 3, Rank.NORMALE, Goal.IRON, 18, 9, "Le Serment de l’Aube — La matière du serment"));
        q.add(new Quest("lumiere_v422_5", "lumiere", 4, Rank.NORMALE, Goal.TRAVEL, 258, 12, "Le Serment de l’Aube — Une piste à suivre"));
        q.add(new Quest("lumiere_v422_6", "lumiere", 5, Rank.NORMALE, Goal.UNDEAD, 22, 12, "Le Serment de l’Aube — Les ennemis de l’ombre"));
        q.add(new Quest("lumiere_v422_7", "lumiere", 6, Rank.RARE, Goal.NETHER, 1, 12, "Le Serment de l’Aube — Au-delà du portail"));
        q.add(new Quest("lumiere_v422_8", "lumiere", 7, Rank.RARE, Goal.UNDEAD, 34, 12, "Le Serment de l’Aube — L’épreuve du sang"));
        q.add(new Quest("lumiere_v422_9", "lumiere", 8, Rank.RARE, Goal.LEVEL, 24, 15, "Le Serment de l’Aube — L’expérience du monde"));
        q.add(new Quest("lumiere_v422_10", "lumiere", 9, Rank.RARE, Goal.TRAVEL, 393, 15, "Le Serment de l’Aube — Voyage sans refuge"));
        q.add(new Quest("lumiere_v422_11", "lumiere", 10, Rank.RARE, Goal.BOSS, 1, 15, "Le Serment de l’Aube — Un véritable adversaire"));
        q.add(new Quest("lumiere_v422_12", "lumiere", 11, Rank.RARE, Goal.LEVEL, 30, 15, "Le Serment de l’Aube — Le premier sceau"));
        q.add(new Quest("lumiere_v422_13", "lumiere", 12, Rank.EPIQUE, Goal.UNDEAD, 44, 18, "La Purification du Sanctuaire — La route de l’éveil"));
        q.add(new Quest("lumiere_v422_14", "lumiere", 13, Rank.EPIQUE, Goal.UNDEAD, 38, 18, "La Purification du Sanctuaire — Chasse des vestiges"));
        q.add(new Quest("lumiere_v422_15", "lumiere", 14, Rank.EPIQUE, Goal.UNDEAD, 40, 18, "La Purification du Sanctuaire — Les traces anciennes"));
        q.add(new Quest("lumiere_v422_16", "lumiere", 15, Rank.EPIQUE, Goal.BOSS, 1, 18, "La Purification du Sanctuaire — Au cœur des ruines"));
        q.add(new Quest("lumiere_v422_17", "lumiere", 16, Rank.EPIQUE, Goal.IRON, 44, 21, "La Purification du Sanctuaire — Le pacte brisé"));
        q.add(new Quest("lumiere_v422_18", "lumiere", 17, Rank.EPIQUE, Goal.TRAVEL, 609, 21, "La Purification du Sanctuaire — L’épreuve du courage"));
        q.add(new Quest("lumiere_v422_19", "lumiere", 18, Rank.EPIQUE, Goal.UNDEAD, 48, 21, "La Purification du Sanctuaire — À la recherche du signe"));
        q.add(new Quest("lumiere_v422_20", "lumiere", 19, Rank.EPIQUE, Goal.BOSS, 1, 21, "La Purification du Sanctuaire — Confrontation du gardien"));
        q.add(new Quest("lumiere_v422_21", "lumiere", 20, Rank.EPIQUE, Goal.LEVEL, 48, 24, "La Purification du Sanctuaire — La forge des ambitions"));
        q.add(new Quest("lumiere_v422_22", "lumiere", 21, Rank.EPIQUE, Goal.UNDEAD, 62, 24, "La Purification du Sanctuaire — Le retour au sanctuaire"));
        q.add(new Quest("lumiere_v422_23", "lumiere", 22, Rank.EPIQUE, Goal.UNDEAD, 56, 24, "La Purification du Sanctuaire — Une armée à franchir"));
        q.add(new Quest("lumiere_v422_24", "lumiere", 23, Rank.EPIQUE, Goal.UNDEAD, 58, 24, "La Purification du Sanctuaire — Le seuil de la légende"));
        q.add(new Quest("lumiere_v422_25", "lumiere", 24, Rank.EPIQUE, Goal.BOSS, 2, 27, "La Purification du Sanctuaire — Les murmures du passé"));
        q.add(new Quest("lumiere_v422_26", "lumiere", 25, Rank.EPIQUE, Goal.TRAVEL, 825, 27, "La Purification du Sanctuaire — Le prix de la puissance"));
        q.add(new Quest("lumiere_v422_27", "lumiere", 26, Rank.LEGENDAIRE, Goal.UNDEAD, 64, 27, "La Purification du Sanctuaire — Défi de maîtrise"));
        q.add(new Quest("lumiere_v422_28", "lumiere", 27, Rank.LEGENDAIRE, Goal.UNDEAD, 74, 27, "La Purification du Sanctuaire — Les fondations du royaume"));
        q.add(new Quest("lumiere_v422_29", "lumiere", 28, Rank.LEGENDAIRE, Goal.BOSS, 2, 30, "La Purification du Sanctuaire — L’épreuve des quatre vents"));
        q.add(new Quest("lumiere_v422_30", "lumiere", 29, Rank.LEGENDAIRE, Goal.UNDEAD, 70, 30, "La Purification du Sanctuaire — Les héritiers perdus"));
        q.add(new Quest("lumiere_v422_31", "lumiere", 30, Rank.LEGENDAIRE, Goal.TRAVEL, 960, 30, "La Purification du Sanctuaire — La dernière marche"));
        q.add(new Quest("lumiere_v422_32", "lumiere", 31, Rank.LEGENDAIRE, Goal.BOSS, 1, 30, "Ascension — Le Juge des Ruines"));
        q.add(new Quest("lumiere_v422_33", "lumiere", 32, Rank.LEGENDAIRE, Goal.TRAVEL, 600, 33, "La Lumière Originelle — Le premier décret"));
        q.add(new Quest("lumiere_v422_34", "lumiere", 33, Rank.LEGENDAIRE, Goal.UNDEAD, 33, 33, "La Lumière Originelle — L’héritage des anciens"));
        q.add(new Quest("lumiere_v422_35", "lumiere", 34, Rank.LEGENDAIRE, Goal.BOSS, 2, 33, "La Lumière Originelle — Une menace nouvelle"));
        q.add(new Quest("lumiere_v422_36", "lumiere", 35, Rank.LEGENDAIRE, Goal.UNDEAD, 90, 33, "La Lumière Originelle — Le don de la puissance"));
        q.add(new Quest("lumiere_v422_37", "lumiere", 36, Rank.LEGENDAIRE, Goal.CAST, 14, 36, "La Lumière Originelle — L’heure de la maîtrise"));
        q.add(new Quest("lumiere_v422_38", "lumiere", 37, Rank.LEGENDAIRE, Goal.UNDEAD, 45, 36, "La Lumière Originelle — La première relique approche"));
        q.add(new Quest("lumiere_v422_39", "lumiere", 38, Rank.LEGENDAIRE, Goal.TRAVEL, 810, 36, "La Lumière Originelle — Une résistance oubliée"));
        q.add(new Quest("lumiere_v422_40", "lumiere", 39, Rank.LEGENDAIRE, Goal.BOSS, 2, 36, "La Lumière Originelle — La couronne du destin"));
        q.add(new Quest("lumiere_v422_41", "lumiere", 40, Rank.LEGENDAIRE, Goal.CAST, 22, 39, "La Lumière Originelle — Les chemins interdits"));
        q.add(new Quest("lumiere_v422_42", "lumiere", 41, Rank.LEGENDAIRE, Goal.UNDEAD, 57, 39, "La Lumière Originelle — Le sceau du pouvoir"));
        q.add(new Quest("lumiere_v422_43", "lumiere", 42, Rank.LEGENDAIRE, Goal.BOSS, 2, 39, "La Lumière Originelle — Le gardien du plastron"));
        q.add(new Quest("lumiere_v422_44", "lumiere", 43, Rank.LEGENDAIRE, Goal.TRAVEL, 985, 39, "La Lumière Originelle — Le poids du règne"));
        q.add(new Quest("lumiere_v422_45", "lumiere", 44, Rank.LEGENDAIRE, Goal.CAST, 30, 42, "La Lumière Originelle — La marche des souverains"));
        q.add(new Quest("lumiere_v422_46", "lumiere", 45, Rank.LEGENDAIRE, Goal.UNDEAD, 69, 42, "La Lumière Originelle — La seconde épreuve"));
        q.add(new Quest("lumiere_v422_47", "lumiere", 46, Rank.LEGENDAIRE, Goal.BOSS, 3, 42, "La Lumière Originelle — Les forces du royaume"));
        q.add(new Quest("lumiere_v422_48", "lumiere", 47, Rank.LEGENDAIRE, Goal.TRAVEL, 1125, 42, "La Lumière Originelle — Les jambières du règne"));
        q.add(new Quest("lumiere_v422_49", "lumiere", 48, Rank.LEGENDAIRE, Goal.CAST, 38, 45, "La Lumière Originelle — La chasse des élus"));
        q.add(new Quest("lumiere_v422_50", "lumiere", 49, Rank.LEGENDAIRE, Goal.UNDEAD, 81, 45, "La Lumière Originelle — L’appel de l’ultime"));
        q.add(new Quest("lumiere_v422_51", "lumiere", 50, Rank.LEGENDAIRE, Goal.UNDEAD, 120, 45, "La Lumière Originelle — Les bottes du souverain"));
        q.add(new Quest("lumiere_v422_52", "lumiere", 51, Rank.LEGENDAIRE, Goal.TRAVEL, 1265, 45, "La Lumière Originelle — Le territoire conquis"));
        q.add(new Quest("lumiere_v422_53", "lumiere", 52, Rank.DIVINE, Goal.CAST, 46, 48, "La Lumière Originelle — La bataille sacrée"));
        q.add(new Quest("lumiere_v422_54", "lumiere", 53, Rank.DIVINE, Goal.BOSS, 3, 48, "La Lumière Originelle — L’arme légendaire"));
        q.add(new Quest("lumiere_v422_55", "lumiere", 54, Rank.DIVINE, Goal.TRAVEL, 1370, 48, "La Lumière Originelle — Les derniers témoins"));
        q.add(new Quest("lumiere_v422_56", "lumiere", 55, Rank.DIVINE, Goal.BOSS, 3, 48, "La Lumière Originelle — La maîtrise absolue"));

        // Chemin oeil.
        q.add(new Quest("oeil_v422_1", "oeil", 0, Rank.NORMALE, Goal.HOSTILE, 12, 9, "La Première Étoile — Une voix dans la nuit"));
        q.add(new Quest("oeil_v422_2", "oeil", 1, Rank.NORMALE, Goal.TRAVEL, 177, 9, "La Première Étoile — Premier combat"));
        // RANGED appears only on oeil and fits 12 + 2 * step at every step where it is used. Step
        // 7 gives 26 and step 51 gives 114.
        q.add(new Quest("oeil_v422_3", "oeil", 2, Rank.NORMALE, Goal.RANGED, 16, 9, "La Première Étoile — Le sentier oublié"));
        q.add(new Quest("oeil_v422_4", "oeil", 3, Rank.NORMALE, Goal.IRON, 18, 9, "La Première Étoile — La matière du serment"));
        q.add(new Quest("oeil_v422_5", "oeil", 4, Rank.NORMALE, Goal.TRAVEL, 258, 12, "La Première Étoile — Une piste à suivre"));
        q.add(new Quest("oeil_v422_6", "oeil", 5, Rank.NORMALE, Goal.HOSTILE, 27, 12, "La Première Étoile — Les ennemis de l’ombre"));
        q.add(new Quest("oeil_v422_7", "oeil", 6, Rank.RARE, Goal.NETHER, 1, 12, "La Première Étoile — Au-delà du portail"));
        q.add(new Quest("oeil_v422_8", "oeil", 7, Rank.RARE, Goal.RANGED, 26, 12, "La Première Étoile — L’épreuve du sang"));
        q.add(new Quest("oeil_v422_9", "oeil", 8, Rank.RARE, Goal.LEVEL, 24, 15, "La Première Étoile — L’expérience du monde"));
        q.add(new Quest("oeil_v422_10", "oeil", 9, Rank.RARE, Goal.TRAVEL, 393, 15, "La Première Étoile — Voyage sans refuge"));
        q.add(new Quest("oeil_v422_11", "oeil", 10, Rank.RARE, Goal.BOSS, 1, 15, "La Première Étoile — Un véritable adversaire"));
        q.add(new Quest("oeil_v422_12", "oeil", 11, Rank.RARE, Goal.LEVEL, 30, 15, "La Première Étoile — Le premier sceau"));
        q.add(new Quest("oeil_v422_13", "oeil", 12, Rank.EPIQUE, Goal.TRAVEL, 474, 18, "Les Sept Cieux — La route de l’éveil"));
        q.add(new Quest("oeil_v422_14", "oeil", 13, Rank.EPIQUE, Goal.HOSTILE, 51, 18, "Les Sept Cieux — Chasse des vestiges"));
        q.add(new Quest("oeil_v422_15", "oeil", 14, Rank.EPIQUE, Goal.TRAVEL, 528, 18, "Les Sept Cieux — Les traces anciennes"));
        q.add(new Quest("oeil_v422_16", "oeil", 15, Rank.EPIQUE, Goal.BOSS, 1, 18, "Les Sept Cieux — Au cœur des ruines"));
        q.add(new Quest("oeil_v422_17", "oeil", 16, Rank.EPIQUE, Goal.RANGED, 44, 21, "Les Sept Cieux — Le pacte brisé"));
        q.add(new Quest("oeil_v422_18", "oeil", 17, Rank.EPIQUE, Goal.TRAVEL, 609, 21, "Les Sept Cieux — L’épreuve du courage"));
        q.add(new Quest("oeil_v422_19", "oeil", 18, Rank.EPIQUE, Goal.HOSTILE, 66, 21, "Les Sept Cieux — À la recherche du signe"));
        q.add(new Quest("oeil_v422_20", "oeil", 19, Rank.EPIQUE, Goal.BOSS, 1, 21, "Les Sept Cieux — Confrontation du gardien"));
        q.add(new Quest("oeil_v422_21", "oeil", 20, Rank.EPIQUE, Goal.LEVEL, 48, 24, "Les Sept Cieux — La forge des ambitions"));
        q.add(new Quest("oeil_v422_22", "oeil", 21, Rank.EPIQUE, Goal.TRAVEL, 717, 24, "Les Sept Cieux — Le retour au sanctuaire"));
        q.add(new Quest("oeil_v422_23", "oeil", 22, Rank.EPIQUE, Goal.TRAVEL, 744, 24, "Les Sept Cieux — Une armée à franchir"));
        q.add(new Quest("oeil_v422_24", "oeil", 23, Rank.EPIQUE, Goal.RANGED, 58, 24, "Les Sept Cieux — Le seuil de la légende"));
        q.add(new Quest("oeil_v422_25", "oeil", 24, Rank.EPIQUE, Goal.BOSS, 2, 27, "Les Sept Cieux — Les murmures du passé"));
        q.add(new Quest("oeil_v422_26", "oeil", 25, Rank.EPIQUE, Goal.TRAVEL, 825, 27, "Les Sept Cieux — Le prix de la puissance"));
        q.add(new Quest("oeil_v422_27", "oeil", 26, Rank.LEGENDAIRE, Goal.HOSTILE, 90, 27, "Les Sept Cieux — Défi de maîtrise"));
        q.add(new Quest("oeil_v422_28", "oeil", 27, Rank.LEGENDAIRE, Goal.IRON, 64, 27, "Les Sept Cieux — Les fondations du royaume"));
        q.add(new Quest("oeil_v422_29", "oeil", 28, Rank.LEGENDAIRE, Goal.RANGED, 68, 30, "Les Sept Cieux — L’épreuve des quatre vents"));
        q.add(new Quest("oeil_v422_30", "oeil", 29, Rank.LEGENDAIRE, Goal.TRAVEL, 933, 30, "Les Sept Cieux — Les héritiers perdus"));
        q.add(new Quest("oeil_v422_31", "oeil", 30, Rank.LEGENDAIRE, Goal.TRAVEL, 960, 30, "Les Sept Cieux — La dernière marche"));
        q.add(new Quest("oeil_v422_32", "oeil", 31, Rank.LEGENDAIRE, Goal.BOSS, 1, 30, "Ascension — Le Arbitre du Ciel"));
        q.add(new Quest("oeil_v422_33", "oeil", 32, Rank.LEGENDAIRE, Goal.TRAVEL, 600, 33, "La Vision Céleste — Le premier décret"));
        q.add(new Quest("oeil_v422_34", "oeil", 33, Rank.LEGENDAIRE, Goal.HOSTILE, 49, 33, "La Vision Céleste — L’héritage des anciens"));
        q.add(new Quest("oeil_v422_35", "oeil", 34, Rank.LEGENDAIRE, Goal.RANGED, 80, 33, "La Vision Céleste — Une menace nouvelle"));
        q.add(new Quest("oeil_v422_36", "oeil", 35, Rank.LEGENDAIRE, Goal.TRAVEL, 705, 33, "La Vision Céleste — Le don de la puissance"));
        q.add(new Quest("oeil_v422_37", "oeil", 36, Rank.LEGENDAIRE, Goal.CAST, 14, 36, "La Vision Céleste — L’heure de la maîtrise"));
        q.add(new Quest("oeil_v422_38", "oeil", 37, Rank.LEGENDAIRE, Goal.TRAVEL, 775, 36, "La Vision Céleste — La première relique approche"));
        q.add(new Quest("oeil_v422_39", "oeil", 38, Rank.LEGENDAIRE, Goal.TRAVEL, 810, 36, "La Vision Céleste — Une résistance oubliée"));
        q.add(new Quest("oeil_v422_40", "oeil", 39, Rank.LEGENDAIRE, Goal.BOSS, 2, 36, "La Vision Céleste — La couronne du destin"));
        q.add(new Quest("oeil_v422_41", "oeil", 40, Rank.LEGENDAIRE, Goal.CAST, 22, 39, "La Vision Céleste — Les chemins interdits"));
        q.add(new Quest("oeil_v422_42", "oeil", 41, Rank.LEGENDAIRE, Goal.HOSTILE, 81, 39, "La Vision Céleste — Le sceau du pouvoir"));
        q.add(new Quest("oeil_v422_43", "oeil", 42, Rank.LEGENDAIRE, Goal.RANGED, 96, 39, "La Vision Céleste — Le gardien du plastron"));
        q.add(new Quest("oeil_v422_44", "oeil", 43, Rank.LEGENDAIRE, Goal.TRAVEL, 985, 39, "La Vision Céleste — Le poids du règne"));
        q.add(new Quest("oeil_v422_45", "oeil", 44, Rank.LEGENDAIRE, Goal.CAST, 30, 42, "La Vision Céleste — La marche des souverains"));
        q.add(new Quest("oeil_v422_46", "oeil", 45, Rank.LEGENDAIRE, Goal.HOSTILE, 97, 42, "La Vision Céleste — La seconde épreuve"));
        q.add(new Quest("oeil_v422_47", "oeil", 46, Rank.LEGENDAIRE, Goal.BOSS, 3, 42, "La Vision Céleste — Les forces du royaume"));
        q.add(new Quest("oeil_v422_48", "oeil", 47, Rank.LEGENDAIRE, Goal.TRAVEL, 1125, 42, "La Vision Céleste — Les jambières du règne"));
        q.add(new Quest("oeil_v422_49", "oeil", 48, Rank.LEGENDAIRE, Goal.CAST, 38, 45, "La Vision Céleste — La chasse des élus"));
        q.add(new Quest("oeil_v422_50", "oeil", 49, Rank.LEGENDAIRE, Goal.TRAVEL, 1195, 45, "La Vision Céleste — L’appel de l’ultime"));
        q.add(new Quest("oeil_v422_51", "oeil", 50, Rank.LEGENDAIRE, Goal.BOSS, 3, 45, "La Vision Céleste — Les bottes du souverain"));
        q.add(new Quest("oeil_v422_52", "oeil", 51, Rank.LEGENDAIRE, Goal.RANGED, 114, 45, "La Vision Céleste — Le territoire conquis"));
        q.add(new Quest("oeil_v422_53", "oeil", 52, Rank.DIVINE, Goal.CAST, 46, 48, "La Vision Céleste — La bataille sacrée"));
        q.add(new Quest("oeil_v422_54", "oeil", 53, Rank.DIVINE, Goal.BOSS, 3, 48, "La Vision Céleste — L’arme légendaire"));
        q.add(new Quest("oeil_v422_55", "oeil", 54, Rank.DIVINE, Goal.TRAVEL, 1370, 48, "La Vision Céleste — Les derniers témoins"));
        q.add(new Quest("oeil_v422_56", "oeil", 55, Rank.DIVINE, Goal.BOSS, 3, 48, "La Vision Céleste — La maîtrise absolue"));

        // Chemin infini.
        q.add(new Quest("infini_v422_1", "infini", 0, Rank.NORMALE, Goal.HOSTILE, 12, 9, "Les Runes Perdues — Une voix dans la nuit"));
        q.add(new Quest("infini_v422_2", "infini", 1, Rank.NORMALE, Goal.TRAVEL, 177, 9, "Les Runes Perdues — Premier combat"));
        q.add(new Quest("infini_v422_3", "infini", 2, Rank.NORMALE, Goal.TRAVEL, 204, 9, "Les Runes Perdues — Le sentier oublié"));
        q.add(new Quest("infini_v422_4", "infini", 3, Rank.NORMALE, Goal.IRON, 18, 9, "Les Runes Perdues — La matière du serment"));
        q.add(new Quest("infini_v422_5", "infini", 4, Rank.NORMALE, Goal.TRAVEL, 258, 12, "Les Runes Perdues — Une piste à suivre"));
        q.add(new Quest("infini_v422_6", "infini", 5, Rank.NORMALE, Goal.HOSTILE, 27, 12, "Les Runes Perdues — Les ennemis de l’ombre"));
        q.add(new Quest("infini_v422_7", "infini", 6, Rank.RARE, Goal.NETHER, 1, 12, "Les Runes Perdues — Au-delà du portail"));
        q.add(new Quest("infini_v422_8", "infini", 7, Rank.RARE, Goal.TRAVEL, 339, 12, "Les Runes Perdues — L’épreuve du sang"));
        q.add(new Quest("infini_v422_9", "infini", 8, Rank.RARE, Goal.LEVEL, 24, 15, "Les Runes Perdues — L’expérience du monde"));
        q.add(new Quest("infini_v422_10", "infini", 9, Rank.RARE, Goal.TRAVEL, 393, 15, "Les Runes Perdues — Voyage sans refuge"));
        q.add(new Quest("infini_v422_11", "infini", 10, Rank.RARE, Goal.BOSS, 1, 15, "Les Runes Perdues — Un véritable adversaire"));
        q.add(new Quest("infini_v422_12", "infini", 11, Rank.RARE, Goal.LEVEL, 30, 15, "Les Runes Perdues — Le premier sceau"));
        q.add(new Quest("infini_v422_13", "infini", 12, Rank.EPIQUE, Goal.TRAVEL, 474, 18, "Le Paradoxe des Failles — La route de l’éveil"));
        q.add(new Quest("infini_v422_14", "infini", 13, Rank.EPIQUE, Goal.HOSTILE, 51, 18, "Le Paradoxe des Failles — Chasse des vestiges"));
        q.add(new Quest("infini_v422_15", "infini", 14, Rank.EPIQUE, Goal.TRAVEL, 528, 18, "Le Paradoxe des Failles — Les traces anciennes"));
        q.add(new Quest("infini_v422_16", "infini", 15, Rank.EPIQUE, Goal.BOSS, 1, 18, "Le Paradoxe des Failles — Au cœur des ruines"));
        q.add(new Quest("infini_v422_17", "infini", 16, Rank.EPIQUE, Goal.IRON, 44, 21, "Le Paradoxe des Failles — Le pacte brisé"));
        q.add(new Quest("infini_v422_18", "infini", 17, Rank.EPIQUE, Goal.TRAVEL, 609, 21, "Le Paradoxe des Failles — L’épreuve du courage"));
        q.add(new Quest("infini_v422_19", "infini", 18, Rank.EPIQUE, Goal.HOSTILE, 66, 21, "Le Paradoxe des Failles — À la recherche du signe"));
        q.add(new Quest("infini_v422_20", "infini", 19, Rank.EPIQUE, Goal.BOSS, 1, 21, "Le Paradoxe des Failles — Confrontation du gardien"));
        q.add(new Quest("infini_v422_21", "infini", 20, Rank.EPIQUE, Goal.LEVEL, 48, 24, "Le Paradoxe des Failles — La forge des ambitions"));
        q.add(new Quest("infini_v422_22", "infini", 21, Rank.EPIQUE, Goal.TRAVEL, 717, 24, "Le Paradoxe des Failles — Le retour au sanctuaire"));
        q.add(new Quest("infini_v422_23", "infini", 22, Rank.EPIQUE, Goal.TRAVEL, 744, 24, "Le Paradoxe des Failles — Une armée à franchir"));
        q.add(new Quest("infini_v422_24", "infini", 23, Rank.EPIQUE, Goal.HOSTILE, 81, 24, "Le Paradoxe des Failles — Le seuil de la légende"));
        q.add(new Quest("infini_v422_25", "infini", 24, Rank.EPIQUE, Goal.BOSS, 2, 27, "Le Paradoxe des Failles — Les murmures du passé"));
        q.add(new Quest("infini_v422_26", "infini", 25, Rank.EPIQUE, Goal.TRAVEL, 825, 27, "Le Paradoxe des Failles — Le prix de la puissance"));
        // This is the only END entry in the catalogue. Like NETHER, its target is 1.
        q.add(new Quest("infini_v422_27", "infini", 26, Rank.LEGENDAIRE, Goal.END, 1, 27, "Le Paradoxe des Failles — Défi de maîtrise"));
        q.add(new Quest("infini_v422_28", "infini", 27, Rank.LEGENDAIRE, Goal.IRON, 64, 27, "Le Paradoxe des Failles — Les fondations du royaume"));
        q.add(new Quest("infini_v422_29", "infini", 28, Rank.LEGENDAIRE, Goal.BOSS, 2, 30, "Le Paradoxe des Failles — L’épreuve des quatre vents"));
        q.add(new Quest("infini_v422_30", "infini", 29, Rank.LEGENDAIRE, Goal.TRAVEL, 933, 30, "Le Paradoxe des Failles — Les héritiers perdus"));
        q.add(new Quest("infini_v422_31", "infini", 30, Rank.LEGENDAIRE, Goal.TRAVEL, 960, 30, "Le Paradoxe des Failles — La dernière marche"));
        q.add(new Quest("infini_v422_32", "infini", 31, Rank.LEGENDAIRE, Goal.BOSS, 1, 30, "Ascension — Le Gardien Astral"));
        q.add(new Quest("infini_v422_33", "infini", 32, Rank.LEGENDAIRE, Goal.TRAVEL, 600, 33, "L’Arcane Infini — Le premier décret"));
        q.add(new Quest("infini_v422_34", "infini", 33, Rank.LEGENDAIRE, Goal.HOSTILE, 49, 33, "L’Arcane Infini — L’héritage des anciens"));
        q.add(new Quest("infini_v422_35", "infini", 34, Rank.LEGENDAIRE, Goal.BOSS, 2, 33, "L’Arcane Infini — Une menace nouvelle"));
        q.add(new Quest("infini_v422_36", "infini", 35, Rank.LEGENDAIRE, Goal.TRAVEL, 705, 33, "L’Arcane Infini — Le don de la puissance"));
        q.add(new Quest("infini_v422_37", "infini", 36, Rank.LEGENDAIRE, Goal.CAST, 14, 36, "L’Arcane Infini — L’heure de la maîtrise"));
        q.add(new Quest("infini_v422_38", "infini", 37, Rank.LEGENDAIRE, Goal.TRAVEL, 775, 36, "L’Arcane Infini — La première relique approche"));
        q.add(new Quest("infini_v422_39", "infini", 38, Rank.LEGENDAIRE, Goal.TRAVEL, 810, 36, "L’Arcane Infini — Une résistance oubliée"));
        q.add(new Quest("infini_v422_40", "infini", 39, Rank.LEGENDAIRE, Goal.BOSS, 2, 36, "L’Arcane Infini — La couronne du destin"));
        q.add(new Quest("infini_v422_41", "infini", 40, Rank.LEGENDAIRE, Goal.CAST, 22, 39, "L’Arcane Infini — Les chemins interdits"));
        q.add(new Quest("infini_v422_42", "infini", 41, Rank.LEGENDAIRE, Goal.HOSTILE, 81, 39, "L’Arcane Infini — Le sceau du pouvoir"));
        q.add(new Quest("infini_v422_43", "infini", 42, Rank.LEGENDAIRE, Goal.BOSS, 2, 39, "L’Arcane Infini — Le gardien du plastron"));
        q.add(new Quest("infini_v422_44", "infini", 43, Rank.LEGENDAIRE, Goal.TRAVEL, 985, 39, "L’Arcane Infini — Le poids du règne"));
        q.add(new Quest("infini_v422_45", "infini", 44, Rank.LEGENDAIRE, Goal.CAST, 30, 42, "L’Arcane Infini — La marche des souverains"));
        q.add(new Quest("infini_v422_46", "infini", 45, Rank.LEGENDAIRE, Goal.HOSTILE, 97, 42, "L’Arcane Infini — La seconde épreuve"));
        q.add(new Quest("infini_v422_47", "infini", 46, Rank.LEGENDAIRE, Goal.BOSS, 3, 42, "L’Arcane Infini — Les forces du royaume"));
        q.add(new Quest("infini_v422_48", "infini", 47, Rank.LEGENDAIRE, Goal.TRAVEL, 1125, 42, "L’Arcane Infini — Les jambières du règne"));
        q.add(new Quest("infini_v422_49", "infini", 48, Rank.LEGENDAIRE, Goal.CAST, 38, 45, "L’Arcane Infini — La chasse des élus"));
        q.add(new Quest("infini_v422_50", "infini", 49, Rank.LEGENDAIRE, Goal.TRAVEL, 1195, 45, "L’Arcane Infini — L’appel de l’ultime"));
        q.add(new Quest("infini_v422_51", "infini", 50, Rank.LEGENDAIRE, Goal.BOSS, 3, 45, "L’Arcane Infini — Les bottes du souverain"));
        q.add(new Quest("infini_v422_52", "infini", 51, Rank.LEGENDAIRE, Goal.TRAVEL, 1265, 45, "L’Arcane Infini — Le territoire conquis"));
        q.add(new Quest("infini_v422_53", "infini", 52, Rank.DIVINE, Goal.CAST, 46, 48, "L’Arcane Infini — La bataille sacrée"));
        q.add(new Quest("infini_v422_54", "infini", 53, Rank.DIVINE, Goal.BOSS, 3, 48, "L’Arcane Infini — L’arme légendaire"));
        q.add(new Quest("infini_v422_55", "infini", 54, Rank.DIVINE, Goal.TRAVEL, 1370, 48, "L’Arcane Infini — Les derniers témoins"));
        q.add(new Quest("infini_v422_56", "infini", 55, Rank.DIVINE, Goal.BOSS, 3, 48, "L’Arcane Infini — La maîtrise absolue"));

        // Chemin zero.
        q.add(new Quest("zero_v422_1", "zero", 0, Rank.NORMALE, Goal.HOSTILE, 12, 9, "Les Éclats du Givre — Une voix dans la nuit"));
        // SNOW_TRAVEL appears only on zero and fits 180 + 24 * step. Step 1 gives 204 and step 49
        // gives 1356.
        q.add(new Quest("zero_v422_2", "zero", 1, Rank.NORMALE, Goal.SNOW_TRAVEL, 204, 9, "Les Éclats du Givre — Premier combat"));
        q.add(new Quest("zero_v422_3", "zero", 2, Rank.NORMALE, Goal.TRAVEL, 204, 9, "Les Éclats du Givre — Le sentier oublié"));
        q.add(new Quest("zero_v422_4", "zero", 3, Rank.NORMALE, Goal.IRON, 18, 9, "Les Éclats du Givre — La matière du serment"));
        q.add(new Quest("zero_v422_5", "zero", 4, Rank.NORMALE, Goal.TRAVEL, 258, 12, "Les Éclats du Givre — Une piste à suivre"));
        q.add(new Quest("zero_v422_6", "zero", 5, Rank.NORMALE, Goal.HOSTILE, 27, 12, "Les Éclats du Givre — Les ennemis de l’ombre"));
        q.add(new Quest("zero_v422_7", "zero", 6, Rank.RARE, Goal.NETHER, 1, 12, "Les Éclats du Givre — Au-delà du portail"));
        q.add(new Quest("zero_v422_8", "zero", 7, Rank.RARE, Goal.TRAVEL, 339, 12, "Les Éclats du Givre — L’épreuve du sang"));
        q.add(new Quest("zero_v422_9", "zero", 8, Rank.RARE, Goal.LEVEL, 24, 15, "Les Éclats du Givre — L’expérience du monde"));
        q.add(new Quest("zero_v422_10", "zero", 9, Rank.RARE, Goal.TRAVEL, 393, 15, "Les Éclats du Givre — Voyage sans refuge"));
        q.add(new Quest("zero_v422_11", "zero", 10, Rank.RARE, Goal.BOSS, 1, 15, "Les Éclats du Givre — Un véritable adversaire"));
        q.add(new Quest("zero_v422_12", "zero", 11, Rank.RARE, Goal.LEVEL, 30, 15, "Les Éclats du Givre — Le premier sceau"));
        q.add(new Quest("zero_v422_13", "zero", 12, Rank.EPIQUE, Goal.TRAVEL, 474, 18, "Le Souffle du Dernier Hiver — La route de l’éveil"));
        q.add(new Quest("zero_v422_14", "zero", 13, Rank.EPIQUE, Goal.HOSTILE, 51, 18, "Le Souffle du Dernier Hiver — Chasse des vestiges"));
        q.add(new Quest("zero_v422_15", "zero", 14, Rank.EPIQUE, Goal.SNOW_TRAVEL, 516, 18, "Le Souffle du Dernier Hiver — Les traces anciennes"));
        q.add(new Quest("zero_v422_16", "zero", 15, Rank.EPIQUE, Goal.BOSS, 1, 18, "Le Souffle du Dernier Hiver — Au cœur des ruines"));
        q.add(new Quest("zero_v422_17", "zero", 16, Rank.EPIQUE, Goal.IRON, 44, 21, "Le Souffle du Dernier Hiver — Le pacte brisé"));
        q.add(new Quest("zero_v422_18", "zero", 17, Rank.EPIQUE, Goal.TRAVEL, 609, 21, "Le Souffle du Dernier Hiver — L’épreuve du courage"));
        q.add(new Quest("zero_v422_19", "zero", 18, Rank.EPIQUE, Goal.HOSTILE, 66, 21, "Le Souffle du Dernier Hiver — À la recherche du signe"));
        q.add(new Quest("zero_v422_20", "zero", 19, Rank.EPIQUE, Goal.BOSS, 1, 21, "Le Souffle du Dernier Hiver — Confrontation du gardien"));
        q.add(new Quest("zero_v422_21", "zero", 20, Rank.EPIQUE, Goal.LEVEL, 48, 24, "Le Souffle du Dernier Hiver — La forge des ambitions"));
        q.add(new Quest("zero_v422_22", "zero", 21, Rank.EPIQUE, Goal.TRAVEL, 717, 24, "Le Souffle du Dernier Hiver — Le retour au sanctuaire"));
        q.add(new Quest("zero_v422_23", "zero", 22, Rank.EPIQUE, Goal.TRAVEL, 744, 24, "Le Souffle du Dernier Hiver — Une armée à franchir"));
        q.add(new Quest("zero_v422_24", "zero", 23, Rank.EPIQUE, Goal.SNOW_TRAVEL, 732, 24, "Le Souffle du Dernier Hiver — Le seuil de la légende"));
        q.add(new Quest("zero_v422_25", "zero", 24, Rank.EPIQUE, Goal.BOSS, 2, 27, "Le Souffle du Dernier Hiver — Les murmures du passé"));
        q.add(new Quest("zero_v422_26", "zero", 25, Rank.EPIQUE, Goal.TRAVEL, 825, 27, "Le Souffle du Dernier Hiver — Le prix de la puissance"));
        q.add(new Quest("zero_v422_27", "zero", 26, Rank.LEGENDAIRE, Goal.HOSTILE, 90, 27, "Le Souffle du Dernier Hiver — Défi de maîtrise"));
        q.add(new Quest("zero_v422_28", "zero", 27, Rank.LEGENDAIRE, Goal.SNOW_TRAVEL, 828, 27, "Le Souffle du Dernier Hiver — Les fondations du royaume"));
        q.add(new Quest("zero_v422_29", "zero", 28, Rank.LEGENDAIRE, Goal.BOSS, 2, 30, "Le Souffle du Dernier Hiver — L’épreuve des quatre vents"));
        q.add(new Quest("zero_v422_30", "zero", 29, Rank.LEGENDAIRE, Goal.TRAVEL, 933, 30, "Le Souffle du Dernier Hiver — Les héritiers perdus"));
        q.add(new Quest("zero_v422_31", "zero", 30, Rank.LEGENDAIRE, Goal.TRAVEL, 960, 30, "Le Souffle du Dernier Hiver — La dernière marche"));
        q.add(new Quest("zero_v422_32", "zero", 31, Rank.LEGENDAIRE, Goal.BOSS, 1, 30, "Ascension — Le Gel Eternel"));
        q.add(new Quest("zero_v422_33", "zero", 32, Rank.LEGENDAIRE, Goal.TRAVEL, 600, 33, "Le Zéro Absolu — Le premier décret"));
        q.add(new Quest("zero_v422_34", "zero", 33, Rank.LEGENDAIRE, Goal.HOSTILE, 49, 33, "Le Zéro Absolu — L’héritage des anciens"));
        q.add(new Quest("zero_v422_35", "zero", 34, Rank.LEGENDAIRE, Goal.BOSS, 2, 33, "Le Zéro Absolu — Une menace nouvelle"));
        q.add(new Quest("zero_v422_36", "zero", 35, Rank.LEGENDAIRE, Goal.TRAVEL, 705, 33, "Le Zéro Absolu — Le don de la puissance"));
        q.add(new Quest("zero_v422_37", "zero", 36, Rank.LEGENDAIRE, Goal.SNOW_TRAVEL, 1044, 36, "Le Zéro Absolu — L’heure de la maîtrise"));
        q.add(new Quest("zero_v422_38", "zero", 37, Rank.LEGENDAIRE, Goal.TRAVEL, 775, 36, "Le Zéro Absolu — La première relique approche"));
        q.add(new Quest("zero_v422_39", "zero", 38, Rank.LEGENDAIRE, Goal.TRAVEL, 810, 36, "Le Zéro Absolu — Une résistance oubliée"));
        q.add(new Quest("zero_v422_40", "zero", 39, Rank.LEGENDAIRE, Goal.BOSS, 2, 36, "Le Zéro Absolu — La couronne du destin"));
        q.add(new Quest("zero_v422_41", "zero", 40, Rank.LEGENDAIRE, Goal.CAST, 22, 39, "Le Zéro Absolu — Les chemins interdits"));
        q.add(new Quest("zero_v422_42", "zero", 41, Rank.LEGENDAIRE, Goal.HOSTILE, 81, 39, "Le Zéro Absolu — Le sceau du pouvoir"));
        q.add(new Quest("zero_v422_43", "zero", 42, Rank.LEGENDAIRE, Goal.BOSS, 2, 39, "Le Zéro Absolu — Le gardien du plastron"));
        q.add(new Quest("zero_v422_44", "zero", 43, Rank.LEGENDAIRE, Goal.TRAVEL, 985, 39, "Le Zéro Absolu — Le poids du règne"));
        q.add(new Quest("zero_v422_45", "zero", 44, Rank.LEGENDAIRE, Goal.CAST, 30, 42, "Le Zéro Absolu — La marche des souverains"));
        q.add(new Quest("zero_v422_46", "zero", 45, Rank.LEGENDAIRE, Goal.HOSTILE, 97, 42, "Le Zéro Absolu — La seconde épreuve"));
        q.add(new Quest("zero_v422_47", "zero", 46, Rank.LEGENDAIRE, Goal.BOSS, 3, 42, "Le Zéro Absolu — Les forces du royaume"));
        q.add(new Quest("zero_v422_48", "zero", 47, Rank.LEGENDAIRE, Goal.TRAVEL, 1125, 42, "Le Zéro Absolu — Les jambières du règne"));
        q.add(new Quest("zero_v422_49", "zero", 48, Rank.LEGENDAIRE, Goal.CAST, 38, 45, "Le Zéro Absolu — La chasse des élus"));
        q.add(new Quest("zero_v422_50", "zero", 49, Rank.LEGENDAIRE, Goal.SNOW_TRAVEL, 1356, 45, "Le Zéro Absolu — L’appel de l’ultime"));
        q.add(new Quest("zero_v422_51", "zero", 50, Rank.LEGENDAIRE, Goal.BOSS, 3, 45, "Le Zéro Absolu — Les bottes du souverain"));
        q.add(new Quest("zero_v422_52", "zero", 51, Rank.LEGENDAIRE, Goal.TRAVEL, 1265, 45, "Le Zéro Absolu — Le territoire conquis"));
        q.add(new Quest("zero_v422_53", "zero", 52, Rank.DIVINE, Goal.CAST, 46, 48, "Le Zéro Absolu — La bataille sacrée"));
        q.add(new Quest("zero_v422_54", "zero", 53, Rank.DIVINE, Goal.BOSS, 3, 48, "Le Zéro Absolu — L’arme légendaire"));
        q.add(new Quest("zero_v422_55", "zero", 54, Rank.DIVINE, Goal.TRAVEL, 1370, 48, "Le Zéro Absolu — Les derniers témoins"));
        q.add(new Quest("zero_v422_56", "zero", 55, Rank.DIVINE, Goal.BOSS, 3, 48, "Le Zéro Absolu — La maîtrise absolue"));
        // This groups the quests by path in add order. computeIfAbsent creates a path's list on
        // its first entry, so INDEX keys come out as general, ombres, destruction, crepuscule,
        // flammes, betes, lumiere, oeil, infini, zero. Nothing sorts on step afterwards, so list
        // index i holds step i only because each path is added from step 0 upward.
        for (Quest quest : q) INDEX.computeIfAbsent(quest.path(), ignored -> new ArrayList<>()).add(quest);
        // Each working list is replaced by an unmodifiable copy, so a list returned by path()
        // throws UnsupportedOperationException on add, set or remove. The map stays a mutable
        // LinkedHashMap, but nothing writes to it after this line.
        INDEX.replaceAll((key, value) -> List.copyOf(value));
        // ALL is an unmodifiable copy as well. The working list q is not reachable once build()
        // returns.
        return List.copyOf(q);
    }

    /**
     * This is a linear scan over all 510 entries. It returns null when no id matches, and also for
     * a null id, since equals(null) is false, so callers must handle null. The first match wins,
     * which is why ids must stay unique.
     */
    public static Quest get(String id) {
        for (Quest q : ALL) if (q.id().equals(id)) return q;
        return null;
    }

    /**
     * An unknown or null id returns an empty unmodifiable list, never null. LinkedHashMap accepts
     * a null key for this lookup.
     */
    public static List<Quest> path(String id) { return INDEX.getOrDefault(id, List.of()); }

    /**
     * This returns the position of step within RELIC_STEPS, or -1 when step is not a relic step.
     * For example, relicStep(39) is 0, relicStep(47) is 2 and relicStep(42) is -1.
     */
    public static int relicStep(int step) { for (int i = 0; i < RELIC_STEPS.length; i++) if (RELIC_STEPS[i] == step) return i; return -1; }

    /** Etape a atteindre pour debloquer l'emplacement de competence donne sur un chemin. */
    public static int skillUnlockStep(String id, int slot) {
        // A negative slot maps to Integer.MAX_VALUE, the same as a slot past the end of either
        // table. Steps run from 0 to 55, so no step reaches that value.
        if (slot < 0) return Integer.MAX_VALUE;
        // ombres has eight slots. Every other id, including null and unknown ids, gets the
        // four-slot table. In both tables the final slot unlocks at 55, the last step of a path.
        if ("ombres".equals(id)) {
            // These steps are spaced 3 apart from 35 to 53, then end on 55. 47, 50 and 53 also
            // appear in RELIC_STEPS, but as separate literals, so editing RELIC_STEPS does not
            // move them.
            int[] checkpoints = {35, 38, 41, 44, 47, 50, 53, 55};
            return slot < checkpoints.length ? checkpoints[slot] : Integer.MAX_VALUE;
        }
        // 43 and 50 are also relic steps, but these literals are independent of RELIC_STEPS.
        int[] checkpoints = {35, 43, 50, 55};
        return slot < checkpoints.length ? checkpoints[slot] : Integer.MAX_VALUE;
    }

    /**
     * The result has three bands, split at INITIATION and EVEIL. Below 12 it is 2 * step - 2,
     * floored at 0: steps 0 and 1 give 0, step 5 gives 8, step 11 gives 20. From 12 to 31 it is 20
     * + step - 12: step 12 gives 20, step 31 gives 39. From 32 on it is 39 + (step - 32) / 2 with
     * integer division: steps 32 and 33 give 39, step 55 gives 50. Adjacent bands meet with no
     * jump. A negative step gives 0, and steps past 55 keep rising.
     */
    public static int requiredLevel(int step) { return step < INITIATION ? Math.max(0, step * 2 - 2) : step < EVEIL ? 20 + step - INITIATION : 39 + (step - EVEIL) / 2; }
    /**
     * relics is clamped to 0..RELIC_STEPS.length, that is 0..5. A negative count gives 32, and any
     * count of 5 or more gives 96 through default. The cases are written for a five-entry
     * RELIC_STEPS. With a longer array, every count from 5 up to the new length would land in
     * default.
     */
    public static int rosterLimit(int relics) {
        return switch (Math.min(RELIC_STEPS.length, Math.max(0, relics))) { case 0 -> 32; case 1 -> 40; case 2 -> 48; case 3 -> 64; case 4 -> 80; default -> 96; };
    }
    /**
     * This uses the same clamp as rosterLimit. Counts of 0 or 1 (and negatives) give 8, 2 gives 9,
     * 3 and 4 give 10, and 5 or more give 12 through default. A longer RELIC_STEPS would send
     * every count from 5 upward to default.
     */
    public static int deployedLimit(int relics) {
        return switch (Math.min(RELIC_STEPS.length, Math.max(0, relics))) { case 0, 1 -> 8; case 2 -> 9; case 3, 4 -> 10; default -> 12; };
    }

    /**
     * This returns the display text for a quest's objective. quest must not be null. Every Goal
     * has its own case and the switch has no default, so a new Goal constant fails to compile here
     * until it gets a label.
     */
    public static String goalLabel(Quest quest) {
        return switch (quest.goal()) {
            case HOSTILE -> "Creatures hostiles vaincues";
            case UNDEAD -> "Morts-vivants vaincus";
            // BOSS is the only goal whose text depends on the quest itself; the text comes from
            // EclipseAscensionTrials.objective.
            case BOSS -> EclipseAscensionTrials.objective(quest);
            case LEVEL -> "Niveau de Resonance";
            // Per this label, IRON counts ingots held, not ingots gathered over time.
            case IRON -> "Lingots de fer possedes";
            // NETHER and END count an entry made after the quest started. Their target is 1 on
            // every entry in the catalogue.
            case NETHER -> "Entrer dans le Nether apres le debut de cette quete";
            case END -> "Entrer dans l'End apres le debut de cette quete";
            case CAST -> "Pouvoirs Eclipse utilises";
            case TRAVEL -> "Blocs explores a pied";
            case NIGHT_TRAVEL -> "Blocs parcourus la nuit";
            case SNOW_TRAVEL -> "Blocs parcourus dans les biomes enneiges";
            case BLAZE -> "Blazes vaincus dans le Nether";
            case RANGED -> "Monstres vaincus a distance";
            case TAME -> "Animaux apprivoises";
        };
    }
}
