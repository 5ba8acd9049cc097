/*
 * Computes particle positions along four motion paths from a progress value t. Each path clamps t
 * to 0..1, so callers may pass overshooting fractions.
 */
package fr.selralor.aod;

/** Pure moving-particle kinematics, independent from Minecraft runtime classes. */
public final class EclipseVfxMotionRules {
    private EclipseVfxMotionRules() {}

    public record Point(double x, double y, double z) {}

    public static double clamp(double t) { return Math.max(0.0, Math.min(1.0, t)); }
    /**
     * Smoothstep easing: t = 0.25 gives 0.15625 and t = 0.5 gives 0.5, so the motion is slow at
     * both ends.
     */
    public static double smooth(double t) { t = clamp(t); return t * t * (3.0 - 2.0 * t); }

    public static Point projectile(double sx, double sy, double sz, double tx, double ty, double tz,
            double t, double ox, double oy, double oz) {
        t = smooth(t);
        return new Point(sx + (tx - sx) * t + ox,
                sy + (ty - sy) * t + oy + Math.sin(Math.PI * t) * 1.8,
                sz + (tz - sz) * t + oz);
    }

    public static Point scythe(double x, double y, double z, double targetX, double targetZ, double t, double offset, double radius) {
        double facing = Math.atan2(targetZ - z, targetX - x);
        // Sweeps a 2.5-radian arc centred on the direction to the target, from 1.25 rad before it
        // to 1.25 rad past it, shifted by offset.
        double angle = facing - 1.25 + 2.5 * clamp(t) + offset;
        return new Point(x + Math.cos(angle) * radius,
                y + 1.2 + 1.7 * Math.sin(Math.PI * clamp(t)),
                z + Math.sin(angle) * radius);
    }

    public static Point vortex(double x, double y, double z, double t, int part, int count, double radius) {
        // Parts start evenly spaced by part/count of a turn and all rotate 1.6 turns as t runs
        // from 0 to 1.
        double angle = Math.PI * 2.0 * ((double) part / count + 1.6 * clamp(t));
        double r = radius * (0.75 + 0.25 * Math.sin(Math.PI * clamp(t)));
        return new Point(x + r * Math.cos(angle),
                y + 0.2 + 4.0 * clamp(t) + 0.5 * Math.sin(angle * 2.0),
                z + r * Math.sin(angle));
    }

    public static Point risingPillar(double x, double floorY, double z, double t, int part) {
        double height = part * 1.12;
        // Parts stack 1.12 blocks apart, and the whole column eases up from 3 blocks below floorY.
        return new Point(x, floorY - 3.0 + height + 3.0 * smooth(t), z);
    }
}
