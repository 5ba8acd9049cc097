package fr.selralor.aod;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

public final class SpectralWitherModel extends HierarchicalModel<EclipseBossShadow> {
    private final ModelPart root;
    private final ModelPart centerHead;private final ModelPart leftHead;
    private final ModelPart rightHead;
    private final ModelPart ribcage;
    private final ModelPart tail;

    public SpectralWitherModel(ModelPart root) {
        this.root = root;
        this.centerHead = root.getChild("center_head");
        this.leftHead = root.getChild("left_head");
        this.rightHead = root.getChild("right_head");
        this.ribcage = root.getChild("ribcage");
        this.tail = root.getChild("tail");
    }

    @Override
    public ModelPart root() {
        return root;
    }

    @Override
    public void setupAnim(EclipseBossShadow entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        centerHead.yRot = netHeadYaw * ((float) Math.PI / 180F);
        centerHead.xRot = headPitch * ((float) Math.PI / 180F);
        leftHead.yRot = -0.25F + Mth.sin(ageInTicks * 0.09F) * 0.12F;
        rightHead.yRot = 0.25F - Mth.sin(ageInTicks * 0.11F) * 0.12F;
        leftHead.xRot = Mth.sin(ageInTicks * 0.07F) * 0.07F;
        rightHead.xRot = Mth.cos(ageInTicks * 0.08F) * 0.07F;

        this.ribcage.xRot = (0.065F + 0.05F * Mth.cos(ageInTicks * 0.1F)) * (float)Math.PI;
        this.tail.xRot = (0.265F + 0.1F * Mth.cos(ageInTicks * 0.1F)) * (float)Math.PI;
    }
}
