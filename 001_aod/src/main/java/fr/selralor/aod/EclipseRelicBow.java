/*
 * A vanilla bow whose name shows in light purple and whose tooltip adds a line naming its secret
 * id, which is fixed to "oeil".
 */
package fr.selralor.aod;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** The bow of the "oeil" relic set. */
public final class EclipseRelicBow extends BowItem {
    public EclipseRelicBow(Properties props){super(props);}
    /**
     * The id is a constant here, while the staff and the melee weapon take theirs from the
     * constructor.
     */
    public String secretId(){return "oeil";}
    @Override public Component getName(ItemStack stack){return super.getName(stack).copy().withStyle(ChatFormatting.LIGHT_PURPLE);}
    @Override public void appendHoverText(ItemStack stack,Item.TooltipContext ctx,List<Component> tooltip,TooltipFlag flag){
        super.appendHoverText(stack,ctx,tooltip,flag);tooltip.add(Component.literal("[Eclipse] Relique secrete : "+secretId()).withStyle(ChatFormatting.LIGHT_PURPLE));
    }
}
