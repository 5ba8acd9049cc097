/*
 * Draws a boss from a gzip binary animation mesh named after its entity type's registry path,
 * loaded through the client resource manager and cached per name. The loader checks the header,
 * then reads three clips of frames, each frame split into texture sections of 8-float vertices,
 * and records the largest coordinate as a radius. Rendering picks clip 0 when still, 1 when moving
 * and 2 when attacking or casting, finds a fractional frame and blends vertex positions toward the
 * next frame. A failed load is cached with empty clips, so only the effects are drawn until
 * clearCache runs.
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

public final class EclipseImportedBossRenderer extends EntityRenderer<EclipseImportedBoss> {
	private static final String ROOT = "meshes/eclipse/";
	/**
	 * The map is read and written only inside the synchronized static methods, and it holds failed
	 * loads as well as successful ones.
	 */
	private static final Map<String, AnimatedModel> CACHE = new HashMap<>();

	public static synchronized void clearCache() { CACHE.clear(); }

	private record MeshSection(ResourceLocation texture, float[] vertices) {}
	/**
	 * clips is indexed [clip][frame], and each frame holds one section per texture slot; seconds
	 * is each clip's loop length, and radius is never below 1.
	 */
	private record AnimatedModel(List<MeshSection>[][] clips, float[] seconds, float radius) {}

	public EclipseImportedBossRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.shadowRadius = 0.8F;
	}

	private static String modelId(EclipseImportedBoss boss) {
		return BuiltInRegistries.ENTITY_TYPE.getKey(boss.getType()).getPath();
	}

	private static synchronized AnimatedModel model(String name) {
		AnimatedModel cached = CACHE.get(name);
		if (cached != null) return cached;
		@SuppressWarnings("unchecked")
		List<MeshSection>[][] clips = new List[3][];
		// Pre-filling with zero-frame arrays means that any clip not read stays empty, and render
		// then skips it.
		for (int i = 0; i < clips.length; i++) clips[i] = new List[0];
		// Version 1 files carry no durations, so these defaults stay in use for them.
		float[] seconds = new float[] {1.45F, 1.45F, .30F};
		float radius = 1F;
		try (InputStream raw = Minecraft.getInstance().getResourceManager()
				.getResource(ResourceLocation.fromNamespaceAndPath("aod_eclipse", ROOT + name + ".eanim.gz"))
				.orElseThrow(() -> new IOException("Mesh absent : " + name))
				.open()) {
			if (raw == null) throw new IOException("Animation mesh absente : " + name);
			try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(raw)))) {
				int magic = in.readInt();
				int version = in.readInt();
				if (magic != 0x45414E49 || (version != 1 && version != 2)) throw new IOException("Format anime invalide : " + name);
				// Exactly three clips are required, the same number that render chooses from.
				int clipCount=in.readInt(); if(clipCount!=clips.length) throw new IOException("Nombre de clips invalide : " + clipCount);
				long total=0;
				for(int clip=0;clip<clipCount;clip++){
					int id=in.readInt(); int frames=in.readInt();
					// Clip ids must come in order, 0, 1 and then 2, each with 1 to 48 frames.
					if(id!=clip || frames<1 || frames>48) throw new IOException("Clip invalide : "+name+" "+id);
					if(version==2){seconds[clip]=in.readFloat(); if(!Float.isFinite(seconds[clip])||seconds[clip]<.05F||seconds[clip]>120F) throw new IOException("Duree invalide");}
					clips[clip]=new List[frames];
					for(int frame=0;frame<frames;frame++){
						int groups=in.readInt(); if(groups<1||groups>16) throw new IOException("Textures invalides");
						List<MeshSection> sections=new ArrayList<>(groups);
						for(int group=0;group<groups;group++){
							int slot=in.readInt(); int count=in.readInt();
							// The slot picks the texture file suffix (0 to 15), and the vertex
							// count must be a positive multiple of 4 no larger than 200000.
							if(slot<0||slot>15||count<4||count>200_000||count%4!=0) throw new IOException("Vertex count invalide : "+count);
							// This counts floats across the whole file; one maximal group is
							// 1,600,000 floats, so a file with more than twenty of them is
							// rejected.
							total+=count*8L; if(total>32_000_000L) throw new IOException("Mesh trop volumineux");
							// 8 floats per vertex: position (3), uv (2), normal (3)
							float[] vertices=new float[count*8];
							for(int i=0;i<vertices.length;i++){vertices[i]=in.readFloat(); if(!Float.isFinite(vertices[i])) throw new IOException("Vertex non fini");}
							// The radius takes the largest absolute x, y or z value among all
							// vertices of all frames.
							for(int i=0;i<vertices.length;i+=8) radius=Math.max(radius,Math.max(Math.abs(vertices[i]),Math.max(Math.abs(vertices[i+1]),Math.abs(vertices[i+2]))));
							ResourceLocation tex=ResourceLocation.fromNamespaceAndPath("aod_eclipse","textures/entity/eclipse_models/"+name+"_"+slot+".png");
							sections.add(new MeshSection(tex,vertices));
						}
						clips[clip][frame]=sections;
					}
				}
				// Any byte left after the last clip rejects the file.
				if(in.read()!=-1) throw new IOException("Donnees en trop : "+name);
			}
		} catch (IOException ex) {
			// Partly read clips are thrown away, while seconds and radius keep any values already
			// read.
			for(int i=0;i<clips.length;i++) clips[i]=new List[0];
			System.err.println("[Eclipse] Echec du chargement mesh glTF anime " + name + " : " + ex.getMessage());
		}
		AnimatedModel result = new AnimatedModel(clips, seconds, radius);
		CACHE.put(name, result);
		return result;
	}

	@Override
	public void render(EclipseImportedBoss entity, float entityYaw, float partialTicks, PoseStack pose, MultiBufferSource buffers, int packedLight) {
		EclipseBossEffects.render(entity, partialTicks, pose, buffers);
		pose.pushPose();
		pose.mulPose(Axis.YP.rotationDegrees(180F - entityYaw));
		float attack=entity.getAttackAnim(partialTicks);
		CompoundTag cast = entity.castVisual();
		double now = entity.level().getGameTime() + partialTicks;
		// While a cast is between its start and its impact, the attack value becomes the elapsed
		// fraction of that window; for example, start 100, impact 120 and now 110 gives 0.5. The
		// floor of 0.011 keeps it above 0.01, so the attack clip is chosen.
		if(cast.getLong("impact") > now && cast.getLong("impact") > cast.getLong("start")){
			attack = Math.max(0.011F, (float)((now - cast.getLong("start"))/(cast.getLong("impact")-cast.getLong("start"))));
		}
		int clip=attack>.01F?2:entity.getDeltaMovement().horizontalDistanceSqr()>8.0E-4?1:0;
		AnimatedModel loaded=model(modelId(entity));
		if(loaded.clips()[clip].length>0){
			int frames=loaded.clips()[clip].length;
			// The attack clip plays once, scaled across frames-1. The loop clips wrap by tick
			// instead: with 1.45 s and 29 frames, one loop takes 29 ticks.
			float value=clip==2?Math.max(0F,Math.min(frames-1,attack*(frames-1))):(entity.tickCount+partialTicks)/(20F*loaded.seconds()[clip])*frames%frames;
			// The attack clip holds on its last frame, loop clips wrap back to frame 0, and t is
			// the blend fraction.
			int frame=(int)value,next=clip==2?Math.min(frames-1,frame+1):(frame+1)%frames; float t=value-frame;
			int sectionIndex=0;
			for(MeshSection section:loaded.clips()[clip][frame]){
				// Sections are paired with the next frame by index; if no partner exists or the
				// lengths differ, the current frame is reused, which stops the blend.
				VertexConsumer consumer=buffers.getBuffer(RenderType.entityCutoutNoCull(section.texture()));float[] first=section.vertices();float[] second=sectionIndex<loaded.clips()[clip][next].size()?loaded.clips()[clip][next].get(sectionIndex).vertices():first;if(second.length!=first.length)second=first;sectionIndex++;
				// Only positions are blended; UV and normal come from the current frame.
				for(int i=0;i<first.length;i+=8) consumer.addVertex(pose.last().pose(),first[i]+(second[i]-first[i])*t,first[i+1]+(second[i+1]-first[i+1])*t,first[i+2]+(second[i+2]-first[i+2])*t).setColor(255,255,255,255).setUv(first[i+3],first[i+4]).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(pose.last(),first[i+5],first[i+6],first[i+7]);
			}
		}
		// super.render runs after popPose, so it is not affected by the model's rotation.
		pose.popPose(); super.render(entity,entityYaw,partialTicks,pose,buffers,packedLight);
	}

	@Override
	public boolean shouldRender(EclipseImportedBoss entity, Frustum frustum, double x, double y, double z) {
		if (!entity.shouldRender(x, y, z)) return false;
		// Widening the box by the mesh radius plus 1 keeps meshes that reach past the hitbox from
		// being culled. This call can also trigger the first load.
		return frustum.isVisible(entity.getBoundingBox().inflate(model(modelId(entity)).radius() + 1.0F));
	}

	@Override
	public ResourceLocation getTextureLocation(EclipseImportedBoss entity) {
		// This reports the slot 0 texture, while each section actually binds its own slot texture.
		return ResourceLocation.fromNamespaceAndPath("aod_eclipse", "textures/entity/eclipse_models/" + modelId(entity) + "_0.png");
	}
}
