/*
 * Keeps each player's quest progress in one string attachment, parsing it into a map of quest id
 * to status on every read and encoding it again on every write. Progress comes from three places:
 * a player tick that measures level, iron carried and being in the Nether; mob deaths, credited to
 * the killer or to a summon's owner and, for bosses, to nearby players; and outside calls to
 * onCast. Each path only moves its first unclaimed quest, and only while EclipseQuestVisibility
 * allows that step. Reaching the target claims the quest, pays shards and may start a secret
 * discovery or a relic grant.
 */
package fr.selralor.aod;

import com.mojang.serialization.Codec;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class EclipseQuests {
    private EclipseQuests() {}

    /**
     * The register must be attached to the mod bus through register(bus) before STATE is read.
     */
    private static final DeferredRegister<AttachmentType<?>> TYPES=DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES,"aod_eclipse");
    /**
     * The default is an empty string, meaning no progress. The value is synced to the client as
     * UTF-8 and copied on death, so progress survives respawn.
     */
    private static final Supplier<AttachmentType<String>> STATE=TYPES.register("quest_progress_v410",()->AttachmentType.builder(()->"").serialize(Codec.STRING).sync(ByteBufCodecs.STRING_UTF8).copyOnDeath().build());

    private record Status(int progress,boolean claimed){}

    /**
     * Entries split on ';' and then on ':' with limit -1, so empty fields still count. Entries
     * without exactly three fields, with an id the catalog doesn't know, or with non-integer
     * progress are dropped without error.
     */
    private static Map<String,Status> parse(String raw){
        Map<String,Status> result=new HashMap<>();
        if(raw==null)return result;
        for(String line:raw.split(";")){
            String[] parts=line.split(":",-1);
            if(parts.length!=3||EclipseQuestCatalog.get(parts[0])==null)continue;
            // Negative progress is clamped to 0, and a quest is claimed only when the third field
            // is exactly "1". For example, "q:-3:1" parses to Status(0,true).
            try{result.put(parts[0],new Status(Math.max(0,Integer.parseInt(parts[1])),"1".equals(parts[2])));}
            catch(NumberFormatException ignored){}
        }
        return result;
    }

    // Serialized as "id:progress:claimed;" entries, in catalog order
    private static String encode(Map<String,Status> data){
        StringBuilder out=new StringBuilder();
        for(EclipseQuestCatalog.Quest q:EclipseQuestCatalog.ALL){
            Status s=data.get(q.id());
            // Quests with no progress that are still unclaimed are left out. Ids absent from the
            // catalog vanish because only ALL is iterated.
            if(s==null||(s.progress()<=0&&!s.claimed()))continue;
            out.append(q.id()).append(':').append(Math.min(q.target(),s.progress())).append(':').append(s.claimed()?1:0).append(';');
        }
        return out.toString();
    }

    /**
     * STATE goes on the mod bus; the death, tick and command listeners go on the game bus.
     */
    public static void register(IEventBus bus){TYPES.register(bus);NeoForge.EVENT_BUS.addListener(EclipseQuests::onDeath);NeoForge.EVENT_BUS.addListener(EclipseQuests::onTick);NeoForge.EVENT_BUS.addListener(EclipseQuests::commands);}
    /**
     * Parses the whole attachment on every call. Stored progress is capped at the target, and a
     * null player or quest gives 0.
     */
    public static int progress(Player p,EclipseQuestCatalog.Quest q){return p==null||q==null?0:Math.min(q.target(),parse(p.getData(STATE)).getOrDefault(q.id(),new Status(0,false)).progress());}
    public static boolean claimed(Player p,EclipseQuestCatalog.Quest q){return p!=null&&q!=null&&parse(p.getData(STATE)).getOrDefault(q.id(),new Status(0,false)).claimed();}
    /**
     * Counts claimed quests path_4 through path_8 (i runs 3..7, suffix i+1), so the result is
     * 0..5. An unknown id gives a null quest, which claimed treats as false.
     */
    public static int relicStages(Player p,String path){int n=0;for(int i=3;i<8;i++)if(claimed(p,EclipseQuestCatalog.get(path+"_"+(i+1))))n++;return n;}
    public static boolean skillUnlocked(Player p,String path,int index){return index>=0;}
    /**
     * Stage 0..4 maps to quest path_(stage+4), so stage 0 on "ombres" checks "ombres_4", matching
     * the ids counted by relicStages.
     */
    public static boolean relicUnlocked(Player p,String path,int stage){return stage>=0&&stage<5&&claimed(p,EclipseQuestCatalog.get(path+"_"+(stage+4)));}
    /**
     * For each secret path, counts claimed quests from the start until the first unclaimed one,
     * then keeps the longest run. Claimed steps 1, 2 and 4 give 2.
     */
    public static int bestClaimedQuest(Player p){int best=0;for(SecretClasses.Secret s:SecretClasses.ALL){int n=0;for(EclipseQuestCatalog.Quest q:EclipseQuestCatalog.path(s.id())){if(!claimed(p,q))break;n++;}best=Math.max(best,n);}return best;}
    /**
     * Both limits grow with the relic stages claimed on the "ombres" path.
     */
    public static int rosterLimit(Player p){return EclipseQuestCatalog.rosterLimit(relicStages(p,"ombres"));}
    public static int deployedLimit(Player p){return EclipseQuestCatalog.deployedLimit(relicStages(p,"ombres"));}

    // Reads the Age of Dragons class (or sorcerer specialisation) reflectively
    public static String questClass(ServerPlayer p){
        // Any missing class, field or method, a failed cast or an invocation error makes this
        // return an empty string.
        try{
            String prefix="net.mcreator.ageofdragons.network.AgeOfDragonsModVariables";
            Class<?> cls=Class.forName(prefix);
            Class<?> playerVarsCls=Class.forName(prefix+"$PlayerVariables");
            Supplier<?> variablesSupplier=(Supplier<?>)cls.getField("PLAYER_VARIABLES").get(null);
            // getData is looked up on the player's runtime class by its Supplier parameter and
            // invoked with the mod's variables supplier.
            Method getData=p.getClass().getMethod("getData",Supplier.class);
            Object data=getData.invoke(p,variablesSupplier);
            String base=(String)playerVarsCls.getField("Classes").get(data);
            String spec=(String)playerVarsCls.getField("Sorcerer").get(data);
            // A Sorcerer with a non-blank specialisation reports the specialisation, in lower
            // case, in place of the base class.
            if("Sorcerer".equalsIgnoreCase(base)&&spec!=null&&!spec.isBlank())return spec.toLowerCase(Locale.ROOT);
            return base==null?"":base.toLowerCase(Locale.ROOT);
        }catch(ReflectiveOperationException|LinkageError|RuntimeException ignored){return"";}
    }

    /**
     * Walks the path in catalog order and returns the first unclaimed quest. It returns null as
     * soon as a step fails canProgress, so a locked step blocks every step after it. It also
     * returns null when every quest is claimed.
     */
    private static EclipseQuestCatalog.Quest current(ServerPlayer p,String path,Map<String,Status> data){
        String baseClass=questClass(p);
        SecretClasses.Secret activeSecret=EclipseSecrets.active(p);
        String activeId=activeSecret==null?"":activeSecret.id();
        for(EclipseQuestCatalog.Quest q:EclipseQuestCatalog.path(path)){
            if(!EclipseQuestVisibility.canProgress(path,q.step(),baseClass,activeId))return null;
            if(!data.getOrDefault(q.id(),new Status(0,false)).claimed())return q;
        }
        return null;
    }

    private static void add(ServerPlayer p,EclipseQuestCatalog.Quest q,int amount){
        if(amount<=0||q==null)return;
        Map<String,Status> data=parse(p.getData(STATE));
        EclipseQuestCatalog.Quest active=current(p,q.path(),data);
        // Credit only counts for the path's current quest; a quest that is locked, ahead or
        // already claimed gets nothing.
        if(active==null||!active.id().equals(q.id()))return;
        Status old=data.getOrDefault(q.id(),new Status(0,false));
        if(old.claimed())return;
        // With target 10, progress 8 and amount 5, next is capped at 10 and the quest finishes.
        int next=Math.min(q.target(),old.progress()+amount);
        data.put(q.id(),new Status(next,false));
        // finish updates the same map, so the save below writes the claimed state as well.
        if(next>=q.target())finish(p,q,data);
        p.setData(STATE,encode(data));
    }

    private static void finish(ServerPlayer p,EclipseQuestCatalog.Quest q,Map<String,Status> data){
        // The claim is saved before any reward, so later reads see the quest as claimed.
        data.put(q.id(),new Status(q.target(),true));
        p.setData(STATE,encode(data));
        EclipseStatsData.shards(p,EclipseStatsData.shards(p)+q.shards());
        if(!q.path().equals("general")){
            // On class paths, step 2 starts a secret discovery and step 3 and up grants relic
            // piece step-3, so step 3 gives piece 0.
            if(q.step()==2)EclipseSecrets.questDiscover(p,q.path());
            if(q.step()>=3)EclipseRelics.grantQuestPiece(p,q.path(),q.step()-3);
        }
        p.sendSystemMessage(Component.literal("[Eclipse] Quete "+q.rank().title+" terminee : "+q.title()+" | +"+q.shards()+" Eclats"));
    }

    /**
     * Sums iron ingots across the main inventory list only.
     */
    private static int countIron(ServerPlayer p){int total=0;for(ItemStack stack:p.getInventory().items)if(stack.is(Items.IRON_INGOT))total+=stack.getCount();return total;}

    private static void onTick(PlayerTickEvent.Post event){
        // Runs on server players once every 40 ticks.
        if(!(event.getEntity() instanceof ServerPlayer p)||p.tickCount%40!=0)return;
        Map<String,Status> data=parse(p.getData(STATE));
        for(String path:paths()){
            EclipseQuestCatalog.Quest q=current(p,path,data);
            if(q==null)continue;
            // result is an absolute measure, not an increment. Only the amount above stored
            // progress is added, so level 12 against stored 7 adds 5.
            int result=switch(q.goal()){
                case LEVEL->p.experienceLevel;
                case IRON->countIron(p);
                case NETHER->p.level().dimension()==Level.NETHER?1:0;
                // CAST quests are credited only through onCast.
                case CAST->0;
                default->0;
            };
            if(result>0&&result>data.getOrDefault(q.id(),new Status(0,false)).progress()){
                add(p,q,result-data.getOrDefault(q.id(),new Status(0,false)).progress());
                // The map is parsed again after add, because add saved new progress and may have
                // claimed a quest that the next path checks.
                data=parse(p.getData(STATE));
            }
        }
    }

    /**
     * A fixed path list that sets the order of checks in the tick, death and status code.
     */
    private static List<String> paths(){return List.of("general","ombres","destruction","crepuscule","flammes","betes","lumiere","oeil","infini","zero");}

    private static void onDeath(LivingDeathEvent event){
        LivingEntity victim=event.getEntity();
        // Player deaths and client-side deaths give no credit.
        if(victim instanceof Player||victim.level().isClientSide())return;
        Entity killer=event.getSource().getEntity();
        ServerPlayer owner=killer instanceof ServerPlayer player?player:null;
        // A summon whose persistent data carries an "eclipse_owner" UUID credits that owner, but
        // only while the owner is online in the player list.
        if(owner==null&&killer instanceof LivingEntity summon&&summon.getPersistentData().hasUUID("eclipse_owner")&&summon.level() instanceof ServerLevel sl)
            owner=sl.getServer().getPlayerList().getPlayer(summon.getPersistentData().getUUID("eclipse_owner"));
        boolean boss=BossLevels.isBoss(victim);
        // The owner must be in the same dimension as the victim.
        if(owner==null||!owner.serverLevel().dimension().equals(victim.level().dimension()))return;
        boolean undead=victim.isInvertedHealAndHarm();
        boolean hostile=victim instanceof Enemy;
        // The owner is always credited. For a boss, other players in the owner's level within 24
        // blocks (576 is 24 squared) are credited too.
        for(ServerPlayer member:owner.serverLevel().players())if(member==owner||(boss&&member.distanceToSqr(victim)<=576)){
            Map<String,Status> data=parse(member.getData(STATE));
            for(String path:paths()){
                EclipseQuestCatalog.Quest q=current(member,path,data);
                if(q==null)continue;
                boolean credit=switch(q.goal()){
                    case BOSS->boss;
                    case UNDEAD->undead;
                    case HOSTILE->hostile;
                    default->false;
                };
                // A kill adds at most 1 per path, on whichever goal matches.
                if(credit)add(member,q,1);
            }
        }
    }

    public static void onCast(ServerPlayer p,String classId){
        // classId is used as the path name, and only a current CAST quest advances.
        EclipseQuestCatalog.Quest q=current(p,classId,parse(p.getData(STATE)));
        if(q!=null&&q.goal()==EclipseQuestCatalog.Goal.CAST)add(p,q,1);
    }

    /**
     * "status" prints the current quest of each path; paths other than "general" and the active
     * secret's are shown only as a class trial with step+1. "reset" needs permission level 2 and
     * clears all quest progress.
     */
    private static void commands(RegisterCommandsEvent e){e.getDispatcher().register(Commands.literal("eclipse").then(Commands.literal("quest").then(Commands.literal("status").executes(ctx->{ServerPlayer p=ctx.getSource().getPlayerOrException();for(String path:paths()){EclipseQuestCatalog.Quest q=current(p,path,parse(p.getData(STATE)));if(q!=null){SecretClasses.Secret secret=EclipseSecrets.active(p);boolean hidden=!path.equals("general")&&(secret==null||!path.equals(secret.id()));String category=hidden?"Epreuves de classe":path;String name=hidden?"Epreuve "+(q.step()+1):q.title();p.sendSystemMessage(Component.literal(q.rank().title+" / "+category+" : "+name+" "+progress(p,q)+"/"+q.target()));}}return 1;})).then(Commands.literal("reset").requires(src->src.hasPermission(2)).executes(ctx->{ServerPlayer p=ctx.getSource().getPlayerOrException();p.setData(STATE,"");p.sendSystemMessage(Component.literal("[Eclipse] Progression des quetes remise a zero (debug)."));return 1;}))));}
}
