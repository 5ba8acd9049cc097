// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.util;

/** Host-internal shape: a laid-out line of text whose plain string is {@link #text()}. */
@FunctionalInterface
public interface FormattedCharSequence {
    String text();
    static FormattedCharSequence of(String text) { return () -> text; }
}
