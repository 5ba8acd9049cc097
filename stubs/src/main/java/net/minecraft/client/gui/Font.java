// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

/** Stand-in metrics: every character is 6 px wide, a line is 9 px high. */
public class Font {
    public final int lineHeight = 9;

    /**
     * Width is six pixels for every character here, unlike the game's Font, which adds up each
     * glyph's own advance.
     */
    public int width(FormattedText text) { return text.getString().length() * 6; }
    public String plainSubstrByWidth(String text, int maxWidth) { return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth / 6))); }
    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        int max = Math.max(1, maxWidth / 6);
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                if (line.length() > 0 && line.length() + 1 + word.length() > max) { lines.add(FormattedCharSequence.of(line.toString())); line.setLength(0); }
                for (; word.length() > max; word = word.substring(max)) lines.add(FormattedCharSequence.of(word.substring(0, max)));
                if (line.length() > 0) line.append(' ');
                line.append(word);
            }
            lines.add(FormattedCharSequence.of(line.toString()));
        }
        return lines;
    }
}
