// Stand-in (stubs/): not the real Mojang library code; only what aod_eclipse calls, written from its calls.
package com.mojang.serialization.codecs;

import com.mojang.serialization.MapCodec;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    public RecordCodecBuilder(Function<O, F> getter) { this.getter = getter; }
    public Function<O, F> getter() { return getter; }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        builder.apply(new Instance<>());
        return new MapCodec<>() {};
    }

    public static final class Instance<O> {
        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) { return new P2<>(); }
    }

    public static final class P2<O, T1, T2> {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<T1, T2, O> constructor) { return new RecordCodecBuilder<>(Function.identity()); }
    }
}
