/*
 * Holds the fixed table of encounter sites with each boss's stats, plus pure helpers mapping boss
 * health to a phase and a phase to an attack cooldown.
 */
package fr.selralor.aod;

import java.util.List;

public final class EclipseEncounterRules {
    private EclipseEncounterRules() {
    }

    public record Site(String id, String title, String bossName, int guards, int bossHealth, int bossLevel, int bossDamage) {
    }

    public static final List<Site> SITES = List.of(
        new Site("eglise", "L'Eglise", "Le Prieur des Tombes", 3, 190, 45, 12),
        new Site("tour_1", "Tour des Epees", "Capitaine du Fer", 2, 170, 35, 10),
        new Site("tour_2", "Tour du Serment", "Commandeur Dechu", 3, 225, 58, 13),
        new Site("athalux", "Cite d'Athalux", "Juge d'Athalas", 4, 290, 75, 16)
    );

    /**
     * Linear search, returning null for an unknown id.
     */
    public static Site get(String id) {
        for (Site site : SITES) {
            if (site.id().equals(id)) {
                return site;
            }
        }
        return null;
    }

    public static int phase(double healthRatio) {
        // Lower ratios give later phases: 0.2 gives 3, 0.5 gives 2, and 0.9 gives 1.
        if (healthRatio <= 0.30) {
            return 3;
        }
        if (healthRatio <= 0.65) {
            return 2;
        }
        return 1;
    }

    public static int attackCooldown(int phase) {
        return switch (phase) {
            case 1 -> 160;
            case 2 -> 115;
            // Phase 3 and any out-of-range phase share the shortest cooldown.
            default -> 85;
        };
    }

    public static String encounterKey(String id, int x, int y, int z) {
        // Joins with colons, for example "eglise:10:64:-5".
        return id + ':' + x + ':' + y + ':' + z;
    }
}
