// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.level.levelgen.structure;

public final class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(null, null);
    private final Structure structure;
    private final BoundingBox box;

    /** Host-internal: a start placed by the host covering box (real starts are built from generated pieces). */
    public StructureStart(Structure structure, BoundingBox box) { this.structure = structure; this.box = box; }

    public boolean isValid() { return box != null; }
    /**
     * INVALID_START gives null here; a real start computes its box from its pieces.
     */
    public BoundingBox getBoundingBox() { return box; }
    public Structure getStructure() { return structure; }
}
