/*
 * Spawns rare wild guardian bosses near qualifying players and pays rewards when one dies. A
 * player-tick listener checks each server player every 200 ticks, picks a boss kind from
 * dimension, height and biome, and rolls a 1-in-360 chance. It gives up if the encounter data
 * already holds the key for that kind and region, or if an unowned boss is within 80 blocks;
 * otherwise it tries up to 20 random spots. The spawned boss is tagged with "eclipse_wild_kind".
 * The death listener reads that tag, rewards nearby players, and sets "eclipse_wild_paid" so a
 * later death event for the same entity pays nothing.
 */
package fr.selralor.aod;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** Apparitions rares de gardiens sauvages pres des joueurs, et leurs recompenses. */
public final class EclipseWildBosses {
    private EclipseWildBosses() {
    }

    public static void register() {
        // The event type each handler receives is taken from its parameter type, so the same bus
        // registration serves two different event classes.
        NeoForge.EVENT_BUS.addListener(EclipseWildBosses::tick);
        NeoForge.EVENT_BUS.addListener(EclipseWildBosses::death);
    }

    private static void tick(PlayerTickEvent.Post event) {
        // Uses the player's own tickCount, so checks run every 200 ticks per player, not in step
        // across players, and only for living survival players with at least 25 levels.
        if (!(event.getEntity() instanceof ServerPlayer p)
                || p.tickCount % 200 != 0
                || p.isCreative()
                || p.isSpectator()
                || !p.isAlive()
                || p.experienceLevel < 25) {
            return;
        }
        ServerLevel level = p.serverLevel();
        if (level.getDifficulty() == Difficulty.PEACEFUL) {
            return;
        }
        String kind = null;
        if (level.dimension().equals(Level.OVERWORLD)) {
            if (p.getY() < 0.0) {
                kind = "cave_monster";
            } else if (level.getBiome(p.blockPosition()).is(Biomes.MEADOW)
                    || level.getBiome(p.blockPosition()).is(Biomes.WINDSWEPT_HILLS)) {
                kind = "aergia_wingwalker";
            }
        } else if (level.dimension().equals(Level.NETHER)
                && level.getBiome(p.blockPosition()).is(Biomes.CRIMSON_FOREST)) {
            kind = "demonic_wingwalker";
        }
        // nextInt(360) succeeds once in 360 checks; at one check per 200 ticks that averages 72000
        // ticks, an hour at 20 ticks per second, spent in a qualifying place.
        if (kind == null || level.random.nextInt(3600 / 10) != 0) {
            return;
        }
        // One encounter per kind and per 512x512 region.
        String key = "wild:" + kind + ":" + Math.floorDiv(p.blockPosition().getX(), 512)
                + ":" + Math.floorDiv(p.blockPosition().getZ(), 512);
        if (EclipseEncounterData.get(level).contains(key)) {
            return;
        }
        // Bosses carrying an "eclipse_owner" UUID are ignored, so only unowned ones within 80
        // blocks of the player's box block a new spawn.
        if (!level.getEntitiesOfClass(EclipseImportedBoss.class,
                p.getBoundingBox().inflate(80.0),
                boss -> boss.isAlive() && !boss.getPersistentData().hasUUID("eclipse_owner")).isEmpty()) {
            return;
        }
        Supplier<EntityType<EclipseImportedBoss>> type = switch (kind) {
            case "cave_monster" -> EclipseEntities.CAVE_MONSTER;
            case "aergia_wingwalker" -> EclipseEntities.AERGIA_WINGWALKER;
            default -> EclipseEntities.DEMONIC_WINGWALKER;
        };
        // One entity is created and only moved between attempts, so failed spots create no extra
        // entities.
        EclipseImportedBoss boss = type.get().create(level);
        if (boss == null) {
            return;
        }
        for (int attempt = 0; attempt < 20; attempt++) {
            // Each axis is offset by 16 to 27 blocks with a random sign; for example a false
            // boolean and nextInt returning 5 give x - 21.
            int x = p.blockPosition().getX() + (level.random.nextBoolean() ? 1 : -1) * (16 + level.random.nextInt(12));
            int z = p.blockPosition().getZ() + (level.random.nextBoolean() ? 1 : -1) * (16 + level.random.nextInt(12));
            // The 11x11 area around the spot must be loaded before its blocks and fluids are read.
            if (!level.hasChunksAt(new BlockPos(x - 5, p.getBlockY(), z - 5), new BlockPos(x + 5, p.getBlockY(), z + 5))) {
                continue;
            }
            // Aergia spawns on the surface from the heightmap, ignoring leaves; the others use the
            // player's Y plus nextInt(9) - 4, a range of -4 to +4.
            int y = kind.equals("aergia_wingwalker")
                    ? level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z)
                    : p.getBlockY() + level.random.nextInt(9) - 4;
            BlockPos pos = new BlockPos(x, y, z);
            if (!level.getWorldBorder().isWithinBounds(pos)
                    || !level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP)
                    || !level.getFluidState(pos).isEmpty()) {
                continue;
            }
            // Position is set before the collision and liquid checks because both use the boss's
            // bounding box at that spot.
            boss.moveTo(x + 0.5, y, z + 0.5, level.random.nextFloat() * 360.0F, 0.0F);
            if (!level.noCollision(boss) || level.containsAnyLiquid(boss.getBoundingBox())) {
                continue;
            }
            // The tag must be written before the entity joins the level, because the death handler
            // uses it to recognise wild bosses.
            boss.getPersistentData().putString("eclipse_wild_kind", kind);
            // The region is marked only when the entity is actually added; any spot that passes
            // all checks ends the attempts, even if adding fails.
            if (level.addFreshEntity(boss)) {
                EclipseEncounterData.get(level).mark(key);
                p.sendSystemMessage(Component.literal(
                        "[Eclipse] Un gardien sauvage s'eveille : " + boss.getName().getString()));
            }
            return;
        }
    }

    private static void death(LivingDeathEvent event) {
        // Only Mob deaths on the server side are considered.
        if (!(event.getEntity() instanceof Mob boss) || !(boss.level() instanceof ServerLevel level)) {
            return;
        }
        CompoundTag data = boss.getPersistentData();
        String kind = data.getString("eclipse_wild_kind");
        // A missing tag reads as an empty string, which is not in the set; paid or owned bosses
        // are skipped too.
        if (!Set.of("cave_monster", "aergia_wingwalker", "demonic_wingwalker").contains(kind)
                || data.getBoolean("eclipse_wild_paid")
                || data.hasUUID("eclipse_owner")) {
            return;
        }
        Entity killer = event.getSource().getEntity();
        // Credit goes to a player killer directly, or to the online player named by a killer
        // entity's "eclipse_owner" UUID; an offline owner yields null and no reward.
        ServerPlayer credited = killer instanceof ServerPlayer p
                ? p
                : killer != null && killer.getPersistentData().hasUUID("eclipse_owner")
                ? level.getServer().getPlayerList().getPlayer(killer.getPersistentData().getUUID("eclipse_owner"))
                : null;
        if (credited == null) {
            return;
        }
        // The credited player only unlocks the payout: every living survival player within 40
        // blocks of the boss is rewarded, and the credited player may be farther away and get
        // nothing.
        data.putBoolean("eclipse_wild_paid", true);
        for (ServerPlayer p : level.players()) {
            // Compares squared distance against 1600 to avoid a square root.
            if (!p.isAlive() || p.isCreative() || p.isSpectator() || p.distanceToSqr(boss) > 40.0 * 40.0) {
                continue;
            }
            int shards = kind.equals("demonic_wingwalker") ? 100 : 70;
            // Reads the current shard count and writes back the sum, 100 for the demonic kind and
            // 70 for the others.
            EclipseStatsData.shards(p, EclipseStatsData.shards(p) + shards);
            Item item = switch (kind) {
                case "cave_monster" -> Items.ECHO_SHARD;
                case "aergia_wingwalker" -> Items.PHANTOM_MEMBRANE;
                default -> Items.BLAZE_ROD;
            };
            ItemStack loot = new ItemStack(item, 3);
            // Whatever the inventory cannot take is dropped at the player instead of being lost.
            if (!p.addItem(loot)) {
                p.drop(loot, false);
            }
            p.sendSystemMessage(Component.literal(
                    "[Eclipse] Gardien sauvage vaincu : +" + shards + " Eclats."));
        }
    }
}
