/*
 * A chestplate item whose name is coloured by rarity and whose tooltip adds the rarity label, the
 * rarity's damage reduction as a percentage, and a stacking note.
 */
package fr.selralor.aod;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public final class EclipseChestplate extends ArmorItem {
	private final EclipseRarity rarity;

	public EclipseChestplate(
		Holder<ArmorMaterial> material,
		EclipseRarity rarity,
		Properties properties
	) {
		super(material, ArmorItem.Type.CHESTPLATE, properties);
		this.rarity = rarity;
	}

	public EclipseRarity rarity() {
		return rarity;
	}

	@Override
	public Component getName(ItemStack stack) {
		return super.getName(stack).copy()
				.withStyle(EclipseEquipment.color(rarity));
	}

	@Override
	public void appendHoverText(
		ItemStack stack,
		TooltipContext context,
		List<Component> tooltip,
		TooltipFlag flag
	) {
		super.appendHoverText(stack, context, tooltip, flag);
        tooltip.add(Component.literal("[Eclipse] " + rarity.label).withStyle(EclipseEquipment.color(rarity)));
		// Rounds the reduction fraction to a whole percent, so 0.12 shows as 12. A value rounding
		// to 0 hides the protection line.
		int percent = (int) Math.round(rarity.armorDamageReduction * 100.0D);

		if (percent > 0) {
			tooltip.add(Component.literal("Protection RPG : -" + percent + "% degats subis").withStyle(ChatFormatting.AQUA));
		}

		tooltip.add(Component.literal("Cumul avec Robustesse et armure Minecraft").withStyle(ChatFormatting.GRAY));
	}
}
