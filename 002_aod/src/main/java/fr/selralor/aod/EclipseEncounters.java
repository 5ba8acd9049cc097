/*
 * Spawns guardian encounters when a player stands inside one of the mod's structures, runs boss
 * behaviour and health bars, pays rewards when a boss dies, and adds the "/eclipse encounters"
 * commands. A player tick finds the structure around the player, then spawnStructure builds a boss
 * and guards through safePosition, makeMob and place, and EclipseEncounterData records the
 * structure so it only triggers once. Entity ticks expire summoned escorts, replace older bosses
 * through migrateLegacyBoss and drive EclipseBossBrain and EclipseBossMechanics. The static BARS
 * map is shared by all players and levels and is emptied when the server stops. register must run
 * before any of this happens.
 */
package fr.selralor.aod;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class EclipseEncounters {
    private EclipseEncounters() {}
    /**
     * Persistent-data key that holds a boss's site id. Its presence is what marks a mob as a site
     * boss for duplicate checks, migration and rewards.
     */
    private static final String BOSS_SITE = "aod_eclipse_boss_site";
    /**
     * Boss bars keyed by mob UUID. Entries are created in updateBossBars and removed on death, on
     * migration, when no player is left watching, and when the server stops.
     */
    private static final Map<UUID, ServerBossEvent> BARS = new HashMap<>();

    /**
     * Hooks every handler into the NeoForge event bus. Each listener's event type is taken from
     * its parameter type.
     */
    public static void register() {
        NeoForge.EVENT_BUS.addListener(EclipseEncounters::onPlayerTick);
        NeoForge.EVENT_BUS.addListener(EclipseEncounters::onEntityTick);
        NeoForge.EVENT_BUS.addListener(EclipseEncounters::onDeath);
        NeoForge.EVENT_BUS.addListener(EclipseBossBrain::damaged);
        NeoForge.EVENT_BUS.addListener(EclipseEncounters::onCommands);
        NeoForge.EVENT_BUS.addListener((ServerStoppedEvent e) -> {
            // Bars lose their viewers before the map is emptied, and the brain state is cleared,
            // so nothing carries over to a later server start in the same process.
            BARS.values().forEach(ServerBossEvent::removeAllPlayers); BARS.clear();
            EclipseBossBrain.clear();
        });
    }

    private static void onPlayerTick(PlayerTickEvent.Post event) {
        // Only server-side players count. Bars refresh every 20 ticks, even for spectators and
        // creative players. The encounter check runs every 120 ticks, and only for living players
        // who are neither spectators nor in creative. At tickCount 240 both run; at 140 neither
        // does.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.tickCount % 20 == 0) updateBossBars(player);
        if (player.tickCount % 120 != 0 || player.isSpectator() || player.isCreative() || !player.isAlive()) return;

        ServerLevel level = player.serverLevel();
        // On peaceful difficulty no guardian is spawned.
        if (level.getDifficulty() == Difficulty.PEACEFUL) return;

        Registry<Structure> structures = level.registryAccess().registryOrThrow(Registries.STRUCTURE);
        EclipseEncounterData data = EclipseEncounterData.get(level);

        // Sites are tried in the order of SITES. Each structure is looked up in the aod_eclipse
        // namespace by site id, and an id with no registered structure is skipped.
        for (EclipseEncounterRules.Site site : EclipseEncounterRules.SITES) {
            Structure structure = structures.get(ResourceLocation.fromNamespaceAndPath("aod_eclipse", site.id()));
            if (structure == null) continue;
            // Looks for the start of this structure that covers the player's block position. A
            // null or invalid start means the player is not inside it.
            StructureStart start = level.structureManager().getStructureAt(player.blockPosition(), structure);
            if (start == null || !start.isValid()) continue;

            // Runs on every check while the player is inside, not just the first time.
            EclipseSaga.onDiscovery(player);

            BoundingBox bounds = start.getBoundingBox();
            // The key uses the bounding box's minimum corner, so two instances of the same
            // structure get different keys.
            String key = EclipseEncounterRules.encounterKey(site.id(), bounds.minX(), bounds.minY(), bounds.minZ());
            // The encounter is only marked once spawnStructure reports success, so a failed
            // attempt is retried on the next check.
            if (!data.contains(key) && spawnStructure(level, player.blockPosition(), bounds, site)) {
                data.mark(key);
                player.sendSystemMessage(Component.literal("[Eclipse] " + site.title() + " : les gardiens se reveillent !"));
            }
            // Returns after the first structure that contains the player, whether or not anything
            // spawned, so at most one site is handled per check.
            return;
        }
    }

    private static boolean spawnStructure(ServerLevel level, BlockPos entered, BoundingBox bounds, EclipseEncounterRules.Site site) {
        // The plan uses only the structure's X/Z bounds. Heights come from the player's feet, and
        // later from the boss spot.
        EclipseEncounterPositions.Plan plan = EclipseEncounterPositions.plan(site.id(),
                bounds.minX(), bounds.maxX(), bounds.minZ(), bounds.maxZ(),
                site.guards(), EclipsePatrolRules.patrolSize(site.id()));
        BlockPos bossCandidate = new BlockPos(plan.boss().x(), entered.getY(), plan.boss().z());
        // Searches up to 7 blocks up or down and a ring of up to 2 blocks around the planned boss
        // column. With no free spot, the result is false and the next check retries.
        BlockPos bossSpot = safePosition(level, bossCandidate, 7, 2);
        if (bossSpot == null) return false;
        // A living boss of this site near the spawn position counts as already spawned.
        for (Mob existing : level.getEntitiesOfClass(Mob.class, new AABB(bossSpot).inflate(24))) {
            if (existing.isAlive() && site.id().equals(existing.getPersistentData().getString(BOSS_SITE))) return true;
        }

        Mob boss = makeMob(level, site, true);
        // If the boss cannot be placed, no guards or patrols spawn and the attempt counts as
        // failed.
        if (!place(level, boss, bossSpot, 180)) return false;

        for (EclipseEncounterPositions.Spot guardSpot : plan.guards()) {
            // Guards stand at the boss's height, with up to 5 blocks of vertical search. A guard
            // with no free spot, or whose placement fails, is skipped without affecting the
            // result.
            BlockPos spot = safePosition(level, new BlockPos(guardSpot.x(), bossSpot.getY(), guardSpot.z()), 5, 2);
            if (spot != null) place(level, makeMob(level, site, false), spot, 180);
        }

        // Patrols get the boss spot's Y as their base height.
        EclipsePatrols.spawnAt(level, site.id(), plan.patrols(), bossSpot.getY());
        return true;
    }

    private static boolean spawnExact(ServerLevel level, BlockPos position, EclipseEncounterRules.Site site) {
        // With both radii at zero, only the given block itself is tested, with no search around
        // it. No guards are spawned.
        BlockPos spot = safePosition(level, position, 0, 0);
        if (spot == null) return false;
        Mob boss = makeMob(level, site, true);
        return place(level, boss, spot, 180);
    }

    private static boolean place(ServerLevel level, Mob mob, BlockPos position, float yaw) {
        // The feet block and the block above must be loaded. The mob is centred in the block, with
        // yaw in degrees.
        if (!level.isLoaded(position) || !level.isLoaded(position.above())) return false;
        mob.moveTo(position.getX() + 0.5, position.getY(), position.getZ() + 0.5, yaw, 0);
        // The collision test comes first, so a mob that would overlap blocks is never added to the
        // world.
        return level.noCollision(mob) && level.addFreshEntity(mob);
    }

    static BlockPos safePosition(ServerLevel level, BlockPos candidate, int verticalRadius, int horizontalRadius) {
        // Walks square rings around the candidate, trying the nearest vertical offsets first in
        // each column. A valid spot has two free, dry blocks above a solid floor.
        for (int ring = 0; ring <= horizontalRadius; ring++) {
            for (int x = -ring; x <= ring; x++) {
                for (int z = -ring; z <= ring; z++) {
                    // Loops over the full square and skips interior columns, keeping only those on
                    // the current ring's edge.
                    if (Math.max(Math.abs(x), Math.abs(z)) != ring) continue;
                    for (int y = 0; y <= verticalRadius; y++) {
                        // Vertical order per column is 0, then -1, +1, -2, +2 and so on. With
                        // verticalRadius 2 that gives 0, -1, 1, -2, 2, so lower spots are tried
                        // before higher ones at the same distance.
                        int[] yValues = y == 0 ? new int[] {0} : new int[] {-y, y};
                        for (int dy : yValues) {
                            BlockPos feet = candidate.offset(x, dy, z);
                            // All three blocks must be loaded. Unloaded columns are skipped rather
                            // than treated as free.
                            if (!level.isLoaded(feet) || !level.isLoaded(feet.above()) || !level.isLoaded(feet.below())) continue;
                            if (!level.getFluidState(feet).isEmpty() || !level.getFluidState(feet.above()).isEmpty()) continue;
                            if (!level.getBlockState(feet).getCollisionShape(level, feet).isEmpty()
                                    || !level.getBlockState(feet.above()).getCollisionShape(level, feet.above()).isEmpty()) continue;
                            // Any non-empty collision shape counts as a floor, so slabs and fences
                            // qualify as well as full blocks.
                            if (level.getBlockState(feet.below()).getCollisionShape(level, feet.below()).isEmpty()) continue;
                            return feet;
                        }
                    }
                }
            }
        }
        // Null means no spot passed within the radii. Callers treat that as a failed spawn.
        return null;
    }

    /** Summons the tribunal boss above the nearest seal: a lodestone with a chiseled polished
     *  blackstone block two blocks further along X, searched within 39 blocks horizontally
     *  and 7 blocks vertically of the player. */
    static boolean startTribunal(ServerLevel level, ServerPlayer player) {
        BlockPos origin = player.blockPosition();
        BlockPos bestSeal = null;
        double bestDistance = Double.MAX_VALUE;
        // Checks 79 × 79 × 15 = 93,615 positions around the player.
        for (int ox = -39; ox <= 39; ox++)
            for (int oz = -39; oz <= 39; oz++)
                for (int oy = -7; oy <= 7; oy++) {
                    BlockPos seal = origin.offset(ox, oy, oz);
                    if (!level.isLoaded(seal) || !level.isLoaded(seal.offset(2, 0, 0))) continue;
                    if (!level.getBlockState(seal).is(Blocks.LODESTONE)
                            || !level.getBlockState(seal.offset(2, 0, 0))
                                    .is(Blocks.CHISELED_POLISHED_BLACKSTONE)) continue;
                    double distance = seal.distSqr(origin);
                    // The strict comparison keeps the first seal found at equal distance, in scan
                    // order of X, then Z, then Y offset.
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        bestSeal = seal;
                    }
                }
        if (bestSeal == null) return false;

        BlockPos bossSpot = bestSeal.above();
        // Any living athalux boss within 36 blocks of the seal blocks a second tribunal.
        for (Mob existing : level.getEntitiesOfClass(Mob.class, new AABB(bossSpot).inflate(36))) {
            if (existing.isAlive() && "athalux".equals(existing.getPersistentData().getString(BOSS_SITE))) {
                player.sendSystemMessage(Component.literal("[Eclipse] Le Juge est deja present dans le tribunal."));
                return false;
            }
        }

        EclipseEncounterRules.Site site = EclipseEncounterRules.get("athalux");
        // The boss must fit exactly above the seal. There is no fallback search, and guards are
        // only spawned after the boss is placed.
        if (!spawnExact(level, bossSpot, site)) return false;
        for (EclipseEncounterPositions.Spot guard : EclipseEncounterPositions.tribunalGuards(bestSeal.getX(), bestSeal.getZ())) {
            BlockPos spot = new BlockPos(guard.x(), bossSpot.getY(), guard.z());
            // Each guard spot is only tested as it stands. A failed placement is ignored and the
            // tribunal still starts.
            if (safePosition(level, spot, 0, 0) != null) {
                place(level, makeMob(level, site, false), spot, 0f);
            }
        }
        player.sendSystemMessage(Component.literal("[Eclipse] Tribunal d'Athalas : le jugement commence !"));
        return true;
    }

    private static Mob makeMob(ServerLevel level, EclipseEncounterRules.Site site, boolean boss) {
        // Site ids without their own case fall back to a zombie. For guards this includes tour_1,
        // which has a guard name but no guard type of its own.
        EntityType<? extends Mob> type = boss
                ? switch (site.id()) {
                    case "eglise" -> EclipseEntities.HOLLOW_KNIGHT.get();
                    case "tour_2" -> EclipseEntities.FALLEN_KING.get();
                    case "tour_1" -> EclipseEntities.NETHERITE_GOLEM.get();
                    case "athalux" -> EclipseEntities.GOLDEN_PROTECTOR.get();
                    default -> EntityType.ZOMBIE;
                }
                : switch (site.id()) {
                    case "eglise" -> EntityType.WITHER_SKELETON;
                    case "tour_2" -> EntityType.HUSK;
                    case "athalux" -> EntityType.STRAY;
                    default -> EntityType.ZOMBIE;
                };
        Mob mob = type.create(level);
        // Failing to create the type stops the spawn with an exception instead of returning null.
        if (mob == null) throw new IllegalStateException("Eclipse mob type: " + type);

        // Persistence keeps guardians from despawning when players move away. Zombies and their
        // subtypes, such as husks, are barred from breaking doors.
        mob.setPersistenceRequired();
        if (mob instanceof Zombie zombie) zombie.setCanBreakDoors(false);
        String name = boss
                ? site.bossName()
                : switch (site.id()) {
                    case "eglise" -> "Frere du Caveau";
                    case "tour_1" -> "Chevalier de Fer";
                    case "athalux" -> "Sentinelle Celeste";
                    default -> "Garde du Serment";
                };
        mob.setCustomName(Component.literal(name));
        // Only bosses show their name all the time.
        mob.setCustomNameVisible(boss);

        // Guards scale from the boss's level: with bossLevel 60 a guard gets 36 + 20 = 56 health.
        // Guard damage is 6 + bossDamage / 3, so a bossDamage of 24 gives 14.
        double health = boss ? site.bossHealth() : 36 + site.bossLevel() / 3.0;
        AttributeInstance hp = mob.getAttribute(Attributes.MAX_HEALTH);
        // Types without one of these attributes keep their defaults.
        if (hp != null) hp.setBaseValue(health);
        AttributeInstance damage = mob.getAttribute(Attributes.ATTACK_DAMAGE);
        if (damage != null) damage.setBaseValue(boss ? site.bossDamage() : 6 + site.bossDamage() / 3.0);
        // Set after the base max health, so the mob starts at full health instead of being clamped
        // to the type's default maximum.
        mob.setHealth((float) health);

        if (site.id().equals("athalux")) {
            equip(mob, EquipmentSlot.HEAD, new ItemStack(Items.GOLDEN_HELMET));
            equip(mob, EquipmentSlot.CHEST, new ItemStack(Items.GOLDEN_CHESTPLATE));
            equip(mob, EquipmentSlot.LEGS, new ItemStack(Items.GOLDEN_LEGGINGS));
            if (boss) {
                equip(mob, EquipmentSlot.MAINHAND, new ItemStack(Items.GOLDEN_SWORD));
            } else {
                equip(mob, EquipmentSlot.MAINHAND, new ItemStack(Items.BOW));
            }
        } else if (site.id().equals("eglise")) {
            equip(mob, EquipmentSlot.HEAD, new ItemStack(Items.CHAINMAIL_HELMET));
            equip(mob, EquipmentSlot.CHEST, new ItemStack(Items.CHAINMAIL_CHESTPLATE));
            equip(mob, EquipmentSlot.MAINHAND, new ItemStack(boss ? Items.NETHERITE_SWORD : Items.IRON_SWORD));
        } else {
            equip(mob, EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
            equip(mob, EquipmentSlot.CHEST, new ItemStack(boss ? Items.DIAMOND_CHESTPLATE : Items.IRON_CHESTPLATE));
            equip(mob, EquipmentSlot.LEGS, new ItemStack(Items.IRON_LEGGINGS));
            equip(mob, EquipmentSlot.MAINHAND, new ItemStack(boss ? Items.DIAMOND_SWORD : Items.IRON_SWORD));
        }

        // Every guardian (boss and ordinary guards alike) gets the site id.
        mob.getPersistentData().putString("aod_eclipse_encounter_site", site.id());
        // Only bosses get BOSS_SITE, the dungeon-boss tag and a level, which mark them for bars,
        // migration and rewards.
        if (boss) {
            mob.getPersistentData().putString(BOSS_SITE, site.id());
            mob.addTag("aod_eclipse_dungeon_boss");
            mob.getPersistentData().putInt("eclipse_boss_level", site.bossLevel());
        }
        return mob;
    }

    private static void equip(Mob mob, EquipmentSlot slot, ItemStack stack) {
        mob.setItemSlot(slot, stack);
        // A zero drop chance keeps this gear from dropping on death.
        mob.setDropChance(slot, 0f);
    }

    private static boolean migrateLegacyBoss(ServerLevel level, Mob old) {
        // Reads the site id stored on the old boss. A mob without one gets an empty string, which
        // fails the set check below.
        String site = old.getPersistentData().getString(BOSS_SITE);
        // Imported bosses, owned mobs, dead mobs and riders are left as they are.
        if (!Set.of("eglise", "tour_1", "tour_2", "athalux").contains(site)
                || old instanceof EclipseImportedBoss
                || old.getPersistentData().hasUUID("eclipse_owner") || !old.isAlive()
                || old.isPassenger() || old.isVehicle()) return false;
        // A site id outside the encounter rules leaves the old mob untouched.
        EclipseEncounterRules.Site encounter = EclipseEncounterRules.get(site);
        if (encounter == null) return false;

        Mob replacement = makeMob(level, encounter, true);
        replacement.moveTo(old.getX(), old.getY(), old.getZ(), old.getYRot(), old.getXRot());
        // The old mob's data is merged over the fresh boss's data, so the old values win on keys
        // they share.
        replacement.getPersistentData().merge(old.getPersistentData().copy());
        for (String tag : old.getTags()) replacement.addTag(tag);
        // Keeps the same fraction of health. An old boss at 50 of 100 becomes 200 of 400. Both
        // max(1f, ...) calls keep the health at least 1 and the divisor above zero.
        float health = Math.max(1f, replacement.getMaxHealth() * old.getHealth()
                / Math.max(1f, old.getMaxHealth()));
        replacement.setHealth(health);
        // The old custom name replaces the one makeMob set.
        replacement.setCustomName(old.getCustomName());
        replacement.setCustomNameVisible(old.isCustomNameVisible());
        replacement.setNoAi(old.isNoAi());
        replacement.setTarget(old.getTarget());
        for (MobEffectInstance effect : old.getActiveEffects()) replacement.addEffect(new MobEffectInstance(effect));
        // If the replacement cannot be added, the old boss stays and nothing else changes.
        if (!level.addFreshEntity(replacement)) return false;

        // The old bar is dropped. The replacement has a new UUID and gets its own bar on the next
        // update.
        ServerBossEvent oldBar = BARS.remove(old.getUUID());
        if (oldBar != null) oldBar.removeAllPlayers();
        old.discard();
        return true;
    }

    private static void onEntityTick(EntityTickEvent.Post event) {
        // Summoned escorts expire 2400 ticks after they are first seen.
        if (event.getEntity() instanceof Mob mob && mob.level() instanceof ServerLevel level) {
            // A stored expiry of zero means it has not been set yet. The first check stores the
            // current game time plus 2400, so a mob first seen at 10,000 is discarded at the first
            // check at or after 12,400. Because the check runs every 20 mob ticks, removal can lag
            // by up to 19 ticks.
            if (mob.tickCount % 20 == 0 && mob.getPersistentData().hasUUID("eclipse_mech_summoner")) {
                long expiry = mob.getPersistentData().getLong("eclipse_mech_expires");
                if (expiry == 0L) {
                    mob.getPersistentData().putLong("eclipse_mech_expires", level.getGameTime() + 2400L);
                } else if (level.getGameTime() >= expiry) {
                    mob.discard();
                    return;
                }
            }
        }
        // Everything below runs only for mobs that EclipseBossMechanics supports.
        if (!(event.getEntity() instanceof Mob mob) || !(mob.level() instanceof ServerLevel level) || !EclipseBossMechanics.supported(mob)) return;
        // The brain runs on a coarse step; the mechanics handler runs every tick.
        if (EclipseBossTickRules.coarseStep(mob.tickCount)) {
            // The migration discards the old entity, so stop here once it succeeded.
            if (mob.getPersistentData().contains(BOSS_SITE) && migrateLegacyBoss(level, mob)) return;
            // Runs only when no migration took place on this step.
            EclipseBossBrain.tick(level, mob);
        }
        EclipseBossMechanics.tick(level, mob);
    }

    private static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Mob mob) || !(mob.level() instanceof ServerLevel level)) return;
        CompoundTag data = mob.getPersistentData();
        // The mechanics' death hook and bar removal run for every supported mob, even if no reward
        // follows.
        if (EclipseBossMechanics.supported(mob)) EclipseBossMechanics.onDeath(level, mob);
        ServerBossEvent bar = BARS.remove(mob.getUUID());
        if (bar != null) bar.removeAllPlayers();
        // The paid flag keeps a second death event for the same mob from paying the reward twice.
        // It is set before the site lookup, so a mob with an unknown site is never retried.
        if (!data.contains(BOSS_SITE) || data.getBoolean("aod_eclipse_reward_paid")) return;
        data.putBoolean("aod_eclipse_reward_paid", true);
        EclipseEncounterRules.Site site = EclipseEncounterRules.get(data.getString(BOSS_SITE));
        if (site == null) return;
        int shards = switch (site.id()) {
            case "athalux" -> 60;
            case "eglise" -> 35;
            case "tour_2" -> 25;
            default -> 18;
        };
        // Rewards go to every non-spectator in the same level within 32 blocks, since 1024 is 32
        // squared.
        for (ServerPlayer player : level.players()) {
            if (player.isSpectator() || player.distanceToSqr(mob) > 1024) continue;
            // The victory is recorded before loot is granted, so the count passed to the loot
            // includes this kill.
            EclipseBossCodex.recordVictory(player, site.id());
            EclipseSaga.onGuardian(player);
            EclipseBossLoot.grant(player, site.id(), EclipseBossCodex.victoryCount(player, site.id()),
                    player.getRandom().nextDouble());
            EclipseStatsData.shards(player, EclipseStatsData.shards(player) + shards);
            // Experience is 100 plus 5 per boss level, so a level 20 boss gives 200.
            player.giveExperiencePoints(100 + site.bossLevel() * 5);
            player.sendSystemMessage(Component.literal("[Eclipse] Victoire contre " + site.bossName() + " : +" + shards + " Eclats d'enchantement !"));
        }
        ServerBossEvent removed = BARS.remove(mob.getUUID());
        if (removed != null) removed.removeAllPlayers();
    }

    private static void updateBossBars(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        Map<UUID, Mob> visible = new HashMap<>();
        // Looks within 55 blocks of the player's bounding box. Every living mob the mechanics
        // support gets a bar, not only bosses carrying BOSS_SITE.
        for (Mob mob : level.getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(55))) {
            if (!mob.isAlive() || !EclipseBossMechanics.supported(mob)) continue;
            visible.put(mob.getUUID(), mob);
            ServerBossEvent bar = BARS.computeIfAbsent(mob.getUUID(), id -> new ServerBossEvent(mob.getName(), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS));
            // The name is set again on each update so the bar follows renames. The progress is
            // clamped to 0..1, and the divisor of at least 1 avoids dividing by zero.
            bar.setName(mob.getName());
            bar.setProgress(Math.max(0, Math.min(1, mob.getHealth() / Math.max(1, mob.getMaxHealth()))));
            bar.addPlayer(player);
        }
        // This player stops seeing bars of mobs that are out of range, dead or in another level.
        for (Map.Entry<UUID, ServerBossEvent> entry : BARS.entrySet())
            if (!visible.containsKey(entry.getKey())) entry.getValue().removePlayer(player);
        // Every 600 ticks of this player's clock, bars with no viewers are removed from the map.
        // Since 600 is a multiple of 20, the check always falls on an update tick.
        if (player.tickCount % 600 == 0) BARS.entrySet().removeIf(e -> e.getValue().getPlayers().isEmpty());
    }

    private static void onCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("eclipse")
                .then(Commands.literal("encounters")
                        .then(Commands.literal("status").executes(context -> {
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            EclipseEncounterData data = EclipseEncounterData.get(player.serverLevel());
                            // The count is per dimension, because encounter data is stored per
                            // level.
                            player.sendSystemMessage(Component.literal("[Eclipse] Rencontres declenchees dans cette dimension : " + data.count()));
                            return 1;
                        }))
                        .then(Commands.literal("summon").requires(source -> source.hasPermission(2))
                                .then(Commands.argument("site", StringArgumentType.word()).suggests((ctx, builder) -> SharedSuggestionProvider.suggest(EclipseEncounterRules.SITES.stream().map(EclipseEncounterRules.Site::id), builder)).executes(context -> {
                                    ServerPlayer player = context.getSource().getPlayerOrException();
                                    String id = StringArgumentType.getString(context, "site");
                                    EclipseEncounterRules.Site site = EclipseEncounterRules.get(id);
                                    if (site == null) return 0;
                                    // Starts 5 blocks toward +Z from the player, searching 3
                                    // blocks up or down and a ring of 2. Only the boss spawns, and
                                    // the encounter is not recorded.
                                    BlockPos spot = safePosition(player.serverLevel(), player.blockPosition().offset(0, 0, 5), 3, 2);
                                    if (spot != null && spawnExact(player.serverLevel(), spot, site)) {
                                        player.sendSystemMessage(Component.literal("[Eclipse] Rencontre de test : " + site.title()));
                                        return 1;
                                    }
                                    player.sendSystemMessage(Component.literal("[Eclipse] Aucune zone libre pour les gardiens."));
                                    return 0;
                                })))
                        .then(Commands.literal("summonAt").requires(source -> source.hasPermission(2))
                                .then(Commands.argument("site", StringArgumentType.word()).suggests((ctx, builder) -> SharedSuggestionProvider.suggest(EclipseEncounterRules.SITES.stream().map(EclipseEncounterRules.Site::id), builder))
                                        .then(Commands.argument("position", BlockPosArgument.blockPos()).executes(context -> {
                                            EclipseEncounterRules.Site site = EclipseEncounterRules.get(StringArgumentType.getString(context, "site"));
                                            if (site == null) return 0;
                                            // Unloaded positions are rejected by the argument
                                            // parser. The boss spawns in the command source's
                                            // level, with no player needed.
                                            BlockPos target = BlockPosArgument.getLoadedBlockPos(context, "position");
                                            boolean spawned = spawnExact(context.getSource().getLevel(), target, site);
                                            context.getSource().sendSuccess(() -> Component.literal(spawned
                                                    ? "[Eclipse] Boss place exactement en " + target.toShortString()
                                                    : "[Eclipse] Point de spawn occupe ou non securise : " + target.toShortString()), false);
                                            return spawned ? 1 : 0;
                                        }))))
                        .then(Commands.literal("tribunal").requires(source -> source.hasPermission(2))
                                .then(Commands.literal("start").executes(context -> {
                                    ServerPlayer player = context.getSource().getPlayerOrException();
                                    // Fails when no seal is found, a judge is already present, or
                                    // the spot above the seal is blocked.
                                    if (!startTribunal(player.serverLevel(), player)) {
                                        player.sendSystemMessage(Component.literal("[Eclipse] Tribunal introuvable / bloque. Place le template et approche du sceau central."));
                                        return 0;
                                    }
                                    return 1;
                                })))
                        .then(Commands.literal("reset").requires(source -> source.hasPermission(2)).executes(context -> {
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            // Clears the record of triggered structures in this dimension, so each
                            // one can spawn its guardians again.
                            EclipseEncounterData.get(player.serverLevel()).clear();
                            player.sendSystemMessage(Component.literal("[Eclipse] Etat des rencontres remis a zero dans cette dimension."));
                            return 1;
                        }))));
    }
}
