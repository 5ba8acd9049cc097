/*
 * Draws a row of ability slots and a mana bar just above the hotbar for the client player's active
 * secret class, after the vanilla hotbar layer has rendered and only when the config toggle is on.
 * Each slot shows its 1-based number and one of three states: X when locked, the remaining
 * cooldown in seconds, or OK when ready. The selected slot gets a brighter outline, and the bar
 * fills in proportion to mana over its cap.
 */
package fr.selralor.aod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(modid = "aod_eclipse", value = Dist.CLIENT)
public final class EclipseSkillHud {
    private EclipseSkillHud(){}

    @SubscribeEvent
    public static void render(RenderGuiLayerEvent.Post event){
        if(!EclipseClientConfig.SHOW_SKILL_HUD.get() || !VanillaGuiLayers.HOTBAR.equals(event.getName())) return;
        Minecraft mc=Minecraft.getInstance();
        if(mc.player==null || mc.player.isSpectator() || mc.options.hideGui) return;
        SecretClasses.Secret secret=EclipseSecrets.active(mc.player);
        if(secret==null) return;
        GuiGraphics g=event.getGuiGraphics();
        int slots=secret.abilities().size();
        // Each slot is 32 pixels wide with a 3-pixel gap, and the trailing gap is dropped, so 4
        // slots give 4*35-3=137.
        int panelWidth=slots*35-3;
        int x=(g.guiWidth()-panelWidth)/2, y=g.guiHeight()-76;
        int selected=EclipseCombatData.selected(mc.player);
        g.drawString(mc.font,"ECLIPSE  R: lancer  H: suivant",x,y-12,0xFFEADFCB,true);
        for(int i=0;i<slots;i++){
            int sx=x+i*35;
            int color=i==selected?0xFFFFE3A2:0xFF4B4A57;
            boolean unlocked=EclipseQuests.skillUnlocked(mc.player,secret.id(),i);
            // Locked slots skip the cooldown lookup and always read X.
            int remaining=unlocked?EclipseCombatData.seconds(mc.player,secret.id(),i):0;
            g.fill(sx,y,sx+32,y+29,0xC8070C17);
            g.fill(sx,y,sx+32,y+1,color);
            g.fill(sx,y+28,sx+32,y+29,color);
            g.fill(sx,y,sx+1,y+29,color);
            g.fill(sx+31,y,sx+32,y+29,color);
            String number=Integer.toString(i+1);
            String status=unlocked?(remaining>0?remaining+"s":"OK"):"X";
            int statusColor=unlocked?(remaining>0?0xFFE6B18B:0xFFC1F0D1):0xFF6E7988;
            g.drawString(mc.font,number,sx+3,y+3,0xFFB5B6C4,false);
            g.drawString(mc.font,status,sx+4,y+16,statusColor,true);
        }
        // The cap is forced to at least 1 so the fill width below never divides by zero.
        int mana=EclipseCombatData.mana(mc.player), cap=Math.max(1,EclipseCombatData.manaCap(mc.player));
        int barX=x, barY=y+32;
        g.fill(barX,barY,barX+panelWidth,barY+4,0xAA0A1221);
        // Mana is clamped to 0..cap and multiplied as a long before dividing, so with width 137,
        // mana 30 and cap 60 the bar fills 68 pixels.
        g.fill(barX,barY,barX+(int)((long)panelWidth*Math.max(0,Math.min(cap,mana))/cap),barY+4,0xFF698CC4);
        g.drawString(mc.font,"Mana "+mana+"/"+cap,barX,barY+7,0xFFB4C8E6,true);
    }
}
