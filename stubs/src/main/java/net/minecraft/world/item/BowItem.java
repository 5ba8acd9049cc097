// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(Item.Properties properties) { super(properties); }
    /** The arrow's power (0..1) after drawing for charge ticks. */
    public static float getPowerForTime(int charge) {
        float f = charge / 20.0F;
        return Math.min(1.0F, (f * f + f * 2.0F) / 3.0F);
    }
}
