/*
 * Spawns server-side block display entities shaped into boss spell effects and moves them every
 * other tick until they expire. Each public effect method lays out a fixed set of pieces and
 * passes each one to part(). part() builds a display from a block state and an
 * EclipseVfxShapeRules prism, then writes its mode, start, end, anchor, target and offsets into
 * the entity's persistent data under one key prefix. tick(), hooked to the entity tick event,
 * reads that data back, discards expired displays and otherwise places each at the point
 * EclipseVfxMotionRules gives for its mode and progress. canSpawnCast counts the live displays
 * near a point before a new cast.
 */
package fr.selralor.aod;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public final class EclipseBossVfx {
    /**
     * Every key part() writes starts with this prefix, and tick() and canSpawnCast recognise
     * effect displays only by the prefixed "end" key.
     */
    private static final String PREFIX = "eclipse_vfx_";
    private EclipseBossVfx() {}

    /**
     * Call this once during setup so that tick() runs for every ticking entity.
     */
    public static void register() { NeoForge.EVENT_BUS.addListener(EclipseBossVfx::tick); }

    /**
     * The meaning of the target and offset arguments depends on the mode. For example, "scythe"
     * stores the arc offset in offsetX and the caster's x and z in offsetY and offsetZ, and tick()
     * reads them back in the same way.
     */
    private static void part(ServerLevel level, String block, String mode, double x, double y, double z,
                             long ticks, double destX, double destY, double destZ, double offsetX,
                             double offsetY, double offsetZ, int index, int count, double radius) {
        Display.BlockDisplay display = EntityType.BLOCK_DISPLAY.create(level); if (display == null) return;
        CompoundTag tag = display.saveWithoutId(new CompoundTag()); CompoundTag state = new CompoundTag();
        state.putString("Name", block);
        // Dripstone is set to a downward-pointing tip so that stalactite pieces hang point-first.
        if (block.equals("minecraft:pointed_dripstone")) {
            CompoundTag p = new CompoundTag();
            p.putString("vertical_direction", "down");
            p.putString("thickness", "tip");
            state.put("Properties", p);
        }
        tag.put("block_state", state);
        EclipseVfxShapeRules.Prism prism = EclipseVfxShapeRules.forPart(block, mode, index, count);
        CompoundTag transform = new CompoundTag();
        float[] translation = prism.translation();
        transform.put("translation", floats(translation[0], translation[1], translation[2]));
        transform.put("scale", floats(prism.width(), prism.height(), prism.depth()));
        // The yaw is applied as an axis-angle rotation about +Y. The right rotation is the
        // identity quaternion (0, 0, 0, 1).
        CompoundTag left = new CompoundTag(); left.put("axis", floats(0, 1, 0)); left.putFloat("angle", (float) Math.toRadians(prism.yawDegrees()));
        transform.put("left_rotation", left); transform.put("right_rotation", floats(0, 0, 0, 1));
        // A two-tick teleport duration lets the client interpolate each move over the two ticks
        // between position updates in tick().
        tag.put("transformation", transform); tag.putInt("teleport_duration", 2); tag.putFloat("view_range", prism.viewRange());
        tag.putFloat("width", 3.50f); tag.putFloat("height", 4.00f); tag.putFloat("shadow_radius", 0f);
        if (prism.emissive()) {
            // Emissive prisms get a fixed light level of 13 for both block and sky light, so they
            // stay lit in the dark.
            CompoundTag bright = new CompoundTag(); bright.putInt("block", 13); bright.putInt("sky", 13); tag.put("brightness", bright);
        }
        // load() applies the built tag before moveTo() places the entity. The persistent data
        // written next is what tick() later reads to animate the display.
        display.load(tag); display.moveTo(x, y, z, 0, 0); CompoundTag data = display.getPersistentData();
        data.putString(PREFIX + "mode", mode); data.putLong(PREFIX + "start", level.getGameTime());
        // The lifetime is at least 6 ticks. For example, ticks = 2 still gives end = start + 6.
        data.putLong(PREFIX + "end", level.getGameTime() + Math.max(6L, ticks));
        data.putDouble(PREFIX + "x", x); data.putDouble(PREFIX + "y", y); data.putDouble(PREFIX + "z", z);
        data.putDouble(PREFIX + "dx", destX); data.putDouble(PREFIX + "dy", destY); data.putDouble(PREFIX + "dz", destZ);
        data.putDouble(PREFIX + "ox", offsetX); data.putDouble(PREFIX + "oy", offsetY); data.putDouble(PREFIX + "oz", offsetZ);
        data.putInt(PREFIX + "index", index); data.putInt(PREFIX + "count", count); data.putDouble(PREFIX + "radius", radius);
        level.addFreshEntity(display);
    }
    private static ListTag floats(float... values) { ListTag l = new ListTag(); for (float v : values) l.add(FloatTag.valueOf(v)); return l; }

    static boolean canSpawnCast(ServerLevel level, double x, double y, double z) {
        // The search box spans 52 × 36 × 52 blocks around the cast point. Only displays that carry
        // the prefixed "end" key count toward the limit that EclipseVfxShapeRules.shouldSpawn
        // checks.
        AABB area = new AABB(
                x - 26, y - 18, z - 26, x + 26, y + 18, z + 26);
        int active = level.getEntitiesOfClass(Display.BlockDisplay.class, area,
                display -> display.getPersistentData().contains(PREFIX + "end")).size();
        return EclipseVfxShapeRules.shouldSpawn(active);
    }
    static void sculpt(ServerLevel level, String block, String mode, double x, double y, double z, int ticks,
                       double dx, double dy, double dz, double ox, double oy, double oz,
                       int index, int count, double radius) {
        // The lifetime is clamped to the range 8 to 100 ticks. For example, 3 becomes 8 and 250
        // becomes 100.
        part(level, block, mode, x, y, z, Math.max(8, Math.min(ticks, 100)), dx, dy, dz, ox, oy, oz, index, count, radius);
    }

    public static void boulder(ServerLevel level, double x, double y, double z, double tx, double ty, double tz, int ticks) {
        // The nine offsets are a centre, six axis neighbours at ±0.85 and two opposite diagonals.
        // The offsets are also stored as ox/oy/oz, so tick() can subtract them to recover the
        // cluster centre. Index 0 is debris, indices 3 and 6 are basalt, and the rest are
        // blackstone.
        double[][] o = {{0,0,0},{.85,0,0},{-.85,0,0},{0,.85,0},{0,-.85,0},{0,0,.85},{0,0,-.85},{.55,.45,.55},{-.55,-.45,-.55}};
        for (int i = 0; i < o.length; i++) part(level, i == 0 ? "minecraft:ancient_debris" : i % 3 == 0 ? "minecraft:basalt" : "minecraft:polished_blackstone", "projectile", x + o[i][0], y + o[i][1], z + o[i][2], ticks, tx, ty, tz, o[i][0], o[i][1], o[i][2], i, o.length, 1.0);
    }
    public static void meteor(ServerLevel level, double x, double y, double z, double tx, double ty, double tz, int ticks, boolean eclipse) {
        double[][] o = {{0,0,0},{1,0,0},{-1,0,0},{0,0,1},{0,0,-1},{0,1,0},{0,-1,0},{.75,-.75,.65},{-.6,.7,-.75}};
        // Indices 0, 3 and 6 take the highlight block: crying obsidian in eclipse form and magma
        // otherwise.
        for (int i=0;i<o.length;i++) part(level, eclipse ? (i%3==0?"minecraft:crying_obsidian":"minecraft:obsidian") : (i%3==0?"minecraft:magma_block":"minecraft:blackstone"), "projectile", x+o[i][0], y+o[i][1], z+o[i][2], ticks, tx, ty, tz, o[i][0], o[i][1], o[i][2], i, o.length, 1.0);
    }
    public static void scytheTrail(ServerLevel level, double x, double y, double z, double tx, double tz, int ticks) {
        for (int i=0;i<14;i++) {
            // The offsets run from -0.665 at i = 0 to 0.57 at i = 13 in steps of 0.095. The radius
            // swells between about 2.75 and 4.05 along the blade.
            double offset = (i-7)*0.095;
            double radius = 3.40 + Math.sin(i * 0.24) * 0.65;
            EclipseVfxMotionRules.Point p = EclipseVfxMotionRules.scythe(
                    x, y, z, tx, tz, 0.0, offset, radius);
            // Blocks are amethyst for i = 0, 4, 8 and 12, light blue glass for 3, 6 and 9, and
            // purple glass otherwise.
            part(level, i%4==0?"minecraft:amethyst_block":i%3==0?"minecraft:light_blue_stained_glass":"minecraft:purple_stained_glass", "scythe", p.x(), p.y(), p.z(), ticks, tx, 0, tz, offset, x, z, i, 14, radius);
        }
    }
    public static void pillar(ServerLevel level, double x, double y, double z, int ticks, boolean netherite) {
        for (int i=0;i<3;i++) {
            EclipseVfxMotionRules.Point point = EclipseVfxMotionRules.risingPillar(x, y, z, 0.0, i);
            // The three segments share the column. Index 2, the top segment, is capped with debris
            // or a dripstone tip. The target and offsets are unused here, so they are zero.
            part(level, netherite?(i==2?"minecraft:ancient_debris":"minecraft:polished_blackstone"):(i==2?"minecraft:pointed_dripstone":"minecraft:deepslate"), "pillar", point.x(), point.y(), point.z(), ticks, 0, 0, 0, 0, 0, 0, i, 3, 0);
        }
    }
    public static void vortex(ServerLevel level, double x, double y, double z, int ticks) {
        for (int i=0;i<14;i++) {
            EclipseVfxMotionRules.Point point = EclipseVfxMotionRules.vortex(
                    x, y, z, 0.0, i, 14, 3.50
            );
            // The vortex centre is stored as ox/oy/oz so that tick() rebuilds the ring around the
            // spawn point.
            part(level, i%3==0?"minecraft:light_blue_stained_glass":"minecraft:white_stained_glass", "vortex", point.x(), point.y(), point.z(), ticks, 0, 0, 0, x, y, z, i, 14, 3.50);
        }
    }
    public static void soulPrison(ServerLevel level, double x, double y, double z, int ticks) {
        // Indices 0–7 form a full ring at height 0.1. Indices 8–11 reuse the angles 0°, 45°, 90°
        // and 135° at height 2.1, all at radius 3.1.
        for (int i=0;i<12;i++) { double a = Math.PI*2*(i%8)/8; double h = i<8?.1:2.1; part(level, i%3==0?"minecraft:amethyst_block":"minecraft:purple_stained_glass", "static", x+3.1*Math.cos(a), y+h, z+3.1*Math.sin(a), ticks, 0,0,0,0,0,0,i,12,3.1); }
    }
    public static void fireRibbon(ServerLevel level, double x, double y, double z, double tx, double tz, int ticks) {
        // The direction to the target is normalised. Targets closer than 0.01 give no usable
        // direction, so nothing spawns.
        double dx=tx-x, dz=tz-z, l=Math.hypot(dx,dz); if (l<.01) return; dx/=l; dz/=l;
        // Pieces advance from 2 to 14.65 blocks along the direction. They step sideways by -0.95,
        // 0 and 0.95 along the perpendicular (-dz, dx).
        for (int i=0;i<12;i++) { double d=2+i*1.15, w=(i%3-1)*.95; part(level, i%3==0?"minecraft:magma_block":"minecraft:orange_stained_glass", "static", x+dx*d-dz*w, y+.12, z+dz*d+dx*w, ticks,0,0,0,0,0,0,i,12,0); }
    }
    public static void stalactites(ServerLevel level, double x, double y, double z, int ticks) {
        // The four groups sit at the corners (±2.5, ±1.8).
        for (int g=0;g<4;g++) {
            double dx = g%2==0?-2.5:2.5;
            double dz = g<2?-1.8:1.8;
            for (int s=0; s<3; s++) {
                double sx = x + dx;
                double sy = y + 9.0 + s;
                double sz = z + dz;
                // Each piece starts 9 + s blocks above y and falls to y + 0.40 + s·0.85, which is
                // stored as destY. The piece index g·3 + s runs from 0 to 11.
                part(level, s==0?"minecraft:pointed_dripstone":"minecraft:calcite", "drop", sx, sy, sz, ticks,0,y+.40+s*.85,0,0,0,0,g*3+s,12,0);
            }
        }
    }
    public static void astralRift(ServerLevel level, double x, double y, double z, int ticks) {
        // The 18 pieces form an upright ellipse 4.4 wide and 4.5 tall, centred 5 blocks above y,
        // with a 0.15 z wobble.
        for (int i=0;i<18;i++) { double a=Math.PI*2*i/18, rx=4.4*Math.cos(a), ry=4.5*Math.sin(a); part(level, i%5==0?"minecraft:crying_obsidian":"minecraft:amethyst_block", "static", x+rx, y+5+ry, z+.15*Math.sin(i), ticks,0,0,0,0,0,0,i,18,0); }
    }
    public static void embers(ServerLevel level, double x, double y, double z, int ticks) {
        for (int i=0;i<10;i++) { double a=Math.PI*2*i/10; part(level, i%3==0?"minecraft:magma_block":"minecraft:blackstone", "static", x+3.5*Math.cos(a), y, z+3.5*Math.sin(a), ticks,0,0,0,0,0,0,i,10,3.5); }
    }

    private static void tick(EntityTickEvent.Post event) {
        // Only block displays on the server are animated.
        if (!(event.getEntity() instanceof Display.BlockDisplay display) || !(display.level() instanceof ServerLevel level)) return;
        CompoundTag data = display.getPersistentData(); if (!data.contains(PREFIX + "end")) return;
        long now = level.getGameTime(), end = data.getLong(PREFIX + "end");
        // Expiry is checked before the mode, so "static" pieces are removed too.
        if (now >= end) { display.discard(); return; }
        if ("static".equals(data.getString(PREFIX + "mode"))) return;
        // Positions update only on even game ticks, plus a final update on the tick just before
        // end. For example, with end = 100, tick 99 still moves.
        if ((now & 1L) != 0L && now + 1L < end) return;
        // t is the progress from 0 to 1. The max() guards against a zero-length span.
        long start = data.getLong(PREFIX + "start"); double t = (double) (now - start) / Math.max(1L, end - start);
        double x=data.getDouble(PREFIX+"x"), y=data.getDouble(PREFIX+"y"), z=data.getDouble(PREFIX+"z");
        double tx=data.getDouble(PREFIX+"dx"), ty=data.getDouble(PREFIX+"dy"), tz=data.getDouble(PREFIX+"dz");
        double ox=data.getDouble(PREFIX+"ox"), oy=data.getDouble(PREFIX+"oy"), oz=data.getDouble(PREFIX+"oz");
        int index=data.getInt(PREFIX+"index"), count=Math.max(1,data.getInt(PREFIX+"count")); double radius=data.getDouble(PREFIX+"radius");
        EclipseVfxMotionRules.Point next = switch (data.getString(PREFIX + "mode")) {
            // Subtracting the stored offsets recovers the cluster centre, so each piece keeps its
            // place around the moving centre.
            case "projectile" -> EclipseVfxMotionRules.projectile(
                    x - ox, y - oy, z - oz, tx, ty, tz, t, ox, oy, oz
            );
            case "scythe" -> EclipseVfxMotionRules.scythe(
                    oy, y - 1.20, oz, tx, tz, t, ox, radius
            );
            case "vortex" -> EclipseVfxMotionRules.vortex(
                    ox, oy, oz, t, index, count, radius
            );
            // Each segment is anchored 3.0 − index·1.12 above the stored y.
            case "pillar" -> EclipseVfxMotionRules.risingPillar(
                    x, y + 3.0 - index * 1.12, z, t, index
            );
            case "ascend" -> new EclipseVfxMotionRules.Point(
                    x, y + (ty - y) * EclipseVfxMotionRules.smooth(t), z
            );
            case "slide" -> EclipseVfxMotionRules.projectile(
                    x, y, z, tx, ty, tz, t, 0.0, 0.0, 0.0
            );
            case "orbit" -> {
                // The orbit direction follows the sign of the radius. For example, with index 2 of
                // 8, t = 0.5 and radius -3, the angle is 2π(0.25 − 0.5) = −π/2.
                double angle = Math.PI * 2.0 * ((double) index / count + t * (radius < 0 ? -1 : 1));
                double r = Math.abs(radius);
                yield new EclipseVfxMotionRules.Point(
                        ox + r * Math.cos(angle), oy + 0.60 * Math.sin(angle * 2.0) + (index % 3) * 0.35, oz + r * Math.sin(angle));
            }
            case "pulse" -> {
                // The fraction is 0.65 at t = 0 and t = 1 and reaches 1.0 at t = 0.5, so the piece
                // breathes between its centre and its stored point.
                double fraction = 0.65 + 0.35 * Math.sin(Math.PI * t);
                yield new EclipseVfxMotionRules.Point(
                        ox + (x - ox) * fraction, oy + (y - oy) * fraction, oz + (z - oz) * fraction);
            }
            // As in "ascend", only y eases toward the stored target, while x and z stay fixed.
            case "drop" -> new EclipseVfxMotionRules.Point(
                    x, y + (ty - y) * EclipseVfxMotionRules.smooth(t), z
            );
            default -> new EclipseVfxMotionRules.Point(x, y, z);
        };
        // Moves shorter than about 0.003 blocks (a squared distance of 1e-5) are skipped, which
        // avoids needless position updates.
        if (display.distanceToSqr(next.x(), next.y(), next.z()) > 1.0E-5) {
            display.setPos(next.x(), next.y(), next.z());
        }
    }
}
