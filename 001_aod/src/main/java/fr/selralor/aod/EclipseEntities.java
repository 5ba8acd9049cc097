package fr.selralor.aod;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Monster;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's entity types: the ten imported bosses, the shadow soldiers and the beast. */
public final class EclipseEntities {
	private static final DeferredRegister<EntityType<?>> TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, EclipseMod.MOD_ID);

	public static final DeferredHolder<EntityType<?>, EntityType<EclipseImportedBoss>> FALLEN_KING = boss("fallen_king", 1.2F, 3.0F);
	public static final DeferredHolder<EntityType<?>, EntityType<EclipseImportedBoss>> GOLDEN_PROTECTOR = boss("golden_protector", 1.4F, 3.2F);
	public static final DeferredHolder<EntityType<?>, EntityType<EclipseImportedBoss>> HOLLOW_KNIGHT = boss("hollow_knight", 1.0F, 2.6F);
	public static final DeferredHolder<EntityType<?>, EntityType<EclipseImportedBoss>> FIRE_DRAGON = boss("fire_dragon", 4.0F, 3.5F);
	public static final DeferredHolder<EntityType<?>, EntityType<EclipseImportedBoss>> REALISTIC_DRAGON = boss("realistic_dragon", 4.0F, 3.5F);
	public static final DeferredHolder<EntityType<?>, EntityType<EclipseImportedBoss>> MIND_FLAYER = boss("mind_flayer", 1.0F, 2.4F);
	public static final DeferredHolder<EntityType<?>, EntityType<EclipseImportedBoss>> CAVE_MONSTER = boss("cave_monster", 2.0F, 2.6F);
	public static final DeferredHolder<EntityType<?>, EntityType<EclipseImportedBoss>> NETHERITE_GOLEM = boss("netherite_golem", 1.8F, 3.4F);
	public static final DeferredHolder<EntityType<?>, EntityType<EclipseImportedBoss>> AERGIA_WINGWALKER = boss("aergia_wingwalker", 2.2F, 2.8F);
	public static final DeferredHolder<EntityType<?>, EntityType<EclipseImportedBoss>> DEMONIC_WINGWALKER = boss("demonic_wingwalker", 2.2F, 2.8F);
	public static final DeferredHolder<EntityType<?>, EntityType<EclipseMinion>> SHADOW = TYPES.register("shadow",
			() -> EntityType.Builder.<EclipseMinion>of(EclipseMinion::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("shadow"));
	public static final DeferredHolder<EntityType<?>, EntityType<EclipseBossShadow>> BOSS_SHADOW = TYPES.register("boss_shadow",
			() -> EntityType.Builder.<EclipseBossShadow>of(EclipseBossShadow::new, MobCategory.MONSTER).sized(0.9F, 3.5F).build("boss_shadow"));
	public static final DeferredHolder<EntityType<?>, EntityType<Wolf>> BEAST = TYPES.register("beast",
			() -> EntityType.Builder.<Wolf>of(Wolf::new, MobCategory.CREATURE).sized(0.6F, 0.85F).build("beast"));

	private static final List<DeferredHolder<EntityType<?>, EntityType<EclipseImportedBoss>>> BOSSES = List.of(FALLEN_KING,
			GOLDEN_PROTECTOR, HOLLOW_KNIGHT, FIRE_DRAGON, REALISTIC_DRAGON, MIND_FLAYER, CAVE_MONSTER, NETHERITE_GOLEM,
			AERGIA_WINGWALKER, DEMONIC_WINGWALKER);

	private EclipseEntities() {}

	private static DeferredHolder<EntityType<?>, EntityType<EclipseImportedBoss>> boss(String id, float width, float height) {
		return TYPES.register(id, () -> EntityType.Builder.<EclipseImportedBoss>of(EclipseImportedBoss::new, MobCategory.MONSTER)
				.sized(width, height).build(id));
	}

	public static void register(IEventBus bus) {
		TYPES.register(bus);
		bus.addListener(EclipseEntities::attributes);
	}

	private static void attributes(EntityAttributeCreationEvent event) {
		AttributeSupplier boss = fighter(200, 10, 0.28).add(Attributes.ARMOR, 8).add(Attributes.ARMOR_TOUGHNESS, 4)
				.add(Attributes.KNOCKBACK_RESISTANCE, 0.8).build();
		for (DeferredHolder<EntityType<?>, EntityType<EclipseImportedBoss>> type : BOSSES) event.put(type.get(), boss);
		event.put(SHADOW.get(), fighter(35, 8, 0.3).add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS).build());
		event.put(BOSS_SHADOW.get(), fighter(300, 12, 0.3).add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS).build());
		event.put(BEAST.get(), fighter(100, 14, 0.3).build());
	}

	private static AttributeSupplier.Builder fighter(double health, double attack, double speed) {
		return Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, health).add(Attributes.ATTACK_DAMAGE, attack)
				.add(Attributes.MOVEMENT_SPEED, speed).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.ATTACK_KNOCKBACK);
	}

	/** The ten bosses are drawn from their imported meshes, the boss shadow as a spectral wither. */
	@EventBusSubscriber(modid = EclipseMod.MOD_ID, value = Dist.CLIENT)
	public static final class Client {
		private Client() {}

		@SubscribeEvent
		public static void layers(EntityRenderersEvent.RegisterLayerDefinitions event) {
			event.registerLayerDefinition(SpectralWitherModel.LAYER, SpectralWitherModel::createBodyLayer);
		}

		@SubscribeEvent
		public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
			for (DeferredHolder<EntityType<?>, EntityType<EclipseImportedBoss>> type : BOSSES)
				event.registerEntityRenderer(type.get(), EclipseImportedBossRenderer::new);
			event.registerEntityRenderer(BOSS_SHADOW.get(), SpectralRenderer::new);
		}
	}

	private static final class SpectralRenderer extends EntityRenderer<EclipseBossShadow> {
		private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(EclipseMod.MOD_ID, "textures/entity/boss_shadow.png");
		private final SpectralWitherModel model;

		SpectralRenderer(EntityRendererProvider.Context context) {
			super(context);
			model = new SpectralWitherModel(context.bakeLayer(SpectralWitherModel.LAYER));
		}

		@Override
		public ResourceLocation getTextureLocation(EclipseBossShadow shadow) {
			return TEXTURE;
		}

		@Override
		public void render(EclipseBossShadow shadow, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
			model.setupAnim(shadow, 0, 0, shadow.tickCount + partialTick, 0, 0);
			model.renderToBuffer(pose, buffers.getBuffer(RenderType.entityCutoutNoCull(TEXTURE)), light, OverlayTexture.NO_OVERLAY, 0x99FFFFFF);
			super.render(shadow, yaw, partialTick, pose, buffers, light);
		}
	}
}
