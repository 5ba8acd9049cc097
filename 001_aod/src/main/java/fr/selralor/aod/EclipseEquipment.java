/*
 * Registers the rarity gear in one pass over the EclipseRarity values. For each rarity it
 * registers a helmet, chestplate, leggings, boots and a blade, and keeps the holders in per-rarity
 * maps. Those maps feed the combat tab listener and armorPiece, while rarity reads an item's
 * rarity back from whichever of the three item classes the item is. Durability, blade tier and
 * blade damage all grow with the rarity's rank and bonus fields.
 */
package fr.selralor.aod;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The rarity gear: four armour pieces and a blade for each of the five rarities. */
public final class EclipseEquipment {
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(EclipseMod.MOD_ID);
    /**
     * The value type is widened because the chestplate is an EclipseChestplate, while the other
     * three pieces are EclipseArmorPiece.
     */
    private static final Map<EclipseRarity, Map<ArmorItem.Type, DeferredItem<? extends Item>>> ARMOR = new EnumMap<>(EclipseRarity.class);
    private static final Map<EclipseRarity, DeferredItem<EclipseBlade>> BLADES = new EnumMap<>(EclipseRarity.class);

    static {
        for (EclipseRarity rarity : EclipseRarity.values()) {
            Map<ArmorItem.Type, DeferredItem<? extends Item>> set = new EnumMap<>(ArmorItem.Type.class);
            set.put(ArmorItem.Type.HELMET, piece(rarity, ArmorItem.Type.HELMET, "casque"));
            // Registered apart from piece() because it needs the EclipseChestplate class. It uses
            // the same 15 + 8 × rank durability factor, so at rank 2 the chestplate's base
            // durability is multiplied by 31.
            set.put(ArmorItem.Type.CHESTPLATE, ITEMS.registerItem("armure_" + rarity.id + "_plastron",
                    p -> new EclipseChestplate(EclipseVisualArmorMaterials.of(rarity.id), rarity, p),
                    new Item.Properties().durability(ArmorItem.Type.CHESTPLATE.getDurability(15 + 8 * rarity.rank))));
            set.put(ArmorItem.Type.LEGGINGS, piece(rarity, ArmorItem.Type.LEGGINGS, "jambieres"));
            set.put(ArmorItem.Type.BOOTS, piece(rarity, ArmorItem.Type.BOOTS, "bottes"));
            ARMOR.put(rarity, set);
            // Ranks 0 and 1 give iron, rank 2 gives diamond, and rank 3 or more gives netherite.
            Tier tier = rarity.rank < 2 ? Tiers.IRON : rarity.rank < 3 ? Tiers.DIAMOND : Tiers.NETHERITE;
            // The attack damage passed is 3 plus the rarity's sword bonus, on top of the tier's
            // own bonus; the attack speed modifier comes from EclipseWeaponBalance for the rarity
            // id.
            BLADES.put(rarity, ITEMS.registerItem("lame_" + rarity.id, p -> new EclipseBlade(tier, rarity, p),
                    new Item.Properties().attributes(SwordItem.createAttributes(tier, 3 + rarity.swordDamageBonus,
                            EclipseWeaponBalance.generalModifier(rarity.id)))));
        }
    }

    private EclipseEquipment() {}

    /**
     * Registers one helmet, leggings or boots item under the id armure_<rarity id>_<name>.
     */
    private static DeferredItem<EclipseArmorPiece> piece(EclipseRarity rarity, ArmorItem.Type type, String name) {
        return ITEMS.registerItem("armure_" + rarity.id + "_" + name,
                p -> new EclipseArmorPiece(EclipseVisualArmorMaterials.of(rarity.id), type, rarity, p),
                new Item.Properties().durability(type.getDurability(15 + 8 * rarity.rank)));
    }

    public static void register(IEventBus bus) {
        ITEMS.register(bus);
        bus.addListener(EclipseEquipment::tabs);
    }

    /**
     * Fills only the combat tab. EnumMap iterates in enum order, so each rarity's armour comes in
     * slot order from helmet to boots, followed by its blade.
     */
    private static void tabs(BuildCreativeModeTabContentsEvent event) {
        if (!event.getTabKey().equals(CreativeModeTabs.COMBAT)) return;
        for (EclipseRarity rarity : EclipseRarity.values()) {
            for (DeferredItem<? extends Item> piece : ARMOR.get(rarity).values()) event.accept(piece.get());
            event.accept(BLADES.get(rarity).get());
        }
    }

    /**
     * A switch expression over an enum must be exhaustive, so a new rarity will not compile until
     * it gets a colour here.
     */
    public static ChatFormatting color(EclipseRarity rarity) {
        return switch (rarity) {
            case COMMUN -> ChatFormatting.GRAY;
            case RARE -> ChatFormatting.BLUE;
            case EPIQUE -> ChatFormatting.LIGHT_PURPLE;
            case LEGENDAIRE -> ChatFormatting.GOLD;
            case RELIQUE -> ChatFormatting.RED;
        };
    }

    /**
     * Only the four slots put in the static block have entries; any other type yields null from
     * the inner map before the final get.
     */
    public static Item armorPiece(EclipseRarity rarity, ArmorItem.Type type) {
        return ARMOR.get(rarity).get(type).get();
    }

    /** The Eclipse rarity of a stack, or null for any other item. */
    public static EclipseRarity rarity(ItemStack stack) {
        Item item = stack.getItem();
        if (item instanceof EclipseArmorPiece piece) return piece.rarity();
        if (item instanceof EclipseChestplate chest) return chest.rarity();
        if (item instanceof EclipseBlade blade) return blade.rarity();
        return null;
    }
}
