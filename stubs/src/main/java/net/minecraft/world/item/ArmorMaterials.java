// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.item;

import java.util.EnumMap;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;

public class ArmorMaterials {
    /**
     * Leather, gold, diamond, turtle, netherite and armadillo repair with Ingredient.EMPTY here.
     * In vanilla, each of these repairs with its own material item.
     */
    public static final Holder<ArmorMaterial> LEATHER = register("leather", 1, 2, 3, 1, 3, 15, 0.0F, 0.0F, () -> Ingredient.EMPTY);
    public static final Holder<ArmorMaterial> CHAIN = register("chainmail", 1, 4, 5, 2, 4, 12, 0.0F, 0.0F, () -> Ingredient.of(Items.IRON_INGOT));
    public static final Holder<ArmorMaterial> IRON = register("iron", 2, 5, 6, 2, 5, 9, 0.0F, 0.0F, () -> Ingredient.of(Items.IRON_INGOT));
    public static final Holder<ArmorMaterial> GOLD = register("gold", 1, 3, 5, 2, 7, 25, 0.0F, 0.0F, () -> Ingredient.EMPTY);
    public static final Holder<ArmorMaterial> DIAMOND = register("diamond", 3, 6, 8, 3, 11, 10, 2.0F, 0.0F, () -> Ingredient.EMPTY);
    public static final Holder<ArmorMaterial> TURTLE = register("turtle", 2, 5, 6, 2, 5, 9, 0.0F, 0.0F, () -> Ingredient.EMPTY);
    public static final Holder<ArmorMaterial> NETHERITE = register("netherite", 3, 6, 8, 3, 11, 15, 3.0F, 0.1F, () -> Ingredient.EMPTY);
    public static final Holder<ArmorMaterial> ARMADILLO = register("armadillo", 3, 6, 8, 3, 11, 10, 0.0F, 0.0F, () -> Ingredient.EMPTY);

    private static Holder<ArmorMaterial> register(String name, int boots, int legs, int chest, int helmet, int body, int enchantment,
                                                  float toughness, float knockback, Supplier<Ingredient> repair) {
        EnumMap<ArmorItem.Type, Integer> defense = new EnumMap<>(ArmorItem.Type.class);
        defense.put(ArmorItem.Type.BOOTS, boots);
        defense.put(ArmorItem.Type.LEGGINGS, legs);
        defense.put(ArmorItem.Type.CHESTPLATE, chest);
        defense.put(ArmorItem.Type.HELMET, helmet);
        defense.put(ArmorItem.Type.BODY, body);
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        // The equip sound is null here, where vanilla gives each material a sound event.
        return Registry.registerForHolder(BuiltInRegistries.ARMOR_MATERIAL, id,
                new ArmorMaterial(defense, enchantment, null, repair, List.of(new ArmorMaterial.Layer(id)), toughness, knockback));
    }
}
