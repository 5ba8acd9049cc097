// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;

public final class Style {
    public static final Style EMPTY = new Style(null, false, false, null);
    private final Integer color;
    private final boolean bold, italic;
    private final ResourceLocation font;

    private Style(Integer color, boolean bold, boolean italic, ResourceLocation font) {
        this.color = color; this.bold = bold; this.italic = italic; this.font = font;
    }
    public Integer getColor() { return color; }
    public boolean isBold() { return bold; }
    public boolean isItalic() { return italic; }
    public ResourceLocation getFont() { return font; }
    public Style withColor(int rgb) { return new Style(rgb, bold, italic, font); }
    public Style withColor(ChatFormatting f) { return f.isColor() ? withColor(f.getColor()) : this; }
    public Style withBold(boolean b) { return new Style(color, b, italic, font); }
    public Style withItalic(boolean i) { return new Style(color, bold, i, font); }
    public Style withFont(ResourceLocation f) { return new Style(color, bold, italic, f); }
    public Style applyFormat(ChatFormatting f) {
        return switch (f) {
            case BOLD -> withBold(true);
            case ITALIC -> withItalic(true);
            case RESET -> EMPTY;
            default -> withColor(f);
        };
    }
}
