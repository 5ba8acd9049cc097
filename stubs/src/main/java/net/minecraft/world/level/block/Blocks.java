// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Blocks {
    public static final Block AIR = register("air", true, false, false);
    public static final Block STONE = solid("stone");
    public static final Block DIRT = solid("dirt");
    public static final Block GRASS_BLOCK = solid("grass_block");
    public static final Block BEDROCK = solid("bedrock");
    public static final Block WATER = register("water", false, false, true);
    public static final Block LAVA = register("lava", false, false, true);
    public static final Block NETHERRACK = solid("netherrack");
    public static final Block END_STONE = solid("end_stone");
    public static final Block ANCIENT_DEBRIS = solid("ancient_debris");
    public static final Block BLACKSTONE = solid("blackstone");
    public static final Block CHISELED_POLISHED_BLACKSTONE = solid("chiseled_polished_blackstone");
    public static final Block LODESTONE = solid("lodestone");
    public static final Block TARGET = solid("target");

    private static Block solid(String name) { return register(name, false, true, false); }
    private static Block register(String name, boolean air, boolean solid, boolean liquid) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), new Block(air, solid, liquid));
    }
}
