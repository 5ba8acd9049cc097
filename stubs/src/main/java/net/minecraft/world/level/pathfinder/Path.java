// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

public class Path {
    private final BlockPos target;
    private final boolean reached;

    /** Host-internal: the stand-in plans no nodes, only the target and whether it can be reached. */
    public Path(BlockPos target, boolean reached) { this.target = target; this.reached = reached; }
    public boolean canReach() { return reached; }
    public BlockPos getTarget() { return target; }
    /**
     * Always true; real paths track their nodes.
     */
    public boolean isDone() { return true; }
}
