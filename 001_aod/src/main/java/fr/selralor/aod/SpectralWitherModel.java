/*
 * Defines and animates a three-headed wither-style model for the boss shadow entity.
 * createBodyLayer builds the mesh with a 64x64 texture layout. The constructor receives the baked
 * root and looks up its children by the names given there. setupAnim then rotates those parts from
 * the look angles and the entity's age, and root() hands the whole tree to HierarchicalModel for
 * rendering.
 */
package fr.selralor.aod;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public final class SpectralWitherModel extends HierarchicalModel<EclipseBossShadow> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath(EclipseMod.MOD_ID, "boss_shadow"), "main");
    private final ModelPart root;
    private final ModelPart centerHead;private final ModelPart leftHead;
    private final ModelPart rightHead;
    private final ModelPart ribcage;
    private final ModelPart tail;

    public SpectralWitherModel(ModelPart root) {
        this.root = root;
        // These names must match the ones used in createBodyLayer exactly.
        this.centerHead = root.getChild("center_head");
        this.leftHead = root.getChild("left_head");
        this.rightHead = root.getChild("right_head");
        this.ribcage = root.getChild("ribcage");
        this.tail = root.getChild("tail");
    }

    /** The wither's three heads, ribcage and tail. */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("center_head", CubeListBuilder.create().texOffs(0, 0).addBox(-4, -4, -4, 8, 8, 8), PartPose.ZERO);
        root.addOrReplaceChild("left_head", CubeListBuilder.create().texOffs(32, 0).addBox(-4, -4, -4, 6, 6, 6), PartPose.offset(10, 4, -1));
        // Both side heads share the texture region at (32, 0).
        root.addOrReplaceChild("right_head", CubeListBuilder.create().texOffs(32, 0).addBox(-4, -4, -4, 6, 6, 6), PartPose.offset(-8, 4, 0));
        root.addOrReplaceChild("ribcage", CubeListBuilder.create().texOffs(0, 22).addBox(0, 0, 0, 3, 10, 3).texOffs(24, 22).addBox(-4, 1.5F, 0.5F, 11, 2, 2),
                PartPose.offsetAndRotation(-2, 6.9F, -0.5F, 0.2F, 0, 0));
        root.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(12, 22).addBox(0, 0, 0, 3, 6, 3), PartPose.offsetAndRotation(-2, 16.9F, 1.5F, 0.8F, 0, 0));
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public ModelPart root() {
        return root;
    }

    @Override
    public void setupAnim(EclipseBossShadow entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // The center head follows the look direction, converted from degrees to radians.
        centerHead.yRot = netHeadYaw * ((float) Math.PI / 180F);
        centerHead.xRot = headPitch * ((float) Math.PI / 180F);
        // The side heads sway at their own sine rates (0.09, 0.11, 0.07 and 0.08 per tick), so
        // they drift out of step; the left yaw stays within -0.25 ± 0.12 rad.
        leftHead.yRot = -0.25F + Mth.sin(ageInTicks * 0.09F) * 0.12F;
        rightHead.yRot = 0.25F - Mth.sin(ageInTicks * 0.11F) * 0.12F;
        leftHead.xRot = Mth.sin(ageInTicks * 0.07F) * 0.07F;
        rightHead.xRot = Mth.cos(ageInTicks * 0.08F) * 0.07F;

        // Ribcage and tail swing on the same cosine with a period of 2π/0.1 ≈ 63 ticks; the
        // ribcage pitch ranges from 0.015π to 0.115π and the tail from 0.165π to 0.365π, so the
        // tail bends further.
        this.ribcage.xRot = (0.065F + 0.05F * Mth.cos(ageInTicks * 0.1F)) * (float)Math.PI;
        this.tail.xRot = (0.265F + 0.1F * Mth.cos(ageInTicks * 0.1F)) * (float)Math.PI;
    }
}
