// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }
    public Block getBlock() { return block; }
    public boolean is(Block other) { return block == other; }
    public boolean isAir() { return block.isAirBlock(); }
    public boolean isSolid() { return block.isSolidBlock(); }
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) { return block.isSolidBlock(); }
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return block.isSolidBlock() ? Shapes.block() : Shapes.empty(); }
    public boolean blocksMotion() { return block.isSolidBlock(); }
    /**
     * Water and lava share one fluid state here, unlike Minecraft.
     */
    public FluidState getFluidState() { return block.isLiquidBlock() ? FluidState.SOURCE : FluidState.EMPTY; }
    @Override public String toString() { return block.toString(); }
}
