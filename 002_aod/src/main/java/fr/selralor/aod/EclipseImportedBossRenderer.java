/*
 * Draws bosses from baked per-frame meshes read out of gzipped resources under the aod_eclipse
 * namespace. Each boss has a base asset with three looping or attack-driven clips, and optionally
 * an asset with one clip per attack. Both loaders check every header, count and float, and then
 * cache the result by name in static maps. A failed load is cached as empty clips, so it is not
 * retried until clearCache(). render() chooses the dedicated attack clip, a cast choreography plus
 * base clip, or the base clip alone, and blends vertices between two adjacent frames.
 */
package fr.selralor.aod;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/** Renders imported boss meshes from baked, frame-based animation assets. */
public final class EclipseImportedBossRenderer extends EntityRenderer<EclipseImportedBoss> {
    private static final String ROOT = "meshes/eclipse/";
    /**
     * Keyed by the entity type path. All access goes through synchronized methods.
     */
    private static final Map<String, AnimatedModel> CACHE = new HashMap<>();
    private static final Map<String, AttackModel> ATTACK_CACHE = new HashMap<>();

    /**
     * Lets the next render reload assets from the resource manager.
     */
    public static synchronized void clearCache() {
        CACHE.clear();
        ATTACK_CACHE.clear();
    }
    /**
     * Each vertex is 8 floats, which render() reads as position x, y, z, texture u, v and normal
     * x, y, z.
     */
    private record MeshSection(ResourceLocation texture, float[] vertices) {}
    /**
     * clips is indexed [clip][frame], and each frame is a list of sections. seconds is one loop
     * length per clip. radius is the largest absolute coordinate seen.
     */
    private record AnimatedModel(List<MeshSection>[][] clips, float[] seconds, float radius) {}
    private record AttackModel(List<MeshSection>[][] clips) {}

    /**
     * Reads one clip per attack. On success the cached model has a frame array for every attack,
     * and on failure every array is empty.
     */
    private static synchronized AttackModel attackModel(String name) {
        AttackModel previous = ATTACK_CACHE.get(name);
        if (previous != null) {
            return previous;
        }
        @SuppressWarnings("unchecked")
        List<MeshSection>[][] clips = new List[EclipseBossAnimationCatalog.ATTACKS_PER_BOSS][];
        for (int i = 0; i < clips.length; i++) {
            clips[i] = new List[0];
        }
        try (InputStream raw = Minecraft.getInstance().getResourceManager().getResource(
                ResourceLocation.fromNamespaceAndPath("aod_eclipse", ROOT + name + ".eattack.gz"))
                .orElseThrow(() -> new IOException("Animation articulee absente : " + name)).open();
             DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(raw)))) {
            int magic = in.readInt();
            int version = in.readInt();
            int count = in.readInt();
            // The magic number, version 1 and a clip count equal to ATTACKS_PER_BOSS are all
            // required.
            if (magic != 0x4541544B || version != 1 || count != EclipseBossAnimationCatalog.ATTACKS_PER_BOSS) {
                throw new IOException("Entete EATK invalide");
            }
            long floats = 0L;
            for (int clip = 0; clip < EclipseBossAnimationCatalog.ATTACKS_PER_BOSS; clip++) {
                int id = in.readInt();
                int frames = in.readInt();
                // Clips must arrive in order 0, 1, 2 … with 5 to 20 frames each.
                if (id != clip || frames < 5 || frames > 20) {
                    throw new IOException("Clip EATK invalide");
                }
                clips[clip] = new List[frames];
                for (int f = 0; f < frames; f++) {
                    int groupCount = in.readInt();
                    if (groupCount < 1 || groupCount > 16) {
                        throw new IOException("Materiaux EATK invalides");
                    }
                    List<MeshSection> sections = new ArrayList<>(groupCount);
                    for (int g = 0; g < groupCount; g++) {
                        int slot = in.readInt();
                        int vertexCount = in.readInt();
                        // The slot picks the texture file name_slot.png. The count must be 4 to
                        // 200000 and a multiple of 4.
                        if (slot < 0 || slot > 15 || vertexCount < 4 || vertexCount > 200000 || vertexCount % 4 != 0) {
                            throw new IOException("Vertices EATK invalides");
                        }
                        // The long multiply and the running total are checked against the per-boss
                        // limit before the array is allocated.
                        floats += vertexCount * 8L;
                        if (floats > EclipseBossAnimationCatalog.floatLimit(name)) {
                            throw new IOException("Asset EATK trop volumineux");
                        }
                        float[] vertices = new float[vertexCount * 8];
                        for (int k = 0; k < vertices.length; k++) {
                            vertices[k] = in.readFloat();
                            if (!Float.isFinite(vertices[k])) {
                                throw new IOException("Coordonnee EATK invalide");
                            }
                        }
                        sections.add(new MeshSection(ResourceLocation.fromNamespaceAndPath("aod_eclipse",
                            "textures/entity/eclipse_models/" + name + "_" + slot + ".png"), vertices));
                    }
                    clips[clip][f] = sections;
                }
            }
            // Bytes after the last clip make the whole asset invalid.
            if (in.read() != -1) {
                throw new IOException("Donnees EATK supplementaires");
            }
        } catch (IOException e) {
            // Discards any partly read clips, so a bad asset yields all-empty clips rather than a
            // mix.
            for (int i = 0; i < clips.length; i++) clips[i] = new List[0];
            System.err.println("[Eclipse] Animations articulees indisponibles pour " + name + " : " + e.getMessage());
        }
        // Also cached on failure.
        AttackModel result = new AttackModel(clips);
        ATTACK_CACHE.put(name, result);
        return result;
    }

    public EclipseImportedBossRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.8F;
    }

    /**
     * The entity type's registry path serves as the asset base name and the texture prefix.
     */
    private static String modelId(EclipseImportedBoss boss) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(boss.getType()).getPath();
    }

    /**
     * Reads the base asset of exactly three clips. Clip 2 follows attack progress in render(), and
     * the other two loop.
     */
    private static synchronized AnimatedModel model(String name) {
        AnimatedModel cached = CACHE.get(name);
        if (cached != null) {
            return cached;
        }
        @SuppressWarnings("unchecked")
        List<MeshSection>[][] clips = new List[3][];
        for (int c = 0; c < clips.length; c++) clips[c] = new List[0];
        // Version 1 assets carry no durations and keep these defaults.
        float[] seconds = {1.45F, 1.45F, 0.30F};
        // Never below 1, whatever the mesh size.
        float radius = 1.0F;
        long totalFloats = 0L;
        try (InputStream raw = Minecraft.getInstance().getResourceManager()
            .getResource(ResourceLocation.fromNamespaceAndPath("aod_eclipse", ROOT + name + ".eanim.gz"))
            .orElseThrow(() -> new IOException("Mesh absent : " + name)).open()) {
            if (raw == null) {
                throw new IOException("Animation mesh absente : " + name);
            }
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(raw)))) {
                int magic = in.readInt();
                int version = in.readInt();
                // Version 2 adds one duration float per clip, which must be finite and within 0.05
                // to 120 seconds.
                if (magic != 0x45414E49 || (version != 1 && version != 2)) {
                    throw new IOException("Format anime invalide : " + name);
                }
                int clipCount = in.readInt();
                if (clipCount != 3) {
                    throw new IOException("Nombre de clips invalide : " + clipCount);
                }
                for (int c = 0; c < clipCount; c++) {
                    int clipId = in.readInt();
                    int frames = in.readInt();
                    // Base clips allow 1 to 48 frames, in order by id.
                    if (clipId != c || frames < 1 || frames > 48) {
                        throw new IOException("Clip invalide : " + name + " " + clipId);
                    }
                    if (version == 2) {
                        seconds[c] = in.readFloat();
                        if (!Float.isFinite(seconds[c]) || seconds[c] < 0.05F || seconds[c] > 120.0F) {
                            throw new IOException("Duree invalide");
                        }
                    }
                    clips[c] = new List[frames];
                    for (int f = 0; f < frames; f++) {
                        int groups = in.readInt();
                        if (groups < 1 || groups > 16) {
                            throw new IOException("Textures invalides");
                        }
                        List<MeshSection> sections = new ArrayList<>(groups);
                        for (int g = 0; g < groups; g++) {
                            int slot = in.readInt();
                            int vertexCount = in.readInt();
                            if (slot < 0 || slot > 15 || vertexCount < 4 || vertexCount > 200_000 || vertexCount % 4 != 0) {
                                throw new IOException("Vertex count invalide : " + vertexCount);
                            }
                            totalFloats += vertexCount * 8L;
                            // A fixed cap of 32,000,000 floats across all clips and frames,
                            // checked before allocation.
                            if (totalFloats > 32_000_000L) {
                                throw new IOException("Mesh trop volumineux");
                            }
                            float[] vertices = new float[vertexCount * 8];
                            for (int i = 0; i < vertices.length; i++) {
                                vertices[i] = in.readFloat();
                                if (!Float.isFinite(vertices[i])) {
                                    throw new IOException("Vertex non fini");
                                }
                            }
                            // Takes the largest absolute x, y or z over every vertex of every
                            // frame, and shouldRender() widens culling by it.
                            for (int v = 0; v < vertices.length; v += 8) {
                                radius = Math.max(radius, Math.max(Math.abs(vertices[v]),
                                    Math.max(Math.abs(vertices[v + 1]), Math.abs(vertices[v + 2]))));
                            }
                            ResourceLocation tex = ResourceLocation.fromNamespaceAndPath(
                                "aod_eclipse", "textures/entity/eclipse_models/" + name + "_" + slot + ".png");
                            sections.add(new MeshSection(tex, vertices));
                        }
                        clips[c][f] = sections;
                    }
                }
                if (in.read() != -1) {
                    throw new IOException("Donnees en trop : " + name);
                }
            }
        } catch (IOException ex) {
            // Like the attack loader, any failure leaves all three clips empty.
            for (int c = 0; c < clips.length; c++) {
                clips[c] = new List[0];
            }
            System.err.println("[Eclipse] Echec du chargement mesh glTF anime " + name + " : " + ex.getMessage());
        }
        AnimatedModel result = new AnimatedModel(clips, seconds, radius);
        CACHE.put(name, result);
        return result;
    }

    private static int visualClip(String bossName, EclipseImportedBoss entity, float attack) {
        // Counts as moving above a squared horizontal speed of 0.0008, and as attacking above
        // 0.01.
        boolean moving = entity.getDeltaMovement().horizontalDistanceSqr() > 0.0008;
        return EclipseBossModelMotionRules.baseClip(bossName, moving, attack > 0.01F);
    }

    @Override
    public void render(EclipseImportedBoss entity, float entityYaw, float partialTicks, PoseStack pose,
        MultiBufferSource buffers, int packedLight) {
        // Drawn before pushPose, so the model rotation below does not apply to it.
        EclipseBossEffects.render(entity, partialTicks, pose, buffers);
        pose.pushPose();
        String bossName = modelId(entity);
        float correction = EclipseBossModelMotionRules.yawOffsetDegrees(bossName);
        // Turns the mesh to face the entity's yaw, plus a per-boss correction.
        pose.mulPose(Axis.YP.rotationDegrees(180.0F - entityYaw + correction));
        CompoundTag activeCast = entity.castVisual();
        double castTime = entity.level().getGameTime() + partialTicks;
        double articulatedProgress = EclipseBossArticulatedTimeline.progress(
            activeCast.getLong("start"), activeCast.getLong("impact"), activeCast.getLong("recovery"), castTime);
        // Loads the attack asset only for bosses the catalog supports, and only when the timeline
        // gives a non-negative progress.
        AttackModel dedicated = EclipseBossAnimationCatalog.supports(bossName) && articulatedProgress >= 0.0
            ? attackModel(bossName) : null;
        int attackId = activeCast.getInt("attack");
        // The attack id must index a clip that actually loaded. Otherwise render falls back to the
        // base clips.
        boolean useArticulated = dedicated != null && attackId >= 0 && attackId < EclipseBossAnimationCatalog.ATTACKS_PER_BOSS
            && dedicated.clips()[attackId].length > 0;
        // The choreography applies only without an attack clip, and only while impact is still
        // ahead and comes after start, so the divisor below is positive.
        if (!useArticulated && activeCast.getLong("impact") > castTime && activeCast.getLong("impact") > activeCast.getLong("start")) {
            EclipseBossMechanicRules.Boss kind = EclipseBossMechanicRules.boss(modelId(entity));
            if (kind != null) {
                // Fraction of the wind-up elapsed: start 100, impact 140 and time 120 gives 0.5.
                double progress = (castTime - activeCast.getLong("start"))
                    / (activeCast.getLong("impact") - activeCast.getLong("start"));
                EclipseBossPoseRules.Pose choreography =
                    EclipseBossPoseRules.duringCast(kind, activeCast.getInt("attack"), progress);
                pose.translate(0.0F, choreography.lift(), 0.0F);
                pose.mulPose(Axis.YP.rotationDegrees(choreography.yaw()));
                pose.mulPose(Axis.XP.rotationDegrees(choreography.pitch()));
                pose.mulPose(Axis.ZP.rotationDegrees(choreography.roll()));
                // scaleX is used for both X and Z.
                pose.scale(choreography.scaleX(), choreography.scaleY(), choreography.scaleX());
            }
        }
        float attack = entity.getAttackAnim(partialTicks);
        CompoundTag cast = entity.castVisual();
        double now = entity.level().getGameTime() + partialTicks;
        // In the same wind-up window the attack value is at least 0.011, so visualClip() sees an
        // attack even at the first moment. Start 100, impact 140 and time 110 gives 0.25.
        if (cast.getLong("impact") > now && cast.getLong("impact") > cast.getLong("start")) {
            attack = Math.max(0.011F, (float) ((now - cast.getLong("start"))
                / (cast.getLong("impact") - cast.getLong("start"))));
        }
        int clip = visualClip(bossName, entity, attack);
        AnimatedModel loaded = model(bossName);
        List<MeshSection>[] sequence = useArticulated ? dedicated.clips()[attackId] : loaded.clips()[clip];
        if (sequence.length > 0) {
            int frames = sequence.length;
            // Attack clips map progress over frames - 1, and clip 2 does the same with the attack
            // value. The loops advance frames * ticks / (20 * seconds), wrapping mod frames and
            // running 1.65 times faster for one boss. With 29 frames over 1.45 s, 10 ticks gives
            // frame 10.
            float position = useArticulated
                ? (float) (articulatedProgress * (frames - 1))
                : clip == 2 ? Math.max(0.0F, Math.min(frames - 1, attack * (frames - 1)))
                : ((entity.tickCount + partialTicks) * ("realistic_dragon".equals(bossName) ? 1.65F : 1.0F)
                    / (20.0F * loaded.seconds()[clip]) * frames) % frames;
            // Keeps the frame index inside the array for any progress value.
            position = Math.max(0.0F, Math.min(frames - 1, position));
            int frame = (int) position;
            // Looping clips blend the last frame back into frame 0. One-shot clips hold on their
            // last frame.
            int next = useArticulated || clip == 2 ? Math.min(frames - 1, frame + 1) : (frame + 1) % frames;
            float blend = position - frame;
            int sectionIndex = 0;
            for (MeshSection section : sequence[frame]) {
                VertexConsumer consumer = buffers.getBuffer(RenderType.entityCutoutNoCull(section.texture()));
                float[] a = section.vertices();
                List<MeshSection> nextSections = sequence[next];
                // Sections are paired by index. A missing partner or a different length makes b
                // equal a, so that section draws without blending.
                float[] b = sectionIndex < nextSections.size()
                    ? nextSections.get(sectionIndex).vertices() : a;
                if (b.length != a.length) b = a;
                sectionIndex++;
                for (int i = 0; i < a.length; i += 8) {
                    // Normals are blended and then renormalized, and a near-zero length is left as
                    // it is to avoid dividing by zero.
                    float nx = a[i + 5] + (b[i + 5] - a[i + 5]) * blend;
                    float ny = a[i + 6] + (b[i + 6] - a[i + 6]) * blend;
                    float nz = a[i + 7] + (b[i + 7] - a[i + 7]) * blend;
                    float norm = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
                    if (norm > 0.000001F) {
                        nx /= norm;
                        ny /= norm;
                        nz /= norm;
                    }
                    // Positions are blended. UVs come from the current frame only, with opaque
                    // white color.
                    consumer.addVertex(pose.last().pose(),
                            a[i] + (b[i] - a[i]) * blend, a[i + 1] + (b[i + 1] - a[i + 1]) * blend,
                            a[i + 2] + (b[i + 2] - a[i + 2]) * blend)
                        .setColor(255, 255, 255, 255).setUv(a[i + 3], a[i + 4])
                        .setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight)
                        .setNormal(pose.last(), nx, ny, nz);
                }
            }
        }
        pose.popPose();
        // Called after popPose, so base rendering does not see the model transform.
        super.render(entity, entityYaw, partialTicks, pose, buffers, packedLight);
    }

    @Override
    public boolean shouldRender(EclipseImportedBoss entity, Frustum frustum,
        double x, double y, double z) {
        if (!entity.shouldRender(x, y, z)) {
            return false;
        }
        // Widens the box by the mesh radius plus one block, so large meshes are not culled while
        // their hitbox is off screen. This may load the model.
        return frustum.isVisible(entity.getBoundingBox().inflate(model(modelId(entity)).radius() + 1.0F));
    }

    @Override
    public ResourceLocation getTextureLocation(EclipseImportedBoss entity) {
        // Always texture slot 0 of the boss.
        return ResourceLocation.fromNamespaceAndPath("aod_eclipse",
            "textures/entity/eclipse_models/" + modelId(entity) + "_0.png");
    }
}
