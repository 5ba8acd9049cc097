// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.level.levelgen.structure.pools;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class SinglePoolElement extends StructurePoolElement {
    private final String template;

    protected SinglePoolElement(String template, StructureTemplatePool.Projection projection) { super(projection); this.template = template; }

    /** The .nbt templates (the buildings) are not shipped: each is taken as one full 48-block tile from pos. */
    public BoundingBox getBoundingBox(StructureTemplateManager manager, BlockPos pos, Rotation rotation) {
        // Rotation is ignored here; the real box turns with the template.
        return new BoundingBox(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 47, pos.getY() + 47, pos.getZ() + 47);
    }
    @Override public String toString() { return "Single[" + template + "]"; }
}
