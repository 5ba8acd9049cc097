/*
 * Holds the Mind Flayer aura's fixed radius, pulse period and blindness length, with a check for
 * whether a target is hit.
 */
package fr.selralor.aod;

/** Range and cadence of the Mind Flayer aura. */
public final class EclipseMindFlayerAuraRules {
    public static final double RADIUS_BLOCKS = 9.0;
    public static final int PERIOD_TICKS = 20;
    public static final int BLINDNESS_TICKS = 55;

    private EclipseMindFlayerAuraRules() {}

    public static boolean affects(boolean alive, boolean spectator, boolean creative,
                                  boolean visible, double distanceSquared) {
        // Compares against 81 (nine squared), so no square root is needed. NaN or infinite
        // distances fail.
        return alive && !spectator && !creative && visible && Double.isFinite(distanceSquared)
                && distanceSquared <= RADIUS_BLOCKS * RADIUS_BLOCKS;
    }
}
