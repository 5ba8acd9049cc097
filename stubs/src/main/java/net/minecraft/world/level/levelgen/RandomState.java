// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.level.levelgen;

public final class RandomState {
    /** Host-internal: world-gen noise is not modelled. */
    public RandomState() {}
}
