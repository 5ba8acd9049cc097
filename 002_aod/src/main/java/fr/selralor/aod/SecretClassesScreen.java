/*
 * Client screen for browsing the secret classes. List mode pages through SecretClasses.ALL, up to
 * three per page, with a button and an origin line for each class. Clicking a class enters detail
 * mode, which shows its name and, once it is discovered, one ability per page. The discovery
 * string from EclipseSecrets decides what is revealed. tick re-reads it and rebuilds the buttons
 * when it changes. Backing out goes from detail to the list, then to the parent screen.
 */
package fr.selralor.aod;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.FormattedCharSequence;

public final class SecretClassesScreen extends Screen {
    private final Screen parent;
    private int page;
    /**
     * The ability shown in detail mode; it resets to 0 when a class is picked or discoveries
     * change.
     */
    private int abilityPage;
    /**
     * Null means list mode; otherwise this is the class shown in detail.
     */
    private SecretClasses.Secret selected;
    /**
     * The discovery string seen at the last rebuild, which tick compares against.
     */
    private String lastDiscoveries = "";

    private static final int TEXT = 0xFFE8DFCF, MUTED = 0xFFAAA597, GOLD = 0xFFD9AA5A;

    public SecretClassesScreen(Screen parent) {
        super(Component.literal("Classes secrètes Eclipse"));
        this.parent = parent;
    }

    /**
     * The panel fills the window less a 10-pixel margin on each side, held between 100 and 540
     * wide and between 120 and 340 tall.
     */
    private int panelW() { return Math.min(540, Math.max(100, width - 20)); }
    private int panelH() { return Math.min(340, Math.max(120, height - 20)); }
    private int left() { return (width - panelW()) / 2; }
    private int top() { return (height - panelH()) / 2; }
    /**
     * Rows of 48 pixels fit after 105 pixels of header and footer, held between 1 and 3. A 340
     * panel gives 235 / 48 = 4, capped to 3.
     */
    private int perPage() { return Math.max(1, Math.min(3, (panelH() - 105) / 48)); }

    private String discoveries() { return EclipseSecrets.discoveries(minecraft == null ? null : minecraft.player); }
    private boolean revealed() { return selected != null && SecretClasses.discovered(discoveries(), selected.id()); }
    /**
     * Ceiling division: 7 classes at 3 per page give 3 pages.
     */
    private int pageCount() { return (SecretClasses.ALL.size() + perPage() - 1) / perPage(); }
    private int maxPage() {
        // The arrows cycle pages in list mode and abilities for a revealed class. They stay on one
        // page for an unrevealed class.
        return selected == null ? pageCount() - 1 : revealed() ? selected.abilities().size() - 1 : 0;
    }

    private String fitted(String value, int available) {
        return font.plainSubstrByWidth(value, Math.max(1, available));
    }

    private void button(String label, int x, int y, int w, Runnable action) {
        addRenderableWidget(Button.builder(Component.literal(label), ignored -> action.run())
                .bounds(x, y, w, 20).build());
    }

    @Override
    protected void init() {
        // Runs on open and on resize. Clamping page keeps it valid when a smaller window lowers
        // the page count.
        page = Math.min(page, pageCount() - 1); lastDiscoveries = discoveries(); rebuildButtons();
    }

    private void rebuildButtons() {
        // Clearing first makes each rebuild replace the buttons instead of stacking duplicates.
        clearWidgets();
        int x = left(), y = top(), w = panelW(), h = panelH();
        if (selected == null) {
            for (int i = 0; i < perPage(); i++) {
                int index = page * perPage() + i;
                if (index >= SecretClasses.ALL.size()) break;
                SecretClasses.Secret s = SecretClasses.ALL.get(index);
                String label = SecretClasses.visibleName(s, discoveries());
                MutableComponent text = Component.literal(fitted(label, w - 55))
                        .withStyle(st -> st.withColor(s.family().color & 0xFFFFFF));
                addRenderableWidget(Button.builder(text, ignored -> {
                    // The rebuild drops the list buttons because selected is no longer null.
                    selected = s; abilityPage = 0; rebuildButtons();
                }).bounds(x + 16, y + 60 + i * 48, w - 32, 20).build());
            }
        }
        button("<", x + 16, y + h - 28, 30, () -> changePage(-1));
        button("Retour", x + w / 2 - 42, y + h - 28, 84, this::onClose);
        button(">", x + w - 46, y + h - 28, 30, () -> changePage(1));
    }

    private void changePage(int delta) {
        // floorMod wraps both ways: on page 0 of 3, delta -1 gives floorMod(-1, 3) = 2, the last
        // page.
        if (selected == null) page = Math.floorMod(page + delta, maxPage() + 1);
        else abilityPage = Math.floorMod(abilityPage + delta, maxPage() + 1);
        rebuildButtons();
    }

    @Override
    public void tick() {
        super.tick();
        if (!discoveries().equals(lastDiscoveries)) {
            // The ability page resets because a newly revealed class changes maxPage and what is
            // drawn.
            lastDiscoveries = discoveries(); abilityPage = 0; rebuildButtons();
        }
    }

    private int wrapped(GuiGraphics g, String value, int x, int y, int w, int bottom, int color) {
        for (FormattedCharSequence line : font.split(Component.literal(value), w)) {
            // Stops before any line that would cross bottom, so text never runs into the footer.
            if (y + font.lineHeight > bottom) break;
            g.drawString(font, line, x, y, color);
            y += font.lineHeight + 3;
        }
        // Returns the y below the last line drawn, so callers can place the next block under it.
        return y;
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float partialTick) {
        renderBackground(g, mx, my, partialTick);
        g.flush();
        int x = left(), y = top(), w = panelW(), h = panelH();
        g.fillGradient(x, y, x + w, y + h, 0xFF152130, 0xFF070A11);
        g.fill(x, y, x + w, y + 2, GOLD);
        g.drawCenteredString(font, "CLASSES SECRÈTES", x + w / 2, y + 10, GOLD);
        g.drawCenteredString(font, fitted("FICHES DES CAPACITÉS", w - 20), x + w / 2, y + 24, MUTED);

        if (selected == null) {
            SecretClasses.Secret active = EclipseSecrets.active(minecraft == null ? null : minecraft.player);
            String status = active == null ? "Aucune ascension debloquee" : "ASCENSION : " + active.name();
            g.drawCenteredString(font, fitted(status, w - 24), x + w / 2, y + 41,
                    active == null ? MUTED : active.family().color);
            for (int i = 0; i < perPage(); i++) {
                int index = page * perPage() + i;
                if (index >= SecretClasses.ALL.size()) break;
                SecretClasses.Secret secret = SecretClasses.ALL.get(index);
                String line = secret.origin() + (SecretClasses.discovered(discoveries(), secret.id())
                        ? " · " + secret.family().label : " · ???");
                // Each origin line sits at y + 83, just under its 20-pixel button at y + 60.
                // Undiscovered classes show ??? instead of the family label.
                g.drawString(font, fitted(line, w - 32), x + 16, y + 83 + i * 48, secret.family().color);
            }
            g.drawCenteredString(font, (page + 1) + " / " + pageCount(), x + w / 2, y + h - 42, MUTED);
        } else {
            int fg = selected.family().color;
            // bottom keeps wrapped text above the counter at h - 42 and the buttons at h - 28.
            int bottom = y + h - 46, yy = wrapped(g, SecretClasses.visibleName(selected, discoveries()), x + 16, y + 44, w - 32, bottom, fg);
            if (revealed()) {
                SecretClasses.Ability ability = selected.abilities().get(abilityPage);
                yy = wrapped(g, ability.name(), x + 16, yy + 9, w - 32, bottom, TEXT);
                wrapped(g, ability.description(), x + 16, yy + 6, w - 32, bottom, MUTED);
                g.drawCenteredString(font, "CAPACITÉ " + (abilityPage + 1) + " / " + selected.abilities().size(), x + w / 2, y + h - 42, fg);
            } else {
                wrapped(g, "Classe inconnue. Ses pouvoirs seront révélés après sa découverte. Les conditions de déblocage en survie restent à définir.", x + 16, yy + 10, w - 32, bottom, MUTED);
            }
        }
        // Widgets are drawn after the panel, so the buttons appear on top of it.
        for (GuiEventListener listener : children()) if (listener instanceof AbstractWidget widget) widget.render(g, mx, my, partialTick);
    }

    @Override
    public void onClose() {
        // Both Retour and Escape come here. From detail mode they return to the list; only from
        // the list does the screen give way to parent.
        if (selected != null) { selected = null; abilityPage = 0; rebuildButtons(); }
        else if (minecraft != null) minecraft.setScreen(parent);
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        // The inventory key closes the whole screen and skips the parent.
        if (minecraft != null && minecraft.options.keyInventory.matches(key, scan)) { minecraft.setScreen(null); return true; }
        return super.keyPressed(key, scan, mods);
    }

    /**
     * Returning false keeps the game running while the screen is open.
     */
    @Override public boolean isPauseScreen() { return false; }
}
