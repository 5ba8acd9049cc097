// Stand-in (stubs/): the console host — does the game's and the loader's part for one mod, nothing more.
package fr.selralor.host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.mcreator.ageofdragons.AgeOfDragonsMod;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.locale.Language;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import org.joml.Matrix4f;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.living.AnimalTameEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Loads the mod found on the class path as NeoForge does, starts a flat world with one survival player and runs
 * typed commands as that player. Every message the player receives is kept in order; {@link #run} returns the new ones.
 */
public final class Host {
    private static final Pattern TOML = Pattern.compile("^\\s*(modId|version)\\s*=\\s*\"([^\"]*)\"", Pattern.MULTILINE);
    private static final Pattern STRUCTURE_FILE = Pattern.compile("data/([^/]+)/worldgen/structure/(.+)\\.json");
    /** The files of the mod (classes and resources), by path. */
    private static final List<String> FILES = new ArrayList<>();
    /** The mod is loaded once per JVM, as the game loads it once; each host then starts a new world. */
    public static final IEventBus MOD_BUS = BusBuilder.builder().markerType(IModBusEvent.class).build();
    public static final List<BuildCreativeModeTabContentsEvent> TABS = new ArrayList<>();
    private static Boolean ageOfDragons;
    /** The client registrations the host draws with: entity renderers and item client extensions. */
    public static EntityRenderersEvent.RegisterRenderers RENDERERS;
    public static RegisterClientExtensionsEvent EXTENSIONS;
    private static final Map<EntityType<?>, EntityRenderer<Entity>> BAKED = new HashMap<>();
    /** The client reload listeners the mod registered (RegisterClientReloadListenersEvent): the client action "reload" runs them. */
    public static final List<PreparableReloadListener> RELOAD_LISTENERS = new ArrayList<>();
    /** The key mappings the mod registered (RegisterKeyMappingsEvent): the ones the client action "key" can press. */
    public static final List<KeyMapping> KEYS = new ArrayList<>();
    public final MinecraftServer server;
    public final ServerPlayer player;
    public final Commands commands = new Commands();
    private int seen;

    private Host(boolean withAgeOfDragons) throws Exception {
        synchronized (Host.class) {
            if (ageOfDragons == null) load(withAgeOfDragons);
            else if (ageOfDragons != withAgeOfDragons) throw new IllegalStateException("The mods are loaded once per JVM, Age of Dragons " + (ageOfDragons ? "with" : "without"));
            ageOfDragons = withAgeOfDragons;
        }
        server = new MinecraftServer();
        loadStructures();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        registerHostCommands();
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.nameUUIDFromBytes("Joueur".getBytes()), "Joueur"));
        server.getPlayerList().placeNewPlayer(player);
        Minecraft mc = Minecraft.getInstance();
        mc.screen = null;
        mc.player = new LocalPlayer(server.overworld(), player.getGameProfile());
        mc.player.server = player;
        ClientPacketListener.commandHook = this::perform;
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Loads the mod, with the Age of Dragons replacement, and starts the world with its player. */
    public static Host start() throws Exception {
        return start(true);
    }

    /** As {@link #start()}, the Age of Dragons replacement loaded or absent (the first start of a JVM decides). */
    public static Host start(boolean withAgeOfDragons) throws Exception {
        return new Host(withAgeOfDragons);
    }

    /**
     * Runs one typed line and returns what it produced: "/command" runs as the player; the other lines are client
     * actions (key NAME, inventory, click X Y, scroll X Y AMOUNT, esc, screen [X Y]), each followed by one client tick.
     */
    public List<String> run(String line) {
        String command = line.strip();
        List<String> shown = new ArrayList<>();
        if (command.startsWith("/")) perform(command.substring(1));
        else if (!command.isEmpty()) shown.addAll(client(command.split("\\s+")));
        shown.addAll(0, newMessages());
        return shown;
    }

    /** Runs a command (without its slash) as the player; its messages come with the next {@link #newMessages}. */
    private void perform(String command) {
        commands.performPrefixedCommand(new CommandSourceStack(player, 4), command);
    }

    private List<String> client(String[] w) {
        Minecraft mc = Minecraft.getInstance();
        mc.player.sync();
        switch (w[0]) {
            case "key" -> {
                KeyMapping k = KEYS.stream().filter(m -> w.length > 1 && m.getName().equals(w[1])).findFirst().orElse(null);
                if (k == null) return List.of("[host] touches : " + KEYS.stream().map(m -> m.getName() + " (" + m.getTranslatedKeyMessage().getString() + ")").toList());
                k.click();
            }
            case "inventory" -> mc.pressKey(69);
            case "esc" -> mc.pressKey(256);
            case "click" -> mc.click(Double.parseDouble(w[1]), Double.parseDouble(w[2]), 0);
            case "scroll" -> mc.scroll(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
            case "render" -> { return w.length > 1 ? render(w[1]) : List.of("[host] render <entite>"); }
            case "bossbars" -> { return player.bossBars.stream().filter(ServerBossEvent::isVisible).map(b -> "[barre de boss] " + b.getName().getString()
                    + " " + Math.round(b.getProgress() * 100) + "% (" + b.getColor().name().toLowerCase() + ")").toList(); }
            case "creative" -> { return creativeTab(w.length > 1 ? w[1] : null); }
            case "particles" -> { return particles(); }
            case "reload" -> { // F3+T: the resources are reloaded, each reload listener runs
                RELOAD_LISTENERS.forEach(l -> ((ResourceManagerReloadListener) l).onResourceManagerReload(mc.getResourceManager()));
                return List.of("[host] ressources rechargees : " + RELOAD_LISTENERS.size() + " ecouteurs");
            }
            case "draw" -> { return w.length > 1 ? draw(Integer.parseInt(w[1])) : List.of("[host] draw <ticks>"); }
            case "screen" -> {
                List<String> hud = mc.screen == null ? new ArrayList<>(List.of("[host] aucun ecran ouvert ; HUD :")) : new ArrayList<>();
                int x = w.length > 2 ? Integer.parseInt(w[1]) : 0, y = w.length > 2 ? Integer.parseInt(w[2]) : 0;
                hud.addAll((mc.screen == null ? mc.renderHud() : mc.renderScreen(x, y)).drawn.stream().filter(d -> !d.startsWith("fill")).toList());
                return hud;
            }
            default -> { return List.of("[host] action inconnue : " + w[0]); }
        }
        mc.tick();
        return mc.screen == null ? List.of() : List.of("[host] ecran ouvert : " + mc.screen.getClass().getSimpleName());
    }

    /**
     * Draws the nearest entity of that type (the player for minecraft:player) as the client does: its registered renderer,
     * then the armour it wears through the items' client extensions; returns the vertices drawn per render type.
     */
    @SuppressWarnings("unchecked")
    public List<String> render(String id) {
        LivingEntity e = nearest(id, LivingEntity.class).orElse(null);
        if (e == null) return List.of("[host] aucune entite " + id + " a portee");
        EntityType<?> type = e.getType();
        MultiBufferSource.Counting drawn = new MultiBufferSource.Counting();
        PoseStack pose = new PoseStack();
        EntityRendererProvider<Entity> provider = (EntityRendererProvider<Entity>) RENDERERS.renderers.get(type);
        EntityRenderer<Entity> renderer = provider == null ? null : BAKED.computeIfAbsent(type, t -> provider.create(new EntityRendererProvider.Context()));
        if (renderer != null && renderer.shouldRender(e, new Frustum(new Matrix4f(), new Matrix4f()), player.getX(), player.getY(), player.getZ()))
            renderer.render(e, e.getYRot(), 0F, pose, drawn, 0xF000F0);
        List<String> shown = new ArrayList<>();
        drawn.byType.forEach((t, n) -> shown.add("[host] " + id + " : " + t + " " + n + " sommets" + (n == 0 ? ""
                : String.format(java.util.Locale.ROOT, ", hauteur %.2f a %.2f", drawn.heights.get(t)[0], drawn.heights.get(t)[1]))));
        // HumanoidArmorLayer: per armour slot, the vanilla armour model with that slot's parts, or the item's own model
        HumanoidModel<LivingEntity> vanilla = new HumanoidModel<>(LayerDefinition.create(HumanoidModel.createMesh(new CubeDeformation(1F), 0), 64, 32).bakeRoot());
        // Slots are listed head first, whereas the game's armour layer draws chest, legs, feet,
        // then head.
        for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)) {
            ItemStack stack = e.getItemBySlot(slot);
            if (!(stack.getItem() instanceof ArmorItem armor)) continue;
            vanilla.setAllVisible(false);
            vanilla.head.visible = vanilla.hat.visible = slot == EquipmentSlot.HEAD;
            vanilla.body.visible = vanilla.rightArm.visible = vanilla.leftArm.visible = slot == EquipmentSlot.CHEST;
            vanilla.body.visible |= slot == EquipmentSlot.LEGS;
            vanilla.rightLeg.visible = vanilla.leftLeg.visible = slot == EquipmentSlot.LEGS || slot == EquipmentSlot.FEET;
            Model model = EXTENSIONS.items.getOrDefault(stack.getItem(), new IClientItemExtensions() {}).getGenericArmorModel(e, stack, slot, vanilla);
            MultiBufferSource.Counting piece = new MultiBufferSource.Counting();
            for (ArmorMaterial.Layer layer : armor.getMaterial().value().layers())
                model.renderToBuffer(pose, piece.getBuffer(RenderType.armorCutoutNoCull(layer.texture(slot == EquipmentSlot.LEGS))), 0xF000F0, OverlayTexture.NO_OVERLAY, -1);
            piece.byType.forEach((t, n) -> shown.add("[host] armure " + slot.name().toLowerCase() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem())
                    + " : " + model.getClass().getSimpleName() + ", " + t + " " + n / 24 + " cubes"));
        }
        return shown.isEmpty() ? List.of("[host] " + id + " : rien a dessiner") : shown;
    }

    /** What a creative inventory tab shows: each item's name (with its colour) and the tooltip its slot shows. */
    private static List<String> creativeTab(String tab) {
        List<String> shown = new ArrayList<>();
        for (BuildCreativeModeTabContentsEvent event : TABS) {
            String id = event.getTabKey().location().getPath();
            if (tab == null) { shown.add("[host] onglet " + id + " : " + event.getEntries().size() + " objets"); continue; }
            if (!id.equals(tab)) continue;
            for (ItemStack stack : event.getEntries()) {
                List<net.minecraft.network.chat.Component> lines = new ArrayList<>();
                stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
                Integer color = stack.getHoverName().getStyle().getColor();
                shown.add(BuiltInRegistries.ITEM.getKey(stack.getItem()) + " \"" + stack.getHoverName().getString() + "\""
                        + (color == null ? "" : String.format(" #%06X", color)) + lines.stream().map(l -> " | " + l.getString()).reduce("", String::concat));
            }
        }
        return shown.isEmpty() ? List.of("[host] onglet inconnu : " + tab) : shown;
    }

    /** The particles the server sent since the last call, per type: how many, and the x and z range of their positions. */
    private List<String> particles() {
        Map<ResourceLocation, double[]> byType = new LinkedHashMap<>();
        for (ServerLevel level : server.getAllLevels()) {
            for (ServerLevel.SentParticles sent : level.particlesSent) {
                double[] r = byType.computeIfAbsent(BuiltInRegistries.PARTICLE_TYPE.getKey(sent.type().getType()),
                        k -> new double[] {0, Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE});
                r[0] += sent.count();
                r[1] = Math.min(r[1], sent.x()); r[2] = Math.max(r[2], sent.x());
                r[3] = Math.min(r[3], sent.z()); r[4] = Math.max(r[4], sent.z());
            }
            level.particlesSent.clear();
        }
        List<String> shown = new ArrayList<>();
        byType.forEach((type, r) -> shown.add(String.format(java.util.Locale.ROOT, "[particules] %s : %d, x %.1f a %.1f, z %.1f a %.1f", type, (long) r[0], r[1], r[2], r[3], r[4])));
        return shown.isEmpty() ? List.of("[host] aucune particule envoyee") : shown;
    }

    /** The right button held n ticks with the held bow or crossbow, then released: the game's use-item events and the charge reached. */
    private List<String> draw(int ticks) {
        ItemStack stack = player.getMainHandItem();
        if (!(stack.getItem() instanceof BowItem || stack.getItem() instanceof CrossbowItem)) return List.of("[host] ni arc ni arbalete en main");
        // Every draw starts at 72000, the bow's use duration. The game starts a crossbow at its
        // charge duration plus three.
        int remaining = 72000;
        if (NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(player, stack, remaining)).isCanceled()) return List.of("[host] utilisation annulee");
        for (int i = 0; i < ticks; i++) {
            remaining = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Tick(player, stack, remaining)).getDuration() - 1;
            tick(1);
        }
        // Only the Stop event is posted on release. The game would also call the item's
        // releaseUsing, which fires a bow's arrow, and each tick it would run the item's
        // onUseTick.
        NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Stop(player, stack, remaining));
        int charge = 72000 - remaining;
        return List.of("[host] relache apres " + ticks + " ticks : charge de " + charge + " ticks"
                + (stack.getItem() instanceof BowItem ? String.format(java.util.Locale.ROOT, " (puissance %.2f)", BowItem.getPowerForTime(charge)) : ""));
    }

    /** The messages received since the last call. */
    public List<String> newMessages() {
        List<String> fresh = new ArrayList<>(player.received.subList(seen, player.received.size()));
        seen = player.received.size();
        return fresh;
    }

    /** Stops the server as the game does when the player quits: posts ServerStoppedEvent. */
    public void stop() {
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            Minecraft.getInstance().tick();
        }
    }

    // ---- loading the mod -------------------------------------------------------------------------------------

    private static void load(boolean withAgeOfDragons) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // the game's bootstrap: vanilla content is registered before any mod
        for (Class<?> c : List.of(SoundEvents.class, MobEffects.class, Attributes.class, Blocks.class, ArmorMaterials.class,
                EntityType.class, Items.class, CreativeModeTabs.class, ParticleTypes.class))
            Class.forName(c.getName(), true, c.getClassLoader());
        // Only the first neoforge.mods.toml on the class path is loaded, and from it only the
        // first modId and version. NeoForge loads every mod file and every [[mods]] entry.
        Enumeration<URL> tomls = loader.getResources("META-INF/neoforge.mods.toml");
        if (!tomls.hasMoreElements()) throw new IllegalStateException("No mod on the class path (META-INF/neoforge.mods.toml)");
        URL toml = tomls.nextElement();
        String modId = null, version = null;
        try (InputStream in = toml.openStream()) {
            Matcher m = TOML.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (m.find()) {
                if (m.group(1).equals("modId") && modId == null) modId = m.group(2);
                if (m.group(1).equals("version") && version == null) version = m.group(2);
            }
        }
        for (String lang : List.of("en_us", "fr_fr")) // the fallback language, then the player's (French)
            try (InputStream in = loader.getResourceAsStream("assets/" + modId + "/lang/" + lang + ".json")) {
                if (in != null) Language.getInstance().putAll(new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8),
                        new TypeToken<Map<String, String>>() {}.getType()));
            }
        ModContainer container = new ModContainer(ModList.get().add(modId, version), MOD_BUS);
        List<Class<?>> subscribers = new ArrayList<>();
        FILES.addAll(files(toml));
        for (String file : FILES) {
            if (!file.endsWith(".class")) continue;
            Class<?> c = Class.forName(className(file), false, loader);
            // Only a constructor taking exactly (IEventBus, ModContainer) is looked up. NeoForge
            // also accepts constructors with any subset of IEventBus, ModContainer and Dist, in
            // any order.
            if (c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                c.getConstructor(IEventBus.class, ModContainer.class).newInstance(MOD_BUS, container);
            else if (c.isAnnotationPresent(EventBusSubscriber.class)) subscribers.add(c);
        }
        // Every @EventBusSubscriber class in the mod file is subscribed, whatever modid and sides
        // its annotation names. NeoForge subscribes only those matching the mod and the running
        // dist.
        for (Class<?> c : subscribers) subscribe(c);
        if (withAgeOfDragons) new AgeOfDragonsMod(MOD_BUS, new ModContainer(ModList.get().add(AgeOfDragonsMod.MODID, "1.1.2"), MOD_BUS));
        loadConfigs(container);
        for (Registry<?> registry : List.of(NeoForgeRegistries.ATTACHMENT_TYPES, BuiltInRegistries.SOUND_EVENT,
                BuiltInRegistries.MOB_EFFECT, BuiltInRegistries.ATTRIBUTE, BuiltInRegistries.BLOCK, BuiltInRegistries.ARMOR_MATERIAL,
                BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.ITEM, BuiltInRegistries.CREATIVE_MODE_TAB,
                BuiltInRegistries.STRUCTURE_TYPE, BuiltInRegistries.PARTICLE_TYPE))
            MOD_BUS.post(new RegisterEvent(registry));
        MOD_BUS.post(new EntityAttributeCreationEvent());
        KEYS.addAll(MOD_BUS.post(new RegisterKeyMappingsEvent()).mappings);
        MOD_BUS.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        RENDERERS = MOD_BUS.post(new EntityRenderersEvent.RegisterRenderers());
        RELOAD_LISTENERS.addAll(MOD_BUS.post(new RegisterClientReloadListenersEvent()).listeners);
        EXTENSIONS = MOD_BUS.post(new RegisterClientExtensionsEvent());
        for (ResourceLocation tab : BuiltInRegistries.CREATIVE_MODE_TAB.keySet())
            TABS.add(MOD_BUS.post(new BuildCreativeModeTabContentsEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB, tab))));
    }

    /** The mod's configs as NeoForge keeps them: config/<modid>-<type>.toml is read when present, else written with the defaults. */
    private static void loadConfigs(ModContainer container) throws IOException {
        for (ModConfig.Type type : ModConfig.Type.values()) {
            if (!(container.getConfig(type) instanceof ModConfigSpec spec)) continue;
            // Every config type lives in config/, whereas NeoForge keeps server configs in each
            // world's serverconfig folder.
            Path file = Paths.get("config", container.getModId() + "-" + type.name().toLowerCase() + ".toml");
            if (Files.exists(file)) {
                // Each line is split at its first '=' and only boolean values are set back, so
                // other value types keep their defaults. TOML sections and quoting are not
                // understood, as NeoForge's TOML reader would.
                for (String line : Files.readAllLines(file)) {
                    String[] kv = line.split("=", 2);
                    for (ModConfigSpec.ConfigValue<?> v : spec.getValues())
                        if (kv.length == 2 && v.getPath().equals(kv[0].strip()) && v instanceof ModConfigSpec.BooleanValue b) b.set(Boolean.parseBoolean(kv[1].strip()));
                }
            } else {
                StringBuilder toml = new StringBuilder();
                for (ModConfigSpec.ConfigValue<?> v : spec.getValues())
                    toml.append(v.getComment().isEmpty() ? "" : "#" + v.getComment() + "\n").append(v.getPath()).append(" = ").append(v.get()).append("\n");
                Files.createDirectories(file.getParent());
                Files.writeString(file, toml);
            }
        }
    }

    /** The files of the mod file that holds the given mods.toml (a folder or a jar). */
    private static List<String> files(URL toml) throws IOException {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                jar.stream().map(e -> e.getName()).forEach(names::add);
            }
        } else {
            Path root;
            try { root = Paths.get(toml.toURI()).getParent().getParent(); } catch (Exception e) { throw new IOException(e); }
            try (Stream<Path> files = Files.walk(root)) {
                files.map(p -> root.relativize(p).toString().replace('\\', '/')).forEach(names::add);
            }
        }
        return names;
    }

    /** The world's data load: each data/NS/worldgen/structure/PATH.json decoded by its type's codec into Registries.STRUCTURE. */
    private void loadStructures() throws IOException {
        Registry<Structure> structures = server.registryAccess().registryOrThrow(Registries.STRUCTURE);
        for (String file : FILES) {
            Matcher m = STRUCTURE_FILE.matcher(file);
            if (!m.matches()) continue;
            JsonObject json;
            try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(file)) {
                json = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            StructureType<?> type = BuiltInRegistries.STRUCTURE_TYPE.get(ResourceLocation.parse(json.get("type").getAsString()));
            Registry.register(structures, ResourceLocation.fromNamespaceAndPath(m.group(1), m.group(2)), type.codec().decode(json));
        }
    }

    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }

    /** Adds each @SubscribeEvent method to the bus the class names, as NeoForge 21.1 does: the game bus refuses mod-bus events. */
    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> c) {
        IEventBus bus = c.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD ? MOD_BUS : NeoForge.EVENT_BUS;
        for (Method m : c.getDeclaredMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            if (s == null || !Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1) continue;
            Class<Event> type = (Class<Event>) m.getParameterTypes()[0];
            m.setAccessible(true);
            Consumer<Event> call = e -> {
                try { m.invoke(null, e); } catch (ReflectiveOperationException x) { throw new RuntimeException(x.getCause() != null ? x.getCause() : x); }
            };
            bus.addListener(s.priority(), s.receiveCanceled(), type, call);
        }
    }

    // ---- the few vanilla-like commands a user needs to play -------------------------------------------------

    private void registerHostCommands() {
        var d = commands.getDispatcher();
        // Vanilla /tick takes subcommands such as step or freeze. This one runs the given number
        // of server-then-client ticks at once, before replying.
        d.register(Commands.literal("tick").then(Commands.argument("ticks", IntegerArgumentType.integer(1, 100000))
                .executes(c -> { tick(IntegerArgumentType.getInteger(c, "ticks")); return say(c, "Avance de " + IntegerArgumentType.getInteger(c, "ticks") + " ticks"); })));
        // Vanilla /xp needs add or set, a target and a levels or points unit. This sets the level
        // field directly and leaves the progress within the level unchanged.
        d.register(Commands.literal("xp").then(Commands.argument("level", IntegerArgumentType.integer(0, 100000))
                .executes(c -> { player.experienceLevel = IntegerArgumentType.getInteger(c, "level"); return say(c, "Niveau d'XP : " + player.experienceLevel); })));
        d.register(Commands.literal("give").then(Commands.argument("item", StringArgumentType.word())
                .executes(c -> give(c, 1))
                .then(Commands.argument("count", IntegerArgumentType.integer(1, 6400)).executes(c -> give(c, IntegerArgumentType.getInteger(c, "count"))))));
        d.register(Commands.literal("summon").then(Commands.argument("entity", StringArgumentType.word()).executes(this::summon)));
        d.register(Commands.literal("kill").then(Commands.argument("entity", StringArgumentType.word())
                .executes(c -> hurtNearest(c, Float.MAX_VALUE))));
        d.register(Commands.literal("damage").then(Commands.argument("entity", StringArgumentType.word())
                .then(Commands.argument("amount", IntegerArgumentType.integer(1, 100000)).executes(c -> hurtNearest(c, IntegerArgumentType.getInteger(c, "amount"))))));
        d.register(Commands.literal("shoot").then(Commands.argument("entity", StringArgumentType.word())
                .then(Commands.argument("amount", IntegerArgumentType.integer(1, 100000)).executes(c -> {
                    LivingEntity target = nearest(c, LivingEntity.class);
                    Arrow arrow = EntityType.ARROW.create(player.serverLevel());
                    arrow.setOwner(player);
                    arrow.moveTo(player.getX(), player.getEyePosition().y, player.getZ(), player.getYRot(), player.getXRot());
                    target.hurt(player.damageSources().arrow(arrow, player), IntegerArgumentType.getInteger(c, "amount"));
                    return say(c, BuiltInRegistries.ENTITY_TYPE.getKey(target.getType()) + (target.isAlive() ? " touche : " + target.getHealth() + " PV" : " tue par une fleche"));
                }))));
        d.register(Commands.literal("difficulty").then(Commands.argument("difficulty", StringArgumentType.word()).executes(c -> {
            Difficulty difficulty = Difficulty.byName(StringArgumentType.getString(c, "difficulty"));
            if (difficulty == null) throw new CommandSyntaxException("Difficulte inconnue");
            server.setDifficulty(difficulty, true);
            return say(c, "Difficulte : " + difficulty.name().toLowerCase());
        })));
        d.register(Commands.literal("tp").then(Commands.argument("pos", BlockPosArgument.blockPos()).executes(c -> {
            BlockPos pos = BlockPosArgument.getLoadedBlockPos(c, "pos");
            player.connection.teleport(pos.getX() + .5, pos.getY(), pos.getZ() + .5, player.getYRot(), player.getXRot());
            return say(c, "Teleporte en " + pos.toShortString());
        })));
        d.register(Commands.literal("tp").then(Commands.literal("facing").then(Commands.argument("entity", StringArgumentType.word()).executes(c -> {
            LivingEntity e = nearest(c, LivingEntity.class);
            Vec3 d3 = e.getEyePosition().subtract(player.getEyePosition());
            player.setYRot((float) Math.toDegrees(Math.atan2(-d3.x, d3.z)));
            player.setXRot((float) -Math.toDegrees(Math.atan2(d3.y, Math.hypot(d3.x, d3.z))));
            return say(c, "Regarde " + BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()) + " a " + Math.round(Math.sqrt(e.distanceToSqr(player))) + " blocs");
        }))));
        d.register(Commands.literal("dimension").then(Commands.argument("dimension", StringArgumentType.word()).executes(c -> {
            ServerLevel level = switch (StringArgumentType.getString(c, "dimension")) {
                case "overworld" -> server.overworld();
                case "nether" -> server.getLevel(Level.NETHER);
                case "end" -> server.getLevel(Level.END);
                default -> throw new CommandSyntaxException("Dimension inconnue (overworld, nether, end)");
            };
            player.changeDimension(level, player.getX(), 64, player.getZ());
            return say(c, "Dimension : " + level.dimension().location());
        })));
        d.register(Commands.literal("place").then(Commands.argument("structure", StringArgumentType.word()).executes(c -> {
            ResourceLocation id = ResourceLocation.parse(StringArgumentType.getString(c, "structure"));
            Structure structure = server.registryAccess().registryOrThrow(Registries.STRUCTURE).get(id);
            if (structure == null) throw new CommandSyntaxException("Structure inconnue : " + id);
            ServerLevel level = player.serverLevel();
            Structure.GenerationContext context = new Structure.GenerationContext(new ChunkGenerator() {}, new RandomState(),
                    new StructureTemplateManager(), new ChunkPos(player.blockPosition()), level);
            Structure.GenerationStub stub = structure.findValidGenerationPoint(context)
                    .orElseThrow(() -> new CommandSyntaxException("La structure " + id + " ne se genere pas ici"));
            StructurePiecesBuilder pieces = stub.getPiecesBuilder();
            BoundingBox box = level.placeStructure(structure, pieces.getBoundingBox()).getBoundingBox();
            return say(c, "Structure " + id + " placee (" + pieces.pieces().size() + " pieces) : " + box);
        })));
        d.register(Commands.literal("setblock").then(Commands.argument("pos", BlockPosArgument.blockPos()).then(Commands.argument("block", StringArgumentType.word()).executes(c -> {
            Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(StringArgumentType.getString(c, "block")));
            if (block == null) throw new CommandSyntaxException("Bloc inconnu");
            BlockPos pos = BlockPosArgument.getLoadedBlockPos(c, "pos");
            player.serverLevel().setBlockAndUpdate(pos, block.defaultBlockState());
            return say(c, "Bloc " + BuiltInRegistries.BLOCK.getKey(block) + " pose en " + pos.toShortString());
        }))));
        d.register(Commands.literal("use").then(Commands.argument("pos", BlockPosArgument.blockPos()).executes(c -> {
            BlockPos pos = BlockPosArgument.getLoadedBlockPos(c, "pos");
            var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos,
                    new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
            if (event.isCanceled()) return say(c, "Clic droit sur " + pos.toShortString() + " (annule)");
            ItemStack held = player.getMainHandItem();
            // Only the event and spawn eggs are handled here. The game would also run the clicked
            // block's use and the held item's useOn.
            if (held.getItem() instanceof DeferredSpawnEggItem egg && egg.spawn(player.serverLevel(), pos.above()) instanceof Entity mob) {
                if (!player.isCreative()) held.shrink(1);
                return say(c, "Invoque " + BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()) + " en " + pos.above().toShortString());
            }
            return say(c, "Clic droit sur " + pos.toShortString());
        })));
        d.register(Commands.literal("attribute").then(Commands.argument("target", StringArgumentType.word()).then(Commands.argument("attribute", StringArgumentType.word())
                .then(Commands.literal("get").executes(c -> {
            String target = StringArgumentType.getString(c, "target");
            // Only @s or the player's own name is accepted, not a vanilla entity selector.
            if (!target.equals("@s") && !target.equals(player.getGameProfile().getName())) throw new CommandSyntaxException("Cible inconnue (@s)");
            var attribute = BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.parse(StringArgumentType.getString(c, "attribute")));
            if (attribute.isEmpty() || player.getAttribute(attribute.get()) == null) throw new CommandSyntaxException("Attribut inconnu");
            return say(c, "Valeur de l'attribut " + attribute.get().unwrapKey().get().location() + " de " + player.getGameProfile().getName() + " : " + player.getAttributeValue(attribute.get()));
        })))));
        d.register(Commands.literal("tame").then(Commands.argument("entity", StringArgumentType.word()).executes(c -> {
            Animal animal = (Animal) nearest(c, Animal.class);
            if (NeoForge.EVENT_BUS.post(new AnimalTameEvent(animal, player)).isCanceled()) return say(c, "Apprivoisement annule");
            if (animal instanceof TamableAnimal tamable) tamable.tame(player);
            return say(c, BuiltInRegistries.ENTITY_TYPE.getKey(animal.getType()) + " apprivoise");
        })));
        // Like vanilla's grant ... only, every criterion is awarded, but no target is taken: it
        // always goes to the player.
        d.register(Commands.literal("advancement").then(Commands.literal("grant").then(Commands.argument("advancement", StringArgumentType.word()).executes(c -> {
            var advancement = server.getAdvancements().get(ResourceLocation.parse(StringArgumentType.getString(c, "advancement")));
            if (advancement == null) throw new CommandSyntaxException("Progres inconnu");
            advancement.value().criteria().keySet().forEach(criterion -> player.getAdvancements().award(advancement, criterion));
            return say(c, "Progres " + advancement + " accorde");
        }))));
        d.register(Commands.literal("item").then(Commands.literal("replace").then(Commands.literal("entity").then(Commands.literal("@s")
                .then(Commands.argument("slot", StringArgumentType.word()).then(Commands.literal("with").then(Commands.argument("item", StringArgumentType.word()).executes(c -> {
            String slot = StringArgumentType.getString(c, "slot");
            Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(StringArgumentType.getString(c, "item")));
            // Only armour and hand slots are accepted, and the stack always holds one item.
            // Vanilla takes any slot and an optional count.
            if (item == null || !slot.matches("(armor\\.(head|chest|legs|feet)|weapon\\.(mainhand|offhand))")) throw new CommandSyntaxException("Emplacement ou objet inconnu");
            player.setItemSlot(EquipmentSlot.valueOf(slot.substring(slot.indexOf('.') + 1).toUpperCase()), new ItemStack(item));
            return say(c, "Emplacement " + slot + " de " + player.getGameProfile().getName() + " : " + BuiltInRegistries.ITEM.getKey(item));
        }))))))));
        d.register(Commands.literal("fillbiome").then(Commands.argument("biome", StringArgumentType.word()).executes(c -> {
            ResourceLocation biome = ResourceLocation.parse(StringArgumentType.getString(c, "biome"));
            // The whole level gets the biome, whereas vanilla /fillbiome fills only the box
            // between two given positions.
            player.serverLevel().setBiome(ResourceKey.create(Registries.BIOME, biome));
            return say(c, "Biome de " + player.serverLevel().dimension().location() + " : " + biome);
        })));
        d.register(Commands.literal("gamemode").then(Commands.argument("mode", StringArgumentType.word()).executes(c -> {
            if (!player.setGameMode(StringArgumentType.getString(c, "mode")) && !player.getGameMode().name().equalsIgnoreCase(StringArgumentType.getString(c, "mode")))
                throw new CommandSyntaxException("Mode de jeu inconnu");
            return say(c, "Mode de jeu : " + player.getGameMode().name().toLowerCase());
        })));
    }

    private int say(CommandContext<CommandSourceStack> c, String text) {
        c.getSource().sendSuccess(() -> net.minecraft.network.chat.Component.literal(text), false);
        return 1;
    }

    private int give(CommandContext<CommandSourceStack> c, int count) throws CommandSyntaxException {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(StringArgumentType.getString(c, "item")));
        if (item == null) throw new CommandSyntaxException("Objet inconnu");
        player.getInventory().add(new ItemStack(item, count));
        return say(c, "Donne " + count + " " + BuiltInRegistries.ITEM.getKey(item) + " [" + new ItemStack(item).getHoverName().getString() + "]");
    }

    private int summon(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(StringArgumentType.getString(c, "entity")));
        if (type == null) throw new CommandSyntaxException("Entite inconnue");
        ServerLevel level = player.serverLevel();
        Entity e = type.create(level);
        if (e == null) throw new CommandSyntaxException("Entite non invocable");
        // The entity appears three blocks along +x rather than at the player, as vanilla /summon
        // would place it. There is also no finalizeSpawn call, which vanilla makes for mobs.
        e.moveTo(player.getX() + 3, player.getY(), player.getZ(), 0, 0);
        level.addFreshEntity(e);
        return say(c, "Invoque " + BuiltInRegistries.ENTITY_TYPE.getKey(type) + " (" + e.getUUID() + ")");
    }

    /** The nearest living entity of the typed type within 64 blocks (minecraft:player: the player himself). */
    private <T extends LivingEntity> T nearest(CommandContext<CommandSourceStack> c, Class<T> kind) throws CommandSyntaxException {
        return nearest(StringArgumentType.getString(c, "entity"), kind).orElseThrow(() -> new CommandSyntaxException("Aucune entite de ce type a portee"));
    }

    private <T extends LivingEntity> Optional<T> nearest(String id, Class<T> kind) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(id));
        return player.serverLevel().getEntitiesOfClass(kind, new AABB(player.blockPosition()).inflate(64),
                e -> (e != player || type == EntityType.PLAYER) && e.isAlive() && e.getType() == type).stream()
                .min((a, b) -> Double.compare(a.distanceToSqr(player), b.distanceToSqr(player)));
    }

    /** Hurts the nearest living entity of the given type as the player: a melee hit, or a kill. */
    private int hurtNearest(CommandContext<CommandSourceStack> c, float amount) throws CommandSyntaxException {
        LivingEntity target = nearest(c, LivingEntity.class);
        EntityType<?> type = target.getType();
        // This kill is a player attack of health plus 1000, so armour, effects or event handlers
        // may leave the target alive. Vanilla /kill deals no player-attack damage.
        if (amount == Float.MAX_VALUE) amount = target.getHealth() + 1000;
        target.hurt(target == player ? player.damageSources().generic() : player.damageSources().playerAttack(player), amount);
        return say(c, BuiltInRegistries.ENTITY_TYPE.getKey(type) + (target.isAlive() ? " : " + target.getHealth() + " PV" : " tue"));
    }
}
