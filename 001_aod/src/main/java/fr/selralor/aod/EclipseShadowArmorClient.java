/*
 * Client-only setup that registers the shadow armour layer and attaches one armour-model extension
 * to the helmet, chestplate, leggings and boots of every EclipseRarity. When a piece renders, the
 * extension takes a model cached per equipment slot and copies the vanilla model's properties onto
 * it. It then shows only the parts that slot covers. The layer definition must be registered
 * before modelFor first bakes it.
 */
package fr.selralor.aod;

import java.util.EnumMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

@EventBusSubscriber(modid = "aod_eclipse", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class EclipseShadowArmorClient {
    private EclipseShadowArmorClient() {}

    @SubscribeEvent
    public static void layers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(EclipseShadowArmorModel.LAYER, EclipseShadowArmorModel::createLayer);
        System.out.println("[Eclipse 4.9.6.5] Modele 3D partage de 89 cubes charge");
    }

    /**
     * Holds one baked model per slot, created lazily on first render and reused. Visibility is
     * reset on every call, so settings from a previous render do not carry over.
     */
    private static final EnumMap<EquipmentSlot, EclipseShadowArmorModel> MODELS = new EnumMap<>(EquipmentSlot.class);

    private static EclipseShadowArmorModel modelFor(EquipmentSlot slot) {
        // bakeLayer relies on LAYER having been registered in layers. The lambda ignores its key
        // because every slot bakes the same layer.
        return MODELS.computeIfAbsent(slot, unused -> new EclipseShadowArmorModel(Minecraft.getInstance()
                .getEntityModels().bakeLayer(EclipseShadowArmorModel.LAYER)));
    }

    @SubscribeEvent
    public static void clientExtensions(RegisterClientExtensionsEvent event) {
        IClientItemExtensions shadows = new IClientItemExtensions() {
            @Override
            public Model getGenericArmorModel(LivingEntity living, ItemStack stack, EquipmentSlot slot,
                    HumanoidModel<?> original) {
                EclipseShadowArmorModel custom = modelFor(slot);
                // Takes pose and rotations from the vanilla model so the custom model follows the
                // entity's animation.
                ClientHooks.copyModelProperties(original, custom);
                // Hides everything first, then the switch re-enables only the covered parts. For
                // example, LEGS shows the body and both legs.
                custom.setAllVisible(false);
                switch (slot) {
                    case HEAD -> {
                        custom.head.visible = true;
                        // The hat overlay stays hidden for the helmet slot.
                        custom.hat.visible = false;
                    }
                    case CHEST -> {
                        custom.body.visible = true;
                        custom.rightArm.visible = true;
                        custom.leftArm.visible = true;
                    }
                    case LEGS -> {
                        custom.body.visible = true;
                        custom.rightLeg.visible = true;
                        custom.leftLeg.visible = true;
                    }
                    case FEET -> {
                        custom.rightLeg.visible = true;
                        custom.leftLeg.visible = true;
                    }
                    default -> {
                    }
                }
                // Applied last so it acts on top of the base-part visibility set by the switch.
                custom.setAttachmentVisibility(slot);
                return custom;
            }
        };
        // The same extension instance serves all four armour pieces of each rarity.
        for (EclipseRarity rarity : EclipseRarity.values()) {
            event.registerItem(shadows,
                    EclipseEquipment.armorPiece(rarity, ArmorItem.Type.HELMET),
                    EclipseEquipment.armorPiece(rarity, ArmorItem.Type.CHESTPLATE),
                    EclipseEquipment.armorPiece(rarity, ArmorItem.Type.LEGGINGS),
                    EclipseEquipment.armorPiece(rarity, ArmorItem.Type.BOOTS));
        }
        System.out.println("[Eclipse 4.9.6.5] Modele 3D partage enregistre"
                + " pour 20 pieces, 5 familles");
    }
}
