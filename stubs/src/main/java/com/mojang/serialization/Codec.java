// Stand-in (stubs/): not the real Mojang library code; only what aod_eclipse calls, written from its calls.
package com.mojang.serialization;

/** Inert: the mod only declares codecs (attachment persistence, world-gen); nothing here encodes. */
public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {};
    Codec<String> STRING = new Codec<>() {};
    Codec<Boolean> BOOL = new Codec<>() {};

    default MapCodec<A> fieldOf(String name) { return new MapCodec<>() {}; }
}
