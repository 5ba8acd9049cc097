// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.*;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private float health;
    protected boolean dead;
    public int hurtTime, deathTime, swingTime;
    public boolean swinging;
    protected Player lastHurtByPlayer;
    private LivingEntity lastHurtByMob, lastHurtMob;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final EnumMap<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

    @SuppressWarnings("unchecked")
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.hasSupplier(type) ? DefaultAttributes.getSupplier(type) : createLivingAttributes().build());
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS).add(Attributes.SCALE);
    }

    @Override public void tick() {
        super.tick();
        if (hurtTime > 0) hurtTime--;
        if (swinging && ++swingTime >= 6) { swingTime = 0; swinging = false; }
        activeEffects.values().removeIf(e -> !e.tick());
        if (health > getMaxHealth()) health = getMaxHealth();
        if (dead) deathTime++;
    }

    // attributes and health
    public AttributeMap getAttributes() { return attributes; }
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public float getHealth() { return health; }
    public void setHealth(float value) { health = Math.max(0f, Math.min(getMaxHealth(), value)); }
    public float getMaxHealth() { return attributes.hasAttribute(Attributes.MAX_HEALTH) ? (float) getAttributeValue(Attributes.MAX_HEALTH) : 20f; }
    public void heal(float amount) { if (health > 0) setHealth(health + amount); }
    public boolean isDeadOrDying() { return health <= 0; }
    @Override public boolean isAlive() { return !isRemoved() && health > 0; }
    public float getScale() { return attributes.hasAttribute(Attributes.SCALE) ? (float) getAttributeValue(Attributes.SCALE) : 1f; }
    @Override public float getBbWidth() { return super.getBbWidth() * getScale(); }
    @Override public float getBbHeight() { return super.getBbHeight() * getScale(); }
    /** Host-internal: brings a dead player back (health to max, effects cleared). */
    public void revive() { dead = false; deathTime = 0; activeEffects.clear(); health = getMaxHealth(); }

    // damage pipeline
    @Override public boolean hurt(DamageSource source, float amount) {
        if (level() == null || level().isClientSide() || isRemoved() || dead || health <= 0) return false;
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled()) return false;
        amount = incoming.getAmount();
        if (amount <= 0) return false;
        Entity attacker = source.getEntity();
        if (attacker instanceof LivingEntity living) {
            lastHurtByMob = living;
            living.lastHurtMob = this;
            // Minecraft forgets the attacking player after 100 ticks; here the reference never
            // expires.
            if (living instanceof Player p) lastHurtByPlayer = p;
        }
        LivingDamageEvent.Pre pre = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount));
        // No armor, resistance, absorption or invulnerability window applies. Whatever the Pre
        // event leaves comes straight off health, unlike Minecraft.
        float damage = Math.max(0f, pre.getNewDamage());
        if (damage > 0) setHealth(health - damage);
        hurtTime = 10;
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, amount, damage));
        if (isDeadOrDying()) die(source);
        return true;
    }

    @Override public void kill() { hurt(damageSources().genericKill(), Float.MAX_VALUE); }

    public void die(DamageSource source) {
        if (dead || isRemoved()) return;
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        dead = true;
        List<ItemEntity> drops = new ArrayList<>();
        dropCustomDeathLoot(source, drops);
        LivingDropsEvent dropsEvent = NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, lastHurtByPlayer != null));
        if (!dropsEvent.isCanceled()) for (ItemEntity item : dropsEvent.getDrops()) level().addFreshEntity(item);
        Player killer = lastHurtByPlayer != null ? lastHurtByPlayer : source.getEntity() instanceof Player p ? p : null;
        LivingExperienceDropEvent xp = NeoForge.EVENT_BUS.post(new LivingExperienceDropEvent(this, killer, killer == null ? 0 : getExperienceReward()));
        // Points go straight to the killer, where Minecraft drops experience orbs at the body.
        if (!xp.isCanceled() && killer != null && xp.getDroppedExperience() > 0) killer.giveExperiencePoints(xp.getDroppedExperience());
        // Minecraft keeps the body until deathTime reaches 20 before removal; here non-players go
        // at once.
        if (!(this instanceof Player)) discard();
    }

    /** Fills the drops list (ItemEntities not yet in the level). */
    protected void dropCustomDeathLoot(DamageSource source, List<ItemEntity> drops) {}
    protected int getExperienceReward() { return 0; }
    protected ItemEntity spawnDrop(ItemStack stack) { return new ItemEntity(level(), getX(), getY(), getZ(), stack.copy()); }

    public LivingEntity getLastHurtMob() { return lastHurtMob; }
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public boolean canAttack(LivingEntity target) { return !(target instanceof Player p && (p.isCreative() || p.isSpectator())) && target.isAlive(); }
    /**
     * Only distance and level are checked; Minecraft also raycasts for blocking blocks.
     */
    public boolean hasLineOfSight(Entity other) { return other.level() == level() && distanceToSqr(other) <= 64 * 64; }
    public boolean isInvertedHealAndHarm() { return false; }
    public void knockback(double strength, double x, double z) {
        if (attributes.hasAttribute(Attributes.KNOCKBACK_RESISTANCE)) strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0) return;
        Vec3 d = getDeltaMovement(), push = new Vec3(x, 0, z).normalize().scale(strength);
        setDeltaMovement(d.x / 2 - push.x, onGround() ? Math.min(0.4, d.y / 2 + strength) : d.y, d.z / 2 - push.z);
    }
    public void swing(InteractionHand hand) { swinging = true; swingTime = 0; }
    public float getAttackAnim(float partialTick) { return swinging ? Math.min(1f, (swingTime + partialTick) / 6f) : 0f; }

    // effects
    public boolean addEffect(MobEffectInstance instance) {
        // No effect events are posted and no attribute modifiers are applied, unlike Minecraft.
        MobEffect key = instance.getEffect().value();
        MobEffectInstance old = activeEffects.get(key);
        if (old == null) { activeEffects.put(key, new MobEffectInstance(instance)); return true; }
        return old.update(instance);
    }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }
    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }
    public boolean removeEffect(Holder<MobEffect> effect) { return activeEffects.remove(effect.value()) != null; }

    // equipment
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack == null ? ItemStack.EMPTY : stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        // Active effects are not saved, as Minecraft's LivingEntity does. Attributes are written
        // as a compound of base values, not Minecraft's list.
        tag.putFloat("Health", health);
        CompoundTag bases = new CompoundTag();
        for (AttributeInstance a : attributes.getInstances()) {
            var key = a.getAttribute().unwrapKey();
            if (key.isPresent()) bases.putDouble(key.get().location().toString(), a.getBaseValue());
        }
        tag.put("attributes", bases);
    }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("attributes", 10)) {
            CompoundTag bases = tag.getCompound("attributes");
            for (AttributeInstance a : attributes.getInstances()) {
                var key = a.getAttribute().unwrapKey();
                if (key.isPresent() && bases.contains(key.get().location().toString())) a.setBaseValue(bases.getDouble(key.get().location().toString()));
            }
        }
        if (tag.contains("Health", 99)) setHealth(tag.getFloat("Health"));
    }
}
