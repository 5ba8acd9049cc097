/*
 * Sword item tied to an EclipseRarity: its name is coloured by rarity, and its tooltip adds the
 * rarity label, a melee speed taken from EclipseWeaponBalance for the rarity id, and a fixed note.
 */
package fr.selralor.aod;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;

public final class EclipseBlade extends SwordItem {
    private final EclipseRarity rarity;

    public EclipseBlade(Tier tier, EclipseRarity rarity, Item.Properties properties) {
        super(tier, properties);
        this.rarity = rarity;
    }

    public EclipseRarity rarity() {
        return rarity;
    }

    @Override
    public Component getName(ItemStack stack) {
        // The name is copied before the colour is applied, so styling works on a new mutable
        // component rather than on the one super returned.
        return super.getName(stack).copy().withStyle(EclipseEquipment.color(rarity));
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        tooltip.add(Component.literal("[Eclipse] " + rarity.label).withStyle(EclipseEquipment.color(rarity)));
        // The attacks-per-second figure is looked up from the rarity id each time the tooltip is
        // built, not stored on the item.
        tooltip.add(Component.literal("Vitesse de melee : "
                + EclipseWeaponBalance.generalAttacksPerSecond(rarity.id) + " attaques/s")
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.literal("Arme RPG - enchantable et reparable").withStyle(ChatFormatting.GRAY));
    }
}
