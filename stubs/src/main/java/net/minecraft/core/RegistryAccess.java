// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key);

    /** Host-internal: registries made on first use, one per key (dynamic registries such as structures). */
    class Simple implements RegistryAccess {
        private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();
        @SuppressWarnings("unchecked")
        @Override public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
            Registry<?> builtIn = net.minecraft.core.registries.BuiltInRegistries.byKey(key);
            if (builtIn != null) return (Registry<E>) builtIn;
            // Unknown key: new empty registry here; the game throws.
            return (Registry<E>) registries.computeIfAbsent(key, k -> new MappedRegistry<>((ResourceKey) k));
        }
    }
}
