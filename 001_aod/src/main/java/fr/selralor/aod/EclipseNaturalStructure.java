/*
 * Structure type that places a multi-piece build, chosen by the site string, centered on the
 * middle of the generating chunk. findGenerationPoint asks EclipseOriginalStructureLayout for the
 * site's fragments and size and picks a surface-relative height clamped into the build range. It
 * then returns a stub that adds one rigid, unrotated template piece per fragment, each at its
 * offset from a shared start corner.
 */
package fr.selralor.aod;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class EclipseNaturalStructure extends Structure {
    /**
     * Decodes the standard structure settings plus a required site string that selects the layout.
     */
    public static final MapCodec<EclipseNaturalStructure> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(settingsCodec(instance), Codec.STRING.fieldOf("site").forGetter(structure -> structure.site))
                    .apply(instance, EclipseNaturalStructure::new));
    public static final DeferredRegister<StructureType<?>> TYPES =
            DeferredRegister.create(BuiltInRegistries.STRUCTURE_TYPE, EclipseMod.MOD_ID);
    /**
     * StructureType is a functional interface that returns the codec, hence the nested lambda.
     * type() reads this holder, so register must have run on the mod bus before structures are
     * used.
     */
    public static final DeferredHolder<StructureType<?>, StructureType<EclipseNaturalStructure>> ORIGINAL =
            TYPES.register("original_preserved", () -> () -> CODEC);
    private final String site;

    public EclipseNaturalStructure(StructureSettings settings, String site) {
        super(settings);
        this.site = site;
    }

    public static void register(IEventBus bus) {
        TYPES.register(bus);
    }

    @Override
    public StructureType<?> type() {
        return ORIGINAL.get();
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(GenerationContext ctx) {
        List<EclipseOriginalStructureLayout.Fragment> fragments = EclipseOriginalStructureLayout.forSite(site);
        // A site with no fragments produces no structure at all rather than an empty one.
        if (fragments.isEmpty()) return Optional.empty();
        ChunkPos chunk = ctx.chunkPos();
        int x = chunk.getMinBlockX() + 8;
        int z = chunk.getMinBlockZ() + 8;
        int surface = ctx.chunkGenerator().getBaseHeight(
                x, z, Heightmap.Types.WORLD_SURFACE_WG, ctx.heightAccessor(), ctx.randomState());
        int height = EclipseOriginalStructureLayout.height(site);
        // Sinks the build below the surface by a per-site depth: athalux 3 blocks, eglise 15, any
        // other site 1.
        int desired = switch (site) {
            case "athalux" -> surface - 3;
            case "eglise" -> surface - 15;
            default -> surface - 1;
        };
        // Keeps the whole height inside the world. For eglise with surface 70, desired is 55; with
        // a max build height of 320 and a layout 40 tall the cap is 278, so y stays 55. A surface
        // near the floor is raised to min build height + 2.
        int y = Math.max(ctx.heightAccessor().getMinBuildHeight() + 2,
                Math.min(desired, ctx.heightAccessor().getMaxBuildHeight() - height - 2));
        // Subtracting half the width and depth centers the footprint on block 8,8 of the chunk;
        // integer division rounds odd sizes down, so width 33 shifts by 16.
        BlockPos start = new BlockPos(
                x - EclipseOriginalStructureLayout.width(site) / 2,
                y,
                z - EclipseOriginalStructureLayout.depth(site) / 2);
        return Optional.of(new GenerationStub(start, pieces -> {
            StructureTemplateManager manager = ctx.structureTemplateManager();
            for (EclipseOriginalStructureLayout.Fragment f : fragments) {
                SinglePoolElement element = StructurePoolElement
                        .single(f.template()).apply(StructureTemplatePool.Projection.RIGID);
                BlockPos at = start.offset(f.x(), f.y(), f.z());
                BoundingBox bounds = element.getBoundingBox(manager, at, Rotation.NONE);
                // Ground-level delta 0 and IGNORE_WATERLOGGING place each template as saved,
                // without existing liquid waterlogging its blocks.
                pieces.addPiece(new PoolElementStructurePiece(
                        manager, element, at, 0, Rotation.NONE, bounds, LiquidSettings.IGNORE_WATERLOGGING));
            }
        }));
    }
}
