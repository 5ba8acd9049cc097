// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.stream.Collectors;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.joml.Vector3f;

/** Stand-in: draws nothing, records every visible text, item, fill and button (pose-transformed, scissor-clipped). */
public class GuiGraphics {
    /** Host-internal: lines like {@code text 10 20 "Hello"}, {@code item 8 84 minecraft:iron_sword}, {@code fill 0 0 10 10}. */
    public final List<String> drawn = new ArrayList<>();
    private final int guiWidth, guiHeight;
    private final PoseStack pose = new PoseStack();
    private final Deque<int[]> scissors = new ArrayDeque<>();

    public GuiGraphics(int guiWidth, int guiHeight) { this.guiWidth = guiWidth; this.guiHeight = guiHeight; }

    public int guiWidth() { return guiWidth; }
    public int guiHeight() { return guiHeight; }
    public PoseStack pose() { return pose; }
    /**
     * This does nothing here, whereas the game's GuiGraphics draws its buffered batches on flush.
     */
    public void flush() {}
    public void enableScissor(int x1, int y1, int x2, int y2) {
        int[] top = scissors.peek();
        scissors.push(top == null ? new int[] {x1, y1, x2, y2}
                : new int[] {Math.max(x1, top[0]), Math.max(y1, top[1]), Math.min(x2, top[2]), Math.min(y2, top[3])});
    }
    public void disableScissor() { scissors.poll(); }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        int[] a = at(Math.min(x1, x2), Math.min(y1, y2)), b = at(Math.max(x1, x2), Math.max(y1, y2)), s = scissors.peek();
        if (s != null) { a[0] = Math.max(a[0], s[0]); a[1] = Math.max(a[1], s[1]); b[0] = Math.min(b[0], s[2]); b[1] = Math.min(b[1], s[3]); }
        if (a[0] < b[0] && a[1] < b[1]) drawn.add("fill " + a[0] + " " + a[1] + " " + b[0] + " " + b[1]);
    }
    /**
     * Only colorFrom is passed on and colorTo is dropped, so no gradient is kept, unlike the game,
     * which blends the two colours.
     */
    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) { fill(x1, y1, x2, y2, colorFrom); }

    public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }
    /**
     * The colour and dropShadow are ignored, and the end x counts six pixels per character instead
     * of measuring glyphs.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        record("text", x, y, "\"" + text + "\"");
        return x + text.length() * 6;
    }
    public int drawString(Font font, Component text, int x, int y, int color) { return drawString(font, text.getString(), x, y, color, true); }
    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) { return drawString(font, text.getString(), x, y, color, dropShadow); }
    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color) { return drawString(font, text.text(), x, y, color, true); }
    /**
     * Centring here subtracts three pixels per character rather than half the font's measured
     * width.
     */
    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawString(font, text, x - text.length() * 3, y, color); }
    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawCenteredString(font, text.getString(), x, y, color); }

    public void renderItem(ItemStack stack, int x, int y) { if (!stack.isEmpty()) record("item", x, y, itemId(stack)); }
    /** The item's tooltip: its name, then the lines the item adds. */
    public void renderTooltip(Font font, ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        List<Component> lines = new ArrayList<>(List.of(stack.getHoverName()));
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        renderComponentTooltip(font, lines, x, y);
    }
    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        record("tooltip", x, y, lines.stream().map(l -> "\"" + l.getString() + "\"").collect(Collectors.joining(" ")));
    }

    /** Host-internal: how widgets and entity previews are recorded. */
    public void recordButton(int x, int y, int width, int height, String label, boolean active) {
        int[] end = at(x + width, y + height);
        record(active ? "button" : "button(inactive)", x, y, (end[0] - at(x, y)[0]) + " " + (end[1] - at(x, y)[1]) + " \"" + label + "\"");
    }
    public void recordEntity(int x1, int y1, int x2, int y2) { int[] end = at(x2, y2); record("entity", x1, y1, end[0] + " " + end[1]); }

    private void record(String kind, int x, int y, String rest) {
        int[] p = at(x, y), s = scissors.peek();
        if (s == null || p[0] >= s[0] && p[1] >= s[1] && p[0] < s[2] && p[1] < s[3]) drawn.add(kind + " " + p[0] + " " + p[1] + " " + rest);
    }
    private int[] at(int x, int y) {
        Vector3f v = pose.last().pose().transformPosition(new Vector3f(x, y, 0));
        return new int[] {Math.round(v.x), Math.round(v.y)};
    }
    private static String itemId(ItemStack stack) {
        Object key = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return (key == null ? "?" : key.toString()) + (stack.getCount() > 1 ? " x" + stack.getCount() : "");
    }
}
