// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world;

/** The difficulty at a place; here only the level's difficulty (local difficulty is not modelled). */
public class DifficultyInstance {
    private final Difficulty base;

    public DifficultyInstance(Difficulty base) { this.base = base; }
    public Difficulty getDifficulty() { return base; }
}
