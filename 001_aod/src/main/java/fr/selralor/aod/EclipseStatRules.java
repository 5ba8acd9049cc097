package fr.selralor.aod;

/** Calculs purs et testables de l'arbre de statistiques Eclipse. */
public final class EclipseStatRules {
    private EclipseStatRules() {}

    public static final String[] IDS = {"vitalite", "mana", "vitesse", "force", "robustesse", "endurance"};
    public static final String[] LABELS = {"Vitalite", "Mana", "Vitesse", "Force", "Robustesse", "Endurance"};
    public static final int MAX_LEVEL = 20;

    /**
     * Matching ignores case. Unknown ids give -1.
     */
    public static int index(String id) {
        for (int i = 0; i < IDS.length; i++) if (IDS[i].equalsIgnoreCase(id)) return i;
        return -1;
    }

    /**
     * The step from level n costs 5 × (n + 1): 5 points from level 0 and 100 from level 19, or
     * 1050 for the full 0–20 track. Returns -1 at the cap or for a negative level.
     */
    public static int cost(int currentLevel) {
        return currentLevel < 0 || currentLevel >= MAX_LEVEL ? -1 : 5 * (currentLevel + 1);
    }

    public static int bounded(int level) {
        return Math.max(0, Math.min(MAX_LEVEL, level));
    }

    /**
     * Ranges from 100 to 300 mana.
     */
    public static int manaCap(int manaLevel) {
        return 100 + 10 * bounded(manaLevel);
    }

    /** Deux points de vie (un cœur) par niveau. */
    public static double healthBonus(int level) {
        return 2.0D * bounded(level);
    }

    /** Le maximum de vingt niveaux donne +40 % de vitesse. */
    public static double movementBonus(int level) {
        return 0.02D * bounded(level);
    }

    /** Le maximum de vingt niveaux donne +60 % de dégâts. */
    public static double attackBonus(int level) {
        return 0.03D * bounded(level);
    }

    public static double toughnessReduction(int level) {
        // At the 20-level cap, 0.02 × 20 is exactly 0.40, so the min never binds here.
        return Math.min(0.40D, 0.02D * bounded(level));
    }

    public static double exhaustionReduction(int level) {
        // Reaches the 0.60 cap at level 12, so later levels add nothing.
        return Math.min(0.60D, 0.05D * bounded(level));
    }

    public static double bowSpeedBonus(int level) {
        return Math.min(0.40D, 0.02D * bounded(level));
    }

    /** Récompense bornée selon le niveau, entre 1 et 100. */
    public static int bossReward(int level) {
        // The level is clamped to 1–100, which makes the reward 10 to 35. For example, level 40
        // gives 20.
        return 10 + Math.max(1, Math.min(100, level)) / 4;
    }
}
