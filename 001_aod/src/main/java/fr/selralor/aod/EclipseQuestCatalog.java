/*
 * Holds a fixed, immutable table of awakening quests. Each quest belongs to a named path and has a
 * zero-based step within that path, a rank that carries a display title and color, a goal kind, a
 * numeric target, a shard reward and a display title. Lookups are linear scans over that table:
 * one by quest id, and one by path name that keeps table order. EclipseQuestVisibility builds its
 * pages from the per-path lookup. Relic counts are clamped to 0..5 and mapped to roster and
 * deployment caps, and each goal kind maps to a French progress label.
 */
package fr.selralor.aod;

import java.util.List;

/**
 * Registre pur des quêtes d'éveil : la voie générale et les voies secrètes.
 */
public final class EclipseQuestCatalog {
    /**
     * The private constructor blocks instantiation, because the class exposes only static data and
     * static helpers.
     */
    private EclipseQuestCatalog() {}

    /**
     * Each color literal has 0xFF in its top byte. Such hex literals are still valid int values
     * even though they exceed Integer.MAX_VALUE, so they are stored as negative ints. Keep the
     * full eight hex digits when adding a rank.
     */
    public enum Rank { NORMALE("Normale", 0xFFE8E2D3), RARE("Rare", 0xFF78ACDE),
        EPIQUE("Epique", 0xFFBC83EA), LEGENDAIRE("Legendaire", 0xFFFFC568),
        DIVINE("Divine", 0xFFFFF0A1); public final String title; public final int color;
        Rank(String title, int color) { this.title = title; this.color = color; } }

    /**
     * goalLabel switches over every constant as an exhaustive switch expression. A new constant
     * therefore needs its own case there, or that method no longer compiles.
     */
    public enum Goal { HOSTILE, UNDEAD, BOSS, LEVEL, IRON, NETHER, CAST }

    /**
     * step is the zero-based position inside path. General steps run 0 to 5 and every other path
     * runs 0 to 7. Visibility code treats steps below 3 as the trial part of a secret path, so
     * renumbering steps changes what a player can see and progress.
     */
    public record Quest(String id, String path, int step, Rank rank, Goal goal,
            int target, int shards, String title) { }

    /**
     * List.of gives an unmodifiable list and rejects null elements. The table holds 78 quests: 6
     * on the general path and 8 on each of 9 secret paths. Entry order matters because path()
     * keeps it, and each path is listed here in ascending step order. Ids must stay unique, since
     * get() returns the first match and would hide a later duplicate.
     */
    public static final List<Quest> ALL = List.of(
            new Quest("premiers_pas", "general", 0, Rank.NORMALE, Goal.HOSTILE, 12, 8, "Premiers pas"),
            new Quest("resonance", "general", 1, Rank.NORMALE, Goal.LEVEL, 10, 10, "Resonance naissante"),
            new Quest("premiere_forge", "general", 2, Rank.RARE, Goal.IRON, 8, 14, "Le fer du monde"),
            new Quest("portes_du_nether", "general", 3, Rank.EPIQUE, Goal.NETHER, 1, 18, "Aux portes du Nether"),
            new Quest("venerable", "general", 4, Rank.LEGENDAIRE, Goal.BOSS, 1, 28, "Tueur de geants"),
            new Quest("destin", "general", 5, Rank.DIVINE, Goal.LEVEL, 25, 40, "La veille de l’eclipse"),
            new Quest("ombres_1", "ombres", 0, Rank.RARE, Goal.UNDEAD, 16, 12, "La voix des morts"),
            new Quest("ombres_2", "ombres", 1, Rank.EPIQUE, Goal.UNDEAD, 35, 24, "L’ombre grandissante"),
            new Quest("ombres_3", "ombres", 2, Rank.LEGENDAIRE, Goal.BOSS, 1, 45, "Couronne des tenebres"),
            new Quest("ombres_4", "ombres", 3, Rank.EPIQUE, Goal.CAST, 8, 12, "Le trone du roi sans soleil"),
            new Quest("ombres_5", "ombres", 4, Rank.EPIQUE, Goal.BOSS, 1, 22, "La cuirasse des legions"),
            new Quest("ombres_6", "ombres", 5, Rank.LEGENDAIRE, Goal.CAST, 20, 30, "Les marches du neant"),
            new Quest("ombres_7", "ombres", 6, Rank.LEGENDAIRE, Goal.BOSS, 2, 42, "Le pacte des gardiens"),
            new Quest("ombres_8", "ombres", 7, Rank.DIVINE, Goal.BOSS, 3, 70, "La faux de l’extraction"),
            new Quest("destruction_1", "destruction", 0, Rank.RARE, Goal.HOSTILE, 25, 12, "Colere du guerrier"),
            new Quest("destruction_2", "destruction", 1, Rank.EPIQUE, Goal.HOSTILE, 45, 24, "Le carnage approche"),
            new Quest("destruction_3", "destruction", 2, Rank.LEGENDAIRE, Goal.BOSS, 1, 45, "Le briseur de monde"),
            new Quest("destruction_4", "destruction", 3, Rank.EPIQUE, Goal.CAST, 8, 12, "La couronne abyssale"),
            new Quest("destruction_5", "destruction", 4, Rank.EPIQUE, Goal.BOSS, 1, 22, "Une cuirasse indestructible"),
            new Quest("destruction_6", "destruction", 5, Rank.LEGENDAIRE, Goal.CAST, 20, 30, "La marche du titan"),
            new Quest("destruction_7", "destruction", 6, Rank.LEGENDAIRE, Goal.BOSS, 2, 42, "La rage originelle"),
            new Quest("destruction_8", "destruction", 7, Rank.DIVINE, Goal.BOSS, 3, 70, "L’heritage du neant"),
            new Quest("crepuscule_1", "crepuscule", 0, Rank.RARE, Goal.HOSTILE, 20, 12, "Pas de l’assassin"),
            new Quest("crepuscule_2", "crepuscule", 1, Rank.EPIQUE, Goal.HOSTILE, 35, 24, "L’ombre furtive"),
            new Quest("crepuscule_3", "crepuscule", 2, Rank.LEGENDAIRE, Goal.BOSS, 1, 45, "Le dernier reflet"),
            new Quest("crepuscule_4", "crepuscule", 3, Rank.EPIQUE, Goal.CAST, 8, 12, "Le masque du neant"),
            new Quest("crepuscule_5", "crepuscule", 4, Rank.EPIQUE, Goal.HOSTILE, 55, 22, "L’habit du secret"),
            new Quest("crepuscule_6", "crepuscule", 5, Rank.LEGENDAIRE, Goal.CAST, 20, 30, "La danse silencieuse"),
            new Quest("crepuscule_7", "crepuscule", 6, Rank.LEGENDAIRE, Goal.BOSS, 2, 42, "Le jugement du crepuscule"),
            new Quest("crepuscule_8", "crepuscule", 7, Rank.DIVINE, Goal.BOSS, 3, 70, "Le sang des rois"),
            new Quest("flammes_1", "flammes", 0, Rank.RARE, Goal.NETHER, 1, 12, "Les premieres braises"),
            new Quest("flammes_2", "flammes", 1, Rank.EPIQUE, Goal.HOSTILE, 35, 24, "Flammes de la forge"),
            new Quest("flammes_3", "flammes", 2, Rank.LEGENDAIRE, Goal.BOSS, 1, 45, "Le soleil noir"),
            new Quest("flammes_4", "flammes", 3, Rank.EPIQUE, Goal.CAST, 8, 12, "Couronne de cendre"),
            new Quest("flammes_5", "flammes", 4, Rank.EPIQUE, Goal.HOSTILE, 55, 22, "L’armure du brasier"),
            new Quest("flammes_6", "flammes", 5, Rank.LEGENDAIRE, Goal.CAST, 20, 30, "Le coeur volcanique"),
            new Quest("flammes_7", "flammes", 6, Rank.LEGENDAIRE, Goal.BOSS, 2, 42, "Le jugement incendiaire"),
            new Quest("flammes_8", "flammes", 7, Rank.DIVINE, Goal.BOSS, 3, 70, "Meteore eternel"),
            new Quest("betes_1", "betes", 0, Rank.RARE, Goal.HOSTILE, 20, 12, "L’appel de la meute"),
            new Quest("betes_2", "betes", 1, Rank.EPIQUE, Goal.HOSTILE, 40, 24, "Les crocs primordiaux"),
            new Quest("betes_3", "betes", 2, Rank.LEGENDAIRE, Goal.BOSS, 1, 45, "Le pacte de l’alpha"),
            new Quest("betes_4", "betes", 3, Rank.EPIQUE, Goal.CAST, 8, 12, "La couronne sauvage"),
            new Quest("betes_5", "betes", 4, Rank.EPIQUE, Goal.BOSS, 1, 22, "Peau du titan"),
            new Quest("betes_6", "betes", 5, Rank.LEGENDAIRE, Goal.CAST, 20, 30, "Les pas du chasseur"),
            new Quest("betes_7", "betes", 6, Rank.LEGENDAIRE, Goal.BOSS, 2, 42, "La meute ancestrale"),
            new Quest("betes_8", "betes", 7, Rank.DIVINE, Goal.BOSS, 3, 70, "La lance de l’alpha"),
            new Quest("lumiere_1", "lumiere", 0, Rank.RARE, Goal.UNDEAD, 18, 12, "Le serment sacre"),
            new Quest("lumiere_2", "lumiere", 1, Rank.EPIQUE, Goal.UNDEAD, 35, 24, "Defendre les vivants"),
            new Quest("lumiere_3", "lumiere", 2, Rank.LEGENDAIRE, Goal.BOSS, 1, 45, "L’aube du premier jour"),
            new Quest("lumiere_4", "lumiere", 3, Rank.EPIQUE, Goal.CAST, 8, 12, "Le halo originel"),
            new Quest("lumiere_5", "lumiere", 4, Rank.EPIQUE, Goal.HOSTILE, 55, 22, "L’egide sacree"),
            new Quest("lumiere_6", "lumiere", 5, Rank.LEGENDAIRE, Goal.CAST, 20, 30, "La marche de lumiere"),
            new Quest("lumiere_7", "lumiere", 6, Rank.LEGENDAIRE, Goal.BOSS, 2, 42, "Le rempart du monde"),
            new Quest("lumiere_8", "lumiere", 7, Rank.DIVINE, Goal.BOSS, 3, 70, "Le sceptre du jour"),
            new Quest("oeil_1", "oeil", 0, Rank.RARE, Goal.HOSTILE, 25, 12, "L’oeil du chasseur"),
            new Quest("oeil_2", "oeil", 1, Rank.EPIQUE, Goal.HOSTILE, 40, 24, "La trajectoire du destin"),
            new Quest("oeil_3", "oeil", 2, Rank.LEGENDAIRE, Goal.BOSS, 1, 45, "Le jugement celeste"),
            new Quest("oeil_4", "oeil", 3, Rank.EPIQUE, Goal.CAST, 8, 12, "La couronne des astres"),
            new Quest("oeil_5", "oeil", 4, Rank.EPIQUE, Goal.BOSS, 1, 22, "La cuirasse des cieux"),
            new Quest("oeil_6", "oeil", 5, Rank.LEGENDAIRE, Goal.CAST, 20, 30, "Les pas de la comete"),
            new Quest("oeil_7", "oeil", 6, Rank.LEGENDAIRE, Goal.BOSS, 2, 42, "Les mille fleches"),
            new Quest("oeil_8", "oeil", 7, Rank.DIVINE, Goal.BOSS, 3, 70, "L’arc des sept cieux"),
            new Quest("infini_1", "infini", 0, Rank.RARE, Goal.LEVEL, 20, 12, "Le premier arcane"),
            new Quest("infini_2", "infini", 1, Rank.EPIQUE, Goal.HOSTILE, 35, 24, "La faille grandissante"),
            new Quest("infini_3", "infini", 2, Rank.LEGENDAIRE, Goal.BOSS, 1, 45, "Le paradoxe infini"),
            new Quest("infini_4", "infini", 3, Rank.EPIQUE, Goal.CAST, 8, 12, "Le diademe des failles"),
            new Quest("infini_5", "infini", 4, Rank.EPIQUE, Goal.HOSTILE, 55, 22, "La robe du point zero"),
            new Quest("infini_6", "infini", 5, Rank.LEGENDAIRE, Goal.CAST, 20, 30, "Le marcheur dimensionnel"),
            new Quest("infini_7", "infini", 6, Rank.LEGENDAIRE, Goal.BOSS, 2, 42, "La maitrise des sorts"),
            new Quest("infini_8", "infini", 7, Rank.DIVINE, Goal.BOSS, 3, 70, "Le baton de l’infini"),
            new Quest("zero_1", "zero", 0, Rank.RARE, Goal.HOSTILE, 22, 12, "Le premier givre"),
            new Quest("zero_2", "zero", 1, Rank.EPIQUE, Goal.HOSTILE, 40, 24, "Le souffle de l’hiver"),
            new Quest("zero_3", "zero", 2, Rank.LEGENDAIRE, Goal.BOSS, 1, 45, "L’absolu"),
            new Quest("zero_4", "zero", 3, Rank.EPIQUE, Goal.CAST, 8, 12, "La couronne du gel"),
            new Quest("zero_5", "zero", 4, Rank.EPIQUE, Goal.BOSS, 1, 22, "L’armure cryogenique"),
            new Quest("zero_6", "zero", 5, Rank.LEGENDAIRE, Goal.CAST, 20, 30, "Les pas du blizzard"),
            new Quest("zero_7", "zero", 6, Rank.LEGENDAIRE, Goal.BOSS, 2, 42, "Le coeur glacial"),
            new Quest("zero_8", "zero", 7, Rank.DIVINE, Goal.BOSS, 3, 70, "Le dernier hiver")
    );

    /**
     * Scans the whole table, so each call costs up to 78 comparisons.
     */
    public static Quest get(String id) {
        // q.id().equals(id) is false when id is null, so a null or unknown id falls through to the
        // null return. Callers must handle that null.
        for (Quest q : ALL) if (q.id().equals(id)) return q;
        return null;
    }

    public static List<Quest> path(String id) {
        // The parameter is a path name, not a quest id. Stream.toList returns an unmodifiable list
        // in table order, for example six general quests with steps 0 to 5. An unknown or null
        // name yields an empty list rather than null.
        return ALL.stream().filter(q -> q.path().equals(id)).toList();
    }

    /** 001 has no level gate on its quests. */
    public static int requiredLevel(int step) {
        // The step argument is ignored, and every step requires level 0.
        return 0;
    }

    /** Taille maximale du roster selon le nombre de reliques (borné entre 0 et 5). */
    public static int rosterLimit(int relics) {
        // The clamp runs before the switch, so out-of-range counts still get a cap. For example,
        // -3 relics becomes 0 and gives 32, 3 gives 64, and 7 becomes 5 and gives 96.
        return switch (Math.min(5, Math.max(0, relics))) {
            // After clamping, default can only be reached with 5 relics.
            case 0 -> 32; case 1 -> 40; case 2 -> 48; case 3 -> 64; case 4 -> 80; default -> 96;
        };
    }

    /** Nombre maximal d'unités déployées selon le nombre de reliques (borné entre 0 et 5). */
    public static int deployedLimit(int relics) {
        // The clamp runs first, as in rosterLimit. For example, 1 relic gives 8, 4 gives 10 and 9
        // becomes 5 and gives 12. Several counts share a cap, so adding a relic does not always
        // raise it.
        return switch (Math.min(5, Math.max(0, relics))) {
            // Deployment caps grow slower than roster caps: from 8 to 12, against 32 to 96.
            case 0, 1 -> 8; case 2 -> 9; case 3, 4 -> 10; default -> 12;
        };
    }

    /**
     * A null quest, or a quest whose goal is null, throws NullPointerException. q.goal() fails in
     * the first case, and a switch on a null enum fails in the second. Every entry in ALL has a
     * non-null goal.
     */
    public static String goalLabel(Quest q) {
        // The labels are French player-facing text describing what target counts for that goal.
        // For IRON it counts ingots held, and for NETHER it counts the target of 1 as reaching the
        // dimension.
        return switch (q.goal()) {
            case HOSTILE -> "Monstres vaincus";
            case UNDEAD -> "Morts-vivants vaincus";
            case BOSS -> "Boss vaincus";
            case LEVEL -> "Niveau de Resonance";
            case IRON -> "Lingots de fer possedes";
            case NETHER -> "Atteindre le Nether";
            case CAST -> "Pouvoirs Eclipse utilises";
        };
    }
}
