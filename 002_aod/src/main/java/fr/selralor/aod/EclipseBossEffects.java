package fr.selralor.aod;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.Vec3;

public final class EclipseBossEffects {
    private EclipseBossEffects() {}

    public static void render(EclipseImportedBoss boss, float partial, PoseStack pose, MultiBufferSource buffers) {}

    private static void ring(VertexConsumer v, PoseStack p, double x, double y, double z, double radius, int c, float a) {
        for (int i = 0; i < 48; i++) beam(v,p,new Vec3(x+radius*Math.cos(i*Math.PI/24),y,z+radius*Math.sin(i*Math.PI/24)),new Vec3(x+radius*Math.cos((i+1)*Math.PI/24),y,z+radius*Math.sin((i+1)*Math.PI/24)),.035,c,a);
    }

    private static void beam(VertexConsumer v, PoseStack p, Vec3 from, Vec3 to, double width, int color, float alpha) {
        Vec3 d = to.subtract(from).normalize();
        if (d.lengthSqr() < .01) return;
        Vec3 u = d.cross(Math.abs(d.y) > .9 ? new Vec3(1,0,0) : new Vec3(0,1,0)).normalize().scale(width);
        Vec3 w = d.cross(u).normalize().scale(width);
        Vec3[] corners = {u.add(w),u.subtract(w),u.scale(-1).subtract(w),w.subtract(u)};
        for (int i=0;i<4;i++) {
            vertex(v,p,from.add(corners[i]),color,alpha); vertex(v,p,to.add(corners[i]),color,alpha);
            vertex(v,p,to.add(corners[(i+1)%4]),color,alpha); vertex(v,p,from.add(corners[(i+1)%4]),color,alpha);
        }
    }

    private static void vertex(VertexConsumer v, PoseStack p, Vec3 x, int c, float a) {
        v.addVertex(p.last().pose(), (float)x.x, (float)x.y, (float)x.z).setColor(c>>16&255,c>>8&255,c&255,(int)(255*Math.max(0,a)));
    }
}
