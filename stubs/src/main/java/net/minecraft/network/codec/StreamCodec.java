// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.network.codec;

/** Inert: attachments are shared between the host's server and client sides, nothing is sent over a network. */
public interface StreamCodec<B, V> {}
