// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Each call builds a fresh DamageSource from a plain name, where Minecraft returns sources backed
 * by registered damage types.
 */
public class DamageSources {
    public DamageSource generic() { return new DamageSource("generic", null, null); }
    public DamageSource genericKill() { return new DamageSource("genericKill", null, null); }
    public DamageSource magic() { return new DamageSource("magic", null, null); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob, mob); }
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player, player); }
    public DamageSource indirectMagic(Entity direct, Entity causing) { return new DamageSource("indirectMagic", direct, causing); }
    public DamageSource arrow(Entity arrow, Entity shooter) { return new DamageSource("arrow", arrow, shooter); }
}
