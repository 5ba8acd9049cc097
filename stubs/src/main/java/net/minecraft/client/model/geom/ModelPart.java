// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;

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
    public void render(PoseStack pose, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {}

    public record Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {}
}
