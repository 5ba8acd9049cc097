// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    private UUID ownerUUID;
    private boolean tame, orderedToSit;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    public boolean isTame() { return tame; }
    /**
     * The second argument is ignored in this stub; vanilla applies taming side effects when it is
     * true, such as a wolf's raised max health.
     */
    public void setTame(boolean tame, boolean applyTameSideEffects) { this.tame = tame; }
    public UUID getOwnerUUID() { return ownerUUID; }
    public void setOwnerUUID(UUID uuid) { ownerUUID = uuid; }
    public void tame(Player player) { setTame(true, true); setOwnerUUID(player.getUUID()); }
    public LivingEntity getOwner() {
        if (ownerUUID == null || !(level() instanceof ServerLevel sl)) return null;
        return sl.getEntity(ownerUUID) instanceof LivingEntity owner ? owner : null;
    }
    public boolean isOwnedBy(LivingEntity entity) { return entity != null && entity.getUUID().equals(ownerUUID); }
    public boolean isOrderedToSit() { return orderedToSit; }
    public void setOrderedToSit(boolean sit) { orderedToSit = sit; }
    @Override public boolean isAlliedTo(Entity other) {
        if (tame && other instanceof LivingEntity l && (isOwnedBy(l) || other instanceof TamableAnimal t && t.isTame() && ownerUUID != null && ownerUUID.equals(t.getOwnerUUID()))) return true;
        return super.isAlliedTo(other);
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (ownerUUID != null) tag.putUUID("Owner", ownerUUID);
        tag.putBoolean("Sitting", orderedToSit);
    }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.hasUUID("Owner")) { ownerUUID = tag.getUUID("Owner"); tame = true; }
        orderedToSit = tag.getBoolean("Sitting");
    }
}
