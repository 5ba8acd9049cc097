/*
 * Server-side helpers for Eclipse combat. The enemy and ally predicates decide which living
 * entities the area queries, the ray target picker and damage affect. Summons are recognised by an
 * eclipse_owner UUID in persistent data. damage raises the internalDamage flag around each hurt
 * call and applies the overload multiplier. Particle helpers send server particles at points or
 * along a line. safe searches a small grid around a point for a spot where the entity fits, and
 * teleport uses it, moving the player only when such a spot exists.
 */
package fr.selralor.aod;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/// Targeting, damage, particle and safe teleport helpers for Eclipse combat.
public final class EclipseCombatWorld {
	/**
	 * True only while damage is calling hurt; the previous value is saved and restored, so a
	 * nested call leaves the outer value in place.
	 */
	public static boolean internalDamage;
	private EclipseCombatWorld() {
	}

	public static boolean summon(final Entity entity) {
		return entity.getPersistentData().hasUUID("eclipse_owner");
	}

	public static boolean owned(final Entity entity, final ServerPlayer owner) {
		return summon(entity) && entity.getPersistentData().getUUID("eclipse_owner")
				.equals(owner.getUUID());
	}

	/**
	 * An enemy is a living non-player that is not the owner, not a summon, not on the owner's team
	 * and not tamed. It must also be a monster or a mob currently targeting some player; && binds
	 * tighter than ||, so the Mob test is one alternative.
	 */
	public static boolean enemy(final ServerPlayer owner, final LivingEntity target) {
		return target.isAlive() && target != owner && !(target instanceof Player)
				&& !summon(target) && !target.isAlliedTo(owner)
				&& !(target instanceof TamableAnimal tame && tame.isTame())
				&& (target instanceof Enemy || target instanceof Mob mob
				&& mob.getTarget() instanceof Player);
	}
	public static boolean ally(final ServerPlayer owner, final LivingEntity target) {
		// Every living player counts, the owner included, as do the owner's summons and pets.
		return target.isAlive() && (target instanceof Player || owned(target, owner)
				|| target instanceof TamableAnimal tame && owner.getUUID()
				.equals(tame.getOwnerUUID()));
	}
	public static boolean boss(final LivingEntity entity) {
		// A maximum health of 150 or more counts as a boss, as do the dragon and the wither.
		return entity.getMaxHealth() >= 150 || entity instanceof EnderDragon
				|| entity instanceof WitherBoss;
	}

	public static List<LivingEntity> enemies(final ServerPlayer owner, final Vec3 center,
			final double radius) {
		// The cube query is cut down to a sphere: with radius 4, a corner at offset (4,4,4) is
		// about 6.9 away and is dropped.
		return owner.serverLevel().getEntitiesOfClass(LivingEntity.class,
				new AABB(center, center).inflate(radius),
				entity -> enemy(owner, entity) && entity.distanceToSqr(center) <= radius * radius);
	}
	public static List<LivingEntity> allies(final ServerPlayer owner, final double radius) {
		// There is no distance filter here, so the area is the inflated box around the owner.
		return owner.serverLevel().getEntitiesOfClass(LivingEntity.class,
				owner.getBoundingBox().inflate(radius), entity -> ally(owner, entity));
	}

	/**
	 * Casts a look ray of the given length. A non-piercing ray ends at the first colliding block;
	 * a piercing ray keeps its full length but rejects targets behind more than three solid
	 * blocks. Hit boxes grow by 0.35, and the target whose hit point is nearest the eye is
	 * returned, or null if none is hit.
	 */
	public static LivingEntity target(final ServerPlayer owner, final double range,
			final boolean piercing) {
		final Vec3 eye = owner.getEyePosition();
		var end = eye.add(owner.getLookAngle().scale(range));
		if (!piercing) end = owner.level().clip(new ClipContext(eye, end,
				ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, owner)).getLocation();
		LivingEntity best = null;
		double bestDistanceSq = Double.MAX_VALUE;
		for (final LivingEntity candidate : owner.serverLevel().getEntitiesOfClass(
				LivingEntity.class, new AABB(eye, end).inflate(1), entity -> enemy(owner, entity))) {
			final var hit = candidate.getBoundingBox().inflate(0.35).clip(eye, end);
			if (hit.isPresent() && eye.distanceToSqr(hit.get()) < bestDistanceSq
					&& (!piercing || solidBlocks(owner.serverLevel(), eye, hit.get()) <= 3)) {
				best = candidate;
				bestDistanceSq = eye.distanceToSqr(hit.get());
			}
		}
		return best;
	}
	
	/**
	 * Samples the segment four times per block and counts distinct blocks that have a collision
	 * shape; a distance of 2.5 gives 10 steps and 11 samples. Counting stops once it passes 3, and
	 * an unloaded chunk returns 4, so the target check fails.
	 */
	private static int solidBlocks(final ServerLevel level, final Vec3 start, final Vec3 end) {
		final Set<BlockPos> blocked = new HashSet<>();
		final int steps = Math.max(1, (int) Math.ceil(start.distanceTo(end) * 4D));
		for (int index = 0; index <= steps; index++) {
			final BlockPos pos = BlockPos.containing(start.lerp(end, index / (double) steps));
			if (!level.hasChunkAt(pos)) return 4;
			if (!level.getBlockState(pos).getCollisionShape(level, pos).isEmpty())
				blocked.add(pos);
			if (blocked.size() > 3) return blocked.size();
		}
		return blocked.size();
	}
	
	public static Vec3 aim(final ServerPlayer owner, final double range) {
		final Vec3 eye = owner.getEyePosition();
		// Returns the first block hit along the look ray, or the ray end, raised by 0.2.
		return owner.level().clip(new ClipContext(eye, eye.add(owner.getLookAngle().scale(range)),
				ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, owner)).getLocation()
				.add(0, 0.2, 0);
	}

	public static void effect(final LivingEntity target, final Holder<MobEffect> effect,
			final int ticks, final int amplifier) {
		// The effect is non-ambient and shows particles.
		target.addEffect(new MobEffectInstance(effect, ticks, amplifier, false, true));
	}

	public static void damage(final ServerPlayer owner, final LivingEntity target,
			final float amount) {
		if (enemy(owner, target)) {
			final var previous = internalDamage;
			internalDamage = true;
			try {
				// Overload scales damage by 1.5, so 10 becomes 15; entities that are not enemies
				// take no damage.
				final float multiplier = EclipseCombat.effectActive(owner, "overload") ? 1.5F : 1;
				target.hurt(owner.damageSources().indirectMagic(owner, owner), amount * multiplier);
			}
			finally { internalDamage = previous; }
		}
	}
	
	public static void particles(final ServerPlayer owner, final ParticleOptions particle,
			final Vec3 center, final int amount, final double spread) {
		// Particles are raised 0.4, spread horizontally by spread and vertically by 0.5, with
		// speed 0.02.
		owner.serverLevel().sendParticles(particle, center.x, center.y + 0.4, center.z, amount,
				spread, 0.5, spread, 0.02);
	}

	public static void beam(final ServerPlayer owner, final ParticleOptions particle,
			final Vec3 from, final Vec3 to) {
		// The beam uses two steps per block, capped at 64: 10 blocks give 21 particles and 40
		// blocks give 65.
		final int steps = Math.min(64, Math.max(1, (int) (from.distanceTo(to) * 2)));
		for (int index = 0; index <= steps; index++) {
			final var point = from.lerp(to, index / (double) steps);
			owner.serverLevel().sendParticles(particle, point.x, point.y, point.z, 1, 0, 0, 0, 0);
		}
	}

	public static Vec3 safe(final Entity entity, final ServerLevel level, final Vec3 preferred) {
		// Tries the preferred height first, then one above, one below and two above,
		// each with small horizontal offsets around the preferred point.
		for (final int heightOffset : new int[]{0, 1, -1, 2}) for (final var offset : new int[][]{
					{0, 0}, {1, 0}, {-1, 0}, {0, 1}, {0, -1}, {2, 0}, {-2, 0}}) {
			final var candidate = new Vec3(preferred.x + offset[0],
					Math.floor(preferred.y) + heightOffset, preferred.z + offset[1]);
			final BlockPos pos = BlockPos.containing(candidate);
			// A candidate needs a loaded chunk inside the world border, no fluid at its block or
			// the one above, and room for the entity's moved bounding box.
			if (level.hasChunkAt(pos) && level.getWorldBorder().isWithinBounds(pos)
					&& level.getFluidState(pos).isEmpty() && level.getFluidState(pos.above()).isEmpty()
					// Needs clear space plus a block with a collision shape underneath.
					&& !level.getBlockState(pos.below()).getCollisionShape(level, pos.below()).isEmpty()
					&& level.noCollision(entity, entity.getBoundingBox().move(candidate.subtract(entity.position()))))
				return candidate;
		}
		return null;
	}

	public static boolean teleport(final ServerPlayer player, final Vec3 preferred) {
		final Vec3 safe = safe(player, player.serverLevel(), preferred);
		if (safe == null) return false;
		player.connection.teleport(safe.x, safe.y, safe.z, player.getYRot(), player.getXRot());
		// Resetting the fall distance keeps height built up before the teleport from counting as a
		// fall.
		player.fallDistance = 0;
		return true;
	}
}
