/*
 * Builds a humanoid armour model with a head crest and two shoulder pauldrons, and picks a texture
 * by variant name under textures/models/armor. The layer definition registered under LAYER must
 * come from createLayer, because the constructor looks up the crest and pauldron children that
 * createLayer adds. Texture locations are cached per variant in one static map shared by all
 * instances until clearCache empties it.
 */
package fr.selralor.aod;

import java.util.HashMap;
import java.util.Map;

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

/** The relic armour model: royal guard design by default, or a named variant such as the nether fortress armour. */
public final class EclipseRoyalGuardArmorModel extends HumanoidModel<LivingEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath(EclipseMod.MOD_ID, "royal_guard_armor"), "main");
    /**
     * Keyed by variant name, and computeIfAbsent creates each location once; the default variant
     * maps to textures/models/armor/royal_guard_armor.png under the mod namespace.
     */
    private static final Map<String, ResourceLocation> TEXTURES = new HashMap<>();
    public final ResourceLocation texture;

    public EclipseRoyalGuardArmorModel(ModelPart root, EquipmentSlot slot) {
        this(root, slot, "royal_guard_armor");
    }

    public EclipseRoyalGuardArmorModel(ModelPart root, EquipmentSlot slot, String variant) {
        super(root);
        texture = TEXTURES.computeIfAbsent(variant, v -> ResourceLocation.fromNamespaceAndPath(EclipseMod.MOD_ID, "textures/models/armor/" + v + ".png"));
        // A model is built per slot, so only the helmet model shows the crest and only the
        // chestplate model shows the pauldrons.
        head.getChild("crest").visible = slot == EquipmentSlot.HEAD;
        rightArm.getChild("pauldron").visible = slot == EquipmentSlot.CHEST;
        leftArm.getChild("pauldron").visible = slot == EquipmentSlot.CHEST;
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = HumanoidModel.createMesh(new CubeDeformation(1.0F), 0.0F);
        mesh.getRoot().getChild("head").addOrReplaceChild("crest", CubeListBuilder.create().texOffs(0, 32).addBox(-1.0F, -12.0F, -5.0F, 2, 5, 10), PartPose.ZERO);
        mesh.getRoot().getChild("right_arm").addOrReplaceChild("pauldron", CubeListBuilder.create().texOffs(24, 32).addBox(-4.5F, -3.0F, -3.0F, 6, 3, 6), PartPose.ZERO);
        // Mirrored and offset so that it spans x -1.5 to 4.5, the mirror image of the right
        // pauldron's -4.5 to 1.5.
        mesh.getRoot().getChild("left_arm").addOrReplaceChild("pauldron", CubeListBuilder.create().texOffs(24, 32).mirror().addBox(-1.5F, -3.0F, -3.0F, 6, 3, 6), PartPose.ZERO);
        // A 64 by 64 texture leaves room for the extra parts at texture row 32, below the standard
        // 64 by 32 armour area.
        return LayerDefinition.create(mesh, 64, 64);
    }

    /** Forgets the variant textures; called when resources reload. */
    public static void clearCache() {
        TEXTURES.clear();
    }
}
