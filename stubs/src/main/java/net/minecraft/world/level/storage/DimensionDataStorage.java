// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.level.storage;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    /** Host-internal: saved tags by name, read back by the factory's deserializer on first use. */
    private final Map<String, CompoundTag> stored = new LinkedHashMap<>();
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(HolderLookup.Provider registries) { this.registries = registries; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            CompoundTag tag = stored.remove(name);
            data = tag != null ? factory.deserializer().apply(tag, registries) : factory.constructor().get();
            cache.put(name, data);
        }
        return (T) data;
    }
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(SavedData.Factory<T> factory, String name) {
        return cache.containsKey(name) || stored.containsKey(name) ? computeIfAbsent(factory, name) : null;
    }
    /** Host-internal: writes every entry with save() and forgets the live instances (a reload reads them back). */
    public void saveAndUnload() {
        cache.forEach((name, data) -> { stored.put(name, data.save(new CompoundTag(), registries)); data.setDirty(false); });
        cache.clear();
    }
}
