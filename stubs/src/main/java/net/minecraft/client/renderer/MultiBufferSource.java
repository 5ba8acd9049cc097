// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;
import org.joml.Matrix4f;
import org.joml.Vector3f;

@FunctionalInterface
public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** Host-internal: a buffer source that only counts vertices and buffer requests, and the vertices and their lowest and highest y per render type. */
    final class Counting implements MultiBufferSource, VertexConsumer {
        public int buffers, vertices;
        public final Map<String, Integer> byType = new LinkedHashMap<>();
        public final Map<String, float[]> heights = new LinkedHashMap<>();
        private String type;
        @Override public VertexConsumer getBuffer(RenderType type) { buffers++; this.type = type.toString(); byType.putIfAbsent(this.type, 0); return this; }
        @Override public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
            vertices++;
            byType.merge(type, 1, Integer::sum);
            float h = pose.transformPosition(x, y, z, new Vector3f()).y;
            float[] range = heights.computeIfAbsent(type, t -> new float[] {h, h});
            range[0] = Math.min(range[0], h);
            range[1] = Math.max(range[1], h);
            return this;
        }
        @Override public VertexConsumer setColor(int r, int g, int b, int a) { return this; }
        @Override public VertexConsumer setUv(float u, float v) { return this; }
        @Override public VertexConsumer setOverlay(int overlay) { return this; }
        @Override public VertexConsumer setLight(int light) { return this; }
        @Override public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { return this; }
    }
}
