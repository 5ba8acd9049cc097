/*
 * Holds the saga chapters as single-bit flags with their titles and shard counts. It also holds
 * pure helpers that parse a stored mask string and test, set or validate flags against an int
 * mask.
 */
package fr.selralor.aod;

import java.util.List;

/**
 * Source de vérité testable des étapes du prototype. Le parsing ramène les
 * données invalides ou négatives à 0.
 */
public final class EclipseSagaRules {
    /**
     * Each flag is a distinct power of two, so chapters combine into one int mask. For example,
     * DISCOVERY | FOUR_GUARDIANS = 5.
     */
    public static final int DISCOVERY = 1;
    public static final int FIRST_GUARDIAN = 2;
    public static final int FOUR_GUARDIANS = 4;
    public static final int FIRE_DRAGON = 8;
    public static final int ECLIPSE_DRAGON = 16;

    private EclipseSagaRules() {}

    public record Chapter(int flag, String title, int shards) {}

    public static final List<Chapter> CHAPTERS = List.of(
            new Chapter(DISCOVERY, "Le premier sanctuaire", 8),
            new Chapter(FIRST_GUARDIAN, "Le premier Gardien tombe", 16),
            new Chapter(FOUR_GUARDIANS, "La chute des quatre Gardiens", 45),
            new Chapter(FIRE_DRAGON, "Le Brasier ancestral", 35),
            new Chapter(ECLIPSE_DRAGON, "L'ombre du dernier Dragon", 65));

    public static int parse(String raw) {
        try {
            // Negative values clamp to 0, so "-3" gives 0. Null or non-numeric input throws
            // NumberFormatException and falls into the catch.
            return Math.max(0, Integer.parseInt(raw));
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public static boolean unlocked(int mask, int flag) {
        // Requires every bit of flag to be set in mask, so a flag of 0 is always reported as
        // unlocked.
        return (mask & flag) == flag;
    }

    public static int unlock(int mask, int flag) {
        return mask | flag;
    }

    public static boolean valid(int flag) {
        // Only the five single chapter flags pass; a combined mask such as 3 is rejected.
        return CHAPTERS.stream().anyMatch(chapter -> chapter.flag() == flag);
    }
}
