/*
 * An armor piece tied to a secret-class id and a bonus text, shown with a purple name and extra
 * tooltip lines naming the relic, its bonus and a hint that the class set bonus needs the class
 * active.
 */
package fr.selralor.aod;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public final class EclipseRelicArmor extends ArmorItem {
    private final String secretId,bonus;
    public EclipseRelicArmor(Holder<ArmorMaterial> material,ArmorItem.Type type,String secretId,String bonus,Properties props){super(material,type,props);this.secretId=secretId;this.bonus=bonus;}
    public String secretId(){return secretId;}
    /**
     * The name is copied before it is styled, so the base component is left as it is.
     */
    @Override public Component getName(ItemStack stack){return super.getName(stack).copy().withStyle(ChatFormatting.LIGHT_PURPLE);}
    @Override public void appendHoverText(ItemStack stack,Item.TooltipContext ctx,List<Component> tooltip,TooltipFlag flag){
        super.appendHoverText(stack,ctx,tooltip,flag);SecretClasses.Secret secret=SecretClasses.byId(secretId);
        // The monarch boots line is added only for a FEET piece whose secret id resolves to a
        // MONARCH-family secret. An unknown id skips that line, but the relic line still shows.
        if(getEquipmentSlot()==EquipmentSlot.FEET&&secret!=null&&secret.family()==SecretClasses.Family.MONARCH)tooltip.add(Component.translatable("tooltip.aod_eclipse.invisible_monarch_boots").withStyle(ChatFormatting.GRAY));tooltip.add(Component.literal("[Eclipse] Relique secrete : "+secretId).withStyle(ChatFormatting.LIGHT_PURPLE));
        tooltip.add(Component.literal("Bonus individuel cible : "+bonus).withStyle(ChatFormatting.GRAY));tooltip.add(Component.literal("Activer sa classe pour les bonus d'ensemble").withStyle(ChatFormatting.DARK_PURPLE));
    }
}
