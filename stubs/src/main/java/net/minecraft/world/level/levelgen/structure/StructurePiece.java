// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.level.levelgen.structure;

public abstract class StructurePiece {
    protected BoundingBox boundingBox;
    protected int genDepth;

    protected StructurePiece(int genDepth, BoundingBox boundingBox) { this.genDepth = genDepth; this.boundingBox = boundingBox; }
    public BoundingBox getBoundingBox() { return boundingBox; }
}
