/*
 * Pure checks that gate a secret class on claimed quest stages: activation needs discovery plus
 * every stage up to the ascension final stage, and casting also needs every stage up to the relic
 * final stage.
 */
package fr.selralor.aod;

public final class EclipseSecretGateRules {
    private EclipseSecretGateRules() {}

    public static boolean completedThrough(boolean[] claimedByStage, int finalStage) {
        // A null array or a stage outside the array counts as incomplete instead of throwing.
        if (claimedByStage == null || finalStage < 0 || finalStage >= claimedByStage.length) return false;
        for (int i = 0; i <= finalStage; i++) if (!claimedByStage[i]) return false;
        return true;
    }

    public static boolean mayActivate(boolean discovered, boolean[] claimedByStage, int ascensionFinalStage) {
        return discovered && completedThrough(claimedByStage, ascensionFinalStage);
    }

    public static boolean mayCast(boolean discovered, boolean[] claimedByStage,
                                  int ascensionFinalStage, int relicFinalStage) {
        return mayActivate(discovered, claimedByStage, ascensionFinalStage)
            && completedThrough(claimedByStage, relicFinalStage);
    }
}
