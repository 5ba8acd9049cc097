// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.phys.shapes;

public abstract class VoxelShape {
    public abstract boolean isEmpty();
}
