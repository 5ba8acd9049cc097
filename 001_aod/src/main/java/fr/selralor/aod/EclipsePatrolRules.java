package fr.selralor.aod;

/** Regles pures pour la taille et le rang des patrouilles de donjon. */
public final class EclipsePatrolRules {
    private EclipsePatrolRules() {}

    /**
     * Unknown names give 0, so spawn creates no mob.
     */
    public static int patrolSize(String dungeon) {
        return switch (dungeon) {
            case "eglise" -> 3;
            case "tour_1" -> 3;
            case "tour_2" -> 4;
            case "athalux" -> 4;
            default -> 0;
        };
    }

    /**
     * Only index 0, the first mob made, is elite.
     */
    public static boolean elite(int index) { return index == 0; }
}
