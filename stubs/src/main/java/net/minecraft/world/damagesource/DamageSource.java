// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Entity directEntity, causingEntity;

    public DamageSource(String msgId, Entity directEntity, Entity causingEntity) {
        this.msgId = msgId; this.directEntity = directEntity; this.causingEntity = causingEntity;
    }
    /** The entity that caused the damage (the shooter for a projectile). */
    public Entity getEntity() { return causingEntity; }
    /** The entity that dealt it directly (the projectile itself). */
    public Entity getDirectEntity() { return directEntity; }
    public String getMsgId() { return msgId; }
}
