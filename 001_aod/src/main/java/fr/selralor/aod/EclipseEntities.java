/*
 * Declares every entity type the mod registers, then wires their server attributes and client
 * rendering. Each holder is created through the deferred register when the class initialises, but
 * it only resolves after register has handed that register to the mod event bus, so the attribute
 * and renderer handlers call get() inside events fired later. The ten guardian bosses share one
 * entity class, one attribute set and one renderer, and differ only in id and hitbox. Both the
 * attribute handler and the renderer handler walk the BOSSES list, so a boss added to that list
 * gets both.
 */
package fr.selralor.aod;

import java.util.List;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.WolfRenderer;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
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
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's entity types: the ten imported bosses, the shadow soldiers and the beast. */
public final class EclipseEntities {
	/**
	 * Entries are added during class initialisation; none of them resolve until register(bus)
	 * attaches this register to the bus.
	 */
	private static final DeferredRegister<EntityType<?>> TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, EclipseMod.MOD_ID);

	/**
	 * Each boss gets its width and then its height in blocks, so the fire dragon's hitbox is 4.0
	 * wide and 3.5 tall.
	 */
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
	/**
	 * The shadow soldier gets a 0.6 by 1.95 hitbox and is drawn with the player model set up in
	 * Client.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<EclipseMinion>> SHADOW = TYPES.register("shadow",
			() -> EntityType.Builder.<EclipseMinion>of(EclipseMinion::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("shadow"));
	public static final DeferredHolder<EntityType<?>, EntityType<EclipseBossShadow>> BOSS_SHADOW = TYPES.register("boss_shadow",
			() -> EntityType.Builder.<EclipseBossShadow>of(EclipseBossShadow::new, MobCategory.MONSTER).sized(0.9F, 3.5F).build("boss_shadow"));
	/**
	 * The beast reuses the vanilla Wolf class under its own id and the CREATURE category, so it
	 * behaves as a wolf but takes the attributes given in attributes().
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<Wolf>> BEAST = TYPES.register("beast",
			() -> EntityType.Builder.<Wolf>of(Wolf::new, MobCategory.CREATURE).sized(0.6F, 0.85F).build("beast"));

	/**
	 * This must stay declared after the ten holders, because static fields initialise in source
	 * order; placed above them, the list would hold nulls.
	 */
	private static final List<DeferredHolder<EntityType<?>, EntityType<EclipseImportedBoss>>> BOSSES = List.of(FALLEN_KING,
			GOLDEN_PROTECTOR, HOLLOW_KNIGHT, FIRE_DRAGON, REALISTIC_DRAGON, MIND_FLAYER, CAVE_MONSTER, NETHERITE_GOLEM,
			AERGIA_WINGWALKER, DEMONIC_WINGWALKER);

	private EclipseEntities() {}

	/**
	 * Registers one boss type with the shared constructor; id serves as both the registry path and
	 * the name passed to build.
	 */
	private static DeferredHolder<EntityType<?>, EntityType<EclipseImportedBoss>> boss(String id, float width, float height) {
		return TYPES.register(id, () -> EntityType.Builder.<EclipseImportedBoss>of(EclipseImportedBoss::new, MobCategory.MONSTER)
				.sized(width, height).build(id));
	}

	/**
	 * Until this runs, none of the holders above resolve, and the attribute listener is what
	 * supplies every custom type's attributes.
	 */
	public static void register(IEventBus bus) {
		TYPES.register(bus);
		bus.addListener(EclipseEntities::attributes);
	}

	private static void attributes(EntityAttributeCreationEvent event) {
		// Built once and shared by all ten bosses; the builder keeps the last value given for an
		// attribute, so this 0.8 knockback resistance replaces the default added in fighter.
		AttributeSupplier boss = fighter(200, 10, 0.28).add(Attributes.ARMOR, 8).add(Attributes.ARMOR_TOUGHNESS, 4)
				.add(Attributes.KNOCKBACK_RESISTANCE, 0.8).build();
		for (DeferredHolder<EntityType<?>, EntityType<EclipseImportedBoss>> type : BOSSES) event.put(type.get(), boss);
		// ARMOR and ARMOR_TOUGHNESS are added without a value, so shadows start at each
		// attribute's default.
		event.put(SHADOW.get(), fighter(35, 8, 0.3).add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS).build());
		event.put(BOSS_SHADOW.get(), fighter(300, 12, 0.3).add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS).build());
		// The beast takes only the fighter base: 100 health, 14 attack and 0.3 speed.
		event.put(BEAST.get(), fighter(100, 14, 0.3).build());
	}

	/**
	 * Starts from the vanilla monster attributes, then sets health, attack damage and movement
	 * speed; knockback resistance and attack knockback are added at their defaults so that callers
	 * can override them.
	 */
	private static AttributeSupplier.Builder fighter(double health, double attack, double speed) {
		return Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, health).add(Attributes.ATTACK_DAMAGE, attack)
				.add(Attributes.MOVEMENT_SPEED, speed).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.ATTACK_KNOCKBACK);
	}

	/** The ten bosses are drawn from their imported meshes, the boss shadow as a spectral wither, the shadows as players, the beast as a wolf. */
	@EventBusSubscriber(modid = EclipseMod.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
	public static final class Client {
		private static final ResourceLocation SHADOW_TEXTURE = ResourceLocation.fromNamespaceAndPath(EclipseMod.MOD_ID, "textures/entity/shadow.png");

		private Client() {}

		/**
		 * SpectralRenderer's constructor bakes this same LAYER, so the definition must be
		 * registered for that renderer to build.
		 */
		@SubscribeEvent
		public static void layers(EntityRenderersEvent.RegisterLayerDefinitions event) {
			event.registerLayerDefinition(SpectralWitherModel.LAYER, SpectralWitherModel::createBodyLayer);
		}

		/**
		 * Each boss type uses EclipseImportedBossRenderer. The shadows get an anonymous
		 * player-model renderer with a 0.5 shadow radius and a fixed texture, and the beast gets
		 * the vanilla wolf renderer.
		 */
		@SubscribeEvent
		public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
			for (DeferredHolder<EntityType<?>, EntityType<EclipseImportedBoss>> type : BOSSES)
				event.registerEntityRenderer(type.get(), EclipseImportedBossRenderer::new);
			event.registerEntityRenderer(BOSS_SHADOW.get(), SpectralRenderer::new);
			// The false argument selects the wide-armed player model rather than the slim one.
			event.registerEntityRenderer(SHADOW.get(), context -> new HumanoidMobRenderer<EclipseMinion, PlayerModel<EclipseMinion>>(context,
					new PlayerModel<>(context.bakeLayer(ModelLayers.PLAYER), false), 0.5F) {
				@Override
				public ResourceLocation getTextureLocation(EclipseMinion minion) {
					return SHADOW_TEXTURE;
				}
			});
			event.registerEntityRenderer(BEAST.get(), WolfRenderer::new);
		}

		/**
		 * Clears the boss renderer's cache on every client resource reload, so no cached entry
		 * from the previous resources survives.
		 */
		@SubscribeEvent
		public static void reload(RegisterClientReloadListenersEvent event) {
			event.registerReloadListener((ResourceManagerReloadListener) manager -> EclipseImportedBossRenderer.clearCache());
		}
	}

	/**
	 * Draws the boss shadow with the spectral wither model and a 1.0 shadow radius; every boss
	 * shadow shares one texture.
	 */
	private static final class SpectralRenderer extends MobRenderer<EclipseBossShadow, SpectralWitherModel> {
		private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(EclipseMod.MOD_ID, "textures/entity/boss_shadow.png");

		SpectralRenderer(EntityRendererProvider.Context context) {
			super(context, new SpectralWitherModel(context.bakeLayer(SpectralWitherModel.LAYER)), 1.0F);
		}

		@Override
		public ResourceLocation getTextureLocation(EclipseBossShadow shadow) {
			return TEXTURE;
		}
	}
}
