// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
