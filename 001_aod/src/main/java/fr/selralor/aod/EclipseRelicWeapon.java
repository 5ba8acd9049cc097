/*
 * A netherite-tier sword with a light purple name. Its tooltip adds two lines after the vanilla
 * ones: the secret id, then a free bonus text in gray. Both strings come from the constructor.
 */
package fr.selralor.aod;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;

/** The melee weapon of a relic set. */
public final class EclipseRelicWeapon extends SwordItem {
    /**
     * bonus is shown word for word as the last tooltip line.
     */
    private final String secretId,bonus;
    public EclipseRelicWeapon(String secretId,String bonus,Properties props){super(Tiers.NETHERITE,props);this.secretId=secretId;this.bonus=bonus;}
    public String secretId(){return secretId;}
    @Override public Component getName(ItemStack stack){return super.getName(stack).copy().withStyle(ChatFormatting.LIGHT_PURPLE);}
    @Override public void appendHoverText(ItemStack stack,Item.TooltipContext ctx,List<Component> tooltip,TooltipFlag flag){
        super.appendHoverText(stack,ctx,tooltip,flag);tooltip.add(Component.literal("[Eclipse] Relique secrete : "+secretId).withStyle(ChatFormatting.LIGHT_PURPLE));
        tooltip.add(Component.literal(bonus).withStyle(ChatFormatting.GRAY));
    }
}
