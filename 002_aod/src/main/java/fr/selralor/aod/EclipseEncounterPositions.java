/*
 * Places a boss at the middle of a structure's x/z bounds, with guards on an inner ring around it
 * and patrols on an outer ring. The ring radii scale with the smaller side of the bounds. clamp()
 * keeps each spot up to two blocks inside the edges.
 */
package fr.selralor.aod;

import java.util.ArrayList;
import java.util.List;

/** Spawn geometry for boss, guards and patrols inside a structure's bounds. */
public final class EclipseEncounterPositions {
    private EclipseEncounterPositions() {}
    public record Spot(int x, int z) {}
    public record Plan(Spot boss, List<Spot> guards, List<Spot> patrols) {}

    public static Plan plan(String site, int minX, int maxX, int minZ, int maxZ,
                            int guards, int patrols) {
        if (maxX < minX || maxZ < minZ) throw new IllegalArgumentException("Invalid structure bounds");
        // Midpoint by half the span. For bounds 0..60 by 0..40 this gives (30, 20).
        int cx = minX + (maxX - minX) / 2, cz = minZ + (maxZ - minZ) / 2;
        // Uses the smaller span, here 40: the inner radius is 40/5 = 8 within 3..12, and the outer
        // is 40/3 = 13 within 4..17.
        int inner = Math.max(3, Math.min(12, Math.min(maxX - minX, maxZ - minZ) / 5));
        int outer = Math.max(4, Math.min(17, Math.min(maxX - minX, maxZ - minZ) / 3));
        // Only this site pushes the boss toward +z, by half the inner radius.
        int shiftZ = site.equals("athalux") ? inner / 2 : 0;
        Spot boss = clamp(cx, cz + shiftZ, minX, maxX, minZ, maxZ);
        int[][] guardDirs = {{-1,-1},{1,-1},{-1,1},{1,1},{0,-1},{0,1}};
        int[][] patrolDirs = {{-1,0},{1,0},{0,-1},{0,1},{-1,-1},{1,1}};
        List<Spot> guardSpots = new ArrayList<>(), patrolSpots = new ArrayList<>();
        for (int i = 0; i < guards; ++i) {
            // Directions repeat after six, so a seventh guard lands on the first guard's spot.
            int[] d = guardDirs[i % guardDirs.length];
            guardSpots.add(clamp(boss.x + d[0] * inner, boss.z + d[1] * inner, minX, maxX, minZ, maxZ));
        }
        for (int i = 0; i < patrols; ++i) {
            int[] d = patrolDirs[i % patrolDirs.length];
            patrolSpots.add(clamp(boss.x + d[0] * outer, boss.z + d[1] * outer, minX, maxX, minZ, maxZ));
        }
        // Counts of zero or below give empty lists. The lists returned are unmodifiable.
        return new Plan(boss, List.copyOf(guardSpots), List.copyOf(patrolSpots));
    }
    private static Spot clamp(int x, int z, int minX, int maxX, int minZ, int maxZ) {
        // The margin is min(2, span/2), so a 3-block span keeps 1 block and a flat span keeps 0
        // without crossing the opposite bound.
        return new Spot(Math.max(minX+Math.min(2,(maxX-minX)/2), Math.min(maxX-Math.min(2,(maxX-minX)/2), x)),
                        Math.max(minZ+Math.min(2,(maxZ-minZ)/2), Math.min(maxZ-Math.min(2,(maxZ-minZ)/2), z)));
    }

    /** Four fixed guard spots around the tribunal center. */
    public static List<Spot> tribunalGuards(int centerX, int centerZ) {
        // Ten blocks to each side on x, at 15 and 1 blocks toward negative z.
        return List.of(new Spot(centerX-10, centerZ-15), new Spot(centerX+10, centerZ-15),
                new Spot(centerX-10, centerZ-1), new Spot(centerX+10, centerZ-1));
    }
}
