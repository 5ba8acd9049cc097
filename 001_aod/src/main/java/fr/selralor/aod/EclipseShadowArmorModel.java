/*
 * A humanoid armour model with four slot attachments: a crown on the head, a mantle and a belt on
 * the body, and a spur on the right leg. All four parts are fetched once in the constructor, so
 * the names in createLayer must match the names looked up there. One instance can serve every
 * slot, with setAttachmentVisibility choosing which attachment shows before each draw.
 */
package fr.selralor.aod;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

/** The shared shadow armour of the rarity gear: the humanoid armour plus one attachment per slot. */
public final class EclipseShadowArmorModel extends HumanoidModel<LivingEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath(EclipseMod.MOD_ID, "shadow_armor"), "main");
    /**
     * Visibility set on these parts lasts between draws, so the last slot chosen stays in force
     * until the next call.
     */
    private final ModelPart crown, mantle, belt, spurs;

    public EclipseShadowArmorModel(ModelPart root) {
        super(root);
        crown = head.getChild("crown");
        mantle = body.getChild("mantle");
        belt = body.getChild("belt");
        // Only the right leg carries a spur, so with FEET selected the left boot has no
        // attachment.
        spurs = rightLeg.getChild("spur");
    }

    public static LayerDefinition createLayer() {
        // Inflating by 1.0 sizes the base cubes like the vanilla outer armour layer, so they sit
        // over the body.
        MeshDefinition mesh = HumanoidModel.createMesh(new CubeDeformation(1.0F), 0.0F);
        mesh.getRoot().getChild("head").addOrReplaceChild("crown", CubeListBuilder.create().texOffs(0, 32).addBox(-4.5F, -11.0F, -4.5F, 9, 3, 9), PartPose.ZERO);
        mesh.getRoot().getChild("body").addOrReplaceChild("mantle", CubeListBuilder.create().texOffs(24, 32).addBox(-5.0F, 0.0F, 2.5F, 10, 16, 1), PartPose.ZERO);
        mesh.getRoot().getChild("body").addOrReplaceChild("belt", CubeListBuilder.create().texOffs(0, 48).addBox(-4.5F, 10.0F, -2.5F, 9, 2, 5), PartPose.ZERO);
        mesh.getRoot().getChild("right_leg").addOrReplaceChild("spur", CubeListBuilder.create().texOffs(28, 50).addBox(-2.5F, 10.0F, 2.0F, 5, 2, 2), PartPose.ZERO);
        return LayerDefinition.create(mesh, 64, 64);
    }

    /** Shows only the attachment of the slot being drawn. */
    public void setAttachmentVisibility(EquipmentSlot slot) {
        crown.visible = slot == EquipmentSlot.HEAD;
        mantle.visible = slot == EquipmentSlot.CHEST;
        belt.visible = slot == EquipmentSlot.LEGS;
        spurs.visible = slot == EquipmentSlot.FEET;
    }
}
