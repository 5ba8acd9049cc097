/*
 * Spawns a dungeon patrol around a centre block. The size comes from EclipsePatrolRules, each
 * member is built by make, and each is then placed at a random nearby spot with a solid floor and
 * two blocks of air. Members are persistent, tagged "eclipse_patrol" in their persistent data and
 * named after the dungeon, and index 0 is an elite with fixed health and attack. An unknown
 * dungeon gets size 0, so nothing spawns.
 */
package fr.selralor.aod;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EclipsePatrols {
    private EclipsePatrols() {}

    public static void spawn(ServerLevel level, BlockPos center, String dungeon) {
        int count = EclipsePatrolRules.patrolSize(dungeon);
        // Each member is built and placed on its own, and a mob that cannot be created or placed
        // is skipped, so fewer than count may appear.
        for (int i = 0; i < count; i++) {
            Mob mob = make(level, dungeon, i, center);
            if (mob == null) continue;
            boolean placed = false;
            // Tries up to 12 random columns; nextInt(15) - 7 gives offsets from -7 to 7 on X and
            // Z, and each column is scanned from 3 below to 3 above the centre's height.
            for (int attempt = 0; attempt < 12 && !placed; attempt++) {
                BlockPos ground = center.offset(level.random.nextInt(15) - 7, 0, level.random.nextInt(15) - 7);
                for (int dy = -3; dy <= 3; dy++) {
                    BlockPos pos = ground.offset(0, dy, 0);
                    // Requires a solid block underfoot and air at the feet and head, so a
                    // two-block-tall mob can stand there.
                    if (!level.getBlockState(pos.below()).isSolid() || !level.getBlockState(pos).isAir() || !level.getBlockState(pos.above()).isAir()) continue;
                    // The mob is centred on the block with a random yaw before noCollision is
                    // called, because that check tests its bounding box at the current position.
                    mob.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, level.random.nextFloat() * 360.0F, 0.0F);
                    if (level.noCollision(mob) && level.addFreshEntity(mob)) {
                        placed = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * The default branches are only reached for a dungeon outside the four known names, which
     * spawn never passes because patrolSize returns 0 for them.
     */
    private static Mob make(ServerLevel level, String dungeon, int index, BlockPos at) {
        EntityType<? extends Mob> type = switch (dungeon) {
            case "eglise" -> index == 0 ? EntityType.WITHER_SKELETON : EntityType.STRAY;
            case "tour_1" -> EntityType.VINDICATOR;
            case "tour_2" -> EntityType.WITHER_SKELETON;
            case "athalux" -> EntityType.PILLAGER;
            default -> EntityType.ZOMBIE;
        };
        Mob mob = type.create(level);
        if (mob == null) return null;
        // finalizeSpawn runs before the custom settings below, so the name, elite stats and
        // chestplate are applied on top of what it sets.
        mob.finalizeSpawn(level, level.getCurrentDifficultyAt(at), MobSpawnType.EVENT, null);
        mob.setPersistenceRequired();
        mob.getPersistentData().putBoolean("eclipse_patrol", true);
        boolean elite = EclipsePatrolRules.elite(index);
        String name = switch (dungeon) {
            case "eglise" -> "Veilleur du Caveau";
            case "tour_1" -> "Chevalier de Fer";
            case "tour_2" -> "Sentinelle Dechue";
            default -> "Garde d'Athalux";
        };
        mob.setCustomName(Component.literal((elite ? "Elite - " : "") + name));
        if (elite) {
            mob.setCustomNameVisible(true);
            var health = mob.getAttribute(Attributes.MAX_HEALTH);
            // Health is set after the base maximum is raised, so the elite starts at a full 70.
            if (health != null) { health.setBaseValue(70.0D); mob.setHealth(70.0F); }
            var damage = mob.getAttribute(Attributes.ATTACK_DAMAGE);
            if (damage != null) damage.setBaseValue(9.0D);
        }
        if (dungeon.equals("tour_1")) {
            mob.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        }
        return mob;
    }
}
