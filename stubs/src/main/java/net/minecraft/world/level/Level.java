// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/** A flat world: y <= 63 is ground (grass on dirt on stone, bedrock at the bottom), above is air unless set. */
public abstract class Level implements LevelAccessor {
    private static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension"));
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(DIMENSION, ResourceLocation.withDefaultNamespace("the_end"));
    public static final int GROUND_Y = 63, MIN_Y = -64, MAX_Y = 320;

    public final RandomSource random = RandomSource.create();
    public final boolean isClientSide;
    protected final List<Entity> entities = new ArrayList<>();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final ResourceKey<Level> dimension;
    private final WorldBorder worldBorder = new WorldBorder();
    private final RegistryAccess registryAccess;
    protected long gameTime, dayTime;
    private Holder<Biome> biome;

    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, boolean isClientSide) {
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.isClientSide = isClientSide;
        setBiome(dimension.equals(NETHER) ? Biomes.NETHER_WASTES : dimension.equals(END) ? Biomes.THE_END : Biomes.PLAINS);
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public RegistryAccess registryAccess() { return registryAccess; }
    @Override public boolean isClientSide() { return isClientSide; }
    @Override public RandomSource getRandom() { return random; }
    @Override public MinecraftServer getServer() { return null; }
    /**
     * With no server this gives NORMAL; Minecraft reads difficulty from the level's stored data.
     */
    @Override public Difficulty getDifficulty() { MinecraftServer s = getServer(); return s == null ? Difficulty.NORMAL : s.getDifficulty(); }
    /**
     * Ignores the position and time; Minecraft derives this from difficulty, day time, moon phase
     * and chunk inhabited time.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(); }
    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    public boolean isNight() { long t = Math.floorMod(dayTime, 24000L); return dimension.equals(OVERWORLD) && t >= 13000 && t < 23000; }
    /**
     * Outside the overworld this reports day; in Minecraft fixed-time dimensions report neither
     * day nor night.
     */
    public boolean isDay() { return !isNight(); }
    public WorldBorder getWorldBorder() { return worldBorder; }

    // ---- entities
    public boolean addFreshEntity(Entity entity) {
        // Always accepts the entity; Minecraft can refuse one and return false.
        entity.setLevel(this);
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }
    public Entity getEntity(UUID id) {
        for (Entity e : entities) if (!e.isRemoved() && e.getUUID().equals(id)) return e;
        return null;
    }
    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p) out.add(p);
        return out;
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (e.isRemoved() || !type.isInstance(e)) continue;
            T t = type.cast(e);
            if (e.getBoundingBox().intersects(box) && filter.test(t)) out.add(t);
        }
        return out;
    }
    /** Host-internal: every entity in this level (a copy). */
    public List<Entity> getAllEntities() { return new ArrayList<>(entities); }
    /** Host-internal: takes an entity out of this level without removing it from the game (dimension change). */
    public void removeEntityFromList(Entity entity) { entities.remove(entity); }

    // ---- blocks
    @Override public BlockState getBlockState(BlockPos pos) {
        BlockState set = blocks.get(pos);
        if (set != null) return set;
        int y = pos.getY();
        if (y > GROUND_Y || y < MIN_Y) return Blocks.AIR.defaultBlockState();
        if (y == MIN_Y) return Blocks.BEDROCK.defaultBlockState();
        if (y == GROUND_Y) return Blocks.GRASS_BLOCK.defaultBlockState();
        return (y >= GROUND_Y - 3 ? Blocks.DIRT : Blocks.STONE).defaultBlockState();
    }
    /**
     * The flags are ignored and an unchanged state still returns true; Minecraft returns false
     * when nothing changes and sends updates by the flags.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (pos.getY() < MIN_Y || pos.getY() >= MAX_Y) return false;
        blocks.put(pos.immutable(), state);
        return true;
    }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }
    public boolean removeBlock(BlockPos pos, boolean moved) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }
    @Override public int getMinBuildHeight() { return MIN_Y; }
    @Override public int getMaxBuildHeight() { return MAX_Y; }
    /**
     * The heightmap type is ignored; any non-air block counts, fluids included.
     */
    public int getHeight(Heightmap.Types type, int x, int z) {
        int top = GROUND_Y;
        for (BlockPos p : blocks.keySet()) if (p.getX() == x && p.getZ() == z) top = Math.max(top, p.getY());
        for (int y = top; y >= MIN_Y; y--) if (!getBlockState(new BlockPos(x, y, z)).isAir()) return y + 1;
        return MIN_Y;
    }
    /**
     * All positions and chunks count as loaded here.
     */
    public boolean isLoaded(BlockPos pos) { return true; }
    public boolean hasChunkAt(BlockPos pos) { return true; }
    public boolean hasChunk(int chunkX, int chunkZ) { return true; }
    public boolean hasChunksAt(BlockPos from, BlockPos to) { return true; }
    public boolean noCollision(Entity entity) { return noCollision(entity, entity.getBoundingBox()); }
    /**
     * Checks blocks only; Minecraft also checks colliding entities and the world border.
     */
    public boolean noCollision(Entity entity, AABB box) {
        for (BlockPos pos : blocksIn(box))
            if (!getBlockState(pos).getCollisionShape(this, pos).isEmpty() && new AABB(pos).intersects(box)) return false;
        return true;
    }
    public boolean containsAnyLiquid(AABB box) {
        for (BlockPos pos : blocksIn(box)) if (!getFluidState(pos).isEmpty()) return true;
        return false;
    }
    private static List<BlockPos> blocksIn(AABB box) {
        List<BlockPos> out = new ArrayList<>();
        int x0 = (int) Math.floor(box.minX), y0 = (int) Math.floor(box.minY), z0 = (int) Math.floor(box.minZ);
        int x1 = (int) Math.floor(box.maxX), y1 = (int) Math.floor(box.maxY), z1 = (int) Math.floor(box.maxZ);
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) out.add(new BlockPos(x, y, z));
        return out;
    }

    // ---- biome, sound
    public Holder<Biome> getBiome(BlockPos pos) { return biome; }
    /** Host-internal: the one biome of this level. */
    public void setBiome(ResourceKey<Biome> key) { biome = Biome.holder(key); }
    /**
     * Plays nothing in this stub.
     */
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
}
