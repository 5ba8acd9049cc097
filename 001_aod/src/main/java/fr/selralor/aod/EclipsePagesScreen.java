/*
 * Wraps an RPGScreen as a standalone screen and passes layout, drawing, ticking and input straight
 * through to it. Whenever the wrapped pages report the inventory tab as selected, page 6 is opened
 * instead, or, after a click, the RPGScreen itself replaces this wrapper. The inventory key closes
 * the screen, and the game keeps running while it is open.
 */
package fr.selralor.aod;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Enveloppe qui delegue l'affichage et les entrees a RPGScreen.
 */
public final class EclipsePagesScreen extends Screen {
    private final RPGScreen pages;

    /**
     * Opens the requested tab on a fresh RPGScreen. The delegating constructor checked the
     * inventory tab before any tab was chosen, so the check is repeated here, and page 6 opens in
     * place of the inventory tab.
     */
    public EclipsePagesScreen(int selectedTab) {
        this(new RPGScreen());
        pages.openPage(selectedTab);
        if (pages.isInventoryTab()) pages.openPage(6);
    }

    /**
     * Wraps an existing RPGScreen under a fixed title, applying the same inventory-tab redirect to
     * whatever tab it already shows.
     */
    public EclipsePagesScreen(RPGScreen pages) {
        super(Component.literal("Age of Dragons: Eclipse"));
        this.pages = pages;
        // Si l'onglet Inventaire est demande, on ouvre la page 6 a la place.
        if (pages.isInventoryTab()) {
            pages.openPage(6);
        }
    }

    @Override
    protected void init() {
        // Passes this screen's client and current size so the pages lay themselves out against the
        // same window each time Screen runs init.
        pages.init(minecraft, width, height);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        pages.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void tick() {
        pages.tick();
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The click goes to the pages first. If it left the inventory tab selected and this
        // wrapper is still the displayed screen, the RPGScreen takes over the display and the
        // click counts as handled. The screen == this test keeps a click that already changed
        // screens from being overridden.
        boolean handled = pages.mouseClicked(mouseX, mouseY, button);
        // Si l'onglet Inventaire est selectionne, on affiche directement RPGScreen.
        if (minecraft != null && minecraft.screen == this && pages.isInventoryTab()) {
            minecraft.setScreen(pages);
            return true;
        }
        return handled;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return pages.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return pages.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        return pages.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // The inventory key closes the screen instead of reaching the pages; every other key is
        // handed to RPGScreen.
        if (minecraft != null && minecraft.options.keyInventory.matches(keyCode, scanCode)) {
            minecraft.setScreen(null);
            return true;
        }
        return pages.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        return pages.charTyped(codePoint, modifiers);
    }

    @Override
    public boolean isPauseScreen() {
        // Retourner false evite la pause du jeu.
        return false;
    }
}
