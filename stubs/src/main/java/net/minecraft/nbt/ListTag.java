// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type = TAG_END;

    @Override public byte getId() { return TAG_LIST; }
    public int getElementType() { return type; }
    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    @Override public Tag set(int i, Tag tag) { accept(tag); return list.set(i, tag); }
    @Override public void add(int i, Tag tag) { accept(tag); list.add(i, tag); }
    @Override public Tag remove(int i) { Tag t = list.remove(i); if (list.isEmpty()) type = TAG_END; return t; }
    private void accept(Tag tag) {
        if (type != TAG_END && tag.getId() != type) throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        type = tag.getId();
    }
    public CompoundTag getCompound(int i) { return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public String getString(int i) { return i >= 0 && i < size() ? get(i).getAsString() : ""; }
    public int getInt(int i) { return i >= 0 && i < size() && get(i) instanceof NumericTag n ? n.getAsInt() : 0; }
    public double getDouble(int i) { return i >= 0 && i < size() && get(i) instanceof NumericTag n ? n.getAsDouble() : 0; }
    @Override public ListTag copy() { ListTag c = new ListTag(); for (Tag t : list) c.add(t.copy()); return c; }
    /**
     * Prints with List.toString over each element's toString, not in Minecraft's SNBT form.
     */
    @Override public String getAsString() { return list.toString(); }
    @Override public boolean equals(Object o) { return o instanceof ListTag l && l.list.equals(list); }
    @Override public int hashCode() { return list.hashCode(); }
}
