/*
 * Tracks each player's Eclipse quest progress as one string attachment and advances it from game
 * events. Progress is stored as a text record of the form id:progress:claimed; and `parse` and
 * `encode` convert it to and from a map. Ticks, kills, tames, dimension changes and spell casts
 * find each path's current quest and feed amounts into `add`. `add` clamps the amount, calls
 * `finish` at the target, and writes the record back. Read-only queries derive claimed prefixes,
 * relic stages and limits from the same record. `LAST_WALK` holds one sampled position per player
 * so tick handlers can measure distance walked.
 */
package fr.selralor.aod;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.AnimalTameEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class EclipseQuests {
	private EclipseQuests() {}
	/**
	 * Attachment types registered under the aod_eclipse namespace; this only takes effect once
	 * `register` hands it to a bus.
	 */
	private static final net.neoforged.neoforge.registries.DeferredRegister<net.neoforged.neoforge.attachment.AttachmentType<?>> TYPES =
			net.neoforged.neoforge.registries.DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "aod_eclipse");
	/**
	 * Per-player progress string that defaults to empty, is saved through `Codec.STRING`, is
	 * synced to the client as UTF-8, and is copied to the new player entity on death.
	 */
	private static final java.util.function.Supplier<net.neoforged.neoforge.attachment.AttachmentType<String>> STATE =
			TYPES.register("quest_progress_v422", () -> net.neoforged.neoforge.attachment.AttachmentType
					.builder(() -> "").serialize(Codec.STRING).sync(ByteBufCodecs.STRING_UTF8).copyOnDeath().build());
	private record Status(int progress, boolean claimed) {}
	/**
	 * Last position sampled by `onTick` for each player; entries are removed on logout and on
	 * dimension change.
	 */
	private static final HashMap<UUID, Vec3> LAST_WALK = new HashMap<>();

	/**
	 * Entries are split on ";" and then on ":" with limit -1, so trailing empty fields are kept
	 * and the count check still works. Entries with any count other than three fields, an id not
	 * in the catalog, or a non-numeric progress are dropped. Negative progress becomes 0. For a
	 * repeated id the later entry wins. For example, "q:7:1" becomes Status(7, true).
	 */
	private static Map<String, Status> parse(String raw) {
		HashMap<String, Status> out = new HashMap<>();
		if (raw == null) return out;
		for (String part : raw.split(";")) {
			String[] bits = part.split(":", -1);
			if (bits.length != 3 || EclipseQuestCatalog.get(bits[0]) == null) continue;
			try { out.put(bits[0], new Status(Math.max(0, Integer.parseInt(bits[1])), "1".equals(bits[2]))); } catch (NumberFormatException ignored) {}
		}
		return out;
	}
	/**
	 * Writes entries in catalog order and omits quests with zero progress that are unclaimed.
	 * Progress is clamped to the target, so progress 12 on a target of 10 is written as
	 * "id:10:0;".
	 */
	private static String encode(Map<String, Status> data) {
		StringBuilder out = new StringBuilder();
		for (EclipseQuestCatalog.Quest quest : EclipseQuestCatalog.ALL) {
			Status status = data.get(quest.id());
			if (status != null && (status.progress() > 0 || status.claimed())) out.append(quest.id()).append(':')
					.append(Math.min(quest.target(), status.progress())).append(':').append(status.claimed() ? 1 : 0).append(';');
		}
		return out.toString();
	}

	/**
	 * Must receive the mod event bus, because the attachment registry is attached there. The
	 * listeners go on the game bus.
	 */
	public static void register(net.neoforged.bus.api.IEventBus bus) {
		TYPES.register(bus);
		NeoForge.EVENT_BUS.addListener(EclipseQuests::onDeath);
		NeoForge.EVENT_BUS.addListener(EclipseQuests::onTame);
		NeoForge.EVENT_BUS.addListener(EclipseQuests::onDimensionChanged);
		NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedOutEvent event) -> LAST_WALK.remove(event.getEntity().getUUID()));
		NeoForge.EVENT_BUS.addListener(EclipseQuests::onTick);
		NeoForge.EVENT_BUS.addListener(EclipseQuests::commands);
	}

	/**
	 * Returns 0 for a null player, a null quest or an unknown quest, and never returns more than
	 * the quest's target.
	 */
	public static int progress(Player player, EclipseQuestCatalog.Quest quest) {
		return player == null || quest == null ? 0 : Math.min(quest.target(), parse(player.getData(STATE)).getOrDefault(quest.id(), new Status(0, false)).progress());
	}
	public static boolean claimed(Player player, EclipseQuestCatalog.Quest quest) {
		return player != null && quest != null && parse(player.getData(STATE)).getOrDefault(quest.id(), new Status(0, false)).claimed();
	}
	/**
	 * For each of the nine secret paths, counts how many quests in a row from the start are
	 * claimed. The walk stops at the first unclaimed quest and the longest run is returned. Claims
	 * after a gap do not count.
	 */
	public static int bestClaimedQuest(Player player) {
		if (player == null) return 0;
		Map<String, Status> data = parse(player.getData(STATE));
		int best = 0;
		for (String path : List.of("ombres", "destruction", "crepuscule", "flammes", "betes", "lumiere", "oeil", "infini", "zero")) {
			int current = 0;
			for (EclipseQuestCatalog.Quest quest : EclipseQuestCatalog.path(path)) {
				if (!data.getOrDefault(quest.id(), new Status(0, false)).claimed()) break;
				current++;
			}
			best = Math.max(best, current);
		}
		return best;
	}
	/**
	 * Counts every unlocked relic stage, even when an earlier stage is still locked.
	 */
	public static int relicStages(Player player, String path) {
		int out = 0;
		for (int i = 0; i < EclipseQuestCatalog.RELIC_STEPS.length; i++) if (relicUnlocked(player, path, i)) out++;
		return out;
	}
	/**
	 * Returns false unless the path holds exactly `TOTAL` quests and `maxStep` is a valid index.
	 * It then collects the claimed flags for steps 0 through `maxStep` and lets
	 * `EclipseSecretGateRules` decide.
	 */
	private static boolean completedThrough(Player player, String path, int maxStep) {
		if (player == null || maxStep < 0) return false;
		List<EclipseQuestCatalog.Quest> quests = EclipseQuestCatalog.path(path);
		if (quests.size() != EclipseQuestCatalog.TOTAL || maxStep >= quests.size()) return false;
		Map<String, Status> data = parse(player.getData(STATE));
		boolean[] completed = new boolean[maxStep + 1];
		for (int i = 0; i <= maxStep; i++) completed[i] = data.getOrDefault(quests.get(i).id(), new Status(0, false)).claimed();
		return EclipseSecretGateRules.completedThrough(completed, maxStep);
	}
	public static boolean isAscended(Player player, String path) { return completedThrough(player, path, 31); }
	/**
	 * A negative unlock step, or one below `EVEIL`, never unlocks the skill.
	 */
	public static boolean skillUnlocked(Player player, String path, int index) { int step = EclipseQuestCatalog.skillUnlockStep(path, index); return step >= EclipseQuestCatalog.EVEIL && completedThrough(player, path, step); }
	public static boolean relicUnlocked(Player player, String path, int stage) { return stage >= 0 && stage < EclipseQuestCatalog.RELIC_STEPS.length && completedThrough(player, path, EclipseQuestCatalog.RELIC_STEPS[stage]); }
	/**
	 * Both limits are derived only from the relic stages of the "ombres" path.
	 */
	public static int rosterLimit(Player player) { return EclipseQuestCatalog.rosterLimit(relicStages(player, "ombres")); }
	public static int deployedLimit(Player player) { return EclipseQuestCatalog.deployedLimit(relicStages(player, "ombres")); }

	/**
	 * Reads another mod's player-variables attachment by reflection and returns an empty string
	 * for a null player or for any lookup, cast or linkage failure. Callers treat an empty string
	 * as no class.
	 */
	public static String questClass(ServerPlayer player) {
		if (player == null) return "";
		try {
			String base = "net.mcreator.ageofdragons.network.AgeOfDragonsModVariables";
			Class<?> variables = Class.forName(base), variable = Class.forName(base + "$PlayerVariables");
			Object holder = variables.getField("PLAYER_VARIABLES").get(null);
			// The static field must hold a `Supplier` that yields an `AttachmentType`; otherwise
			// there is nothing to read.
			if (!(holder instanceof java.util.function.Supplier<?> s) || !(s.get() instanceof net.neoforged.neoforge.attachment.AttachmentType<?> a)) return "";
			Object data = player.getData(a);
			String classId = (String) variable.getField("Classes").get(data), specId = (String) variable.getField("Sorcerer").get(data);
			// Uses `Locale.ROOT` so that lower-casing does not depend on the server's locale.
			return AodClasses.effective(classId, specId).toLowerCase(java.util.Locale.ROOT);
		} catch (ReflectiveOperationException | LinkageError | RuntimeException ignored) { return ""; }
	}

	/**
	 * Returns the first unclaimed quest of the path in step order. The visibility gate is checked
	 * before the claimed flag, so a gated step ends the walk with null even if later steps are
	 * reachable. A path that is fully claimed also yields null.
	 */
	private static EclipseQuestCatalog.Quest current(ServerPlayer player, String path, Map<String, Status> data) {
		String cls = questClass(player);
		SecretClasses.Secret active = EclipseSecrets.active(player);
		String secret = active == null ? "" : active.id();
		for (EclipseQuestCatalog.Quest quest : EclipseQuestCatalog.path(path)) {
			if (!EclipseQuestVisibility.canProgress(path, quest.step(), cls, secret)) return null;
			if (!data.getOrDefault(quest.id(), new Status(0, false)).claimed()) return quest;
		}
		return null;
	}
	/**
	 * Ignores non-positive amounts, creative and spectator players, and any quest that is not
	 * currently active on its path. This means progress for a quest that is later in the path, or
	 * already claimed, is discarded.
	 */
	private static void add(ServerPlayer player, EclipseQuestCatalog.Quest quest, int amount) {
		if (amount <= 0 || quest == null || player.isCreative() || player.isSpectator()) return;
		Map<String, Status> data = parse(player.getData(STATE));
		EclipseQuestCatalog.Quest active = current(player, quest.path(), data);
		if (active == null || !active.id().equals(quest.id())) return;
		// Every path except "general" also requires the player's experience level to meet the
		// step's required level.
		if (!quest.path().equals("general") && player.experienceLevel < EclipseQuestCatalog.requiredLevel(quest.step())) return;
		Status status = data.getOrDefault(quest.id(), new Status(0, false));
		if (status.claimed()) return;
		// Caps stored progress at the target; for example, a target of 10, progress of 8 and an
		// amount of 5 gives 10.
		int next = Math.min(quest.target(), status.progress() + amount);
		data.put(quest.id(), new Status(next, false));
		if (next >= quest.target()) finish(player, quest, data);
		// Saves the map after `finish`. `finish` has already stored the claimed entry in the same
		// map, so this write keeps the claim.
		player.setData(STATE, encode(data));
	}
	private static void finish(ServerPlayer player, EclipseQuestCatalog.Quest quest, Map<String, Status> data) {
		// The claim is saved before any reward, so every later read of `STATE` while rewards are
		// granted sees the quest as claimed.
		data.put(quest.id(), new Status(quest.target(), true));
		player.setData(STATE, encode(data));
		EclipseStatsData.shards(player, EclipseStatsData.shards(player) + quest.shards());
		if (!quest.path().equals("general")) {
			// Step 31 is the step that `isAscended` checks, so its completion also triggers
			// discovery of the path's secret.
			if (quest.step() == 31) EclipseSecrets.questDiscover(player, quest.path());
			// A negative relic stage means this step grants no relic piece.
			int stage = EclipseQuestCatalog.relicStep(quest.step());
			if (stage >= 0) EclipseRelics.grantQuestPiece(player, quest.path(), stage);
		}
		if (!quest.path().equals("general") && EclipseAscensionLore.isNarrativeMilestone(quest.step())) {
			EclipseAscensionLore.Story story = EclipseAscensionLore.forPath(quest.path());
			if (story != null) player.sendSystemMessage(Component.literal(
					"[Eclipse - " + story.title() + "] " + EclipseAscensionLore.phaseText(quest.path(), quest.step())));
		}
		player.sendSystemMessage(Component.literal("[Eclipse] Quete " + quest.rank().title + " terminee : " + quest.title() + " | +" + quest.shards() + " Eclats"));
		if (!quest.path().equals("general")) {
			SecretClasses.Secret secret = SecretClasses.byId(quest.path());
			// Announces each ability of the path whose unlock step is this quest's step; there may
			// be none or several.
			if (secret != null) for (int i = 0; i < secret.abilities().size(); i++)
				if (EclipseQuestCatalog.skillUnlockStep(quest.path(), i) == quest.step())
					player.sendSystemMessage(Component.literal("[Eclipse] COMPETENCE DEBLOQUEE : " + secret.abilities().get(i).name() + " — E > Classe"));
		}
	}

	/**
	 * Counts only stacks in the main inventory list.
	 */
	private static int countIron(ServerPlayer player) {
		int total = 0;
		for (ItemStack stack : player.getInventory().items) if (stack.is(Items.IRON_INGOT)) total += stack.getCount();
		return total;
	}

	/**
	 * Runs every 40 ticks per server player. The position sample is updated on every run,
	 * including runs where nothing progresses.
	 */
	private static void onTick(PlayerTickEvent.Post event) {
		if (!(event.getEntity() instanceof ServerPlayer player) || player.tickCount % 40 != 0) return;
		Map<String, Status> data = parse(player.getData(STATE));
		Vec3 previous = LAST_WALK.put(player.getUUID(), player.position());
		// Adds the floor of the straight-line distance since the last sample; moving from (0,64,0)
		// to (3,64,4) gives 5. The first sample after a reset or login adds 0.
		int walked = previous == null ? 0 : (int) Math.floor(previous.distanceTo(player.position()));
		// A jump of more than 40 blocks between samples, or a sample taken while airborne, counts
		// as 0 distance.
		if (walked > 40 || !player.onGround()) walked = 0;
		for (String path : paths()) {
			EclipseQuestCatalog.Quest quest = current(player, path, data);
			if (quest == null) continue;
			// Level and iron goals report an absolute value that is compared with stored progress.
			// Every other goal reports 0 here.
			int reached = switch (quest.goal()) {
				case LEVEL -> player.experienceLevel;
				case IRON -> countIron(player);
				default -> 0;
			};
			boolean night = player.level().isNight();
			boolean snow = player.serverLevel().getBiome(player.blockPosition()).is(Tags.Biomes.IS_SNOWY);
			if ((quest.goal() == EclipseQuestCatalog.Goal.TRAVEL
					|| quest.goal() == EclipseQuestCatalog.Goal.NIGHT_TRAVEL && night
					|| quest.goal() == EclipseQuestCatalog.Goal.SNOW_TRAVEL && snow) && walked > 0) {
				add(player, quest, walked);
				// Re-parses after each `add` so the next comparison uses the progress that was
				// just saved.
				data = parse(player.getData(STATE));
			}
			// Adds only the difference; for example, level 12 with stored progress 10 adds 2, and
			// a later level drop adds nothing.
			if (reached > 0 && reached > data.getOrDefault(quest.id(), new Status(0, false)).progress()) {
				add(player, quest, reached - data.getOrDefault(quest.id(), new Status(0, false)).progress());
				data = parse(player.getData(STATE));
			}
		}
	}

	/**
	 * The order is "general" followed by the nine secret paths that `bestClaimedQuest` uses.
	 */
	private static List<String> paths() { return List.of("general", "ombres", "destruction", "crepuscule", "flammes", "betes", "lumiere", "oeil", "infini", "zero"); }
	private static void onDeath(LivingDeathEvent event) {
		LivingEntity dead = event.getEntity();
		// Player deaths and client-side events are ignored.
		if (dead instanceof Player || dead.level().isClientSide) return;
		Entity attacker = event.getSource().getEntity();
		ServerPlayer killer = attacker instanceof ServerPlayer direct ? direct : null;
		// A summon with an "eclipse_owner" UUID credits its online owner with the kill when no
		// player killed directly.
		if (killer == null && attacker instanceof LivingEntity summon && summon.getPersistentData().hasUUID("eclipse_owner") && summon.level() instanceof ServerLevel level)
			killer = level.getServer().getPlayerList().getPlayer(summon.getPersistentData().getUUID("eclipse_owner"));
		boolean boss = BossLevels.isBoss(dead);
		String bossSite = dead.getPersistentData().getString("aod_eclipse_boss_site");
		// A boss with no stored site tag falls back to the path of its entity type ID.
		if (bossSite.isBlank()) bossSite = net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE.getKey(dead.getType()).getPath();
		EclipseBossMechanicRules.Boss bossMechanic = EclipseBossMechanicRules.boss(bossSite);
		// No credit is given when nobody is credited or the credited player is in another
		// dimension.
		if (killer == null || !killer.serverLevel().dimension().equals(dead.level().dimension())) return;
		boolean undead = dead.isInvertedHealAndHarm();
		boolean hostile = dead instanceof Enemy;
		boolean blaze = dead instanceof Blaze;
		boolean ranged = event.getSource().getDirectEntity() instanceof Projectile;
		for (ServerPlayer nearby : killer.serverLevel().players()) {
			// Only the killer is credited for ordinary kills. For a boss kill, every player within
			// 24 blocks is also credited, using the squared distance 576.
			if (nearby != killer && (!boss || nearby.distanceToSqr(dead) > 24.0D * 24.0D)) continue;
			Map<String, Status> data = parse(nearby.getData(STATE));
			for (String path : paths()) {
				EclipseQuestCatalog.Quest quest = current(nearby, path, data);
				if (quest == null) continue;
				boolean progress = switch (quest.goal()) {
					case UNDEAD -> undead;
					case HOSTILE -> hostile;
					case BLAZE -> blaze;
					// Ranged credit requires a hostile target, a projectile as the direct source,
					// and that the player credited is the killer.
					case RANGED -> hostile && ranged && nearby == killer;
					case BOSS -> boss && EclipseAscensionTrials.matches(quest, bossMechanic);
					default -> false;
				};
				if (progress) add(nearby, quest, 1);
			}
		}
	}
	private static void onDimensionChanged(PlayerEvent.PlayerChangedDimensionEvent event) {
		// Clearing the sample keeps a distance across dimensions from counting as walking.
		LAST_WALK.remove(event.getEntity().getUUID());
		if (!(event.getEntity() instanceof ServerPlayer player)) return;
		for (String path : paths()) {
			// Re-parses for each path because an `add` in an earlier iteration may have changed
			// the record.
			EclipseQuestCatalog.Quest quest = current(player, path, parse(player.getData(STATE)));
			if (quest == null) continue;
			if (quest.goal() == EclipseQuestCatalog.Goal.NETHER && Level.NETHER.equals(event.getTo())
					|| quest.goal() == EclipseQuestCatalog.Goal.END && Level.END.equals(event.getTo())) add(player, quest, 1);
		}
	}
	private static void onTame(AnimalTameEvent event) {
		// Cancelled tames give no progress.
		if (event.isCanceled() || !(event.getTamer() instanceof ServerPlayer player)) return;
		Map<String, Status> data = parse(player.getData(STATE));
		for (String path : paths()) {
			EclipseQuestCatalog.Quest quest = current(player, path, data);
			if (quest != null && quest.goal() == EclipseQuestCatalog.Goal.TAME) add(player, quest, 1);
		}
	}
	/**
	 * Public hook for spell casts: it credits only the given path, and only when that path's
	 * current quest has the `CAST` goal.
	 */
	public static void onCast(ServerPlayer player, String path) {
		EclipseQuestCatalog.Quest quest = current(player, path, parse(player.getData(STATE)));
		if (quest != null && quest.goal() == EclipseQuestCatalog.Goal.CAST) add(player, quest, 1);
	}

	private static void commands(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.literal("eclipse")
				.then(Commands.literal("quest")
						.then(Commands.literal("status").executes(ctx -> {
							ServerPlayer player = ctx.getSource().getPlayerOrException();
							for (String path : paths()) {
								EclipseQuestCatalog.Quest quest = current(player, path, parse(player.getData(STATE)));
								if (quest != null) {
									SecretClasses.Secret active = EclipseSecrets.active(player);
									// Paths other than "general" that are not the player's active
									// secret are shown under a generic heading. The step is shown
									// numbered from one instead of by the quest title.
									boolean secretSolo = !path.equals("general") && (active == null || !path.equals(active.id()));
									String pathTitle = secretSolo ? "Epreuves de classe" : path;
									String title = secretSolo ? "Epreuve " + (quest.step() + 1) : quest.title();
									player.sendSystemMessage(Component.literal(quest.rank().title + " / " + pathTitle + " : " + title + " "
											+ progress(player, quest) + "/" + quest.target() + " | Resonance requise : "
											+ (path.equals("general") ? 0 : EclipseQuestCatalog.requiredLevel(quest.step()))));
								}
							}
							return 1;
						}))
						.then(Commands.literal("reset").requires(source -> source.hasPermission(2)).executes(ctx -> {
							ServerPlayer player = ctx.getSource().getPlayerOrException(); player.setData(STATE, "");
							player.sendSystemMessage(Component.literal("[Eclipse] Progression des quetes remise a zero (debug)."));
							return 1;
						}))));
	}
}
