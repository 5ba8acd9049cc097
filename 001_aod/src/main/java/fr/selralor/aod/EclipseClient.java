package fr.selralor.aod;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

import org.lwjgl.glfw.GLFW;

/// View and input boundary: it renders server state, captures player intent, and sends existing protocol requests.
public final class EclipseClient {
	private EclipseClient() {
	}

	public static final KeyMapping CAST_POWER = new KeyMapping("key.aod_eclipse.cast",
			InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_R, "key.categories.aod_eclipse");
	public static final KeyMapping NEXT_POWER = new KeyMapping("key.aod_eclipse.next",
			InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_H, "key.categories.aod_eclipse");
	/**
	 * A key code of -1 leaves the codex and menu keys unbound until the player assigns them.
	 */
	public static final KeyMapping OPEN_CODEX = new KeyMapping("key.aod_eclipse.codex",
			InputConstants.Type.KEYSYM, -1, "key.categories.aod_eclipse");
	public static final KeyMapping OPEN_RPG = new KeyMapping("key.aod_eclipse.menu",
			InputConstants.Type.KEYSYM, -1, "key.categories.aod_eclipse");

	/** Key mapping registration. */
	@EventBusSubscriber(modid = "aod_eclipse", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
	public static final class ModEvents {
		private ModEvents() {
		}

		/** Registers the Eclipse key mappings; menu and codex keys start unbound. */
		@SubscribeEvent
		public static void registerKeys(final RegisterKeyMappingsEvent event) {
			event.register(OPEN_RPG);
			event.register(OPEN_CODEX);
			event.register(CAST_POWER);
			event.register(NEXT_POWER);
		}
	}

	/** Client screen and input handlers. */
	@EventBusSubscriber(modid = "aod_eclipse", value = Dist.CLIENT)
	public static final class GameEvents {
		private GameEvents() {
		}

		/**
		 * Lets the RPG screen handle its navigation clicks on mouse press and cancels the event when it does.
		 */
		@SubscribeEvent(priority = EventPriority.HIGHEST)
		public static void onNavigationClick(final ScreenEvent.MouseButtonPressed.Pre event) {
			// Runs at HIGHEST priority so the RPG screen sees the click before lower-priority
			// listeners.
			if (event.getScreen() instanceof final RPGScreen screen && screen.clickInventoryNavigation(event.getMouseX(),
					event.getMouseY(), event.getButton()))
				event.setCanceled(true);
		}

		/** Converts only the exact vanilla survival inventory instance when enabled. */
		@SubscribeEvent
		public static void onScreenOpening(final ScreenEvent.Opening event) {
			final Minecraft minecraft = Minecraft.getInstance();
			if (EclipseClientConfig.REPLACE_INVENTORY.get() && minecraft.player != null
					&& event.getNewScreen() != null
					&& event.getNewScreen().getClass() == InventoryScreen.class)
				event.setNewScreen(new RPGScreen());
		}

		/** Order matters: a player opening a menu must not also press an AOD skill. */
		@SubscribeEvent
		public static void onClientTick(final ClientTickEvent.Post event) {
			boolean cast = false;
			boolean next = false;
			boolean openMenu = false;
			boolean openCodex = false;
			// All four queues are drained every tick, even when nothing is acted on. Presses made
			// while a screen is open or without a player are dropped, not replayed later.
			while (OPEN_RPG.consumeClick())
				openMenu = true;
			while (OPEN_CODEX.consumeClick())
				openCodex = true;
			while (CAST_POWER.consumeClick())
				cast = true;
			while (NEXT_POWER.consumeClick())
				next = true;
			final Minecraft minecraft = Minecraft.getInstance();
			if (minecraft.player == null || minecraft.screen != null) return;
			// The codex wins over the menu when both are pressed in one tick; they open the pages
			// screen with 6 and 0.
			if (openCodex) {
				minecraft.setScreen(new EclipsePagesScreen(6));
				return;
			}
			if (openMenu) {
				minecraft.setScreen(new EclipsePagesScreen(0));
				return;
			}
			final SecretClasses.Secret secret = EclipseSecrets.active(minecraft.player);
			// Without an active secret class, cast and next presses are discarded.
			if (secret == null) return;
			// Next wins over cast in the same tick. The stored index is 0-based and the command is
			// 1-based: with 3 abilities and index 2, (2 + 1) % 3 + 1 = 1, wrapping to the first.
			if (next) minecraft.player.connection.sendCommand("eclipse select "
					+ ((EclipseCombatData.selected(minecraft.player) + 1) % secret.abilities().size() + 1));
			else if (cast) minecraft.player.connection.sendCommand("eclipse cast");
		}
	}
}
