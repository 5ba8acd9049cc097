// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.item;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.crafting.Ingredient;

public record ArmorMaterial(Map<ArmorItem.Type, Integer> defense, int enchantmentValue, Holder<SoundEvent> equipSound,
                            Supplier<Ingredient> repairIngredient, List<Layer> layers, float toughness, float knockbackResistance) {
    public int getDefense(ArmorItem.Type type) { return defense.getOrDefault(type, 0); }

    /**
     * Layer keeps only an asset name here. Vanilla's layer also carries a suffix and a dyeable
     * flag, and the suffix goes into the texture path.
     */
    public static final class Layer {
        private final ResourceLocation assetName;
        public Layer(ResourceLocation assetName) { this.assetName = assetName; }
        public ResourceLocation assetName() { return assetName; }
        public ResourceLocation texture(boolean innerModel) {
            return ResourceLocation.fromNamespaceAndPath(assetName.getNamespace(), "textures/models/armor/" + assetName.getPath() + (innerModel ? "_layer_2" : "_layer_1") + ".png");
        }
    }
}
