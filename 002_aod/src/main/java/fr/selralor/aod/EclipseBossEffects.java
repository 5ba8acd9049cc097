/*
 * Draws the client-side telegraph and impact flash for a boss's current attack. The data comes
 * from the boss's castVisual tag: start and impact ticks, boss kind, attack index, and origin and
 * target points. It uses the attack's shape, range and width from EclipseBossMechanicRules to lay
 * out translucent beams. Every shape is built from one primitive, beam, which draws a
 * square-section prism through vertex; ring chains beams into a circle.
 */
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

    /**
     * Draws nothing unless the tag holds a valid window (impact after start) and the interpolated
     * time lies between start and 10 ticks after impact.
     */
    public static void render(EclipseImportedBoss boss, float partial, PoseStack pose, MultiBufferSource buffers) {
        CompoundTag tag = boss.castVisual();
        double now = boss.level().getGameTime() + partial;
        long impact = tag.getLong("impact"), start = tag.getLong("start");
        if (impact <= start || now < start || now > impact + 10) return;
        EclipseBossMechanicRules.Boss kind;
        // A missing or unknown kind name skips drawing rather than throwing.
        try { kind = EclipseBossMechanicRules.Boss.valueOf(tag.getString("kind")); } catch (IllegalArgumentException e) { return; }
        List<EclipseBossMechanicRules.Attack> all = EclipseBossMechanicRules.attacks(kind);
        // A stale or out-of-range attack index also skips drawing.
        int index = tag.getInt("attack"); if (index < 0 || index >= all.size()) return;
        EclipseBossMechanicRules.Attack attack = all.get(index); EclipseBossMechanicRules.Shape shape = attack.shape();
        // Before impact, progress runs from 0 to 1 across the windup.
        boolean hit = now >= impact; float progress = (float)Math.max(0,Math.min(1,(now-start)/(impact-start)));
        // A tint per boss kind, with one shared default for the kinds not listed.
        int color = switch (kind) {case AERGIA -> 0x6AE4FF; case JUGE, CAPITAINE -> 0xFFD36A; case DRAGON_FEU, DEMONIC -> 0xFF682F; case CAVE -> 0xAD8B69; default -> 0xAF72FF;};
        // During the windup, alpha rises from 0.25 to 0.55. After impact it fades from 0.75 to 0
        // over the 10-tick tail.
        float alpha = hit ? (float)(.75*(1-(now-impact)/10)) : .25f+.30f*progress;
        Vec3 origin = new Vec3(tag.getDouble("from_x"),tag.getDouble("from_y"),tag.getDouble("from_z")), target = new Vec3(tag.getDouble("target_x"),tag.getDouble("target_y"),tag.getDouble("target_z"));
        // Subtracts the boss's interpolated position so the world-space points from the tag land
        // in place within the entity's render pose. popPose below must always pair with this push.
        pose.pushPose(); pose.translate(-Mth.lerp(partial,boss.xOld,boss.getX()),-Mth.lerp(partial,boss.yOld,boss.getY()),-Mth.lerp(partial,boss.zOld,boss.getZ()));
        VertexConsumer v = buffers.getBuffer(RenderType.lightning());
        // A cross is four diagonal arms of length range. Each arm is drawn as two parallel beams
        // offset sideways by width/√2 from the origin.
        if (shape == EclipseBossMechanicRules.Shape.CROSS) {
            double size = attack.width()/Math.sqrt(2);
            for (int arm=0;arm<4;arm++) { double dx=(arm<2?1:-1)/Math.sqrt(2), dz=(arm%2==0?1:-1)/Math.sqrt(2);
                for (int s : new int[]{-1,1}) { Vec3 p0=new Vec3(origin.x-dz*size*s,origin.y+.16,origin.z+dx*size*s); beam(v,pose,p0,p0.add(dx*attack.range(),0,dz*attack.range()),hit?.12:.035,color,alpha); } }
        } else if (shape == EclipseBossMechanicRules.Shape.CIRCLE || shape == EclipseBossMechanicRules.Shape.RING) {
            // A circle is centred on the target point; a ring is centred on the boss origin and
            // also draws its inner radius. Eight spokes sit at 45° steps. On impact they pull in
            // to 70% of the radius and rise 2.6 blocks tall.
            boolean circle = shape == EclipseBossMechanicRules.Shape.CIRCLE; Vec3 center = circle ? target : origin;
            ring(v,pose,center.x,center.y+.15,center.z,attack.range(),color,alpha); if (!circle) ring(v,pose,center.x,center.y+.15,center.z,attack.inner(),color,alpha);
            for (int i=0;i<8;i++) { double r=attack.range()*(hit?.7:1), x=center.x+Math.cos(i*Math.PI/4)*r, z=center.z+Math.sin(i*Math.PI/4)*r; beam(v,pose,new Vec3(x,center.y+.15,z),new Vec3(x,center.y+.15+(hit?2.6:.08),z),hit?.12:.035,color,alpha); }
            if (hit && circle) beam(v,pose,center,center.add(0,4,0),.30,color,alpha);
        } else {
            // The aim is flattened to the horizontal. A zero-length aim normalises to the zero
            // vector, so it falls back to +X.
            Vec3 dir = new Vec3(target.x-origin.x,0,target.z-origin.z).normalize(); if (dir.lengthSqr()<.01) dir=new Vec3(1,0,0);
            // A line keeps a constant half-width. Any other shape widens from 1 at the origin to
            // range×width at the far end, but never below 1. For example, range 8 and width 0.5
            // give a half-width of 4.
            boolean line = shape == EclipseBossMechanicRules.Shape.LINE; double w0 = line?attack.width():1, w1 = line?attack.width():Math.max(1,attack.range()*attack.width());
            Vec3 p0 = origin.add(0,.16,0), p1 = p0.add(dir.scale(attack.range())), side = new Vec3(-dir.z,0,dir.x);
            for (int s : new int[]{-1,1}) beam(v,pose,p0.add(side.scale(s*w0)),p1.add(side.scale(s*w1)),hit?.13:.035,color,alpha);
            // Closes the far end of the outline.
            beam(v,pose,p1.add(side.scale(-w1)),p1.add(side.scale(w1)),.035,color,alpha);
            // On impact, five beams fan out from 0.6 blocks above the origin to evenly spaced
            // points across the far edge.
            if (hit) for (int i=-2;i<=2;i++) beam(v,pose,p0.add(0,.6,0),p1.add(side.scale(w1*i/2.0)).add(0,.6,0),.10,color,alpha);
        }
        pose.popPose();
    }

    private static void ring(VertexConsumer v, PoseStack pose, double x, double y, double z, double radius, int color, float alpha) {
        // Forty-eight segments of π/24 (7.5°) each close a full circle at a constant height.
        for (int i = 0; i < 48; i++) beam(v,pose,new Vec3(x+radius*Math.cos(i*Math.PI/24),y,z+radius*Math.sin(i*Math.PI/24)),new Vec3(x+radius*Math.cos((i+1)*Math.PI/24),y,z+radius*Math.sin((i+1)*Math.PI/24)),.035,color,alpha);
    }

    private static void beam(VertexConsumer v, PoseStack pose, Vec3 from, Vec3 to, double width, int color, float alpha) {
        // Identical endpoints normalise to zero length, so nothing is drawn.
        Vec3 d = to.subtract(from).normalize();
        if (d.lengthSqr() < .01) return;
        // Crosses the direction with +X instead of up when the beam is nearly vertical, because a
        // cross product with a parallel vector would vanish. u and w are then perpendicular
        // offsets, each of length width.
        Vec3 u = d.cross(Math.abs(d.y) > .9 ? new Vec3(1,0,0) : new Vec3(0,1,0)).normalize().scale(width);
        Vec3 w = d.cross(u).normalize().scale(width);
        // The four corners of the square cross-section. Each loop pass emits one side face as a
        // quad from the start end to the finish end.
        Vec3[] corners = {u.add(w),u.subtract(w),u.scale(-1).subtract(w),w.subtract(u)};
        for (int i=0;i<4;i++) {
            vertex(v,pose,from.add(corners[i]),color,alpha); vertex(v,pose,to.add(corners[i]),color,alpha);
            vertex(v,pose,to.add(corners[(i+1)%4]),color,alpha); vertex(v,pose,from.add(corners[(i+1)%4]),color,alpha);
        }
    }

    private static void vertex(VertexConsumer v, PoseStack pose, Vec3 point, int color, float alpha) {
        // Splits 0xRRGGBB into channels. Alpha is scaled to 0–255, with negative values clamped to
        // 0.
        v.addVertex(pose.last().pose(), (float)point.x, (float)point.y, (float)point.z).setColor(color>>16&255,color>>8&255,color&255,(int)(255*Math.max(0,alpha)));
    }
}
