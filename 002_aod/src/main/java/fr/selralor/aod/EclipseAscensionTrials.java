/*
 * Decides which boss a path's boss quest demands and whether a kill satisfies it. Each path maps
 * to three bosses, one per stage of the quest chain. requiredBoss picks one from the quest's step,
 * matches compares it with the killed boss, and objective turns the choice into the French
 * objective text.
 */
package fr.selralor.aod;

import static fr.selralor.aod.EclipseBossMechanicRules.Boss.*;

import java.util.Map;

public final class EclipseAscensionTrials {
    private EclipseAscensionTrials() {}

    /**
     * Each array must have exactly three entries, because requiredBoss indexes slots 0 to 2
     * without a bounds check.
     */
    private static final Map<String, EclipseBossMechanicRules.Boss[]> PATHS = Map.of(
        "ombres", new EclipseBossMechanicRules.Boss[]{PRIEUR, DECHU, MIND_FLAYER},
        "destruction", new EclipseBossMechanicRules.Boss[]{CAPITAINE, CAVE, DEMONIC},
        "crepuscule", new EclipseBossMechanicRules.Boss[]{JUGE, AERGIA, DECHU},
        "flammes", new EclipseBossMechanicRules.Boss[]{DRAGON_FEU, DEMONIC, CAPITAINE},
        "betes", new EclipseBossMechanicRules.Boss[]{CAVE, DRAGON_FEU, AERGIA},
        "lumiere", new EclipseBossMechanicRules.Boss[]{PRIEUR, JUGE, DECHU},
        "oeil", new EclipseBossMechanicRules.Boss[]{AERGIA, DRAGON_ECLIPSE, JUGE},
        "infini", new EclipseBossMechanicRules.Boss[]{MIND_FLAYER, DRAGON_ECLIPSE, CAVE},
        "zero", new EclipseBossMechanicRules.Boss[]{CAVE, DRAGON_ECLIPSE, AERGIA}
    );

    /**
     * Returns null when no specific boss is required: a null quest, a non-BOSS goal, the "general"
     * path, or a path with no entry. The slot is 0 below step 20, 1 below
     * EclipseQuestCatalog.EVEIL, and 2 otherwise. For example, step 5 on "ombres" requires PRIEUR.
     */
    public static EclipseBossMechanicRules.Boss requiredBoss(EclipseQuestCatalog.Quest quest) {
        if (quest == null || quest.goal() != EclipseQuestCatalog.Goal.BOSS || "general".equals(quest.path())) return null;
        EclipseBossMechanicRules.Boss[] types = PATHS.get(quest.path());
        if (types == null) return null;
        int slot = quest.step() < 20 ? 0 : quest.step() < EclipseQuestCatalog.EVEIL ? 1 : 2;
        return types[slot];
    }

    /**
     * When requiredBoss gives null, any kill counts, including a null one. Otherwise the killed
     * boss must be exactly the required one.
     */
    public static boolean matches(EclipseQuestCatalog.Quest quest, EclipseBossMechanicRules.Boss killed) {
        EclipseBossMechanicRules.Boss required = requiredBoss(quest);
        return required == null || required == killed;
    }

    /**
     * The French label for each boss, with a generic "Boss" for null. The switch covers every
     * constant without a default, so adding a Boss constant requires a new case here.
     */
    public static String displayName(EclipseBossMechanicRules.Boss boss) {
        if (boss == null) return "Boss";
        return switch (boss) {
            case PRIEUR -> "Prieur des Tombes";
            case CAPITAINE -> "Golem de Netherite";
            case DECHU -> "Commandeur Dechu";
            case JUGE -> "Juge d'Athalux";
            case DRAGON_FEU -> "Dragon de feu";
            case DRAGON_ECLIPSE -> "Dragon de l'Eclipse";
            case MIND_FLAYER -> "Mind Flayer";
            case CAVE -> "Colosse des profondeurs";
            case AERGIA -> "Aergia";
            case DEMONIC -> "Marcheur infernal";
        };
    }

    /**
     * Boss quests without a specific requirement fall back to a plain kill-count label.
     */
    public static String objective(EclipseQuestCatalog.Quest quest) {
        EclipseBossMechanicRules.Boss target = requiredBoss(quest);
        return target == null ? "Boss vaincus" : "Vaincre : " + displayName(target);
    }
}
