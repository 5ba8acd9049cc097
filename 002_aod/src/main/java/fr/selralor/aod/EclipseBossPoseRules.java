/*
 * Computes a boss's body pose at a point in an attack cast, as pitch, yaw, roll, lift and two
 * scale factors. duringCast adds a per-attack signature offset to a per-boss base motion. Both are
 * driven by two eased weights from EclipseVfxMotionRules.smooth: rise over the first 68% of the
 * cast and settle over the rest.
 */
package fr.selralor.aod;

public final class EclipseBossPoseRules {
    private EclipseBossPoseRules() {
    }

    public record Pose(float pitch, float yaw, float roll, float lift, float scaleX, float scaleY) {
    }

    public static Pose duringCast(EclipseBossMechanicRules.Boss boss, int attack, double time) {
        // time is the cast progress clamped to 0..1, so values outside that range freeze the pose
        // at its start or end inputs.
        double clamped = Math.max(0.0, Math.min(1.0, time));
        // The input to rise reaches 1 at time 0.68 and stays there, while the input to settle is 0
        // until 0.68 and reaches 1 at 1.0. At time 0.84 the rise input is 1 and the settle input
        // is (0.84 - 0.68) / 0.32 = 0.5.
        float rise = (float) EclipseVfxMotionRules.smooth(Math.min(1.0, clamped / 0.68));
        float settle = (float) EclipseVfxMotionRules.smooth(Math.max(0.0, (clamped - 0.68) / 0.32));
        // Attack indexes of 3 and above count as heavy and scale one axis by 1.22 for CAPITAINE,
        // JUGE, DRAGON_FEU, DRAGON_ECLIPSE and CAVE. The test uses the raw index, so attack 7 is
        // heavy even though its signature slot is 1.
        boolean heavy = attack >= 3;
        float bonus = heavy ? 1.22f : 1.0f;
        Pose species = switch (boss) {
            case PRIEUR -> new Pose(
                    -6.0f * rise + 15.0f * settle,
                    15.0f * rise - 25.0f * settle,
                    5.0f * rise - 12.0f * settle,
                    0.10f * rise,
                    1.0f,
                    1.0f + 0.065f * rise
            );
            // Roll leans one way on even attack indexes and the other way on odd ones.
            case CAPITAINE -> new Pose(
                    (14.0f * rise - 30.0f * settle) * bonus,
                    0.0f,
                    (attack % 2 == 0 ? 6.0f : -6.0f) * rise,
                    -0.22f * rise + 0.08f * settle,
                    1.0f + 0.08f * rise,
                    1.0f - 0.08f * rise + 0.12f * settle
            );
            case DECHU -> new Pose(
                    -14.0f * rise + 24.0f * settle,
                    -17.0f * rise + 37.0f * settle,
                    12.0f * rise - 21.0f * settle,
                    0.16f * rise,
                    1.0f + 0.07f * rise,
                    1.0f + 0.05f * rise
            );
            case JUGE -> new Pose(
                    -10.0f * rise + 18.0f * settle,
                    (-31.0f * rise + 75.0f * settle) * bonus,
                    -14.0f * rise + 28.0f * settle,
                    0.12f * settle,
                    1.0f,
                    1.0f + 0.04f * settle
            );
            case DRAGON_FEU -> new Pose(
                    -14.0f * rise + 23.0f * settle,
                    (-8.0f * rise + 15.0f * settle) * bonus,
                    -5.0f * rise,
                    0.25f * rise - 0.22f * settle,
                    1.0f + 0.09f * rise,
                    1.0f + 0.06f * rise
            );
            case DRAGON_ECLIPSE -> new Pose(
                    -12.0f * rise + 18.0f * settle,
                    12.0f * rise - 25.0f * settle,
                    (-12.0f * rise + 32.0f * settle) * bonus,
                    0.20f * rise,
                    1.0f + 0.08f * rise,
                    1.0f + 0.09f * rise
            );
            case MIND_FLAYER -> new Pose(
                    9.0f * rise - 15.0f * settle,
                    -12.0f * rise + 24.0f * settle,
                    8.0f * rise - 17.0f * settle,
                    0.24f * rise,
                    1.0f + 0.035f * rise,
                    1.0f + 0.07f * rise
            );
            case CAVE -> new Pose(
                    (7.0f * rise - 38.0f * settle) * bonus,
                    -8.0f * rise + 13.0f * settle,
                    9.0f * rise - 13.0f * settle,
                    -0.26f * rise + 0.10f * settle,
                    1.0f + 0.06f * rise,
                    1.0f - 0.11f * rise + 0.16f * settle
            );
            case AERGIA -> new Pose(
                    -7.0f * rise + 9.0f * settle,
                    35.0f * rise + 45.0f * settle,
                    14.0f * rise - 34.0f * settle,
                    0.38f * rise + 0.10f * settle,
                    1.0f,
                    1.0f + 0.04f * rise
            );
            case DEMONIC -> new Pose(
                    -18.0f * rise + 30.0f * settle,
                    12.0f * rise - 20.0f * settle,
                    16.0f * rise - 29.0f * settle,
                    0.15f * rise - 0.15f * settle,
                    1.0f + 0.09f * rise,
                    1.0f + 0.04f * rise
            );
        };
        // floorMod keeps the slot in 0..5 even for a negative attack, so -1 uses slot 5.
        float[] signature = attackSignature(Math.floorMod(attack, 6));
        // Signature offsets are added on top of the species pose. The angles and lift are weighted
        // more by settle than by rise, while the two scale offsets follow rise alone.
        return new Pose(
                species.pitch() + signature[0] * (0.35f * rise + 0.75f * settle),
                species.yaw() + signature[1] * (0.65f * rise + 1.10f * settle),
                species.roll() + signature[2] * (0.45f * rise + 0.95f * settle),
                species.lift() + signature[3] * (0.40f * rise + 0.75f * settle),
                species.scaleX() + signature[4] * rise,
                species.scaleY() + signature[5] * rise
        );
    }

    /**
     * Each array holds offsets in Pose order: pitch, yaw, roll, lift, scaleX, scaleY; the default
     * branch serves slot 5.
     */
    private static float[] attackSignature(int index) {
        return switch (index) {
            case 0 -> new float[]{-7.0f, 13.0f, -4.0f, 0.03f, -0.015f, 0.02f};
            case 1 -> new float[]{15.0f, -22.0f, 9.0f, -0.17f, 0.025f, -0.025f};
            case 2 -> new float[]{-16.0f, 9.0f, 18.0f, 0.13f, 0.012f, 0.035f};
            case 3 -> new float[]{19.0f, 29.0f, -13.0f, -0.14f, 0.045f, -0.02f};
            case 4 -> new float[]{-21.0f, -28.0f, 16.0f, 0.19f, -0.030f, 0.05f};
            default -> new float[]{25.0f, 4.0f, -22.0f, -0.23f, 0.055f, -0.04f};
        };
    }
}
