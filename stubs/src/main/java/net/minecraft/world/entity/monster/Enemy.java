// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.entity.monster;

public interface Enemy {
    int XP_REWARD_NONE = 0, XP_REWARD_SMALL = 1, XP_REWARD_MEDIUM = 5, XP_REWARD_LARGE = 10, XP_REWARD_HUGE = 20, XP_REWARD_BOSS = 50;
}
