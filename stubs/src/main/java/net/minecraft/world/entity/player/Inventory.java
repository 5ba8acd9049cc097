// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public final Player player;
    public int selected;

    public Inventory(Player player) { this.player = player; }

    public int getContainerSize() { return items.size() + armor.size() + offhand.size(); }
    public ItemStack getItem(int slot) {
        for (NonNullList<ItemStack> part : compartments) {
            if (slot < part.size()) return part.get(slot);
            slot -= part.size();
        }
        return ItemStack.EMPTY;
    }
    public void setItem(int slot, ItemStack stack) {
        for (NonNullList<ItemStack> part : compartments) {
            if (slot < part.size()) { part.set(slot, stack); return; }
            slot -= part.size();
        }
    }
    public ItemStack getSelected() { return selected >= 0 && selected < 9 ? items.get(selected) : ItemStack.EMPTY; }
    public boolean isEmpty() {
        for (NonNullList<ItemStack> part : compartments) for (ItemStack s : part) if (!s.isEmpty()) return false;
        return true;
    }
    public void clearContent() { for (NonNullList<ItemStack> part : compartments) part.clear(); }
    public int countItem(net.minecraft.world.item.Item item) {
        int n = 0;
        for (NonNullList<ItemStack> part : compartments) for (ItemStack s : part) if (s.is(item)) n += s.getCount();
        return n;
    }

    /** Merges into matching stacks, then fills empty main slots; the stack shrinks by what was stored. True when all fit. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            ItemStack s = items.get(i);
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < s.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(moved); stack.shrink(moved);
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
                items.set(i, stack.copyWithCount(moved)); stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }
}
