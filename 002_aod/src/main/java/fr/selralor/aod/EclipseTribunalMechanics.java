/*
 * Gives a player a short Resistance effect when they right-click a target block inside a built
 * tribunal while the judge mob is alive nearby. register hooks rightClick onto the NeoForge event
 * bus. rightClick runs its checks in order: the block and its layout, then a live judge within
 * reach, then a per-player cooldown. It returns at the first check that fails. The last-use tick
 * is kept in the player's persistent data, so one cooldown covers every ward.
 */
package fr.selralor.aod;


import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** Tribunal ward runes grant the player temporary resistance while the judge is alive nearby. */
public final class EclipseTribunalMechanics {
    private static final String USED_AT = "aod_eclipse_tribunal_last_ward";
    private EclipseTribunalMechanics() {}

    public static void register() {
        NeoForge.EVENT_BUS.addListener(EclipseTribunalMechanics::rightClick);
    }

    private static void rightClick(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ServerLevel level = player.serverLevel();
        BlockPos ward = event.getPos();
        if (!level.getBlockState(ward).is(Blocks.TARGET)) return;

        // The ward only counts inside a built tribunal: a lodestone with chiseled blackstone two blocks east.
        boolean realTribunal = false;
        for (int dx : new int[]{-7, 7}) {
            for (int dz : new int[]{-11, -3}) {
                // Each of the four dx/dz pairs looks for a marker two blocks below the ward. For
                // dx = 7 and dz = -11, the lodestone must sit at ward + (-7, -2, +11). Unloaded
                // positions are skipped, so unloaded chunks are never read.
                BlockPos marker = ward.offset(-dx, -2, -dz);
                if (level.isLoaded(marker) && level.isLoaded(marker.east(2))
                        && level.getBlockState(marker).is(Blocks.LODESTONE)
                        && level.getBlockState(marker.east(2)).is(Blocks.CHISELED_POLISHED_BLACKSTONE)
                        && EclipseTribunalRules.isWard(dx, 2, dz)) { realTribunal = true; break; }
            }
        }
        if (!realTribunal) return;

        boolean judgeActive = false;
        // The judge is any living mob tagged with site athalux inside the ward's block box grown
        // by 42 blocks on every side.
        for (Mob mob : level.getEntitiesOfClass(Mob.class, new AABB(ward).inflate(42))) {
            if (mob.isAlive() && mob.getPersistentData().getString("aod_eclipse_boss_site").equals("athalux")) {
                judgeActive = true; break;
            }
        }
        if (!judgeActive) return;

        long now = level.getGameTime();
        long last = player.getPersistentData().getLong(USED_AT);
        // Use is blocked only when the last use was 0 to 319 ticks ago. A missing stamp reads as 0
        // and passes, and so does a stamp ahead of the current game time.
        if (last > 0 && now - last >= 0 && now - last < EclipseTribunalRules.cooldownTicks()) return;
        player.getPersistentData().putLong(USED_AT, now);
        // Amplifier 0 means Resistance I, lasting for the rules' duration of 100 ticks.
        player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, EclipseTribunalRules.wardDurationTicks(), 0));
        level.sendParticles(ParticleTypes.END_ROD, ward.getX() + .5, ward.getY() + .5, ward.getZ() + .5, 20, .6, .6, .6, .04);
        player.sendSystemMessage(Component.literal("[Eclipse] Rune du verdict : resistance temporaire activee !"));
    }
}
