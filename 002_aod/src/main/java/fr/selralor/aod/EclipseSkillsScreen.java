/*
 * A paged panel that shows one ability of the player's active secret class at a time, with its
 * name, cost, cooldown, description, lock notice and current key bindings. The field index is
 * shared by render and by the button rebuild, and both wrap it with floorMod so the arrow buttons
 * cycle endlessly. Select and Cast send server commands carrying the 1-based ability number, and
 * Cast also closes the screen. Back returns to the parent screen, and the inventory key closes
 * everything.
 */
package fr.selralor.aod;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public final class EclipseSkillsScreen extends Screen {
    private final Screen parent;
    /**
     * The zero-based page on display. Arrow clicks can push it out of range for a moment, and it
     * is wrapped before any use.
     */
    private int index;

    public EclipseSkillsScreen(Screen parent){
        super(Component.literal("Pouvoirs Eclipse"));
        this.parent=parent;
    }

    /**
     * The panel is capped at 470x265 and keeps a 10-pixel margin on each side in smaller windows.
     */
    private int w(){ return Math.min(470,width-20); }
    private int h(){ return Math.min(265,height-20); }
    private int x(){ return (width-w())/2; }
    private int y(){ return (height-h())/2; }
    private SecretClasses.Secret secret(){ return EclipseSecrets.active(minecraft==null?null:minecraft.player); }

    @Override
    protected void init(){
        // The screen opens on the ability that is currently selected.
        index=EclipseCombatData.selected(minecraft.player);
        buttons();
    }

    private void button(String label, int bx, int by, int bw, Runnable action){
        addRenderableWidget(Button.builder(Component.literal(label),b->action.run()).bounds(bx,by,bw,20).build());
    }

    /**
     * Clears and recreates every widget so the unlock-dependent buttons match the page now shown.
     * Each arrow click calls this again after changing index.
     */
    private void buttons(){
        clearWidgets();
        SecretClasses.Secret secret=secret();
        if(secret==null) return;
        // floorMod wraps in both directions: with 5 abilities, -1 becomes 4 and 5 becomes 0.
        index=Math.floorMod(index,secret.abilities().size());
        int bx=x(), by=y(), bw=w(), bh=h();
        button("<",bx+12,by+bh-26,30,()->{index--;buttons();});
        button(">",bx+bw-42,by+bh-26,30,()->{index++;buttons();});
        button("Retour",bx+bw/2-38,by+bh-26,76,this::onClose);
        // The two action buttons split the panel width minus 30 pixels used by the side margins
        // and the gap between them.
        int half=(bw-30)/2;
        // Select and Cast appear only for unlocked abilities. Their commands use the 1-based
        // number, so page index 2 sends "eclipse select 3".
        if(EclipseQuests.skillUnlocked(minecraft.player,secret.id(),index))
            button("S\u00e9lectionner",bx+10,by+bh-53,half,()->command("eclipse select "+(index+1),false));
        if(EclipseQuests.skillUnlocked(minecraft.player,secret.id(),index))
            button("Lancer",bx+20+half,by+bh-53,half,()->command("eclipse cast "+(index+1),true));
    }

    /**
     * Runs the string as a player command over the connection. Passing close=true clears the
     * screen completely instead of returning to the parent.
     */
    private void command(String value, boolean close){
        if(minecraft==null||minecraft.player==null)return;
        minecraft.player.connection.sendCommand(value);
        if(close)minecraft.setScreen(null);
    }

    /**
     * Cuts text to the given pixel width, which is clamped to at least 1.
     */
    private String fit(String text,int width){ return font.plainSubstrByWidth(text,Math.max(1,width)); }

    @Override
    public void render(GuiGraphics g, int mx, int my, float partial){
        this.renderBackground(g,mx,my,partial);
        g.flush();
        int bx=x(), by=y(), bw=w(), bh=h();
        SecretClasses.Secret secret=secret();
        g.fillGradient(bx,by,bx+bw,by+bh,0xFF152130,0xFF070A11);
        if(secret==null){
            g.drawCenteredString(font,"Aucune classe secr\u00e8te active",bx+bw/2,by+25,0xFFE8DFCF);
            return;
        }
        int color=secret.family().color;
        // Wrapped again so the rule and ability lookups below stay in range, even if the ability
        // count differs from the last buttons() call.
        index=Math.floorMod(index,secret.abilities().size());
        CombatRules.Rule rule=CombatRules.rule(secret.id(),index);
        SecretClasses.Ability ability=secret.abilities().get(index);
        g.fill(bx,by,bx+bw,by+2,color);
        g.drawCenteredString(font,fit(secret.name(),bw-24),bx+bw/2,by+10,color);
        g.drawCenteredString(font,"MANA ECLIPSE : "+EclipseCombatData.mana(minecraft.player)+" / "+EclipseCombatData.manaCap(minecraft.player),bx+bw/2,by+25,0xFFE8DFCF);
        int y=by+44;
        for(FormattedCharSequence line:font.split(Component.literal((index+1)+". "+ability.name()),bw-24)){ g.drawString(font,line,bx+12,y,color); y+=12; }
        int remaining=EclipseCombatData.seconds(minecraft.player,secret.id(),index);
        g.drawString(font,"Co\u00fbt : "+rule.cost()+" \u00b7 Recharge : "+rule.cooldownSeconds()+" s"+(remaining>0?" (reste "+remaining+" s)":""),bx+12,y+2,0xFFAAA597);
        y+=18;
        // The description stops once a line would come within 85 pixels of the panel bottom, which
        // keeps room for the lock notice, the controls line and the buttons.
        for(FormattedCharSequence line:font.split(Component.literal(ability.description()),bw-24)){ if(y+font.lineHeight>by+bh-85)break; g.drawString(font,line,bx+12,y,0xFFE8DFCF); y+=12; }
        // The lock notice subtracts 31 from the unlock step and shows the result out of 24, so
        // step 35 reads 4/24.
        if(!EclipseQuests.skillUnlocked(minecraft.player,secret.id(),index))
            g.drawCenteredString(font,"VERROUILLE : QUETE DE REGNE "+(EclipseQuestCatalog.skillUnlockStep(secret.id(),index)-31)+"/24",bx+bw/2,by+bh-94,0xFFFFB86B);
        String controls="Lancer : "+EclipseClient.CAST_POWER.getTranslatedKeyMessage().getString()+" \u00b7 Suivante : "+EclipseClient.NEXT_POWER.getTranslatedKeyMessage().getString();
        g.drawCenteredString(font,fit(controls,bw-24),bx+bw/2,by+bh-80,0xFFAAA597);
        g.drawCenteredString(font,(index+1)+" / "+secret.abilities().size()+" \u00b7 s\u00e9lectionn\u00e9e : "+(EclipseCombatData.selected(minecraft.player)+1),bx+bw/2,by+bh-67,color);
        // Only children that are AbstractWidgets are drawn, and they are drawn after the panel so
        // the buttons sit on top of it.
        for(GuiEventListener child:this.children()) if(child instanceof AbstractWidget widget) widget.render(g,mx,my,partial);
    }

    @Override public void onClose(){ if(minecraft!=null) minecraft.setScreen(parent); }
    @Override public boolean isPauseScreen(){ return false; }
    @Override
    public boolean keyPressed(int key,int scan,int mods){
        // The inventory key closes the whole screen rather than going back to the parent.
        if(minecraft!=null && minecraft.options.keyInventory.matches(key,scan)){ minecraft.setScreen(null); return true; }
        return super.keyPressed(key,scan,mods);
    }
}
