// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.level.material;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState(true), SOURCE = new FluidState(false);
    private final boolean empty;
    private FluidState(boolean empty) { this.empty = empty; }
    public boolean isEmpty() { return empty; }
    public boolean isSource() { return !empty; }
}
