/*
 * Extends the vanilla player inventory screen into a multi-page RPG menu. Tab 2 shows the normal
 * inventory with a small tab bar drawn over it. Every other tab replaces it with a large panel for
 * the character sheet, equipment, AOD skills and ascension paths, quests, a resonance upgrade tree
 * and a boss codex. That panel is drawn inside a pose scaled by hudScale around the screen centre,
 * so mouse positions are mapped into it with toHudX/toHudY, scissor rectangles are mapped back
 * with scaledEdgeX/Y, and tooltips and the 3D player model are queued while drawing and emitted
 * after the pose is popped. Player data from the external mod is read reflectively through the
 * nested AodBridge into an immutable AodSnapshot, and actions go to the server as commands
 * beginning with "eclipse". mouseClicked and mouseScrolled recompute the same geometry the render
 * methods use, so layout numbers must change in both places together.
 */
package fr.selralor.aod;

import java.awt.Color;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Ecran inventaire avec pages RPG : personnage, equipement, competences,
 * quetes, arbre de resonance et codex.
 */
public class RPGScreen extends InventoryScreen {
    /**
     * ARGB colour constants shared by the drawing code below; the top byte is alpha, so PANEL is
     * drawn slightly translucent while the others are opaque.
     */
    private static final int GOLD = 0xFFD9AA5A;
    private static final int FADED_GOLD = 0xFF745733;
    private static final int TEXT = 0xFFE8DFCF;
    private static final int MUTED = 0xFFAAA597;
    private static final int PANEL = 0xF00A0E14;
    private static final int SLOT = 0xFF11161C;
    private static final int EDGE = 0xFF56472F;
    /**
     * Tab captions. The array index is the value stored in selectedTab, so the order is fixed: 2
     * is the vanilla inventory, 3 the skill and ascension page, and 5 the resonance tree
     * (captioned STATS). The array length also sizes infoScroll and sets the tab-width split in
     * render and mouseClicked.
     */
    private static final String[] TABS = {
            "PERSO", "EQUIP.", "INV.", "SKILLS", "QUETES", "STATS", "CODEX"
    };
    /**
     * Display names for the first three skill slots of each class, looked up by knownSkills. Slots
     * 4 to 9 have no entry in these tables and fall back to a numbered label.
     */
    private static final String[] KNIGHT_SKILLS = {
            "Guard", "Shockwave", "Heavy Slam"
    };
    private static final String[] ARCHER_SKILLS = {
            "Heavy Shot", "Bullseye", "Multishot"
    };
    private static final String[] ROGUE_SKILLS = {
            "Shadow Dash", "Smoke Bomb", "Phantom Strike"
    };

    private static final String[] NECRO_SKILLS = {
            "Call Undead", "Flying Skulls", "Call Undead Knight"
    };

    private static final String[] SORCERER_SKILLS = {
            "Spectral Blade", "Magic Missles", "Magic Orb"
    };

    private static final String[] TAMER_SKILLS = {
            "Small Companion", "Defense Zone", "Beast Claws"
    };

    private static final String[] PYRO_SKILLS = {
            "Flamethrower", "Fireball", "Flame Whip"
    };
    private static final String[] CRYO_SKILLS = {
            "Great Ice Missle", "Snow Cloud", "Ice Wave"
    };

    private boolean resonanceTreeView = true;
    /**
     * Branch card currently highlighted in the resonance tree. render sets it while a node is
     * hovered, clicks on a card header or upgrade button set it too, and the footer shows it
     * 1-based.
     */
    private int resonanceBranch = 0;

    /**
     * Any other value switches render into the custom scaled panel; valid values are the TABS
     * indices.
     */
    private int selectedTab = 2; // 2 = inventaire vanilla.

    /**
     * When true, render draws only the enlarged 3D player preview, and clicks only check its back
     * button.
     */
    private boolean preview3D = false;

    /**
     * Selects the larger panel sizes in pw/ph. It is toggled by the resonance tree footer button
     * but is not reset when switching tabs.
     */
    private boolean expandedHud = false;

    /**
     * True only between the pose push and pop in render. It tells enableHudScissor to convert
     * corners to screen coordinates, and tells the tooltip helpers to defer instead of drawing
     * inside the scaled pose.
     */
    private boolean scaledHudDrawing = false;

    /**
     * Set by queuePlayer3D during scaled drawing, consumed after the pose is popped, and reset at
     * the start of each frame.
     */
    private boolean drawInlinePlayer = false;

    /**
     * Screen-space corners of the queued inline player model, already converted through the HUD
     * scale.
     */
    private int inlinePlayerX1, inlinePlayerY1, inlinePlayerX2, inlinePlayerY2;

    /**
     * On the skills tab, switches from the 3x3 skill grid to the ascension path cards.
     */
    private boolean ascensionView = false;

    /**
     * Inside the ascension view, shows the full sheet of the path at selectedAscension instead of
     * the cards.
     */
    private boolean ascensionDetails = false;

    /**
     * 0 or 1, the ascension card opened in detail; pathAt returns null for any other value.
     */
    private int selectedAscension = 0;

    /**
     * Pixel offset of the ascension card list. This and detailScroll are clamped against their
     * maxima both when drawn and when scrolled.
     */
    private int overviewScroll = 0;

    private int detailScroll = 0;

    /**
     * Index into questPages. It may fall outside the list when the pages change, and is folded
     * back with floorMod on use.
     */
    private int questPathPage = 0;

    /**
     * Per-tab scroll offsets indexed like TABS; slots 4, 5 and 6 are used by the quests, the
     * resonance tree and the codex.
     */
    private final int[] infoScroll = new int[TABS.length];

    /**
     * The first click on a verified AOD ascension button sets this, and a second click sends the
     * validate command. Tab and card changes clear it.
     */
    private boolean confirmAodAscension = false;

    /**
     * While true, the sorcerer specialization popup takes over drawing, clicks, the mouse wheel
     * and Escape.
     */
    private boolean specializationPopup = false;


    /**
     * Index into SORCERER_SPECIALIZATIONS picked by a first click, or -1 when none is picked;
     * clicking the same option again confirms it.
     */
    private int pendingSpecialization = -1;

    /**
     * Popup labels. Indices 0, 1 and 2 are sent as mage, pyro and cryo in the specialize command.
     */
    private static final String[] SORCERER_SPECIALIZATIONS = {
            "SORCIER", "PYROMANCIEN", "CRYOMANCIEN"
    };

    /**
     * Fixed height of a resonance branch card and the gap between cards. With two cards per row,
     * these fix the scrollable tree height computed in resonanceFullHeight.
     */
    private static final int RESONANCE_CARD_H = 256;
    private static final int RESONANCE_CARD_GAP = 12;

    /**
     * Vertical layout of the ascension overview relative to the content top. ASC_CONTENT_BOTTOM is
     * 39 + 92 + 10 + 28 = 169 and drives overviewMaxScroll.
     */
    private static final int ASC_CARD_HEIGHT = 92;
    private static final int ASC_CARD_TOP = 39;
    private static final int ASC_SECRET_GAP = 10;
    private static final int ASC_SECRET_HEIGHT = 28;
    private static final int ASC_CONTENT_BOTTOM = ASC_CARD_TOP + ASC_CARD_HEIGHT + ASC_SECRET_GAP + ASC_SECRET_HEIGHT;

    /**
     * Binds the inventory menu to the client's current player at construction time.
     */
    public RPGScreen() {
        super(Minecraft.getInstance().player);
    }

    /**
     * Returning false keeps the game running while this menu is open.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Tab 2 is the vanilla inventory; several overrides delegate to the parent screen only when
     * this holds.
     */
    boolean isInventoryTab() {
        return selectedTab == 2;
    }

    /**
     * Switches to a page and drops the transient view state (3D preview, ascension view and its
     * confirm step, card and detail scroll) so the page opens in its default view. Out-of-range
     * indices are ignored. Per-tab scrolls, the quest page and expandedHud are kept.
     */
    void openPage(int tab) {
        if (tab < 0 || tab >= TABS.length)
            return;
        selectedTab = tab;
        drawInlinePlayer = false;
        preview3D = false;
        ascensionView = false;
        ascensionDetails = false;
        confirmAodAscension = false;
        overviewScroll = 0;
        detailScroll = 0;
    }

    /**
     * Parent to pass to sub-screens. When an EclipsePagesScreen is currently shown, that wrapper
     * is passed on as the parent instead of this screen.
     */
    private Screen currentParentScreen() {
        return minecraft != null && minecraft.screen instanceof EclipsePagesScreen
                ? minecraft.screen
                : this;
    }

    /**
     * Panel width in GUI units before scaling: 650 for the resonance tab (700 expanded), 468 for
     * every other tab (530 expanded).
     */
    private int pw() {
        return selectedTab == 5 ? (expandedHud ? 700 : 650) : (expandedHud ? 530 : 468);
    }

    /**
     * Panel height, paired with pw: 420 or 480 for the resonance tab, 292 or 350 otherwise.
     */
    private int ph() {
        return selectedTab == 5 ? (expandedHud ? 480 : 420) : (expandedHud ? 350 : 292);
    }

    /**
     * Left edge of the unscaled panel, centred; with width 600 and pw 468 it is 66.
     */
    private int px() {
        return (width - pw()) / 2;
    }

    /**
     * Top edge, centred the same way as px.
     */
    private int py() {
        return (height - ph()) / 2;
    }

    // Never magnify above 100%, and only shrink enough to keep the whole
    // panel on screen.
    private float hudScale() {
        // Scale that fits the panel with a 12 px margin on each side. On a 600x400 screen on the
        // resonance tab, fit is min(576/650, 376/420) = min(0.886, 0.895), so the panel is drawn
        // at about 0.886. Math.max(1, ...) keeps the ratio positive on tiny windows.
        float preferred = 1.0F;
        float fit = Math.min((float) Math.max(1, width - 24) / pw(),
                (float) Math.max(1, height - 24) / ph());

        return Math.min(preferred, fit);
    }

    /**
     * Inverse of the centre-anchored scale in render: it turns a physical mouse coordinate into
     * panel space. With width 600 and scale 0.886, physical x 0 maps to 300 - 300/0.886, about
     * -38.6, while the centre 300 stays 300.
     */
    private double toHudX(double physicalX) {
        return width * 0.5D + (physicalX - width * 0.5D) / hudScale();
    }

    private double toHudY(double physicalY) {
        return height * 0.5D + (physicalY - height * 0.5D) / hudScale();
    }

    /**
     * Forward mapping from panel space to screen pixels, rounded. It is used where real screen
     * coordinates are needed, such as scissor rectangles and the model viewport.
     */
    private int scaledEdgeX(int x) {
        return Math.round(width * 0.5F + (x - width * 0.5F) * hudScale());
    }

    private int scaledEdgeY(int y) {
        return Math.round(height * 0.5F + (y - height * 0.5F) * hudScale());
    }

    /**
     * Scissor rectangles are in screen space and ignore the pose matrix, so while the scaled pose
     * is active the corners are converted first.
     */
    private void enableHudScissor(GuiGraphics g, int x1, int y1, int x2, int y2) {
        if (scaledHudDrawing) {
            g.enableScissor(scaledEdgeX(x1), scaledEdgeY(y1), scaledEdgeX(x2), scaledEdgeY(y2));
        } else {
            g.enableScissor(x1, y1, x2, y2);
        }
    }

    /**
     * Size of the full-screen 3D preview: at most 222x196, shrunk to keep 12 px margins.
     * previewX/Y centre it, and mouseClicked uses the same helpers to find the back button.
     */
    private int previewWidth() {
        return Math.min(222, Math.max(1, width - 24));
    }

    private int previewHeight() {
        return Math.min(196, Math.max(1, height - 24));
    }

    private int previewX() {
        return (width - previewWidth()) / 2;
    }

    private int previewY() {
        return (height - previewHeight()) / 2;
    }

    /**
     * Size of the unscaled ascension detail page: at most 548x390, shrinking with the window.
     */
    private int detailPageWidth() {
        return Math.min(548, Math.max(1, width - 24));
    }

    private int detailPageHeight() {
        return Math.min(390, Math.max(1, height - 24));
    }

    private int detailPageX() {
        return (width - detailPageWidth()) / 2;
    }

    private int detailPageY() {
        return (height - detailPageHeight()) / 2;
    }


    /**
     * The inventory tab bar is 176 wide, the width of the vanilla inventory, capped by the window.
     * inventoryNavX aligns it with leftPos but keeps it at least 2 px inside both screen edges.
     */
    private int inventoryNavWidth() {
        return Math.min(176, Math.max(1, width - 4));
    }

    private int inventoryNavX() {
        return Math.max(2, Math.min(leftPos, width - inventoryNavWidth() - 2));
    }

    /**
     * The tab bar normally sits 40 px above the inventory. When the inventory's top is under 43 px
     * there is no room for it, so a one-row bar with two buttons is drawn at the top of the screen
     * instead.
     */
    private boolean compactNav() {
        return topPos < 43;
    }

    /**
     * The compact bar sits 1 px from the top; otherwise the bar leaves room for two 18 px rows
     * above the inventory.
     */
    private int inventoryNavY() {
        return compactNav() ? 1 : topPos - 40;
    }

    /**
     * Per-button width: (176 - 8) / 4 = 42 in the normal four-column layout, and (176 - 8) / 2 =
     * 84 in the compact two-button bar.
     */
    private int inventoryTabWidth() {
        return (inventoryNavWidth() - 8) / (compactNav() ? 2 : 4);
    }

    /**
     * Compact mode shows two buttons; otherwise there is one button per tab.
     */
    private int navCount() {
        return compactNav() ? 2 : TABS.length;
    }

    /**
     * Maps a button slot to the tab it opens. In compact mode slot 0 opens tab 0 (labelled MENU
     * RPG) and slot 1 opens tab 6; otherwise slot i opens tab i.
     */
    private int navTab(int index) {
        return compactNav() ? (index == 0 ? 0 : 6) : index;
    }

    /**
     * Grid position of a button: column index % columns, row index / columns, with 18 px rows.
     * With four columns, index 5 sits in column 1, row 1.
     */
    private int navX(int index) {
        return inventoryNavX() + 2 + (index % (compactNav() ? 2 : 4))
                * (inventoryTabWidth() + 1);
    }

    private int navY(int index) {
        return inventoryNavY() + 2 + (index / (compactNav() ? 2 : 4)) * 18;
    }

    /**
     * Draws the tab bar over the vanilla inventory using the same navX/navY/inventoryTabWidth
     * geometry that clickInventoryNavigation tests, so the two must stay in step.
     */
    private void renderInventoryNavigation(GuiGraphics g,
            int mouseX,
            int mouseY) {
        int x = inventoryNavX();
        int y = inventoryNavY();
        int w = inventoryNavWidth();

        rect(g, x, y, w, compactNav() ? 21 : 39, 0xF0151D29);
        frame(g, x, y, w, compactNav() ? 21 : 39, GOLD);

        for (int i = 0; i < navCount(); i++) {
            int tab = navTab(i);
            int xx = navX(i);
            int yy = navY(i);
            int tw = inventoryTabWidth();
            boolean hover = inside(mouseX, mouseY, xx, yy, tw, 17);

            rect(g, xx, yy, tw, 17,
                    tab == selectedTab ? 0xFF473522
                            : (hover ? 0xFF26313E : 0xFF11171F));

            frame(g, xx, yy, tw, 17,
                    tab == selectedTab ? GOLD : EDGE);

            String text = compactNav() && i == 0 ? "MENU RPG" : TABS[tab];

            baseCenter(g, text, xx + tw / 2, yy + 5,
                    tab == selectedTab ? GOLD : TEXT);
        }
    }

    /**
     * Hit-tests the inventory tab bar. A left click on any tab other than INV. selects that page
     * and replaces the screen with an EclipsePagesScreen wrapping this one. Any click on a button
     * returns true, so the vanilla handler does not see it; other clicks return false.
     */
    boolean clickInventoryNavigation(double mx,
            double my,
            int button) {
        if (!isInventoryTab() || button != 0)
            return false;

        for (int i = 0; i < navCount(); i++) {
            if (!inside(mx, my, navX(i), navY(i),
                    inventoryTabWidth(), 17)) {
                continue;
            }

            // Ne jamais naviguer pendant qu'un item est attaché au curseur.
            if (!menu.getCarried().isEmpty())
                return true;

            // Clicking INV. itself is consumed but changes nothing, because that page is already
            // showing.
            int tab = navTab(i);

            // openPage sets the page on this instance before it is handed to the new wrapper
            // screen.
            if (tab != 2 && minecraft != null) {
                openPage(tab);
                minecraft.setScreen(new EclipsePagesScreen(this));
            }

            return true;
        }

        return false;
    }

    /**
     * Keeps the vanilla inventory background off the RPG pages; only tab 2 draws it.
     */
    @Override
    protected void renderBg(GuiGraphics g,
            float partialTick,
            int mouseX,
            int mouseY) {
        if (selectedTab == 2)
            super.renderBg(g, partialTick, mouseX, mouseY);
    }

    /**
     * The vanilla labels are likewise limited to the inventory tab.
     */
    @Override
    protected void renderLabels(GuiGraphics g,
            int mouseX,
            int mouseY) {
        if (selectedTab == 2)
            super.renderLabels(g, mouseX, mouseY);
    }

    /**
     * Each frame starts by clearing the queued player model and tooltips, so only what this frame
     * queues is emitted at the end.
     */
    @Override
    public void render(GuiGraphics g,
            int mouseX,
            int mouseY,
            float partialTick) {
        drawInlinePlayer = false;
        pendingTextTooltip = null;
        pendingItemTooltip = null;

        // Onglet inventaire : rendu vanilla, puis la navigation RPG par-dessus.
        if (isInventoryTab()) {
            super.render(g, mouseX, mouseY, partialTick);
            // flush pushes out the vanilla inventory's batched drawing before the tab bar, so the
            // bar ends up on top.
            g.flush();
            renderInventoryNavigation(g, mouseX, mouseY);
            return;
        }


        // Vide le tampon de rendu avant l'overlay RPG.
        g.flush();
        // The background is drawn once, before any of the RPG views.
        renderBackground(g, mouseX, mouseY, partialTick);



        // Full-screen modes take priority in this order: 3D preview, specialization popup,
        // ascension detail page. Each draws unscaled in screen coordinates and returns before the
        // scaled panel is drawn.
        if (preview3D && minecraft != null && minecraft.player != null) {
            renderPlayerPreview(g, mouseX, mouseY);
            return;
        }


        if (specializationPopup) {
            g.flush();
            renderSpecializationPopup(g, mouseX, mouseY);


            return;
        }

        Player p = minecraft == null ? null : minecraft.player;


        // The detail page is drawn without the HUD scale, which is why mouseClicked and
        // mouseScrolled test it with raw mouse coordinates.
        if (selectedTab == 3 && ascensionView && ascensionDetails && p != null) {
            renderDetailPage(g, AodBridge.read(p), mouseX, mouseY);

            return;
        }
        // Saves the physical mouse position for the model and tooltips drawn after the pop. It
        // then scales the pose around the screen centre (translate, scale, translate back) and
        // converts the mouse into the same space, so every hover test below compares panel
        // coordinates.
        float mainScale = hudScale();
        int physicalMouseX = mouseX;
        int physicalMouseY = mouseY;
        g.pose().pushPose();
        g.pose().translate(width * 0.5F, height * 0.5F, 0.0F);
        g.pose().scale(mainScale, mainScale, 1.0F);
        g.pose().translate(-width * 0.5F, -height * 0.5F, 0.0F);
        scaledHudDrawing = true;
        mouseX = (int) Math.round(toHudX(mouseX));
        mouseY = (int) Math.round(toHudY(mouseY));

        int x = px(), y = py(), w = pw(), h = ph();
        // Drop shadow offset by 4 and 5 px, then the gradient panel body.
        rect(g, x + 4, y + 5, w, h, 0x99000000);
        g.fillGradient(x, y, x + w, y + h, 0xFF121B29, 0xFF06080E);
        // Background speckle: a dot is drawn wherever the position hash has its low three bits
        // clear. Since + binds tighter than ^, hash is (xx*73 + yy*151) ^ ((xx + yy)*19). It
        // depends only on the coordinates, so the pattern stays the same from frame to frame.
        for (int yy = y + 7; yy < y + h - 7; yy += 7) {
            for (int xx = x + 7; xx < x + w - 7; xx += 11) {
                int hash = xx * 73 + yy * 151 ^ (xx + yy) * 19;
                if ((hash & 7) == 0)
                    rect(g, xx, yy, 2, 1, 0x182F4050);
            }
        }
        rect(g, x + 7, y + 7, w - 14, 42, 0xBB070B12);
        frame(g, x + 8, y + 8, w - 16, 40, 0xFF342B20);
        rect(g, x + 2, y + 2, w - 4, h - 4, 0x1802070B);
        frame(g, x, y, w, h, FADED_GOLD);
        frame(g, x + 4, y + 4, w - 8, h - 8, EDGE);
        corner(g, x + 3, y + 3, false, false);
        corner(g, x + w - 4, y + 3, true, false);
        corner(g, x + 3, y + h - 4, false, true);
        corner(g, x + w - 4, y + h - 4, true, true);
        eclipseCenter(g, "AGE OF DRAGONS", x + w / 2, y + 14, MUTED);
        eclipseCenter(g, "ECLIPSE", x + w / 2 + 1, y + 27, 0xFF47321A);
        eclipseCenter(g, "ECLIPSE", x + w / 2, y + 26, GOLD);
        swordOrnament(g, x + w / 2 - 102, y + 25, true);
        swordOrnament(g, x + w / 2 + 102, y + 25, false);
        rect(g, x + 24, y + 54, w - 48, 1, FADED_GOLD);
        ornament(g, x + w / 2, y + 54);

        // Tab strip geometry. With a 468 panel, tw is 420 and tabW is (420 - 6*3) / 7 = 57; on the
        // wider resonance panel the tabs grow accordingly. mouseClicked recomputes the same
        // numbers for hit testing.
        int tx = x + 24, tw = w - 48, tabGap = 3;

        int tabW = (tw - (TABS.length - 1) * tabGap) / TABS.length;

        int tabY = y + 60;

        for (int i = 0; i < TABS.length; i++) {
            int xx = tx + i * (tabW + tabGap);

            boolean hover = inside(mouseX, mouseY, xx, tabY, tabW, 17);

            rect(g, xx, tabY, tabW, 17,
                    selectedTab == i ? 0xFF3F3220
                            : (hover ? 0xFF242420 : 0xED0A1016));

            frame(g, xx, tabY, tabW, 17,
                    selectedTab == i ? GOLD : EDGE);

            if (selectedTab == i)
                rect(g, xx + 2, tabY + 15, tabW - 4, 1, GOLD);

            baseCenter(g, TABS[i], xx + tabW / 2, tabY + 5,
                    selectedTab == i ? GOLD : TEXT);
        }

        // Content area shared by all page methods: inset 22 px and starting 84 px below the panel
        // top; with panel height 292, ch is 186. mouseClicked and mouseScrolled rebuild cx, cy, cw
        // and ch the same way.
        int cx = x + 22, cy = y + 84, cw = w - 44, ch = Math.max(1, h - 106);
        rect(g, cx, cy, cw, ch, PANEL);
        frame(g, cx, cy, cw, ch, EDGE);
        frame(g, cx + 3, cy + 3, cw - 6, ch - 6, 0xFF242A31);
        rect(g, cx + 1, cy + 1, cw - 2, 18, 0xFF101823);
        rect(g, cx + 12, cy + 19, cw - 24, 1, 0xFF4A3924);

        // Tab 2 never reaches this switch because render returned earlier for it. Each page draws
        // into the content box, and mouse coordinates are already in panel space here.
        switch (selectedTab) {
        case 0:
            character(g, p, cx, cy, cw, ch);
            break;

        case 1:
            equipment(g, p, cx, cy, cw, ch, mouseX, mouseY);
            break;

        case 3:
            skills(g, p, cx, cy, cw, ch, mouseX, mouseY);
            break;

        case 4:
            quests(g, p, cx, cy, cw, ch, mouseX, mouseY);
            break;

        case 5:
            statistics(g, p, cx, cy, cw, ch, mouseX, mouseY);
            break;

        case 6:
            codex(g, p, cx, cy, cw, ch);
            break;
        }

        rect(g, x + 24, y + h - 22, w - 48, 1, 0xFF463820);
        baseDraw(g, "ECHAP | FERMER", x + 24, y + h - 16, MUTED, false);

        // When an Eclipse secret class is active and the skill grid is showing, the footer label
        // becomes the entry point to the powers screen. Its click area is tested in mouseClicked
        // at the lower right of the panel.
        String info = selectedTab == 3 && !ascensionView
                && EclipseSecrets.active(p) != null
                        ? "POUVOIRS >"
                        : "MODE RPG";

        baseDraw(g, info, x + w - 24 - baseWidth(info), y + h - 16, GOLD, false);

        // Flush before popping so the batched fills are drawn with the scaled matrix. Then turn
        // the flag off so later scissor and tooltip calls use screen space.
        g.flush();
        scaledHudDrawing = false;
        g.pose().popPose();

        // Tabs 0 and 1 queue the model during scaled drawing. It is drawn here, after the pop, in
        // the screen-space rectangle queuePlayer3D computed, following the physical mouse.
        if ((selectedTab == 0 || selectedTab == 1) && drawInlinePlayer && p != null) {
            drawPlayer3D(g, p,
                    inlinePlayerX1, inlinePlayerY1,
                    inlinePlayerX2, inlinePlayerY2,
                    physicalMouseX, physicalMouseY);
        }

        // Deferred tooltips are drawn last, at the physical mouse position, so they sit on top of
        // everything and are not shrunk by the panel scale.
        if (pendingTextTooltip != null) {
            g.renderComponentTooltip(font, pendingTextTooltip, physicalMouseX, physicalMouseY);
        }

        if (pendingItemTooltip != null) {
            g.renderTooltip(font, pendingItemTooltip, physicalMouseX, physicalMouseY);
        }
    }

    // Full page for the selected ascension card, with a button back to the
    // ascension overview.
    private void renderDetailPage(GuiGraphics g,
            AodSnapshot state,
            int mouseX,
            int mouseY) {
        // The inner area handed to ascensionDetail is offset by 8 and 15 and shrunk by 16 and 21.
        // mouseClicked and mouseScrolled apply the same offsets to find the back button, the body
        // and the action buttons.
        int x = detailPageX();
        int y = detailPageY();
        int w = detailPageWidth();
        int h = detailPageHeight();

        rect(g, x + 4, y + 5, w, h, 0x90000000);
        g.fillGradient(x, y, x + w, y + h, 0xFF152130, 0xFF070A11);

        frame(g, x, y, w, h, GOLD);
        frame(g, x + 4, y + 4, w - 8, h - 8, EDGE);
        corner(g, x + 3, y + 3, false, false);
        corner(g, x + w - 4, y + 3, true, false);
        corner(g, x + 3, y + h - 4, false, true);
        rect(g, x + 9, y + 9, w - 18, 27, 0xBB080D14);

        eclipseCenter(g, "FICHE D'ASCENSION", x + w / 2, y + 16, GOLD);
        rect(g, x + 19, y + 40, w - 38, 1, FADED_GOLD);

        ascensionDetail(g, state,
                x + 8,
                y + 15,
                w - 16,
                h - 21,
                mouseX,
                mouseY);
    }

    /**
     * Popup size: at most 324x195, shrinking with the window; specX/specY centre it.
     */
    private int specW() {
        return Math.min(324, Math.max(1, width - 20));
    }

    private int specH() {
        return Math.min(195, Math.max(1, height - 18));
    }

    private int specX() {
        return (width - specW()) / 2;
    }

    private int specY() {
        return (height - specH()) / 2;
    }

    private int[] specButtonLayout() {
        int h = specH();
        int topOffset = h < 175 ? 35 : 60;
        int footerOffset = h - 42;
        int free = Math.max(15, footerOffset - topOffset - 8);
        int buttonH = Math.min(22, Math.max(8, (free - 6) / 3));
        int step = buttonH + 3;

        return new int[] {
                specX() + 18,
                specY() + topOffset,
                specW() - 36,
                buttonH,
                step
        };
    }

    private void renderSpecializationPopup(GuiGraphics g,
            int mouseX,
            int mouseY) {
        int x = specX();
        int y = specY();
        int w = specW();
        int h = specH();

        // Dims the whole screen behind the popup.
        rect(g, 0, 0, width, height, 0xAA02050A);

        g.fillGradient(x, y, x + w, y + h, 0xFF172331, 0xFF090E16);
        frame(g, x, y, w, h, GOLD);
        frame(g, x + 3, y + 3, w - 6, h - 6, EDGE);

        baseCenter(g,
                fitText("SPECIALISATION DU SORCIER", Math.max(20, w - 20)),
                x + w / 2,
                y + (h < 175 ? 7 : 10),
                GOLD);

        if (h >= 140) {
            baseCenter(g,
                    "Disponible des le niveau 1",
                    x + w / 2,
                    y + (h < 175 ? 20 : 23),
                    MUTED);
        }

        if (h >= 175) {
            Player p = minecraft == null ? null : minecraft.player;
            // readSpecialization returns "--" when the data cannot be read and SORCIER when the
            // stored value is blank.
            String current = p == null ? "--" : AodBridge.readSpecialization(p);

            baseCenter(g,
                    fitText("ACTUELLE : " + classLabel(current),
                            Math.max(20, w - 18)),
                    x + w / 2,
                    y + 38,
                    TEXT);
        }

        rect(g,
                x + 16,
                y + (h < 175 ? 31 : 52),
                w - 32,
                1,
                FADED_GOLD);

        int[] grid = specButtonLayout();

        // Option buttons: the pending choice is drawn in gold, and labels are trimmed to the
        // button width minus 10.
        for (int i = 0; i < SORCERER_SPECIALIZATIONS.length; i++) {
            int bx = grid[0];
            int by = grid[1] + i * grid[4];
            int bw = grid[2];
            int btnH = grid[3];

            boolean hover = inside(mouseX, mouseY, bx, by, bw, btnH);
            boolean selected = pendingSpecialization == i;

            rect(g, bx, by, bw, btnH,
                    selected ? 0xFF49361F : (hover ? 0xFF263440 : SLOT));

            frame(g, bx, by, bw, btnH,
                    selected ? GOLD : EDGE);

            baseCenter(g,
                    fitText(SORCERER_SPECIALIZATIONS[i],
                            Math.max(20, bw - 10)),
                    x + w / 2,
                    by + Math.max(1, (btnH - 8) / 2),
                    selected ? GOLD : TEXT);
        }

        int footerY = y + h - 42;

        rect(g, x + 16, footerY, w - 32, 1, FADED_GOLD);

        // The footer text changes to a confirmation hint once an option has been picked, because
        // the command is sent only on a second click on the same option.
        baseDraw(g,
                fitText(pendingSpecialization >= 0
                        ? "Reclique pour confirmer"
                        : "Choix via Age of Dragons",
                        Math.max(20, w - 32)),
                x + 16,
                footerY + 5,
                MUTED,
                false);

        // The cancel button rectangle is repeated exactly in mouseClicked.
        int cancelX = x + w - 87;
        int cancelY = y + h - 19;

        rect(g, cancelX, cancelY, 72, 15, SLOT);
        frame(g, cancelX, cancelY, 72, 15, EDGE);

        baseCenter(g,
                "ANNULER",
                cancelX + 36,
                cancelY + 3,
                TEXT);
    }

    /**
     * Character sheet: a model box on the left and a text column on the right. It returns right
     * after the heading when the area is under 100 high or 220 wide. The model is only queued
     * here; render draws it after leaving the scaled pose.
     */
    private void character(GuiGraphics g,
            Player p,
            int x,
            int y,
            int w,
            int h) {
        heading(g, "FICHE D'AVENTURIER", x, y);

        if (p == null || h < 100 || w < 220)
            return;

        int modelX = x + 11;
        int modelY = y + 30;
        // The model box width is a quarter of the content, clamped to 67..104; with w 424 it is
        // 104.
        int modelW = Math.max(67, Math.min(104, w / 4));
        int modelH = Math.max(60, h - 40);

        rect(g, modelX, modelY, modelW, modelH, SLOT);
        frame(g, modelX, modelY, modelW, modelH, EDGE);

        baseCenter(g,
                "SKIN 3D",
                modelX + modelW / 2,
                modelY + 5,
                GOLD);

        queuePlayer3D(
                modelX + 2,
                modelY + 17,
                modelX + modelW - 2,
                modelY + modelH - 3);

        AodSnapshot state = AodBridge.read(p);

        // The text column starts 13 px right of the model box; Math.max(40, ...) keeps drawFitted
        // from receiving a negative width.
        int rx = modelX + modelW + 13;
        int rw = Math.max(40, x + w - rx - 12);

        // Player name in gold, then class, class level and a class-dependent row, each trimmed to
        // the column width.
        drawFitted(g, p.getName().getString(), rx, y + 29, rw, GOLD);

        drawFitted(
                g,
                "CLASSE : "
                        + (state.available
                                ? classLabel(state.className)
                                : "INDISPONIBLE"),
                rx,
                y + 47,
                rw,
                TEXT);

        drawFitted(
                g,
                "NIVEAU CLASSE : "
                        + (state.available
                                ? state.classLevel
                                : "--"),
                rx,
                y + 65,
                rw,
                TEXT);

        // Sorcerers see their specialization in the row where other classes see their skill
        // points.
        if (state.available
                && "sorcerer".equalsIgnoreCase(state.className)) {
            drawFitted(
                    g,
                    "SPECIALISATION : "
                            + classLabel(
                                    AodBridge.readSpecialization(p)),
                    rx,
                    y + 83,
                    rw,
                    GOLD);
        } else {
            drawFitted(
                    g,
                    "POINTS DE COMPETENCE : "
                            + (state.available
                                    ? state.skillPoints
                                    : "--"),
                    rx,
                    y + 83,
                    rw,
                    GOLD);
        }

        rect(g, rx, y + 99, rw, 1, FADED_GOLD);

        // The ascension row shows the active secret class in its family colour, or a plain
        // CAPACITES title when none is active.
        SecretClasses.Secret secret =
                EclipseSecrets.active(p);

        drawFitted(
                g,
                secret == null
                        ? "CAPACITES"
                        : "ASCENSION : "
                                + secret.name(),
                rx,
                y + 104,
                rw,
                secret == null
                        ? GOLD
                        : secret.family().color);

        // Without AOD data, the skill lines are replaced by a notice.
        if (!state.available) {
            drawFitted(g, "AOD INDISPONIBLE", rx, y + 120, rw, MUTED);
        } else {
            // activeSkill is clamped to 0..8 before it indexes the nine-element skillLevels array.
            int active = Math.max(0, Math.min(8, state.activeSkill));

            drawFitted(
                    g,
                    "ACTIVE : "
                            + knownSkillName(
                                    state.className,
                                    active)
                            + " (NIV. "
                            + state.skillLevels[active]
                            + ")",
                    rx,
                    y + 118,
                    rw,
                    TEXT);

            // Lists at most two more skills in slot order, skipping the active one and any at
            // level 0 or below.
            int row = 0;

            for (int i = 0;
                    i < 9 && row < 2;
                    i++) {
                if (i == active || state.skillLevels[i] <= 0)
                    continue;

                drawFitted(
                        g,
                        knownSkillName(
                                state.className,
                                i)
                                + " - NIV. "
                                + state.skillLevels[i],
                        rx,
                        y + 133 + row * 13,
                        rw,
                        MUTED);

                row++;
            }
        }

        // The hunger line sits at the bottom of the area and is dropped when the area is under 179
        // high; the default content height of 186 shows it.
        if (h >= 179) {
            drawFitted(
                    g,
                    "FAIM : "
                            + p.getFoodData().getFoodLevel()
                            + " / 20",
                    rx,
                    y + h - 16,
                    rw,
                    MUTED);
        }
    }

    /**
     * Draws a small square marker with fitted text beside it; the text width is kept at 15 px or
     * more.
     */
    private void abilityRow(GuiGraphics g,
            int x,
            int width,
            int y,
            String text,
            int color) {
        rect(g, x + 8, y, 11, 11, 0xFF18232B);

        frame(g, x + 8, y, 11, 11, EDGE);

        drawFitted(g, text, x + 25, y + 1, Math.max(15, width - 33), color);
    }

    /**
     * Maps a case-insensitive class key to its French display label. Null or blank gives AUCUNE;
     * unknown keys are shown as they are, cut to 20 characters.
     */
    private static String classLabel(String className) {
        if (className == null || className.isBlank())
            return "AUCUNE";

        return switch (className.toLowerCase(Locale.ROOT)) {
        case "knight" -> "CHEVALIER";
        case "archer" -> "ARCHER";
        case "rogue" -> "VOLEUR";
        case "sorcerer" -> "SORCIER";
        case "necromancer" -> "NECROMANCIEN";
        case "tamer" -> "DOMPTEUR";
        case "warrior" -> "GUERRIER";
        case "paladin" -> "PALADIN";
        case "pyromancer" -> "PYROMANCIEN";
        case "cryomancer" -> "CRYOMANCIEN";
        case "warden" -> "GARDIEN";
        case "shadow blade", "shadowblade" -> "LAME D'OMBRE";
        case "sovereign of death" -> "SOUVERAIN DE LA MORT";
        case "primal lord" -> "SEIGNEUR PRIMAL";
        default -> className.length() > 20 ? className.substring(0, 20)
                : className;
        };
    }


    /**
     * Returns the three-name table for classes that have one. Evolved classes and unknown keys
     * give null, and the caller then substitutes a numbered label.
     */
    private static String[] knownSkills(String className) {
        if (className == null)
            return null;

        return switch (className.toLowerCase(Locale.ROOT)) {
            case "knight" -> KNIGHT_SKILLS;
            case "archer" -> ARCHER_SKILLS;
            case "rogue" -> ROGUE_SKILLS;
            case "necromancer" -> NECRO_SKILLS;
            case "sorcerer" -> SORCERER_SKILLS;
            case "tamer" -> TAMER_SKILLS;
            case "pyromancer" -> PYRO_SKILLS;
            case "cryomancer" -> CRYO_SKILLS;
            default -> null;
        };
    }

    /**
     * Name of a skill slot. Slots 0 to 2 use the class table when there is one; every other case
     * gives COMP. plus the 1-based slot, so index 5 gives COMP. 6.
     */
    private static String knownSkillName(String className, int index) {
        String[] names = knownSkills(className);

        return index >= 0 && index < 3 && names != null
                ? names[index]
                : "COMP. " + (index + 1);
    }


    /**
     * Asks the external mod for a skill description by building a class name and calling its
     * static execute(Entity) reflectively: knight with index 0 resolves
     * KnightSkill1DescriptionProcedure in the procedures package. It returns null for slots past
     * 2, unmapped classes, any reflection or runtime failure, and blank or non-String results, so
     * callers can simply leave the text out.
     */
    private static String aodSkillDescription(Player player, String className, int index) {
        if (player == null || className == null || index < 0 || index >= 3) {
            return null;
        }

        String prefix =
            switch (className.toLowerCase(Locale.ROOT)) {
                case "knight" -> "Knight";
                case "archer" -> "Archer";
                case "rogue" -> "Rogue";
                case "necromancer" -> "Necromancer";
                case "sorcerer" -> "Sorcerer";
                case "tamer" -> "Tamer";
                case "pyromancer" -> "Pyromancer";
                case "cryomancer" -> "Cryomancer";
                default -> null;
            };

        if (prefix == null)
            return null;

        try {
            String name =
                    "net.mcreator.ageofdragons.procedures."
                            + prefix
                            + "Skill"
                            + (index + 1)
                            + "DescriptionProcedure";

            Class<?> clazz = Class.forName(name);
            Method method = clazz.getMethod("execute", Entity.class);
            Object description = method.invoke(null, player);

            return description instanceof String result && !result.isBlank()
                    ? result
                    : null;
        } catch (ReflectiveOperationException | LinkageError | RuntimeException ignored) {
            return null;
        }
    }


    /**
     * Builds the hover tooltip for a skill cell: the name in gold, the level, two usage hints,
     * then the description lines.
     */
    private void skillTooltip(GuiGraphics g,
            Player player,
            String className,
            int index,
            int level,
            int mx,
            int my) {
        java.util.List<Component> lines = new java.util.ArrayList<>();

        lines.add(Component.literal(knownSkillName(className, index))
                .withStyle(style -> style.withColor(GOLD)));

        lines.add(Component.literal("Niveau : " + level));
        lines.add(Component.literal("Clic sur la case : choisir la competence"));
        lines.add(Component.literal("Clic sur + : depenser un point AOD"));

        String description = aodSkillDescription(player, className, index);

        if (description != null) {
            // Splits on any line break. Lines after the first are added, blank ones skipped, until
            // the tooltip holds 11 lines, which allows at most 7 description lines after the 4
            // fixed ones.
            String[] parts = description.split("\\R");

            // The first line of the description is skipped.
            for (int i = 1; i < parts.length && lines.size() < 11; i++) {
                String line = parts[i].strip();

                if (!line.isEmpty()) {
                    lines.add(Component.literal(line));
                }
            }
        } else if (index >= 3) {
            // Slots from the fourth onward with no description get a note that they are unnamed.
            lines.add(Component.literal("Nom non renseigne dans l'interface de base."));
        }

        // Inside the scaled pose the tooltip is only stored; render draws it after popping so it
        // is not scaled.
        if (scaledHudDrawing) {
            pendingTextTooltip = lines;
        } else {
            g.renderComponentTooltip(font, lines, mx, my);
        }
    }


    /**
     * Draws text trimmed to maxWidth; any width below 15 is raised to 15.
     */
    private void drawFitted(GuiGraphics g,
            String text,
            int x,
            int y,
            int maxWidth,
            int color) {
        baseDraw(g,
                fitText(text, Math.max(15, maxWidth)),
                x,
                y,
                color);
    }

    /**
     * Trims text to fit availableWidth in the base font. If the whole string fits it is returned
     * unchanged; otherwise characters are removed from the end until the rest plus "..." fits.
     * When "..." is itself too wide a single "." is used, and when even that does not fit the
     * result is empty. Null text or a non-positive width also gives an empty string.
     */
    private String fitText(String text, int availableWidth) {
        if (text == null)
            return "";

        if (availableWidth <= 0)
            return "";

        if (baseWidth(text) <= availableWidth)
            return text;

        String dots = "...";

        if (baseWidth(dots) > availableWidth)
            dots = ".";

        if (baseWidth(dots) > availableWidth)
            return "";

        int end = text.length();

        // Measures the width once per removed character. If no prefix fits, end reaches 0 and only
        // the dots are returned.
        while (end > 0 && baseWidth(text.substring(0, end) + dots) > availableWidth) {
            end--;
        }

        return text.substring(0, end) + dots;
    }

    /**
     * Draws a button whose fill, frame and label colour change while the mouse is inside it; the
     * label is trimmed and centred vertically for the given height.
     */
    private void actionButton(GuiGraphics g,
            int x,
            int y,
            int w,
            int h,
            String label,
            int mx,
            int my) {
        boolean hot = inside(mx, my, x, y, w, h);

        rect(g, x, y, w, h, hot ? 0xFF30271E : SLOT);

        frame(g, x, y, w, h, hot ? GOLD : FADED_GOLD);

        baseCenter(g,
                fitText(label, w - 8),
                x + w / 2,
                y + Math.max(2, (h - 9) / 2),
                hot ? GOLD : TEXT);
    }

    /**
     * Records the model rectangle so it can be drawn after the scaled pose is popped. The corners
     * are converted to screen space now because here they are known only in panel space.
     */
    private void queuePlayer3D(int x1,
            int y1,
            int x2,
            int y2) {
        drawInlinePlayer = true;
        inlinePlayerX1 = scaledEdgeX(x1);
        inlinePlayerY1 = scaledEdgeY(y1);
        inlinePlayerX2 = scaledEdgeX(x2);
        inlinePlayerY2 = scaledEdgeY(y2);
    }

    /**
     * Draws the player model inside a screen-space rectangle, skipping boxes under 28x35. The
     * model size is half the shorter side, clamped to 18..50; a 100x160 box gives 50.
     */
    private void drawPlayer3D(GuiGraphics g,
            Player p,
            int x1,
            int y1,
            int x2,
            int y2,
            int mx,
            int my) {
        int rw = x2 - x1, rh = y2 - y1;

        if (rw < 28 || rh < 35)
            return;

        int playerSize = Math.max(18, Math.min(50, Math.min(rw, rh) / 2));

        // Flush before enabling the scissor so earlier batched fills are not clipped. The scissor
        // is disabled in finally so a rendering exception does not leave clipping on.
        g.flush();
        g.enableScissor(x1, y1, x2, y2);

        try {
            InventoryScreen.renderEntityInInventoryFollowsMouse(
                    g, x1, y1, x2, y2, playerSize, 0.0f, mx, my, p);

            g.flush();
        } finally {
            g.disableScissor();
        }
    }

    /**
     * Enlarged model view. The back button sits at offset (8, 8) with size 62x16, the same
     * rectangle mouseClicked tests, and the model area is inset 26 px at the sides, 31 at the top
     * and 26 at the bottom.
     */
    private void renderPlayerPreview(GuiGraphics g,
            int mx,
            int my) {
        if (minecraft == null || minecraft.player == null)
            return;

        int x = previewX();
        int y = previewY();
        int w = previewWidth();
        int h = previewHeight();

        g.fillGradient(x, y, x + w, y + h, 0xFF121B29, 0xFF06080E);
        frame(g, x, y, w, h, GOLD);
        frame(g, x + 4, y + 4, w - 8, h - 8, EDGE);

        baseCenter(g, "PERSONNAGE 3D", x + w / 2, y + 18, GOLD);
        actionButton(g, x + 8, y + 8, 62, 16, "< RETOUR", mx, my);

        int bx1 = x + 26, by1 = y + 31;
        int bx2 = x + w - 26, by2 = y + h - 26;

        // The model is skipped unless the area is wider than 30 and taller than 50. Its size is a
        // third of the area height, kept within 20..60.
        if (bx2 > bx1 + 30 && by2 > by1 + 50) {
            g.flush();
            g.enableScissor(bx1, by1, bx2, by2);
            try {
                InventoryScreen.renderEntityInInventoryFollowsMouse(
                        g, bx1, by1, bx2, by2,
                        Math.min(60, Math.max(20, (by2 - by1) / 3)), 0.0f,
                        mx, my, minecraft.player);
                g.flush();
            } finally {
                g.disableScissor();
            }
        }

        baseCenter(g, "BOUGER LA SOURIS = TOURNER", x + w / 2, y + h - 16, MUTED);
    }

    /**
     * The resonance tree viewport starts 70 px below the content top, under the shards header, and
     * leaves 32 px at the bottom for the footer; its height never drops below 20.
     */
    private int resonanceViewTop(int y) {
        return y + 70;
    }

    private int resonanceViewHeight(int h) {
        return Math.max(20, h - 102);
    }

    /**
     * Three rows of two cards, each row 256 + 12 = 268 px, so the scrollable tree is 804 px tall.
     */
    private int resonanceFullHeight() {
        return 3 * (RESONANCE_CARD_H + RESONANCE_CARD_GAP);
    }

    /**
     * With the default resonance content height of 314 the viewport is 212 px, allowing 592 px of
     * scroll. Expanded, ch is 374, the viewport 272 and the maximum 532.
     */
    private int resonanceMaxScroll(int h) {
        return Math.max(0, resonanceFullHeight() - resonanceViewHeight(h));
    }

    /**
     * Clip area for the scrolled list pages (quests, codex): it starts 29 px below the content top
     * and leaves 32 px at the bottom.
     */
    private int infoClipTop(int y) {
        return y + 29;
    }

    private int infoClipHeight(int h) {
        return Math.max(20, h - 61);
    }

    /**
     * Maximum scroll for list pages: a fixed content height per page minus the clip height. Quest
     * pages use 220 for the aod page, 282 for general, and 102 + 35 per visible quest otherwise;
     * the resonance tab uses the tree height and the codex 370. With ch 186 the clip is 125, so
     * the codex scrolls up to 245.
     */
    private int infoMaxScroll(int tab, int h) {
        String page = tab == 4
                ? selectedQuestPage(minecraft == null ? null : minecraft.player)
                : "";

        int full = tab == 4
                ? page.equals("aod")
                        ? 220
                        : page.equals("general")
                                ? 282
                                : 102 + EclipseQuestVisibility.visibleQuests(page).size() * 35
                : tab == 5
                        ? resonanceFullHeight()
                : tab == 6
                        ? 370
                        : 0;

        return Math.max(0, full - infoClipHeight(h));
    }

    /**
     * Draws the scrollbar for a list tab at the right edge of its clip area.
     */
    private void infoScrollTrack(GuiGraphics g, int x, int y, int w, int h, int tab) {
        scrollBar(g, x + w - 8, infoClipTop(y), infoClipHeight(h), infoScroll[tab], infoMaxScroll(tab, h));
    }


    /**
     * The quest pages offered depend on the player's AOD class and the id of the active secret
     * class. With no player, the lists for empty keys are returned.
     */
    private java.util.List<String> questPages(Player p) {
        if (p == null) {
            return EclipseQuestVisibility.pages("", "");
        }

        AodSnapshot aod = AodBridge.read(p);
        SecretClasses.Secret secret = EclipseSecrets.active(p);

        return EclipseQuestVisibility.pages(
                aod.className,
                secret == null ? "" : secret.id());
    }

    /**
     * Folds questPathPage back into range (floorMod keeps it non-negative) before returning the
     * page key, so a shrinking page list cannot be indexed past its end.
     */
    private String selectedQuestPage(Player p) {
        java.util.List<String> pages = questPages(p);
        questPathPage = Math.floorMod(questPathPage, pages.size());

        return pages.get(questPathPage);
    }

    /**
     * Quest journal. Arrow buttons cycle the pages (mouseClicked handles them at the same
     * rectangles). The page is drawn inside a scrolled scissor region, and the scrollbar and hint
     * are drawn outside it.
     */
    private void quests(GuiGraphics g, Player p, int x, int y, int w, int h, int mx, int my) {
        heading(g, "JOURNAL DES QUETES - ECLIPSE", x, y);

        if (p == null || h < 95) {
            return;
        }

        int left = x + 12;
        int wide = Math.max(50, w - 34);

        actionButton(g, left, y + 24, 22, 17, "<", mx, my);
        // The arrow buttons sit at the same rectangles mouseClicked tests to change the page.
        actionButton(g, x + w - 34, y + 24, 22, 17, ">", mx, my);

        String page = selectedQuestPage(p);
        // Preparation pages get numbered quest titles and a closing note about secret quests.
        boolean prep = EclipseQuestVisibility.isPreparation(page);

        String heading = page.equals("aod")
                ? "ASCENSION AOD"
                : page.equals("general")
                        ? "AVENTURE PRINCIPALE"
                        : prep
                                ? "EPREUVES DE CLASSE"
                                : SecretClasses.byId(page).name();

        drawFitted(g, heading, left + 29, y + 28, wide - 62, GOLD);

        // The stored scroll is re-clamped every frame because its maximum depends on the current
        // page's quest count.
        infoScroll[4] = Math.min(infoScroll[4], infoMaxScroll(4, h));

        // The clip starts 15 px below infoClipTop, so scrolled content never covers the page
        // heading row at y + 28.
        enableHudScissor(g, x + 8, infoClipTop(y) + 15, x + w - 11, infoClipTop(y) + infoClipHeight(h));
        g.pose().pushPose();
        g.pose().translate(0.0F, -infoScroll[4], 0.0F);

        if (page.equals("aod")) {
            AodSnapshot aod = AodBridge.read(p);

            if (aod.available) {
                // AOD page: two meters against 15, the justice status, and counts of three
                // required items held in the inventory.
                requirementMeter(g, "RESONANCE",
                        Math.max(0, aod.playerLevel), 15,
                        left, y + 56, wide);

                requirementMeter(g, "NIVEAU DE CLASSE",
                        Math.max(0, aod.classLevel), 15,
                        left, y + 87, wide);

                int justice = EclipseProgress.justiceStatus(p);

                drawFitted(g,
                        "PROVE OF JUSTICE : "
                                + (justice == 1 ? "OBTENU" : "A FAIRE"),
                        left,
                        y + 120,
                        wide,
                        GOLD);

                drawFitted(g,
                        "AME EPIQUE : " + ownedAodItem("epic_soulshard"),
                        left,
                        y + 140,
                        wide,
                        TEXT);

                drawFitted(g,
                        "SANG DE DRAGON : " + ownedAodItem("good_quality_dragon_blood"),
                        left,
                        y + 158,
                        wide,
                        TEXT);

                drawFitted(g,
                        "LINGOT ELEMENTAIRE T3 : " + ownedAodItem("elemental_ingot_tier_3"),
                        left,
                        y + 176,
                        wide,
                        TEXT);
            } else {
                drawFitted(g, "Age of Dragons indisponible", left, y + 56, wide, MUTED);
            }
        } else {
            // Other pages list the visible quests for the page key, one 35 px row each starting at
            // y + 71, under a count of claimed quests.
            java.util.List<EclipseQuestCatalog.Quest> tasks = EclipseQuestVisibility.visibleQuests(page);
            int completed = 0;

            for (EclipseQuestCatalog.Quest q : tasks) {
                if (EclipseQuests.claimed(p, q))
                    completed++;
            }

            drawFitted(g,
                    "PROGRESSION : " + completed + "/" + tasks.size()
                            + "  |  Initiation 12 / Eveil 20 / Regne 24",
                    left,
                    y + 50,
                    wide,
                    MUTED);

            for (int i = 0; i < tasks.size(); i++) {
                EclipseQuestCatalog.Quest q = tasks.get(i);
                int yy = y + 71 + i * 35;
                boolean acquired = EclipseQuests.claimed(p, q);

                // && binds tighter than ||. A quest is locked when the previous one is unclaimed,
                // or, on pages other than general, when the player's experience level is below the
                // level required for its step.
                boolean locked = i > 0 && !EclipseQuests.claimed(p, tasks.get(i - 1))
                        || !page.equals("general")
                                && p.experienceLevel < EclipseQuestCatalog.requiredLevel(q.step());

                rect(g, left, yy - 2, wide, 31,
                        acquired ? 0xFF13241F
                                : locked ? 0xFF16171D : 0xFF1A1C2C);

                frame(g, left, yy - 2, wide, 31,
                        acquired ? 0xFF426E50 : q.rank().color);

                String state = acquired ? "OK" : locked ? "VERROUILLE" : "EN COURS";
                // Preparation pages number the first 12 rows INITIATION 1..12 and later rows EVEIL
                // from 1, so row index 12 is EVEIL 1.
                String questTitle = prep
                        ? (i < 12 ? "INITIATION " + (i + 1) : "EVEIL " + (i - 11))
                                + " — " + q.title()
                        : q.title();

                drawFitted(g,
                        "[" + q.rank().title.toUpperCase(Locale.ROOT)
                                + "] " + questTitle,
                        left + 6,
                        yy + 1,
                        wide - 92,
                        q.rank().color);

                drawFitted(g,
                        state,
                        left + wide - 77,
                        yy + 1,
                        72,
                        acquired ? 0xFF7BC9A1 : MUTED);

                // Second row: the goal label with progress against target, the required level (0
                // on the general page) and the shard reward.
                drawFitted(g,
                        EclipseQuestCatalog.goalLabel(q) + " : "
                                + EclipseQuests.progress(p, q) + "/" + q.target()
                                + "  |  Res. "
                                + (page.equals("general")
                                        ? 0
                                        : EclipseQuestCatalog.requiredLevel(q.step()))
                                + "  |  +" + q.shards() + " eclats",
                        left + 6,
                        yy + 15,
                        wide - 12,
                        MUTED);
            }

            // The note follows directly after the last quest row.
            if (prep) {
                drawFitted(g,
                        "LES QUETES SECRETES APPARAITRONT APRES L'EVEIL",
                        left,
                        y + 71 + tasks.size() * 35,
                        wide,
                        GOLD);
            }
        }

        // Flush while the scissor and translated pose are still active, then pop and disable in
        // reverse order of setup. The scrollbar and hint are drawn unscrolled.
        g.flush();
        g.pose().popPose();
        g.disableScissor();
        infoScrollTrack(g, x, y, w, h, 4);
        drawFitted(g, "<  CHANGER DE VOIE  >", left, y + h - 17, wide, GOLD);
    }

    /**
     * Boss codex. A first pass totals the victories and counts the sites with at least one; a
     * scrolled second pass then draws one 51 px card per site and the saga chapter list below.
     * Bosses not yet beaten are shown as unknown.
     */
    private void codex(GuiGraphics g, Player p, int x, int y, int w, int h) {
        heading(g, "CODEX DES GARDIENS", x, y);
        if (p == null || h < 95) return;
        int left = x + 12;
        int wide = Math.max(50, w - 32);
        int victories = 0;
        int discovered = 0;
        for (var site : EclipseEncounterRules.SITES) {
            int count = EclipseBossCodex.victoryCount(p, site.id());
            victories += count;
            if (count > 0) discovered++;
        }
        int max = infoMaxScroll(6, h);
        // Clamped here as well as in mouseScrolled, because the clip height changes with the
        // window and panel size.
        infoScroll[6] = Math.max(0, Math.min(max, infoScroll[6]));
        enableHudScissor(g, x + 8, infoClipTop(y), x + w - 11, infoClipTop(y) + infoClipHeight(h));
        g.pose().pushPose();
        g.pose().translate(0.0F, -infoScroll[6], 0.0F);
        drawFitted(g, "GARDIENS VAINCUS : " + discovered + "/4  |  VICTOIRES : " + victories, left, y + 35, wide, GOLD);
        int i = 0;
        for (var site : EclipseEncounterRules.SITES) {
            int count = EclipseBossCodex.victoryCount(p, site.id());
            var loot = EclipseBossLootRules.get(site.id());
            int yy = y + 59 + i * 51;
            rect(g, left, yy - 3, wide, 46, count > 0 ? 0xFF182820 : 0xFF181C26);
            frame(g, left, yy - 3, wide, 46, count > 0 ? 0xFF51846A : EDGE);
            drawFitted(g, count > 0 ? site.bossName() : "GARDIEN INCONNU", left + 6, yy + 2, wide - 14, count > 0 ? GOLD : MUTED);
            drawFitted(g, count > 0 ? count + " victoire(s)  |  Trophee obtenu" : "Pas encore vaincu", left + 6, yy + 17, wide - 14, TEXT);
            drawFitted(g, count > 0 && loot != null ? "Butin : " + loot.weaponTitle() : "Recompense a decouvrir", left + 6, yy + 31, wide - 14, MUTED);
            i++;
        }
        // The chronicle section starts at a fixed offset of 269, just below four cards (59 + 4 *
        // 51 = 263).
        int storyY = y + 269;
        rect(g, left, storyY - 5, wide, 1, FADED_GOLD);
        drawFitted(g, "CHRONIQUES D'ECLIPSE", left, storyY + 1, wide, GOLD);
        int story = EclipseSaga.progress(p);
        int j = 0;
        for (var chapter : EclipseSagaRules.CHAPTERS) {
            // A chapter shows its title only when its flag is set in the saga progress value.
            drawFitted(g, EclipseSagaRules.unlocked(story, chapter.flag()) ? "[OK] " + chapter.title() : "[?] Chapitre encore inconnu",
                    left + 5, storyY + 20 + j * 17, wide - 10,
                    EclipseSagaRules.unlocked(story, chapter.flag()) ? TEXT : MUTED);
            j++;
        }
        g.flush(); g.pose().popPose(); g.disableScissor(); infoScrollTrack(g, x, y, w, h, 6);
    }

    /**
     * The STATS tab renders the resonance tree.
     */
    private void statistics(GuiGraphics g, Player p, int x, int y, int w, int h, int mx, int my) {
        resonanceView(g, p, x, y, w, h, mx, my);
    }

    /**
     * Resonance tree page: a header with shards, best claimed quest and experience level, a
     * scrolled grid of branch cards each holding a six-node tree, and a footer with the expand
     * toggle. Hovering a node sets resonanceBranch and queues its tooltip; upgrade clicks are
     * handled in mouseClicked with the same layout.
     */
    private void resonanceView(GuiGraphics g, Player player, int x, int y, int w, int h, int mx, int my) {
        heading(g, "ARBRE DE RESONANCE", x, y);
        if (player == null || h < 120) return;
        // Shards and the best claimed quest feed both the header and the canUpgrade check for
        // every node.
        int shards = EclipseStatsData.shards(player);
        int claimed = EclipseQuests.bestClaimedQuest(player);
        // One accent colour per branch, indexed by branch number.
        int[] accentColors = { 0xFFC16E4F, 0xFF8EB969, 0xFF719FBB, 0xFFA383E8, 0xFF65C3A5, 0xFFD0AE62 };
        rect(g, x + 8, y + 28, w - 16, 36, 0xFF0D131D);
        rect(g, x + 11, y + 63, w - 22, 1, FADED_GOLD);
        drawFitted(g, "ECLATS : " + shards + "   |   QUETES : " + claimed + "/56   |   NIVEAU : " + player.experienceLevel, x + 16, y + 34, w - 32, GOLD);
        drawFitted(g, "SURVOL : BONUS ET COUTS     \u2022     + : AMELIORER     \u2022     MOLETTE : DEPLACER", x + 16, y + 48, w - 32, MUTED);

        int viewX = x + 8;
        int viewY = resonanceViewTop(y);
        int viewW = w - 19;
        int viewH = resonanceViewHeight(h);
        int maxScroll = resonanceMaxScroll(h);
        // The scroll is clamped every frame because expandedHud or the window size can shrink the
        // maximum.
        infoScroll[5] = Math.max(0, Math.min(maxScroll, infoScroll[5]));
        int scroll = infoScroll[5];
        int cardGap = RESONANCE_CARD_GAP;
        // Two columns: with the default resonance panel cw is 606, viewW is 587 and cardW is (587
        // - 16 - 12) / 2 = 279.
        int cardW = (viewW - 16 - cardGap) / 2;
        int cardH = RESONANCE_CARD_H;
        int gridX = viewX + 6;
        int gridY = viewY + 4;

        g.flush();
        // Flush so the header is drawn before clipping starts, then clip to the viewport and shift
        // the content up by the scroll.
        enableHudScissor(g, viewX, viewY, viewX + viewW, viewY + viewH);
        g.pose().pushPose();
        g.pose().translate(0.0F, -scroll, 0.0F);

        for (int branch = 0; branch < EclipseResonanceRules.BRANCHES; branch++) {
            int col = branch % 2, row = branch / 2;
            int bx = gridX + col * (cardW + cardGap); // gridX already includes viewX.
            int by = gridY + row * (cardH + cardGap);
            int accent = accentColors[branch];
            int base = branch * 3;
            // The branch rank is the sum of the levels of all its nodes, shown against 60.
            int rank = 0; for (int slot = 0; slot < EclipseResonanceRules.PER_BRANCH; slot++) rank += EclipseResonanceData.level(player, resonanceNodeIndex(branch, slot));
            boolean selected = branch == resonanceBranch;
            g.fillGradient(bx, by, bx + cardW, by + cardH, 0xFF1A2531, 0xFF090E17);
            frame(g, bx, by, cardW, cardH, selected ? accent : EDGE);
            rect(g, bx + 2, by + 2, 3, cardH - 4, accent);
            rect(g, bx + 6, by + 5, cardW - 11, 23, 0xFF101A27);
            rect(g, bx + 10, by + 28, cardW - 20, 1, accent);
            drawFitted(g, EclipseResonanceRules.BRANCH_NAMES[branch], bx + 14, by + 12, cardW - 82, accent);
            drawFitted(g, rank + "/60", bx + cardW - 54, by + 12, 44, MUTED);

            // Node positions: the root is centred at the top, the two children sit at the quarter
            // points 112 px down, and three grandchildren sit 189 px down at the left, centre and
            // right. The connector rectangles below join these positions.
            int rootSize = 45, childSize = 45;
            int rootX = bx + (cardW - rootSize) / 2, rootY = by + 38;
            int leftX = bx + cardW / 4 - childSize / 2;
            int rightX = bx + cardW * 3 / 4 - childSize / 2;
            int childrenY = by + 112;
            int middleX = bx + cardW / 2;
            int middleY = by + 100;
            // Connectors take the accent colour once the branch root (node branch * 3) has at
            // least one level.
            int connection = EclipseResonanceData.level(player, base) > 0 ? accent : FADED_GOLD;
            rect(g, middleX - 1, rootY + rootSize, 2, middleY - (rootY + rootSize), connection);
            rect(g, leftX + childSize / 2, middleY - 1, rightX - leftX, 2, connection);
            rect(g, leftX + childSize / 2 - 1, middleY, 2, childrenY - middleY, connection);
            rect(g, rightX + childSize / 2 - 1, middleY, 2, childrenY - middleY, connection);
            rect(g, middleX - 3, middleY - 3, 6, 6, accent); frame(g, middleX - 4, middleY - 4, 8, 8, EDGE);
            int grandY = by + 189;
            int extraLeftX = bx + 15;
            int extraMiddleX = bx + cardW / 2 - 22;
            int extraRightX = bx + cardW - 60;
            int leftCenter = leftX + childSize / 2;
            int rightCenter = rightX + childSize / 2;
            rect(g, leftCenter - 1, childrenY + childSize, 2, 12, connection);
            rect(g, extraLeftX + 22, childrenY + childSize + 11, 2, grandY - (childrenY + childSize + 11), connection);
            rect(g, extraLeftX + 22, childrenY + childSize + 11, Math.max(2, extraMiddleX - extraLeftX), 2, connection);
            rect(g, extraMiddleX + 21, childrenY + childSize + 11, 2, grandY - (childrenY + childSize + 11), connection);
            rect(g, rightCenter - 1, childrenY + childSize, 2, grandY - (childrenY + childSize), connection);
            for (int slot = 0; slot < EclipseResonanceRules.PER_BRANCH; slot++) {
                // For each node: the cost of its next level (negative when maxed), the parent's
                // level (MAX when it has no parent, so it counts as fully levelled), and whether
                // the rules allow buying now.
                int index = resonanceNodeIndex(branch, slot), level = EclipseResonanceData.level(player, index);
                int cost = EclipseResonanceRules.cost(index, level), parentId = EclipseResonanceRules.parent(index);
                int parentLevel = parentId < 0 ? EclipseResonanceRules.MAX : EclipseResonanceData.level(player, parentId);
                boolean canBuy = EclipseResonanceRules.canUpgrade(index, level, claimed, shards, parentLevel);
                // The slot fixes the position: 0 is the root, 1 and 2 the children, 3 to 5 the
                // grandchildren; any higher slot would share the right grandchild's position.
                int nx = slot == 0 ? rootX : slot == 1 ? leftX : slot == 2 ? rightX : slot == 3 ? extraLeftX : slot == 4 ? extraMiddleX : extraRightX;
                int ny = slot == 0 ? rootY : slot < 3 ? childrenY : grandY;
                int color = level > 0 ? accent : canBuy ? GOLD : 0xFF4A515E;
                rect(g, nx - 2, ny - 2, 49, 49, 0xFF050A10);
                rect(g, nx, ny, 45, 45, level > 0 ? 0xFF25313D : 0xFF141A24);
                frame(g, nx, ny, 45, 45, color);
                rect(g, nx + 2, ny + 2, 41, 2, level > 0 ? accent : EDGE);
                // The icon sits at a fixed 14, 5 offset inside the 45 px node.
                g.renderItem(new ItemStack(resonanceIconItem(index)), nx + 14, ny + 5);
                baseDraw(g, level + "/10", nx + 4, ny + 27, level > 0 ? TEXT : MUTED);
                rect(g, nx + 3, ny + 40, 39, 2, EDGE);
                // Progress bar: 39 px scaled by level / MAX, so level 5 of 10 fills 19 px.
                if (level > 0) rect(g, nx + 3, ny + 40, level * 39 / EclipseResonanceRules.MAX, 2, accent);
                // The pose is translated up by the scroll, so the button is drawn at unscrolled
                // coordinates; adding the scroll to the mouse y makes the hover test match. The
                // label is M when maxed, + when purchasable and X otherwise.
                actionButton(g, nx + 32, ny + 26, 11, 11, cost < 0 ? "M" : (canBuy ? "+" : "X"), mx, my + scroll);
                // The tooltip appears only when the whole 45 px node is inside the viewport, so
                // nodes cut off by the scissor cannot be hovered.
                int visibleY = ny - scroll;
                if (visibleY >= viewY && visibleY + 45 <= viewY + viewH && inside(mx, my, nx, visibleY, 45, 45)) {
                    resonanceTooltip(g, index, level, cost, claimed, shards, parentLevel, mx, my);
                    resonanceBranch = branch;
                }
            }
        }
        // Pop in reverse order, then draw the scrollbar outside the translated pose.
        g.flush(); g.pose().popPose(); g.disableScissor();
        scrollBar(g, x + w - 8, viewY, viewH, infoScroll[5], maxScroll);
        int footerY = y + h - 26;
        rect(g, x + 10, footerY - 4, w - 20, 1, FADED_GOLD);
        // mouseClicked toggles expandedHud from this button; the larger panel gives the viewport
        // more room.
        actionButton(g, x + 12, footerY, Math.min(172, w - 24), 17,
                expandedHud ? "REDUIRE L'ARBRE" : "AGRANDIR L'ARBRE", mx, my);
        drawFitted(g, "ARBRE : " + (resonanceBranch + 1) + "/6  |  ECLATS NON DEPENSES PERDUS A LA MORT", x + 200, footerY + 5, w - 220, MUTED);
    }

    /**
     * Global node index. The first three slots of branch b are 3b..3b+2, and slots 3 to 5 are 18 +
     * 3b + (slot - 3). Branch 2, slot 4 gives 18 + 6 + 1 = 25.
     */
    private static int resonanceNodeIndex(int branch, int slot) {
        return slot < 3 ? branch * 3 + slot : 18 + branch * 3 + (slot - 3);
    }

    /**
     * Icon per global node index; any index not listed, including 35, shows a netherite helmet.
     */
    private Item resonanceIconItem(int index) {
        return switch (index) {
            case 0 -> Items.NETHER_STAR;
            case 1 -> Items.DIAMOND_SWORD;
            case 2 -> Items.IRON_SWORD;
            case 3 -> Items.GOLDEN_APPLE;
            case 4 -> Items.GLISTERING_MELON_SLICE;
            case 5 -> Items.GHAST_TEAR;
            case 6 -> Items.SHIELD;
            case 7 -> Items.FEATHER;
            case 8 -> Items.ARROW;
            case 9 -> Items.ENDER_EYE;
            case 10 -> Items.LAPIS_LAZULI;
            case 11 -> Items.ENCHANTED_BOOK;
            case 12 -> Items.RABBIT_FOOT;
            case 13 -> Items.BOW;
            case 14 -> Items.WITHER_SKELETON_SKULL;
            case 15 -> Items.COOKED_BEEF;
            case 16 -> Items.TOTEM_OF_UNDYING;
            case 17 -> Items.NETHERITE_CHESTPLATE;
            case 18 -> Items.NETHERITE_AXE;
            case 19 -> Items.BLAZE_POWDER;
            case 20 -> Items.GOLDEN_SWORD;
            case 21 -> Items.GOLDEN_CHESTPLATE;
            case 22 -> Items.HONEY_BOTTLE;
            case 23 -> Items.WITHER_ROSE;
            case 24 -> Items.SPECTRAL_ARROW;
            case 25 -> Items.IRON_CHESTPLATE;
            case 26 -> Items.TURTLE_HELMET;
            case 27 -> Items.AMETHYST_SHARD;
            case 28 -> Items.GLOWSTONE_DUST;
            case 29 -> Items.SOUL_LANTERN;
            case 30 -> Items.CROSSBOW;
            case 31 -> Items.SUGAR;
            case 32 -> Items.ENDER_PEARL;
            case 33 -> Items.BAKED_POTATO;
            case 34 -> Items.RABBIT_STEW;
            default -> Items.NETHERITE_HELMET;
        };
    }

    /**
     * Node tooltip: name, branch, current and next effect, then either a maxed note or the cost
     * followed by the first failing condition. The conditions are checked in this order: quest
     * requirement, then parent level, then shards.
     */
    private void resonanceTooltip(GuiGraphics g, int index, int level, int cost,
            int completed, int shards, int parentLevel, int mx, int my) {
        java.util.List<Component> lines = new java.util.ArrayList<>();
        lines.add(Component.literal(EclipseResonanceRules.NAMES[index]).withStyle(s -> s.withColor(GOLD)));
        lines.add(Component.literal("Branche : " + EclipseResonanceRules.BRANCH_NAMES[EclipseResonanceRules.branch(index)]));
        lines.add(Component.literal("Niveau : " + level + "/10"));
        lines.add(Component.literal("Effet actuel : " + resonanceEffectText(index, level)));
        // The next-level line appears only below MAX.
        if (level < EclipseResonanceRules.MAX) lines.add(Component.literal("Niveau suivant : " + resonanceEffectText(index, level + 1)));
        if (cost < 0) lines.add(Component.literal("Etat : deja au maximum"));
        else {
            lines.add(Component.literal("Cout : " + cost + " eclats"));
            int required = EclipseResonanceRules.requiredQuest(index, level);
            // A node needs its parent at least one level above its own current level: raising
            // level 3 to 4 requires the parent at level 4 or more.
            if (completed < required) lines.add(Component.literal("Blocage : quete " + required + " requise"));
            else if (EclipseResonanceRules.parent(index) >= 0 && parentLevel < level + 1)
                lines.add(Component.literal("Blocage : noeud precedent insuffisant"));
            else if (shards < cost) lines.add(Component.literal("Blocage : eclats insuffisants"));
            else lines.add(Component.literal("Disponible : clique sur + pour acheter"));
        }
        // Same deferral as skillTooltip: the lines are only stored while the pose is scaled.
        if (scaledHudDrawing) pendingTextTooltip = lines; else g.renderComponentTooltip(font, lines, mx, my);
    }

    /**
     * Effect text per node index, with the level clamped to 0..MAX. Some values come from
     * EclipseResonanceRules, others are linear in the level: index 4 at level 7 reads Regeneration
     * +0.7 HP / 5 s, and index 28 at level 5 gives mana +3 (1 + 5 / 2).
     */
    private String resonanceEffectText(int index, int level) {
        int lv = Math.max(0, Math.min(EclipseResonanceRules.MAX, level));
        return switch (index) {
            case 0 -> "Chance critique " + pct(EclipseResonanceRules.criticalChance(lv));
            case 1 -> "Degats critiques x" + oneDecimal(EclipseResonanceRules.criticalMultiplier(lv));
            case 2 -> "Degats d'arme +" + pct(EclipseResonanceRules.addedDamage(lv));
            case 3 -> "Vie max +" + lv + " HP";
            case 4 -> "Regeneration +" + oneDecimal(0.1D * lv) + " HP / 5 s";
            case 5 -> "Drain vital +" + oneDecimal(0.25D * lv) + " HP / kill proche";
            case 6 -> "Reduction des degats +" + pct(EclipseResonanceRules.mitigation(lv));
            case 7 -> "Esquive " + pct(EclipseResonanceRules.dodgeChance(lv));
            case 8 -> "Reduction vs projectiles +" + oneDecimal(1.0D * lv) + "%";
            case 9 -> "Mana max +" + EclipseResonanceRules.manaBonus(lv);
            case 10 -> "Regen mana +" + lv + " / 5 s";
            case 11 -> "Puissance des sorts +" + oneDecimal(1.5D * lv) + "%";
            case 12 -> "Vitesse +" + pct(EclipseResonanceRules.moveBonus(lv));
            case 13 -> "Charge arc/arbalete +" + oneDecimal(1.0D * lv) + "%";
            case 14 -> "Critique sur boss +" + pct(EclipseResonanceRules.bossCritBonus(lv));
            case 15 -> "Reduction fatigue +" + oneDecimal(2.0D * lv) + "%";
            case 16 -> "Vie d'endurance +" + oneDecimal(0.5D * lv) + " HP";
            case 17 -> "Dernier rempart +" + lv + "% sous 35% HP";
            case 18 -> "Execution : +" + oneDecimal(1.2D * lv) + "% sur ennemi sous 30% vie";
            case 19 -> "Critique en chaine : +" + oneDecimal(0.4D * lv) + "% pendant 4s";
            case 20 -> "Ferocite : +" + oneDecimal(1.5D * lv) + "% degats sous 35% vie";
            case 21 -> "Coeur gardien : -" + oneDecimal(0.8D * lv) + "% degats au-dessus 85% vie";
            case 22 -> "Renouveau : +" + oneDecimal(0.1D * lv) + " PV / 5s sous 50% vie";
            case 23 -> "Lien vital : +" + oneDecimal(0.15D * lv) + " PV / ennemi tue";
            case 24 -> "Esquive fleches : +" + oneDecimal(0.5D * lv) + "%";
            case 25 -> "Poigne fer : +" + oneDecimal(1.5D * lv) + "% resist. recul";
            case 26 -> "Garde finale : -" + oneDecimal(1.1D * lv) + "% degats sous 35% vie";
            case 27 -> "Bouclier arcanique : -" + oneDecimal(0.7D * lv) + "% degats si mana >= 50%";
            case 28 -> "Flux de reprise : mana +" + (lv == 0 ? 0 : 1 + lv / 2) + " / 5s sous 50%";
            case 29 -> "Siphon magique : mana +" + (lv == 0 ? 0 : Math.max(1, lv / 2)) + " / tir touche (3s cd)";
            case 30 -> "Tir precis : +" + lv + "% degats a distance";
            case 31 -> "Adrenaline : +" + lv + "% vitesse sous 40% vie";
            case 32 -> "Pas de brume : +" + oneDecimal(0.5D * lv) + "% esquive en sprint";
            case 33 -> "Reserve tenace : -" + lv + "% epuisement";
            case 34 -> "Second souffle : restaure faim apres boss vaincu";
            default -> "Volonte : -" + lv + "% degats si faim <= 6";
        };
    }

    /**
     * pct turns a fraction into a percentage with at most one decimal: 0.05 gives 5%.
     */
    private static String pct(double value) { return oneDecimal(value * 100.0D) + "%"; }
    /**
     * Rounds half up to one decimal and drops a trailing .0: 2.0 gives 2, 1.25 gives 1.3, and 0.7
     * stays 0.7.
     */
    private static String oneDecimal(double value) {
        double rounded = Math.round(value * 10.0D) / 10.0D;
        if (Math.abs(rounded - Math.rint(rounded)) < 0.0001D) return String.valueOf((int) Math.rint(rounded));
        return String.valueOf(rounded);
    }

    /**
     * Icon for a skill slot, taken from a nine-item table per class family; evolved classes share
     * their base family's table. index must be 0..8, or the array access throws.
     */
    private static Item skillIcon(String playerClass, int index) {
        String cl = playerClass == null ? "" : playerClass.toLowerCase(Locale.ROOT);
        return switch (cl) {
            case "knight", "warrior", "paladin" -> new Item[] {
                    Items.SHIELD, Items.IRON_SWORD, Items.IRON_AXE,
                    Items.DIAMOND_SWORD, Items.CROSSBOW,
                    Items.NETHERITE_SWORD, Items.GOLDEN_HELMET,
                    Items.TOTEM_OF_UNDYING, Items.NETHER_STAR
            }[index];
            case "archer", "warden" -> new Item[] {
                    Items.BOW, Items.ARROW, Items.CROSSBOW,
                    Items.SPECTRAL_ARROW, Items.TIPPED_ARROW,
                    Items.TARGET, Items.FLETCHING_TABLE,
                    Items.SPYGLASS, Items.TRIDENT
            }[index];
            case "necromancer", "sovereign of death" -> new Item[] {
                    Items.WITHER_SKELETON_SKULL, Items.BONE,
                    Items.SOUL_LANTERN, Items.ENDER_PEARL,
                    Items.SOUL_SAND, Items.OBSIDIAN,
                    Items.WITHER_ROSE, Items.ENCHANTED_BOOK,
                    Items.NETHER_STAR
            }[index];
            case "sorcerer", "pyromancer", "cryomancer" -> new Item[] {
                    Items.BLAZE_ROD, Items.ENCHANTED_BOOK,
                    Items.ENDER_EYE, Items.FIRE_CHARGE,
                    Items.BLUE_ICE, Items.AMETHYST_SHARD,
                    Items.SNOWBALL, Items.GLOWSTONE_DUST,
                    Items.NETHER_STAR
            }[index];
            case "tamer", "primal lord" -> new Item[] {
                    Items.BONE, Items.LEAD, Items.SADDLE,
                    Items.WOLF_ARMOR, Items.SALMON,
                    Items.SLIME_BALL, Items.RABBIT_FOOT,
                    Items.GOLDEN_APPLE, Items.TOTEM_OF_UNDYING
            }[index];
            default -> new Item[] {
                    Items.IRON_SWORD, Items.ENDER_PEARL,
                    Items.COAL, Items.BONE,
                    Items.SPYGLASS, Items.CLOCK,
                    Items.CROSSBOW, Items.GOLDEN_APPLE,
                    Items.ENCHANTED_BOOK
            }[index];
        };
    }

    /**
     * Equipment page: armour slots in a left column, hand items in a right column, the model box
     * between them. The column width is (w - 136) / 2 but at least 73; with w 424 it is 144.
     * mouseClicked handles clicks on the buttons and the columns using the same widths.
     */
    private void equipment(GuiGraphics g, Player p, int x, int y, int w, int h, int mx, int my) {
        heading(g, "EQUIPEMENT ACTUEL", x, y);
        if (p == null) return;

        int sideW = Math.max(73, (w - 136) / 2);
        int leftX = x + 10;
        int rightX = x + w - sideW - 10;
        int startY = y + 31;
        // The row pitch is a third of the space below the heading, clamped to 30..40; the slot row
        // is 2 px shorter and at most 32.
        int step = Math.min(40, Math.max(30, (h - 69) / 3));
        int rowH = Math.min(32, step - 2);

        equip(g, "CASQUE", p.getItemBySlot(EquipmentSlot.HEAD), leftX, startY, sideW, rowH, mx, my);
        equip(g, "PLASTRON", p.getItemBySlot(EquipmentSlot.CHEST), leftX, startY + step, sideW, rowH, mx, my);
        equip(g, "JAMBIERES", p.getItemBySlot(EquipmentSlot.LEGS), leftX, startY + step * 2, sideW, rowH, mx, my);
        equip(g, "BOTTES", p.getItemBySlot(EquipmentSlot.FEET), rightX, startY, sideW, rowH, mx, my);
        equip(g, "ARME", p.getMainHandItem(), rightX, startY + step, sideW, rowH, mx, my);
        equip(g, "SECONDAIRE", p.getOffhandItem(), rightX, startY + step * 2, sideW, rowH, mx, my);

        // The model box fills the space between the columns with 5 px gaps and is at least 35 wide
        // and 70 tall. queuePlayer3D stores it for drawing once the scale is undone.
        int modelX = leftX + sideW + 5;
        int modelW = Math.max(35, rightX - modelX - 5);
        int modelY = y + 29;
        int modelH = Math.max(70, h - 59);

        rect(g, modelX, modelY, modelW, modelH, SLOT);
        frame(g, modelX, modelY, modelW, modelH, EDGE);
        baseCenter(g, "3D", modelX + modelW / 2, modelY + 4, GOLD);
        queuePlayer3D(modelX + 2, modelY + 12, modelX + modelW - 2, modelY + modelH - 2);

        // The buttons are laid out only in a large enough area; mouseClicked checks the same 150
        // and 260 limits before testing them.
        if (h >= 150 && w >= 260) {
            actionButton(g, x + 10, y + h - 23, (w - 30) / 2, 17, "AGRANDIR SKIN 3D", mx, my);
            actionButton(g, x + 20 + (w - 30) / 2, y + h - 23, (w - 30) / 2, 17, "GERER EQUIPEMENT", mx, my);
        }
    }

    /**
     * Returns {x, y, width, height} for the ascension toggle at the top right of the skills page;
     * it is narrower when the content is under 290 px wide.
     */
    private int[] skillNavBounds(int x, int y, int w) {
        int bw = w < 290 ? 68 : 95;

        return new int[] {
                x + w - bw - 10,
                y + 5,
                bw,
                15
        };
    }

    /**
     * Places the SPECIALISATION button left of the toggle, after the page heading's width. It
     * returns an all-zero rectangle when fewer than 32 px remain, and callers treat a width of 0
     * as hidden.
     */
    private int[] skillSpecBounds(int x, int y, int w) {
        int[] nav = skillNavBounds(x, y, w);
        String heading = w < 325 ? "SKILLS" : "COMPETENCES";

        int minX = x + 12 + baseWidth(heading) + 10;
        int maxW = nav[0] - 6 - minX;

        if (maxW < 32)
            return new int[] { 0, 0, 0, 0 };

        int specW = Math.min(104, maxW);

        return new int[] {
                nav[0] - specW - 6,
                y + 5,
                specW,
                15
        };
    }

    /**
     * Skills page. The CLASSE AOD button at the top left is drawn before the size check, so it
     * appears even when the area is too small for the rest; mouseClicked tests it at the same
     * place. Then come the toggle, the sorcerer specialization button, and either the ascension
     * views or the 3x3 skill grid.
     */
    private void skills(GuiGraphics g, Player player, int x, int y, int w, int h, int mouseX, int mouseY) {
        rect(g, x + 8, y + 2, 108, 15, SLOT);
        frame(g, x + 8, y + 2, 108, 15, GOLD);
        baseCenter(g, "CLASSE AOD >", x + 62, y + 6, GOLD);

        if (player == null || h < 96 || w < 175)
            return;


        int[] nav = skillNavBounds(x, y, w);

        int buttonX = nav[0];
        int buttonY = nav[1];
        int buttonW = nav[2];
        int buttonH = nav[3];

        boolean buttonHover = inside(mouseX, mouseY, buttonX, buttonY, buttonW, buttonH);

        rect(g, buttonX, buttonY, buttonW, buttonH, buttonHover ? 0xFF342C22 : 0xFF171D23);

        frame(g, buttonX, buttonY, buttonW, buttonH,
                ascensionView ? GOLD : EDGE);

        String buttonLabel = ascensionView
                ? "< COMPETENCES"
                : "ASCENSION >";

        // Falls back to short labels when the full one does not fit the button width minus 7 px of
        // padding.
        if (baseWidth(buttonLabel) > buttonW - 7) {
            buttonLabel = ascensionView
                    ? "< SKILLS"
                    : "ASC. >";
        }

        baseCenter(g,
                buttonLabel,
                buttonX + buttonW / 2,
                buttonY + 4,
                ascensionView ? GOLD : TEXT);


        // The snapshot is read once per frame for this page.
        AodSnapshot state = AodBridge.read(player);

        if (state.available
                && "sorcerer".equalsIgnoreCase(state.className)) {
            int[] spec = skillSpecBounds(x, y, w);

            if (spec[2] > 0) {
                boolean specHover =
                        inside(mouseX,
                                mouseY,
                                spec[0],
                                spec[1],
                                spec[2],
                                spec[3]);

                rect(g,
                        spec[0],
                        spec[1],
                        spec[2],
                        spec[3],
                        specHover
                                ? 0xFF302B22
                                : SLOT);

                frame(g,
                        spec[0],
                        spec[1],
                        spec[2],
                        spec[3],
                        specHover ? GOLD : EDGE);

                String label =
                        baseWidth("SPECIALISATION")
                                <= spec[2] - 7
                                ? "SPECIALISATION"
                                : "SPE";

                baseCenter(g,
                        label,
                        spec[0] + spec[2] / 2,
                        spec[1] + 4,
                        GOLD);
            }
        }


        if (!state.available) {
            baseDraw(g, "AGE OF DRAGONS INDISPONIBLE", x + 12, y + 39, MUTED);

            return;
        }

        // With no class chosen only a hint is drawn, because the grid and the ascension views need
        // a class.
        if (AodClasses.normalize(state.className).isEmpty()) {
            drawFitted(g, "AUCUNE CLASSE CHOISIE", x + 12, y + 42, w - 24, GOLD);

            drawWrappedText(g,
                    "Clique CLASSE AOD en haut a gauche. L'introduction de Nathanael et le Soul Core restent requis par Age of Dragons.",
                    x + 12, y + 63, w - 24, TEXT);

            return;
        }

        // Both ascension views reuse the same content box.
        if (ascensionView) {
            if (ascensionDetails) {
                ascensionDetail(g, state, x, y, w, h, mouseX, mouseY);
            } else {
                ascensions(g, state, x, y, w, h, mouseX, mouseY);
            }

            return;
        }

        // The compact layout below 150 px of height tightens the gaps and starts the grid higher;
        // mouseClicked repeats these numbers.
        boolean compact = h < 150;

        drawFitted(g, "CLASSE : " + classLabel(state.className), x + 12, y + 28, Math.max(35, (w - 34) / 2), MUTED);

        baseDraw(g, "PTS : " + state.skillPoints, x + w / 2 + 8, y + 28, GOLD);

        int active = Math.max(0, Math.min(8, state.activeSkill));

        String activeLabel = "ACTIVE : " + (active + 1) + "/9";

        drawFitted(g, activeLabel, x + w - 12 - Math.max(55, baseWidth(activeLabel)), y + 28, Math.max(55, baseWidth(activeLabel)), GOLD);

        int gapX = 6;

        int gapY = compact ? 3 : 5;

        int inset = 10;

        int gridStartY = y + (compact ? 42 : 47);

        // Cell sizes for three columns and three rows: with w 424 and h 186, cellW = (424 - 20 -
        // 12) / 3 = 130 and cellH = (186 - 57 - 10) / 3 = 39. The grid is skipped when cells would
        // be under 16 high or 42 wide.
        int cellW = (w - inset * 2 - gapX * 2) / 3;

        int cellH = (h - (compact ? 48 : 57) - gapY * 2) / 3;

        if (cellH < 16 || cellW < 42) {
            return;
        }

        int hoveredIndex = -1;

        // Slot i sits at column i % 3 and row i / 3, so slot 4 is the centre cell.
        for (int index = 0; index < 9; index++) {
            int col = index % 3;
            int row = index / 3;
            int xx = x + inset + col * (cellW + gapX);
            int yy = gridStartY + row * (cellH + gapY);

            boolean isActive = index == active;
            int skillLevel = Math.max(0, state.skillLevels[index]);
            boolean hovered = inside(mouseX, mouseY, xx, yy, cellW, cellH);

            rect(g, xx, yy, cellW, cellH,
                    isActive ? 0xFF302819 : hovered ? 0xFF202A34 : SLOT);

            frame(g, xx, yy, cellW, cellH,
                    isActive ? GOLD : EDGE);

            rect(g, xx + 3, yy + 3, 3, cellH - 6,
                    isActive ? GOLD : 0xFF35414A);

            // Icons need a cell at least 29 high and 60 wide; without room for one, the text moves
            // left to an 11 px inset.
            if (cellH >= 29 && cellW >= 60) {
                g.renderItem(new ItemStack(skillIcon(state.className, index)), xx + 9, yy + 5);
            }

            int textInset = cellH >= 29 && cellW >= 60 ? 28 : 11;

            String name = fitText(knownSkillName(state.className, index),
                    cellW - textInset - 8);

            // Short cells show only the name, centred vertically and coloured by level; taller
            // cells add a NIV. line.
            if (cellH < 27) {
                baseDraw(g, name, xx + textInset,
                        yy + Math.max(3, (cellH - 9) / 2),
                        isActive ? GOLD : (skillLevel > 0 ? TEXT : MUTED));
            } else {
                baseDraw(g, name, xx + textInset, yy + 6, isActive ? GOLD : TEXT);

                baseDraw(g, "NIV. " + skillLevel, xx + textInset, yy + 20,
                        skillLevel > 0 ? TEXT : MUTED);
            }

            // The + button is the cell's bottom-right 12 px square. It is drawn enabled when
            // points are available and the skill is below 10, the same rule mouseClicked checks
            // before sending learn.
            int plusX = xx + cellW - 15, plusY = yy + cellH - 15;

            boolean canUpgrade = state.skillPoints > 0 && skillLevel < 10;

            rect(g, plusX, plusY, 12, 12,
                    canUpgrade
                            ? (inside(mouseX, mouseY, plusX, plusY, 12, 12)
                                    ? 0xFF4F4328
                                    : 0xFF27301F)
                            : 0xFF171B20);

            frame(g, plusX, plusY, 12, 12, canUpgrade ? FADED_GOLD : EDGE);

            baseCenter(g, "+", plusX + 6, plusY + 2, canUpgrade ? GOLD : MUTED);

            if (hovered) {
                hoveredIndex = index;
            }
        }

        // The tooltip is drawn after the loop so later cells do not paint over it.
        if (hoveredIndex >= 0) {
            skillTooltip(g, player, state.className, hoveredIndex, Math.max(0, state.skillLevels[hoveredIndex]), mouseX, mouseY);
        }
    }

    /**
     * Immutable read of the player's AOD data. available is false when the external fields cannot
     * be read, and page code then shows placeholders. skillLevels holds nine entries.
     */
    private static final class AodSnapshot {
        final boolean available;
        final String className;
        final int classLevel;
        final int playerLevel;
        final int activeSkill;
        final int skillPoints;
        final int[] skillLevels;

        AodSnapshot(boolean available,
                String className,
                int classLevel,
                int playerLevel,
                int activeSkill,
                int skillPoints,
                int[] skillLevels) {
            this.available = available;
            this.className = className;
            this.classLevel = classLevel;
            this.playerLevel = playerLevel;
            this.activeSkill = activeSkill;
            this.skillPoints = skillPoints;
            this.skillLevels = skillLevels;
        }

        /**
         * Placeholder used whenever the reflected data is unavailable; its nine zero levels keep
         * indexing by slot 0..8 valid.
         */
        static AodSnapshot missing() {
            return new AodSnapshot(false, "", 0, 0, 0, 0, new int[9]);
        }
    }


    /**
     * An ascension choice. Official paths are handled by the external mod and carry no power
     * names; Eclipse paths carry two power names shown on the detail sheet.
     */
    private record AscensionPath(String evolution,
            String skillOne,
            String skillTwo,
            boolean official) {
    }

    /**
     * The two ascension paths offered to a class, plus whether its mystery bar uses the fragment
     * colour family when no secret is active.
     */
    private record ClassBranches(AscensionPath first,
            AscensionPath second,
            boolean fragmentSecret) {
    }

    private static AscensionPath aodPath(String label) {
        return new AscensionPath(label, null, null, true);
    }


    private static AscensionPath eclipsePath(String label,
            String powerOne,
            String powerTwo) {
        return new AscensionPath(label, powerOne, powerTwo, false);
    }

    /**
     * Branch table keyed by class, case-insensitive; evolved class keys share their base class's
     * entry. Null or unknown keys give null, and the overview then shows A DEFINIR cards.
     */
    private static ClassBranches branchesFor(String key) {
        if (key == null)
            return null;

        return switch (key.toLowerCase(Locale.ROOT)) {
        case "knight", "warrior", "paladin" -> new ClassBranches(
                aodPath("GUERRIER"), aodPath("PALADIN"), true);

        case "archer", "warden" -> new ClassBranches(
                aodPath("CHASSEUR"), eclipsePath("MAITRE DES TRAQUES", "Fleche astrale", "Oeil du predateur"), false);

        case "rogue", "shadow blade", "shadowblade" -> new ClassBranches(
                aodPath("ASSASSIN"), eclipsePath("LAME FANTOME", "Pas silencieux", "Assaut spectral"), false);

        case "sorcerer" -> new ClassBranches(
                aodPath("ARCANISTE"), aodPath("CRYOMANCIEN"), false);

        case "necromancer", "sovereign of death" -> new ClassBranches(
                aodPath("ROI-LICHE"), eclipsePath("MONARQUE DES AMES", "Legion spectrale", "Emprise des ames"), false);

        case "tamer", "primal lord" -> new ClassBranches(
                aodPath("MAITRE DES BETES"),
                eclipsePath("SEIGNEUR DES BETES", "Pacte sauvage", "Appel du gardien"), false);

        case "pyromancer" -> new ClassBranches(
                aodPath("GARDE-BRAISES"), eclipsePath("SOUVERAIN DES BRAISES", "Coeur incendiaire", "Tempete de cendres"), false);

        case "cryomancer" -> new ClassBranches(
                aodPath("GARDIEN GLACIAIRE"), eclipsePath("GARDIEN DU GIVRE", "Armure de gel", "Souffle polaire"), false);

        default -> null;
        };
    }

    /**
     * Display name of a path. One evolution is shown under another label, while the path keeps its
     * own name for lookups in conditionsFor and EclipseProgress.
     */
    private static String ascensionLabel(AscensionPath path) {
        return path.evolution().equals("MONARQUE DES AMES") ? "SEIGNEUR DES AMES" : path.evolution();
    }

    private static AscensionPath pathAt(ClassBranches branches, int index) {
        if (branches == null)
            return null;

        return index == 0 ? branches.first() : index == 1 ? branches.second() : null;
    }

    private record EclipseConditions(int level, int learnedSkills, int minSkillLevel) {
    }

    /**
     * Pact requirements for an Eclipse path, found by comparing its name with the second pact of
     * each listed class. Official paths, and names that match no pact, give null.
     */
    private static EclipseConditions conditionsFor(AscensionPath path) {
        if (path == null || path.official())
            return null;

        for (String className : new String[] { "archer", "rogue", "necromancer", "tamer", "pyromancer", "cryomancer" }) {
            var pact = AodClasses.pactFor(className, 2);

            if (pact.name().equals(path.evolution())) {
                return new EclipseConditions(pact.requiredLevel(), pact.requiredSkills(), pact.minSkillLevel());
            }
        }

        return null;
    }

    /**
     * True for official paths whose AOD ascension is validated through the three-item check and
     * eclipse aod validate. Other official paths, such as PALADIN, send eclipse aod ascension
     * instead.
     */
    private static boolean verifiedAodAscension(AscensionPath path) {
        return path != null && path.official() && switch (path.evolution()) {
            case "GUERRIER", "CHASSEUR", "ASSASSIN", "ROI-LICHE", "MAITRE DES BETES",
                    "ARCANISTE", "GARDE-BRAISES", "GARDIEN GLACIAIRE" -> true;
            default -> false;
        };
    }

    /**
     * Counts the items in the client player's inventory whose registry id equals the namespaced id
     * built from itemId, summing stack sizes over every container slot; returns 0 with no player.
     */
    private static int ownedAodItem(String itemId) {
        if (Minecraft.getInstance().player == null)
            return 0;
        Player player = Minecraft.getInstance().player;
        int count = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.isEmpty())
                continue;
            net.minecraft.resources.ResourceLocation key = net.minecraft.core.registries.BuiltInRegistries.ITEM
                    .getKey(stack.getItem());
            if (key != null && key.toString().equals("age_of_dragons:" + itemId))
                count += stack.getCount();
        }
        return count;
    }

    /**
     * Draws one required-item row as min(owned, 1)/1 and returns the y of the next row, 14 px
     * lower.
     */
    private int aodInventoryRequirement(GuiGraphics g, String description, String itemId, int x, int y, int width) {
        int required = 1;
        int owned = ownedAodItem(itemId);
        baseDraw(g, description, x, y, TEXT);
        String status = Math.min(owned, required) + "/" + required;
        baseDraw(g, status, x + width - baseWidth(status), y, owned >= required ? GOLD : MUTED);
        return y + 14;
    }

    /**
     * Counts the skills at or above level: with levels {3, 1, 0, ...} and level 2 the result is 1.
     * A level of 0 or less counts all nine.
     */
    private static int skillsAtLevel(AodSnapshot state, int level) {
        int count = 0;

        for (int skill : state.skillLevels) {
            if (skill >= level)
                count++;
        }

        return count;
    }

    /**
     * True when the class level reaches the pact level and enough skills reach the pact's minimum
     * skill level.
     */
    private static boolean conditionsMet(AodSnapshot state,
            EclipseConditions conditions) {
        return state.classLevel >= conditions.level()
                && skillsAtLevel(state, conditions.minSkillLevel())
                        >= conditions.learnedSkills();
    }

    /**
     * Scroll needed to reveal the cards and secret bar down to the 169 px content bottom, with 6
     * px of bottom padding: 0 for h 186, 25 for h 150.
     */
    private int overviewMaxScroll(int h) {
        return Math.max(0, ASC_CONTENT_BOTTOM - (h - 6));
    }

    // Cards are drawn inside their own scrolling viewport.
    private void ascensions(GuiGraphics g,
            AodSnapshot state,
            int x,
            int y,
            int w,
            int h,
            int mouseX,
            int mouseY) {
        // Three equal cards across the width after 13 px margins and two 7 px gaps: with w 424,
        // cardW = (424 - 26 - 14) / 3 = 128.
        ClassBranches branches = branchesFor(state.className);
        int gap = 7;
        int side = 13;
        int cardW = (w - side * 2 - gap * 2) / 3;
        int cardY = y + ASC_CARD_TOP - overviewScroll;
        int cardH = ASC_CARD_HEIGHT;
        int currentX = x + side;
        int firstX = currentX + cardW + gap;
        int secondX = firstX + cardW + gap;

        if (cardW < 35 || h < 56)
            return;

        baseDraw(g, "CHOISIS UNE VOIE", x + 12, y + 25, MUTED);

        // Clamp first and then recompute cardY, so a smaller maximum after a resize does not leave
        // the cards drawn past their content.
        overviewScroll = Math.min(overviewScroll, overviewMaxScroll(h));
        cardY = y + ASC_CARD_TOP - overviewScroll;
        int clipTop = y + ASC_CARD_TOP - 2;
        int clipBottom = y + h - 5;
        // Clip below the title line; the finally block disables the scissor even if drawing
        // throws.
        enableHudScissor(g, x + 5, clipTop, x + w - 5, clipBottom);

        try {
            rect(g, currentX, cardY, cardW, cardH, 0xFF101C25);
            frame(g, currentX, cardY, cardW, cardH, EDGE);
            rect(g, currentX + 1, cardY + 1, cardW - 2, 2, FADED_GOLD);
            baseCenter(g, "CLASSE ACTUELLE", currentX + cardW / 2, cardY + 8, MUTED);
            drawAscensionName(g, classLabel(state.className), currentX, cardY + 28, cardW, TEXT);
            baseCenter(g, "NIV. " + state.classLevel, currentX + cardW / 2, cardY + cardH - 16, GOLD);

            ascensionChoice(g, state, pathAt(branches, 0), firstX, cardY, cardW, cardH, mouseX, mouseY, "VOIE I");
            ascensionChoice(g, state, pathAt(branches, 1), secondX, cardY, cardW, cardH, mouseX, mouseY, "VOIE II");
            rect(g, currentX + cardW + 1, cardY + cardH / 2, gap - 2, 1, FADED_GOLD);
            rect(g, firstX + cardW + 1, cardY + cardH / 2, gap - 2, 1, FADED_GOLD);

            // The secret bar sits 10 px under the cards and spans all three.
            int mysteryY = cardY + cardH + ASC_SECRET_GAP;
            SecretClasses.Secret activeSecret = EclipseSecrets.active(
                    minecraft == null ? null : minecraft.player);
            // An active secret sets the colour family through its own family; otherwise the
            // class's fragmentSecret flag does.
            boolean fragment = activeSecret != null
                    ? activeSecret.family() == SecretClasses.Family.FRAGMENT
                    : branches != null && branches.fragmentSecret();
            // The colour phase advances one step every 180 ms and wraps at 360, so the three
            // offset hues cycle every 64.8 s.
            int phase = (int) ((System.currentTimeMillis() / 180L) % 360L);
            int c1 = mysteryHue(phase, fragment);
            int c2 = mysteryHue(phase + 110, fragment);
            int c3 = mysteryHue(phase + 220, fragment);
            int mysteryW = (secondX + cardW) - currentX;

            rect(g, currentX, mysteryY, mysteryW, ASC_SECRET_HEIGHT, fragment ? 0xFF201A12 : 0xFF172221);
            frame(g, currentX, mysteryY, mysteryW, ASC_SECRET_HEIGHT, c1);
            int lineW = mysteryW - 2;
            int slice = Math.max(1, lineW / 3);
            rect(g, currentX + 1, mysteryY + 1, slice, 2, c1);
            rect(g, currentX + 1 + slice, mysteryY + 1, slice, 2, c2);
            rect(g, currentX + 1 + slice * 2, mysteryY + 1, lineW - slice * 2, 2, c3);
            baseCenter(g, fitText("III   ???", mysteryW - 16), x + w / 2, mysteryY + 8, c2);
        } finally {
            g.disableScissor();
        }

        // The scrollbar is drawn outside the scissor, at the right edge of the clipped area.
        scrollBar(g, x + w - 10, clipTop,
                clipBottom - clipTop,
                overviewScroll,
                overviewMaxScroll(h));
    }

    /**
     * One ascension card. A null path shows A DEFINIR and ignores hover. Verified official paths
     * show the class level against 15, other official paths the plain level with a 15-step bar,
     * and Eclipse paths the level against the pact level.
     */
    private void ascensionChoice(GuiGraphics g,
            AodSnapshot state,
            AscensionPath path,
            int x,
            int y,
            int w,
            int h,
            int mouseX,
            int mouseY,
            String number) {
        boolean hovered = path != null && inside(mouseX, mouseY, x, y, w, h);
        rect(g, x, y, w, h, hovered ? 0xFF25251C : 0xFF151C23);
        frame(g, x, y, w, h, hovered ? GOLD : FADED_GOLD);
        rect(g, x + 1, y + 1, w - 2, 2, path == null ? EDGE : GOLD);
        baseCenter(g, number, x + w / 2, y + 7, MUTED);

        if (path == null) {
            baseCenter(g, "A DEFINIR", x + w / 2, y + 29, MUTED);
            return;
        }

        drawAscensionName(g, ascensionLabel(path), x, y + 24, w, GOLD);
        EclipseConditions conditions = conditionsFor(path);

        if (conditions == null) {
            int level = Math.max(0, state.classLevel);

            if (verifiedAodAscension(path)) {
                baseCenter(g, "CL. " + level + "/15", x + w / 2, y + h - 37, level >= 15 ? GOLD : MUTED);
                rect(g, x + 8, y + h - 24, w - 16, 4, 0xFF0A0F15);
                rect(g, x + 9, y + h - 23, (w - 18) * Math.min(level, 15) / 15, 2, level >= 15 ? GOLD : FADED_GOLD);
            } else {
                baseCenter(g, "CLASSE NIV. " + level, x + w / 2, y + h - 37, MUTED);
                rect(g, x + 8, y + h - 24, w - 16, 4, 0xFF0A0F15);
                rect(g, x + 9, y + h - 23, (w - 18) * Math.min(level, 15) / 15, 2, FADED_GOLD);
            }
        } else {
            boolean ready = conditionsMet(state, conditions);
            int level = Math.max(0, state.classLevel);
            baseCenter(g, "NIV. " + level + "/" + conditions.level(), x + w / 2, y + h - 37, ready ? GOLD : MUTED);
            rect(g, x + 8, y + h - 24, w - 16, 4, 0xFF0A0F15);
            // Bar fill is (w - 18) * min(level, required) / required; for w 128, level 6 and
            // required 12 it is 55.
            rect(g, x + 9, y + h - 23,
                    (w - 18) * Math.min(level, conditions.level()) / conditions.level(),
                    2, ready ? 0xFFDDBB64 : FADED_GOLD);
        }

        baseCenter(g, hovered ? "[ OUVRIR ]" : "VOIR FICHE", x + w / 2, y + h - 13, GOLD);
    }

    /**
     * Ascension sheet for selectedAscension, drawn either inside the panel or on the unscaled
     * detail page. The content above the action buttons scrolls by detailScroll, clamped against
     * detailFullHeight. The buttons at the bottom are drawn outside the scroll and mirrored in
     * mouseClicked.
     */
    private void ascensionDetail(GuiGraphics g,
            AodSnapshot state,
            int x,
            int y,
            int w,
            int h,
            int mouseX,
            int mouseY) {
        ClassBranches branches = branchesFor(state.className);
        AscensionPath path = pathAt(branches, selectedAscension);

        if (path == null)
            return;

        // Back button rectangle; the detail page click handler tests it at the same offsets.
        int backX = x + 12;
        int backY = y + 28;
        int backW = 128;
        int backH = 16;

        boolean hover = inside(mouseX, mouseY, backX, backY, backW, backH);
        rect(g, backX, backY, backW, backH, hover ? 0xFF30271C : SLOT);

        frame(g, backX, backY, backW, backH, hover ? GOLD : EDGE);

        baseCenter(g, "< RETOUR AUX VOIES", backX + backW / 2, backY + 4, GOLD);

        baseDraw(g, path.official() ? "EVOLUTION AOD" : "PROJET ECLIPSE", x + w - 115, y + 32, MUTED);

        int bodyX = x + 12;
        int bodyY = y + 52;
        int bodyW = w - 24;
        int bodyH = Math.max(1, h - 91);

        // When the body is too small, only the back button and the tag are drawn.
        if (bodyH < 18 || bodyW < 60)
            return;

        rect(g, bodyX, bodyY, bodyW, bodyH, 0xFF101822);
        frame(g, bodyX, bodyY, bodyW, bodyH, FADED_GOLD);

        int textX = bodyX + 12;
        int maxTextWidth = Math.max(25, bodyW - 40);
        // Body scroll limit: the full content height minus the body height less 10 px of padding.
        int maxScroll = Math.max(0, detailFullHeight(path, maxTextWidth) - (bodyH - 10));
        detailScroll = Math.max(0, Math.min(detailScroll, maxScroll));
        int top = bodyY + 5 - detailScroll;
        enableHudScissor(g, bodyX + 2, bodyY + 2, bodyX + bodyW - 2, bodyY + bodyH - 2);
        try {
            baseDraw(g, path.official() ? "VOIE D'AGE OF DRAGONS" : "ASCENSION ECLIPSE", textX, top + 3, MUTED);
            baseDraw(g, fitText(ascensionLabel(path), maxTextWidth), textX, top + 21, GOLD);
            rect(g, textX, top + 38, maxTextWidth, 1, FADED_GOLD);
            EclipseConditions req = conditionsFor(path);
            int level = Math.max(0, state.classLevel);
            int sectionEnd;

            if (verifiedAodAscension(path)) {
                baseDraw(g, "CONDITIONS AOD 1.1.2 - ASCENSION I", textX, top + 47, GOLD);
                requirementMeter(g, "NIVEAU GENERAL", Math.max(0, state.playerLevel), 15, textX, top + 63, maxTextWidth);
                requirementMeter(g, "NIVEAU DE CLASSE", level, 15, textX, top + 90, maxTextWidth);
                // -1 when there is no player; it is shown as EN ATTENTE, distinct from the A FAIRE
                // of status 0.
                int justice = minecraft != null && minecraft.player != null
                        ? EclipseProgress.justiceStatus(minecraft.player)
                        : -1;
                String justiceText = justice == 1 ? "OBTENU" : justice == 0 ? "A FAIRE" : "EN ATTENTE";
                baseDraw(g, "AVANCEMENT : PROVE OF JUSTICE", textX, top + 120, TEXT);
                baseDraw(g, justiceText, textX + maxTextWidth - baseWidth(justiceText), top + 133,
                        justice == 1 ? GOLD : MUTED);
                baseDraw(g, "OBJETS REQUIS DANS L'INVENTAIRE", textX, top + 152, GOLD);
                int itemY = top + 169;
                itemY = aodInventoryRequirement(g, "Epic Soul Shard", "epic_soulshard",
                        textX + 8, itemY, maxTextWidth - 8);
                itemY = aodInventoryRequirement(g, "Good Quality Dragon Blood", "good_quality_dragon_blood",
                        textX + 8, itemY, maxTextWidth - 8);
                itemY = aodInventoryRequirement(g, "Rare Fused Ingot", "elemental_ingot_tier_3",
                        textX + 8, itemY, maxTextWidth - 8);
                // Six objectives are counted: general level 15, class level 15, justice obtained,
                // and one of each required item. The bar fills (maxTextWidth - 2) * completed / 6.
                int completed = (state.playerLevel >= 15 ? 1 : 0) + (level >= 15 ? 1 : 0)
                        + (justice == 1 ? 1 : 0)
                        + (ownedAodItem("epic_soulshard") > 0 ? 1 : 0)
                        + (ownedAodItem("good_quality_dragon_blood") > 0 ? 1 : 0)
                        + (ownedAodItem("elemental_ingot_tier_3") > 0 ? 1 : 0);
                sectionEnd = itemY + 4;
                baseDraw(g, "OBJECTIFS ACTUELS", textX, sectionEnd, GOLD);
                String objectiveCount = completed + " / 6";
                baseDraw(g, objectiveCount, textX + maxTextWidth - baseWidth(objectiveCount), sectionEnd, completed == 6 ? GOLD : TEXT);
                rect(g, textX, sectionEnd + 14, maxTextWidth, 6, SLOT);
                rect(g, textX + 1, sectionEnd + 15, Math.max(0, (maxTextWidth - 2) * completed / 6), 4, GOLD);
                frame(g, textX, sectionEnd + 14, maxTextWidth, 6, EDGE);
                sectionEnd += 30;
                baseDraw(g, "DEBLOCAGE OFFICIEL DANS AGE OF DRAGONS", textX, sectionEnd, MUTED);
                sectionEnd += 18;
            } else if (req == null) {
                // Official paths outside the verified list have no conditions to show here and
                // point to the mod instead.
                baseDraw(g, "SPECIALISATION / CONDITIONS A CONFIRMER", textX, top + 47, GOLD);
                baseDraw(g, "NIVEAU GENERAL : " + Math.max(0, state.playerLevel), textX, top + 65, TEXT);
                baseDraw(g, "NIVEAU DE CLASSE : " + level, textX, top + 81, TEXT);
                baseDraw(g, "VOIR LES PREREQUIS DANS AOD", textX, top + 100, MUTED);
                sectionEnd = top + 125;
            } else {
                // Eclipse paths show pact meters: the class level against the pact level, and the
                // number of skills at the pact's minimum level against the number required.
                baseDraw(g, "CONDITIONS ECLIPSE (PROJET)", textX, top + 47, GOLD);
                requirementMeter(g, "NIVEAU DE CLASSE", level, req.level(), textX, top + 63, maxTextWidth);
                requirementMeter(g, "COMPETENCES NIV. " + req.minSkillLevel(),
                        skillsAtLevel(state, req.minSkillLevel()), req.learnedSkills(), textX, top + 90, maxTextWidth);
                baseDraw(g,
                        conditionsMet(state, req) ? "OBJECTIFS ATTEINTS - APERCU"
                                : "OBJECTIFS EN COURS - APERCU",
                        textX, top + 121, conditionsMet(state, req) ? GOLD : MUTED);
                sectionEnd = top + 142;
            }

            rect(g, textX, sectionEnd, maxTextWidth, 1, EDGE);
            baseDraw(g, path.official() ? "POUVOIRS D'AGE OF DRAGONS"
                    : "POUVOIRS ENVISAGES", textX, sectionEnd + 9, GOLD);

            // drawWrappedText returns the y below its last line, so the second description follows
            // the first whatever its line count.
            int yy = drawWrappedText(g, ascensionDescriptionOne(path), textX + 4, sectionEnd + 29,
                    maxTextWidth - 4, TEXT);
            yy += 9;
            yy = drawWrappedText(g, ascensionDescriptionTwo(path), textX + 4, yy,
                    maxTextWidth - 4, MUTED);
            yy += 15;
            baseDraw(g,
                    req == null ? "EVOLUTION GEREE PAR AGE OF DRAGONS"
                            : "PACTE A VALIDER POUR CETTE VOIE",
                    textX, yy, MUTED);
        } finally {
            g.disableScissor();
        }
        scrollBar(g, bodyX + bodyW - 8, bodyY + 4, bodyH - 8, detailScroll, maxScroll);

        // Eclipse paths get the pact button, which sends eclipse ascend with the 1-based path
        // number when ready and not yet unlocked. Official paths get the ascension button and, for
        // sorcerers, a specialization button to its left. Anything else gets only a note.
        EclipseConditions requirements = conditionsFor(path);
        if (requirements != null && minecraft != null && minecraft.player != null) {
            // The unlocked state comes from EclipseProgress using the path's own evolution name.
            boolean acquired = EclipseProgress.isUnlocked(minecraft.player, path.evolution());
            boolean ready = conditionsMet(state, requirements);
            int bx = x + w - 170;
            int by = y + h - 29;
            int bw = 157;
            int bh = 17;
            boolean hovered = inside(mouseX, mouseY, bx, by, bw, bh);
            rect(g, bx, by, bw, bh,
                    acquired ? 0xFF2A3021 : (ready ? 0xFF3E301D : SLOT));
            frame(g, bx, by, bw, bh,
                    acquired ? 0xFF97B87A : (ready ? GOLD : EDGE));
            baseCenter(g,
                    acquired ? "PACTE ECLIPSE ACQUIS"
                            : (ready ? (hovered ? "[ VALIDER LE PACTE ]"
                                    : "VALIDER LE PACTE")
                                    : "OBJECTIFS NON ATTEINTS"),
                    bx + bw / 2, by + 5,
                    acquired ? 0xFFB7D69A : (ready ? GOLD : MUTED));
            baseDraw(g, "ETAPE 1/2 : PACTE", x + 14, by + 5, MUTED);
        } else if (path.official()) {
            int by = y + h - 29;
            int bh = 17;
            boolean direct = verifiedAodAscension(path);
            // Sorcerers need room for two buttons, so each takes half the available width, capped
            // at 172 and 138.
            boolean selectSorcerer = state.available
                    && "sorcerer".equalsIgnoreCase(state.className)
                    && minecraft != null
                    && minecraft.player != null;
            int available = Math.max(30, w - 28);
            int bw = selectSorcerer
                    ? Math.min(172, Math.max(36, (available - 6) / 2))
                    : Math.min(172, available);
            int bx = x + w - 14 - bw;

            if (selectSorcerer) {
                int specW = Math.min(138, Math.max(32, (available - 6) / 2));
                int specX = bx - 6 - specW;
                boolean specHover = inside(mouseX, mouseY, specX, by, specW, bh);

                rect(g, specX, by, specW, bh,
                        specHover ? 0xFF40321D : SLOT);

                frame(g, specX, by, specW, bh,
                        specHover ? GOLD : FADED_GOLD);

                baseCenter(g,
                        baseWidth("SPECIALISATION") <= specW - 8
                                ? "SPECIALISATION"
                                : "SPE",
                        specX + specW / 2,
                        by + 5,
                        GOLD);
            }

            boolean ascendHover = inside(mouseX, mouseY, bx, by, bw, bh);
            rect(g, bx, by, bw, bh, ascendHover ? 0xFF40321D : SLOT);
            frame(g, bx, by, bw, bh,
                    ascendHover ? GOLD : FADED_GOLD);
            // Verified paths use a two-click flow: after the first click sets confirmAodAscension,
            // the label changes to the confirmation text.
            String label = direct
                    ? (confirmAodAscension
                            ? "CONFIRMER : 3 OBJETS"
                            : "VALIDER ASCENSION")
                    : "ASCENSION AOD >";
            baseCenter(g, fitText(label, bw - 10),
                    bx + bw / 2, by + 5, GOLD);

            // Without the sorcerer button, the freed space holds a short note on the left.
            if (!selectSorcerer) {
                String footerNote = direct
                        ? (confirmAodAscension ? "A CONFIRMER"
                                : "3 OBJETS REQUIS")
                        : "MENU OFFICIEL";
                baseDraw(g,
                        fitText(footerNote,
                                Math.max(20, bx - x - 20)),
                        x + 14, by + 5, MUTED);
            }
        } else {
            // Paths that are neither Eclipse pacts nor official show only a note.
            baseDraw(g, "CONDITIONS DE CETTE VOIE A DEFINIR", x + 14, y + h - 23, MUTED);
        }
    }

    /**
     * Official paths get a fixed notice; Eclipse paths list their first and second powers,
     * numbered I. and II.
     */
    private static String ascensionDescriptionOne(AscensionPath path) {
        return path.official()
                ? "Les competences de cette evolution sont gerees par Age of Dragons."
                : "I. " + path.skillOne();
    }

    private static String ascensionDescriptionTwo(AscensionPath path) {
        return path.official()
                ? "Notre interface affiche les donnees du personnage en lecture seule."
                : "II. " + path.skillTwo();
    }

    /**
     * Scrollable height of the detail sheet: a fixed allowance per kind of path (332 verified, 159
     * other official, 171 Eclipse), plus 12 px per wrapped description line, the 9 and 15 px gaps
     * and the final line.
     */
    private int detailFullHeight(AscensionPath path, int width) {
        int first = wrappedLineCount(ascensionDescriptionOne(path), width - 4);
        int second = wrappedLineCount(ascensionDescriptionTwo(path), width - 4);
        int base = verifiedAodAscension(path) ? 332 : (path.official() ? 159 : 171);

        return base + first * 12 + 9 + second * 12 + 15 + 12 + 10;
    }

    /**
     * Draws the label, actual / target at the right, and a progress bar 13 px below; returns the y
     * for the next meter 27 px lower. Fill is (width - 2) * min(actual, target) / max(1, target):
     * width 200 with 7 of 15 gives 92 px.
     */
    private int requirementMeter(GuiGraphics g,
            String label,
            int actual,
            int target,
            int x,
            int y,
            int width) {
        String value = actual + " / " + target;

        baseDraw(g, label, x, y, TEXT);
        baseDraw(g, value, x + width - baseWidth(value), y,
                actual >= target ? GOLD : MUTED);
        rect(g, x, y + 13, width, 6, 0xFF0A0F15);
        rect(g, x + 1, y + 14,
                (width - 2) * Math.min(actual, target) / Math.max(1, target), 4,
                actual >= target ? GOLD : FADED_GOLD);
        frame(g, x, y + 13, width, 6, EDGE);

        return y + 27;
    }


    /**
     * Greedy word wrap on single spaces: words are appended while the line fits maxWidth. A word
     * wider than maxWidth still gets a line of its own, untrimmed. Null or empty text gives no
     * lines.
     */
    private java.util.List<String> wrapText(String text, int maxWidth) {
        java.util.List<String> result = new java.util.ArrayList<>();

        if (text == null || text.isEmpty())
            return result;

        StringBuilder line = new StringBuilder();

        for (String word : text.split(" ")) {
            String attempt = line.length() == 0 ? word : line + " " + word;

            if (line.length() > 0 && baseWidth(attempt) > maxWidth) {
                result.add(line.toString());
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(attempt);
            }
        }

        if (line.length() > 0)
            result.add(line.toString());

        return result;
    }

    /**
     * Counts at least one line even for empty text, so height estimates keep a row for it.
     */
    private int wrappedLineCount(String text, int maxWidth) {
        return Math.max(1, wrapText(text, maxWidth).size());
    }

    private int drawWrappedText(GuiGraphics g,
            String text,
            int x,
            int y,
            int width,
            int color) {
        for (String line : wrapText(text, width)) {
            baseDraw(g, line, x, y, color);

            y += 12;
        }

        return y;
    }

    /**
     * Vertical scrollbar, hidden when there is nothing to scroll or the track is 12 px or shorter.
     * The handle is h*h/(h + max) tall, at least 14: a 125 px track with max 245 gives 42 px, and
     * at offset 100 the handle sits 83 * 100 / 245 = 33 px down.
     */
    private void scrollBar(GuiGraphics g,
            int x,
            int y,
            int h,
            int offset,
            int maxOffset) {
        if (maxOffset <= 0 || h <= 12)
            return;
        rect(g, x, y, 3, h, 0xFF252E36);
        int handleH = Math.max(14, h * h / (h + maxOffset));
        handleH = Math.min(handleH, h);
        int handleY = y + (h - handleH) * offset / maxOffset;
        rect(g, x, handleY, 3, handleH, GOLD);
    }


    /**
     * Centres a name on a card, splitting it over two 12 px lines when it is wider than the card
     * minus 12. The first line takes words while they fit, always at least one; the rest go to the
     * second line, and each line is trimmed with fitText.
     */
    private void drawAscensionName(GuiGraphics g,
            String name,
            int cardX,
            int yy,
            int cardW,
            int color) {
        int max = cardW - 12;

        if (baseWidth(name) <= max) {
            baseCenter(g, name, cardX + cardW / 2, yy, color);
            return;
        }

        String[] words = name.split(" ");
        StringBuilder first = new StringBuilder();
        int split = 0;

        for (int i = 0; i < words.length; i++) {
            String probe = first.length() == 0 ? words[i] : first + " " + words[i];

            if (baseWidth(probe) > max && first.length() > 0)
                break;

            first = new StringBuilder(probe);
            split = i + 1;
        }

        String second = String.join(" ", java.util.Arrays.copyOfRange(words, split, words.length));

        baseCenter(g, fitText(first.toString(), max), cardX + cardW / 2, yy, color);

        if (!second.isEmpty()) {
            baseCenter(g, fitText(second, max), cardX + cardW / 2, yy + 12, color);
        }
    }


    /**
     * Colour for the animated mystery bar: the hue swings sinusoidally around a centre that
     * depends on the family, over a 360-step phase. The result is masked to RGB and given full
     * alpha.
     */
    private static int mysteryHue(int phase, boolean fragment) {
        float fraction = (phase % 360) / 360.0F;
        float hue = fragment
                ? 0.115F + 0.045F * (float) Math.sin(Math.PI * 2.0D * fraction)
                : 0.72F + 0.17F * (float) Math.sin(Math.PI * 2.0D * fraction);

        int rgb = Color.HSBtoRGB(hue, fragment ? 0.60F : 0.66F, 1.0F);

        return 0xFF000000 | (rgb & 0x00FFFFFF);
    }


    /**
     * Frame colour for an equipped item: the Eclipse rarity when the stack has one, otherwise the
     * vanilla rarity. Common items and empty stacks use EDGE.
     */
    private static int itemRarityBorder(ItemStack stack) {
        if (stack.isEmpty())
            return EDGE;

        EclipseRarity eclipse = EclipseEquipment.rarity(stack);

        if (eclipse != null) {
            return switch (eclipse) {
            case COMMUN -> 0xFFAAAAAA;
            case RARE -> 0xFF507DFF;
            case EPIQUE -> 0xFFC770FF;
            case LEGENDAIRE -> 0xFFFFC44D;
            case RELIQUE -> 0xFFFF365A;
            };
        }

        return switch (stack.getRarity()) {
        case UNCOMMON -> 0xFFFFFF55;
        case RARE -> 0xFF55FFFF;
        case EPIC -> 0xFFFF55FF;
        default -> EDGE;
        };
    }

    // Equipment slot with the item's tooltip on hover.
    private void equip(GuiGraphics g, String label, ItemStack stack,
            int x, int y, int width, int rowH, int mx, int my) {
        // The slot square is rowH - 4 clamped to 14..27. The item is scaled by min(1, (slot - 3) /
        // 16), so a 27 px slot draws it at full size and a 14 px slot at 0.6875, centred.
        int slotSize = Math.min(27, Math.max(14, rowH - 4));
        rect(g, x, y, slotSize, slotSize, SLOT);
        frame(g, x, y, slotSize, slotSize,
                stack.isEmpty() ? FADED_GOLD : itemRarityBorder(stack));
        if (!stack.isEmpty()) {
            float s = Math.min(1.0F, (slotSize - 3.0F) / 16.0F);
            g.flush();
            // Clip to the slot so a scaled item cannot spill out, flushing before and after so
            // only the item is clipped; the finally block restores the pose and the scissor.
            enableHudScissor(g, x, y, x + slotSize, y + slotSize);
            g.pose().pushPose();
            try {
                g.pose().translate(x + (slotSize - 16.0F * s) / 2.0F,
                        y + (slotSize - 16.0F * s) / 2.0F, 0.0F);
                g.pose().scale(s, s, 1.0F);
                g.renderItem(stack, 0, 0);
                g.flush();
            } finally {
                g.pose().popPose();
                g.disableScissor();
            }
            // Hovering only records the stack; render draws its tooltip after leaving the scaled
            // pose.
            if (inside(mx, my, x, y, slotSize, slotSize))
                pendingItemTooltip = stack;
        }
        drawFitted(g, label, x + slotSize + 5, y + Math.max(2, (slotSize - 8) / 2),
                Math.max(14, width - slotSize - 10), stack.isEmpty() ? MUTED : TEXT);
    }

    /**
     * Page title with a short underline; page content starts below y + 24.
     */
    private void heading(GuiGraphics g, String title, int x, int y) {
        baseDraw(g, title, x + 12, y + 10, GOLD);
        rect(g, x + 12, y + 24, 86, 1, FADED_GOLD);
    }

    /**
     * Label and value on one line, and below them a bar filled to the fraction clamped to 0..1.
     */
    private void meter(GuiGraphics g, String label, String val, float fraction, int x, int y, int w, int color) {
        baseDraw(g, label, x, y, TEXT);
        baseDraw(g, val, x + w - baseWidth(val), y, TEXT);
        rect(g, x, y + 14, w, 10, SLOT);
        rect(g, x + 1, y + 15, (int) ((w - 2) * Math.max(0.0F, Math.min(1.0F, fraction))), 8, color);
        frame(g, x, y + 14, w, 10, EDGE);
    }

    /**
     * Small sword drawn to the left or right of the title, mirrored by leftSide.
     */
    private void swordOrnament(GuiGraphics g, int center, int y, boolean leftSide) {
        int x = leftSide ? center - 30 : center;
        rect(g, x + (leftSide ? 9 : 0), y, 22, 1, 0xFFF1E7CC);
        rect(g, x + (leftSide ? 8 : 0), y - 1, 21, 1, 0xFFDCC9A0);
        rect(g, x + (leftSide ? 8 : 0), y + 1, 21, 1, 0xFFDCC9A0);
        rect(g, x + (leftSide ? 30 : 21), y, 3, 1, GOLD);
        rect(g, x + (leftSide ? 4 : 21), y - 1, 6, 3, GOLD);
        rect(g, x + (leftSide ? 6 : 23), y - 3, 2, 7, GOLD);
        rect(g, x + (leftSide ? 0 : 27), y, 4, 1, FADED_GOLD);
        rect(g, x + (leftSide ? 0 : 28), y - 1, 3, 1, EDGE);
    }

    private void ornament(GuiGraphics g, int center, int y) {
        rect(g, center - 12, y - 1, 24, 3, 0xFF0C1118);
        rect(g, center - 8, y, 16, 1, GOLD);
        rect(g, center - 2, y - 2, 4, 5, FADED_GOLD);
    }

    /**
     * L-shaped gold corner with a small square; right and bottom flip it so it points into the
     * frame.
     */
    private void corner(GuiGraphics g, int x, int y, boolean right, boolean bottom) {
        int dx = right ? -1 : 1, dy = bottom ? -1 : 1;
        rect(g, x + (dx < 0 ? -13 : 0), y, 14, 1, GOLD);
        rect(g, x, y + (dy < 0 ? -13 : 0), 1, 14, GOLD);
        rect(g, x + (dx < 0 ? -3 : 1), y + (dy < 0 ? -3 : 1), 3, 3, FADED_GOLD);
    }

    /**
     * Fills w x h at (x, y). Zero or negative sizes draw nothing, so callers can pass shrunken
     * sizes without checking them.
     */
    private static void rect(GuiGraphics g, int x, int y, int w, int h, int color) {
        if (w > 0 && h > 0) g.fill(x, y, x + w, y + h, color);
    }

    /**
     * One-pixel outline drawn as four fills; boxes under 2 px in either direction are skipped.
     */
    private static void frame(GuiGraphics g, int x, int y, int w, int h, int color) {
        if (w < 2 || h < 2) return;
        rect(g, x, y, w, 1, color);
        rect(g, x, y + h - 1, w, 1, color);
        rect(g, x, y, 1, h, color);
        rect(g, x + w - 1, y, 1, h, color);
    }

    /**
     * Half-open hit test: the right and bottom edges count as outside.
     */
    private static boolean inside(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /**
     * Clicks are routed the same way as drawing: the inventory tab first, then the full-screen
     * modes (preview, popup, detail page) in raw coordinates, then the scaled panel after
     * converting the mouse with toHudX/toHudY. Only the left button acts on RPG pages, and each
     * branch mirrors a rectangle drawn in render or a page method.
     */
    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (isInventoryTab()) {
            if (clickInventoryNavigation(mx, my, button))
                return true;

            return super.mouseClicked(mx, my, button);
        }

        if (button != 0)
            return false;

        // In preview mode every left click is consumed; only the back button closes the preview.
        if (preview3D) {
            int x = previewX(), y = previewY();
            if (inside(mx, my, x + 8, y + 8, 62, 16)) preview3D = false;
            return true;
        }

        if (specializationPopup) {
            int w = specW();
            int h = specH();
            int x = specX();
            int y = specY();

            int[] specGrid = specButtonLayout();

            for (int i = 0; i < SORCERER_SPECIALIZATIONS.length; i++) {
                if (!inside(mx,
                        my,
                        specGrid[0],
                        specGrid[1] + i * specGrid[4],
                        specGrid[2],
                        specGrid[3])) {
                    continue;
                }

                // A second click on the pending option sends the specialization command and closes
                // the whole screen; a click on another option only moves the pending choice.
                if (pendingSpecialization == i
                        && minecraft != null
                        && minecraft.player != null) {
                    minecraft.player.connection.sendCommand(
                            "eclipse aod specialize "
                                    + (i == 0
                                            ? "mage"
                                            : i == 1
                                                    ? "pyro"
                                                    : "cryo"));

                    specializationPopup = false;
                    pendingSpecialization = -1;
                    minecraft.setScreen(null);
                } else {
                    pendingSpecialization = i;
                }

                return true;
            }

            // Clicks anywhere else, inside or outside the popup, are swallowed so the panel behind
            // cannot react.
            if (inside(mx, my, x + w - 87, y + h - 19, 72, 15)) {
                specializationPopup = false;
                pendingSpecialization = -1;
            }

            return true;
        }

        // Detail page hit tests use the same offsets as renderDetailPage (x + 8, y + 15, w - 16, h
        // - 21).
        if (selectedTab == 3
                && ascensionView
                && ascensionDetails) {
            int x = detailPageX() + 8;
            int y = detailPageY() + 15;

            if (inside(mx, my, x + 12, y + 28, 128, 16)) {
                ascensionDetails = false;
                detailScroll = 0;
                confirmAodAscension = false;
                return true;
            }

            if (minecraft != null && minecraft.player != null) {
                AodSnapshot state = AodBridge.read(minecraft.player);
                AscensionPath path = pathAt(branchesFor(state.className), selectedAscension);
                EclipseConditions conditions = conditionsFor(path);
                // The button positions below are recomputed with the same formulas ascensionDetail
                // uses to draw them.
                int w = detailPageWidth() - 16;
                int h = detailPageHeight() - 21;
                int bx = x + w - 170;
                int by = y + h - 29;
                boolean sorcerer =
                        "sorcerer".equalsIgnoreCase(
                                state.className);
                int available = Math.max(30, w - 28);

                int ascW =
                        sorcerer
                                ? Math.min(172, Math.max(36,
                                        (available - 6) / 2))
                                : Math.min(172, available);

                int ascX = x + w - 14 - ascW;

                if (path != null
                        && path.official()
                        && state.available
                        && sorcerer) {
                    int specW =
                            Math.min(138, Math.max(32,
                                    (available - 6) / 2));

                    int specX = ascX - 6 - specW;

                    if (inside(mx,
                            my,
                            specX,
                            by,
                            specW,
                            17)) {
                        specializationPopup = true;
                        pendingSpecialization = -1;
                        return true;
                    }
                }

                if (path != null && path.official()
                        && state.available
                        && inside(mx, my, ascX, by, ascW, 17)) {
                    // The first click arms the confirmation; the second sends the validate command
                    // and closes the screen.
                    if (verifiedAodAscension(path)) {
                        if (!confirmAodAscension) {
                            confirmAodAscension = true;
                            return true;
                        }

                        confirmAodAscension = false;
                        minecraft.player.connection.sendCommand("eclipse aod validate");
                        minecraft.setScreen(null);
                    } else {
                        minecraft.player.connection.sendCommand("eclipse aod ascension");
                        minecraft.setScreen(null);
                    }

                    return true;
                }

                // The pact command is sent only when the button shows as ready: an Eclipse path,
                // conditions met, and not yet unlocked.
                if (path != null && conditions != null
                        && state.available
                        && conditionsMet(state, conditions)
                        && !EclipseProgress.isUnlocked(
                                minecraft.player, path.evolution())
                        && inside(mx, my, bx, by, 157, 17)) {
                    minecraft.player.connection.sendCommand("eclipse ascend " + (selectedAscension + 1));
                    return true;
                }
            }

            // Any other click on the detail page is consumed.
            return true;
        }

        // From here on the mouse is in panel space, matching the coordinates used while drawing
        // the scaled panel.
        mx = toHudX(mx);
        my = toHudY(my);

        int x = px(), y = py(), w = pw();

        // The POUVOIRS footer label opens the secret skills screen, with currentParentScreen as
        // its parent.
        if (selectedTab == 3 && !ascensionView && minecraft != null
                && EclipseSecrets.active(minecraft.player) != null
                && inside(mx, my, x + w - 128, y + ph() - 21, 112, 18)) {
            minecraft.setScreen(new EclipseSkillsScreen(currentParentScreen()));
            return true;
        }
        int tw = w - 48, gap = 3, tabW = (tw - gap * (TABS.length - 1)) / TABS.length;

        for (int i = 0; i < TABS.length; i++) {
            int xx = x + 24 + i * (tabW + gap);
            // Tab click. Selecting any tab other than 3 also closes the ascension view and resets
            // its scrolls; selecting tab 3 keeps the ascension view state.
            if (inside(mx, my, xx, y + 60, tabW, 17)) { selectedTab = i; drawInlinePlayer = false; preview3D = false; confirmAodAscension = false; if (i != 3) { ascensionView = false; ascensionDetails = false; overviewScroll = 0; detailScroll = 0; } return true; }
        }

        int cx = x + 22;
        int cy = y + 84;
        int cw = w - 44;
        int ch = Math.max(1, ph() - 106);

        if (minecraft != null && minecraft.player != null) {
            // Equipment buttons: the left half opens the 3D preview, and the right half switches
            // this screen to the vanilla inventory tab.
            if (selectedTab == 1 && ch >= 150 && cw >= 260) {
                int half = (cw - 30) / 2;
                if (inside(mx, my, cx + 10, cy + ch - 23, half, 17)) {
                    preview3D = true;
                    return true;
                }
                if (inside(mx, my, cx + 20 + half, cy + ch - 23, half, 17)) {
                    selectedTab = 2;
                    return true;
                }
            }

            // A click in the equipment columns, outside the model box, also switches to the
            // inventory tab.
            if (selectedTab == 1
                    && inside(mx, my, cx + 8, cy + 26, cw - 16, ch - 54)) {
                int modelLeft = cx + 10 + Math.max(73, (cw - 136) / 2) + 5;

                int modelRight = cx + cw - Math.max(73, (cw - 136) / 2) - 15;

                if (mx < modelLeft || mx >= modelRight) {
                    selectedTab = 2;
                    return true;
                }
            }

            // The quest arrows wrap through the pages and reset the page scroll. questPages is
            // recomputed because the available pages depend on live player data.
            if (selectedTab == 4 && inside(mx, my, cx + 12, cy + 24, 22, 17)) {
                int count = questPages(minecraft.player).size();
                questPathPage = Math.floorMod(questPathPage - 1, count);
                infoScroll[4] = 0;
                return true;
            }

            if (selectedTab == 4
                    && inside(mx, my, cx + cw - 34, cy + 24, 22, 17)) {
                int count = questPages(minecraft.player).size();
                questPathPage = (questPathPage + 1) % count;
                infoScroll[4] = 0;
                return true;
            }

            if (selectedTab == 5) {
                int viewX = cx + 8;
                int viewY = resonanceViewTop(cy);
                int viewW = cw - 19;
                int viewH = resonanceViewHeight(ch);

                // Clicks inside the viewport are consumed. gridY is shifted by the scroll so node
                // rectangles are compared in the same space as the mouse.
                if (inside(mx, my, viewX, viewY, viewW, viewH)) {
                    int cardGap = RESONANCE_CARD_GAP;
                    int cardW = (viewW - 16 - cardGap) / 2;
                    int gridX = viewX + 6;
                    int gridY = viewY + 4 - infoScroll[5];

                    for (int branch = 0; branch < EclipseResonanceRules.BRANCHES; branch++) {
                        int col = branch % 2;
                        int row = branch / 2;
                        int bx = gridX + col * (cardW + cardGap);
                        int by = gridY + row * (RESONANCE_CARD_H + cardGap);

                        if (inside(mx, my, bx, by, cardW, 29)) {
                            resonanceBranch = branch;
                        }

                        int rootX = bx + (cardW - 45) / 2;
                        int leftX = bx + cardW / 4 - 22;
                        int rightX = bx + cardW * 3 / 4 - 22;

                        for (int slot = 0; slot < EclipseResonanceRules.PER_BRANCH; slot++) {
                            int index = resonanceNodeIndex(branch, slot);
                            int nx = slot == 0
                                    ? rootX
                                    : slot == 1
                                            ? leftX
                                            : slot == 2
                                                    ? rightX
                                                    : slot == 3
                                                            ? bx + 15
                                                            : slot == 4
                                                                    ? bx + cardW / 2 - 22
                                                                    : bx + cardW - 60;

                            int ny = slot == 0
                                    ? by + 38
                                    : slot < 3
                                            ? by + 112
                                            : by + 189;

                            // Skips + buttons not fully inside the viewport (each spans ny + 26 to
                            // ny + 37), since their clipped parts cannot be seen.
                            if (ny + 26 < viewY || ny + 37 > viewY + viewH) {
                                continue;
                            }

                            // The server command takes the node's id string from
                            // EclipseResonanceRules.IDS.
                            if (inside(mx, my, nx + 32, ny + 26, 11, 11)) {
                                minecraft.player.connection.sendCommand(
                                        "eclipse resonance upgrade "
                                                + EclipseResonanceRules.IDS[index]);

                                resonanceBranch = branch;
                                return true;
                            }
                        }
                    }

                    return true;
                }

                int footY = cy + ch - 26;

                // The expand toggle changes ph(), so the tree scroll is re-clamped right away
                // against the new content height.
                if (inside(mx, my, cx + 12, footY, Math.min(172, cw - 24), 17)) {
                    expandedHud = !expandedHud;
                    infoScroll[5] = Math.min(infoScroll[5], resonanceMaxScroll(Math.max(1, ph() - 106)));

                    return true;
                }
            }
        }

        if (selectedTab == 3) {
            // The CLASSE AOD button, which skills draws at content offset (8, 2), i.e. panel
            // offset (30, 86).
            if (inside(mx, my, x + 30, y + 86, 108, 15) && minecraft != null && minecraft.player != null) {
                minecraft.player.connection.sendCommand("eclipse classe");
                return true;
            }

            if (!ascensionView
                    && minecraft != null
                    && minecraft.player != null) {
                AodSnapshot state =
                        AodBridge.read(minecraft.player);

                int contentX = x + 22;
                int contentY = y + 84;
                int contentW = w - 44;
                int contentH = Math.max(1, ph() - 106);
                boolean compact = contentH < 150;
                int gapX = 6;
                int gapY = compact ? 3 : 5;
                int inset = 10;
                int gridStartY =
                        contentY + (compact ? 42 : 47);

                int cellW =
                        (contentW - inset * 2 - gapX * 2) / 3;

                int cellH =
                        (contentH - (compact ? 48 : 57)
                                - gapY * 2) / 3;

                // The grid hit test repeats the layout from skills. The + square sends learn when
                // a point is available and the skill is below 10; a click elsewhere in a cell
                // equips the skill if it has been learned. Commands use 1-based slots, and any
                // click on a cell is consumed.
                if (state.available && cellH >= 16 && cellW >= 42) {
                    for (int i = 0; i < 9; i++) {
                        int xx = contentX + inset + (i % 3) * (cellW + gapX);
                        int yy = gridStartY + (i / 3) * (cellH + gapY);

                        if (!inside(mx, my, xx, yy, cellW, cellH))
                            continue;

                        int plusX = xx + cellW - 15;

                        int plusY = yy + cellH - 15;

                        if (inside(mx, my, plusX, plusY, 12, 12)) {
                            if (state.skillPoints > 0
                                    && state.skillLevels[i] < 10) {
                                minecraft.player.connection.sendCommand(
                                        "eclipse aod skill learn " + (i + 1));
                            }
                        } else if (state.skillLevels[i] > 0) {
                            minecraft.player.connection.sendCommand(
                                    "eclipse aod skill equip " + (i + 1));
                        }

                        return true;
                    }
                }
            }

            int contentX = x + 22;
            int contentY = y + 84;
            int contentW = w - 44;
            int[] skillSpec =
                    skillSpecBounds(contentX, contentY,
                            contentW);

            int[] skillNav =
                    skillNavBounds(contentX, contentY,
                            contentW);

            // Specialization button, present only for sorcerers and only when skillSpecBounds left
            // room for it.
            if (minecraft != null
                    && minecraft.player != null
                    && "sorcerer"
                            .equalsIgnoreCase(
                                    AodBridge.read(
                                            minecraft.player)
                                            .className)
                    && skillSpec[2] > 0
                    && inside(mx, my, skillSpec[0], skillSpec[1], skillSpec[2], skillSpec[3])) {
                specializationPopup = true;
                pendingSpecialization = -1;
                return true;
            }

            // The ASCENSION/COMPETENCES toggle flips the view and returns to the card list at the
            // top.
            if (inside(mx, my, skillNav[0], skillNav[1], skillNav[2], skillNav[3])) {
                ascensionView = !ascensionView;
                ascensionDetails = false;
                overviewScroll = 0;
                detailScroll = 0;
                return true;
            }

            if (ascensionView) {
                int contentH = Math.max(1, ph() - 106);

                if (ascensionDetails) {
                    if (inside(mx, my, contentX + 12, contentY + 28, 120, 16)) {
                        ascensionDetails = false;
                        return true;
                    }
                } else {
                    int gapCards = 7;
                    int side = 13;
                    int cardW = (contentW - side * 2 - gapCards * 2) / 3;
                    int firstX = contentX + side + cardW + gapCards;
                    int secondX = firstX + cardW + gapCards;
                    int cardY = contentY + ASC_CARD_TOP - overviewScroll;
                    int cardH = ASC_CARD_HEIGHT;
                    // Card and secret-bar clicks count only inside the clipped card region, so
                    // cards scrolled out of view cannot be opened.
                    boolean inVisibleCards =
                            my >= contentY + ASC_CARD_TOP - 2
                                    && my < contentY + contentH - 5;

                    if (minecraft != null && minecraft.player != null) {
                        AodSnapshot state =
                                AodBridge.read(minecraft.player);
                        ClassBranches branches = branchesFor(state.className);
                        int mysteryY = cardY + cardH + ASC_SECRET_GAP;

                        // The secret bar opens the secret classes screen.
                        if (inVisibleCards && inside(mx, my, contentX + side, mysteryY, contentW - side * 2, ASC_SECRET_HEIGHT)) {
                            minecraft.setScreen(new SecretClassesScreen(currentParentScreen()));
                            return true;
                        }
                        // Opening a card selects it, clears any pending confirmation and resets
                        // the sheet scroll.
                        if (state.available && branches != null) {
                            if (inVisibleCards && inside(mx, my, firstX, cardY, cardW, cardH)
                                    && branches.first() != null) {
                                selectedAscension = 0;
                                confirmAodAscension = false;
                                ascensionDetails = true;
                                detailScroll = 0;
                                return true;
                            }
                            if (inVisibleCards && inside(mx, my, secondX, cardY, cardW, cardH)
                                    && branches.second() != null) {
                                selectedAscension = 1;
                                confirmAodAscension = false;
                                ascensionDetails = true;
                                detailScroll = 0;
                                return true;
                            }
                        }

                    }
                }
            }

        }

        return false;
    }


    /**
     * Key handling: the inventory key closes the screen from any page. Escape (GLFW key 256) first
     * leaves the preview or the popup, and otherwise closes the RPG pages. The inventory tab falls
     * back to the vanilla handler.
     */
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (minecraft != null && minecraft.options.keyInventory.matches(keyCode, scanCode)) {
            onClose();
            return true;
        }

        if (preview3D
                && keyCode == 256) {
            preview3D = false;

            return true;
        }

        if (specializationPopup
                && keyCode == 256) {
            specializationPopup = false;
            pendingSpecialization = -1;

            return true;
        }

        if (!isInventoryTab()) {
            if (keyCode == 256 || minecraft.options.keyInventory.matches(keyCode, scanCode)) {
                onClose();
                return true;
            }

            return false;
        }

        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    /**
     * Drag and release reach the container only on the inventory tab, so slots cannot be dragged
     * behind an RPG page.
     */
    @Override
    public boolean mouseDragged(double mouseX,
            double mouseY,
            int button,
            double dragX,
            double dragY) {
        return isInventoryTab() && super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX,
            double mouseY,
            int button) {
        return isInventoryTab() && super.mouseReleased(mouseX, mouseY, button);
    }




    /**
     * Wheel handling per view. Each view turns the wheel delta into pixels (30 on the tree, 18 on
     * lists, 17 on the detail sheet, 15 on the card overview) and clamps to its own maximum. A
     * positive scrollY lowers the offset and shows earlier content.
     */
    @Override
    public boolean mouseScrolled(double mx, double my, double scrollX, double scrollY) {
        // The modal views swallow the wheel.
        if (specializationPopup || preview3D) {
            return true;
        }

        if (selectedTab == 5 && !ascensionDetails) {
            double localX = toHudX(mx), localY = toHudY(my);
            int x = px() + 22, y = py() + 84, w = pw() - 44, h = Math.max(1, ph() - 106);
            if (inside(localX, localY, x + 8, resonanceViewTop(y), w - 19, resonanceViewHeight(h))) {
                // A wheel delta of 1 moves 30 px; a delta of 0.01 rounds to 0 and is raised to 1
                // px, so small deltas still move the content.
                int amount = (int) Math.round(scrollY * 30.0D); if (amount == 0 && scrollY != 0.0D) amount = scrollY > 0.0D ? 1 : -1;
                infoScroll[5] = Math.max(0, Math.min(resonanceMaxScroll(h), infoScroll[5] - amount)); return true;
            }
        }
        if ((selectedTab == 4 || selectedTab == 6) && !ascensionDetails) {
            double localX = toHudX(mx), localY = toHudY(my);
            int x = px() + 22, y = py() + 84, w = pw() - 44, h = Math.max(1, ph() - 106);
            if (inside(localX, localY, x + 8, infoClipTop(y), w - 19, infoClipHeight(h))) {
                int amount = (int) Math.round(scrollY * 18.0D); if (amount == 0 && scrollY != 0.0D) amount = scrollY > 0.0D ? 1 : -1;
                int max = infoMaxScroll(selectedTab, h);
                infoScroll[selectedTab] = Math.max(0, Math.min(max, infoScroll[selectedTab] - amount)); return true;
            }
        }

        // The detail page is unscaled, so its body is tested with raw mouse coordinates.
        if (selectedTab == 3
                && ascensionView
                && ascensionDetails) {
            int x = detailPageX() + 8;
            int y = detailPageY() + 15;
            int w = detailPageWidth() - 16;
            int h = detailPageHeight() - 21;

            int bodyX = x + 12;
            int bodyY = y + 52;
            int bodyW = w - 24;
            int bodyH = Math.max(1, h - 91);

            if (inside(mx, my, bodyX, bodyY, bodyW, bodyH)) {
                AodSnapshot state = minecraft != null && minecraft.player != null
                        ? AodBridge.read(minecraft.player) : AodSnapshot.missing();
                AscensionPath path = pathAt(branchesFor(state.className), selectedAscension);

                if (path != null) {
                    // Same limit formula as ascensionDetail, so the wheel and the drawing agree on
                    // the maximum.
                    int maxScroll = Math.max(0, detailFullHeight(path, Math.max(25, bodyW - 40)) - (bodyH - 10));
                    int amount = (int) Math.round(scrollY * 17.0D);

                    if (amount == 0 && scrollY != 0.0D)
                        amount = scrollY > 0.0D ? 1 : -1;

                    detailScroll = Math.max(0, Math.min(maxScroll, detailScroll - amount));
                    return true;
                }
            }

            return isInventoryTab()
                    && super.mouseScrolled(mx, my, scrollX, scrollY);
        }

        // The card overview is inside the scaled panel, so the mouse is converted first.
        if (selectedTab == 3 && ascensionView) {
            mx = toHudX(mx);
            my = toHudY(my);
            int x = px() + 22, y = py() + 84, w = pw() - 44, h = Math.max(1, ph() - 106);
            if (inside(mx, my, x + 2, y + 24, w - 4, h - 27)) {
                int amount = (int) Math.round(scrollY * 15.0D);
                if (amount == 0 && scrollY != 0.0D)
                    amount = scrollY > 0.0D ? 1 : -1;
                overviewScroll = Math.max(0, Math.min(overviewMaxScroll(h), overviewScroll - amount));
                return true;
            }
        }



        // Scrolling reaches the vanilla screen only on the inventory tab.
        return isInventoryTab()
                && super.mouseScrolled(mx, my, scrollX, scrollY);
    }




    // Eclipse titles go through their own font style (currently the default font).
    private static final net.minecraft.resources.ResourceLocation ECLIPSE_FONT =
            net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft", "default");
    /**
     * Wraps text in a Component styled with ECLIPSE_FONT. The eclipse* helpers draw and measure
     * through it, while the base* helpers use unstyled literals.
     */
    private Component eclipseText(String text) {
        return Component.literal(text)
                .withStyle(style -> style.withFont(ECLIPSE_FONT));
    }

    private int eclipseWidth(String text) { return font.width(eclipseText(text)); }
    private void eclipseDraw(GuiGraphics g, String text, int x, int y, int color) { g.drawString(font, eclipseText(text), x, y, color); }
    private void eclipseDraw(GuiGraphics g, String text, int x, int y, int color, boolean shadow) { g.drawString(font, eclipseText(text), x, y, color, shadow); }
    private void eclipseCenter(GuiGraphics g, String text, int x, int y, int color) { g.drawCenteredString(font, eclipseText(text), x, y, color); }
    private int baseWidth(String text) { return font.width(Component.literal(text)); }
    private void baseDraw(GuiGraphics g, String text, int x, int y, int color) { g.drawString(font, Component.literal(text), x, y, color); }
    private void baseDraw(GuiGraphics g, String text, int x, int y, int color, boolean shadow) { g.drawString(font, Component.literal(text), x, y, color, shadow); }
    private void baseCenter(GuiGraphics g, String text, int x, int y, int color) { g.drawCenteredString(font, Component.literal(text), x, y, color); }


    /**
     * Tooltips queued while drawing the scaled panel. render clears them at the start of each
     * frame and draws them at the physical mouse after popping the pose.
     */
    private java.util.List<Component> pendingTextTooltip;
    private ItemStack pendingItemTooltip;

    /**
     * Reflective reader for the external mod's player variables. Field handles are resolved once,
     * on first use. If any lookup fails, accessible stays false and each reader returns its
     * fallback (missing snapshot, "--" or -1) without retrying.
     */
    private static final class AodBridge {
        /**
         * Fully qualified name of the external variables class; its nested PlayerVariables class
         * holds the fields read below.
         */
        private static final String MOD_VARS =
                "net.mcreator.ageofdragons.network."
                        + "AgeOfDragonsModVariables";

        /**
         * Field names of the nine skill levels, spelled exactly as declared in the external class;
         * their order defines skill slots 1 to 9.
         */
        private static final String[] SKILL_FIELDS = {
                "SkillOneLevel", "SkillTwoLevel",
                "SkillthreeLevel", "SkillFourLevel",
                "SkillfiveLevel", "SkillSixLevel",
                "SkillSevenLevel", "SkillEightLevel",
                "SkillNineLevel"
        };

        /**
         * Set by initialize: initialized after the first attempt, accessible only when every field
         * resolved.
         */
        private static boolean initialized;
        private static boolean accessible;
        private static Field playerAttachment;
        private static Field playerClass;
        private static Field classLevel;
        private static Field playerLevel;
        private static Field activeSkill;
        private static Field skillPoints;
        private static Field aodAscension;
        private static Field sorcererSpecialization;

        private static final Field[] skillLevels = new Field[SKILL_FIELDS.length];

        /**
         * initialized is set before the lookups, so a failure is not retried on later calls. Every
         * field must resolve for accessible to become true.
         */
        private static void initialize(Player player) {
            if (initialized)
                return;

            initialized = true;

            try {
                Class<?> varsClass = Class.forName(MOD_VARS);

                Class<?> dataClass = Class.forName(MOD_VARS + "$PlayerVariables");

                playerAttachment = varsClass.getField("PLAYER_VARIABLES");

                playerClass = dataClass.getField("Classes");

                classLevel = dataClass.getField("ClassLevel");

                playerLevel = dataClass.getField("Current_Level");

                activeSkill = dataClass.getField("ActiveSkill");

                skillPoints = dataClass.getField("SkillPoints");

                aodAscension = dataClass.getField("Ascension");

                sorcererSpecialization =
                        dataClass.getField("Sorcerer");

                for (int i = 0; i < SKILL_FIELDS.length; i++) {
                    skillLevels[i] = dataClass.getField(SKILL_FIELDS[i]);
                }

                accessible = true;
            } catch (ReflectiveOperationException | LinkageError | RuntimeException ignored) {
                accessible = false;
            }
        }


        /**
         * Returns the stored sorcerer specialization, SORCIER when it is blank, or "--" when the
         * data is unavailable.
         */
        static String readSpecialization(Player player) {
            initialize(player);

            if (!accessible)
                return "--";

            try {
                Object vars = EclipseAodAccess.read(player);

                if (vars == null)
                    return "--";

                String result =
                        (String) sorcererSpecialization.get(vars);

                return result == null || result.isBlank()
                        ? "SORCIER"
                        : result;
            } catch (ReflectiveOperationException | RuntimeException | LinkageError ignored) {
                return "--";
            }
        }


        /**
         * Ascension value rounded from the stored double, or -1 when unavailable.
         */
        static int readAscension(Player player) {
            initialize(player);

            if (!accessible)
                return -1;

            try {
                Object vars = EclipseAodAccess.read(player);
                return vars == null
                        ? -1
                        : (int) Math.round(aodAscension.getDouble(vars));
            } catch (ReflectiveOperationException | RuntimeException | LinkageError ignored) {
                return -1;
            }
        }

        /**
         * Builds a snapshot from the current player data. Numeric fields are stored as doubles and
         * rounded, and the class key passes through AodClasses.effective together with the
         * sorcerer specialization. Any failure gives AodSnapshot.missing().
         */
        static AodSnapshot read(Player player) {
            initialize(player);

            if (!accessible)
                return AodSnapshot.missing();

            try {
                Object vars = EclipseAodAccess.read(player);

                if (vars == null)
                    return AodSnapshot.missing();

                String chosenClass =
                        AodClasses.effective(
                                (String) playerClass.get(vars),
                                (String) sorcererSpecialization.get(vars));

                int level = (int) Math.round(classLevel.getDouble(vars));

                int generalLevel = (int) Math.round(playerLevel.getDouble(vars));

                int selected = (int) Math.round(activeSkill.getDouble(vars));

                int pts = (int) Math.round(skillPoints.getDouble(vars));

                // learned[i] comes from SKILL_FIELDS[i], i.e. skill slot i + 1.
                int[] learned = new int[SKILL_FIELDS.length];
                for (int i = 0; i < skillLevels.length; i++) {
                    learned[i] = (int) Math.round(skillLevels[i].getDouble(vars));
                }

                return new AodSnapshot(true, chosenClass, level, generalLevel, selected, pts, learned);
            } catch (ReflectiveOperationException | RuntimeException | LinkageError ignored) {
                return AodSnapshot.missing();
            }
        }
    }
}
