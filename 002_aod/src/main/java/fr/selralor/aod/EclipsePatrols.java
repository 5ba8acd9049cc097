/*
 * Spawns named patrol mobs around a structure site. spawn places the count given by
 * EclipsePatrolRules at random free spots near a center, and spawnAt places one mob per anchor at
 * a fixed floor height. Both build each mob with make, which chooses the entity type, name and
 * elite stats from the site string and the mob's index.
 */
package fr.selralor.aod;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EclipsePatrols {
	private EclipsePatrols() {
	}

	/**
	 * A scout gets up to 12 random columns, each 7 blocks or less from the center on both axes,
	 * and each column is scanned from 3 below to 3 above. A spot needs a solid block below and two
	 * air blocks. A scout that finds no spot is dropped, so fewer than count mobs may appear.
	 */
	public static void spawn(ServerLevel level, BlockPos center, String site) {
		int count = EclipsePatrolRules.patrolSize(site);
		for (int i = 0; i < count; i++) {
			Mob scout = make(level, site, i, center);
			if (scout == null) continue;
			boolean placed = false;
			for (int a = 0; a < 12 && !placed; a++) {
				int dx = level.random.nextInt(15) - 7, dz = level.random.nextInt(15) - 7;
				BlockPos base = center.offset(dx, 0, dz);
				for (int dy = -3; dy <= 3; dy++) {
					BlockPos pos = base.offset(0, dy, 0);
					if (!level.getBlockState(pos.below()).isSolid() || !level.getBlockState(pos).isAir()
							|| !level.getBlockState(pos.above()).isAir()) continue;
					scout.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, level.random.nextFloat() * 360, 0);
					// If the entity is not added, the scan keeps looking instead of counting it as
					// placed.
					if (level.noCollision(scout) && level.addFreshEntity(scout)) {
						placed = true;
						break;
					}
				}
			}
		}
	}

	/**
	 * The anchor's list position is passed as the index, so the first anchor receives the same
	 * type and elite treatment as the first mob in spawn. Anchors with no safe position, and mobs
	 * that would collide, are skipped.
	 */
	public static void spawnAt(
			ServerLevel level, String site, List<EclipseEncounterPositions.Spot> anchors, int floorY) {
		for (int i = 0; i < anchors.size(); i++) {
			EclipseEncounterPositions.Spot spot = anchors.get(i);
			BlockPos target = EclipseEncounters.safePosition(level, new BlockPos(spot.x(), floorY, spot.z()), 5, 2);
			if (target == null) continue;
			Mob scout = make(level, site, i, target);
			if (scout == null) continue;
			scout.moveTo(target.getX() + 0.5, target.getY(), target.getZ() + 0.5, 180, 0);
			if (level.noCollision(scout)) {
				level.addFreshEntity(scout);
			}
		}
	}

	/**
	 * An unknown site yields a zombie named "Garde d'Athalux", the same name as athalux. At
	 * "eglise", index 0 is a wither skeleton and later indexes are strays.
	 */
	private static Mob make(ServerLevel level, String site, int index, BlockPos at) {
		EntityType<? extends Mob> type = switch (site) {
			case "athalux" -> EntityType.PILLAGER;
			case "eglise" -> index == 0 ? EntityType.WITHER_SKELETON : EntityType.STRAY;
			case "tour_1" -> EntityType.VINDICATOR;
			case "tour_2" -> EntityType.WITHER_SKELETON;
			default -> EntityType.ZOMBIE;
		};
		Mob mob = type.create(level);
		if (mob == null) return null;
		// finalizeSpawn runs first so that the name, elite stats and chestplate set afterwards
		// take precedence over its defaults.
		mob.finalizeSpawn(level, level.getCurrentDifficultyAt(at), MobSpawnType.EVENT, null);
		mob.setPersistenceRequired();
		mob.getPersistentData().putBoolean("eclipse_patrol", true);
		boolean elite = EclipsePatrolRules.elite(index);
		String prefix = elite ? "Elite - " : "";
		String base = switch (site) {
			case "eglise" -> "Veilleur du Caveau";
			case "tour_1" -> "Chevalier de Fer";
			case "tour_2" -> "Sentinelle Dechue";
			default -> "Garde d'Athalux";
		};
		mob.setCustomName(Component.literal(prefix + base));
		if (elite) {
			mob.setCustomNameVisible(true);
			AttributeInstance health = mob.getAttribute(Attributes.MAX_HEALTH);
			if (health != null) {
				// Setting the base first matters, because setHealth is clamped to the current
				// maximum. The elite mob then starts at a full 70 health.
				health.setBaseValue(70);
				mob.setHealth(70);
			}
			AttributeInstance damage = mob.getAttribute(Attributes.ATTACK_DAMAGE);
			if (damage != null) damage.setBaseValue(9);
		}
		if (site.equals("tour_1")) {
			mob.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
		}
		return mob;
	}
}
