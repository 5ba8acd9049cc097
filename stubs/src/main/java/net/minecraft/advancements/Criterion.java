// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.advancements;

/** A criterion of an advancement; the stand-in has no triggers, criteria are granted by award(). */
public record Criterion<T>() {}
