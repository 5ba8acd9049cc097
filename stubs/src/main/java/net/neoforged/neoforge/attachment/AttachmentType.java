// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;
import net.minecraft.network.codec.StreamCodec;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValue;
    private final boolean copyOnDeath, synced;

    private AttachmentType(Builder<T> b) { defaultValue = b.defaultValue; copyOnDeath = b.copyOnDeath; synced = b.sync != null; }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) { return new Builder<>(defaultValue); }
    /** Host-internal: a fresh default value, stored by the holder on its first read. */
    public T createDefault() { return defaultValue.get(); }
    public boolean copyOnDeath() { return copyOnDeath; }
    public boolean isSynced() { return synced; }

    public static class Builder<T> {
        private final Supplier<T> defaultValue;
        private boolean copyOnDeath;
        private StreamCodec<?, T> sync;
        private Builder(Supplier<T> defaultValue) { this.defaultValue = defaultValue; }
        /**
         * The codec is ignored, so nothing is saved; NeoForge keeps it for saving.
         */
        public Builder<T> serialize(Codec<T> codec) { return this; }
        public Builder<T> sync(StreamCodec<?, T> codec) { sync = codec; return this; }
        public Builder<T> copyOnDeath() { copyOnDeath = true; return this; }
        public AttachmentType<T> build() { return new AttachmentType<>(this); }
    }
}
