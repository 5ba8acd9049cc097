// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class PoolElementStructurePiece extends StructurePiece {
    protected final StructurePoolElement element;
    protected BlockPos position;
    protected final Rotation rotation;
    private final int groundLevelDelta;
    private final LiquidSettings liquidSettings;

    public PoolElementStructurePiece(StructureTemplateManager manager, StructurePoolElement element, BlockPos position, int groundLevelDelta,
                                     Rotation rotation, BoundingBox box, LiquidSettings liquidSettings) {
        // The template manager is dropped here; the real piece keeps it.
        super(0, box);
        this.element = element;
        this.position = position;
        this.groundLevelDelta = groundLevelDelta;
        this.rotation = rotation;
        this.liquidSettings = liquidSettings;
    }
    public StructurePoolElement getElement() { return element; }
    public BlockPos getPosition() { return position; }
    public Rotation getRotation() { return rotation; }
    public int getGroundLevelDelta() { return groundLevelDelta; }
}
