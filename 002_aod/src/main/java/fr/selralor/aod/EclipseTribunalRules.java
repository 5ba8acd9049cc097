package fr.selralor.aod;

/** Pure deterministic rules for the Athalux tribunal wards. */
public final class EclipseTribunalRules {
    private EclipseTribunalRules() {}

    /**
     * True only for the four ward corners, two blocks up.
     */
    public static boolean isWard(int dx, int dy, int dz) {
        return dy == 2 && (dx == -7 || dx == 7) && (dz == -11 || dz == -3);
    }

    public static int wardDurationTicks() { return 100; }
    /**
     * Longer than the 100-tick ward, so each use leaves 220 ticks without resistance.
     */
    public static int cooldownTicks() { return 320; }
}
