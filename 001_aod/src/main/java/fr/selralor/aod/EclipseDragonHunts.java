/*
 * Registers two dragon-heart items and wires handlers onto the mod and game event buses to run a
 * dragon hunt. A periodic server-side player check picks a dragon kind from the overworld biome,
 * rolls a rare chance, and spawns one persistent dragon nearby. The spawn tags the dragon with its
 * kind in persistent data. On death that tag triggers rewards for nearby players: a heart, shards
 * and a saga call. A per-level encounter record blocks repeat spawns for the same key.
 */
package fr.selralor.aod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class EclipseDragonHunts {
    private EclipseDragonHunts(){}

    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("aod_eclipse");

    public static final DeferredItem<Item> FIRE_HEART = ITEMS.registerItem("coeur_dragon_feu", Item::new, new Item.Properties());
    public static final DeferredItem<Item> ECLIPSE_HEART = ITEMS.registerItem("coeur_dragon_eclipse", Item::new, new Item.Properties());

    /**
     * ITEMS and the creative-tab listener go on the mod bus passed in, while tick and death go on
     * the global NeoForge game bus.
     */
    public static void register(IEventBus bus){
        ITEMS.register(bus);
        bus.addListener(EclipseDragonHunts::creative);
        NeoForge.EVENT_BUS.addListener(EclipseDragonHunts::tick);
        NeoForge.EVENT_BUS.addListener(EclipseDragonHunts::death);
    }

    /**
     * Only the combat tab is filled: both hearts, then each entry registered in
     * EclipseBossCodex.ITEMS.
     */
    private static void creative(BuildCreativeModeTabContentsEvent event){
        if (!event.getTabKey().equals(CreativeModeTabs.COMBAT)) return;
        event.accept(FIRE_HEART.get());
        event.accept(ECLIPSE_HEART.get());
        for (var trophy : EclipseBossCodex.ITEMS.getEntries()) event.accept(trophy.get());
    }

    /**
     * Server players only, once every 200 of their own ticks; creative, spectator and dead players
     * are skipped before any world lookup.
     */
    private static void tick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || player.tickCount % 200 != 0
                || player.isCreative() || player.isSpectator() || !player.isAlive()) {
            return;
        }
        if (!EclipseDragonHuntRules.eligible(player.experienceLevel, player.serverLevel().getDifficulty() == Difficulty.PEACEFUL)) return;
        ServerLevel level = player.serverLevel();
        if (!level.dimension().equals(Level.OVERWORLD)) return;
        Holder<Biome> biome = level.getBiome(player.blockPosition());
        String dragon = null;
        // Badlands variants pick the fire dragon and the three peak biomes the realistic dragon;
        // any other biome ends the check.
        if (biome.is(Biomes.BADLANDS) || biome.is(Biomes.ERODED_BADLANDS) || biome.is(Biomes.WOODED_BADLANDS)) dragon = "fire_dragon";
        if (biome.is(Biomes.JAGGED_PEAKS) || biome.is(Biomes.FROZEN_PEAKS) || biome.is(Biomes.STONY_PEAKS)) dragon = "realistic_dragon";
        if (dragon == null) return;
        String key = EclipseDragonHuntRules.key(dragon, player.blockPosition().getX(), player.blockPosition().getZ());
        // An existing key blocks the roll; otherwise one check in 480 continues, roughly once per
        // 96,000 player ticks.
        if (EclipseEncounterData.get(level).contains(key) || level.random.nextInt(480) != 0) return;
        // One mob instance is repositioned across up to 16 attempts and joins the world only when
        // an attempt succeeds.
        Mob mob = (dragon.equals("fire_dragon") ? EclipseEntities.FIRE_DRAGON.get() : EclipseEntities.REALISTIC_DRAGON.get()).create(level);
        if (mob == null) return;
        for (int attempt = 0; attempt < 16; attempt++) {
            // Each axis offset is 16 to 34 blocks with a random sign, e.g. nextInt giving 5 with a
            // negative sign yields dx = -21.
            int dx = (level.random.nextBoolean() ? 1 : -1) * (16 + level.random.nextInt(19));
            int dz = (level.random.nextBoolean() ? 1 : -1) * (16 + level.random.nextInt(19));
            int x = player.blockPosition().getX() + dx, z = player.blockPosition().getZ() + dz;
            // Unloaded chunks are skipped rather than loaded; x >> 4 floors to the chunk
            // coordinate, negatives included.
            if (!level.hasChunk(x >> 4, z >> 4)) continue;
            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            // Moving first lets noCollision test the mob's box at the block-centred candidate
            // spot.
            mob.moveTo(x + 0.5, y, z + 0.5, level.random.nextFloat() * 360.0F, 0);
            if (level.getWorldBorder().isWithinBounds(pos) && level.noCollision(mob)) {
                // Persistence stops despawning, and the type tag is what death reads to recognise
                // and reward this dragon.
                mob.setPersistenceRequired();
                mob.getPersistentData().putString("eclipse_hunt_type", dragon);
                if (level.addFreshEntity(mob)) {
                    // The key is marked only after a successful add, so failed attempts leave the
                    // area open for a later roll.
                    EclipseEncounterData.get(level).mark(key);
                    player.sendSystemMessage(Component.literal("[Eclipse] Une presence draconique s'eveille dans la region !"));
                    return;
                }
            }
        }
    }

    private static void death(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Mob dragon) || !(dragon.level() instanceof ServerLevel level)) return;
        String type = dragon.getPersistentData().getString("eclipse_hunt_type");
        if (!type.equals("fire_dragon") && !type.equals("realistic_dragon")) return;
        // The flag is set before paying, so a repeated death event for the same entity rewards
        // nobody a second time.
        if (dragon.getPersistentData().getBoolean("eclipse_hunt_paid")) return;
        dragon.getPersistentData().putBoolean("eclipse_hunt_paid", true);
        for (ServerPlayer player : level.players()) {
            // 3136 is 56 squared: each living, non-creative, non-spectator player within 56 blocks
            // gets the full reward.
            if (player.isSpectator() || player.isCreative() || !player.isAlive() || player.distanceToSqr(dragon) > 3136.0) continue;
            DeferredItem<Item> item = type.equals("fire_dragon") ? FIRE_HEART : ECLIPSE_HEART;
            ItemStack drop = new ItemStack(item.get());
            if (!player.addItem(drop)) player.drop(drop, false);
            // Fire dragon pays 70 shards, the realistic dragon 125, added by reading then writing
            // the stored count.
            int shards = type.equals("fire_dragon") ? 70 : 125;
            EclipseStatsData.shards(player, EclipseStatsData.shards(player) + shards);
            EclipseSaga.onDragon(player, type);
            player.sendSystemMessage(Component.literal("[Eclipse] Chasse draconique accomplie : +" + shards + " Eclats et coeur de dragon."));
        }
    }
}
