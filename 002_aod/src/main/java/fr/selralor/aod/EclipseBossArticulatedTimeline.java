/*
 * Maps game time onto an attack animation whose windup ends at an impact tick and whose
 * follow-through ends at a recovery tick. Normalised progress reaches IMPACT_FRAME exactly at
 * impact.
 */
package fr.selralor.aod;

public final class EclipseBossArticulatedTimeline {
    public static final double IMPACT_FRAME = 0.72D;

    private EclipseBossArticulatedTimeline() {}

    public static boolean active(long start, long impact, long recovery, double gameTime) {
        // Requires 0 ≤ start < impact < recovery and a finite time. The window includes start and
        // excludes recovery.
        if (start < 0L || impact <= start || recovery <= impact || !Double.isFinite(gameTime)) return false;
        return gameTime >= start && gameTime < recovery;
    }

    public static double progress(long start, long impact, long recovery, double gameTime) {
        if (!active(start, impact, recovery, gameTime)) return -1.0D;
        // Windup fills 0 to 0.72 and recovery fills the remaining 0.28. For example, with start
        // 100, impact 110 and recovery 120, time 105 gives 0.36 and time 115 gives 0.86. Inactive
        // times return -1.
        if (gameTime <= impact) return IMPACT_FRAME * (gameTime - start) / (impact - start);
        return IMPACT_FRAME + 0.28D * (gameTime - impact) / (recovery - impact);
    }
}
