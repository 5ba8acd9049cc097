/*
 * Sets up the client side of the Eclipse features. It registers four key bindings and swaps the
 * plain inventory screen for RPGScreen when the config allows. Each tick it turns key presses into
 * screen openings or "eclipse" chat commands sent to the server.
 */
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

public final class EclipseClient {
    private EclipseClient() {}

    /**
     * Cast defaults to R and Next to H. The codex and menu keys start unbound.
     */
    public static final KeyMapping CAST_POWER = new KeyMapping("key.aod_eclipse.cast", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_R, "key.categories.aod_eclipse");
    public static final KeyMapping NEXT_POWER = new KeyMapping("key.aod_eclipse.next", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_H, "key.categories.aod_eclipse");
    public static final KeyMapping OPEN_CODEX = new KeyMapping("key.aod_eclipse.codex", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_UNKNOWN, "key.categories.aod_eclipse");
    public static final KeyMapping OPEN_RPG = new KeyMapping("key.aod_eclipse.menu", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_UNKNOWN, "key.categories.aod_eclipse");

    @EventBusSubscriber(modid = "aod_eclipse", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static final class ModEvents {
        private ModEvents() {}
        @SubscribeEvent public static void registerKeys(RegisterKeyMappingsEvent event) {
            event.register(OPEN_RPG); event.register(OPEN_CODEX); event.register(CAST_POWER); event.register(NEXT_POWER);
        }
    }

    @EventBusSubscriber(modid = "aod_eclipse", value = Dist.CLIENT)
    public static final class GameEvents {
        private GameEvents() {}
        /**
         * Highest priority lets RPGScreen handle its navigation clicks first. Cancelling the event
         * keeps other handlers from seeing a click it consumed.
         */
        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public static void onNavigationClick(ScreenEvent.MouseButtonPressed.Pre event) {
            if (event.getScreen() instanceof RPGScreen screen && screen.clickInventoryNavigation(
                    event.getMouseX(), event.getMouseY(), event.getButton())) {
                event.setCanceled(true);
            }
        }
        @SubscribeEvent public static void onScreenOpening(ScreenEvent.Opening event) {
            Minecraft minecraft = Minecraft.getInstance();
            // The class is compared exactly, so subclasses of InventoryScreen are left alone.
            if (EclipseClientConfig.REPLACE_INVENTORY.get() && minecraft.player != null
                    && event.getNewScreen() != null
                    && event.getNewScreen().getClass() == InventoryScreen.class) {
                event.setNewScreen(new RPGScreen());
            }
        }
        @SubscribeEvent public static void onClientTick(ClientTickEvent.Post event) {
            // All queued clicks are drained every tick, even while a screen is open, so presses
            // made in a menu do not fire after it closes.
            boolean cast=false,next=false,menu=false,codex=false;
            while (OPEN_RPG.consumeClick()) menu=true;while (OPEN_CODEX.consumeClick()) codex=true;
            while (CAST_POWER.consumeClick()) cast=true;while (NEXT_POWER.consumeClick()) next=true;
            Minecraft minecraft = Minecraft.getInstance(); if (minecraft.player==null||minecraft.screen!=null)return;
            // The codex key wins over the menu key. The two open the pages screen at pages 6 and
            // 0.
            if (codex) { minecraft.setScreen(new EclipsePagesScreen(6)); return; }
            if (menu) { minecraft.setScreen(new EclipsePagesScreen(0)); return; }
            SecretClasses.Secret active=EclipseSecrets.active(minecraft.player); if (active==null)return;
            // Next steps forward from the current skill, wrapping around and skipping locked
            // skills, then sends a 1-based select. For example, with 4 skills and skill 3
            // selected, it sends "eclipse select 1". Next takes precedence over cast in the same
            // tick.
            if (next){int size=active.abilities().size();for(int o=1;o<=size;o++){int s=(EclipseCombatData.selected(minecraft.player)+o)%size;if(EclipseQuests.skillUnlocked(minecraft.player,active.id(),s)){minecraft.player.connection.sendCommand("eclipse select "+(s+1));break;}}}
            else if(cast)minecraft.player.connection.sendCommand("eclipse cast");
        }
    }
}
