/*
 * A client screen that pages through the abilities of the active secret class, one at a time, with
 * cost, cooldown and description, and lets the player select or cast the shown one. It changes no
 * combat data itself: the Select and Cast buttons send "eclipse select N" or "eclipse cast N" with
 * a 1-based N. The index field is shared by buttons and render, and both wrap it to the ability
 * count. Paging rebuilds every button.
 */
package fr.selralor.aod;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** Panneau des pouvoirs de la classe secrète active. */
public final class EclipseSkillsScreen extends Screen {
    private final Screen parent;
    /**
     * The zero-based ability being shown. It starts at the player's selected ability and may
     * briefly leave the range until floorMod wraps it.
     */
    private int index;

    public EclipseSkillsScreen(Screen parent) {
        super(Component.literal("Pouvoirs Eclipse"));
        this.parent = parent;
    }

    private int w() {
        // Caps the panel at 470×265 while keeping a 10-pixel margin on small windows. For example,
        // a width of 300 gives w 280 and x 10.
        return Math.min(470, width - 20);
    }

    private int h() {
        return Math.min(265, height - 20);
    }

    private int x() {
        return (width - w()) / 2;
    }

    private int y() {
        return (height - h()) / 2;
    }

    private SecretClasses.Secret secret() {
        return EclipseSecrets.active(minecraft == null ? null : minecraft.player);
    }

    @Override
    protected void init() {
        // Opens on the ability the player currently has selected.
        index = EclipseCombatData.selected(minecraft.player);
        buttons();
    }

    private void button(String label, int x, int y, int w, Runnable action) {
        addRenderableWidget(Button.builder(Component.literal(label), b -> action.run())
                .bounds(x, y, w, 20).build());
    }

    private void buttons() {
        // Old widgets are removed first so paging does not stack buttons. With no active secret
        // the screen gets no buttons at all, not even Retour.
        clearWidgets();
        SecretClasses.Secret secret = secret();
        if (secret == null) {
            return;
        }
        // floorMod wraps in both directions: with 5 abilities, index -1 becomes 4 and index 5
        // becomes 0.
        index = Math.floorMod(index, secret.abilities().size());
        int x = x();
        int y = y();
        int w = w();
        int h = h();
        // Paging only moves the local index and rebuilds the buttons; nothing is sent to the
        // server.
        button("<", x + 12, y + h - 26, 30, () -> {
            index--;
            buttons();
        });
        button(">", x + w - 42, y + h - 26, 30, () -> {
            index++;
            buttons();
        });
        button("Retour", x + w / 2 - 38, y + h - 26, 76, this::onClose);
        // Splits the row into two equal buttons with 10-pixel margins and a 10-pixel gap, so w 470
        // gives bw 220.
        int bw = (w - 30) / 2;
        // Commands take 1-based numbers, so index 0 is sent as "eclipse select 1". Select keeps
        // the screen open while Cast closes it.
        button("Sélectionner", x + 10, y + h - 53, bw, () ->
                command("eclipse select " + (index + 1), false));
        button("Lancer", x + 20 + bw, y + h - 53, bw, () ->
                command("eclipse cast " + (index + 1), true));
    }

    private void command(String command, boolean close) {
        if (minecraft == null || minecraft.player == null) {
            return;
        }
        minecraft.player.connection.sendCommand(command);
        if (close) {
            minecraft.setScreen(null);
        }
    }

    private String fit(String s, int max) {
        // Trims the string to the longest prefix that fits in max pixels, with max kept at a
        // minimum of 1.
        return font.plainSubstrByWidth(s, Math.max(1, max));
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float partial) {
        renderBackground(g, mx, my, partial);
        g.flush();
        int x = x();
        int y = y();
        int w = w();
        int h = h();
        SecretClasses.Secret secret = secret();
        g.fillGradient(x, y, x + w, y + h, 0xFF152130, 0xFF070A11);
        if (secret == null) {
            g.drawCenteredString(font, "Aucune classe secrète active", x + w / 2, y + 25, 0xFFE8DFCF);
            return;
        }
        int color = secret.family().color;
        // Wrapped again because the active secret and its ability count are read fresh each frame.
        index = Math.floorMod(index, secret.abilities().size());
        // Cost and cooldown come from CombatRules for this class id and index, not from the
        // Ability record.
        CombatRules.Rule rule = CombatRules.rule(secret.id(), index);
        SecretClasses.Ability ability = secret.abilities().get(index);
        g.fill(x, y, x + w, y + 2, color);
        g.drawCenteredString(font, fit(secret.name(), w - 24), x + w / 2, y + 10, color);
        g.drawCenteredString(font, "MANA ECLIPSE : "
                + EclipseCombatData.mana(minecraft.player) + " / " + EclipseCombatData.manaCap(minecraft.player), x + w / 2, y + 25, 0xFFE8DFCF);
        int yy = y + 44;
        for (FormattedCharSequence line :
                font.split(Component.literal((index + 1) + ". " + ability.name()), w - 24)) {
            g.drawString(font, line, x + 12, yy, color);
            yy += 12;
        }
        // Remaining cooldown in seconds; the "reste" suffix appears only when it is above 0.
        int remaining = EclipseCombatData.seconds(minecraft.player, secret.id(), index);
        g.drawString(font, "Coût : " + rule.cost()
                + " · Recharge : " + rule.cooldownSeconds() + " s"
                + (remaining > 0 ? " (reste " + remaining + " s)" : ""), x + 12, yy + 2, 0xFFAAA597);
        yy += 18;
        for (FormattedCharSequence line : font.split(Component.literal(ability.description()), w - 24)) {
            // Description lines stop before the controls and button area, which starts 85 pixels
            // above the bottom. Any extra lines are not drawn.
            if (yy + font.lineHeight > y + h - 85) break;
            g.drawString(font, line, x + 12, yy, 0xFFE8DFCF);
            yy += 12;
        }
        String controls = "Lancer : " + EclipseClient.CAST_POWER.getTranslatedKeyMessage().getString()
                + " · Suivante : " + EclipseClient.NEXT_POWER.getTranslatedKeyMessage().getString();
        g.drawCenteredString(font, fit(controls, w - 24), x + w / 2, y + h - 80, 0xFFAAA597);
        // Shows both the viewed page and the selected ability, 1-based. They differ until Select
        // is used and the server updates the selection.
        g.drawCenteredString(font, (index + 1) + " / " + secret.abilities().size()
                + " · sélectionnée : " + (EclipseCombatData.selected(minecraft.player) + 1),
                x + w / 2, y + h - 67, color);
        // Widgets are drawn here, after the panel, so they appear on top of it.
        for (var child : children()) {
            if (child instanceof AbstractWidget widget) {
                widget.render(g, mx, my, partial);
            }
        }
    }

    @Override
    public void onClose() {
        if (minecraft != null) {
            minecraft.setScreen(parent);
        }
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // The inventory key closes every screen rather than returning to parent, unlike Retour and
        // onClose.
        if (minecraft != null && minecraft.options.keyInventory.matches(keyCode, scanCode)) {
            minecraft.setScreen(null);
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
