// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.phys.shapes;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape() { @Override public boolean isEmpty() { return true; } };
    private static final VoxelShape BLOCK = new VoxelShape() { @Override public boolean isEmpty() { return false; } };
    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape block() { return BLOCK; }
    private Shapes() {}
}
