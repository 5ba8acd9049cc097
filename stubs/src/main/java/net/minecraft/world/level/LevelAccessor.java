// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;

public interface LevelAccessor extends BlockGetter, LevelHeightAccessor {
    boolean isClientSide();
    MinecraftServer getServer();
    Difficulty getDifficulty();
    RandomSource getRandom();
}
