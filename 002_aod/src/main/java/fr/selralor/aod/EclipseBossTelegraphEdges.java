/*
 * Builds the edge of an attack's hit area as a list of ground points for drawing a warning
 * outline. It samples a square grid around the boss, or around the target for the shapes centred
 * on it, and asks EclipseBossSignatureHits.hit whether each grid point is inside. It keeps the
 * inside points that have at least one neighbour outside, then thins the list to at most 68
 * points.
 */
package fr.selralor.aod;

import java.util.ArrayList;
import java.util.List;

public final class EclipseBossTelegraphEdges {
    private EclipseBossTelegraphEdges() {
    }

    public record Point(double x, double z) {
    }

    public static List<Point> outline(
        EclipseBossMechanicRules.Boss boss,
        int slot,
        EclipseBossMechanicRules.Attack attack,
        double bx,
        double bz,
        double tx,
        double tz
    ) {
        double step = 1.1;
        // offset is the half-width of the sampled square: the attack range plus a margin of 2. The
        // target-centred shapes get fixed sizes instead; CAVE's circles reach about hypot(2.5,
        // 1.8) + 1.5 ≈ 4.6 from the target, which fits within 6.0.
        double offset = attack.range() + 2.0;
        double cx = centersOnTarget(boss, slot) ? tx : bx;
        double cz = centersOnTarget(boss, slot) ? tz : bz;
        if (boss == EclipseBossMechanicRules.Boss.CAVE && slot == 4) {
            offset = 6.0;
        }
        if (boss == EclipseBossMechanicRules.Boss.AERGIA && slot >= 2) {
            offset = 8.0;
        }
        if (boss == EclipseBossMechanicRules.Boss.MIND_FLAYER && slot == 5) {
            offset = 6.0;
        }

        // Grid cells inside the hit area with at least one neighbour outside form the edge.
        List<Point> points = new ArrayList<>();
        // With offset 6.0 this gives ceil(12 / 1.1) = 11, so 12 × 12 points covering cx - 6 to cx
        // + 6.1.
        int side = (int) Math.ceil(2.0 * offset / step);
        for (int ix = 0; ix <= side; ix++) {
            for (int iz = 0; iz <= side; iz++) {
                double x = cx - offset + ix * step;
                double z = cz - offset + iz * step;
                if (!inside(boss, slot, attack, x, z, bx, bz, tx, tz)) {
                    continue;
                }
                boolean boundary = !inside(boss, slot, attack, x + step, z, bx, bz, tx, tz)
                    || !inside(boss, slot, attack, x - step, z, bx, bz, tx, tz)
                    || !inside(boss, slot, attack, x, z + step, bx, bz, tx, tz)
                    || !inside(boss, slot, attack, x, z - step, bx, bz, tx, tz);
                if (boundary) {
                    points.add(new Point(x, z));
                }
            }
        }
        if (points.size() <= 68) {
            return points;
        }

        // Evenly thin the edge down to 68 points.
        List<Point> sampled = new ArrayList<>(68);
        for (int i = 0; i < 68; i++) {
            // The index i * size / 68 spreads the picks evenly; with 136 edge points, every second
            // one is kept.
            sampled.add(points.get(i * points.size() / 68));
        }
        return sampled;
    }

    private static boolean inside(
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
        return EclipseBossSignatureHits.hit(boss, slot, attack, px, pz, bx, bz, tx, tz);
    }

    /**
     * Must match the target-centred cases in EclipseBossSignatureHits.hit, or the grid is laid
     * around the wrong centre and misses the shape.
     */
    public static boolean centersOnTarget(EclipseBossMechanicRules.Boss boss, int slot) {
        return boss == EclipseBossMechanicRules.Boss.CAVE && slot == 4
            || boss == EclipseBossMechanicRules.Boss.AERGIA && (slot == 2 || slot == 3 || slot == 5)
            || boss == EclipseBossMechanicRules.Boss.MIND_FLAYER && slot == 5;
    }
}
