// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component displayName;

    /** Host-internal: the real tab is made by its builder. */
    public CreativeModeTab(Component displayName) { this.displayName = displayName; }
    public Component getDisplayName() { return displayName; }
}
