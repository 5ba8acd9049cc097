/*
 * Adds the /eclipse classe and /eclipse class commands, both running open for the calling player;
 * register must be called so the listener is on the NeoForge bus when commands are registered.
 * open checks that the AOD mod is loaded and drops repeat calls within 20 ticks, using a game-time
 * stamp in the player's persistent data. It then reads the stored AOD class by reflection, brings
 * the class-selection advancement in line with it and calls the AOD class key procedure. It
 * returns 1 on success and 0 on each refusal or caught failure.
 */
package fr.selralor.aod;

import com.mojang.logging.LogUtils;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/// Commands that open the Age of Dragons class selection menu.
public final class EclipseClassAccess {
	private EclipseClassAccess() {
	}

	public static void register() {
		NeoForge.EVENT_BUS.addListener(EclipseClassAccess::commands);
	}

	private static void commands(final RegisterCommandsEvent event) {
		// getPlayerOrException throws a command error for sources that are not players, such as
		// the console, so both aliases only work for a player.
		event.getDispatcher().register(Commands.literal("eclipse").then(Commands.literal("classe").executes(
				context -> open(context.getSource().getPlayerOrException())))
				.then(Commands.literal("class").executes(context -> open(context.getSource().getPlayerOrException()))));
	}

	public static int open(final ServerPlayer player) {
		if (!ModList.get().isLoaded("age_of_dragons")) {
			player.sendSystemMessage(
					Component.literal("[Eclipse] Age of Dragons manque sur le serveur."));
			return 0;
		}
		// Example: with a stamp of 100, a call at 115 gives 15 < 20 and is dropped, while a call
		// at 120 goes through; a stamp later than now does not block.
		final long time = player.serverLevel().getGameTime();
		final CompoundTag persistent = player.getPersistentData();
		// Ignores repeated requests within one second (20 ticks).
		if (persistent.contains("eclipse_class_access") && time >= persistent.getLong("eclipse_class_access")
				&& time - persistent.getLong("eclipse_class_access") < 20)
			return 0;
		// The stamp is written before the try, so a failed attempt still starts the 20-tick
		// window; the missing-mod branch returns before stamping.
		persistent.putLong("eclipse_class_access", time);
		try {
			final Object variables = EclipseMod.aodVariables(player);
			// A missing Classes field throws, and so does a value that is not a String; both land
			// in the catch below.
			final String selected = AodClasses
					.normalize((String) variables.getClass().getField("Classes").get(variables));
			final AdvancementHolder core = player.server.getAdvancements()
					.get(ResourceLocation.parse("age_of_dragons:soulcore"));
			final AdvancementHolder lock = player.server.getAdvancements()
					.get(ResourceLocation.parse("age_of_dragons:class_selection_advancement"));
			// An unknown advancement id gives null, so if either one is absent the method stops
			// here before any progress changes.
			if (core == null || lock == null) {
				player.sendSystemMessage(Component.literal(
						"[Eclipse] Avancements AOD manquants. Verifie les datapacks et la version 1.1.2."));
				return 0;
			}
			// Keeps the class lock in line with the stored class: an empty class with an
			// earned lock gets the lock revoked, a chosen class with an unearned lock gets
			// it awarded. The class itself is never changed.
			if (selected.isEmpty() && player.getAdvancements().getOrStartProgress(lock).isDone()) {
				for (final String criterion : lock.value().criteria().keySet())
					player.getAdvancements().revoke(lock, criterion);
				player.sendSystemMessage(Component.literal("[Eclipse] Verrou de classe sans classe associee repare."));
			}
			if (!selected.isEmpty() && !player.getAdvancements().getOrStartProgress(lock).isDone()) {
				for (final String criterion : lock.value().criteria().keySet())
					player.getAdvancements().award(lock, criterion);
			}
			// A missing soul core only adds a hint; the menu still opens.
			if (!player.getAdvancements().getOrStartProgress(core).isDone()) {
				player.sendSystemMessage(Component.literal(
						"[Eclipse] Parle a Nathanael pour terminer l'introduction AOD et obtenir ton Soul Core, puis reviens choisir ta classe."));
			}
			// Opens the AOD menu through its own class key procedure.
			final Class<?> upstream = Class
					.forName("net.mcreator.ageofdragons.procedures.ClassesKeyOnKeyPressedProcedure");
			upstream.getMethod("execute", LevelAccessor.class, double.class, double.class, double.class, Entity.class)
					.invoke(null, player.level(), player.getX(), player.getY(), player.getZ(), player);
			return 1;
		} catch (final ReflectiveOperationException | RuntimeException | LinkageError exception) {
			// Catching LinkageError also covers AOD classes that fail to load.
			LogUtils.getLogger().warn("Eclipse: ouverture de classe AOD impossible", exception);
			player.sendSystemMessage(
					Component.literal(
							"[Eclipse] Menu AOD indisponible. Consulte latest.log; aucune progression effacee."));
			return 0;
		}
	}
}
