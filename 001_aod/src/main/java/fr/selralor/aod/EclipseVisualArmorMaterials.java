/*
 * Registers one armor material per set id in the aod_eclipse namespace, each copying the defense,
 * enchantability, sound, repair ingredient, toughness and knockback resistance of a vanilla
 * material. Each material gets its own texture layer, aod_eclipse:<id>. The static block fills the
 * deferred register and the lookup map when the class loads, so register(bus) and of(id) both see
 * every set. The LinkedHashMap keeps the insertion order.
 */
package fr.selralor.aod;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ArmorMaterials;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class EclipseVisualArmorMaterials {
    private EclipseVisualArmorMaterials() {}

    private static final DeferredRegister<ArmorMaterial> MATERIALS =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, "aod_eclipse");
    private static final Map<String, DeferredHolder<ArmorMaterial, ArmorMaterial>> BY_ID =
            new LinkedHashMap<>();

    static {
        // Commun copies leather, rare copies iron, epique copies diamond, and every later set
        // copies netherite.
        make("commun", ArmorMaterials.LEATHER);
        make("rare", ArmorMaterials.IRON);
        make("epique", ArmorMaterials.DIAMOND);
        make("legendaire", ArmorMaterials.NETHERITE);
        make("relique", ArmorMaterials.NETHERITE);
        make("ombres", ArmorMaterials.NETHERITE);
        make("destruction", ArmorMaterials.NETHERITE);
        make("crepuscule", ArmorMaterials.NETHERITE);
        make("flammes", ArmorMaterials.NETHERITE);
        make("betes", ArmorMaterials.NETHERITE);
        make("lumiere", ArmorMaterials.NETHERITE);
        make("oeil", ArmorMaterials.NETHERITE);
        make("infini", ArmorMaterials.NETHERITE);
        make("zero", ArmorMaterials.NETHERITE);
    }

    private static void make(String id, Holder<ArmorMaterial> vanilla) {
        // The supplier runs at registration time, so vanilla.value() is read only once the vanilla
        // holder is bound.
        BY_ID.put(id, MATERIALS.register(id, () -> {
            ArmorMaterial base = vanilla.value();
            return new ArmorMaterial(
                    base.defense(), base.enchantmentValue(), base.equipSound(),
                    base.repairIngredient(),
                    List.of(new ArmorMaterial.Layer(
                            ResourceLocation.fromNamespaceAndPath("aod_eclipse", id))),
                    base.toughness(), base.knockbackResistance());
        }));
    }

    /**
     * Returns the deferred holder for an id and throws IllegalArgumentException for any id not
     * made in the static block.
     */
    public static Holder<ArmorMaterial> of(String id) {
        Holder<ArmorMaterial> material = BY_ID.get(id);
        if (material == null) throw new IllegalArgumentException("Ensemble d'armure inconnu : " + id);
        return material;
    }

    public static void register(IEventBus bus) { MATERIALS.register(bus); }
}
