/*
 * Horizontal hit tests for lingering boss hazards, each returning whether a point lies inside. The
 * shapes are a straight burning corridor from a source toward a target, an annulus, and a band of
 * fixed thickness around a circle.
 */
package fr.selralor.aod;

public final class EclipseBossHazardRules {
    private EclipseBossHazardRules() {}

    public static boolean burningCorridor(double x, double z, double sx, double sz,
                                          double tx, double tz, double reach, double halfWidth) {
        double vx = tx - sx;
        double vz = tz - sz;
        double length = Math.hypot(vx, vz);
        // A target on top of the source defines no direction, so nothing is inside.
        if (length < .0001) return false;
        vx /= length; vz /= length;
        double dx = x - sx, dz = z - sz;
        // forward is the distance along the aim and side is the perpendicular distance. The
        // corridor starts 1 block out, so the source's own spot is excluded. For example, with
        // source (0,0), target (10,0), point (5,2), reach 8 and half-width 2, forward is 5 and
        // side is 2, so the point is inside.
        double forward = dx * vx + dz * vz;
        double side = Math.abs(dx * -vz + dz * vx);
        return forward >= 1.0 && forward <= reach && side <= halfWidth;
    }
    /**
     * Both bounds are inclusive: radius 4 to 7 includes points exactly 4 and 7 away.
     */
    public static boolean vortexWall(double x,double z,double cx,double cz,double inner,double outer){double r=Math.hypot(x-cx,z-cz);return r>=inner&&r<=outer;}
    /**
     * True within thickness of the circle on either side. Radius 6 with thickness 1 covers
     * distances 5 to 7.
     */
    public static boolean soulWall(double x,double z,double cx,double cz,double radius,double thickness){return Math.abs(Math.hypot(x-cx,z-cz)-radius)<=thickness;}
}
