// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/** The structures placed in one level (by the host: ServerLevel.placeStructure). */
public class StructureManager {
    private final List<StructureStart> starts = new ArrayList<>();

    public StructureStart getStructureAt(BlockPos pos, Structure structure) {
        for (StructureStart start : starts)
            if (start.getStructure() == structure && start.getBoundingBox().isInside(pos)) return start;
        return StructureStart.INVALID_START;
    }
    /** Host-internal. */
    public StructureStart addStart(Structure structure, BoundingBox box) {
        StructureStart start = new StructureStart(structure, box);
        starts.add(start);
        return start;
    }
    public List<StructureStart> getStarts() { return starts; }
}
