// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.animal.Wolf;

/** A four-legged model in the wolf's proportions: head with muzzle, body, legs, tail; the head follows yaw and pitch. */
public class WolfModel<T extends Wolf> extends HierarchicalModel<T> {
    private final ModelPart root, head;

    public WolfModel(ModelPart root) { this.root = root; head = root.getChild("head"); }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("head", CubeListBuilder.create().addBox(-3, -3, -4, 6, 6, 4).addBox(-1.5F, 0, -7, 3, 3, 3), PartPose.offset(0, 13, -6));
        root.addOrReplaceChild("body", CubeListBuilder.create().addBox(-3, -3, -6, 6, 6, 13), PartPose.offset(0, 14, 0));
        for (int leg = 0; leg < 4; leg++)
            root.addOrReplaceChild("leg" + leg, CubeListBuilder.create().addBox(-1, 0, -1, 2, 7, 2), PartPose.offset(leg % 2 == 0 ? -2 : 2, 17, leg < 2 ? -4 : 5));
        root.addOrReplaceChild("tail", CubeListBuilder.create().addBox(-1, 0, -1, 2, 7, 2), PartPose.offsetAndRotation(0, 12, 7, 0.6F, 0, 0));
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override public ModelPart root() { return root; }
    /**
     * Only the head is posed; the game's wolf model also sets the tail angle and, before this,
     * poses the legs and sitting stance.
     */
    @Override public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.yRot = netHeadYaw * (float) Math.PI / 180F;
        head.xRot = headPitch * (float) Math.PI / 180F;
    }
}
