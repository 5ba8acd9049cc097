/*
 * Persists, per level, the set of encounter keys that have already spawned, so spawn checks
 * survive restarts. get loads or creates the record from the level's data storage. contains and
 * mark read and update the set, and save writes the keys as a string list under "encounters".
 */
package fr.selralor.aod;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class EclipseEncounterData extends SavedData {
    private static final String FILE = "aod_eclipse_encounters_v412";
    private final Set<String> spawned = new HashSet<>();

    public static EclipseEncounterData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(new SavedData.Factory<>(EclipseEncounterData::new, EclipseEncounterData::load), FILE);
    }

    private static EclipseEncounterData load(CompoundTag tag, HolderLookup.Provider registries) {
        EclipseEncounterData data = new EclipseEncounterData();
        // A missing list reads as empty, so a fresh world starts with no keys.
        ListTag entries = tag.getList("encounters", Tag.TAG_STRING);
        for (int i = 0; i < entries.size(); i++) data.spawned.add(entries.getString(i));
        return data;
    }

    @Override public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag entries = new ListTag();
        for (String key : spawned) entries.add(StringTag.valueOf(key));
        tag.put("encounters", entries);
        return tag;
    }

    public boolean contains(String key) { return spawned.contains(key); }
    public int count() { return spawned.size(); }
    /**
     * Only a newly added key marks the data dirty, so re-marking a known key triggers no save.
     */
    public void mark(String key) { if (spawned.add(key)) setDirty(); }
    /**
     * Always marks dirty, even if the set was already empty.
     */
    public void clear() { spawned.clear(); setDirty(); }
}
