/*
 * Converts a shadow soldier's kills and a resonance level into an armor tier, a level, health and
 * attack using static formulas that hold no state.
 */
package fr.selralor.aod;

public final class ShadowProgression {
    private ShadowProgression() {
    }

    public enum ArmorTier {
        LEATHER("Cuir"),
        IRON("Fer"),
        DIAMOND("Diamant"),
        NETHERITE("Netherite");

        private final String label;

        ArmorTier(String label) {
            this.label = label;
        }

        public String label() {
            return label;
        }
    }

    /**
     * Thresholds are checked from highest down: 40+ gives netherite, 25-39 diamond, 10-24 iron,
     * and anything lower leather.
     */
    public static ArmorTier armorTier(int resonanceLevel) {
        if (resonanceLevel >= 40) return ArmorTier.NETHERITE;
        if (resonanceLevel >= 25) return ArmorTier.DIAMOND;
        if (resonanceLevel >= 10) return ArmorTier.IRON;
        return ArmorTier.LEATHER;
    }

    public static int soldierLevel(int kills) {
        // One level per 5 kills, starting at 1 and capped at 10: 0-4 kills give 1 and 45 or more
        // give 10; negative kills count as 0.
        return Math.min(10, 1 + Math.max(0, kills) / 5);
    }

    public static int statResonanceLevel(int resonanceLevel) {
        return Math.min(80, Math.max(0, resonanceLevel));
    }

    public static double health(double baseHealth, int soldierLevel, int resonanceLevel, boolean general) {
        // Example: base 20, level 3 and resonance 100 (capped to 80) give 20 + 9 + 60 = 89.
        return Math.max(1.0, baseHealth) + soldierLevel * 3.0 + statResonanceLevel(resonanceLevel) * 0.75 + (general ? 50 : 0);
    }

    // A non-finite original attack counts as zero.
    public static double bossAttack(double originalAttack, int soldierLevel, int resonanceLevel, boolean general) {
        double base = Double.isFinite(originalAttack) ? Math.max(0.0, originalAttack) : 0.0;
        // Level 1 adds nothing, so a level 1 non-general keeps its original attack plus the
        // resonance bonus.
        return base + Math.max(0, soldierLevel - 1) * 1.0
                + statResonanceLevel(resonanceLevel) * 0.2
                + (general ? 10.0 : 0.0);
    }

    public static double attack(int soldierLevel, int resonanceLevel, boolean general) {
        return 7.0 + soldierLevel + statResonanceLevel(resonanceLevel) * 0.2 + (general ? 10 : 0);
    }
}
