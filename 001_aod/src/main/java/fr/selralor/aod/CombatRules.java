/*
 * Holds combat limits and per-ability mana cost and cooldown values for the secret classes. rule
 * returns null unless id names a known secret and index falls within that secret's ability list.
 */
package fr.selralor.aod;

public final class CombatRules {
    public static final int MAX_MANA = 100;
    public static final int MAX_ROSTER = 32;
    public static final int MAX_DEPLOYED = 8;

    private CombatRules() {}

    public static Rule rule(String id, int index) {
        SecretClasses.Secret secret = SecretClasses.byId(id);
        if (secret == null || index < 0 || index >= secret.abilities().size()) return null;
        // "ombres" has its own values for indexes 0 to 6; every other id has three fixed rules;
        // any later index falls back to cost 40 with a 60 second cooldown.
        if (id.equals("ombres")) return switch (index) {
            case 0 -> new Rule(12, 3);
            case 1 -> new Rule(0, 2);
            case 2 -> new Rule(20, 25);
            case 3 -> new Rule(10, 6);
            case 4 -> new Rule(12, 8);
            case 5 -> new Rule(25, 10);
            case 6 -> new Rule(18, 35);
            default -> new Rule(40, 60);
        };
        return switch (index) {
            case 0 -> new Rule(12, 8);
            case 1 -> new Rule(15, 10);
            case 2 -> new Rule(20, 18);
            default -> new Rule(40, 60);
        };
    }

    public static long remaining(long end, long now) {
        // The result is never negative, e.g. end 100 and now 130 gives 0.
        return Math.max(0L, end - now);
    }

    public static int clampedMana(int value) {
        return Math.max(0, Math.min(MAX_MANA, value));
    }

    public static String cooldownKey(String id, int index) {
        // e.g. ("ombres", 3) gives "ombres:3".
        return id + ":" + index;
    }

    public record Rule(int cost, int cooldownSeconds) {}
}
