// Stand-in (stubs/): not the real Mojang library code; only what aod_eclipse calls, written from its calls.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final Function<JsonObject, F> decoder;
    public RecordCodecBuilder(Function<O, F> getter, Function<JsonObject, F> decoder) { this.getter = getter; this.decoder = decoder; }
    public Function<O, F> getter() { return getter; }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return new MapCodec<>() {
            @Override public O decode(JsonObject json) { return record.decoder.apply(json); }
        };
    }

    /**
     * Only two-field groups exist here, whereas DataFixerUpper's Instance can group up to sixteen
     * fields.
     */
    public static final class Instance<O> {
        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) { return new P2<>(t1, t2); }
    }

    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<T1, T2, O> constructor) {
            return new RecordCodecBuilder<>(Function.identity(), json -> constructor.apply(t1.decoder.apply(json), t2.decoder.apply(json)));
        }
    }
}
