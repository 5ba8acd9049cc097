// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSources() {}

    public DamageSource generic() { return new DamageSource("generic"); }
    public DamageSource magic() { return new DamageSource("magic"); }
    public DamageSource wither() { return new DamageSource("wither"); }
    public DamageSource onFire() { return new DamageSource("onFire"); }
    public DamageSource fall() { return new DamageSource("fall"); }
    public DamageSource genericKill() { return new DamageSource("genericKill"); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob); }
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player); }
    public DamageSource indirectMagic(Entity direct, Entity causing) { return new DamageSource("indirectMagic", direct, causing); }
    public DamageSource arrow(Entity arrow, Entity shooter) { return new DamageSource("arrow", arrow, shooter); }
    public DamageSource thrown(Entity projectile, Entity thrower) { return new DamageSource("thrown", projectile, thrower); }
}
