/*
 * Builds block-based 3D spell shapes for boss attacks. spawn picks a pattern from the boss kind
 * and an index from 0 to 5, clamps the windup into a tick count, and calls a private shape builder
 * or an EclipseBossVfx effect. Each builder computes a fixed set of points on a ring, line, fan or
 * grid around the caster (cx, cy, cz) or the target (tx, ty, tz), and passes every piece through
 * cube to EclipseBossVfx.sculpt. A piece carries a block id, a motion mode ("orbit", "ascend",
 * "slide" or "pulse"), a start point, the tick count, an end point, a centre, its index, the piece
 * count and a radius value. No state is kept between calls.
 */
package fr.selralor.aod;

import net.minecraft.server.level.ServerLevel;

/**
 * Library of ready-to-use 3D spell patterns. Bosses choose by index. Each pattern is animated
 * through {@code EclipseBossVfx}.
 */
public final class EclipseBoss3DAttacks {
    /**
     * Block ids built by prepending the "minecraft:" namespace; each pattern takes two of them as
     * a primary and a secondary material.
     */
    private static final String N = "minecraft:", STONE = N+"polished_blackstone", BASALT=N+"basalt", DEBRIS=N+"ancient_debris", SOUL=N+"soul_soil", BONE=N+"bone_block", ICE=N+"blue_ice";
    private static final String WHITE=N+"white_stained_glass", PURPLE=N+"purple_stained_glass", AMETHYST=N+"amethyst_block", FIRE=N+"magma_block", GOLD=N+"gilded_blackstone";
    private static final String DARK=N+"crying_obsidian", CYAN=N+"light_blue_stained_glass", RED=N+"red_stained_glass";
    private EclipseBoss3DAttacks() {}

    /** Starts a 3D pattern by exact index. */
    public static void spawn(ServerLevel level, EclipseBossMechanicRules.Boss boss, int index, double cx, double cy, double cz,
                             double tx, double ty, double tz, int windup) {
        // This guard runs before the boss switch, so every boss shares it: an out-of-range index
        // or a cast refused by EclipseBossVfx.canSpawnCast returns without spawning anything.
        if (index < 0 || index >= 6 || !EclipseBossVfx.canSpawnCast(level, cx, cy, cz)) return;
        // Clamps the windup into 12..80 ticks; for example 5 becomes 12, 100 becomes 80 and 40
        // stays 40.
        int ticks = Math.max(12, Math.min(80, windup));
        switch (boss) {
            case PRIEUR -> {
                switch (index) {
                    case 0 -> halo(level, cx, cy, cz, 5.5, 1.7, BONE, SOUL, ticks, false);
                    case 1 -> spikes(level, tx, ty, tz, 3.0, 2.5, BONE, STONE, ticks);
                    case 2 -> blades(level, cx, cy + 1.0, cz, tx, tz, 9, SOUL, BONE, ticks);
                    case 3 -> runeCross(level, cx, cy, cz, 4.8, SOUL, WHITE, ticks);
                    case 4 -> doubleHalo(level, cx, cy, cz, 5.4, BONE, SOUL, ticks);
                    case 5 -> procession(level, cx, cy, cz, tx, tz, 11, BONE, SOUL, ticks);
                }
            }
            case CAPITAINE -> {
                switch (index) {
                    case 0 -> EclipseBossVfx.boulder(level, cx, cy + 2.2, cz, tx, ty, tz, ticks);
                    case 1 -> groundTeeth(level, cx, cy, cz, 7.0, STONE, DEBRIS, ticks);
                    case 2 -> procession(level, cx, cy, cz, tx, tz, 12, DEBRIS, BASALT, ticks);
                    case 3 -> runeCross(level, cx, cy, cz, 5.3, BASALT, DEBRIS, ticks);
                    case 4 -> fortress(level, cx, cy, cz, 6.5, STONE, DEBRIS, ticks);
                    // d is the horizontal caster-to-target distance, floored at 0.01 so a target
                    // straight above the caster cannot cause a division by zero. The hammer then
                    // lands 4 blocks along that direction: caster (0,0,0) and target (6,ty,8) give
                    // d=10 and a landing point of (2.4, ty, 3.2).
                    case 5 -> { double d=Math.max(.01,Math.hypot(tx-cx,tz-cz)); hammer(level, cx, cy, cz, cx+(tx-cx)/d*4, ty, cz+(tz-cz)/d*4, DEBRIS, BASALT, ticks);
                    }
                }
            }
            case DECHU -> {
                switch (index) {
                    case 0 -> blades(level, cx, cy + 1.0, cz, tx, tz, 11, DARK, PURPLE, ticks);
                    case 1 -> helix(level, tx, ty, tz, 4.5, DARK, PURPLE, ticks, true);
                    case 2 -> sigil(level, tx, ty, tz, 3.5, DARK, AMETHYST, ticks);
                    case 3 -> runeCross(level, cx, cy, cz, 6.1, DARK, PURPLE, ticks);
                    case 4 -> cage(level, tx, ty, tz, 5.5, DARK, PURPLE, ticks);
                    case 5 -> chain(level, cx, cy + 2.0, cz, tx, ty, tz, 14, DARK, PURPLE, ticks);
                }
            }
            case JUGE -> {
                switch (index) {
                    case 0 -> EclipseBossVfx.scytheTrail(level, cx, cy + 1.0, cz, tx, tz, ticks);
                    case 1 -> blades(level, cx, cy + 1.0, cz, tx, tz, 14, GOLD, WHITE, ticks);
                    case 2 -> crossedBlades(level, cx, cy, cz, tx, tz, AMETHYST, WHITE, ticks);
                    case 3 -> guillotine(level, tx, ty, tz, GOLD, WHITE, ticks);
                    case 4 -> reverseScythe(level, cx, cy + 1.0, cz, tx, tz, ticks);
                    case 5 -> sigil(level, tx, ty, tz, 4.5, GOLD, AMETHYST, ticks);
                }
            }
            case DRAGON_FEU -> {
                switch (index) {
                    case 0 -> dragonBreath(level, cx, cy, cz, tx, tz, 14, FIRE, RED, ticks);
                    case 1 -> tail(level, cx, cy + 1.0, cz, tx, tz, FIRE, RED, ticks);
                    case 2 -> meteorShower(level, tx, ty, tz, 3, FIRE, RED, ticks);
                    case 3 -> dragonBreath(level, cx, cy, cz, tx, tz, 18, FIRE, GOLD, ticks);
                    // The meteor starts 5 blocks along +x, 12 blocks up and 5 blocks along -z from
                    // the target; the last argument is false here and true in the eclipse dragon's
                    // variant.
                    case 4 -> EclipseBossVfx.meteor(level, tx + 5.0, ty + 12.0, tz - 5.0, tx, ty, tz, ticks, false);
                    case 5 -> doubleHalo(level, cx, cy, cz, 8.0, FIRE, RED, ticks);
                }
            }
            case DRAGON_ECLIPSE -> {
                switch (index) {
                    case 0 -> claws(level, cx, cy + 2.0, cz, tx, tz, DARK, PURPLE, ticks);
                    case 1 -> wing(level, cx, cy + 2.0, cz, tx, tz, 8.5, DARK, AMETHYST, ticks);
                    // The rift is placed 9 blocks from the caster toward the target, at the
                    // target's height, using the same 0.01 distance floor as the hammer case.
                    case 2 -> { double d=Math.max(.01,Math.hypot(tx-cx,tz-cz)); EclipseBossVfx.astralRift(level, cx+(tx-cx)/d*9.0, ty, cz+(tz-cz)/d*9.0, ticks); }
                    case 3 -> EclipseBossVfx.meteor(level, tx - 6.0, ty + 12.0, tz + 5.0, tx, ty, tz, ticks, true);
                    case 4 -> doubleWing(level, cx, cy + 2.0, cz, tx, tz, DARK, CYAN, ticks);
                    case 5 -> meteorShower(level, tx, ty, tz, 5, DARK, AMETHYST, ticks);
                }
            }
            case CAVE -> {
                switch (index) {
                    case 0 -> hammer(level, cx, cy, cz, tx, ty, tz, BASALT, "minecraft:deepslate", ticks);
                    case 1 -> procession(level, cx, cy, cz, tx, tz, 11, "minecraft:pointed_dripstone", BASALT, ticks);
                    case 2 -> groundTeeth(level, cx, cy, cz, 7.0, BASALT, "minecraft:calcite", ticks);
                    case 3 -> runeCross(level, cx, cy, cz, 5.0, BASALT, "minecraft:deepslate", ticks);
                    case 4 -> EclipseBossVfx.stalactites(level, tx, ty, tz, ticks);
                    case 5 -> fortress(level, cx, cy, cz, 7.5, BASALT, "minecraft:deepslate", ticks);
                }
            }
            case AERGIA -> {
                switch (index) {
                    case 0 -> blades(level, cx, cy + 2.0, cz, tx, tz, 11, CYAN, WHITE, ticks);
                    case 1 -> lance(level, cx, cy + 2.0, cz, tx, ty + 1.0, tz, CYAN, WHITE, ticks);
                    case 2 -> EclipseBossVfx.vortex(level, tx, ty, tz, ticks);
                    case 3 -> helix(level, tx, ty, tz, 4.1, WHITE, CYAN, ticks, false);
                    case 4 -> blades(level, cx, cy + 3.0, cz, tx, tz, 17, ICE, CYAN, ticks);
                    case 5 -> risingHalo(level, tx, ty, tz, 5.0, CYAN, WHITE, ticks);
                }
            }
            case DEMONIC -> {
                switch (index) {
                    case 0 -> dragonBreath(level, cx, cy, cz, tx, tz, 13, FIRE, DARK, ticks);
                    case 1 -> claws(level, cx, cy + 1.0, cz, tx, tz, FIRE, RED, ticks);
                    case 2 -> halo(level, cx, cy, cz, 7.2, 2.0, FIRE, DARK, ticks, true);
                    case 3 -> runeCross(level, cx, cy, cz, 5.8, RED, FIRE, ticks);
                    case 4 -> spikes(level, cx, cy, cz, 4.0, 5.0, FIRE, DARK, ticks);
                    case 5 -> sigil(level, tx, ty, tz, 5.0, RED, DARK, ticks);
                }
            }
            case MIND_FLAYER -> {
                switch (index) {
                    case 0 -> doubleHalo(level, tx, ty, tz, 5.0, PURPLE, AMETHYST, ticks);
                    case 1 -> cage(level, tx, ty, tz, 3.3, AMETHYST, PURPLE, ticks);
                    case 2 -> lance(level, cx, cy + 2.0, cz, tx, ty + 1.0, tz, AMETHYST, PURPLE, ticks);
                    case 3 -> runeCross(level, cx, cy, cz, 5.9, PURPLE, AMETHYST, ticks);
                    case 4 -> doubleHalo(level, cx, cy, cz, 8.0, PURPLE, AMETHYST, ticks);
                    case 5 -> helix(level, tx, ty, tz, 4.3, PURPLE, DARK, ticks, true);
                }
            }
            // Boss kinds not listed above spawn nothing.
            default -> { }
        }
    }

    /**
     * Forwards each piece unchanged to EclipseBossVfx.sculpt, so every builder shares one argument
     * order. Orbit and pulse pieces pass zeros for the end point, and ascend and slide pieces pass
     * zeros for the centre.
     */
    private static void cube(ServerLevel l,String b,String m,double sx,double sy,double sz,int t,
            double ex,double ey,double ez,double cx,double cy,double cz,int i,int c,double r){
        EclipseBossVfx.sculpt(l,b,m,sx,sy,sz,t,ex,ey,ez,cx,cy,cz,i,c,r);
    }
    /**
     * Places 12 pieces 30° apart. Pieces 0, 4 and 8 sit 8% outside r and the rest 6% inside, so
     * r=5.5 gives radii 5.94 and 5.17. Heights step by 0.38 with i%3, and the radius argument is
     * negated when ccw is true.
     */
    private static void halo(ServerLevel l,double x,double y,double z,double r,double h,String a,String b,int t,boolean ccw){
        for(int i=0;i<12;i++){double A=Math.PI*2*i/12,R=r*(i%4==0?1.08:.94);cube(l,i%3==0?a:b,"orbit",x+Math.cos(A)*R,y+h+i%3*.38,z+Math.sin(A)*R,t,0,0,0,x,y+h,z,i,12,ccw?-R:R);}
    }
    private static void doubleHalo(ServerLevel l,double x,double y,double z,double r,String a,String b,int t){
        // Draws an outer halo 0.6 above y, then 6 inner pieces at 55% of r, 2.4 above y, with a
        // negated radius. For r=8 the inner ring radius is 4.4.
        halo(l,x,y,z,r,.6,a,b,t,false);
        for(int i=0;i<6;i++){double A=Math.PI*2*i/6,R=r*.55;cube(l,i%2==0?a:b,"orbit",x+R*Math.cos(A),y+2.4,z+R*Math.sin(A),t,0,0,0,x,y+2.4,z,i,6,-R);}
    }
    private static void groundTeeth(ServerLevel l,double x,double y,double z,double r,String a,String b,int t){
        // Each tooth starts 2.3 below y and rises in place to y, y+0.6 or y+1.2 depending on i%3.
        // Every third tooth sits at full r in material a, and the others sit at 75% of r.
        for(int i=0;i<12;i++){double A=i*2*Math.PI/12,R=r*(i%3==0?1:.75),px=x+R*Math.cos(A),pz=z+R*Math.sin(A);cube(l,i%3==0?a:b,"ascend",px,y-2.3,pz,t,px,y+i%3*.6,pz,0,0,0,i,12,R);}
    }
    private static void spikes(ServerLevel l,double x,double y,double z,double r,double h,String a,String b,int t){
        // The radius factor 0.6+0.4*(i%3)/2 gives 0.6, 0.8 or 1.0. The end height h*(i%3+1)/3
        // makes the outer spikes tallest: for h=2.5 the heights are 0.83, 1.67 and 2.5.
        for(int i=0;i<10;i++){double A=i*2*Math.PI/10,R=r*(.6+.4*(i%3)/2),px=x+R*Math.cos(A),pz=z+R*Math.sin(A);cube(l,i%2==0?a:b,"ascend",px,y-3-i%3,pz,t,px,y+h*(i%3+1)/3.0,pz,0,0,0,i,10,0);}
    }
    private static void procession(ServerLevel l,double x,double y,double z,double tx,double tz,int len,String a,String b,int t){
        // Normalises the horizontal direction to the target; when the target is on the caster,
        // both components become 0 and only the sideways offsets separate the pieces.
        double dx=tx-x,dz=tz-z,d=Math.max(.01,Math.hypot(dx,dz));dx/=d;dz/=d;
        // i/2 is integer division, so pieces come in pairs at one distance p, one on each side of
        // the line. For len=12 the pairs sit at 1, 3, 5, 7, 9 and 11 blocks. (-dz, dx) is the
        // perpendicular, and the side offset is 1.1+0.15*(i%4).
        for(int i=0;i<12;i++){double p=1+i/2*(len/6.0),o=(i%2==0?-1:1)*(1.1+.15*(i%4)),px=x+dx*p-dz*o,pz=z+dz*p+dx*o;cube(l,i%3==0?a:b,"ascend",px,y-3,pz,t,px,y+.8+i%3*.5,pz,0,0,0,i,12,0);}
    }
    private static void blades(ServerLevel l,double x,double y,double z,double tx,double tz,int len,String a,String b,int t){
        double dx=tx-x,dz=tz-z,d=Math.max(.01,Math.hypot(dx,dz));dx/=d;dz/=d;
        // i%3 picks one of three lanes (-0.85, 0 or 0.85 to the side), and i/3 picks one of four
        // rows at len/4 steps; len=9 gives rows at 2.25, 4.5, 6.75 and 9. Each blade starts beside
        // the caster in its lane and slides to its row, and the middle lane uses material a.
        for(int i=0;i<12;i++){double p=(i/3+1)*(len/4.0),o=(i%3-1)*.85,px=x+dx*p-dz*o,pz=z+dz*p+dx*o;cube(l,i%3==1?a:b,"slide",x-dz*o,y+i%3*.5,z+dx*o,t,px,y+1+Math.sin(i*.8)*.8,pz,0,0,0,i,12,0);}
    }
    private static void runeCross(ServerLevel l,double x,double y,double z,double r,String a,String b,int t){
        // i%4 picks one of the four diagonal arms through the centre (signs ++, +-, -+, --), and
        // q=i/4 sets the distance (q+1)*r/4. For r=4.8 each arm has points at 1.2, 2.4, 3.6 and
        // 4.8; only the ++ arm uses material a.
        for(int i=0;i<16;i++){int q=i/4;double d=(q+1)*r/4,side=(i%4<2?1:-1),front=(i%2==0?1:-1),px=x+side*d,pz=z+front*d;cube(l,i%4==0?a:b,"pulse",px,y+.3+i%3*.32,pz,t,0,0,0,x,y+.25,z,i,16,0);}
    }
    private static void sigil(ServerLevel l,double x,double y,double z,double r,String a,String b,int t){
        // Places 15 points 24° apart. Points 0, 5 and 10 are pulled in to 48% of r and use
        // material a; the others sit on r.
        for(int i=0;i<15;i++){double A=i*2*Math.PI/15,R=i%5==0?r*.48:r,px=x+R*Math.cos(A),pz=z+R*Math.sin(A);cube(l,i%5==0?a:b,"pulse",px,y+.35+i%3*.35,pz,t,0,0,0,x,y+.2,z,i,15,R);}
    }
    private static void fortress(ServerLevel l,double x,double y,double z,double r,String a,String b,int t){
        // (side + (i%4)/4) * π/2 steps the angle by 22.5°, giving 16 even points on one circle.
        // The four points at 0°, 90°, 180° and 270° rise to 2.2 as towers, and the rest rise to
        // 0.65.
        for(int i=0;i<16;i++){int side=i/4;double A=(side+(i%4)/4.0)*Math.PI/2,px=x+r*Math.cos(A),pz=z+r*Math.sin(A);cube(l,i%4==0?a:b,"ascend",px,y-3,pz,t,px,y+(i%4==0?2.2:.65),pz,0,0,0,i,16,0);}
    }
    private static void hammer(ServerLevel l,double sx,double sy,double sz,double tx,double ty,double tz,String a,String b,int t){
        // Builds a 4-by-3 grid around the target: x offsets -1.02, -0.34, 0.34 and 1.02, and z
        // offsets -0.68, 0 and 0.68. Each piece starts 9 blocks above ty (0.5 more per row) and
        // ends 1 block above ty.
        for(int i=0;i<12;i++){double ox=(i%4-1.5)*.68,px=tx+ox,pz=tz+(i/4-1)*.68;cube(l,i%3==0?a:b,"ascend",px,ty+9+i/4*.5,pz,t,px,ty+1,pz,0,0,0,i,12,0);}
    }
    private static void helix(ServerLevel l,double x,double y,double z,double r,String a,String b,int t,boolean ccw){
        // Places 16 points 22.5° apart. Their radii cycle through 0.65r, 0.825r and r by i%3, and
        // their heights cycle by i%5 in 0.55 steps up to 2.2. The radius sign follows ccw as in
        // halo.
        for(int i=0;i<16;i++){double A=i*2*Math.PI/16,R=r*(.65+.35*(i%3)/2);cube(l,i%4==0?a:b,"orbit",x+R*Math.cos(A),y+i%5*.55,z+R*Math.sin(A),t,0,0,0,x,y+1+(i%5)*.4,z,i,16,ccw?-R:R);}
    }
    private static void wing(ServerLevel l,double x,double y,double z,double tx,double tz,double span,String a,String b,int t){
        // A0 is the horizontal angle toward the target, so cos and sin form the unit forward
        // vector.
        double A0=Math.atan2(tz-z,tx-x),cos=Math.cos(A0),sin=Math.sin(A0);
        // Pairs share a distance p=(i/2+1)*span/7, up to the full span, with one piece on each
        // side. The sideways offset is 0.75*p, so the wing widens with distance; span 8.5 puts the
        // first pair at about 1.21 forward and 0.91 sideways.
        for(int i=0;i<14;i++){double p=(i/2+1)*span/7,side=i%2==0?1:-1,px=x+cos*p-sin*side*p*.75,pz=z+sin*p+cos*side*p*.75;cube(l,i%4==0?a:b,"ascend",px,y-.5,pz,t,px,y+2.7+Math.sin(p)*1.5,pz,0,0,0,i,14,0);}
    }
    private static void doubleWing(ServerLevel l,double x,double y,double z,double tx,double tz,String a,String b,int t){
        // Adds a 6-block-span wing, then 6 pieces on a 2-block ring at 60° steps whose end heights
        // follow sin(A).
        wing(l,x,y,z,tx,tz,6.0,a,b,t);
        for(int i=0;i<6;i++){double A=i*Math.PI/3,px=x+2.0*Math.cos(A),pz=z+2.0*Math.sin(A);cube(l,i%2==0?a:b,"ascend",px,y-.5,pz,t,px,y+4+Math.sin(A)*1.5,pz,0,0,0,i,6,0);}
    }
    private static void claws(ServerLevel l,double x,double y,double z,double tx,double tz,String a,String b,int t){
        double dx=tx-x,dz=tz-z,d=Math.max(.01,Math.hypot(dx,dz));dx/=d;dz/=d;
        // Builds three fingers (f offsets -1.65, 0 and 1.65) and five layers at 1 to 6.8 blocks
        // forward. Each piece slides from a point beside the caster 2.8 up, and deeper layers end
        // lower through the sin(layer*0.5) term.
        for(int i=0;i<15;i++){int f=i%3,layer=i/3;double p=1+layer*1.45,o=(f-1)*1.65,px=x+dx*p-dz*o,pz=z+dz*p+dx*o;cube(l,f==1?a:b,"slide",x-dz*o,y+2.8,z+dx*o,t,px,y+1.8-Math.sin(layer*.5),pz,0,0,0,i,15,0);}
    }
    private static void chain(ServerLevel l,double sx,double sy,double sz,double tx,double ty,double tz,int len,String a,String b,int t){
        // p=(i+0.5)/15 spaces 15 points evenly along the segment without touching either end.
        // sin(π*p)*2 arches the middle up to 2 blocks, every piece slides out from the source
        // point, and len is passed as the radius argument.
        for(int i=0;i<15;i++){double p=(i+.5)/15,x=sx+(tx-sx)*p,y=sy+(ty-sy)*p+Math.sin(Math.PI*p)*2,z=sz+(tz-sz)*p;cube(l,i%2==0?a:b,"slide",sx,sy,sz,t,x,y,z,0,0,0,i,15,len);}
    }
    private static void guillotine(ServerLevel l,double x,double y,double z,String a,String b,int t){
        // Pieces span x offsets from -3.77 to 3.77 in 0.58 steps and drop from y+11 to y+1.1. The
        // |off| terms lift the outer pieces slightly, which curves the blade edge.
        for(int i=0;i<14;i++){double off=(i-6.5)*.58;cube(l,i%4==0?a:b,"ascend",x+off,y+11+Math.abs(off)*.2,z,t,x+off,y+1.1+Math.abs(off)*.15,z,0,0,0,i,14,0);}
    }
    private static void reverseScythe(ServerLevel l,double x,double y,double z,double tx,double tz,int t){
        // Adding π turns the angle to point away from the target, behind the caster.
        double a=Math.atan2(tz-z,tx-x)+Math.PI;
        // Spreads 14 pieces over a 1.8-radian arc centred behind the caster at radius 4.3. End
        // heights peak in the middle of the arc, and the materials are fixed to GOLD and AMETHYST
        // because no materials are passed in.
        for(int i=0;i<14;i++){double ang=a-.9+1.8*i/13,px=x+Math.cos(ang)*4.3,pz=z+Math.sin(ang)*4.3;cube(l,i%3==0?GOLD:AMETHYST,"ascend",px,y-.5,pz,t,px,y+1.9+1.1*Math.sin(Math.PI*i/13),pz,0,0,0,i,14,0);}
    }
    private static void crossedBlades(ServerLevel l,double x,double y,double z,double tx,double tz,String a,String b,int t){
        double A=Math.atan2(tz-z,tx-x);
        // Even i goes 45° to one side of the target direction and odd i to the other, forming an
        // X. q=i/2 gives 8 distances from 1 to 6.46, and all pieces slide out from 1.2 above the
        // caster.
        for(int i=0;i<16;i++){int d=i%2,q=i/2;double r=1+q*.78,ang=A+(d==0?Math.PI/4:-Math.PI/4),px=x+r*Math.cos(ang),pz=z+r*Math.sin(ang);cube(l,d==0?a:b,"slide",x,y+1.2,z,t,px,y+1+q*.14,pz,0,0,0,i,16,0);}
    }
    private static void dragonBreath(ServerLevel l,double x,double y,double z,double tx,double tz,int len,String a,String b,int t){
        double dx=tx-x,dz=tz-z,d=Math.max(.01,Math.hypot(dx,dz));dx/=d;dz/=d;
        // Six rows sit at p=2+q*len/6. Each row has three pieces whose sideways offset grows with
        // distance (0.5+0.17p), forming a cone. With len=14, the last row sits at about 13.67 with
        // a half-width of about 2.82.
        for(int i=0;i<18;i++){int q=i/3;double p=2+q*len/6.0,side=(i%3-1)*(.5+p*.17),px=x+dx*p-dz*side,pz=z+dz*p+dx*side;cube(l,i%3==0?a:b,"ascend",px,y-1.5,pz,t,px,y+1+i%3*.55,pz,0,0,0,i,18,0);}
    }
    private static void tail(ServerLevel l,double x,double y,double z,double tx,double tz,String a,String b,int t){
        double base=Math.atan2(tz-z,tx-x)+Math.PI;
        // Spreads 16 pieces over a 2.4-radian arc behind the caster, with radius 4.5+sin(i*0.3).
        // They pulse around the caster, and the radius argument is the same r.
        for(int i=0;i<16;i++){double ang=base-1.2+2.4*i/15,r=4.5+Math.sin(i*.3),px=x+r*Math.cos(ang),pz=z+r*Math.sin(ang);cube(l,i%4==0?a:b,"pulse",px,y+i%4*.5,pz,t,0,0,0,x,y,z,i,16,r);}
    }
    private static void meteorShower(ServerLevel l,double x,double y,double z,int q,String a,String b,int t){
        // Places q*3 pieces evenly around the target on rings of radius 2.2, 4.2 and 6.2 by i%3.
        // They fall from 10 to 12.6 above y down to y+0.3; q=3 gives 9 pieces, and q=0 spawns
        // none.
        for(int i=0;i<q*3;i++){double A=i*2*Math.PI/(q*3),r=2.2+2*(i%3),px=x+r*Math.cos(A),pz=z+r*Math.sin(A);cube(l,i%3==0?a:b,"ascend",px,y+10+i%3*1.3,pz,t,px,y+.3,pz,0,0,0,i,q*3,0);}
    }
    private static void lance(ServerLevel l,double x,double y,double z,double tx,double ty,double tz,String a,String b,int t){
        double dx=tx-x,dz=tz-z,d=Math.max(.01,Math.hypot(dx,dz));dx/=d;dz/=d;
        // Places 12 points 1.1 blocks apart, from 1 to 13.1 forward, in three lanes ±0.44 to the
        // side. All slide from the caster point, but their end heights are measured from ty.
        for(int i=0;i<12;i++){double p=1+i*1.1,side=(i%3-1)*.44,px=x+dx*p-dz*side,pz=z+dz*p+dx*side;cube(l,i%4==0?a:b,"slide",x,y,z,t,px,ty+.8+i%3*.7,pz,0,0,0,i,12,0);}
    }
    private static void risingHalo(ServerLevel l,double x,double y,double z,double r,String a,String b,int t){
        // Radii alternate between 0.85r and r. Each piece rises from 2 below y to y+5+sin(A)*1.8,
        // so the end heights form a wave around the ring.
        for(int i=0;i<14;i++){double A=i*2*Math.PI/14,R=r*(.85+i%2*.15),px=x+R*Math.cos(A),pz=z+R*Math.sin(A);cube(l,i%3==0?a:b,"ascend",px,y-2,pz,t,px,y+5+Math.sin(A)*1.8,pz,0,0,0,i,14,0);}
    }
    private static void cage(ServerLevel l,double x,double y,double z,double r,String a,String b,int t){
        // Two layers of 8 bars sit 45° apart at radius r. Layer 0 uses material a, starts at y-1.5
        // and ends at y; layer 1 uses b, starts 1 block higher and ends at y+2.1.
        for(int i=0;i<16;i++){int ring=i%8,layer=i/8;double A=ring*Math.PI*2/8,px=x+r*Math.cos(A),pz=z+r*Math.sin(A);cube(l,layer==0?a:b,"ascend",px,y-1.5+layer,pz,t,px,y+layer*2.1,pz,0,0,0,i,16,0);}
    }
}
