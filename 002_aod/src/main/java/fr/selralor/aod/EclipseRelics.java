/*
 * Registers nine relic sets, each a four-piece armor set plus one weapon, bow or staff, under the
 * aod_eclipse item namespace, and enforces their use at runtime. The static initializer fills
 * ARMOR and WEAPONS, keyed by secret id, before register() hands the deferred items to the mod
 * bus. The lookup helpers item() and weapon() feed the quest grant path and the claim command.
 * Each server player tick unequips relics whose secret is not the player's active one or whose
 * quest stage is locked, then once every 20 ticks applies set bonuses scaled by the count from
 * pieces(). The damage listener applies the same count to incoming damage and boosts projectile
 * hits from a full oeil set.
 */
package fr.selralor.aod;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static state and helpers, and the private constructor below blocks instances; all
 * registration happens as a side effect of loading the class.
 */
public final class EclipseRelics {
    private EclipseRelics() {
    }

    /**
     * Queue of item registrations, all created in the static block below and attached to the mod
     * bus in register(). Java runs static initializers in textual order, so this field and the two
     * maps are built before the static block fills them.
     */
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("aod_eclipse");
    /**
     * Secret id to a per-slot map of armor pieces. LinkedHashMap keeps insertion order, so
     * creative() lists the sets in the order the static block adds them: ombres, destruction,
     * crepuscule, flammes, betes, lumiere, oeil, infini, zero.
     */
    private static final Map<String, EnumMap<ArmorItem.Type, DeferredItem<EclipseRelicArmor>>> ARMOR = new LinkedHashMap<>();
    /**
     * Secret id to the fifth relic piece. The value type is a wildcard because the entries are
     * EclipseRelicWeapon, EclipseRelicStaff or EclipseRelicBow items.
     */
    private static final Map<String, DeferredItem<? extends Item>> WEAPONS = new LinkedHashMap<>();
    /**
     * Fixed modifier ids for the set bonuses; mod() finds, replaces and removes each bonus by its
     * id, so each id must stay unique to one attribute bonus.
     */
    private static final ResourceLocation HEALTH = ResourceLocation.fromNamespaceAndPath("aod_eclipse", "relic_health");
    private static final ResourceLocation SPEED = ResourceLocation.fromNamespaceAndPath("aod_eclipse", "relic_speed");
    private static final ResourceLocation ATTACK = ResourceLocation.fromNamespaceAndPath("aod_eclipse", "relic_attack");

    static {
        // Each set is built the same way: one registerItem call per armor type, with the
        // durability for that type scaled by the same factor 60 and fire resistance, then the set
        // map is stored under its secret id and the weapon under the same id.
        EnumMap<ArmorItem.Type, DeferredItem<EclipseRelicArmor>> ombresSet = new EnumMap<>(ArmorItem.Type.class);
        // registerItem passes the Properties given as its third argument to the factory lambda as
        // p. The lambda captures the visual material, the slot, the secret id and the tooltip text
        // that EclipseRelicArmor receives.
        ombresSet.put(ArmorItem.Type.HELMET, ITEMS.registerItem("relique_ombres_casque",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("ombres"), ArmorItem.Type.HELMET, "ombres",
                        "+100 mana maximum ; AWAKE porte à 20 blocs au lieu de 12", p),
                new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(60)).fireResistant()));
        ombresSet.put(ArmorItem.Type.CHESTPLATE, ITEMS.registerItem("relique_ombres_plastron",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("ombres"), ArmorItem.Type.CHESTPLATE, "ombres",
                        "+20 PV ; les ombres proches gagnent +15 % de robustesse", p),
                new Item.Properties().durability(ArmorItem.Type.CHESTPLATE.getDurability(60)).fireResistant()));
        ombresSet.put(ArmorItem.Type.LEGGINGS, ITEMS.registerItem("relique_ombres_jambieres",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("ombres"), ArmorItem.Type.LEGGINGS, "ombres",
                        "Rappel et déploiement des ombres 30 % plus rapides", p),
                new Item.Properties().durability(ArmorItem.Type.LEGGINGS.getDurability(60)).fireResistant()));
        ombresSet.put(ArmorItem.Type.BOOTS, ITEMS.registerItem("relique_ombres_bottes",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("ombres"), ArmorItem.Type.BOOTS, "ombres",
                        "+20 % de vitesse ; pas de dégâts de chute après Échange d’ombre", p),
                new Item.Properties().durability(ArmorItem.Type.BOOTS.getDurability(60)).fireResistant()));
        ARMOR.put("ombres", ombresSet);
        // Melee relics get their attribute modifiers from SwordItem.createAttributes on the
        // netherite tier. The integer is an extra attack damage bonus (10 here, 15 for
        // destruction, 9 for crepuscule, 12 for betes), and the attack speed argument comes from
        // EclipseWeaponBalance.relicModifier for the same secret.
        WEAPONS.put("ombres", ITEMS.registerItem("relique_ombres_arme",
                p -> new EclipseRelicWeapon("ombres", "18 dégâts de base ; soigne de 10 % des dégâts de mêlée réellement infligés", p),
                new Item.Properties().attributes(SwordItem.createAttributes(Tiers.NETHERITE, 10, EclipseWeaponBalance.relicModifier("ombres"))).fireResistant()));

        EnumMap<ArmorItem.Type, DeferredItem<EclipseRelicArmor>> destructionSet = new EnumMap<>(ArmorItem.Type.class);
        destructionSet.put(ArmorItem.Type.HELMET, ITEMS.registerItem("relique_destruction_casque",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("destruction"), ArmorItem.Type.HELMET, "destruction",
                        "+15 % de dégâts de mêlée contre les boss", p),
                new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(60)).fireResistant()));
        destructionSet.put(ArmorItem.Type.CHESTPLATE, ITEMS.registerItem("relique_destruction_plastron",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("destruction"), ArmorItem.Type.CHESTPLATE, "destruction",
                        "+30 PV et +10 % de réduction des dégâts reçus", p),
                new Item.Properties().durability(ArmorItem.Type.CHESTPLATE.getDurability(60)).fireResistant()));
        destructionSet.put(ArmorItem.Type.LEGGINGS, ITEMS.registerItem("relique_destruction_jambieres",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("destruction"), ArmorItem.Type.LEGGINGS, "destruction",
                        "+20 % de résistance au recul et +15 % de dégâts sur les ennemis proches", p),
                new Item.Properties().durability(ArmorItem.Type.LEGGINGS.getDurability(60)).fireResistant()));
        destructionSet.put(ArmorItem.Type.BOOTS, ITEMS.registerItem("relique_destruction_bottes",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("destruction"), ArmorItem.Type.BOOTS, "destruction",
                        "Les sprints provoquent une impulsion de recul à l’impact, avec recharge", p),
                new Item.Properties().durability(ArmorItem.Type.BOOTS.getDurability(60)).fireResistant()));
        ARMOR.put("destruction", destructionSet);
        WEAPONS.put("destruction", ITEMS.registerItem("relique_destruction_arme",
                p -> new EclipseRelicWeapon("destruction", "23 dégâts de base, attaque lente ; frappes lourdes en cône sans casser les blocs", p),
                new Item.Properties().attributes(SwordItem.createAttributes(Tiers.NETHERITE, 15, EclipseWeaponBalance.relicModifier("destruction"))).fireResistant()));

        EnumMap<ArmorItem.Type, DeferredItem<EclipseRelicArmor>> crepusculeSet = new EnumMap<>(ArmorItem.Type.class);
        crepusculeSet.put(ArmorItem.Type.HELMET, ITEMS.registerItem("relique_crepuscule_casque",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("crepuscule"), ArmorItem.Type.HELMET, "crepuscule",
                        "+20 % de dégâts si la victime ne regarde pas le joueur", p),
                new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(60)).fireResistant()));
        crepusculeSet.put(ArmorItem.Type.CHESTPLATE, ITEMS.registerItem("relique_crepuscule_plastron",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("crepuscule"), ArmorItem.Type.CHESTPLATE, "crepuscule",
                        "+20 PV ; 15 % de chance d’éviter un coup direct (avec délai entre activations)", p),
                new Item.Properties().durability(ArmorItem.Type.CHESTPLATE.getDurability(60)).fireResistant()));
        crepusculeSet.put(ArmorItem.Type.LEGGINGS, ITEMS.registerItem("relique_crepuscule_jambieres",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("crepuscule"), ArmorItem.Type.LEGGINGS, "crepuscule",
                        "+20 % de vitesse après une téléportation réussie", p),
                new Item.Properties().durability(ArmorItem.Type.LEGGINGS.getDurability(60)).fireResistant()));
        crepusculeSet.put(ArmorItem.Type.BOOTS, ITEMS.registerItem("relique_crepuscule_bottes",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("crepuscule"), ArmorItem.Type.BOOTS, "crepuscule",
                        "Annulent les dégâts de chute pendant 3 s après Pas entre les mondes", p),
                new Item.Properties().durability(ArmorItem.Type.BOOTS.getDurability(60)).fireResistant()));
        ARMOR.put("crepuscule", crepusculeSet);
        WEAPONS.put("crepuscule", ITEMS.registerItem("relique_crepuscule_arme",
                p -> new EclipseRelicWeapon("crepuscule", "17 dégâts, attaque rapide ; +40 % de dégâts sur une cible marquée", p),
                new Item.Properties().attributes(SwordItem.createAttributes(Tiers.NETHERITE, 9, EclipseWeaponBalance.relicModifier("crepuscule"))).fireResistant()));

        EnumMap<ArmorItem.Type, DeferredItem<EclipseRelicArmor>> flammesSet = new EnumMap<>(ArmorItem.Type.class);
        flammesSet.put(ArmorItem.Type.HELMET, ITEMS.registerItem("relique_flammes_casque",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("flammes"), ArmorItem.Type.HELMET, "flammes",
                        "+120 mana et +15 % de puissance des sorts de feu", p),
                new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(60)).fireResistant()));
        flammesSet.put(ArmorItem.Type.CHESTPLATE, ITEMS.registerItem("relique_flammes_plastron",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("flammes"), ArmorItem.Type.CHESTPLATE, "flammes",
                        "Immunité au feu et à la lave ; +16 PV", p),
                new Item.Properties().durability(ArmorItem.Type.CHESTPLATE.getDurability(60)).fireResistant()));
        flammesSet.put(ArmorItem.Type.LEGGINGS, ITEMS.registerItem("relique_flammes_jambieres",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("flammes"), ArmorItem.Type.LEGGINGS, "flammes",
                        "Durée des zones brûlantes +30 %", p),
                new Item.Properties().durability(ArmorItem.Type.LEGGINGS.getDurability(60)).fireResistant()));
        flammesSet.put(ArmorItem.Type.BOOTS, ITEMS.registerItem("relique_flammes_bottes",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("flammes"), ArmorItem.Type.BOOTS, "flammes",
                        "+15 % de vitesse ; résistance au feu permanente tant que portées", p),
                new Item.Properties().durability(ArmorItem.Type.BOOTS.getDurability(60)).fireResistant()));
        ARMOR.put("flammes", flammesSet);
        // Staff relics take no attribute block here and are limited to a stack size of 1; the
        // staff receives only its secret id and the properties.
        WEAPONS.put("flammes", ITEMS.registerItem("relique_flammes_arme",
                p -> new EclipseRelicStaff("flammes", p),
                new Item.Properties().stacksTo(1).fireResistant()));

        EnumMap<ArmorItem.Type, DeferredItem<EclipseRelicArmor>> betesSet = new EnumMap<>(ArmorItem.Type.class);
        betesSet.put(ArmorItem.Type.HELMET, ITEMS.registerItem("relique_betes_casque",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("betes"), ArmorItem.Type.HELMET, "betes",
                        "Permet de repérer les ennemis approchant la bête à 24 blocs", p),
                new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(60)).fireResistant()));
        betesSet.put(ArmorItem.Type.CHESTPLATE, ITEMS.registerItem("relique_betes_plastron",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("betes"), ArmorItem.Type.CHESTPLATE, "betes",
                        "+24 PV ; la bête absorbe 15 % des dégâts du maître à proximité", p),
                new Item.Properties().durability(ArmorItem.Type.CHESTPLATE.getDurability(60)).fireResistant()));
        betesSet.put(ArmorItem.Type.LEGGINGS, ITEMS.registerItem("relique_betes_jambieres",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("betes"), ArmorItem.Type.LEGGINGS, "betes",
                        "+15 % de vitesse pour le joueur et sa bête", p),
                new Item.Properties().durability(ArmorItem.Type.LEGGINGS.getDurability(60)).fireResistant()));
        betesSet.put(ArmorItem.Type.BOOTS, ITEMS.registerItem("relique_betes_bottes",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("betes"), ArmorItem.Type.BOOTS, "betes",
                        "+25 % de vitesse dans la poursuite d’une cible commune", p),
                new Item.Properties().durability(ArmorItem.Type.BOOTS.getDurability(60)).fireResistant()));
        ARMOR.put("betes", betesSet);
        WEAPONS.put("betes", ITEMS.registerItem("relique_betes_arme",
                p -> new EclipseRelicWeapon("betes", "20 dégâts ; chaque coup soigne légèrement la bête invoquée", p),
                new Item.Properties().attributes(SwordItem.createAttributes(Tiers.NETHERITE, 12, EclipseWeaponBalance.relicModifier("betes"))).fireResistant()));

        EnumMap<ArmorItem.Type, DeferredItem<EclipseRelicArmor>> lumiereSet = new EnumMap<>(ArmorItem.Type.class);
        lumiereSet.put(ArmorItem.Type.HELMET, ITEMS.registerItem("relique_lumiere_casque",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("lumiere"), ArmorItem.Type.HELMET, "lumiere",
                        "+110 mana et +30 % d’efficacité des soins", p),
                new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(60)).fireResistant()));
        lumiereSet.put(ArmorItem.Type.CHESTPLATE, ITEMS.registerItem("relique_lumiere_plastron",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("lumiere"), ArmorItem.Type.CHESTPLATE, "lumiere",
                        "+24 PV ; +15 % de protection pour les alliés proches", p),
                new Item.Properties().durability(ArmorItem.Type.CHESTPLATE.getDurability(60)).fireResistant()));
        lumiereSet.put(ArmorItem.Type.LEGGINGS, ITEMS.registerItem("relique_lumiere_jambieres",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("lumiere"), ArmorItem.Type.LEGGINGS, "lumiere",
                        "Les soins prodigués rendent aussi un peu de mana au soigneur", p),
                new Item.Properties().durability(ArmorItem.Type.LEGGINGS.getDurability(60)).fireResistant()));
        lumiereSet.put(ArmorItem.Type.BOOTS, ITEMS.registerItem("relique_lumiere_bottes",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("lumiere"), ArmorItem.Type.BOOTS, "lumiere",
                        "+15 % de déplacement et un petit bouclier temporaire après un soin", p),
                new Item.Properties().durability(ArmorItem.Type.BOOTS.getDurability(60)).fireResistant()));
        ARMOR.put("lumiere", lumiereSet);
        WEAPONS.put("lumiere", ITEMS.registerItem("relique_lumiere_arme",
                p -> new EclipseRelicStaff("lumiere", p),
                new Item.Properties().stacksTo(1).fireResistant()));

        EnumMap<ArmorItem.Type, DeferredItem<EclipseRelicArmor>> oeilSet = new EnumMap<>(ArmorItem.Type.class);
        oeilSet.put(ArmorItem.Type.HELMET, ITEMS.registerItem("relique_oeil_casque",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("oeil"), ArmorItem.Type.HELMET, "oeil",
                        "Révèle les ennemis marqués à grande distance", p),
                new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(60)).fireResistant()));
        oeilSet.put(ArmorItem.Type.CHESTPLATE, ITEMS.registerItem("relique_oeil_plastron",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("oeil"), ArmorItem.Type.CHESTPLATE, "oeil",
                        "+16 PV ; réduit de 20 % les dégâts des projectiles reçus", p),
                new Item.Properties().durability(ArmorItem.Type.CHESTPLATE.getDurability(60)).fireResistant()));
        oeilSet.put(ArmorItem.Type.LEGGINGS, ITEMS.registerItem("relique_oeil_jambieres",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("oeil"), ArmorItem.Type.LEGGINGS, "oeil",
                        "+25 % de vitesse quand un arc est tenu", p),
                new Item.Properties().durability(ArmorItem.Type.LEGGINGS.getDurability(60)).fireResistant()));
        oeilSet.put(ArmorItem.Type.BOOTS, ITEMS.registerItem("relique_oeil_bottes",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("oeil"), ArmorItem.Type.BOOTS, "oeil",
                        "+25 % de mobilité après un tir sur une cible marquée", p),
                new Item.Properties().durability(ArmorItem.Type.BOOTS.getDurability(60)).fireResistant()));
        ARMOR.put("oeil", oeilSet);
        // The bow relic uses a constructor reference, so EclipseRelicBow receives only the
        // properties. Unlike the other fifth pieces, it sets its own durability of 2048.
        WEAPONS.put("oeil", ITEMS.registerItem("relique_oeil_arme", EclipseRelicBow::new,
                new Item.Properties().durability(2048).fireResistant()));

        EnumMap<ArmorItem.Type, DeferredItem<EclipseRelicArmor>> infiniSet = new EnumMap<>(ArmorItem.Type.class);
        infiniSet.put(ArmorItem.Type.HELMET, ITEMS.registerItem("relique_infini_casque",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("infini"), ArmorItem.Type.HELMET, "infini",
                        "+180 mana maximum", p),
                new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(60)).fireResistant()));
        infiniSet.put(ArmorItem.Type.CHESTPLATE, ITEMS.registerItem("relique_infini_plastron",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("infini"), ArmorItem.Type.CHESTPLATE, "infini",
                        "+18 PV ; +15 % de résistance aux dégâts magiques", p),
                new Item.Properties().durability(ArmorItem.Type.CHESTPLATE.getDurability(60)).fireResistant()));
        infiniSet.put(ArmorItem.Type.LEGGINGS, ITEMS.registerItem("relique_infini_jambieres",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("infini"), ArmorItem.Type.LEGGINGS, "infini",
                        "Régénération de mana +35 %", p),
                new Item.Properties().durability(ArmorItem.Type.LEGGINGS.getDurability(60)).fireResistant()));
        infiniSet.put(ArmorItem.Type.BOOTS, ITEMS.registerItem("relique_infini_bottes",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("infini"), ArmorItem.Type.BOOTS, "infini",
                        "+20 % de vitesse après une Lévitation ou une faille", p),
                new Item.Properties().durability(ArmorItem.Type.BOOTS.getDurability(60)).fireResistant()));
        ARMOR.put("infini", infiniSet);
        WEAPONS.put("infini", ITEMS.registerItem("relique_infini_arme",
                p -> new EclipseRelicStaff("infini", p),
                new Item.Properties().stacksTo(1).fireResistant()));

        EnumMap<ArmorItem.Type, DeferredItem<EclipseRelicArmor>> zeroSet = new EnumMap<>(ArmorItem.Type.class);
        zeroSet.put(ArmorItem.Type.HELMET, ITEMS.registerItem("relique_zero_casque",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("zero"), ArmorItem.Type.HELMET, "zero",
                        "+130 mana et +20 % de durée de gel", p),
                new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(60)).fireResistant()));
        zeroSet.put(ArmorItem.Type.CHESTPLATE, ITEMS.registerItem("relique_zero_plastron",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("zero"), ArmorItem.Type.CHESTPLATE, "zero",
                        "+22 PV ; réduit de 20 % les dégâts des ennemis ralentis", p),
                new Item.Properties().durability(ArmorItem.Type.CHESTPLATE.getDurability(60)).fireResistant()));
        zeroSet.put(ArmorItem.Type.LEGGINGS, ITEMS.registerItem("relique_zero_jambieres",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("zero"), ArmorItem.Type.LEGGINGS, "zero",
                        "Après un sort, laisse une courte traînée de gel qui ralentit les ennemis", p),
                new Item.Properties().durability(ArmorItem.Type.LEGGINGS.getDurability(60)).fireResistant()));
        zeroSet.put(ArmorItem.Type.BOOTS, ITEMS.registerItem("relique_zero_bottes",
                p -> new EclipseRelicArmor(EclipseVisualArmorMaterials.of("zero"), ArmorItem.Type.BOOTS, "zero",
                        "+20 % de vitesse sur glace ; pas de glissade gênante", p),
                new Item.Properties().durability(ArmorItem.Type.BOOTS.getDurability(60)).fireResistant()));
        ARMOR.put("zero", zeroSet);
        WEAPONS.put("zero", ITEMS.registerItem("relique_zero_arme", p -> new EclipseRelicStaff("zero", p),
                new Item.Properties().stacksTo(1).fireResistant()));
    }

    /**
     * Must be called with the mod event bus. Calling this static method first triggers the static
     * initializer, so every item is already queued in ITEMS when ITEMS.register(bus) attaches it.
     * The creative tab listener goes on the mod bus, while commands, ticks and damage are game
     * events and go on NeoForge.EVENT_BUS.
     */
    public static void register(IEventBus bus) {
        ITEMS.register(bus);
        bus.addListener(EclipseRelics::creative);
        NeoForge.EVENT_BUS.addListener(EclipseRelics::commands);
        NeoForge.EVENT_BUS.addListener(EclipseRelics::tick);
        NeoForge.EVENT_BUS.addListener(EclipseRelics::damage);
    }

    /**
     * Adds every relic to the vanilla combat tab. Armor pieces come first, set by set in map order
     * and slot by slot in EnumMap order, followed by the weapons in the same set order.
     */
    private static void creative(BuildCreativeModeTabContentsEvent event) {
        // This event fires once for each creative tab, so every tab other than combat returns
        // early to avoid adding the relics to all of them.
        if (!event.getTabKey().equals(CreativeModeTabs.COMBAT)) {
            return;
        }
        // Calling get() on a DeferredItem resolves the registered item. That works here because
        // tab contents are built after item registration has completed.
        for (EnumMap<ArmorItem.Type, DeferredItem<EclipseRelicArmor>> entries : ARMOR.values()) {
            for (DeferredItem<EclipseRelicArmor> armor : entries.values()) {
                event.accept(armor.get());
            }
        }
        for (DeferredItem<? extends Item> weapon : WEAPONS.values()) {
            event.accept(weapon.get());
        }
    }

    /**
     * Returns the registered armor piece for a secret id and slot, or null when the id has no set.
     * Callers such as give() treat null as "nothing to hand out".
     */
    public static Item item(String secret, ArmorItem.Type slot) {
        EnumMap<ArmorItem.Type, DeferredItem<EclipseRelicArmor>> set = ARMOR.get(secret);
        // Every set in the static block fills all four slots, so in practice containsKey only
        // matters if a set is ever added with a missing piece.
        return set != null && set.containsKey(slot) ? set.get(slot).get() : null;
    }

    /**
     * Returns the fifth relic for the secret id, or null for an id with no entry.
     */
    public static Item weapon(String secret) {
        DeferredItem<?> w = WEAPONS.get(secret);
        return w == null ? null : w.get();
    }

    /**
     * Builds /eclipse relic info, which any player can use, and /eclipse relic claim <id>, which
     * requires permission level 2. Both subcommands hang off the relic literal, and the claim
     * argument suggests the id of every entry in SecretClasses.ALL.
     */
    private static void commands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("eclipse").then(
                Commands.literal("relic").then(Commands.literal("info").executes(c -> {
                    // getPlayerOrException makes the command fail when run from a non-player
                    // source such as the console.
                    ServerPlayer p = c.getSource().getPlayerOrException();
                    var secret = EclipseSecrets.active(p);
                    // With no active secret the count is 0 and the message says "aucun". Otherwise
                    // pieces() counts only equipped and unlocked pieces, for example 3/5 for a
                    // helmet, a chestplate and a held staff.
                    int pieces = secret == null ? 0 : pieces(p, secret.id());
                    p.sendSystemMessage(Component.literal("[Eclipse] Ensemble actif : " + (secret == null ? "aucun" : secret.name()) + " | pieces " + pieces + "/5"));
                    return 1;
                }))
        .then(
                Commands.literal("claim").requires(src -> src.hasPermission(2))
                        .then(Commands.argument("id", StringArgumentType.word()).suggests((c, b) -> SharedSuggestionProvider.suggest(SecretClasses.ALL.stream().map(SecretClasses.Secret::id), b))
                                .executes(c -> claim(c.getSource().getPlayerOrException(), StringArgumentType.getString(c, "id"))))
        )));
    }

    /**
     * Hands out one relic for a quest stage, where 0 to 3 are helmet, chestplate, leggings and
     * boots, and 4 is the weapon. It returns silently for an unknown id, a stage outside 0..4, or
     * a stage EclipseQuests does not report as unlocked. No record is kept here, so each call that
     * passes the checks gives another copy.
     */
    public static void grantQuestPiece(ServerPlayer p, String id, int stage) {
        if (SecretClasses.byId(id) == null || stage < 0 || stage > 4) return;
        // The chained ternary maps the stage to a slot. For example, stage 2 resolves to item(id,
        // LEGGINGS), and stage 4 falls through to weapon(id).
        Item item = stage == 0 ? item(id, ArmorItem.Type.HELMET) : stage == 1 ? item(id, ArmorItem.Type.CHESTPLATE) : stage == 2 ? item(id, ArmorItem.Type.LEGGINGS) : stage == 3 ? item(id, ArmorItem.Type.BOOTS) : weapon(id);
        // The unlock check comes after the lookup but before give(), so a locked stage gives
        // nothing. The lookup itself has no side effects.
        if (!EclipseQuests.relicUnlocked(p, id, stage)) return;
        give(p, item);
        p.sendSystemMessage(Component.literal("[Eclipse] Relique acquise : " + id + " / piece " + (stage + 1) + "/5"));
    }

    /**
     * Backs the claim command and returns 1 on success or 0 on any refusal, which becomes the
     * command result. Checks run in a fixed order: the id is known, it is the player's active
     * secret, all five stages are unlocked, and the set was not already claimed. An unknown id
     * returns 0 without any message.
     */
    public static int claim(ServerPlayer p, String id) {
        if (SecretClasses.byId(id) == null) return 0;
        // Calls EclipseSecrets.active twice; the null test before the || keeps the second call
        // from dereferencing null.
        if (EclipseSecrets.active(p) == null || !id.equals(EclipseSecrets.active(p).id())) {
            p.sendSystemMessage(Component.literal("[Eclipse] Decouvre d'abord la classe " + id + "."));
            return 0;
        }
        // Stages 0 through 4 must all be unlocked, so one locked stage, even the weapon stage,
        // blocks the whole claim.
        for (int step = 0; step < 5; step++) {
            if (!EclipseQuests.relicUnlocked(p, id, step)) {
                p.sendSystemMessage(Component.literal("[Eclipse] Termine toutes les epreuves du Regne pour reclamer les cinq reliques."));
                return 0;
            }
        }
        // The claim flag is stored per secret id in the player's persistent data, so each player
        // can claim each set once, and claiming one set does not block claiming another.
        String key = "aod_eclipse_relic_claimed_" + id;
        if (p.getPersistentData().getBoolean(key)) {
            p.sendSystemMessage(Component.literal("[Eclipse] Ensemble deja recupere : " + id));
            return 0;
        }
        // The flag is written before the items are given. give() cannot fail, because any overflow
        // is dropped on the ground.
        p.getPersistentData().putBoolean(key, true);
        // Iterates the four armor types explicitly rather than the set map, so the order of
        // handing out pieces does not depend on which slots the map holds.
        for (ArmorItem.Type slot : new ArmorItem.Type[]{ArmorItem.Type.HELMET, ArmorItem.Type.CHESTPLATE, ArmorItem.Type.LEGGINGS, ArmorItem.Type.BOOTS}) {
            give(p, item(id, slot));
        }
        give(p, weapon(id));
        p.sendSystemMessage(Component.literal("[Eclipse] Cinq reliques debloquees : " + id));
        return 1;
    }

    /**
     * A null item, from an unknown id, is ignored. Otherwise a stack of one is created for the
     * player.
     */
    private static void give(ServerPlayer p, Item item) {
        if (item == null) return;
        ItemStack stack = new ItemStack(item);
        // addItem returns false when the stack did not fully fit, and whatever stayed in the stack
        // is dropped at the player rather than lost.
        if (!p.addItem(stack)) p.drop(stack, false);
    }

    /**
     * True only when the stack's item is one of the four relic classes and its secret id equals
     * id. Any other item, including an empty stack, gives false.
     */
    private static boolean matches(ItemStack stack, String id) {
        Item item = stack.getItem();
        if (item instanceof EclipseRelicArmor armor) return id.equals(armor.secretId());
        if (item instanceof EclipseRelicWeapon sword) return id.equals(sword.secretId());
        if (item instanceof EclipseRelicBow bow) return id.equals(bow.secretId());
        if (item instanceof EclipseRelicStaff staff) return id.equals(staff.secretId());
        return false;
    }

    /**
     * Counts how many relic pieces of secret id the player has equipped and unlocked, from 0 to 5.
     * Each armor slot counts only if its stage (HEAD 0, CHEST 1, LEGS 2, FEET 3) is unlocked, and
     * the main hand counts only for a non-armor relic with stage 4 unlocked. The offhand is never
     * counted.
     */
    public static int pieces(Player p, String id) {
        int n = 0;
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            // matches() checks only the secret id, so the slot-to-stage switch is what ties an
            // equipped piece to its own quest stage. The default branch never runs because the
            // array holds only the four armor slots.
            if (matches(p.getItemBySlot(slot), id) && EclipseQuests.relicUnlocked(p, id, switch (slot) {case HEAD -> 0; case CHEST -> 1; case LEGS -> 2; case FEET -> 3; default -> -1;}))
                n++;
        }
        // Excludes armor from the main hand so that a held helmet cannot count as the weapon
        // piece. For example, a full armor set plus the matching staff in hand gives 5 when all
        // stages are unlocked.
        if (!(p.getMainHandItem().getItem() instanceof EclipseRelicArmor) && matches(p.getMainHandItem(), id) && EclipseQuests.relicUnlocked(p, id, 4)) n++;
        return n;
    }

    /**
     * True only when id is the player's active secret and at least count of its pieces are
     * equipped. The damage listener uses it with count 5 for the oeil bonus.
     */
    public static boolean has(ServerPlayer p, String id, int count) {
        var secret = EclipseSecrets.active(p);
        return secret != null && id.equals(secret.id()) && pieces(p, id) >= count;
    }

    /**
     * Keeps a single transient modifier under key on the given attribute, at amount amt. A player
     * without the attribute is skipped.
     */
    private static void mod(ServerPlayer p, Holder<Attribute> stat, ResourceLocation key, double amt, AttributeModifier.Operation operation) {
        var attr = p.getAttribute(stat);
        if (attr == null) return;
        var current = attr.getModifier(key);
        // Returns early when the existing modifier already has the same amount and operation. The
        // bonus is re-applied every 20 ticks, so an unchanged bonus is not removed and re-added.
        if (current != null && current.amount() == amt && current.operation() == operation) return;
        // Removing first is needed because the same id cannot be added twice. Removing is also how
        // a bonus is dropped when the piece count falls.
        attr.removeModifier(key);
        // An amount of 0 leaves the attribute without the modifier, so an empty bonus never
        // lingers as a zero entry.
        if (amt != 0) attr.addTransientModifier(new AttributeModifier(key, amt, operation));
    }

    /**
     * Runs after every player tick on both logical sides. The work is split into two parts: an
     * eviction pass on every tick, and bonus refreshing every 20 ticks.
     */
    private static void tick(PlayerTickEvent.Post event) {
        // The ServerPlayer pattern limits all of this to server-side players, so inventory moves
        // and attribute changes happen only on the server.
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        // Relics of another class or not yet unlocked are moved out of their equipped slot
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND}) {
            ItemStack stack = p.getItemBySlot(slot);
            if (stack.isEmpty()) continue;
            // For items that are not relics, path stays empty and piece stays -1, and the check
            // below skips the slot. Armor held in a hand also maps to -1 through the switch
            // default, so it is not evicted from a hand.
            String path = ""; int piece = -1;
            if (stack.getItem() instanceof EclipseRelicArmor a) { path = a.secretId(); piece = switch (slot) {case HEAD -> 0; case CHEST -> 1; case LEGS -> 2; case FEET -> 3; default -> -1;}; }
            else if (stack.getItem() instanceof EclipseRelicWeapon w) { path = w.secretId(); piece = 4; }
            else if (stack.getItem() instanceof EclipseRelicBow b) { path = b.secretId(); piece = 4; }
            else if (stack.getItem() instanceof EclipseRelicStaff staff) { path = staff.secretId(); piece = 4; }
            // A weapon, bow or staff is always stage 4, whatever slot it sits in, including the
            // offhand and the armor slots.
            if (piece < 0) continue;
            var active = EclipseSecrets.active(p);
            // A relic is unequipped when the player has no active secret, when its secret is not
            // the active one, or when its stage is not unlocked. For example, an unlocked ombres
            // helmet is still removed while crepuscule is the active secret.
            if (active == null || !path.equals(active.id()) || !EclipseQuests.relicUnlocked(p, path, piece)) {
                // The stack goes back into the inventory when there is room and is dropped
                // otherwise, and only then is the slot cleared. This runs every tick, so a relic
                // that is put back is removed again on the next tick.
                if (!p.getInventory().add(stack)) p.drop(stack, false);
                p.setItemSlot(slot, ItemStack.EMPTY);
                // The chat message is only sent when the eviction happens on a tick whose count is
                // a multiple of 20. This means at most one message from this line per 20 ticks.
                if (p.tickCount % 20 == 0) p.sendSystemMessage(Component.literal("[Eclipse] Relique verrouillee : progression du Regne insuffisante."));
            }
        }
        // Bonuses are recomputed once every 20 ticks, so changes to equipment take effect with a
        // delay of up to 20 ticks.
        if (p.tickCount % 20 != 0) return;
        var secret = EclipseSecrets.active(p);
        // Counts only pieces of the active secret, so worn relics of another secret contribute
        // nothing. This is in addition to their being evicted above.
        int count = secret == null ? 0 : pieces(p, secret.id());
        // Each threshold is checked separately. For example, 3 pieces give only the +20 maximum
        // health, 4 add the attack multiplier, and 5 add the speed multiplier as well.
        mod(p, Attributes.MAX_HEALTH, HEALTH, count >= 2 ? 20 : 0, AttributeModifier.Operation.ADD_VALUE);
        // ADD_MULTIPLIED_TOTAL multiplies the final value by 1 + amount. For example, an attack
        // damage of 10 becomes 14 at 4 or more pieces.
        mod(p, Attributes.ATTACK_DAMAGE, ATTACK, count >= 4 ? 0.4 : 0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        // Movement speed is multiplied by 1.2 only with all five pieces, so the held weapon is
        // needed as well as the full armor set.
        mod(p, Attributes.MOVEMENT_SPEED, SPEED, count >= 5 ? 0.2 : 0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    }

    /**
     * Adjusts damage before it is applied, using setNewDamage so that earlier changes by other
     * listeners carry through.
     */
    private static void damage(LivingDamageEvent.Pre event) {
        // Only the server side is handled, so the piece counts read from EclipseSecrets and
        // EclipseQuests come from server state.
        if (event.getEntity().level().isClientSide) return;
        // A player wearing 2 or more pieces of the active set takes 85% of the damage. For
        // example, 10 damage becomes 8.5. This is the same threshold as the health bonus in
        // tick().
        if (event.getEntity() instanceof ServerPlayer p) {
            var secret = EclipseSecrets.active(p);
            if (secret != null && pieces(p, secret.id()) >= 2)
                event.setNewDamage((float) (event.getNewDamage() * 0.85));
        }
        // Multiplies damage by 1.5 when the shooter is a player with all five oeil pieces and the
        // hit comes through a projectile such as an arrow. It runs after the reduction above, so a
        // 10-damage arrow hitting a player with 2 or more pieces becomes 10 × 0.85 × 1.5 = 12.75.
        if (event.getSource().getEntity() instanceof ServerPlayer attacker && event.getSource().getDirectEntity() instanceof Projectile && has(attacker, "oeil", 5) && matches(attacker.getMainHandItem(), "oeil"))
            event.setNewDamage((float) (event.getNewDamage() * 1.5));
    }
}
