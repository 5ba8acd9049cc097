/*
 * Picks the box size, yaw and emissive flag of each particle display piece from its material and
 * motion names. The Prism record checks these values when it is built. forPart is the entry point.
 * translation gives the offset that centres the chosen box on the display position. shouldSpawn
 * caps how many displays may exist nearby.
 */
package fr.selralor.aod;

/** Pure visual layout data for particle displays. */
public final class EclipseVfxShapeRules {
    private EclipseVfxShapeRules() {}

    public record Prism(float width, float height, float depth, float yawDegrees, boolean emissive, float viewRange) {
        public Prism {
            // Each side must be finite and within (0, 4]. Yaw must be finite and viewRange at
            // least 0.5, or construction throws.
            if (!Float.isFinite(width) || !Float.isFinite(height) || !Float.isFinite(depth)
                    || width <= 0 || height <= 0 || depth <= 0 || width > 4 || height > 4 || depth > 4)
                throw new IllegalArgumentException("Invalid 3D prism dimensions");
            if (!Float.isFinite(yawDegrees) || !Float.isFinite(viewRange) || viewRange < 0.5f)
                throw new IllegalArgumentException("Invalid display orientation or view range");
        }

        /** Offset by the rotated half-extents so the prism is centred on the display position. */
        public float[] translation() {
            double a = Math.toRadians(yawDegrees);
            // This is the half-width and half-depth vector rotated by yaw. At yaw 0, a 1×1×1 prism
            // shifts by (-0.5, -0.5, -0.5).
            double cx = Math.cos(a) * width / 2.0 + Math.sin(a) * depth / 2.0;
            double cz = -Math.sin(a) * width / 2.0 + Math.cos(a) * depth / 2.0;
            return new float[]{(float) -cx, -height / 2f, (float) -cz};
        }
    }

    public static Prism forPart(String material, String motion, int part, int count) {
        // Negative part indices count as 0, which keeps the default yaw within -90 to 89.
        int n = Math.max(0, part);
        // Glass, amethyst or glowstone makes the piece emissive and thins it in slide. Bone or
        // dripstone makes ascend pieces narrower and taller.
        boolean crystal = material.contains("glass") || material.contains("amethyst") || material.contains("glowstone");
        boolean bone = material.contains("bone") || material.contains("dripstone");
        float w, h, d;
        switch (motion) {
            case "projectile" -> { w = n % 3 == 0 ? 0.98f : 0.55f; h = 0.67f; d = 0.81f; }
            case "pulse" -> { w = 0.46f; h = 0.24f; d = 1.19f; }
            case "slide" -> { w = crystal ? .21f : .38f; h = crystal ? .37f : .62f; d = crystal ? 1.18f : .92f; }
            case "vortex" -> { w = 0.21f; h = 0.36f; d = 1.28f; }
            case "scythe" -> { w = 0.22f; h = 0.30f; d = 1.70f; }
            case "drop" -> { w = 0.42f; h = 1.42f; d = 0.43f; }
            case "ascend" -> { w = bone ? .34f : .63f; h = bone ? 1.55f : 1.06f; d = .55f; }
            case "orbit" -> { w = 0.25f; h = 0.40f; d = 1.06f; }
            case "pillar" -> { w = 0.74f; h = 1.33f; d = 0.73f; }
            default -> { w = 0.60f; h = 0.45f; d = 0.63f; }
        }
        // Scatters parts across the yaw range; part 2 of 4 gives (74 + 36) % 180 - 90 = 20
        // degrees.
        float yaw = (n * 37 + Math.max(1, count) * 9) % 180 - 90;
        // Scythe pieces fan evenly from -55 to 55 degrees; with 3 parts they sit at -55, 0 and 55.
        if ("scythe".equals(motion)) yaw = -55f + n * 110f / Math.max(1, count - 1);
        // Pillar and drop pieces turn 25 degrees per part.
        if ("pillar".equals(motion) || "drop".equals(motion)) yaw = n * 25f;
        return new Prism(w, h, d, yaw, crystal, 1.65f);
    }

    /** Hard budget of 180 nearby visuals. */
    public static boolean shouldSpawn(int nearbyVisuals) { return nearbyVisuals < 180; }
}
