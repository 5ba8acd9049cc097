// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    /**
     * Always empty here; Minecraft returns the stack held on the cursor.
     */
    public ItemStack getCarried() { return ItemStack.EMPTY; }
}
