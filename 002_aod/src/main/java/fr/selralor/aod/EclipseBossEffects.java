package fr.selralor.aod;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public final class EclipseBossEffects {
    private EclipseBossEffects() {}

    public static void render(EclipseImportedBoss boss, float partial, PoseStack pose, MultiBufferSource buffers) {
        CompoundTag t = boss.castVisual();
        double now = boss.level().getGameTime() + partial;
        long impact = t.getLong("impact"), start = t.getLong("start");
        if (impact <= start || now < start || now > impact + 10) return;
        EclipseBossMechanicRules.Boss kind;
        try { kind = EclipseBossMechanicRules.Boss.valueOf(t.getString("kind")); } catch (IllegalArgumentException e) { return; }
        List<EclipseBossMechanicRules.Attack> all = EclipseBossMechanicRules.attacks(kind);
        int index = t.getInt("attack"); if (index < 0 || index >= all.size()) return;
        EclipseBossMechanicRules.Attack at = all.get(index); EclipseBossMechanicRules.Shape shape = at.shape();
        boolean hit = now >= impact; float progress = (float)Math.max(0,Math.min(1,(now-start)/(impact-start)));
        int c = switch (kind) {case AERGIA -> 0x6AE4FF; case JUGE, CAPITAINE -> 0xFFD36A; case DRAGON_FEU, DEMONIC -> 0xFF682F; case CAVE -> 0xAD8B69; default -> 0xAF72FF;};
        float a = hit ? (float)(.75*(1-(now-impact)/10)) : .25f+.30f*progress;
        Vec3 o = new Vec3(t.getDouble("from_x"),t.getDouble("from_y"),t.getDouble("from_z")), tg = new Vec3(t.getDouble("target_x"),t.getDouble("target_y"),t.getDouble("target_z"));
        pose.pushPose(); pose.translate(-Mth.lerp(partial,boss.xOld,boss.getX()),-Mth.lerp(partial,boss.yOld,boss.getY()),-Mth.lerp(partial,boss.zOld,boss.getZ()));
        VertexConsumer v = buffers.getBuffer(RenderType.lightning());
        if (shape == EclipseBossMechanicRules.Shape.CROSS) {
            double size = at.width()/Math.sqrt(2);
            for (int arm=0;arm<4;arm++) { double dx=(arm<2?1:-1)/Math.sqrt(2), dz=(arm%2==0?1:-1)/Math.sqrt(2);
                for (int s : new int[]{-1,1}) { Vec3 p0=new Vec3(o.x-dz*size*s,o.y+.16,o.z+dx*size*s); beam(v,pose,p0,p0.add(dx*at.range(),0,dz*at.range()),hit?.12:.035,c,a); } }
        } else if (shape == EclipseBossMechanicRules.Shape.CIRCLE || shape == EclipseBossMechanicRules.Shape.RING) {
            boolean circle = shape == EclipseBossMechanicRules.Shape.CIRCLE; Vec3 ce = circle ? tg : o;
            ring(v,pose,ce.x,ce.y+.15,ce.z,at.range(),c,a); if (!circle) ring(v,pose,ce.x,ce.y+.15,ce.z,at.inner(),c,a);
            for (int i=0;i<8;i++) { double r=at.range()*(hit?.7:1), x=ce.x+Math.cos(i*Math.PI/4)*r, z=ce.z+Math.sin(i*Math.PI/4)*r; beam(v,pose,new Vec3(x,ce.y+.15,z),new Vec3(x,ce.y+.15+(hit?2.6:.08),z),hit?.12:.035,c,a); }
            if (hit && circle) beam(v,pose,ce,ce.add(0,4,0),.30,c,a);
        } else {
            Vec3 dir = new Vec3(tg.x-o.x,0,tg.z-o.z).normalize(); if (dir.lengthSqr()<.01) dir=new Vec3(1,0,0);
            boolean line = shape == EclipseBossMechanicRules.Shape.LINE; double w0 = line?at.width():1, w1 = line?at.width():Math.max(1,at.range()*at.width());
            Vec3 p0 = o.add(0,.16,0), p1 = p0.add(dir.scale(at.range())), side = new Vec3(-dir.z,0,dir.x);
            for (int s : new int[]{-1,1}) beam(v,pose,p0.add(side.scale(s*w0)),p1.add(side.scale(s*w1)),hit?.13:.035,c,a);
            beam(v,pose,p1.add(side.scale(-w1)),p1.add(side.scale(w1)),.035,c,a);
            if (hit) for (int i=-2;i<=2;i++) beam(v,pose,p0.add(0,.6,0),p1.add(side.scale(w1*i/2.0)).add(0,.6,0),.10,c,a);
        }
        pose.popPose();
    }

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
