// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    @SuppressWarnings("unchecked")
    protected DeferredHolder(ResourceKey<? extends Registry<R>> registry, ResourceLocation id) { this.key = ResourceKey.create(registry, id); }

    @Override public T get() {
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + key.location());
        return value;
    }
    @Override public R value() { return get(); }
    public ResourceLocation getId() { return key.location(); }
    public ResourceKey<R> getKey() { return key; }
    public boolean isBound() { return value != null; }
    @Override public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }
    /**
     * Only DeferredRegister sets the value here; NeoForge's holder looks itself up in the registry
     * on first use.
     */
    void bind(T value) { this.value = value; }
    @Override public String toString() { return "DeferredHolder{" + key.location() + "}"; }
}
