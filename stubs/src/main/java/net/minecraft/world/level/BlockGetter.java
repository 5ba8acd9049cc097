// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);
    default FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    /** Steps along the ray until a block with a collision shape; the hit point is where the ray enters that block. */
    default BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo(), delta = to.subtract(from);
        double ax = Math.abs(delta.x), ay = Math.abs(delta.y), az = Math.abs(delta.z);
        // Hits also get this dominant-axis face; Minecraft reports the face the ray actually
        // entered.
        Direction face = ax >= ay && ax >= az ? (delta.x > 0 ? Direction.WEST : Direction.EAST)
                : ay >= az ? (delta.y > 0 ? Direction.DOWN : Direction.UP) : (delta.z > 0 ? Direction.NORTH : Direction.SOUTH);
        double length = delta.length();
        int steps = Math.max(1, (int) Math.ceil(length * 16));
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.add(delta.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
            if (pos.equals(last)) continue;
            last = pos;
            BlockState state = getBlockState(pos);
            // Every fluid mode but NONE stops at water and lava alike; Minecraft's WATER mode
            // passes lava.
            boolean hits = !state.getCollisionShape(this, pos).isEmpty()
                    || context.fluid() != ClipContext.Fluid.NONE && !state.getFluidState().isEmpty();
            if (hits) {
                Vec3 entry = new AABB(pos).clip(from, to).orElse(point);
                return new BlockHitResult(entry, face, pos, false);
            }
        }
        return BlockHitResult.miss(to, face, BlockPos.containing(to.x, to.y, to.z));
    }
}
