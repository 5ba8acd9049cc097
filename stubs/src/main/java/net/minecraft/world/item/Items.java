// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/** Vanilla items the mod names, each a distinct Item registered as minecraft:<lower_name>. */
public class Items {
    /**
     * Entries built with item() are plain Items here. In vanilla many of them have their own
     * classes: blue ice, obsidian, target, soul sand, soul lantern and fletching table are block
     * items, and ender pearls, ender eyes, snowballs, fire charges and the arrows have their own
     * throwing or projectile item classes.
     */
    public static final Item AIR = item("air", new Item.Properties());
    public static final Item AMETHYST_SHARD = item("amethyst_shard", new Item.Properties());
    public static final Item ARROW = item("arrow", new Item.Properties());
    /**
     * The foods here have no food component, so they cannot be eaten as in vanilla. These are
     * baked potato, cooked beef, salmon, rabbit stew, honey bottle and golden apple, and the honey
     * bottle has no glass bottle remainder.
     */
    public static final Item BAKED_POTATO = item("baked_potato", new Item.Properties());
    public static final Item BLAZE_POWDER = item("blaze_powder", new Item.Properties());
    public static final Item BLAZE_ROD = item("blaze_rod", new Item.Properties());
    public static final Item BLUE_ICE = item("blue_ice", new Item.Properties());
    public static final Item BONE = item("bone", new Item.Properties());
    public static final Item CLOCK = item("clock", new Item.Properties());
    public static final Item COAL = item("coal", new Item.Properties());
    public static final Item COOKED_BEEF = item("cooked_beef", new Item.Properties());
    public static final Item ECHO_SHARD = item("echo_shard", new Item.Properties());
    public static final Item ENDER_EYE = item("ender_eye", new Item.Properties());
    public static final Item FEATHER = item("feather", new Item.Properties());
    public static final Item FIRE_CHARGE = item("fire_charge", new Item.Properties());
    public static final Item FLETCHING_TABLE = item("fletching_table", new Item.Properties());
    public static final Item GHAST_TEAR = item("ghast_tear", new Item.Properties());
    public static final Item GLISTERING_MELON_SLICE = item("glistering_melon_slice", new Item.Properties());
    public static final Item GLOWSTONE_DUST = item("glowstone_dust", new Item.Properties());
    public static final Item IRON_INGOT = item("iron_ingot", new Item.Properties());
    public static final Item LAPIS_LAZULI = item("lapis_lazuli", new Item.Properties());
    public static final Item LEAD = item("lead", new Item.Properties());
    public static final Item OBSIDIAN = item("obsidian", new Item.Properties());
    public static final Item PHANTOM_MEMBRANE = item("phantom_membrane", new Item.Properties());
    public static final Item RABBIT_FOOT = item("rabbit_foot", new Item.Properties());
    public static final Item SALMON = item("salmon", new Item.Properties());
    public static final Item SLIME_BALL = item("slime_ball", new Item.Properties());
    public static final Item SOUL_LANTERN = item("soul_lantern", new Item.Properties());
    public static final Item SOUL_SAND = item("soul_sand", new Item.Properties());
    public static final Item SPECTRAL_ARROW = item("spectral_arrow", new Item.Properties());
    public static final Item SUGAR = item("sugar", new Item.Properties());
    public static final Item TARGET = item("target", new Item.Properties());
    public static final Item TIPPED_ARROW = item("tipped_arrow", new Item.Properties());
    public static final Item WITHER_ROSE = item("wither_rose", new Item.Properties());
    public static final Item ENDER_PEARL = item("ender_pearl", new Item.Properties().stacksTo(16));
    public static final Item SNOWBALL = item("snowball", new Item.Properties().stacksTo(16));
    public static final Item HONEY_BOTTLE = item("honey_bottle", new Item.Properties().stacksTo(16));
    public static final Item RABBIT_STEW = item("rabbit_stew", new Item.Properties().stacksTo(1));
    public static final Item SADDLE = item("saddle", new Item.Properties().stacksTo(1));
    public static final Item SPYGLASS = item("spyglass", new Item.Properties().stacksTo(1));
    public static final Item ENCHANTED_BOOK = item("enchanted_book", new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON));
    public static final Item TOTEM_OF_UNDYING = item("totem_of_undying", new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON));
    public static final Item NETHER_STAR = item("nether_star", new Item.Properties().rarity(Rarity.UNCOMMON).fireResistant());
    public static final Item WITHER_SKELETON_SKULL = item("wither_skeleton_skull", new Item.Properties().rarity(Rarity.UNCOMMON));
    public static final Item GOLDEN_APPLE = item("golden_apple", new Item.Properties().rarity(Rarity.RARE));
    public static final Item SHIELD = item("shield", new Item.Properties().durability(336));
    public static final Item TRIDENT = item("trident", new Item.Properties().durability(250).rarity(Rarity.EPIC));
    public static final Item BOW = register("bow", new BowItem(new Item.Properties().durability(384)));
    public static final Item CROSSBOW = register("crossbow", new CrossbowItem(new Item.Properties().durability(465)));
    /**
     * The axes are plain TieredItems here, with no attribute modifiers. Vanilla makes them axe
     * items that carry attack damage and attack speed modifiers.
     */
    public static final Item IRON_AXE = register("iron_axe", new TieredItem(Tiers.IRON, new Item.Properties()));
    public static final Item NETHERITE_AXE = register("netherite_axe", new TieredItem(Tiers.NETHERITE, new Item.Properties().fireResistant()));
    public static final Item STONE_SWORD = sword("stone_sword", Tiers.STONE, new Item.Properties());
    public static final Item GOLDEN_SWORD = sword("golden_sword", Tiers.GOLD, new Item.Properties());
    public static final Item IRON_SWORD = sword("iron_sword", Tiers.IRON, new Item.Properties());
    public static final Item DIAMOND_SWORD = sword("diamond_sword", Tiers.DIAMOND, new Item.Properties());
    public static final Item NETHERITE_SWORD = sword("netherite_sword", Tiers.NETHERITE, new Item.Properties().fireResistant());
    public static final Item TURTLE_HELMET = armor("turtle_helmet", ArmorMaterials.TURTLE, ArmorItem.Type.HELMET, 25);
    /**
     * Wolf armor is an ArmorItem here, while vanilla uses a separate animal armor item class for
     * it.
     */
    public static final Item WOLF_ARMOR = armor("wolf_armor", ArmorMaterials.ARMADILLO, ArmorItem.Type.BODY, 4);
    public static final Item LEATHER_HELMET = armor("leather_helmet", ArmorMaterials.LEATHER, ArmorItem.Type.HELMET, 5);
    public static final Item LEATHER_CHESTPLATE = armor("leather_chestplate", ArmorMaterials.LEATHER, ArmorItem.Type.CHESTPLATE, 5);
    public static final Item LEATHER_LEGGINGS = armor("leather_leggings", ArmorMaterials.LEATHER, ArmorItem.Type.LEGGINGS, 5);
    public static final Item LEATHER_BOOTS = armor("leather_boots", ArmorMaterials.LEATHER, ArmorItem.Type.BOOTS, 5);
    public static final Item CHAINMAIL_HELMET = armor("chainmail_helmet", ArmorMaterials.CHAIN, ArmorItem.Type.HELMET, 15);
    public static final Item CHAINMAIL_CHESTPLATE = armor("chainmail_chestplate", ArmorMaterials.CHAIN, ArmorItem.Type.CHESTPLATE, 15);
    public static final Item IRON_HELMET = armor("iron_helmet", ArmorMaterials.IRON, ArmorItem.Type.HELMET, 15);
    public static final Item IRON_CHESTPLATE = armor("iron_chestplate", ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE, 15);
    public static final Item IRON_LEGGINGS = armor("iron_leggings", ArmorMaterials.IRON, ArmorItem.Type.LEGGINGS, 15);
    public static final Item IRON_BOOTS = armor("iron_boots", ArmorMaterials.IRON, ArmorItem.Type.BOOTS, 15);
    public static final Item GOLDEN_HELMET = armor("golden_helmet", ArmorMaterials.GOLD, ArmorItem.Type.HELMET, 7);
    public static final Item GOLDEN_CHESTPLATE = armor("golden_chestplate", ArmorMaterials.GOLD, ArmorItem.Type.CHESTPLATE, 7);
    public static final Item GOLDEN_LEGGINGS = armor("golden_leggings", ArmorMaterials.GOLD, ArmorItem.Type.LEGGINGS, 7);
    public static final Item DIAMOND_HELMET = armor("diamond_helmet", ArmorMaterials.DIAMOND, ArmorItem.Type.HELMET, 33);
    public static final Item DIAMOND_CHESTPLATE = armor("diamond_chestplate", ArmorMaterials.DIAMOND, ArmorItem.Type.CHESTPLATE, 33);
    public static final Item DIAMOND_LEGGINGS = armor("diamond_leggings", ArmorMaterials.DIAMOND, ArmorItem.Type.LEGGINGS, 33);
    public static final Item DIAMOND_BOOTS = armor("diamond_boots", ArmorMaterials.DIAMOND, ArmorItem.Type.BOOTS, 33);
    public static final Item NETHERITE_HELMET = armor("netherite_helmet", ArmorMaterials.NETHERITE, ArmorItem.Type.HELMET, 37);
    public static final Item NETHERITE_CHESTPLATE = armor("netherite_chestplate", ArmorMaterials.NETHERITE, ArmorItem.Type.CHESTPLATE, 37);
    public static final Item NETHERITE_LEGGINGS = armor("netherite_leggings", ArmorMaterials.NETHERITE, ArmorItem.Type.LEGGINGS, 37);
    public static final Item NETHERITE_BOOTS = armor("netherite_boots", ArmorMaterials.NETHERITE, ArmorItem.Type.BOOTS, 37);

    private static <T extends Item> T register(String name, T item) { return Registry.register(BuiltInRegistries.ITEM, name, item); }
    private static Item item(String name, Item.Properties properties) { return register(name, new Item(properties)); }
    private static Item sword(String name, Tiers tier, Item.Properties properties) {
        return register(name, new SwordItem(tier, properties.attributes(SwordItem.createAttributes(tier, 3, -2.4F))));
    }
    private static Item armor(String name, Holder<ArmorMaterial> material, ArmorItem.Type type, int durability) {
        Item.Properties properties = new Item.Properties().durability(type.getDurability(durability));
        if (material == ArmorMaterials.NETHERITE) properties.fireResistant();
        return register(name, new ArmorItem(material, type, properties));
    }
}
