// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final boolean air, solid, liquid;
    private final BlockState defaultState;

    /** Host-internal: the stand-in's blocks are full cubes (solid), air, or a liquid. */
    public Block(boolean air, boolean solid, boolean liquid) {
        this.air = air; this.solid = solid; this.liquid = liquid;
        this.defaultState = new BlockState(this);
    }
    public final BlockState defaultBlockState() { return defaultState; }
    public boolean isAirBlock() { return air; }
    public boolean isSolidBlock() { return solid; }
    public boolean isLiquidBlock() { return liquid; }
    @Override public String toString() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return "Block{" + (id == null ? "?" : id) + "}";
    }
}
