// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.util;

public final class Mth {
    /**
     * Calls Math.sin exactly, unlike the game, whose sin and cos read a precomputed table, so
     * results can differ slightly.
     */
    public static float sin(float v) { return (float) Math.sin(v); }
    public static float cos(float v) { return (float) Math.cos(v); }
    public static float sqrt(float v) { return (float) Math.sqrt(v); }
    public static double lerp(double delta, double start, double end) { return start + delta * (end - start); }
    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
    public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float clamp(float v, float min, float max) { return Math.min(Math.max(v, min), max); }
    public static double clamp(double v, double min, double max) { return Math.min(Math.max(v, min), max); }
    public static int floor(double v) { return (int) Math.floor(v); }
    public static float wrapDegrees(float v) { float f = v % 360F; if (f >= 180F) f -= 360F; if (f < -180F) f += 360F; return f; }
    private Mth() {}
}
