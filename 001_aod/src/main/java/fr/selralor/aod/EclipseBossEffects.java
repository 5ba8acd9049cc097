/*
 * Draws the warning shape of a boss's current attack on the client, from the cast details the boss
 * keeps in a compound tag. render checks the cast window and looks up the attack by boss kind and
 * index. It then picks one of three layouts: a line or widening band toward the target, a
 * four-armed diagonal cross, or rings with posts. beam builds every stroke as a thin square prism
 * of coloured vertices, and ring chains 48 such beams into a circle.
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
    private EclipseBossEffects() { }

    public static void render(EclipseImportedBoss boss, float partial, PoseStack pose, MultiBufferSource buffers) {
        CompoundTag tag = boss.castVisual();
        double now = boss.level().getGameTime() + partial;
        long impact = tag.getLong("impact"); long start = tag.getLong("start");
        // Requiring impact after start keeps the progress division below from dividing by zero;
        // the shape shows from start until 10 ticks past impact.
        if (impact <= start || now < start || now > impact + 10) return;
        // An unknown kind name or an out-of-range attack index draws nothing.
        EclipseBossMechanicRules.Boss kind; try { kind = EclipseBossMechanicRules.Boss.valueOf(tag.getString("kind")); }
        catch (IllegalArgumentException ignored) { return; }
        List<EclipseBossMechanicRules.Attack> all = EclipseBossMechanicRules.attacks(kind);
        int index = tag.getInt("attack"); if (index < 0 || index >= all.size()) return;
        EclipseBossMechanicRules.Attack attack = all.get(index);
        boolean hit = now >= impact; float progress = (float) Math.max(0, Math.min(1, (now - start) / (impact - start)));
        int color = switch (kind) { case AERGIA -> 0x6AE4FF; case JUGE, CAPITAINE -> 0xFFD36A; case DRAGON_FEU, DEMONIC -> 0xFF682F; case CAVE -> 0xAD8B69; default -> 0xAF72FF; };
        // Before impact the alpha climbs from 0.25 to 0.55, e.g. 0.40 halfway; after impact it
        // fades from 0.75, reaching 0.375 five ticks later and 0 at ten.
        float alpha = hit ? (float) (0.75 * (1 - (now - impact) / 10.0)) : 0.25f + 0.30f * progress;
        Vec3 origin = new Vec3(tag.getDouble("from_x"), tag.getDouble("from_y"), tag.getDouble("from_z"));
        Vec3 target = new Vec3(tag.getDouble("target_x"), tag.getDouble("target_y"), tag.getDouble("target_z"));
        // Tag positions are world coordinates, so shifting by the negative interpolated boss
        // position places them relative to the boss's own render origin.
        pose.pushPose(); pose.translate(-Mth.lerp(partial, boss.xOld, boss.getX()), -Mth.lerp(partial, boss.yOld, boss.getY()), -Mth.lerp(partial, boss.zOld, boss.getZ()));
        VertexConsumer consumer = buffers.getBuffer(RenderType.lightning());
        double groundLift = hit ? 2.6 : 0.08;
        if (attack.shape() != EclipseBossMechanicRules.Shape.CIRCLE && attack.shape() != EclipseBossMechanicRules.Shape.RING
                && attack.shape() != EclipseBossMechanicRules.Shape.CROSS) {
            Vec3 dir = new Vec3(target.x - origin.x, 0, target.z - origin.z).normalize();
            // When origin and target share x and z the normalized vector is zero, so the band
            // points along +x instead.
            if (dir.lengthSqr() < 0.01) dir = new Vec3(1, 0, 0);
            double startWidth = attack.shape() == EclipseBossMechanicRules.Shape.LINE ? attack.width() : 1.0;
            // A LINE keeps its width along its length; other shapes here start 1 wide and widen to
            // range times width, e.g. range 8 and width 0.5 give 4 at the far end.
            double endWidth = attack.shape() == EclipseBossMechanicRules.Shape.LINE ? attack.width() : Math.max(1.0, attack.range() * attack.width());
            Vec3 a = new Vec3(origin.x, origin.y + 0.16, origin.z), b = a.add(dir.scale(attack.range()));
            Vec3 side = new Vec3(-dir.z, 0, dir.x);
            for (int sign : new int[]{-1, 1}) beam(consumer, pose, a.add(side.scale(sign * startWidth)), b.add(side.scale(sign * endWidth)), hit ? 0.13 : 0.035, color, alpha);
            beam(consumer, pose, b.add(side.scale(-endWidth)), b.add(side.scale(endWidth)), 0.035, color, alpha);
            // On impact five rays fan from the raised origin to points across the far edge at -1,
            // -0.5, 0, 0.5 and 1 times the end width.
            if (hit) for (int i = -2; i <= 2; i++) beam(consumer, pose, a.add(0, 0.6, 0), b.add(side.scale(endWidth * i / 2.0)).add(0, 0.6, 0), 0.10, color, alpha);
        } else if (attack.shape() == EclipseBossMechanicRules.Shape.CROSS) {
            // Each arm runs along (±1, ±1)/√2 and is drawn as two parallel beams set width/√2 to
            // either side of its centre line.
            double size = attack.width() / Math.sqrt(2);
            for (int arm = 0; arm < 4; arm++) {
                double dx = arm < 2 ? 1 : -1, dz = arm % 2 == 0 ? 1 : -1;
                dx /= Math.sqrt(2); dz /= Math.sqrt(2);
                for (int side : new int[]{-1, 1}) {
                    Vec3 a = new Vec3(origin.x - dz * size * side, origin.y + 0.16, origin.z + dx * size * side);
                    beam(consumer, pose, a, a.add(dx * attack.range(), 0, dz * attack.range()), hit ? 0.12 : 0.035, color, alpha);
                }
            }
        } else {
            boolean circle = attack.shape() == EclipseBossMechanicRules.Shape.CIRCLE;
            // A CIRCLE is centred on the target and a RING on the origin; the ring also gets a
            // second circle at its inner radius.
            double cx = circle ? target.x : origin.x, cy = circle ? target.y : origin.y, cz = circle ? target.z : origin.z;
            ring(consumer, pose, cx, cy + 0.15, cz, attack.range(), color, alpha);
            if (!circle) ring(consumer, pose, cx, cy + 0.15, cz, attack.inner(), color, alpha);
            for (int i = 0; i < 8; i++) {
                // Eight posts stand every 45 degrees; on impact they pull in to 70% of the range
                // and rise 2.6 instead of 0.08.
                double angle = i * Math.PI / 4.0; double radius = attack.range() * (hit ? 0.70 : 1.0);
                double x = cx + Math.cos(angle) * radius, z = cz + Math.sin(angle) * radius;
                beam(consumer, pose, new Vec3(x, cy + 0.15, z), new Vec3(x, cy + 0.15 + groundLift, z), hit ? 0.12 : 0.035, color, alpha);
            }
            if (hit && circle) beam(consumer, pose, new Vec3(cx, cy, cz), new Vec3(cx, cy + 4.0, cz), 0.30, color, alpha);
        }
        pose.popPose();
    }

    private static void ring(VertexConsumer consumer, PoseStack pose, double x, double y, double z, double radius, int color, float alpha) {
        for (int i = 0; i < 48; i++) {
            // 48 steps of π/24 give 7.5-degree chords that close the full circle.
            double a = i * Math.PI / 24.0, b = (i + 1) * Math.PI / 24.0;
            beam(consumer, pose, new Vec3(x + radius * Math.cos(a), y, z + radius * Math.sin(a)),
                new Vec3(x + radius * Math.cos(b), y, z + radius * Math.sin(b)), 0.035, color, alpha);
        }
    }

    private static void beam(VertexConsumer consumer, PoseStack pose, Vec3 a, Vec3 b, double width, int color, float alpha) {
        Vec3 direction = b.subtract(a).normalize(); if (direction.lengthSqr() < 0.01) return;
        // Crossing with the y axis degenerates when the beam is near vertical, so the x axis is
        // used then.
        Vec3 helper = Math.abs(direction.y) > 0.9 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        Vec3 right = direction.cross(helper).normalize().scale(width), up = direction.cross(right).normalize().scale(width);
        // right and up span a square of half-size width around the axis; each loop pass emits one
        // four-vertex side face, giving four faces.
        Vec3[] corners = {right.add(up), right.subtract(up), right.scale(-1).subtract(up), up.subtract(right)};
        for (int i = 0; i < 4; i++) {
            vertex(consumer, pose, a.add(corners[i]), color, alpha); vertex(consumer, pose, b.add(corners[i]), color, alpha);
            vertex(consumer, pose, b.add(corners[(i + 1) % 4]), color, alpha); vertex(consumer, pose, a.add(corners[(i + 1) % 4]), color, alpha);
        }
    }

    private static void vertex(VertexConsumer consumer, PoseStack pose, Vec3 point, int color, float alpha) {
        consumer.addVertex(pose.last().pose(), (float) point.x, (float) point.y, (float) point.z)
            .setColor((color >> 16) & 255, (color >> 8) & 255, color & 255, (int) (255 * Math.max(0, alpha)));
    }
}
