/*
 * Runs the Eclipse combat layer: it registers the /eclipse commands, casts a player's secret-class
 * abilities, and drives their timed effects, ground zones, marks and damage rules from server
 * events. A cast goes through cast, which checks unlock, throttle, cooldown and mana, and then
 * through execute, which performs the ability and mostly writes expiry times into the player's
 * combat state. The per-player tick reads those expiry times back, applies periodic effects, ends
 * timed effects and saves. clear wipes the transient state on death, logout and dimension change.
 */
package fr.selralor.aod;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** Eclipse combat: commands, ability casts, timed effects, zones and damage hooks. */
public final class EclipseCombat {
	private EclipseCombat() {}

	/**
	 * Fixed id of the scale attribute modifier, so that scale can find, compare and replace the
	 * one modifier this class owns.
	 */
	private static final ResourceLocation SCALE = ResourceLocation.fromNamespaceAndPath("aod_eclipse", "combat_scale");

	/**
	 * Subscribes every handler of this class, plus the army and boss-level handlers, on the
	 * NeoForge bus; each call adds the listeners again.
	 */
	public static void register() {
		var bus = NeoForge.EVENT_BUS;
		bus.addListener(EclipseCombat::commands);
		bus.addListener(EclipseCombat::tick);
		bus.addListener(EclipseArmy::tick);
		bus.addListener(BossLevels::tick);
		bus.addListener(EclipseArmy::death);
		bus.addListener(EclipseArmy::targetChanged);
		bus.addListener(EclipseCombat::incoming);
		bus.addListener(EclipseCombat::damaged);
		bus.addListener(EclipseCombat::drops);
		bus.addListener(EclipseCombat::experience);
		bus.addListener(EclipseCombat::logout);
		bus.addListener(EclipseCombat::dimensionChanged);
	}

	/**
	 * Builds /eclipse cast [slot], /eclipse select <slot> and /eclipse army stay|follow; players
	 * type slots 1 to 8 and the code converts them to 0-based indexes.
	 */
	private static void commands(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.literal("eclipse")
			.then(Commands.literal("cast").executes(c -> cast(c.getSource().getPlayerOrException(), EclipseCombatData.selected(c.getSource().getPlayerOrException())))
				.then(Commands.argument("slot", IntegerArgumentType.integer(1, 8)).executes(c -> cast(c.getSource().getPlayerOrException(), IntegerArgumentType.getInteger(c, "slot") - 1))))
			.then(Commands.literal("select").then(Commands.argument("slot", IntegerArgumentType.integer(1, 8)).executes(c -> {
				ServerPlayer p = c.getSource().getPlayerOrException();
				int slot = IntegerArgumentType.getInteger(c, "slot") - 1;
				var secret = EclipseSecrets.active(p);
				// Fails silently with result 0 when there is no active secret, the slot is past
				// that secret's ability list, or the skill is still locked.
				if (secret == null || slot >= secret.abilities().size() || !EclipseQuests.skillUnlocked(p, secret.id(), slot)) return 0;
				EclipseCombatData.selected(p, slot);
				tell(p, "Sélection : " + secret.abilities().get(slot).name());
				return 1;
			})))
			.then(Commands.literal("army")
				.then(Commands.literal("stay").executes(c -> order(c.getSource().getPlayerOrException(), true)))
				.then(Commands.literal("follow").executes(c -> order(c.getSource().getPlayerOrException(), false)))));
	}

	/**
	 * Stores only the army_stay flag; nothing in this class reads it back.
	 */
	private static int order(ServerPlayer p, boolean stay) {
		if (EclipseSecrets.active(p) == null) return 0;
		EclipseCombatData.state(p).putBoolean("army_stay", stay); EclipseCombatData.save(p);
		tell(p, stay ? "Invocations : gardez votre position." : "Invocations : suivez-moi."); return 1;
	}

	/**
	 * The effects section maps an effect key to the game time when it expires; a key is active
	 * while that time is still ahead of now, and an absent key reads as 0, which is inactive.
	 */
	public static boolean effectActive(ServerPlayer p, String key) { return EclipseCombatData.section(p, "effects").getLong(key) > EclipseCombatData.now(p); }
	/**
	 * Overwrites any earlier expiry, so recasting restarts the timer instead of adding to it.
	 */
	private static void duration(ServerPlayer p, String key, int ticks) { EclipseCombatData.section(p, "effects").putLong(key, EclipseCombatData.now(p) + ticks); }

	/**
	 * Checks run in order: class discovered, rule exists, player alive and not spectating, skill
	 * unlocked, throttle, cooldown, mana. Mana is spent only after all of them pass.
	 */
	public static int cast(ServerPlayer p, int index) {
		var secret = EclipseSecrets.active(p);
		if (secret == null || !SecretClasses.discovered(EclipseSecrets.discoveries(p), secret.id())) return reject(p, "Aucune classe secrète découverte et active.");
		var rule = CombatRules.rule(secret.id(), index);
		if (rule == null || !p.isAlive() || p.isSpectator()) return 0;
		if (!EclipseQuests.skillUnlocked(p, secret.id(), index)) return reject(p, "Pouvoir verrouille : termine son epreuve de Regne dans E > Quetes.");
		checkDimension(p);
		long now = EclipseCombatData.now(p);
		var state = EclipseCombatData.state(p);
		// A 6-tick throttle shared by all abilities. It is armed before the cooldown and mana
		// checks, so a rejected attempt also blocks another try for 6 ticks.
		if (state.getLong("next_cast") > now) return 0; state.putLong("next_cast", now + 6);
		long left = EclipseCombatData.remaining(p, secret.id(), index);
		// Converts remaining ticks to whole seconds, rounding up: 21 ticks shows 2 s and 20 ticks
		// shows 1 s.
		if (left > 0) return reject(p, "Recharge : " + ((left + 19) / 20) + " s.");
		int cost = rule.cost();
		// Overload multiplies every cost except slot index 2 by 1.5, rounding up: cost 7 becomes
		// 11. The quest reduction is then applied to that raised cost.
		if (effectActive(p, "overload") && index != 2) cost = (int) Math.ceil(cost * 1.5D);
		cost = EclipseQuestBonuses.reducedManaCost(cost, p, secret.id());
		if (EclipseCombatData.mana(p) < cost) return reject(p, "Mana Eclipse insuffisante : " + EclipseCombatData.mana(p) + "/" + cost + ".");
		EclipseCombatData.spend(p, cost);
		// execute returns false when there is no target or a precondition fails; the mana is then
		// refunded and no cooldown is started.
		boolean success = execute(p, secret.id(), index);
		if (!success) {
			EclipseCombatData.mana(p, EclipseCombatData.mana(p) + cost); EclipseCombatData.save(p); return 0;
		}
		EclipseCombatData.selected(p, index);
		EclipseQuests.onCast(p, secret.id());
		EclipseCombatData.cooldown(p, secret.id(), index, EclipseQuestBonuses.reducedCooldown(rule.cooldownSeconds(), p, secret.id()));
		// The true flag shows the name and remaining mana in the action bar instead of in chat.
		p.displayClientMessage(Component.literal(secret.abilities().get(index).name() + " · Mana " + EclipseCombatData.mana(p) + "/" + EclipseCombatData.manaCap(p)), true);
		return 1;
	}

	/**
	 * Chooses the ability by secret id and 0-based slot; each default branch covers the last slot
	 * and any higher index. An unknown id returns false, which leads to a refund.
	 */
	private static boolean execute(ServerPlayer p, String id, int index) {
	switch (id) {
		case "ombres" -> {
			return switch (index) {
				// Slot 6 only records a resurrection timer; no code in this class reads it.
				case 0 -> EclipseArmy.awake(p); case 1 -> EclipseArmy.reserve(p); case 2 -> { duration(p, "domain", 400); yield true; } case 3 -> EclipseArmy.exchange(p);
				// Pulls the target toward the player, lifts it only when it is not a boss, then
				// deals 8 damage.
				case 4 -> { var e = EclipseCombatWorld.target(p, 28, false); if (e == null) yield missing(p); pull(p, e, 1.2); if (!EclipseCombatWorld.boss(e)) EclipseCombatWorld.effect(e, MobEffects.LEVITATION, 35, 1); EclipseCombatWorld.damage(p, e, 8); yield true; }
				case 5 -> EclipseArmy.promote(p); case 6 -> { duration(p, "resurrection", 600); yield true; }
				default -> {
					if (EclipseArmy.list(p, "army").isEmpty()) yield fail(p, "Recrute des ombres avec AWAKE avant cet ultime.");
					EclipseArmy.deploy(p); duration(p, "domain", 400); duration(p, "march", 400); yield true;
				}
			};
		}
		case "destruction" -> {
			return switch (index) {
				case 0 -> { EclipseCombatWorld.effect(p, MobEffects.ABSORPTION, 240, 2); EclipseCombatWorld.effect(p, MobEffects.DAMAGE_RESISTANCE, 240, 1); yield true; }
				// Cone strike: an enemy within 10 blocks is hit only if the dot product of its
				// direction with the look vector exceeds 0.35, which is within about 69 degrees of
				// where the player looks, and only if it is in line of sight.
				case 1 -> { for (var e : EclipseCombatWorld.enemies(p, p.position(), 10)) if (e.position().subtract(p.position()).normalize().dot(p.getLookAngle()) > .35 && p.hasLineOfSight(e)) { EclipseCombatWorld.damage(p, e, 18); push(p, e, 1.5); } EclipseCombatWorld.beam(p, ParticleTypes.CRIT, p.getEyePosition(), EclipseCombatWorld.aim(p, 10)); yield true; }
				case 2 -> { for (var e : EclipseCombatWorld.enemies(p, p.position(), 10)) { pull(p,e,1.4); EclipseCombatWorld.damage(p,e,5);} yield true; }
				default -> { duration(p, "colossus", 300); EclipseCombatWorld.effect(p, MobEffects.DAMAGE_RESISTANCE, 300, 2); EclipseCombatWorld.effect(p, MobEffects.DAMAGE_BOOST, 300, 2); yield true; }
			};
		}
		case "lumiere" -> {
			return switch (index) {
				case 0 -> { for(var e:EclipseCombatWorld.allies(p,10)){EclipseCombatWorld.effect(e,MobEffects.ABSORPTION,240,1);EclipseCombatWorld.effect(e,MobEffects.DAMAGE_RESISTANCE,240,0);} EclipseCombatWorld.particles(p,ParticleTypes.END_ROD,p.position(),45,4); yield true; }
				case 1 -> { var e = EclipseCombatWorld.target(p,32,false); if(e==null)yield missing(p); EclipseCombatWorld.damage(p,e,20); EclipseCombatWorld.beam(p,ParticleTypes.END_ROD,p.getEyePosition(),e.getEyePosition()); yield true; }
				case 2 -> { duration(p,"healing",200); yield true; }
				default -> { duration(p,"sanctuary",300); yield true; }
			};
		}
		case "oeil" -> {
			return switch (index) {
				case 0 -> { var e=EclipseCombatWorld.target(p,64,false); if(e==null)yield missing(p); mark(p,e,300); yield true; }
				case 1 -> { var e=EclipseCombatWorld.target(p,40,true); if(e==null)yield missing(p); EclipseCombatWorld.damage(p,e,marked(p,e)?26:18); EclipseCombatWorld.beam(p,ParticleTypes.CRIT,p.getEyePosition(),e.getEyePosition()); yield true; }
				case 2 -> { var list=EclipseCombatWorld.enemies(p,p.position(),20).stream().filter(p::hasLineOfSight).limit(5).toList(); if(list.isEmpty())yield missing(p); for(var e:list)mark(p,e,240); duration(p,"constellation",40); yield true; }
				// Rain needs at least one live mark; the tick then hits every marked target every
				// 10 ticks for the 160-tick duration.
				default -> { if(markedTargets(p).isEmpty())yield fail(p,"Marque une cible avant de lancer l'ultime."); duration(p,"rain",160); yield true; }
			};
		}
		case "crepuscule" -> {
			return switch (index) {
				case 0 -> EclipseArmy.temporary(p,false);
				// Teleports 2 blocks behind the target's horizontal facing. If the teleport fails
				// the cast fails and is refunded, and no damage or mark is applied.
				case 1 -> { var e=EclipseCombatWorld.target(p,24,false); if(e==null)yield missing(p); if(!EclipseCombatWorld.teleport(p,e.position().subtract(e.getLookAngle().multiply(1,0,1).normalize().scale(2)))) yield fail(p,"Aucun emplacement sûr derrière la cible."); EclipseCombatWorld.damage(p,e,12); mark(p,e,200); yield true; }
				// Starts a seal on one target. The damage handler adds 35% of the player's later
				// hits on that target, capped at 60. When the seal ends, finishTimed deals 10 plus
				// that total: 100 damage dealt stores 35, so the seal does 45.
				case 2 -> { var e=EclipseCombatWorld.target(p,24,false); if(e==null)yield missing(p); mark(p,e,200); var seal=EclipseCombatData.section(p,"seal"); seal.putUUID("target", e.getUUID()); seal.putFloat("damage",0); duration(p,"seal",120); yield true; }
				// Marks up to 5 visible enemies and remembers the starting position. For 40 ticks
				// the tick handler hops between the marks, and finishTimed then teleports the
				// player back to the saved origin.
				default -> { var list=EclipseCombatWorld.enemies(p,p.position(),18).stream().filter(p::hasLineOfSight).limit(5).toList(); if(list.isEmpty())yield missing(p); for(var e:list)mark(p,e,160); position(EclipseCombatData.section(p,"night_origin"),p.position()); duration(p,"night",40); yield true; }
			};
		}
		case "infini" -> {
			return switch (index) {
				case 0 -> { zone(p,"rift",EclipseCombatWorld.aim(p,24),160); yield true; }
				case 1 -> { EclipseCombatWorld.effect(p,MobEffects.LEVITATION,50,1); EclipseCombatWorld.effect(p,MobEffects.SLOW_FALLING,180,0); yield true; }
				case 2 -> { duration(p,"overload",240); yield true; }
				default -> { zone(p,"tempest",EclipseCombatWorld.aim(p,24),240); yield true; }
			};
		}
		case "flammes" -> {
			return switch (index) {
				case 0 -> { zone(p,"sun",EclipseCombatWorld.aim(p,20),160); yield true; }
				case 1 -> { p.setDeltaMovement(p.getDeltaMovement().add(0,1.0,0)); p.hurtMarked=true; EclipseCombatWorld.effect(p,MobEffects.SLOW_FALLING,140,0); EclipseCombatWorld.effect(p,MobEffects.FIRE_RESISTANCE,160,0); for(var e:EclipseCombatWorld.enemies(p,p.position(),5))EclipseCombatWorld.damage(p,e,8); EclipseCombatWorld.particles(p,ParticleTypes.FLAME,p.position(),50,2); yield true; }
				case 2 -> { duration(p,"overload",240); yield true; }
				default -> { zone(p,"meteor",EclipseCombatWorld.aim(p,28),40); yield true; }
			};
		}
		case "zero" -> {
			return switch (index) {
				case 0 -> { for(var e:EclipseCombatWorld.enemies(p,p.position(),7))freeze(e,60); EclipseCombatWorld.particles(p,ParticleTypes.SNOWFLAKE,p.position(),55,3); yield true; }
				case 1 -> { EclipseCombatWorld.effect(p,MobEffects.ABSORPTION,240,2); EclipseCombatWorld.effect(p,MobEffects.DAMAGE_RESISTANCE,240,0); duration(p,"ice_barrier",240); yield true; }
				case 2 -> { duration(p,"overload",240); yield true; }
				default -> { zone(p,"glacier",EclipseCombatWorld.aim(p,20),240); yield true; }
			};
		}
		case "betes" -> {
			return switch (index) {
				case 0 -> { if(beast(p)==null)yield fail(p,"Invoque d'abord ta bête (compétence 3)."); duration(p,"link",300); yield true; }
				case 1 -> { EclipseCombatWorld.effect(p,MobEffects.MOVEMENT_SPEED,240,1); EclipseCombatWorld.effect(p,MobEffects.DAMAGE_BOOST,240,1); EclipseCombatWorld.effect(p,MobEffects.JUMP,240,1); yield true; }
				case 2 -> EclipseArmy.temporary(p,true);
				// Recalls the beast into the player. When fusion expires, finishTimed sees
				// fusion_restore and summons a beast again with the same call as slot index 2.
				default -> { if(beast(p)==null)yield fail(p,"Invoque d'abord ta bête pour fusionner."); EclipseArmy.recall(p,"beast"); duration(p,"fusion",300); EclipseCombatData.state(p).putBoolean("fusion_restore",true); EclipseCombatWorld.effect(p,MobEffects.DAMAGE_BOOST,300,2); EclipseCombatWorld.effect(p,MobEffects.DAMAGE_RESISTANCE,300,1); EclipseCombatWorld.effect(p,MobEffects.MOVEMENT_SPEED,300,1); yield true; }
			};
		}
		default -> { return false; }
	}
	}

	private static void position(CompoundTag tag, Vec3 pos) { tag.putDouble("x", pos.x); tag.putDouble("y", pos.y); tag.putDouble("z", pos.z); }
	/**
	 * Zones are keyed by type, so a new zone of the same type replaces the running one. The
	 * dimension is stored so tickZones can drop the zone if the player leaves that dimension.
	 */
	private static void zone(ServerPlayer p,String type,Vec3 pos,int ticks){var zones=EclipseCombatData.section(p,"zones"); var t=new CompoundTag(); position(t,pos); t.putString("dimension",p.level().dimension().location().toString()); t.putLong("end",EclipseCombatData.now(p)+ticks); zones.put(type,t);}    
	/**
	 * At most 12 marks are kept. Marking a new target when 12 are stored removes whichever key the
	 * key set yields first, which is not necessarily the oldest; re-marking a target only
	 * refreshes its expiry.
	 */
	private static void mark(ServerPlayer p,LivingEntity e,int ticks){var m=EclipseCombatData.section(p,"marks"); if(m.size()>=12&&!m.contains(e.getUUID().toString()))m.remove(m.getAllKeys().iterator().next()); m.putLong(e.getUUID().toString(),EclipseCombatData.now(p)+ticks); EclipseCombatWorld.effect(e,MobEffects.GLOWING,ticks,0);}    
	private static boolean marked(ServerPlayer p,LivingEntity e){return EclipseCombatData.section(p,"marks").getLong(e.getUUID().toString())>EclipseCombatData.now(p);}    
	/**
	 * Iterates over a copy of the keys because it removes expired and unparseable entries while
	 * looping. It returns only loaded living enemies within 64 blocks (4096 squared); entries that
	 * fail those checks stay stored.
	 */
	private static List<LivingEntity> markedTargets(ServerPlayer p){List<LivingEntity> r=new ArrayList<>(); var m=EclipseCombatData.section(p,"marks"); for(var key:new HashSet<>(m.getAllKeys())){ if(m.getLong(key)<=EclipseCombatData.now(p)){m.remove(key); continue;} try{if(p.serverLevel().getEntity(UUID.fromString(key))instanceof LivingEntity e&&EclipseCombatWorld.enemy(p,e)&&p.distanceToSqr(e)<=4096)r.add(e);}catch(IllegalArgumentException ignored){m.remove(key);}} return r;}    
	/**
	 * Sets velocity toward the player, cut to a quarter for bosses, with at least 0.2 upward so
	 * the target leaves the ground. hurtMarked makes the server send the new motion to clients.
	 */
	private static void pull(ServerPlayer p,LivingEntity e,double f){double m=EclipseCombatWorld.boss(e)?f*.25:f; var d=p.position().subtract(e.position()).normalize().scale(m); e.setDeltaMovement(d.x,Math.max(.2,d.y),d.z); e.hurtMarked=true;}    
	/**
	 * knockback pushes away from the given direction, so passing the negated player-to-target
	 * vector pushes the target away from the player. Bosses get a quarter of the strength.
	 */
	private static void push(ServerPlayer p,LivingEntity e,double f){var d=e.position().subtract(p.position()).normalize(); e.knockback(f*(EclipseCombatWorld.boss(e)?.25:1),-d.x,-d.z);}    
	/**
	 * Slowness amplifier 10 all but roots normal mobs, while bosses only get amplifier 1.
	 */
	private static void freeze(LivingEntity e,int ticks){EclipseCombatWorld.effect(e,MobEffects.MOVEMENT_SLOWDOWN,ticks,EclipseCombatWorld.boss(e)?1:10);}    
	private static Mob beast(ServerPlayer p){return EclipseArmy.minions(p).stream().filter(m->m.getPersistentData().getString("role").equals("beast")).findFirst().orElse(null);}
	/**
	 * Per-player tick. Marked-rain damage and zones run every 10 ticks and night hops every 8
	 * ticks. Timed endings are checked on every tick. Mana upkeep, healing, link, the army tick
	 * and saving run every 20 ticks.
	 */
	private static void tick(PlayerTickEvent.Post event){
		if(!(event.getEntity() instanceof ServerPlayer p))return; checkDimension(p); var secret=EclipseSecrets.active(p);
		// A dead player loses all combat state. A player without an active secret only has the
		// scale modifier removed.
		if(!p.isAlive()) { clear(p); return; } if(secret==null){scale(p,0);return;} long now=EclipseCombatData.now(p);
		// Colossus takes priority over fusion: 0.6 adds 60% of base scale, 0.25 adds 25%, and 0
		// removes the modifier.
		scale(p,effectActive(p,"colossus")?.6:effectActive(p,"fusion")?.25:0);
		if(p.tickCount%10==0){
			if(effectActive(p,"rain"))for(var e:markedTargets(p)){EclipseCombatWorld.damage(p,e,4);EclipseCombatWorld.beam(p,ParticleTypes.CRIT,e.position().add(0,8,0),e.getEyePosition());}
			tickZones(p,now);
		}
		// Cycles through the marks by game time: at now 800 with 3 marks, 800/8 = 100 and 100 % 3
		// = 1 picks the second one. The player lands 2 blocks along +x and deals damage only if
		// the teleport worked.
		if(p.tickCount%8==0&&effectActive(p,"night")){var ms=markedTargets(p); if(!ms.isEmpty()){var e=ms.get((int)(now/8%ms.size())); if(EclipseCombatWorld.teleport(p,e.position().add(2,0,0)))EclipseCombatWorld.damage(p,e,12);}}
		finishTimed(p,now);
		// Everything below runs once every 20 ticks, after syncing combat data.
		if(p.tickCount%20!=0)return; EclipseCombatData.sync(p);
		// Domain costs 3 mana each second and ends as soon as spending fails. It buffs minions
		// within 16 blocks and slows enemies within 12. Passive regeneration of 2 mana happens
		// only while domain is not active.
		if(effectActive(p,"domain")){if(EclipseCombatData.spend(p,3)){for(var m:EclipseArmy.minions(p))if(m.distanceToSqr(p)<256){EclipseCombatWorld.effect(m,MobEffects.DAMAGE_BOOST,40,effectActive(p,"march")?2:1);EclipseCombatWorld.effect(m,MobEffects.DAMAGE_RESISTANCE,40,1);EclipseCombatWorld.effect(m,MobEffects.MOVEMENT_SPEED,40,1);}for(var e:EclipseCombatWorld.enemies(p,p.position(),12))EclipseCombatWorld.effect(e,MobEffects.MOVEMENT_SLOWDOWN,40,1);EclipseCombatWorld.particles(p,ParticleTypes.PORTAL,p.position(),55,6);}else EclipseCombatData.section(p,"effects").remove("domain");}else EclipseCombatData.mana(p,EclipseCombatData.mana(p)+2);
		// Sanctuary heals 2 and adds resistance; healing alone heals 1. When both are active the
		// sanctuary values win.
		if(effectActive(p,"healing")||effectActive(p,"sanctuary")){for(var e:EclipseCombatWorld.allies(p,10)){e.heal(effectActive(p,"sanctuary")?2:1);if(effectActive(p,"sanctuary"))EclipseCombatWorld.effect(e,MobEffects.DAMAGE_RESISTANCE,40,1);}EclipseCombatWorld.particles(p,ParticleTypes.HAPPY_VILLAGER,p.position(),30,4);}
		// Link heals and buffs both the player and the beast, and does nothing while no beast is
		// summoned.
		if(effectActive(p,"link")){var b=beast(p); if(b!=null)for(var e:List.of(p,b)){e.heal(1);EclipseCombatWorld.effect(e,MobEffects.DAMAGE_RESISTANCE,40,0);EclipseCombatWorld.effect(e,MobEffects.DAMAGE_BOOST,40,0);}}
		if(secret.id().equals("ombres"))EclipseArmy.playerTick(p);
		EclipseCombatData.save(p);
	}
	/**
	 * Ends effects that have a payoff when they expire. Constellation hits every marked target for
	 * 16. Seal detonates only if its target is loaded and within 64 blocks. Night returns the
	 * player to the saved origin. Fusion summons the beast back once.
	 */
	private static void finishTimed(ServerPlayer p,long now){var effects=EclipseCombatData.section(p,"effects"); if(effects.contains("constellation")&&effects.getLong("constellation")<=now){effects.remove("constellation");for(var m:markedTargets(p)){EclipseCombatWorld.damage(p,m,16);EclipseCombatWorld.particles(p,ParticleTypes.CRIT,m.position(),20,1);}} if(effects.contains("seal")&&effects.getLong("seal")<=now){effects.remove("seal");var s=EclipseCombatData.section(p,"seal"); if(s.hasUUID("target")&&p.serverLevel().getEntity(s.getUUID("target"))instanceof LivingEntity ent&&p.distanceToSqr(ent)<4096)EclipseCombatWorld.damage(p,ent,10+Math.min(60,s.getFloat("damage"))); EclipseCombatData.state(p).remove("seal");} if(effects.contains("night")&&effects.getLong("night")<=now){effects.remove("night");EclipseCombatWorld.teleport(p,EclipseArmy.position(EclipseCombatData.section(p,"night_origin")));EclipseCombatData.state(p).remove("night_origin");} if(EclipseCombatData.state(p).getBoolean("fusion_restore")&&!effectActive(p,"fusion")){EclipseCombatData.state(p).putBoolean("fusion_restore",false);EclipseArmy.temporary(p,true);}}
	/**
	 * Zones are tested against the player's current dimension and their end time. An expired
	 * meteor deals 30 damage and 5 s of fire within 8 blocks, then leaves a 120-tick burn zone. A
	 * falling meteor draws its flames at 0.4 blocks per remaining tick above the spot, so 40 ticks
	 * left is 16 blocks up. Other zones use radius 10 for tempest and glacier, 7 for burn and 4
	 * otherwise. They damage only on ticks divisible by 20, so once a second although this runs
	 * every 10 ticks.
	 */
	private static void tickZones(ServerPlayer p,long now){var zones=EclipseCombatData.section(p,"zones"); for(String type:new HashSet<>(zones.getAllKeys())){var z=zones.getCompound(type);var pos=EclipseArmy.position(z);long left=z.getLong("end")-now;if(!z.getString("dimension").equals(p.level().dimension().location().toString())){zones.remove(type);continue;}if(left<=0){zones.remove(type);if(type.equals("meteor")){for(var e:EclipseCombatWorld.enemies(p,pos,8)){EclipseCombatWorld.damage(p,e,30);e.igniteForSeconds(5);}EclipseCombatWorld.particles(p,ParticleTypes.EXPLOSION,pos,6,3);zone(p,"burn",pos,120);}continue;}if(type.equals("meteor")){EclipseCombatWorld.particles(p,ParticleTypes.FLAME,pos.add(0,left*.4,0),24,.7);continue;}double r=switch(type){case "tempest","glacier"->10;case "burn"->7;default->4;};EclipseCombatWorld.particles(p,switch(type){case "sun","burn"->ParticleTypes.FLAME;case "glacier"->ParticleTypes.SNOWFLAKE;default->ParticleTypes.ENCHANT;},pos,30,r*.65);if(p.tickCount%20==0)for(var e:EclipseCombatWorld.enemies(p,pos,r)){EclipseCombatWorld.damage(p,e,type.equals("tempest")?6:4);if(type.equals("sun")||type.equals("burn"))e.igniteForSeconds(2);if(type.equals("glacier"))freeze(e,35);}}}
	/**
	 * Skips the update when the modifier already has this amount. A value of 0 only removes the
	 * modifier. The modifier is transient, so it is not saved with the player.
	 */
	private static void scale(ServerPlayer p,double value){var attribute=p.getAttribute(Attributes.SCALE); if(attribute==null)return;AttributeModifier old=attribute.getModifier(SCALE);if(old!=null&&old.amount()==value)return;attribute.removeModifier(SCALE);if(value>0)attribute.addTransientModifier(new AttributeModifier(SCALE,value,AttributeModifier.Operation.ADD_MULTIPLIED_BASE));}
	/**
	 * Cancels damage from a summon to a player, another summon or a tamed animal, and from any
	 * player to a summon. Ice barrier slows an enemy that attacks its owner. A player's hit is
	 * raised by 40% while one of their double minions is within 20 blocks of the victim.
	 */
	private static void incoming(LivingIncomingDamageEvent event){var attacker=event.getSource().getEntity(); var victim=event.getEntity(); if(attacker==null)return; if((EclipseCombatWorld.summon(attacker)&&(victim instanceof Player||EclipseCombatWorld.summon(victim)||victim instanceof TamableAnimal tame&&tame.isTame()))||(EclipseCombatWorld.summon(victim)&&attacker instanceof Player)){event.setCanceled(true);return;} if(victim instanceof ServerPlayer p&&effectActive(p,"ice_barrier")&&attacker instanceof LivingEntity e&&EclipseCombatWorld.enemy(p,e))freeze(e,40); if(!EclipseCombatWorld.internalDamage&&attacker instanceof ServerPlayer p&&EclipseCombatWorld.enemy(p,victim)&&EclipseArmy.minions(p).stream().anyMatch(m->m.getPersistentData().getString("role").equals("double")&&m.distanceToSqr(victim)<400))event.setAmount(event.getAmount()*1.4f);}    
	/**
	 * A shadow general's hit splashes 8 damage onto the owner's other enemies within 3 blocks of
	 * the victim, at most once per 100 ticks of the owner's clock. The cooldown is kept in the
	 * general's persistent data.
	 */
	private static void damaged(LivingDamageEvent.Post event){if(!EclipseCombatWorld.internalDamage&&event.getSource().getEntity() instanceof Mob m&&EclipseCombatWorld.summon(m)&&m.getPersistentData().getBoolean("eclipse_shadow_general")&&m.level() instanceof ServerLevel sl){var owner=sl.getServer().getPlayerList().getPlayer(m.getPersistentData().getUUID("eclipse_owner"));if(owner!=null&&EclipseCombatWorld.enemy(owner,event.getEntity())&&m.getPersistentData().getLong("general_next")<=EclipseCombatData.now(owner)){m.getPersistentData().putLong("general_next",EclipseCombatData.now(owner)+100);for(var e:EclipseCombatWorld.enemies(owner,event.getEntity().position(),3))if(e!=event.getEntity())EclipseCombatWorld.damage(owner,e,8);EclipseCombatWorld.particles(owner,ParticleTypes.SOUL,event.getEntity().position(),18,1.5);}}
		// Feeds the seal total from the player's hits on the sealed target. Colossus splashes half
		// the final damage onto other enemies within 3 blocks, but not while internalDamage is
		// set.
		if(event.getSource().getEntity() instanceof ServerPlayer p&&EclipseCombatWorld.enemy(p,event.getEntity())){var s=EclipseCombatData.section(p,"seal");if(effectActive(p,"seal")&&s.hasUUID("target")&&s.getUUID("target").equals(event.getEntity().getUUID()))s.putFloat("damage",Math.min(60,s.getFloat("damage")+event.getNewDamage()*.35f));if(!EclipseCombatWorld.internalDamage&&effectActive(p,"colossus"))for(var e:EclipseCombatWorld.enemies(p,event.getEntity().position(),3))if(e!=event.getEntity())EclipseCombatWorld.damage(p,e,event.getNewDamage()*.5f);}}
	/**
	 * Summoned entities drop neither items nor experience.
	 */
	private static void drops(LivingDropsEvent event){if(EclipseCombatWorld.summon(event.getEntity())){event.getDrops().clear();event.setCanceled(true);}}private static void experience(LivingExperienceDropEvent event){if(EclipseCombatWorld.summon(event.getEntity()))event.setDroppedExperience(0);}    
	/**
	 * Called on every tick and cast. If the recorded dimension differs from the current one,
	 * combat state is cleared before the new dimension is stored; the first call only records it.
	 */
	private static void checkDimension(ServerPlayer p){var s=EclipseCombatData.state(p);String dim=p.level().dimension().location().toString();if(s.contains("combat_dimension")&&!s.getString("combat_dimension").equals(dim))clear(p);s.putString("combat_dimension",dim);}
	/**
	 * After clearing, the dimension-change handler records the new dimension, so the next tick
	 * does not clear again.
	 */
	private static void logout(PlayerEvent.PlayerLoggedOutEvent event){if(event.getEntity() instanceof ServerPlayer p)clear(p);}private static void dimensionChanged(PlayerEvent.PlayerChangedDimensionEvent event){if(event.getEntity() instanceof ServerPlayer p){clear(p);checkDimension(p);}}
	/**
	 * Recalls every minion and drops the timed sections. army_stay and next_cast are not in the
	 * removed list, so they survive.
	 */
	public static void clear(ServerPlayer p){EclipseArmy.recall(p,null);var s=EclipseCombatData.state(p);for(String key:List.of("effects","zones","marks","seal","night_origin","fusion_restore"))s.remove(key);scale(p,0);EclipseCombatData.save(p);}
	/**
	 * reject returns 0 as a command result. fail returns false from execute, which makes cast
	 * refund the mana.
	 */
	private static void tell(ServerPlayer p,String message){p.sendSystemMessage(Component.literal("[Eclipse] "+message));}private static int reject(ServerPlayer p,String message){tell(p,message);return 0;}private static boolean fail(ServerPlayer p,String message){tell(p,message);return false;}private static boolean missing(ServerPlayer p){return fail(p,"Vise un ennemi à portée.");}
}
