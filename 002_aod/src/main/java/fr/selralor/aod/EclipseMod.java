/*
 * Mod entry point that wires every Eclipse feature at load time and adds the /eclipse command
 * tree. The constructor registers the client config, then calls each feature class's register
 * hook, passing the mod event bus only to the hooks that take it. Under its "aod" branch the
 * command drives the AOD mod through reflection. Most handlers read the player's AOD variables,
 * invoke an AOD procedure class, then read the variables again to tell the player whether anything
 * changed. Lookup, linkage and runtime failures are caught, reported in chat with the error's
 * simple class name, and turned into a command result of 0.
 */
package fr.selralor.aod;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@Mod("aod_eclipse")
public class EclipseMod {
	public static final String MOD_ID = "aod_eclipse";

	/**
	 * The mod loader calls this constructor with the mod bus and container. Hooks without a bus
	 * argument take no mod bus here.
	 */
	public EclipseMod(IEventBus modBus, ModContainer container) {
		container.registerConfig(ModConfig.Type.CLIENT, EclipseClientConfig.SPEC);
		EclipseProgress.register(modBus);
		EclipseNaturalStructure.register(modBus);
		EclipseBossCodex.register(modBus);
		EclipseSaga.register(modBus);
		EclipseDragonHunts.register(modBus);
		EclipseWildBosses.register();
		EclipseAudit.register();
		EclipseClassAccess.register();
		EclipseBossLoot.register(modBus);
		EclipseEncounters.register();
		EclipseTribunalMechanics.register();
		EclipseBossVfx.register();
		EclipseSecrets.register(modBus);
		EclipseCombatData.register(modBus);
		EclipseStatsData.register(modBus);
		EclipseResonanceData.register(modBus);
		EclipseBossEggs.register(modBus);
		EclipseQuests.register(modBus);
		EclipseQuestBonuses.register();
		EclipseVisualArmorMaterials.register(modBus);
		EclipseEquipment.register(modBus);
		EclipseRelics.register(modBus);
		EclipseEntities.register(modBus);
		EclipseCombat.register();
		EclipseStats.register();
		EclipseResonance.register();
		// Both listeners go on the game bus, because RegisterCommandsEvent is fired there and not
		// on the mod bus.
		NeoForge.EVENT_BUS.addListener(EclipseSecrets::commands);
		NeoForge.EVENT_BUS.addListener(this::registerCommands);
	}

	/**
	 * Each executes lambda returns 1 for success and 0 for a refusal, and Brigadier passes that
	 * value back as the command result. getPlayerOrException throws a command exception for
	 * non-player sources, so only players can use the ascend and aod branches.
	 */
	private void registerCommands(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.literal("eclipse")
				.executes(ctx -> {
					// The false argument keeps this feedback from being broadcast to operators.
					ctx.getSource().sendSuccess(() -> Component.literal("[Eclipse] L'addon fonctionne !"), false);
					return 1;
				})
				.then(Commands.literal("constructions")
						.executes(ctx -> {
							// Three separate chat lines are sent in order. Any change to the
							// structure list must keep these texts consistent.
							ctx.getSource().sendSuccess(() -> Component.literal(
									"[Eclipse] 4 constructions originales preservees, sans modification :"), false);
							ctx.getSource().sendSuccess(() -> Component.literal(
									"Athalux, Eglise, tours 1-2 : generation naturelle en nouveaux chunks."), false);
							ctx.getSource().sendSuccess(() -> Component.literal(
									"Commande /locate structure aod_eclipse:athalux | eglise | tour_1 | tour_2. "
									+ "Gardiens v4.12.0 : affrontements a la premiere visite."), false);
							return 1;
						}))
				.then(Commands.literal("ascend")
						.then(Commands.literal("1").executes(ctx -> EclipseProgress.tryUnlock(ctx.getSource().getPlayerOrException(), 1)))
						.then(Commands.literal("2").executes(ctx -> EclipseProgress.tryUnlock(ctx.getSource().getPlayerOrException(), 2))))
				.then(Commands.literal("aod")
						.then(Commands.literal("ascension").executes(ctx -> openOfficialAscension(ctx.getSource().getPlayerOrException())))
						.then(Commands.literal("validate").executes(ctx -> validateOfficialAscension(ctx.getSource().getPlayerOrException())))
						.then(Commands.literal("skill")
								.then(Commands.literal("learn")
										.then(Commands.argument("index", IntegerArgumentType.integer(1, 9))
												.executes(ctx -> learnAodSkill(ctx.getSource().getPlayerOrException(),
														IntegerArgumentType.getInteger(ctx, "index")))))
								.then(Commands.literal("equip")
										.then(Commands.argument("index", IntegerArgumentType.integer(1, 9))
												.executes(ctx -> equipAodSkill(ctx.getSource().getPlayerOrException(),
														IntegerArgumentType.getInteger(ctx, "index"))))))
						.then(Commands.literal("specialize")
								.then(Commands.argument("choice", StringArgumentType.word())
										.executes(ctx -> specializeSorcerer(ctx.getSource().getPlayerOrException(),
												StringArgumentType.getString(ctx, "choice")))))));
	}

	/**
	 * Nine skills are laid out as three pages of three buttons, and the procedure for one button
	 * is run with the page temporarily set. For example, index 5 gives page (5-1)/3 = 1 and button
	 * ((5-1)%3)+1 = 2, so Skill2ButtonProcedure runs while page is 1 and should raise names[4],
	 * "SkillfiveLevel".
	 */
	private static int learnAodSkill(ServerPlayer player, int index) {
		// Checking the bound again keeps names[index - 1] in range even if the argument bounds
		// change.
		if (index < 1 || index > 9 || !ModList.get().isLoaded("age_of_dragons")) return 0;
		// Field lookup is case-sensitive, so the mixed capitalisation here must match the AOD data
		// class exactly.
		String[] names = {"SkillOneLevel", "SkillTwoLevel", "SkillthreeLevel", "SkillFourLevel",
				"SkillfiveLevel", "SkillSixLevel", "SkillSevenLevel", "SkillEightLevel", "SkillNineLevel"};
		CompoundTag persistent = player.getPersistentData();
		// The AOD button procedure reads the skill page from persistent data; the previous value is restored afterwards.
		Tag previousPage = persistent.get("page");
		// The copy keeps the saved value apart from the instance held in the compound until the
		// finally block puts it back.
		if (previousPage != null) previousPage = previousPage.copy();
		try {
			Object vars = aodVariables(player);
			// A null result means no AOD variables were found for this player, and the method
			// fails without a message. The finally block still runs and leaves "page" as it was.
			if (vars == null) return 0;
			Class<?> dataClass = vars.getClass();
			double points = dataClass.getField("SkillPoints").getDouble(vars);
			double before = dataClass.getField(names[index - 1]).getDouble(vars);
			// Each of these cases is refused before anything is written: no point to spend, a
			// level outside 0 to 9, or a non-finite value. NaN would pass both comparisons, which
			// is why isFinite is checked first.
			if (!Double.isFinite(points) || !Double.isFinite(before) || points < 1 || before < 0 || before >= 10) {
				player.sendSystemMessage(Component.literal("[Eclipse] Aucun point disponible ou competence deja niveau 10."));
				return 0;
			}
			// Integer division gives the page number, which is widened to a double.
			persistent.putDouble("page", (index - 1) / 3);
			String procedure = "net.mcreator.ageofdragons.procedures.Skill" + (((index - 1) % 3) + 1) + "ButtonProcedure";
			Class.forName(procedure).getMethod("execute", LevelAccessor.class, double.class, double.class, double.class, Entity.class)
					.invoke(null, player.level(), player.getX(), player.getY(), player.getZ(), player);
			// The procedure returns nothing, so re-reading the same field is the only way to tell
			// an upgrade from a silent refusal.
			double after = dataClass.getField(names[index - 1]).getDouble(vars);
			if (after <= before) {
				player.sendSystemMessage(Component.literal("[Eclipse] Aucune amelioration appliquee par AOD."));
				return 0;
			}
			// The cast drops any fractional part, so a level of 3.0 prints as 3.
			player.sendSystemMessage(Component.literal("[Eclipse] Competence " + index + " : niveau " + (int)after));
			return 1;
		} catch (ReflectiveOperationException | RuntimeException | LinkageError error) {
			player.sendSystemMessage(Component.literal("[Eclipse] Impossible d'ameliorer : " + error.getClass().getSimpleName()));
			return 0;
		} finally {
			// This runs on every exit, including the early returns before "page" was written. If
			// the key was absent at the start it is removed, so the key never outlives the
			// command.
			if (previousPage != null) persistent.put("page", previousPage);
			else persistent.remove("page");
		}
	}

	/**
	 * A skill can be made active only once it is at level 1 or higher. ActiveSkill is stored
	 * zero-based, so index 3 is written as 2.
	 */
	private static int equipAodSkill(ServerPlayer player, int index) {
		if (index < 1 || index > 9 || !ModList.get().isLoaded("age_of_dragons")) return 0;
		String[] names = {"SkillOneLevel", "SkillTwoLevel", "SkillthreeLevel", "SkillFourLevel",
				"SkillfiveLevel", "SkillSixLevel", "SkillSevenLevel", "SkillEightLevel", "SkillNineLevel"};
		try {
			Object vars = aodVariables(player);
			if (vars == null) return 0;
			Class<?> dataClass = vars.getClass();
			if (dataClass.getField(names[index - 1]).getDouble(vars) < 1) {
				player.sendSystemMessage(Component.literal("[Eclipse] Apprends d'abord cette competence."));
				return 0;
			}
			dataClass.getField("ActiveSkill").setDouble(vars, index - 1);
			// markSyncDirty is invoked right after the write, in the same try block, so a missing
			// method there is reported like any other lookup failure.
			dataClass.getMethod("markSyncDirty").invoke(vars);
			player.sendSystemMessage(Component.literal("[Eclipse] Competence active : " + index));
			return 1;
		} catch (ReflectiveOperationException | RuntimeException | LinkageError error) {
			player.sendSystemMessage(Component.literal("[Eclipse] Impossible de selectionner : " + error.getClass().getSimpleName()));
			return 0;
		}
	}

	/**
	 * Loading the outer variables class first throws ClassNotFoundException when AOD is absent,
	 * before EclipseAodAccess is used. The result may be null, and callers must check for it.
	 */
	static Object aodVariables(ServerPlayer player) throws ReflectiveOperationException {
		Class.forName("net.mcreator.ageofdragons.network.AgeOfDragonsModVariables");
		return EclipseAodAccess.read(player);
	}

	/**
	 * Returns 1 both when the first tier is newly granted and when it was already held. Returns 0
	 * when AOD is missing, its data is unavailable, the procedure declines, or a reflective step
	 * fails.
	 */
	private static int validateOfficialAscension(ServerPlayer player) {
		if (!ModList.get().isLoaded("age_of_dragons")) {
			player.sendSystemMessage(Component.literal("[Eclipse] Age of Dragons est absent du serveur."));
			return 0;
		}
		try {
			double before = readAodAscension(player);
			// readAodAscension returns -1 when no data object exists, so any negative value means
			// the data is unavailable.
			if (before < 0) {
				player.sendSystemMessage(Component.literal("[Eclipse] Donnees d'ascension AOD indisponibles."));
				return 0;
			}
			if (before >= 1) {
				player.sendSystemMessage(Component.literal("[Eclipse] Premier palier d'ascension deja valide dans AOD."));
				return 1;
			}
			Class<?> procedure = Class.forName("net.mcreator.ageofdragons.procedures.AscensionKnight1Procedure");
			procedure.getMethod("execute", Entity.class).invoke(null, player);
			double after = readAodAscension(player);
			// The procedure reports nothing back, so only a rise in Ascension counts as success.
			// An unchanged value is read as AOD refusing its own requirements, which the next
			// message lists.
			if (after > before) {
				player.sendSystemMessage(Component.literal("[Eclipse] Palier I valide dans Age of Dragons ! Choisis ensuite ta specialisation."));
				return 1;
			}
			player.sendSystemMessage(Component.literal(
					"[Eclipse] Ascension refusee par AOD : verifie niveaux 15/15, Prove of Justice, "
					+ "les trois objets et l'absence d'ascension deja acquise."));
			return 0;
		} catch (ReflectiveOperationException | RuntimeException | LinkageError error) {
			player.sendSystemMessage(Component.literal("[Eclipse] Erreur de validation AOD : "
					+ error.getClass().getSimpleName() + ". Aucun deblocage Eclipse n'a ete force."));
			return 0;
		}
	}

	/**
	 * The mapping accepts only "mage", "pyro" or "cryo". Any other word returns 0 with no message.
	 * The base class must be Sorcerer. A current Pyromancer or Cryomancer choice blocks any
	 * change, while Mage or an empty value can still be replaced.
	 */
	private static int specializeSorcerer(ServerPlayer player, String choice) {
		if (!ModList.get().isLoaded("age_of_dragons")) return 0;
		String procedure = switch (choice) {
			case "mage" -> "MageButtonProcedure";
			case "pyro" -> "PyromancerButtonProcedure";
			case "cryo" -> "CryomancerButtonProcedure";
			default -> null;
		};
		if (procedure == null) return 0;
		try {
			Class.forName("net.mcreator.ageofdragons.network.AgeOfDragonsModVariables");
			Class<?> dataClass = Class.forName("net.mcreator.ageofdragons.network.AgeOfDragonsModVariables$PlayerVariables");
			Object data = EclipseAodAccess.read(player);
			String original = (String)dataClass.getField("Classes").get(data);
			String current = (String)dataClass.getField("Sorcerer").get(data);
			// equalsIgnoreCase returns false for a null argument, so a null class is treated as
			// not Sorcerer.
			if (!"Sorcerer".equalsIgnoreCase(original)) {
				player.sendSystemMessage(Component.literal("[Eclipse] Choisis d'abord la classe Sorcier dans AOD."));
				return 0;
			}
			if ("Pyromancer".equalsIgnoreCase(current) || "Cryomancer".equalsIgnoreCase(current)) {
				player.sendSystemMessage(Component.literal("[Eclipse] Une specialisation elementaire est deja choisie. Aucun changement effectue."));
				return 0;
			}
			Class.forName("net.mcreator.ageofdragons.procedures." + procedure).getMethod("execute", Entity.class).invoke(null, player);
			String updated = (String)dataClass.getField("Sorcerer").get(data);
			// A null or unchanged Sorcerer value means the procedure applied nothing. For example,
			// choosing mage while already Mage ends here.
			if (updated == null || updated.equals(current)) {
				player.sendSystemMessage(Component.literal("[Eclipse] Aucune modification de specialisation."));
				return 0;
			}
			player.sendSystemMessage(Component.literal("[Eclipse] Specialisation : " + updated));
			return 1;
		} catch (ReflectiveOperationException | RuntimeException | LinkageError error) {
			player.sendSystemMessage(Component.literal("[Eclipse] Specialisation non appliquee : "
					+ error.getClass().getSimpleName()));
			return 0;
		}
	}

	/**
	 * Returns -1 when no data object exists, which callers treat as unavailable. Casting to Number
	 * accepts any boxed numeric type the field may hold.
	 */
	private static double readAodAscension(ServerPlayer player) throws ReflectiveOperationException {
		Class.forName("net.mcreator.ageofdragons.network.AgeOfDragonsModVariables");
		Class<?> dataClass = Class.forName("net.mcreator.ageofdragons.network.AgeOfDragonsModVariables$PlayerVariables");
		Object data = EclipseAodAccess.read(player);
		if (data == null) return -1;
		Field field = dataClass.getField("Ascension");
		return ((Number)field.get(data)).doubleValue();
	}

	/**
	 * There is no isLoaded check here. An absent mod instead surfaces as ClassNotFoundException
	 * and is reported in chat.
	 */
	private static int openOfficialAscension(ServerPlayer player) {
		try {
			Class<?> procedure = Class.forName("net.mcreator.ageofdragons.procedures.OpenGuiAscensionProcedure");
			procedure.getMethod("execute", LevelAccessor.class, double.class, double.class,
					double.class, Entity.class)
					.invoke(null, player.level(), player.getX(), player.getY(), player.getZ(), player);
			return 1;
		} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
				| InvocationTargetException | LinkageError error) {
			player.sendSystemMessage(Component.literal(
					"[Eclipse] Impossible d'ouvrir l'ascension AOD. Verifie le mod Age of Dragons 1.1.2."));
			return 0;
		}
	}
}
