// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text, key;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key) { this.text = text; this.key = key; }

    /**
     * Returns the resolved text as a String, while Minecraft's getContents returns a
     * ComponentContents object.
     */
    @Override public String getContents() { return text != null ? text : Language.getInstance().getOrDefault(key); }
    public String getTranslationKey() { return key; }
    @Override public Style getStyle() { return style; }
    @Override public List<Component> getSiblings() { return siblings; }
    @Override public MutableComponent copy() {
        MutableComponent c = new MutableComponent(text, key);
        c.style = style;
        for (Component s : siblings) c.siblings.add(s.copy());
        return c;
    }
    public MutableComponent append(Component c) { siblings.add(c); return this; }
    public MutableComponent append(String s) { return append(Component.literal(s)); }
    public MutableComponent setStyle(Style s) { style = s; return this; }
    public MutableComponent withStyle(ChatFormatting f) { style = style.applyFormat(f); return this; }
    public MutableComponent withStyle(UnaryOperator<Style> op) { style = op.apply(style); return this; }
    @Override public String toString() { return getString(); }
}
