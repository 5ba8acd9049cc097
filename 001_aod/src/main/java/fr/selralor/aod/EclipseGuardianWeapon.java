/*
 * A sword item tied to a boss loot reward, whose name is drawn in gold and whose tooltip adds
 * lines built from that reward's title and combat style. The tooltip also shows an attack rate,
 * which is the shared base rate constant plus the reward's own speed modifier.
 */
package fr.selralor.aod;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;

public final class EclipseGuardianWeapon extends SwordItem {
	private final EclipseBossLootRules.Reward origin;

	public EclipseGuardianWeapon(Tier tier, EclipseBossLootRules.Reward origin, Item.Properties props) {
		super(tier, props);
		this.origin = origin;
	}

	public String site() { return origin.site(); }

	@Override
	public Component getName(ItemStack stack) {
		// The name is copied before styling so that the gold colour applies only to the returned
		// component.
		return super.getName(stack).copy().withStyle(ChatFormatting.GOLD);
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
		super.appendHoverText(stack, ctx, tooltip, flag);
		tooltip.add(Component.literal("[Eclipse] Butin legendaire : " + origin.weaponTitle()).withStyle(ChatFormatting.GOLD));
		// Locale.ROOT keeps a dot as the decimal separator on every client, and %.1f rounds to one
		// place; for example a base of 4.0 with a modifier of -2.4 prints "1.6 attaques/s".
		tooltip.add(Component.literal(origin.combatStyle() + " | "
				+ String.format(Locale.ROOT, "%.1f", EclipseWeaponBalance.VANILLA_BASE_APS + origin.speedModifier()) + " attaques/s").withStyle(ChatFormatting.GRAY));
		tooltip.add(Component.literal("Peut tomber sur le gardien ou etre forgee.").withStyle(ChatFormatting.DARK_GRAY));
	}
}
