// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world;

/** The difficulty at a place, handed to a spawn; local difficulty is not modelled. */
public class DifficultyInstance {}
