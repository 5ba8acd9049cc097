/*
 * Stores each player's chronicle progress as an integer string attachment whose meaning
 * EclipseSagaRules defines. Other code calls the on* hooks at game events. Each hook goes through
 * award, which ignores invalid or already-unlocked flags, saves the new value, and pays shards
 * with a chat message for each chapter bound to that flag.
 */
package fr.selralor.aod;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class EclipseSaga {
    private EclipseSaga(){}
    private static final DeferredRegister<AttachmentType<?>> TYPES=DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES,"aod_eclipse");
    /**
     * Defaults to "0", is synced as UTF-8 and is copied on death.
     */
    private static final Supplier<AttachmentType<String>> STATE=TYPES.register("saga_v420",()->AttachmentType.builder(()->"0").serialize(Codec.STRING).sync(ByteBufCodecs.STRING_UTF8).copyOnDeath().build());
    public static void register(IEventBus bus){TYPES.register(bus);NeoForge.EVENT_BUS.addListener(EclipseSaga::commands);}
    public static int progress(Player p){return p==null?0:EclipseSagaRules.parse(p.getData(STATE));}
    private static void award(ServerPlayer p,int flag){
        // Repeat awards of the same flag do nothing, so the hooks can be called freely.
        if(!EclipseSagaRules.valid(flag)||EclipseSagaRules.unlocked(progress(p),flag))return;
        p.setData(STATE,Integer.toString(EclipseSagaRules.unlock(progress(p),flag)));
        // Each chapter whose flag matches pays out, so two chapters sharing a flag would both pay.
        for(EclipseSagaRules.Chapter chapter:EclipseSagaRules.CHAPTERS)if(chapter.flag()==flag){EclipseStatsData.shards(p,EclipseStatsData.shards(p)+chapter.shards());p.sendSystemMessage(Component.literal("[Eclipse] Chronique accomplie : "+chapter.title()+"  |  +"+chapter.shards()+" Eclats"));}
    }
    public static void onDiscovery(ServerPlayer p){award(p,EclipseSagaRules.DISCOVERY);}
    // FOUR_GUARDIANS is awarded once every encounter site has at least one victory
    public static void onGuardian(ServerPlayer p){award(p,EclipseSagaRules.FIRST_GUARDIAN);boolean all=true;for(EclipseEncounterRules.Site site:EclipseEncounterRules.SITES)if(EclipseBossCodex.victoryCount(p,site.id())==0)all=false;if(all)award(p,EclipseSagaRules.FOUR_GUARDIANS);}
    /**
     * Dragon types other than these two award nothing.
     */
    public static void onDragon(ServerPlayer p,String type){if("fire_dragon".equals(type))award(p,EclipseSagaRules.FIRE_DRAGON);else if("realistic_dragon".equals(type))award(p,EclipseSagaRules.ECLIPSE_DRAGON);}
    /**
     * Lists every chapter and shows its title only once it is unlocked; locked chapters appear as
     * "Inconnu".
     */
    private static void commands(RegisterCommandsEvent event){event.getDispatcher().register(Commands.literal("eclipse").then(Commands.literal("saga").then(Commands.literal("status").executes(ctx->{ServerPlayer p=ctx.getSource().getPlayerOrException();p.sendSystemMessage(Component.literal("[Eclipse] Chroniques debloquees :"));for(EclipseSagaRules.Chapter c:EclipseSagaRules.CHAPTERS)p.sendSystemMessage(Component.literal(" - "+(EclipseSagaRules.unlocked(progress(p),c.flag())?"[OK] ":"[?] ")+(EclipseSagaRules.unlocked(progress(p),c.flag())?c.title():"Inconnu")));return 1;}))));}
}
