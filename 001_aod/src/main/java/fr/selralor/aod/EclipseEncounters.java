/*
 * Runs the Eclipse dungeon encounters on the server. Every 120 ticks each living survival-mode
 * player is checked against the listed structures, and the first structure that contains them
 * spawns a boss and its guards once, keyed by site and structure corner. Entity ticks drive boss
 * behaviour, expire summoned escorts and migrate older bosses. Deaths pay rewards once to nearby
 * players. Boss bars live in a static map keyed by mob UUID, are refreshed every 20 player ticks
 * and are emptied on server stop; register must run for any of this to happen.
 */
package fr.selralor.aod;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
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
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class EclipseEncounters {
    /**
     * Persistent-data key that marks a mob as a dungeon boss built by makeMob; its presence gates
     * both migration and reward payment.
     */
    private static final String BOSS_SITE = "aod_eclipse_boss_site";
    /**
     * One shared bar per tracked mob UUID, across all players and levels; being static, its
     * entries outlive a server run unless the stop listener clears them.
     */
    private static final Map<UUID, ServerBossEvent> BARS = new HashMap<>();

    private EclipseEncounters() {}

    /**
     * Each call adds another full set of listeners, so calling it twice would handle every event
     * twice.
     */
    public static void register() {
        NeoForge.EVENT_BUS.addListener(EclipseEncounters::onPlayerTick);
        NeoForge.EVENT_BUS.addListener(EclipseEncounters::onEntityTick);
        NeoForge.EVENT_BUS.addListener(EclipseEncounters::onDeath);
        NeoForge.EVENT_BUS.addListener(EclipseBossBrain::damaged);
        NeoForge.EVENT_BUS.addListener(EclipseEncounters::onCommands);
        // Detaches every player from every bar and drops bar and brain state so nothing carries
        // into a later server start in the same process.
        NeoForge.EVENT_BUS.addListener((ServerStoppedEvent event) -> {
            BARS.values().forEach(ServerBossEvent::removeAllPlayers);
            BARS.clear();
            EclipseBossBrain.clear();
        });
    }

    private static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // The bar refresh sits before the filters below, so spectators and creative players still
        // see boss bars.
        if (player.tickCount % 20 == 0) updateBossBars(player);
        if (player.tickCount % 120 != 0 || player.isSpectator() || player.isCreative() || !player.isAlive()) return;
        ServerLevel level = player.serverLevel();
        if (level.getDifficulty() == Difficulty.PEACEFUL) return;
        Registry<Structure> registry = level.registryAccess().registryOrThrow(Registries.STRUCTURE);
        EclipseEncounterData state = EclipseEncounterData.get(level);
        for (EclipseEncounterRules.Site site : EclipseEncounterRules.SITES) {
            // Sites are looked up as structures in the aod_eclipse namespace; a site whose
            // structure isn't registered is skipped.
            Structure structure = registry.get(ResourceLocation.fromNamespaceAndPath("aod_eclipse", site.id()));
            if (structure == null) continue;
            StructureStart start = level.structureManager().getStructureAt(player.blockPosition(), structure);
            if (start == null || !start.isValid()) continue;
            // Called on every 120-tick check while the player stays inside, not only on first
            // entry.
            EclipseSaga.onDiscovery(player);
            var box = start.getBoundingBox();
            // The key combines site id and the structure's minimum corner, so two copies of the
            // same site at different corners trigger separately.
            String key = EclipseEncounterRules.encounterKey(site.id(), box.minX(), box.minY(), box.minZ());
            // The key is marked only after a successful spawn, so a site with no free spot is
            // retried on the next check; patrols and the message follow success only.
            if (!state.contains(key) && spawn(level, player.blockPosition(), site)) {
                state.mark(key);
                EclipsePatrols.spawn(level, player.blockPosition(), site.id());
                player.sendSystemMessage(Component.literal("[Eclipse] " + site.title() + " : les gardiens se reveillent !"));
            }
            // Returns after the first structure containing the player even when it was already
            // triggered, so later sites in SITES are not checked that tick.
            return;
        }
    }

    /**
     * Places the boss first within radius 7; if it can't be placed or added, nothing else spawns
     * and false is returned. Guards are best effort and never change the result.
     */
    private static boolean spawn(ServerLevel level, BlockPos around, EclipseEncounterRules.Site site) {
        BlockPos bossPos = safePosition(level, around, 7);
        if (bossPos == null) return false;
        Mob boss = makeMob(level, site, true);
        boss.moveTo(bossPos.getX() + 0.5, bossPos.getY(), bossPos.getZ() + 0.5, level.random.nextFloat() * 360.0f, 0.0f);
        if (!level.noCollision(boss) || !level.addFreshEntity(boss)) return false;

        for (int i = 0; i < site.guards(); i++) {
            // Offsets alternate diagonal sides and grow with the index: i=0 gives (-2,0,2), i=1
            // gives (4,0,-4), i=2 gives (-6,0,6); each is then searched within radius 5.
            BlockPos pos = safePosition(level, around.offset((i % 2 == 0 ? -2 : 2) * (i + 1), 0, (i % 2 == 0 ? 2 : -2) * (i + 1)), 5);
            if (pos == null) continue;
            Mob guard = makeMob(level, site, false);
            guard.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, level.random.nextFloat() * 360.0f, 0.0f);
            // A guard that would collide is silently dropped.
            if (level.noCollision(guard)) level.addFreshEntity(guard);
        }
        return true;
    }

    /**
     * Scans rings from radius 2 up to range, 12 points 30 degrees apart, heights from +2 down to
     * -4, and returns the first loaded spot with two air blocks over a collidable block, or null.
     * At radius 2, step 1 rounds (1.73, 1.0) to an offset of (2, 1); the centre itself is never
     * returned.
     */
    private static BlockPos safePosition(ServerLevel level, BlockPos around, int range) {
        for (int radius = 2; radius <= range; radius++) {
            for (int step = 0; step < 12; step++) {
                double angle = step * Math.PI / 6.0;
                int x = around.getX() + (int) Math.round(Math.cos(angle) * radius);
                int z = around.getZ() + (int) Math.round(Math.sin(angle) * radius);
                for (int dy = 2; dy >= -4; dy--) {
                    BlockPos candidate = new BlockPos(x, around.getY() + dy, z);
                    // Unloaded candidates are skipped rather than read.
                    if (!level.isLoaded(candidate)) continue;
                    if (level.getBlockState(candidate).isAir() && level.getBlockState(candidate.above()).isAir()
                            && !level.getBlockState(candidate.below()).getCollisionShape(level, candidate.below()).isEmpty()) {
                        return candidate;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Chooses entity type, name, stats and gear from the site id and the boss flag; an unknown id
     * falls back to a zombie with the generic guard name.
     */
    private static Mob makeMob(ServerLevel level, EclipseEncounterRules.Site site, boolean boss) {
        EntityType<? extends Mob> type = boss ? switch (site.id()) {
            case "eglise" -> EclipseEntities.HOLLOW_KNIGHT.get();
            case "tour_1" -> EclipseEntities.NETHERITE_GOLEM.get();
            case "tour_2" -> EclipseEntities.FALLEN_KING.get();
            case "athalux" -> EclipseEntities.GOLDEN_PROTECTOR.get();
            default -> EntityType.ZOMBIE;
        } : switch (site.id()) {
            case "eglise" -> EntityType.WITHER_SKELETON;
            case "tour_1" -> EntityType.ZOMBIE;
            case "tour_2" -> EntityType.HUSK;
            case "athalux" -> EntityType.STRAY;
            default -> EntityType.ZOMBIE;
        };
        Mob mob = type.create(level);
        // Callers never check for null, so a failed create becomes an exception here.
        if (mob == null) throw new IllegalStateException("Eclipse mob type: " + type);

        // Keeps bosses and guards from despawning when players leave.
        mob.setPersistenceRequired();
        if (mob instanceof Zombie zombie) zombie.setCanBreakDoors(false);

        String name = boss ? site.bossName() : switch (site.id()) {
            case "eglise" -> "Frere du Caveau";
            case "tour_1" -> "Chevalier de Fer";
            case "tour_2" -> "Garde du Serment";
            case "athalux" -> "Sentinelle Celeste";
            default -> "Garde du Serment";
        };
        mob.setCustomName(Component.literal(name));
        // Only the boss shows its name above its head.
        mob.setCustomNameVisible(boss);

        // Guard stats derive from the boss's: with bossLevel 30, health is 36 + 10 = 46; with
        // bossDamage 18, damage is 6 + 6 = 12.
        double max = boss ? site.bossHealth() : 36.0 + site.bossLevel() / 3.0;
        AttributeInstance hp = mob.getAttribute(Attributes.MAX_HEALTH);
        if (hp != null) hp.setBaseValue(max);
        AttributeInstance damage = mob.getAttribute(Attributes.ATTACK_DAMAGE);
        if (damage != null) damage.setBaseValue(boss ? site.bossDamage() : 6.0 + site.bossDamage() / 3.0);
        // Health is set after the max-health attribute, since setHealth clamps to the current
        // maximum and would otherwise cap at the type's default.
        mob.setHealth((float) max);

        if (site.id().equals("athalux")) {
            equip(mob, EquipmentSlot.HEAD, new ItemStack(Items.GOLDEN_HELMET));
            equip(mob, EquipmentSlot.CHEST, new ItemStack(Items.GOLDEN_CHESTPLATE));
            equip(mob, EquipmentSlot.LEGS, new ItemStack(Items.GOLDEN_LEGGINGS));
            if (boss) equip(mob, EquipmentSlot.MAINHAND, new ItemStack(Items.GOLDEN_SWORD));
            else equip(mob, EquipmentSlot.MAINHAND, new ItemStack(Items.BOW));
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

        // Every spawned mob records its site; only the boss also gets BOSS_SITE, the dungeon-boss
        // tag and its level.
        mob.getPersistentData().putString("aod_eclipse_encounter_site", site.id());
        if (boss) {
            mob.getPersistentData().putString(BOSS_SITE, site.id());
            mob.addTag("aod_eclipse_dungeon_boss");
            mob.getPersistentData().putInt("eclipse_boss_level", site.bossLevel());
        }
        return mob;
    }

    /**
     * A zero drop chance keeps the equipped gear from dropping on death.
     */
    private static void equip(Mob mob, EquipmentSlot slot, ItemStack item) { mob.setItemSlot(slot, item); mob.setDropChance(slot, 0.0f); }

    /**
     * Replaces a living boss of one of four known sites with a fresh makeMob boss, unless it is an
     * EclipseImportedBoss, has an owner, or rides or carries something. Position, data, tags,
     * health ratio, name, AI flag, target and effects carry over.
     */
    private static boolean migrateLegacyBoss(ServerLevel level, Mob old) {
        String id = old.getPersistentData().getString(BOSS_SITE);
        if (!java.util.Set.of("eglise", "tour_1", "tour_2", "athalux").contains(id)) return false;
        if (old instanceof EclipseImportedBoss || old.getPersistentData().hasUUID("eclipse_owner") || !old.isAlive() || old.isPassenger() || old.isVehicle()) return false;

        EclipseEncounterRules.Site site = EclipseEncounterRules.get(id);
        if (site == null) return false;
        Mob replacement = makeMob(level, site, true);
        replacement.moveTo(old.getX(), old.getY(), old.getZ(), old.getYRot(), old.getXRot());
        // Merged after makeMob, so the old values, including any reward flag, win over the new
        // defaults for the same keys.
        replacement.getPersistentData().merge(old.getPersistentData().copy());
        for (String tag : old.getTags()) replacement.addTag(tag);
        // Keeps the health fraction: an old boss at 50 of 100 becomes 200 of a 400 maximum, never
        // below 1.
        replacement.setHealth(Math.max(1.0f, replacement.getMaxHealth() * old.getHealth() / Math.max(1.0f, old.getMaxHealth())));
        // Replaces the site name makeMob set with whatever name the old mob had.
        replacement.setCustomName(old.getCustomName());
        replacement.setCustomNameVisible(old.isCustomNameVisible());
        replacement.setNoAi(old.isNoAi());
        replacement.setTarget(old.getTarget());
        for (MobEffectInstance effect : old.getActiveEffects()) replacement.addEffect(new MobEffectInstance(effect));
        // If the replacement can't be added, the old boss stays and nothing else changes.
        if (!level.addFreshEntity(replacement)) return false;
        // The old bar is dropped; updateBossBars builds a new one under the replacement's UUID.
        ServerBossEvent bar = BARS.remove(old.getUUID());
        if (bar != null) bar.removeAllPlayers();
        old.discard();
        return true;
    }

    private static void onEntityTick(EntityTickEvent.Post event) {
        // Escorts carrying a mech-summoner UUID are checked every 20 ticks for a lifetime limit.
        if (event.getEntity() instanceof Mob escort && escort.level() instanceof ServerLevel escortLevel && escort.tickCount % 20 == 0 && escort.getPersistentData().hasUUID("eclipse_mech_summoner")) {
            long expires = escort.getPersistentData().getLong("eclipse_mech_expires");
            // Zero means no expiry yet, so the first check stamps one 2400 ticks ahead; later
            // checks discard the escort once game time reaches it.
            if (expires == 0L) escort.getPersistentData().putLong("eclipse_mech_expires", escortLevel.getGameTime() + 2400L);
            else if (escortLevel.getGameTime() >= expires) { escort.discard(); return; }
        }
        // Supported bosses are processed every 5 ticks.
        if (!(event.getEntity() instanceof Mob boss) || !(boss.level() instanceof ServerLevel level) || boss.tickCount % 5 != 0 || !EclipseBossMechanics.supported(boss)) return;
        // A migrated boss is already discarded, so brain and mechanics are skipped for it this
        // tick.
        if (boss.getPersistentData().contains(BOSS_SITE) && migrateLegacyBoss(level, boss)) return;
        EclipseBossBrain.tick(level, boss);
        EclipseBossMechanics.tick(level, boss);
    }

    /**
     * Runs the mechanics death hook, drops the bar, and pays the site reward once.
     */
    private static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Mob boss) || !(boss.level() instanceof ServerLevel level)) return;
        CompoundTag data = boss.getPersistentData();
        if (EclipseBossMechanics.supported(boss)) EclipseBossMechanics.onDeath(level, boss);
        ServerBossEvent oldBar = BARS.remove(boss.getUUID());
        if (oldBar != null) oldBar.removeAllPlayers();
        // The flag lives in persistent data, so a repeated death event for the same mob pays
        // nothing.
        if (!data.contains(BOSS_SITE) || data.getBoolean("aod_eclipse_reward_paid")) return;
        data.putBoolean("aod_eclipse_reward_paid", true);
        EclipseEncounterRules.Site site = EclipseEncounterRules.get(data.getString(BOSS_SITE));
        if (site == null) return;
        // tour_1 and any other site give 18 shards.
        int shards = switch (site.id()) { case "eglise" -> 35; case "tour_2" -> 25; case "athalux" -> 60; default -> 18; };
        for (ServerPlayer player : level.players()) {
            // Only non-spectators within 32 blocks (1024 is 32 squared) are rewarded, and each
            // gets the full reward rather than a share.
            if (player.isSpectator() || player.distanceToSqr(boss) > 1024.0) continue;
            EclipseBossCodex.recordVictory(player, site.id());
            EclipseSaga.onGuardian(player);
            // The victory is recorded first, so the count passed to the loot includes this kill.
            EclipseBossLoot.grant(player, site.id(), EclipseBossCodex.victoryCount(player, site.id()), player.getRandom().nextDouble());
            EclipseStatsData.shards(player, EclipseStatsData.shards(player) + shards);
            // With bossLevel 30 this gives 100 + 150 = 250 experience points.
            player.giveExperiencePoints(100 + site.bossLevel() * 5);
            player.sendSystemMessage(Component.literal("[Eclipse] Victoire contre " + site.bossName() + " : +" + shards + " Eclats d'enchantement !"));
        }
        ServerBossEvent bar = BARS.remove(boss.getUUID());
        if (bar != null) bar.removeAllPlayers();
    }

    /**
     * Tracks supported living mobs within 55 blocks of the player's box, creates or updates each
     * shared bar and adds the player to it.
     */
    private static void updateBossBars(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        Map<UUID, Mob> nearby = new HashMap<>();
        for (Mob mob : level.getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(55.0))) {
            if (!mob.isAlive() || !EclipseBossMechanics.supported(mob)) continue;
            nearby.put(mob.getUUID(), mob);
            // The bar is built once per UUID; name and progress are refreshed on every call below.
            ServerBossEvent bar = BARS.computeIfAbsent(mob.getUUID(), ignored -> new ServerBossEvent(mob.getName(), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS));
            bar.setName(mob.getName());
            // Clamped to 0..1, with the maximum floored at 1 to avoid dividing by zero; 150 of 300
            // gives 0.5.
            bar.setProgress(Math.max(0.0f, Math.min(1.0f, mob.getHealth() / Math.max(1.0f, mob.getMaxHealth()))));
            bar.addPlayer(player);
        }
        // Drops the player from every bar whose mob is out of range or no longer alive.
        for (var entry : BARS.entrySet()) if (!nearby.containsKey(entry.getKey())) entry.getValue().removePlayer(player);
        // Reached only on ticks that are multiples of 20, and 600 is one, so every 600 ticks the
        // bars left with no viewers are pruned.
        if (player.tickCount % 600 == 0) BARS.entrySet().removeIf(entry -> entry.getValue().getPlayers().isEmpty());
    }

    private static void onCommands(RegisterCommandsEvent event) {
        // Defines eclipse encounters status, summon and reset; summon and reset need permission
        // level 2.
        event.getDispatcher().register(Commands.literal("eclipse")
                .then(Commands.literal("encounters")
                        .then(Commands.literal("status").executes(ctx -> {
                            ServerPlayer player = ctx.getSource().getPlayerOrException();
                            EclipseEncounterData state = EclipseEncounterData.get(player.serverLevel());
                            // Counts the triggered keys for the player's current dimension only.
                            player.sendSystemMessage(Component.literal("[Eclipse] Rencontres declenchees dans cette dimension : " + state.count()));
                            return 1;
                        }))
                        .then(Commands.literal("summon").requires(source -> source.hasPermission(2))
                                .then(Commands.argument("site", StringArgumentType.word())
                                        .suggests((ctx, builder) -> SharedSuggestionProvider.suggest(EclipseEncounterRules.SITES.stream().map(EclipseEncounterRules.Site::id), builder))
                                        .executes(ctx -> {
                                            ServerPlayer player = ctx.getSource().getPlayerOrException();
                                            String id = StringArgumentType.getString(ctx, "site");
                                            EclipseEncounterRules.Site site = EclipseEncounterRules.get(id);
                                            // An unknown site id fails without a message.
                                            if (site == null) return 0;
                                            // A test spawn at the player marks no key and starts
                                            // no patrols, so the site's natural trigger stays
                                            // available.
                                            if (!spawn(player.serverLevel(), player.blockPosition(), site)) {
                                                player.sendSystemMessage(Component.literal("[Eclipse] Aucune zone libre pour les gardiens."));
                                                return 0;
                                            }
                                            player.sendSystemMessage(Component.literal("[Eclipse] Rencontre de test : " + site.title()));
                                            return 1;
                                        })))
                        .then(Commands.literal("reset").requires(source -> source.hasPermission(2)).executes(ctx -> {
                            ServerPlayer player = ctx.getSource().getPlayerOrException();
                            // Clears this dimension's triggered keys so every site can trigger
                            // again.
                            EclipseEncounterData.get(player.serverLevel()).clear();
                            player.sendSystemMessage(Component.literal("[Eclipse] Etat des rencontres remis a zero dans cette dimension."));
                            return 1;
                        }))));
    }
}
