/*
 * Server-side stat and combat effects. It registers the /eclipse stats, upgrade and grant
 * commands, awards shards for mob kills and wipes them when a player dies, and reapplies attribute
 * modifiers from stat levels once a second. It also scales down hunger exhaustion and reshapes
 * damage in a fixed order: dodge, mitigation, armor, then the attacker's projectile, low-health,
 * crit and mana-siphon effects. Two weak-keyed, synchronized maps hold per-player state: the last
 * exhaustion level seen and the fractional bow-charge credit. register() attaches every listener
 * to the NeoForge bus.
 */
package fr.selralor.aod;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class EclipseStats {
    private EclipseStats(){}
    /**
     * Modifier ids live in the aod_eclipse namespace with a stat_ prefix, for example stat_force.
     */
    private static ResourceLocation key(String n){return ResourceLocation.fromNamespaceAndPath("aod_eclipse","stat_"+n);}
    private static final ResourceLocation HEALTH=key("vitality"), SPEED=key("speed"), FORCE=key("force");
    /**
     * Holds the exhaustion level seen on each player's previous tick, which lets the gain be
     * measured. Weak keys let entries go once a player object is collected.
     */
    private static final Map<Player,Float> EXHAUSTION=Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Fractional draw-speed credit per player, kept while a bow or crossbow is in use.
     */
    private static final Map<Player,Double> CHARGE=Collections.synchronizedMap(new WeakHashMap<>());
    public static void register(){
        NeoForge.EVENT_BUS.addListener(EclipseStats::commands);
        NeoForge.EVENT_BUS.addListener(EclipseStats::death);
        NeoForge.EVENT_BUS.addListener(EclipseStats::incoming);
        NeoForge.EVENT_BUS.addListener(EclipseStats::tick);
        NeoForge.EVENT_BUS.addListener(EclipseStats::bowStart);
        NeoForge.EVENT_BUS.addListener(EclipseStats::bowTick);
        NeoForge.EVENT_BUS.addListener(EclipseStats::bowStop);
    }

    /**
     * Builds /eclipse with three branches. "stats" shows levels. "stats upgrade <stat>" suggests
     * the rule ids. "grant <amount>" needs permission level 2 and accepts 1 to 100000.
     */
    private static void commands(RegisterCommandsEvent e){
        e.getDispatcher().register(Commands.literal("eclipse")
            .then(Commands.literal("stats").executes(c->show(c.getSource().getPlayerOrException())).then(Commands.literal("upgrade").then(Commands.argument("stat", StringArgumentType.word()).suggests((c,b)->SharedSuggestionProvider.suggest(EclipseStatRules.IDS,b)).executes(c->upgrade(c.getSource().getPlayerOrException(),StringArgumentType.getString(c,"stat"))))))
            .then(Commands.literal("grant").requires(s->s.hasPermission(2)).then(Commands.argument("amount", IntegerArgumentType.integer(1,100000)).executes(c->grant(c.getSource().getPlayerOrException(),IntegerArgumentType.getInteger(c,"amount"))))));
    }
    private static int show(ServerPlayer p){
        p.sendSystemMessage(Component.literal("[Eclipse] Eclats : "+EclipseStatsData.shards(p)+" | Stats classiques : lecture seule"));
        // Each stat line shows its level out of 20 and the next cost. A negative cost from the
        // rules prints MAX.
        for(int i=0;i<EclipseStatRules.IDS.length;i++){int level=EclipseStatsData.level(p,i);p.sendSystemMessage(Component.literal("  "+EclipseStatRules.LABELS[i]+" "+level+"/20 | Prochain cout : "+(EclipseStatRules.cost(level)<0?"MAX":EclipseStatRules.cost(level)+" eclats")));}
        return 1;
    }
    private static int grant(ServerPlayer p,int amount){
        // The balance is capped at 100,000,000 shards.
        EclipseStatsData.shards(p,Math.min(100_000_000,EclipseStatsData.shards(p)+amount));
        p.sendSystemMessage(Component.literal("[Eclipse] +"+amount+" eclats de test. Total : "+EclipseStatsData.shards(p)));
        return 1;
    }
    /**
     * Never spends shards: it always replies that the stats are read-only and returns 0.
     */
    private static int upgrade(ServerPlayer p,String id){
        p.sendSystemMessage(Component.literal("[Eclipse] Les stats classiques sont desormais archivees en lecture seule. Utilise l'arbre de Resonance."));
        return 0;
    }
    private static void death(LivingDeathEvent e){
        if(e.getEntity().level().isClientSide()) return;
        // A player's death sets their shard balance to zero.
        if(e.getEntity() instanceof ServerPlayer p){EclipseStatsData.shards(p,0);return;}
        // Only mobs killed by a server player pay out, and mobs tagged with an eclipse_owner UUID
        // are skipped.
        if(!(e.getEntity() instanceof Mob m) || !(e.getSource().getEntity() instanceof ServerPlayer p) || m.getPersistentData().hasUUID("eclipse_owner")) return;
        // Bosses pay by boss level, other monster-category mobs pay 1 to 3 (nextInt(3) gives
        // 0..2), and every other mob pays 0, which ends the handler.
        int reward=BossLevels.isBoss(m)?EclipseStatRules.bossReward(BossLevels.level(m)):(m.getType().getCategory()==MobCategory.MONSTER?1+m.getRandom().nextInt(3):0);
        if(reward<=0) return;
        EclipseStatsData.shards(p,Math.min(100_000_000,EclipseStatsData.shards(p)+reward));
        if(BossLevels.isBoss(m)) p.displayClientMessage(Component.literal("[Eclipse] +"+reward+" eclats (boss)."),true);
    }
    private static void modifier(ServerPlayer p,Holder<Attribute> attr,ResourceLocation id,double amount,AttributeModifier.Operation op){
        AttributeInstance a=p.getAttribute(attr); if(a==null)return;
        // Returns early when the existing modifier already has the same amount and operation, so
        // the modifier is not removed and re-added every second.
        AttributeModifier old=a.getModifier(id); if(old!=null&&old.amount()==amount&&old.operation()==op)return;
        // An amount of zero just removes the modifier. Transient modifiers are not saved with the
        // player.
        a.removeModifier(id); if(amount!=0)a.addTransientModifier(new AttributeModifier(id,amount,op));
    }
    /**
     * Stat slot 0 adds flat max health, slot 2 scales base movement speed, and slot 3 scales total
     * attack damage.
     */
    private static void apply(ServerPlayer p){
        modifier(p,Attributes.MAX_HEALTH,HEALTH,EclipseStatRules.healthBonus(EclipseStatsData.level(p,0)),AttributeModifier.Operation.ADD_VALUE);
        modifier(p,Attributes.MOVEMENT_SPEED,SPEED,EclipseStatRules.movementBonus(EclipseStatsData.level(p,2)),AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        modifier(p,Attributes.ATTACK_DAMAGE,FORCE,EclipseStatRules.attackBonus(EclipseStatsData.level(p,3)),AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    }
    private static void tick(PlayerTickEvent.Post e){
        if(!(e.getEntity() instanceof ServerPlayer p)) return;
        // Modifiers are refreshed once every 20 ticks.
        if(p.tickCount%20==0) apply(p);
        FoodData food=p.getFoodData(); float next=food.getExhaustionLevel(); Float previous=EXHAUSTION.put(p,next);
        // Nothing is scaled on the first tick a player is seen, or on any tick where exhaustion
        // did not rise.
        if(previous==null || next<=previous) return;
        // scale down the exhaustion gained since the previous tick
        double reduction=Math.min(0.80,EclipseStatRules.exhaustionReduction(EclipseStatsData.level(p,5))+0.02*EclipseResonanceData.level(p,15)+0.01*EclipseResonanceData.level(p,33));
        // Only the rise is scaled, and the corrected value is stored so the next tick measures
        // from it. From 1.0 to 1.4 with a reduction of 0.25, the result is 1.0+0.4*0.75=1.3.
        if(reduction>0){float corrected=(float)(previous+(next-previous)*(1.0-reduction));food.setExhaustion(corrected);EXHAUSTION.put(p,corrected);}
    }
    private static void incoming(LivingDamageEvent.Pre e){
        if(e.getEntity().level().isClientSide()) return;
        if(e.getEntity() instanceof ServerPlayer p){
            // Dodge chance adds up from a base resonance level plus bonuses for sprinting and for
            // projectile hits.
            double dodge=EclipseResonanceRules.dodgeChance(EclipseResonanceData.level(p,7)); if(p.isSprinting()) dodge+=0.005*EclipseResonanceData.level(p,32); if(e.getSource().getDirectEntity() instanceof Projectile)dodge+=0.005*EclipseResonanceData.level(p,24);
            // Dodge is capped at 0.28 and rolled only when damage is positive. A successful dodge
            // zeroes the damage and returns, which skips every later step, including the
            // attacker's bonuses.
            if(e.getNewDamage()>0&&p.getRandom().nextDouble()<Math.min(0.28,dodge)){e.setNewDamage(0);return;}
            double mit=EclipseResonanceRules.mitigation(EclipseResonanceData.level(p,6)); if(e.getSource().getDirectEntity() instanceof Projectile) mit+=0.01*EclipseResonanceData.level(p,8);
            // Health ratios divide by at least 1. Low health below 35%, high health from 85% up,
            // and food at 6 or less each add their own mitigation.
            double hp=p.getHealth()/Math.max(1,p.getMaxHealth()); if(hp<0.35){mit+=0.01*EclipseResonanceData.level(p,17);mit+=0.011*EclipseResonanceData.level(p,26);} if(hp>=0.85)mit+=0.008*EclipseResonanceData.level(p,21); if(p.getFoodData().getFoodLevel()<=6)mit+=0.01*EclipseResonanceData.level(p,35);
            int manaCap=EclipseCombatData.manaCap(p); if(manaCap>0&&EclipseCombatData.mana(p)>=manaCap/2)mit+=0.007*EclipseResonanceData.level(p,27);
            // Total mitigation is capped at 0.35, so 10 damage with a mitigation of 0.5 becomes
            // 6.5.
            if(mit>0)e.setNewDamage((float)(e.getNewDamage()*(1-Math.min(0.35,mit))));
            double armor=EclipseRarity.totalDamageReduction(EclipseStatsData.level(p,4),EclipseEquipment.rarity(p.getItemBySlot(EquipmentSlot.CHEST)));
            // Armor reduction uses stat level 4 and the chestplate's rarity, and it multiplies
            // after mitigation: 6.5 with armor 0.2 becomes 5.2.
            if(armor>0)e.setNewDamage((float)(e.getNewDamage()*(1-armor)));
        }
        // The shooter's projectile bonus applies to any target, players included.
        if(e.getSource().getDirectEntity() instanceof Projectile && e.getSource().getEntity() instanceof ServerPlayer p){double bonus=EclipseStatRules.attackBonus(EclipseStatsData.level(p,3))+0.015*EclipseResonanceData.level(p,11)+0.01*EclipseResonanceData.level(p,30); if(bonus>0)e.setNewDamage((float)(e.getNewDamage()*(1+bonus)));}
        // Every step below runs only when the target is a Mob, the damage is still positive and
        // the attacker is a server player.
        if(!(e.getEntity() instanceof Mob target) || e.getNewDamage()<=0 || !(e.getSource().getEntity() instanceof ServerPlayer p))return;
        // Two bonuses can add up here: one when the target is at or below 30% health and one when
        // the attacker is at or below 35%.
        double lowHealthBonus=0.0; if(target.getHealth()/Math.max(1,target.getMaxHealth())<=0.30)lowHealthBonus+=0.012*EclipseResonanceData.level(p,18); if(p.getHealth()/Math.max(1,p.getMaxHealth())<=0.35)lowHealthBonus+=0.015*EclipseResonanceData.level(p,20); if(lowHealthBonus>0)e.setNewDamage((float)(e.getNewDamage()*(1+lowHealthBonus)));
        // While game time is before the stored flow tick, resonance level 19 adds 0.004 crit
        // chance per level.
        int crit=EclipseResonanceData.level(p,0); long now=p.level().getGameTime(); long flow=p.getPersistentData().getLong("eclipse_v435_crit_flow_until"); double chance=EclipseResonanceRules.criticalChance(crit)+(now<flow?0.004*EclipseResonanceData.level(p,19):0.0);
        // Crit chance is capped at 0.36, and bosses add an extra multiplier. With level 19 above
        // zero, each crit opens an 80-tick flow window.
        if(p.getRandom().nextDouble()<Math.min(0.36,chance)){double finalMult=EclipseResonanceRules.criticalMultiplier(EclipseResonanceData.level(p,1)); if(BossLevels.isBoss(target)) finalMult+=EclipseResonanceRules.bossCritBonus(EclipseResonanceData.level(p,14)); e.setNewDamage((float)(e.getNewDamage()*finalMult)); p.displayClientMessage(Component.literal("[Eclipse] Coup critique !"),true); if(EclipseResonanceData.level(p,19)>0)p.getPersistentData().putLong("eclipse_v435_crit_flow_until",now+80L);}
        // Projectile hits restore max(1, level/2) mana at most once every 60 ticks, so level 5
        // gives 2.
        if(e.getSource().getDirectEntity() instanceof Projectile){int siphon=EclipseResonanceData.level(p,29);if(siphon>0&&now>=p.getPersistentData().getLong("eclipse_v435_mana_siphon_at")){EclipseCombatData.mana(p,EclipseCombatData.mana(p)+Math.max(1,siphon/2));p.getPersistentData().putLong("eclipse_v435_mana_siphon_at",now+60L);}}
    }
    private static boolean ranged(Player p,ItemStack s){return s.getItem() instanceof BowItem||s.getItem() instanceof CrossbowItem;}
    private static void bowStart(LivingEntityUseItemEvent.Start e){if(e.getEntity() instanceof Player p&&ranged(p,e.getItem()))CHARGE.put(p,0.0);}
    /**
     * Stopping the use drops any stored credit.
     */
    private static void bowStop(LivingEntityUseItemEvent.Stop e){if(e.getEntity() instanceof Player p)CHARGE.remove(p);}
    private static void bowTick(LivingEntityUseItemEvent.Tick e){
        if(!(e.getEntity() instanceof Player p)||!ranged(p,e.getItem())) return;
        double bonus=EclipseStatRules.bowSpeedBonus(EclipseStatsData.level(p,2))+0.01*EclipseResonanceData.level(p,13);
        // Each tick adds the bonus to the stored credit, and each full 1.0 of credit shortens the
        // remaining use by one tick, never below 1. A bonus of 0.25 removes one tick every four.
        // The lock makes the read-update-write a single step.
        if(bonus<=0)return;synchronized(CHARGE){double acc=CHARGE.getOrDefault(p,0.0)+bonus;if(acc>=1){e.setDuration(Math.max(1,e.getDuration()-1));acc-=1;}CHARGE.put(p,acc);}
    }
}
