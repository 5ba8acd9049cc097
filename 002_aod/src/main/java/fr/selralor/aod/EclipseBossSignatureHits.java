/*
 * Decides whether a ground point (px, pz) lies inside a boss attack's hit area, giving some
 * boss/slot pairs their own shape in place of the shared EclipseBossMechanicRules.hit. custom
 * reports which pairs have their own shape. hit sends each such pair to one of four tests: a ring
 * sector around the boss aimed at or away from the target, three parallel strips toward the
 * target, small circles placed around the target, or a ring around the target. Every other pair
 * falls back to EclipseBossMechanicRules.hit with the same arguments.
 */
package fr.selralor.aod;

public final class EclipseBossSignatureHits {
    private EclipseBossSignatureHits() {
    }

    /**
     * Must stay in step with the switch in hit: a pair returns true here exactly when hit answers
     * it with its own shape rather than the shared rule.
     */
    public static boolean custom(EclipseBossMechanicRules.Boss boss, int slot) {
        return switch (boss) {
            case JUGE -> slot == 0 || slot == 4;
            case DRAGON_FEU -> slot == 1;
            case DRAGON_ECLIPSE -> slot == 0;
            case DEMONIC -> slot == 1;
            case CAVE -> slot == 4;
            case AERGIA -> slot == 2 || slot == 3 || slot == 5;
            case MIND_FLAYER -> slot == 5;
            default -> false;
        };
    }

    public static boolean hit(
        EclipseBossMechanicRules.Boss boss,
        int slot,
        EclipseBossMechanicRules.Attack attack,
        double px,
        double pz,
        double bx,
        double bz,
        double tx,
        double tz
    ) {
        return switch (boss) {
            case JUGE -> switch (slot) {
                case 0 -> arc(px, pz, bx, bz, tx, tz, 2.0, 6.0, Math.toRadians(82.0), false);
                case 4 -> arc(px, pz, bx, bz, tx, tz, 2.0, 6.2, Math.toRadians(60.0), true);
                default -> EclipseBossMechanicRules.hit(attack, px, pz, bx, bz, tx, tz);
            };
            case DRAGON_FEU -> slot == 1
                ? arc(px, pz, bx, bz, tx, tz, 2.0, 8.0, Math.toRadians(75.0), true)
                : EclipseBossMechanicRules.hit(attack, px, pz, bx, bz, tx, tz);
            case DRAGON_ECLIPSE -> slot == 0
                ? tripleClaw(px, pz, bx, bz, tx, tz, 10.0, 1.0, 2.0)
                : EclipseBossMechanicRules.hit(attack, px, pz, bx, bz, tx, tz);
            case DEMONIC -> slot == 1
                ? tripleClaw(px, pz, bx, bz, tx, tz, 11.0, 0.7, 2.3)
                : EclipseBossMechanicRules.hit(attack, px, pz, bx, bz, tx, tz);
            // Four circles of radius 1.5 centred at (±2.5, ±1.8) from the target; the boss
            // position is not used. A player at target + (2.5, 1.8) is hit, while one standing on
            // the target is about 3.08 from every centre and is missed.
            case CAVE -> slot == 4
                ? offsetCircle(px, pz, tx, tz, -2.5, -1.8, 1.5)
                || offsetCircle(px, pz, tx, tz, 2.5, -1.8, 1.5)
                || offsetCircle(px, pz, tx, tz, -2.5, 1.8, 1.5)
                || offsetCircle(px, pz, tx, tz, 2.5, 1.8, 1.5)
                : EclipseBossMechanicRules.hit(attack, px, pz, bx, bz, tx, tz);
            case AERGIA -> slot == 2 || slot == 3 || slot == 5
                ? annulus(px, pz, tx, tz, 2.75, 4.6 + (slot == 5 ? 0.8 : 0.0))
                : EclipseBossMechanicRules.hit(attack, px, pz, bx, bz, tx, tz);
            case MIND_FLAYER -> slot == 5
                ? annulus(px, pz, tx, tz, 2.4, 4.0)
                : EclipseBossMechanicRules.hit(attack, px, pz, bx, bz, tx, tz);
            default -> EclipseBossMechanicRules.hit(attack, px, pz, bx, bz, tx, tz);
        };
    }

    private static boolean offsetCircle(double x, double z, double tx, double tz, double ox, double oz, double radius) {
        // The offsets are added along the world axes and are not rotated toward the boss.
        return Math.hypot(x - tx - ox, z - tz - oz) <= radius;
    }

    private static boolean annulus(double x, double z, double cx, double cz, double inner, double outer) {
        double distance = Math.hypot(x - cx, z - cz);
        return distance >= inner && distance <= outer;
    }

    // Ring sector around the boss, facing the target (or away from it when rear is set).
    private static boolean arc(
        double x,
        double z,
        double bx,
        double bz,
        double tx,
        double tz,
        double inner,
        double outer,
        double halfAngle,
        boolean rear
    ) {
        double vx = x - bx;
        double vz = z - bz;
        double distance = Math.hypot(vx, vz);
        if (distance < inner || distance > outer) {
            return false;
        }
        double dx = tx - bx;
        double dz = tz - bz;
        // The 0.001 floor stops a division by zero when the target stands on the boss; the dot
        // product is then 0, so the cosine is 0 and the test fails for any half-angle under 90
        // degrees. distance is at least inner, which callers set to 2.0, so it is never zero here.
        double length = Math.max(0.001, Math.hypot(dx, dz));
        double cosine = (vx * dx + vz * dz) / (distance * length);
        if (rear) {
            // Negating turns the sector to face away from the target. For JUGE slot 4 the
            // half-angle is 60 degrees, so cos is 0.5; a player directly behind the boss has
            // cosine -1, which becomes 1, and is hit.
            cosine = -cosine;
        }
        return cosine >= Math.cos(halfAngle);
    }

    // Three parallel strips toward the target: one centred, two offset sideways by spread.
    private static boolean tripleClaw(
        double x,
        double z,
        double bx,
        double bz,
        double tx,
        double tz,
        double reach,
        double halfWidth,
        double spread
    ) {
        double dx = tx - bx;
        double dz = tz - bz;
        double length = Math.max(0.001, Math.hypot(dx, dz));
        dx /= length;
        dz /= length;
        double rx = x - bx;
        double rz = z - bz;
        // along is the distance measured along the boss-to-target direction; side is the signed
        // sideways offset from that line.
        double along = rx * dx + rz * dz;
        double side = -rx * dz + rz * dx;
        // The strips start 0.8 in front of the boss. With DEMONIC's values (reach 11, half-width
        // 0.7, spread 2.3), the bands are |side| < 0.7 and 1.6 < |side| < 3.0, so 0.7 to 1.6 to
        // either side is open ground.
        if (along < 0.8 || along > reach) {
            return false;
        }
        return Math.abs(side) < halfWidth
            || Math.abs(side - spread) < halfWidth
            || Math.abs(side + spread) < halfWidth;
    }
}
