// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    protected FoodData foodData = new FoodData();
    public final InventoryMenu inventoryMenu = new InventoryMenu(this);
    public int experienceLevel, totalExperience;
    public float experienceProgress;
    private boolean sprinting;

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.getId());
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0f);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1).add(Attributes.MOVEMENT_SPEED, 0.1).add(Attributes.ATTACK_SPEED);
    }

    public GameProfile getGameProfile() { return gameProfile; }
    @Override public Component getName() { return Component.literal(gameProfile.getName()); }
    public Inventory getInventory() { return inventory; }
    public FoodData getFoodData() { return foodData; }
    /**
     * Both this and isSpectator always return false in this stub. In vanilla, both report the
     * player's current game mode.
     */
    public boolean isCreative() { return false; }
    @Override public boolean isSpectator() { return false; }
    @Override public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public void displayClientMessage(Component message, boolean actionBar) {}

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot.getType()) {
            case HAND -> slot == EquipmentSlot.MAINHAND ? inventory.items.get(inventory.selected) : inventory.offhand.get(0);
            case HUMANOID_ARMOR -> inventory.armor.get(slot.getIndex());
            default -> super.getItemBySlot(slot);
        };
    }
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot.getType()) {
            case HAND -> (slot == EquipmentSlot.MAINHAND ? inventory.items : inventory.offhand).set(slot == EquipmentSlot.MAINHAND ? inventory.selected : 0, stack);
            case HUMANOID_ARMOR -> inventory.armor.set(slot.getIndex(), stack);
            default -> super.setItemSlot(slot, stack);
        }
    }

    public boolean addItem(ItemStack stack) { return inventory.add(stack); }
    /** Spawns the stack as an ItemEntity at the player's eyes, added to the level. */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
        // The throwRandomly flag is ignored here, and the entity gets no pickup delay or throw
        // velocity. In vanilla, drop sets a pickup delay and gives the item a throw motion.
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getEyePosition().y - 0.3, getZ(), stack.copy());
        level().addFreshEntity(item);
        return item;
    }

    public int getXpNeededForNextLevel() {
        return experienceLevel >= 30 ? 112 + (experienceLevel - 30) * 9 : experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }
    public void giveExperiencePoints(int points) {
        experienceProgress += (float) points / getXpNeededForNextLevel();
        totalExperience = Math.max(0, totalExperience + points);
        while (experienceProgress >= 1) {
            experienceProgress = (experienceProgress - 1f) * getXpNeededForNextLevel();
            experienceLevel++;
            experienceProgress /= getXpNeededForNextLevel();
        }
        // Negative progress is simply clamped to 0 here. Vanilla instead takes away levels while
        // progress stays below 0.
        if (experienceProgress < 0) experienceProgress = 0;
    }
    @Override protected int getExperienceReward() { return Math.min(experienceLevel * 7, 100); }

    /**
     * Saves and loads only the experience fields here. Vanilla also saves the inventory, food
     * data, score and more.
     */
    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("XpLevel", experienceLevel);
        tag.putInt("XpTotal", totalExperience);
        tag.putFloat("XpP", experienceProgress);
    }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        experienceLevel = tag.getInt("XpLevel");
        totalExperience = tag.getInt("XpTotal");
        experienceProgress = tag.getFloat("XpP");
    }
}
