// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(Item.Properties properties) { super(properties); }
}
