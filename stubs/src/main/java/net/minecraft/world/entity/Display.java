// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Display extends Entity {
    private static final String[] FIELDS = {"transformation", "interpolation_duration", "start_interpolation", "teleport_duration",
            "billboard", "brightness", "view_range", "shadow_radius", "shadow_strength", "width", "height", "glow_color_override"};
    private CompoundTag displayData = new CompoundTag();

    protected Display(EntityType<?> type, Level level) { super(type, level); setNoGravity(true); }

    /** Host-internal: the rendering fields last loaded (transformation, brightness, view_range ...). */
    public CompoundTag getDisplayData() { return displayData; }

    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        for (String key : displayData.getAllKeys()) tag.put(key, displayData.get(key).copy());
    }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        for (String key : FIELDS) if (tag.contains(key)) displayData.put(key, tag.get(key).copy());
        setNoGravity(true);
    }

    public static class BlockDisplay extends Display {
        private CompoundTag blockState = defaultState();

        public BlockDisplay(EntityType<?> type, Level level) { super(type, level); }

        private static CompoundTag defaultState() { CompoundTag t = new CompoundTag(); t.putString("Name", "minecraft:air"); return t; }
        /** Host-internal: the displayed block as its NBT form (Name + Properties). */
        public CompoundTag getBlockStateTag() { return blockState; }
        public String getBlockName() { return blockState.getString("Name"); }
        public void setBlockStateTag(CompoundTag state) { blockState = state.copy(); }
        public BlockState getBlockState() {
            Block air = Blocks.AIR;
            ResourceLocation id = ResourceLocation.tryParse(getBlockName());
            Block block = id == null ? null : BuiltInRegistries.BLOCK.get(id);
            // Properties in the stored tag are ignored and the block's default state is returned;
            // Minecraft keeps the full state with its property values.
            return (block == null ? air : block).defaultBlockState();
        }
        public void setBlockState(BlockState state) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
            blockState = new CompoundTag();
            // Only the block name is kept, and the given state's property values are dropped.
            blockState.putString("Name", id == null ? "minecraft:air" : id.toString());
        }

        @Override protected void addAdditionalSaveData(CompoundTag tag) {
            super.addAdditionalSaveData(tag);
            tag.put("block_state", blockState.copy());
        }
        @Override protected void readAdditionalSaveData(CompoundTag tag) {
            super.readAdditionalSaveData(tag);
            if (tag.contains("block_state", 10)) blockState = tag.getCompound("block_state").copy();
        }
    }
}
