// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import org.joml.Quaternionf;

public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) { this.cubes = cubes; this.children = children; }

    /** Stand-in: an absent child yields an empty part instead of throwing, so models built on empty layers still construct. */
    public ModelPart getChild(String name) { return children.getOrDefault(name, new ModelPart(List.of(), Map.of())); }
    public void setPos(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
    public void setRotation(float xRot, float yRot, float zRot) { this.xRot = xRot; this.yRot = yRot; this.zRot = zRot; }
    public void copyFrom(ModelPart part) { setPos(part.x, part.y, part.z); setRotation(part.xRot, part.yRot, part.zRot); }
    /** Draws each cube of a visible part as six quads (corners: bit 0 = max x, bit 1 = max y, bit 2 = max z), then its children. */
    public void render(PoseStack pose, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        if (!visible) return;
        pose.pushPose();
        pose.translate(x / 16F, y / 16F, z / 16F);
        if (xRot != 0 || yRot != 0 || zRot != 0) pose.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        String faces = "046213750154267302314576";
        for (Cube c : cubes)
            for (int i = 0; i < 24; i++) {
                int corner = faces.charAt(i) - '0', axis = i / 8, sign = i / 4 % 2 * 2 - 1;
                // Every vertex gets UV 0,0 here, while the real part maps each face onto its
                // region of the texture.
                buffer.addVertex(pose.last().pose(), ((corner & 1) == 0 ? c.minX : c.maxX) / 16F, ((corner & 2) == 0 ? c.minY : c.maxY) / 16F,
                        ((corner & 4) == 0 ? c.minZ : c.maxZ) / 16F).setColor(color >> 16 & 255, color >> 8 & 255, color & 255, color >>> 24)
                        .setUv(0, 0).setOverlay(packedOverlay).setLight(packedLight).setNormal(pose.last(), axis == 0 ? sign : 0, axis == 1 ? sign : 0, axis == 2 ? sign : 0);
            }
        for (ModelPart child : children.values()) child.render(pose, buffer, packedLight, packedOverlay, color);
        pose.popPose();
    }

    public record Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {}
}
