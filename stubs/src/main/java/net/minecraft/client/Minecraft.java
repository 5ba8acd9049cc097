// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer player;
    public Screen screen;
    public final Font font = new Font();
    public final Options options = new Options();
    /** Host-internal: the GUI-scaled window size handed to screens and the HUD. */
    public int guiWidth = 640, guiHeight = 360;
    private final EntityModelSet entityModels = new EntityModelSet();
    private ResourceManager resourceManager = ResourceManager.CLASSPATH;

    private Minecraft() {}

    public static Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }
    public EntityModelSet getEntityModels() { return entityModels; }
    public ResourceManager getResourceManager() { return resourceManager; }

    /** Posts ScreenEvent.Opening (cancellable, may swap the screen), then sets and initialises it; null just closes. */
    public void setScreen(Screen newScreen) {
        if (newScreen != null) {
            ScreenEvent.Opening event = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(screen, newScreen));
            if (event.isCanceled()) return;
            newScreen = event.getNewScreen();
        }
        // Unlike Minecraft, the screen being replaced never has removed() called on it.
        screen = newScreen;
        if (newScreen != null) newScreen.init(this, guiWidth, guiHeight);
    }

    // Host-internal driving API.
    public static Minecraft reset() { instance = new Minecraft(); return instance; }
    public void setResourceManager(ResourceManager manager) { resourceManager = manager; }

    /** One client tick: the open screen ticks; with no screen, the inventory key opens the inventory; then ClientTickEvent.Post. */
    public void tick() {
        if (player != null) player.sync();
        if (screen != null) screen.tick();
        else while (player != null && screen == null && options.keyInventory.consumeClick()) setScreen(new InventoryScreen(player));
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
    /** A key press: goes to the open screen, else clicks the key mappings bound to it. */
    public boolean pressKey(int keyCode) {
        if (screen != null) return screen.keyPressed(keyCode, 0, 0);
        KeyMapping.click(keyCode);
        return true;
    }
    /** A mouse press on the open screen: ScreenEvent.MouseButtonPressed.Pre first (cancelling stops it), then the screen. */
    public boolean click(double x, double y, int button) {
        if (screen == null) return false;
        if (NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, x, y, button)).isCanceled()) return true;
        return screen.mouseClicked(x, y, button);
    }
    public boolean scroll(double x, double y, double amount) { return screen != null && screen.mouseScrolled(x, y, 0, amount); }
    /** Renders the open screen into a recording GuiGraphics (see GuiGraphics.drawn). */
    public GuiGraphics renderScreen(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics(guiWidth, guiHeight);
        if (screen != null) screen.render(graphics, mouseX, mouseY, 0.0F);
        return graphics;
    }
    /** Renders the HUD: posts RenderGuiLayerEvent.Post for the hotbar layer. */
    public GuiGraphics renderHud() {
        GuiGraphics graphics = new GuiGraphics(guiWidth, guiHeight);
        // Unlike NeoForge, only the hotbar layer's Post event fires; there are no Pre events and
        // no other layers.
        NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(VanillaGuiLayers.HOTBAR, graphics));
        return graphics;
    }
}
