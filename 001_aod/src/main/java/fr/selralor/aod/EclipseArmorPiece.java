/*
 * Armour item that carries an EclipseRarity: its name takes EclipseEquipment's colour for that
 * rarity, and its tooltip gains extra lines.
 */
package fr.selralor.aod;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public final class EclipseArmorPiece extends ArmorItem {
    /**
     * Set once in the constructor; it drives both the name colour and the rarity label.
     */
    private final EclipseRarity rarity;

    public EclipseArmorPiece(Holder<ArmorMaterial> material, ArmorItem.Type type, EclipseRarity rarity,
                             Item.Properties props) {
        super(material, type, props);
        this.rarity = rarity;
    }

    public EclipseRarity rarity() {
        return rarity;
    }

    @Override
    public Component getName(ItemStack stack) {
        return super.getName(stack).copy().withStyle(EclipseEquipment.color(rarity));
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
        // The vanilla tooltip lines come first, followed by the rarity label in the rarity's
        // colour and a fixed description line.
        super.appendHoverText(stack, ctx, tooltip, flag);
        tooltip.add(Component.literal("[Eclipse] " + rarity.label).withStyle(EclipseEquipment.color(rarity)));
        tooltip.add(Component.literal("Armure generale Eclipse"));
    }
}
