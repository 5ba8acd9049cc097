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

    public int getContainerSize() { return 41; }
    public ItemStack getItem(int slot) {
        for (NonNullList<ItemStack> part : compartments) {
            if (slot < part.size()) return part.get(slot);
            slot -= part.size();
        }
        return ItemStack.EMPTY;
    }

    /** Merges into matching stacks, then fills empty main slots; the stack shrinks by what was stored. True when all fit. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        // Merges only into matching stacks in the main slots. Vanilla first tops up a matching
        // stack in the selected slot, then the offhand, and only then scans the other main slots.
        for (ItemStack s : items) {
            if (stack.isEmpty()) break;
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
