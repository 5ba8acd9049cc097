// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.entity;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    protected final RandomSource random = RandomSource.create();
    private UUID uuid = UUID.randomUUID();
    public int tickCount;
    public double xOld, yOld, zOld;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    protected boolean onGround;
    public boolean hurtMarked;
    public float fallDistance;
    private int remainingFireTicks;
    private boolean glowingTag, noGravity;
    private boolean removed;
    private final Set<String> tags = new LinkedHashSet<>();
    private Component customName;
    private boolean customNameVisible;
    private CompoundTag persistentData = new CompoundTag();
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public RandomSource getRandom() { return random; }
    public MinecraftServer getServer() { return level instanceof ServerLevel sl ? sl.getServer() : null; }
    /**
     * Minecraft returns the level's shared DamageSources; here a new one is made on each call.
     */
    public DamageSources damageSources() { return new DamageSources(); }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }

    /** Host-facing: counts the tick, then moves by the delta with a plain gravity/landing model on the level's solid blocks. */
    public void tick() {
        tickCount++;
        xOld = getX(); yOld = getY(); zOld = getZ();
        Vec3 d = deltaMovement;
        // Minecraft's base Entity tick moves nothing. Here every entity falls with a gravity of
        // 0.08 and slows by 0.91/0.98 per tick. Only the block at the landing point is tested,
        // with no walls or bounding box.
        if (!onGround && !noGravity && level != null) d = d.add(0, -0.08, 0);
        if (d.lengthSqr() > 0) {
            double ny = getY() + d.y;
            if (d.y < 0 && solidAt(getX() + d.x, ny, getZ() + d.z) && Math.floor(ny) + 1 <= getY()) {
                ny = Math.floor(ny) + 1; d = new Vec3(d.x, 0, d.z); fallDistance = 0;
            } else if (d.y < 0) fallDistance -= (float) d.y;
            setPos(getX() + d.x, ny, getZ() + d.z);
            d = d.multiply(0.91, 0.98, 0.91);
            deltaMovement = d.lengthSqr() < 1.0E-6 ? Vec3.ZERO : d;
        }
        onGround = solidAt(getX(), getY() - 0.05, getZ());
        // Fire only counts down, with no burn damage as Minecraft deals.
        if (remainingFireTicks > 0) remainingFireTicks--;
    }
    private boolean solidAt(double x, double y, double z) {
        return level != null && level.getBlockState(BlockPos.containing(x, y, z)).isSolid();
    }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }

    // position, rotation, motion
    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public int getBlockY() { return (int) Math.floor(position.y); }
    public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        xOld = x; yOld = y; zOld = z;
        this.yRot = yRot; this.xRot = xRot;
    }
    public void teleportTo(double x, double y, double z) { moveTo(x, y, z, yRot, xRot); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public void push(double x, double y, double z) { deltaMovement = deltaMovement.add(x, y, z); }
    public boolean onGround() { return onGround; }

    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }
    public AABB getBoundingBox() {
        double w = getBbWidth() / 2.0;
        return new AABB(getX() - w, getY(), getZ() - w, getX() + w, getY() + getBbHeight(), getZ() + w);
    }
    public Vec3 getEyePosition() { return new Vec3(getX(), getY() + getBbHeight() * 0.85, getZ()); }
    public Vec3 getLookAngle() {
        float pitch = xRot * ((float) Math.PI / 180f), yaw = -yRot * ((float) Math.PI / 180f);
        float cy = (float) Math.cos(yaw), sy = (float) Math.sin(yaw), cp = (float) Math.cos(pitch), sp = (float) Math.sin(pitch);
        return new Vec3(sy * cp, -sp, cy * cp);
    }
    public double distanceToSqr(double x, double y, double z) {
        double dx = getX() - x, dy = getY() - y, dz = getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double distanceToSqr(Vec3 v) { return distanceToSqr(v.x, v.y, v.z); }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.getX(), e.getY(), e.getZ()); }
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }
    /**
     * The range is fixed here at 128 blocks. Minecraft scales it by the bounding box size and a
     * view scale.
     */
    public boolean shouldRender(double x, double y, double z) { return distanceToSqr(x, y, z) < 64 * 64 * 4; }

    // state
    public void discard() { removed = true; }
    public void kill() { discard(); }
    public boolean isRemoved() { return removed; }
    public boolean isAlive() { return !removed; }
    public boolean hurt(DamageSource source, float amount) { return false; }
    public boolean isSpectator() { return false; }
    /**
     * Sprinting, riding and being ridden are always false in this stub, while Minecraft reads each
     * from entity state.
     */
    public boolean isSprinting() { return false; }
    public boolean isPassenger() { return false; }
    public boolean isVehicle() { return false; }
    /**
     * No entity is ever allied here; Minecraft compares scoreboard teams.
     */
    public boolean isAlliedTo(Entity other) { return false; }
    public void igniteForSeconds(float seconds) { remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20)); }
    public boolean isOnFire() { return remainingFireTicks > 0; }
    public void setGlowingTag(boolean glowing) { glowingTag = glowing; }
    public void sendSystemMessage(Component message) {}

    // names and tags
    public Set<String> getTags() { return tags; }
    public boolean addTag(String tag) { return tags.size() < 1024 && tags.add(tag); }
    public Component getCustomName() { return customName; }
    public boolean hasCustomName() { return customName != null; }
    public void setCustomName(Component name) { customName = name; }
    public boolean isCustomNameVisible() { return customNameVisible; }
    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }
    public Component getName() { return customName != null ? customName : type.getDescription(); }

    // persistent data and attachments
    public CompoundTag getPersistentData() { return persistentData; }
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        Object v = attachments.get(type);
        if (v == null) { v = type.createDefault(); attachments.put(type, v); }
        return (T) v;
    }
    public <T> T getData(Supplier<AttachmentType<T>> type) { return getData(type.get()); }
    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T value) { return (T) attachments.put(type, value); }
    public <T> T setData(Supplier<AttachmentType<T>> type, T value) { return setData(type.get(), value); }
    /** Host-internal: a respawn keeps only the attachments marked copyOnDeath; the others read their default again. */
    public void resetAttachmentsOnDeath() { attachments.keySet().removeIf(type -> !type.copyOnDeath()); }

    // save / load
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.put("Pos", doubles(getX(), getY(), getZ()));
        tag.put("Motion", doubles(deltaMovement.x, deltaMovement.y, deltaMovement.z));
        ListTag rot = new ListTag(); rot.add(FloatTag.valueOf(yRot)); rot.add(FloatTag.valueOf(xRot)); tag.put("Rotation", rot);
        tag.putInt("Fire", remainingFireTicks);
        tag.putUUID("UUID", uuid);
        // Saved as plain text, where Minecraft writes a serialized text component, so styling and
        // translation are lost and load rebuilds a literal.
        if (customName != null) tag.putString("CustomName", customName.getString());
        if (customNameVisible) tag.putBoolean("CustomNameVisible", true);
        if (glowingTag) tag.putBoolean("Glowing", true);
        if (noGravity) tag.putBoolean("NoGravity", true);
        if (!tags.isEmpty()) {
            ListTag list = new ListTag();
            for (String t : tags) list.add(StringTag.valueOf(t));
            tag.put("Tags", list);
        }
        if (!persistentData.isEmpty()) tag.put("NeoForgeData", persistentData.copy());
        CompoundTag att = new CompoundTag();
        for (Map.Entry<AttachmentType<?>, Object> e : attachments.entrySet()) {
            ResourceLocation id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(e.getKey());
            if (id == null) continue;
            Object v = e.getValue();
            // Any compound, string or integer value is saved. Minecraft saves attachments only
            // through each type's own serializer.
            if (v instanceof CompoundTag c) att.put(id.toString(), c.copy());
            else if (v instanceof String s) att.putString(id.toString(), s);
            else if (v instanceof Integer i) att.putInt(id.toString(), i);
        }
        if (!att.isEmpty()) tag.put("neoforge:attachments", att);
        addAdditionalSaveData(tag);
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load(CompoundTag tag) {
        if (tag.contains("Pos", Tag.TAG_LIST)) {
            ListTag p = tag.getList("Pos", Tag.TAG_DOUBLE);
            if (p.size() == 3) setPos(p.getDouble(0), p.getDouble(1), p.getDouble(2));
            xOld = getX(); yOld = getY(); zOld = getZ();
        }
        if (tag.contains("Motion", Tag.TAG_LIST)) {
            ListTag m = tag.getList("Motion", Tag.TAG_DOUBLE);
            if (m.size() == 3) setDeltaMovement(m.getDouble(0), m.getDouble(1), m.getDouble(2));
        }
        if (tag.contains("Rotation", Tag.TAG_LIST)) {
            ListTag r = tag.getList("Rotation", Tag.TAG_FLOAT);
            if (r.size() == 2) { yRot = (float) r.getDouble(0); xRot = (float) r.getDouble(1); }
        }
        remainingFireTicks = tag.getInt("Fire");
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        if (tag.contains("CustomName", Tag.TAG_STRING)) customName = Component.literal(tag.getString("CustomName"));
        customNameVisible = tag.getBoolean("CustomNameVisible");
        glowingTag = tag.getBoolean("Glowing");
        noGravity = tag.getBoolean("NoGravity");
        if (tag.contains("Tags", Tag.TAG_LIST)) {
            tags.clear();
            ListTag list = tag.getList("Tags", Tag.TAG_STRING);
            for (int i = 0; i < list.size(); i++) tags.add(list.getString(i));
        }
        if (tag.contains("NeoForgeData", Tag.TAG_COMPOUND)) persistentData = tag.getCompound("NeoForgeData").copy();
        if (tag.contains("neoforge:attachments", Tag.TAG_COMPOUND)) {
            CompoundTag att = tag.getCompound("neoforge:attachments");
            for (String key : att.getAllKeys()) {
                AttachmentType type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
                if (type == null) continue;
                Tag v = att.get(key);
                if (v instanceof CompoundTag c) attachments.put(type, c.copy());
                else if (v instanceof StringTag) attachments.put(type, att.getString(key));
                else if (v instanceof IntTag) attachments.put(type, att.getInt(key));
            }
        }
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {}
    protected void readAdditionalSaveData(CompoundTag tag) {}

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values) list.add(DoubleTag.valueOf(v));
        return list;
    }

    @Override public String toString() { return getClass().getSimpleName() + "['" + getName().getString() + "', " + getX() + ", " + getY() + ", " + getZ() + "]"; }
}
