/*
 * Client-only mod-bus subscriber that gives the relic armor of four secrets a custom model. It
 * registers the model layer, bakes one model per equipment slot on first use, and drops those
 * models when resources reload so they are baked again from the new layer.
 */
package fr.selralor.aod;

import java.util.EnumMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

@EventBusSubscriber(modid="aod_eclipse",value=Dist.CLIENT,bus=EventBusSubscriber.Bus.MOD)
public final class EclipseRoyalGuardArmorClient {
    private EclipseRoyalGuardArmorClient(){}
    /**
     * Filled lazily and shared by all four armor sets and by every entity wearing them.
     */
    private static final EnumMap<EquipmentSlot,EclipseRoyalGuardArmorModel> MODELS=new EnumMap<>(EquipmentSlot.class);
    @SubscribeEvent public static void layers(EntityRenderersEvent.RegisterLayerDefinitions event){event.registerLayerDefinition(EclipseRoyalGuardArmorModel.LAYER,EclipseRoyalGuardArmorModel::createLayer);}
    /**
     * Clearing both caches on reload makes the next render bake the layer again from current
     * resources.
     */
    @SubscribeEvent public static void reload(RegisterClientReloadListenersEvent event){event.registerReloadListener((ResourceManagerReloadListener)manager->{EclipseRoyalGuardArmorModel.clearCache();MODELS.clear();});}
    @SubscribeEvent public static void extensions(RegisterClientExtensionsEvent event){
        IClientItemExtensions extension=new IClientItemExtensions(){
            @Override public Model getGenericArmorModel(LivingEntity living,ItemStack stack,EquipmentSlot slot,HumanoidModel<?> original){
                // The layer is baked on the first request for each slot, and the model then stays
                // cached until the next reload.
                EclipseRoyalGuardArmorModel model=MODELS.computeIfAbsent(slot,s->new EclipseRoyalGuardArmorModel(Minecraft.getInstance().getEntityModels().bakeLayer(EclipseRoyalGuardArmorModel.LAYER),s));
                // Pose and visibility are copied from the vanilla model on every call, so the
                // shared cached model follows each wearer.
                ClientHooks.copyModelProperties(original,model);return model;
            }
        };
        // One extension object serves all sixteen items: four pieces for each of the four ids.
        for(String id:new String[]{"lumiere","oeil","infini","zero"})event.registerItem(extension,EclipseRelics.item(id,ArmorItem.Type.HELMET),EclipseRelics.item(id,ArmorItem.Type.CHESTPLATE),EclipseRelics.item(id,ArmorItem.Type.LEGGINGS),EclipseRelics.item(id,ArmorItem.Type.BOOTS));
    }
}
