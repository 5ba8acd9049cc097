/*
 * Gives rendering hints per model id: cave_monster is turned 180 degrees, a melee swing uses clip
 * 2, realistic_dragon otherwise uses clip 1, and only mind_flayer uses the ground-anchored rig.
 */
package fr.selralor.aod;

public final class EclipseBossModelMotionRules {
    private EclipseBossModelMotionRules() {
    }

    public static float yawOffsetDegrees(String id) {
        return "cave_monster".equals(id) ? 180.0f : 0.0f;
    }

    public static int baseClip(String id, boolean moving, boolean meleeSwing) {
        if (meleeSwing) {
            return 2;
        }
        if ("realistic_dragon".equals(id)) {
            return 1;
        }
        return moving ? 1 : 0;
    }

    public static boolean usesGroundAnchoredRig(String id) {
        return "mind_flayer".equals(id);
    }
}
