// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.level.biome;

import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.common.Tags;

public final class Biome {
    /** Host-internal: a small tag table (only the tags the mod asks about). */
    private static final Set<ResourceKey<Biome>> SNOWY = Set.of(Biomes.SNOWY_PLAINS, Biomes.SNOWY_TAIGA, Biomes.ICE_SPIKES,
            Biomes.SNOWY_SLOPES, Biomes.FROZEN_PEAKS, Biomes.JAGGED_PEAKS, Biomes.GROVE);

    public static boolean inTag(ResourceKey<Biome> key, TagKey<Biome> tag) {
        return tag.equals(Tags.Biomes.IS_SNOWY) && SNOWY.contains(key);
    }

    /** Host-internal: the holder a level hands out for a biome key; answers is(key) and is(tag). */
    public static Holder<Biome> holder(ResourceKey<Biome> key) {
        return new Holder.Reference<>(key, new Biome()) {
            @Override public boolean is(TagKey<Biome> tag) { return inTag(key, tag); }
        };
    }
}
