/*
 * Runs scripted special attacks for supported bosses, driven by tick every fifth game tick. All
 * state lives in the mob's persistent NBT under the eclipse_mech_ prefix. The first tick with a
 * player nearby scales health. Phase rises trigger announcements and speed boosts. Each cast
 * snapshots origin, target and impact time so that renderWarning draws the telegraph and resolve
 * applies damage at impact. onDeath discards reinforcements tagged with the boss's UUID. Phase
 * thresholds, attack choice, cooldowns and hit tests come from EclipseBossMechanicRules.
 */
package fr.selralor.aod;

import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.phys.AABB;

public final class EclipseBossMechanics {
	private static final String PREFIX = "eclipse_mech_";
	private static final String BOSS_SITE = "aod_eclipse_boss_site";
	private static final double SEARCH_RANGE = 34.0D;

	private EclipseBossMechanics() {
	}

	/**
	 * Mobs carrying an eclipse_owner UUID are excluded. A stored boss-site id takes precedence
	 * over the entity type path, and the type path is accepted only for EclipseImportedBoss
	 * instances. Either way the rules must recognise the id.
	 */
	public static boolean supported(Mob mob) {
		if (mob.getPersistentData().hasUUID("eclipse_owner"))
			return false;

		if (mob.getPersistentData().contains(BOSS_SITE))
			return EclipseBossMechanicRules.boss(mob.getPersistentData().getString(BOSS_SITE)) != null;

		return mob instanceof EclipseImportedBoss
				&& EclipseBossMechanicRules.boss(
						BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).getPath()) != null;
	}

	/**
	 * Uses the same precedence as supported, site tag first and registry path second, but without
	 * the EclipseImportedBoss check, so tick calls supported before this.
	 */
	private static EclipseBossMechanicRules.Boss kind(Mob mob) {
		CompoundTag tag = mob.getPersistentData();

		String id = tag.contains(BOSS_SITE)
				? tag.getString(BOSS_SITE)
				: BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).getPath();

		return EclipseBossMechanicRules.boss(id);
	}

	/**
	 * Compares squared distances to avoid a square root, so a range of 34 is tested against 1156.
	 */
	private static List<ServerPlayer> combatants(ServerLevel level, Mob boss, double range) {
		return level.players().stream()
			.filter(p -> p.isAlive()
				&& !p.isSpectator()
				&& !p.isCreative()
				&& p.distanceToSqr(boss) < range * range)
			.toList();
	}

	public static void tick(ServerLevel level, Mob boss) {
		// Only every fifth tick does any work, which also sets the granularity of every timer
		// below.
		if (!boss.isAlive() || boss.isNoAi() || !supported(boss) || boss.tickCount % 5 != 0)
			return;

		EclipseBossMechanicRules.Boss kind = kind(boss);

		if (kind == null)
			return;

		CompoundTag data = boss.getPersistentData();
		long now = level.getGameTime();

		boolean fresh = !data.getBoolean(PREFIX + "initialized");

		// Initialization waits until a combatant is in range, so the health scaling in initialize
		// counts players who are actually present.
		if (fresh) {
			if (combatants(level, boss, SEARCH_RANGE).isEmpty())
				return;

			initialize(level, boss, kind, now);
		}

		// Runs every tick but is guarded by balance_version, so the doubling is applied once per
		// mob, after initialize on the first tick.
		applyBalance(boss, data, fresh);

		int phase = EclipseBossMechanicRules.phase(
			data.getInt(PREFIX + "phase"), boss.getHealth() / Math.max(1, boss.getMaxHealth()));

		int old = data.getInt(PREFIX + "phase");

		if (old != phase) {
			data.putInt(PREFIX + "phase", phase);

			// A stored phase of 0 means nothing was recorded yet, so only a real rise from phase 1
			// or 2 triggers onPhase.
			if (phase > old && old > 0)
				onPhase(level, boss, kind, phase);
		}

		long impact = data.getLong(PREFIX + "impact");

		// While an attack is pending no new cast may start, which is why this branch always
		// returns.
		if (impact > 0) {
			if (now >= impact) {
				// Damage lands only if a check falls within ten ticks after impact. With five-tick
				// checks, one normally does. A boss unloaded past that window drops the attack
				// without effect.
				if (now <= impact + 10)
					resolve(level, boss, kind, data);

				data.remove(PREFIX + "impact");
			} else if (now >= impact - 65) {
				renderWarning(level, boss, kind, data);
			}

			return;
		}

		if (now < data.getLong(PREFIX + "next"))
			return;

		List<ServerPlayer> nearby = combatants(level, boss, SEARCH_RANGE);

		if (nearby.isEmpty())
			return;

		ServerPlayer target = EclipseBossBrain.specialTarget(level, boss, SEARCH_RANGE);

		if (target == null || !boss.hasLineOfSight(target))
			return;

		// The cast counter feeds select, presumably to rotate attacks. The stored index into
		// attacks(kind) is how renderWarning and resolve recover the attack later.
		int casts = data.getInt(PREFIX + "casts");

		EclipseBossMechanicRules.Attack attack =
				EclipseBossMechanicRules.select(kind, phase, casts);

		data.putInt(PREFIX + "casts", casts + 1);
		data.putInt(PREFIX + "attack", EclipseBossMechanicRules.attacks(kind).indexOf(attack));
		// Origin and target are frozen at cast time, so the warned area does not follow the boss
		// or the player.
		data.putDouble(PREFIX + "from_x", boss.getX());
		data.putDouble(PREFIX + "from_y", boss.getY());
		data.putDouble(PREFIX + "from_z", boss.getZ());
		data.putDouble(PREFIX + "target_x", target.getX());
		data.putDouble(PREFIX + "target_y", target.getY());
		data.putDouble(PREFIX + "target_z", target.getZ());
		data.putLong(PREFIX + "start", now);
		data.putString(PREFIX + "kind", kind.name());
		data.putLong(PREFIX + "impact", now + attack.warningTicks());

		if (boss instanceof EclipseImportedBoss imported)
			imported.syncCast(data);

		data.putLong(
			PREFIX + "next",
			now + EclipseBossMechanicRules.cooldown(phase));

		for (ServerPlayer player : nearby) {
			player.displayClientMessage(
				Component.literal(
					"[Eclipse] " + boss.getName().getString()
						+ " prépare : " + attack.name() + " !"),
				true);
		}

		// Draws the first telegraph immediately, without waiting for the next five-tick check.
		renderWarning(level, boss, kind, data);
	}

	/**
	 * Doubles the base max health and raises base attack damage by 25%, keeping the current health
	 * fraction capped at 1. For example, 300 of 600 health becomes 600 of 1200.
	 */
	private static void applyBalance(Mob boss, CompoundTag data, boolean fresh) {
		if (data.getInt(PREFIX + "balance_version") >= 1)
			return;

		AttributeInstance health = boss.getAttribute(Attributes.MAX_HEALTH);

		if (health != null) {
			double oldMax = fresh ? boss.getMaxHealth() : health.getValue();
			double ratio = Math.min(1.0D, boss.getHealth() / Math.max(1.0D, oldMax));

			health.setBaseValue(health.getBaseValue() * 2.0D);
			boss.setHealth((float)(boss.getMaxHealth() * ratio));
		}

		AttributeInstance damage = boss.getAttribute(Attributes.ATTACK_DAMAGE);

		if (damage != null)
			damage.setBaseValue(damage.getBaseValue() * 1.25D);

		data.putInt(PREFIX + "balance_version", 1);
	}

	/**
	 * Marks the boss initialized and delays the first cast by 70 ticks. It sets health per kind,
	 * scaled 30% per extra player within 36 blocks and capped at three players. For JUGE with
	 * three players: 1100 × 1.6 = 1760, then applyBalance doubles that to 3520. Movement speed is
	 * recorded so that phase boosts scale from the original value.
	 */
	private static void initialize(
		ServerLevel level,
		Mob boss,
		EclipseBossMechanicRules.Boss kind,
		long now
	) {
		CompoundTag data = boss.getPersistentData();

		data.putBoolean(PREFIX + "initialized", true);
		data.putLong(PREFIX + "next", now + 70);
		data.putInt(PREFIX + "casts", 0);
		data.putInt(PREFIX + "phase", 1);

		AttributeInstance health = boss.getAttribute(Attributes.MAX_HEALTH);

		if (health != null) {
			float base = switch (kind) {
				case CAPITAINE -> 550F;
				case PRIEUR -> 700F;
				case DECHU -> 900F;
				case JUGE -> 1100F;
				case DRAGON_FEU -> 1000F;
				case DRAGON_ECLIPSE -> 1600F;
				case MIND_FLAYER -> 1000F;
				case CAVE -> 850F;
				case AERGIA -> 1200F;
				case DEMONIC -> 1400F;
			};

			int teammates = Math.max(1,
				Math.min(3,
					combatants(level, boss, 36.0D).size()));

			double scaled = base * (1.0D + (teammates - 1) * 0.30D);
			double ratio = boss.getHealth() / Math.max(1.0F, boss.getMaxHealth());

			health.setBaseValue(scaled);
			// Keeps the previous health fraction, with a floor of 1 so that rescaling never kills
			// the boss.
			boss.setHealth((float) Math.max(1.0D, scaled * ratio));
		}

		AttributeInstance speed = boss.getAttribute(Attributes.MOVEMENT_SPEED);

		if (speed != null)
			data.putDouble(PREFIX + "speed_base", speed.getBaseValue());
	}

	/**
	 * Announces the phase to players within 44 blocks and bursts particles. It sets speed to 1.09×
	 * (phase 2) or 1.18× (later phases) of the recorded base, so repeated phases do not compound.
	 * PRIEUR and DECHU summon reinforcements, and JUGE heals min(40, 3% of max) on entering phase
	 * 3.
	 */
	private static void onPhase(
		ServerLevel level,
		Mob boss,
		EclipseBossMechanicRules.Boss kind,
		int phase
	) {
		for (ServerPlayer p : combatants(level, boss, 44.0D)) {
			p.sendSystemMessage(Component.literal(
				"[Eclipse] " + boss.getName().getString()
					+ " passe en PHASE " + phase + " !"));
		}

		level.sendParticles(
			particles(kind),
			boss.getX(),
			boss.getY() + 1.3D,
			boss.getZ(),
			35,
			1.4D,
			1.3D,
			1.4D,
			0.05D);

		AttributeInstance speed = boss.getAttribute(Attributes.MOVEMENT_SPEED);
		CompoundTag data = boss.getPersistentData();

		if (speed != null && data.contains(PREFIX + "speed_base")) {
			speed.setBaseValue(
					data.getDouble(PREFIX + "speed_base")
							* (phase == 2 ? 1.09D : 1.18D));
		}

		if (kind == EclipseBossMechanicRules.Boss.PRIEUR
				|| kind == EclipseBossMechanicRules.Boss.DECHU)
			spawnReinforcement(level, boss, phase);

		if (kind == EclipseBossMechanicRules.Boss.JUGE && phase == 3)
			boss.heal(Math.min(40.0F, boss.getMaxHealth() * 0.03F));
	}

	/**
	 * Phase 2 summons one wither skeleton and later phases summon two. They are placed 2.6 blocks
	 * to either side and 2.2 blocks forward in phase 3, backward otherwise. A spot with a
	 * collision is skipped. The summoner tag is what onDeath matches on.
	 */
	private static void spawnReinforcement(
		ServerLevel level,
		Mob boss,
		int phase
	) {
		int count = phase == 2 ? 1 : 2;

		for (int i = 0; i < count; i++) {
			if (EntityType.WITHER_SKELETON.create(level) instanceof WitherSkeleton soldier) {
				double x = boss.getX() + (i == 0 ? 2.6D : -2.6D);
				double z = boss.getZ() + (phase == 3 ? 2.2D : -2.2D);

				soldier.moveTo(x, boss.getY(), z, boss.getYRot(), 0);

				if (level.noCollision(soldier)) {
					soldier.setCustomName(Component.literal("Ombre du gardien"));
					soldier.getPersistentData().putUUID("eclipse_mech_summoner", boss.getUUID());
					soldier.getPersistentData().putLong("eclipse_mech_expires", level.getGameTime() + 2400);
					soldier.setPersistenceRequired();
					level.addFreshEntity(soldier);
				}
			}
		}
	}

	private static ParticleOptions particles(EclipseBossMechanicRules.Boss kind) {
		return switch (kind) {
			case CAPITAINE, CAVE -> ParticleTypes.CRIT;
			case PRIEUR, DECHU, DRAGON_ECLIPSE, MIND_FLAYER -> ParticleTypes.SOUL_FIRE_FLAME;
			case JUGE, AERGIA -> ParticleTypes.END_ROD;
			case DRAGON_FEU, DEMONIC -> ParticleTypes.FLAME;
		};
	}

	/**
	 * Emits one particle with no spread, slightly above the given height so it shows on the floor.
	 */
	private static void point(
		ServerLevel level,
		ParticleOptions particle,
		double x,
		double y,
		double z
	) {
		level.sendParticles(
			particle,
			x,
			y + 0.22D,
			z,
			1,
			0.0D,
			0.0D,
			0.0D,
			0.0D);
	}

	private static void ring(
		ServerLevel level,
		ParticleOptions particle,
		double x,
		double y,
		double z,
		double radius
	) {
		// Uses five points per block of radius, clamped to 18..44. A radius of 6 gives 30 points,
		// and a radius of 2 gives the minimum of 18.
		int count = Math.max(18, Math.min(44,
				(int)(radius * 5.0D)));

		for (int i = 0; i < count; i++) {
			double a = (Math.PI * 2.0D) * i / count;

			point(
				level,
				particle,
				x + radius * Math.cos(a),
				y,
				z + radius * Math.sin(a));
		}
	}

	private static void renderWarning(
		ServerLevel level,
		Mob boss,
		EclipseBossMechanicRules.Boss kind,
		CompoundTag data
	) {
		List<EclipseBossMechanicRules.Attack> all =
				EclipseBossMechanicRules.attacks(kind);
		int index = data.getInt(PREFIX + "attack");

		// An attack index outside the list clears the pending impact, cancelling the cast.
		if (index < 0 || index >= all.size()) {
			data.remove(PREFIX + "impact");
			return;
		}

		EclipseBossMechanicRules.Attack attack = all.get(index);

		ParticleOptions particle = particles(kind);

		double x = data.getDouble(PREFIX + "from_x");
		double y = data.getDouble(PREFIX + "from_y");
		double z = data.getDouble(PREFIX + "from_z");
		double tx = data.getDouble(PREFIX + "target_x");
		double ty = data.getDouble(PREFIX + "target_y");
		double tz = data.getDouble(PREFIX + "target_z");

		// CIRCLE is drawn at the target, RING as outer and inner circles around the origin, and
		// CROSS as four diagonal arms from the origin. Other shapes draw two edges along the
		// origin-to-target direction.
		if (attack.shape() == EclipseBossMechanicRules.Shape.CIRCLE) {
			ring(level, particle, tx, ty, tz, attack.range());
		} else if (attack.shape() == EclipseBossMechanicRules.Shape.RING) {
			ring(level, particle, x, y, z, attack.range());
			ring(level, particle, x, y, z, attack.inner());
		} else if (attack.shape() == EclipseBossMechanicRules.Shape.CROSS) {
			for (int arm = 0; arm < 4; arm++) {
				// Each arm direction is a diagonal of unit length: (±1, ±1) / √2.
				double sx = (arm == 0 || arm == 2 ? 1 : -1)
						/ Math.sqrt(2.0D);

				double sz = (arm < 2 ? 1 : -1)
						/ Math.sqrt(2.0D);

				for (double d = 1.5D; d < attack.range(); d += 1.6D) {
					point(level, particle, x + d * sx, y, z + d * sz);
				}
			}
		} else {
			double dx = tx - x;
			double dz = tz - z;

			double length = Math.hypot(dx, dz);

			// When the target is almost on the origin, there is no direction, so +x is used.
			if (length < 0.01D) {
				dx = 1.0D;
				dz = 0.0D;
				length = 1.0D;
			}

			dx /= length;
			dz /= length;

			for (double d = 1.0D; d <= attack.range(); d += 1.2D) {
				// LINE keeps a constant half-width. Other shapes widen with distance, at least 1,
				// forming a cone.
				double width = attack.shape() == EclipseBossMechanicRules.Shape.LINE
						? attack.width()
						: Math.max(1.0D, d * attack.width());

				// (-dz, dx) is the unit perpendicular to the direction, so these two points sit on
				// opposite edges.
				point(
					level,
					particle,
					x + dx * d - dz * width,
					y,
					z + dz * d + dx * width);

				point(
					level,
					particle,
					x + dx * d + dz * width,
					y,
					z + dz * d - dx * width);
			}
		}
	}

	/**
	 * Recomputes the phase for bonus damage and pitch, and sets a 12-tick recovery stamp. Each
	 * combatant within 45 blocks is hit only if near the reference height, in the boss's line of
	 * sight and inside the rules' hit test.
	 */
	private static void resolve(
		ServerLevel level,
		Mob boss,
		EclipseBossMechanicRules.Boss kind,
		CompoundTag data
	) {
		List<EclipseBossMechanicRules.Attack> attacks =
				EclipseBossMechanicRules.attacks(kind);
		int index = data.getInt(PREFIX + "attack");

		if (index < 0 || index >= attacks.size())
			return;

		EclipseBossMechanicRules.Attack attack = attacks.get(index);

		int phase = EclipseBossMechanicRules.phase(
				data.getInt(PREFIX + "phase"),
				boss.getHealth() / Math.max(1, boss.getMaxHealth()));

		double bx = data.getDouble(PREFIX + "from_x");
		double bz = data.getDouble(PREFIX + "from_z");
		double tx = data.getDouble(PREFIX + "target_x");
		double tz = data.getDouble(PREFIX + "target_z");
		double floorY = data.getDouble(PREFIX + "target_y");

		boss.swing(InteractionHand.MAIN_HAND);

		data.putLong(PREFIX + "recovery", level.getGameTime() + 12);

		level.playSound(
			null,
			boss.blockPosition(),
			kind == EclipseBossMechanicRules.Boss.CAPITAINE
					|| kind == EclipseBossMechanicRules.Boss.CAVE
					? SoundEvents.IRON_GOLEM_ATTACK
					: SoundEvents.EVOKER_CAST_SPELL,
			SoundSource.HOSTILE,
			0.8F,
			phase == 3 ? 0.8F : 1.1F);

		for (ServerPlayer player : combatants(level, boss, 45.0D)) {
			// Circles are judged against the target's floor height; all other shapes against the
			// boss's height at cast time.
			double referenceY = attack.shape() == EclipseBossMechanicRules.Shape.CIRCLE
					? floorY
					: data.getDouble(PREFIX + "from_y");

			if (Math.abs(player.getY() - referenceY) > 2.8D)
				continue;

			if (!boss.hasLineOfSight(player))
				continue;

			if (!EclipseBossMechanicRules.hit(
				attack,
				player.getX(),
				player.getZ(),
				bx,
				bz,
				tx,
				tz)) {
					continue;
			}

			// Adds 1 in phase 2 and 2 in phase 3, then multiplies by 1.25. A base of 8 in phase 3
			// gives (8 + 2) × 1.25 = 12.5.
			float damage = (attack.damage()
					+ (phase == 3 ? 2.0F : phase == 2 ? 1.0F : 0.0F)) * 1.25F;

			// Side effects apply only when the hurt call reports that damage was dealt. An
			// unrecognised effect string adds nothing.
			if (!player.hurt(boss.damageSources().mobAttack(boss), damage))
				continue;

			switch (attack.effect()) {
				case "fire" -> player.igniteForSeconds(3);

				case "wither" -> player.addEffect(
					new MobEffectInstance(
						MobEffects.WITHER, 60, 0));

				case "slow" -> player.addEffect(
					new MobEffectInstance(
						MobEffects.MOVEMENT_SLOWDOWN, 65, 1));

				case "weakness" -> player.addEffect(
					new MobEffectInstance(
						MobEffects.WEAKNESS, 80, 0));

				case "pull" -> impulse(player, bx, bz, true);

				case "push" -> impulse(player, bx, bz, false);
			}
		}

		level.sendParticles(
			particles(kind),
			tx,
			floorY + 1.0D,
			tz,
			28,
			Math.min(attack.range(), 5.0D),
			0.7D,
			Math.min(attack.range(), 5.0D),
			0.04D);
	}

	/**
	 * Pushes horizontally along the line from the cast origin: outward at 0.65, or inward at 0.45
	 * when pulling, with 0.18 lift. The 0.5 floor on length keeps a player at the origin from
	 * being flung.
	 */
	private static void impulse(
		ServerPlayer player,
		double x,
		double z,
		boolean pull
	) {
		double dx = player.getX() - x;
		double dz = player.getZ() - z;

		double length = Math.max(0.5D, Math.hypot(dx, dz));
		double force = pull ? -0.45D : 0.65D;

		player.push(
			force * dx / length,
			0.18D,
			force * dz / length);

		// Flags the velocity change so the server sends it to the player's client.
		player.hurtMarked = true;
	}

	/**
	 * Only reinforcements inside a box 48 blocks around the boss's block position are found.
	 * Tagged ones farther away are left alone.
	 */
	public static void onDeath(ServerLevel level, Mob boss) {
		for (Mob soldier : level.getEntitiesOfClass(
				Mob.class,
				new AABB(boss.blockPosition()).inflate(48.0D))) {
			if (soldier.getPersistentData().hasUUID("eclipse_mech_summoner")
				&& soldier.getPersistentData()
					 .getUUID("eclipse_mech_summoner")
					 .equals(boss.getUUID())) {
				soldier.discard();
			}
		}
	}
}
