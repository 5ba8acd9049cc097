/*
 * Tests whether a player stands inside an annular sector on the horizontal plane. The sector
 * starts at an origin, is aimed at a target, is bounded by inner and outer radii, and opens by a
 * half-angle on each side of the aim.
 */
package fr.selralor.aod;

public final class EclipseBossArcRules {
    private EclipseBossArcRules() {}

    public static boolean hit(double originX, double originZ, double targetX, double targetZ,
                              double playerX, double playerZ, double inner, double outer,
                              double halfAngleRadians) {
        double vx = playerX - originX;
        double vz = playerZ - originZ;
        double distance = Math.hypot(vx, vz);
        // Both radius bounds are inclusive. A player exactly at the origin with inner 0 passes
        // this check, but the division below then gives NaN, so the result is false.
        if (distance < inner || distance > outer) return false;

        double dx = targetX - originX;
        double dz = targetZ - originZ;
        double length = Math.hypot(dx, dz);
        // A target on top of the origin has no direction, so nothing can be hit.
        if (length < 0.00001) return false;
        // The cosine of the angle between the player and the aim. With a half-angle of π/4, any
        // player within 45° of the aim (dot ≥ about 0.707) is hit.
        double dot = ((vx * dx) + (vz * dz)) / (distance * length);
        return dot >= Math.cos(halfAngleRadians);
    }
}
