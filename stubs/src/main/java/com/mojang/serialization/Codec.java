// Stand-in (stubs/): not the real Mojang library code; only what aod_eclipse calls, written from its calls.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Decodes JSON data files (structures); the mod's other codecs are only declared. */
public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() { @Override public Integer decode(JsonElement json) { return json.getAsInt(); } };
    Codec<String> STRING = new Codec<>() { @Override public String decode(JsonElement json) { return json.getAsString(); } };
    Codec<Boolean> BOOL = new Codec<>() { @Override public Boolean decode(JsonElement json) { return json.getAsBoolean(); } };

    /** Host-internal: the value read from json (real codecs parse through DynamicOps); inert in the declared-only codecs. */
    default A decode(JsonElement json) { throw new UnsupportedOperationException("Codec without JSON decoding"); }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>() {
            @Override public A decode(JsonObject json) {
                // Throws, where the library's fieldOf returns an error DataResult instead.
                if (!json.has(name)) throw new IllegalArgumentException("No key " + name + " in " + json);
                return Codec.this.decode(json.get(name));
            }
        };
    }
}
