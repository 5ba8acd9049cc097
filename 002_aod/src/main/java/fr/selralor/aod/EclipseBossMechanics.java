/*
 * Runs scripted boss fights on the server, keeping all fight state in each supported mob's
 * persistent NBT under keys that start with PREFIX, so casts, phases and hazards carry over
 * between ticks. A cast has three stages. First, tick picks an attack, stores its origin, target
 * and impact time, and draws a telegraph. Later ticks redraw the warning. When the impact is due,
 * resolve deals damage and uniqueAttack adds per-kind extras such as lingering zones or a delayed
 * follow-up. tickHazards applies those zones and aftershock applies the follow-ups, both reading
 * coordinates that uniqueAttack stored, while onDeath removes escorts that spawnReinforcement
 * tagged with the boss UUID.
 */
package fr.selralor.aod;

import java.util.List;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

/**
 * Stateless helper: every per-boss value lives in the mob's persistent data, so these static
 * methods serve all bosses at once.
 */
public final class EclipseBossMechanics {
    /**
     * Prefix of every NBT key this class reads or writes on bosses and on their summoned escorts.
     */
    private static final String PREFIX = "eclipse_mech_";
    /**
     * Persistent-data key naming the boss site; when present it decides the boss kind ahead of the
     * entity type.
     */
    private static final String BOSS_SITE = "aod_eclipse_boss_site";
    /**
     * Radius in blocks used to detect combatants for initialization and casts and to search for a
     * special target.
     */
    private static final double SEARCH_RANGE = 34.0;
    private EclipseBossMechanics() {}

    /**
     * Returns false for any mob carrying an eclipse_owner UUID. A site marker, when present,
     * decides alone, so a marked mob whose site id is unknown is rejected even if it is an
     * imported boss. Without a marker, the mob must be an EclipseImportedBoss whose registry path
     * names a known boss.
     */
    public static boolean supported(Mob mob) {
        if (mob.getPersistentData().hasUUID("eclipse_owner")) return false;
        if (mob.getPersistentData().contains(BOSS_SITE)) {
            return EclipseBossMechanicRules.boss(mob.getPersistentData().getString(BOSS_SITE)) != null;
        }
        // Sans marqueur de site, on se rabat sur l'identifiant du type de l'entite importee.
        return mob instanceof EclipseImportedBoss
                && EclipseBossMechanicRules.boss(BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).getPath()) != null;
    }

    /**
     * Resolves the kind with the same precedence as supported but without the owner or class
     * checks, so callers run supported first; the result can still be null.
     */
    private static EclipseBossMechanicRules.Boss kind(Mob mob) {
        CompoundTag tag = mob.getPersistentData();
        String id = tag.contains(BOSS_SITE)
                ? tag.getString(BOSS_SITE)
                : BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).getPath();
        return EclipseBossMechanicRules.boss(id);
    }

    /**
     * Lists players who are alive, not spectators and not in creative, and strictly closer than
     * range to the boss; squared distances are compared, e.g. range 34 is checked against 1156.
     */
    private static List<ServerPlayer> combatants(ServerLevel level, Mob boss, double range) {
        return level.players().stream()
                .filter(p -> p.isAlive() && !p.isSpectator() && !p.isCreative()
                        && p.distanceToSqr(boss) < range * range).toList();
    }

    /**
     * Runs one server tick of the fight. A due impact or follow-up is settled first and ends the
     * tick. Everything else runs only on coarse steps. A new cast is chosen only when no impact is
     * pending and both the recovery and next timers have passed.
     */
    public static void tick(ServerLevel level, Mob boss) {
        // Bosses with NoAi are frozen entirely: no aura, no hazards and no casts.
        if (!boss.isAlive() || boss.isNoAi() || !supported(boss)) return;
        var kind = kind(boss);
        if (kind == null) return;
        CompoundTag data = boss.getPersistentData();
        long now = level.getGameTime();
        // The blindness aura skips the coarse-step gate and fires whenever tickCount is a multiple
        // of the aura period, testing every player in the level through the aura rules.
        if (kind == EclipseBossMechanicRules.Boss.MIND_FLAYER && boss.tickCount % EclipseMindFlayerAuraRules.PERIOD_TICKS == 0) {
            for (ServerPlayer player : level.players()) {
                if (EclipseMindFlayerAuraRules.affects(
                        boss.isAlive(), player.isSpectator(), player.isCreative(),
                        boss.hasLineOfSight(player), player.distanceToSqr(boss))) {
                    player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, EclipseMindFlayerAuraRules.BLINDNESS_TICKS, 0, false, false, true));
                }
            }
        }
        // getLong yields 0 for a missing key, which is how no pending impact is stored. A due
        // impact is always removed, but resolve runs only if the rules still count it as fresh, so
        // a stale impact is dropped without dealing damage.
        long dueImpact = data.getLong(PREFIX + "impact");
        if (EclipseBossTickRules.impactDue(dueImpact, now)) {
            if (EclipseBossTickRules.freshImpact(dueImpact, now)) {
                resolve(level, boss, kind, data);
            }
            // Returning here means nothing else runs on the impact tick, so a new cast can start
            // only on a later tick.
            data.remove(PREFIX + "impact");
            return;
        }
        // Follow-ups are scheduled by uniqueAttack and settled the same way, with aftershock
        // reading the coordinates stored next to the due time.
        long secondary = data.getLong(PREFIX + "followup");
        if (EclipseBossTickRules.impactDue(secondary, now)) {
            if (EclipseBossTickRules.freshImpact(secondary, now)) {
                aftershock(level, boss, kind,
                        data.getDouble(PREFIX + "follow_x"), data.getDouble(PREFIX + "follow_y"), data.getDouble(PREFIX + "follow_z"),
                        data.getDouble(PREFIX + "follow_tx"), data.getDouble(PREFIX + "follow_tz"));
            }
            data.remove(PREFIX + "followup");
            return;
        }
        // Le reste de la logique ne tourne que sur les pas grossiers.
        if (!EclipseBossTickRules.coarseStep(boss.tickCount)) return;
        // Lingering zones keep pulsing on coarse steps even while the cast timers below block new
        // attacks.
        tickHazards(level, boss, kind, data, now);
        // An uninitialized boss stays dormant until a combatant comes within SEARCH_RANGE. The
        // early return also defers applyBalance, so the rebalance works on the scaled health that
        // initialize sets.
        boolean fresh = !data.getBoolean(PREFIX + "initialized");
        if (fresh) {
            if (combatants(level, boss, SEARCH_RANGE).isEmpty()) return;
            initialize(level, boss, kind, now);
        }
        // fresh tells applyBalance that initialize has just rewritten the health attribute in this
        // same tick.
        applyBalance(boss, data, fresh);

        // The new phase comes from the stored phase and the health fraction; max health is floored
        // at 1 so the fraction never divides by zero.
        int phase = EclipseBossMechanicRules.phase(data.getInt(PREFIX + "phase"), boss.getHealth() / Math.max(1f, boss.getMaxHealth()));
        int old = data.getInt(PREFIX + "phase");
        if (old != phase) {
            data.putInt(PREFIX + "phase", phase);
            // Announcements and phase effects fire only on a rise from an already stored phase.
            // getInt returns 0 for a missing key, so a first write from 0 and any drop in phase
            // are stored silently.
            if (phase > old && old > 0) onPhase(level, boss, kind, phase);
        }
        long impact = data.getLong(PREFIX + "impact");
        // While an impact is pending no new cast is chosen. The telegraph is redrawn only during
        // the last 65 ticks, e.g. for an impact at 1000 from game time 935 onward.
        if (impact > 0) {
            if (now >= impact - 65) renderWarning(level, boss, kind, data);
            return;
        }
        long followup = data.getLong(PREFIX + "followup");
        // Previews a pending follow-up during its last 35 ticks. The JUGE arc aims at the point
        // mirrored through the follow-up origin (2 × origin − target), on the side opposite the
        // stored target. Other kinds show a ring of radius 6, the outer edge of their aftershock.
        if (followup > now && now + 35 >= followup) {
            double fx = data.getDouble(PREFIX + "follow_x");
            double fy = data.getDouble(PREFIX + "follow_y");
            double fz = data.getDouble(PREFIX + "follow_z");
            if (kind == EclipseBossMechanicRules.Boss.JUGE) {
                scytheArc(level, fx, fy + 1.2, fz,
                        2 * fx - data.getDouble(PREFIX + "follow_tx"),
                        2 * fz - data.getDouble(PREFIX + "follow_tz"), 1.6);
            } else {
                ring(level, particles(kind), fx, fy, fz, 6);
            }
        }
        // recovery keeps the boss idle 12 ticks after each impact and next holds the per-kind
        // cooldown; both must have passed before a cast.
        if (now < data.getLong(PREFIX + "recovery")) return;
        if (now < data.getLong(PREFIX + "next")) return;
        List<ServerPlayer> nearby = combatants(level, boss, SEARCH_RANGE);
        if (nearby.isEmpty()) return;
        // A cast needs a special target from the brain that the boss can see; with players nearby
        // but none visible, the boss retries on the next coarse step.
        var target = EclipseBossBrain.specialTarget(level, boss, SEARCH_RANGE);
        if (target == null || !boss.hasLineOfSight(target)) return;

        int casts = data.getInt(PREFIX + "casts");
        // Au premier lancer, aucune attaque precedente n'est prise en compte.
        int lastAttack = casts == 0 ? -1 : data.getInt(PREFIX + "attack");
        // Selection sees the phase, cast count, distance to the target, the target's health
        // fraction, how many combatants are near and the previous attack index.
        var attack = EclipseBossMechanicRules.select(kind, phase, casts,
                Math.sqrt(target.distanceToSqr(boss)), target.getHealth() / Math.max(1f, target.getMaxHealth()),
                nearby.size(), lastAttack);
        data.putInt(PREFIX + "casts", casts + 1);
        // The attack is stored as its index in the kind's list, and the warning, resolve and
        // uniqueAttack all look it up again by that index; indexOf gives -1 for an attack not in
        // the list, which renderWarning and resolve reject.
        data.putInt(PREFIX + "attack", EclipseBossMechanicRules.attacks(kind).indexOf(attack));
        // Origin and target are frozen at cast time, so the strike lands where the target stood
        // when the cast began, not where it stands at impact.
        data.putDouble(PREFIX + "from_x", boss.getX());
        data.putDouble(PREFIX + "from_y", boss.getY());
        data.putDouble(PREFIX + "from_z", boss.getZ());
        data.putDouble(PREFIX + "target_x", target.getX());
        data.putDouble(PREFIX + "target_y", target.getY());
        data.putDouble(PREFIX + "target_z", target.getZ());
        data.putLong(PREFIX + "start", now);
        data.putString(PREFIX + "kind", kind.name());
        // Impact is due warningTicks after the cast and recovery ends 12 ticks later, e.g. a cast
        // at 500 with 40 warning ticks gives impact 540 and recovery 552.
        data.putLong(PREFIX + "impact", now + attack.warningTicks());
        data.putLong(PREFIX + "recovery", now + attack.warningTicks() + 12);
        EclipseBoss3DAttacks.spawn(level, kind, EclipseBossMechanicRules.attacks(kind).indexOf(attack),
                boss.getX(), boss.getY(), boss.getZ(), target.getX(), target.getY(), target.getZ(), attack.warningTicks());
        if (boss instanceof EclipseImportedBoss imported) imported.syncCast(data);
        // The cooldown counts from the cast, not from the impact, so when it is shorter than
        // warningTicks + 12 the recovery timer is what delays the next cast.
        data.putLong(PREFIX + "next", now + EclipseBossMechanicRules.cooldown(kind, phase));
        for (ServerPlayer player : nearby) {
            // The message goes to the action bar (overlay flag true) of each nearby combatant.
            player.displayClientMessage(Component.literal("[Eclipse] " + boss.getName().getString() + " prépare : " + attack.name() + " !"), true);
        }
        // Draws the first telegraph at once, even when the impact is more than 65 ticks away.
        renderWarning(level, boss, kind, data);
    }

    /// Rebalance versionne : double la vie max en gardant le ratio de vie
    /// et augmente les degats, une seule fois par boss.
    private static void applyBalance(Mob boss, CompoundTag data, boolean fresh) {
        // Once balance_version is 1 or more the method returns at once, so health is doubled and
        // damage raised only once per boss, even across saves.
        if (data.getInt(PREFIX + "balance_version") >= 1) return;
        var health = boss.getAttribute(Attributes.MAX_HEALTH);
        if (health != null) {
            double oldMax = fresh ? boss.getMaxHealth() : health.getValue();
            // ratio keeps the current health fraction, capped at 1: a boss at 400 of 715 max keeps
            // 400/715 of the doubled 1430, about 800.
            double ratio = Math.min(1d, boss.getHealth() / Math.max(1d, oldMax));
            health.setBaseValue(health.getBaseValue() * 2.0);
            boss.setHealth((float) (boss.getMaxHealth() * ratio));
        }
        var damage = boss.getAttribute(Attributes.ATTACK_DAMAGE);
        // Attack damage base is raised by a quarter, only when the attribute exists.
        if (damage != null) damage.setBaseValue(damage.getBaseValue() * 1.25);
        data.putInt(PREFIX + "balance_version", 1);
    }

    /**
     * Marks the boss initialized, delays its first cast by 70 ticks, starts it at phase 1 and sets
     * its base max health from the kind, scaled for the players around it.
     */
    private static void initialize(ServerLevel level, Mob boss, EclipseBossMechanicRules.Boss kind, long now) {
        CompoundTag data = boss.getPersistentData();
        data.putBoolean(PREFIX + "initialized", true);
        data.putLong(PREFIX + "next", now + 70);
        data.putInt(PREFIX + "casts", 0);
        data.putInt(PREFIX + "phase", 1);
        var health = boss.getAttribute(Attributes.MAX_HEALTH);
        if (health != null) {
            // The switch has an arm for each Boss constant and no default, so a new constant
            // without a base health will not compile.
            float base = switch (kind) {
                case CAPITAINE -> 550f;
                case PRIEUR -> 700f;
                case DECHU -> 900f;
                case JUGE -> 1100f;
                case DRAGON_FEU -> 1000f;
                case DRAGON_ECLIPSE -> 1600f;
                case MIND_FLAYER -> 1000f;
                case CAVE -> 850f;
                case AERGIA -> 1200f;
                case DEMONIC -> 1400f;
            };
            // La vie augmente de 30 % par joueur supplementaire, plafonne a 3 joueurs.
            int teammates = Math.max(1, Math.min(3,
                    combatants(level, boss, 36).size()));
            // Example: a PRIEUR facing 2 players gets 700 × 1.3 = 910; with 5 players the count is
            // capped at 3, giving 700 × 1.6 = 1120. Players within 36 blocks count, slightly
            // beyond SEARCH_RANGE.
            double scaled = base * (1 + (teammates - 1) * .30);
            double ratio = boss.getHealth() / Math.max(1f, boss.getMaxHealth());
            health.setBaseValue(scaled);
            // Keeps the previous health fraction and never sets health below 1.
            boss.setHealth((float) Math.max(1.0, scaled * ratio));
        }
        var speed = boss.getAttribute(Attributes.MOVEMENT_SPEED);
        // The unscaled speed is saved so onPhase multiplies from it instead of compounding on an
        // already boosted value.
        if (speed != null) data.putDouble(PREFIX + "speed_base", speed.getBaseValue());
    }

    /**
     * Reached only when the phase rises from a stored phase above 0, so phase is at least 2 here.
     */
    private static void onPhase(ServerLevel level, Mob boss, EclipseBossMechanicRules.Boss kind, int phase) {
        // Phase 4 gets a fixed label; other phases show the threshold reported by
        // EclipseBossTactics.
        String event = phase == 4 ? "FURIE FINALE (15 %)" : "PHASE " + phase + " (" + EclipseBossTactics.thresholdPercent(phase) + " %)";
        for (ServerPlayer p : combatants(level, boss, 44)) {
            p.sendSystemMessage(Component.literal("[Eclipse] " + boss.getName().getString() + " : " + event + " !"));
        }
        level.sendParticles(particles(kind), boss.getX(), boss.getY() + 1.3, boss.getZ(), phase == 4 ? 70 : 35, 1.4, 1.3, 1.4, .05);
        var speed = boss.getAttribute(Attributes.MOVEMENT_SPEED);
        CompoundTag data = boss.getPersistentData();
        if (speed != null && data.contains(PREFIX + "speed_base")) {
            speed.setBaseValue(data.getDouble(PREFIX + "speed_base") * EclipseBossTactics.speedMultiplier(phase));
        }
        // Pushes the next cast at least 45 ticks out without shortening a longer cooldown already
        // set.
        data.putLong(PREFIX + "next", Math.max(data.getLong(PREFIX + "next"), level.getGameTime() + 45));
        // PRIEUR and DECHU call escorts on reaching phase 2 or 3, still subject to
        // spawnReinforcement's own cooldown and count.
        if (phase <= 3 && (kind == EclipseBossMechanicRules.Boss.PRIEUR
                || kind == EclipseBossMechanicRules.Boss.DECHU)) {
            spawnReinforcement(level, boss, phase);
        }
        if (kind == EclipseBossMechanicRules.Boss.JUGE && phase == 3) {
            // Heals 3% of max health capped at 40: 33 at 1100 max, 40 at any max above about 1333.
            boss.heal(Math.min(40f, boss.getMaxHealth() * .03f));
        }
    }

    /**
     * Spawns escort wither skeletons beside the boss, tagged with its UUID so they can be counted
     * here and discarded by onDeath.
     */
    private static void spawnReinforcement(ServerLevel level, Mob boss, int phase) {
        CompoundTag data = boss.getPersistentData();
        long now = level.getGameTime();
        if (now < data.getLong(PREFIX + "next_summon")) return;
        // Counts this boss's escorts in a box grown by 40 blocks around it, because
        // EclipseBossTactics derives the spawn count from the phase and that number.
        int active = 0;
        for (WitherSkeleton escort : level.getEntitiesOfClass(WitherSkeleton.class,
                new AABB(boss.blockPosition()).inflate(40))) {
            CompoundTag owned = escort.getPersistentData();
            if (owned.hasUUID(PREFIX + "summoner") && owned.getUUID(PREFIX + "summoner").equals(boss.getUUID())) active++;
        }
        int count = EclipseBossTactics.reinforcementCount(phase, active);
        if (count == 0) return;
        // The 900-tick cooldown starts as soon as a count is granted, even if collisions then
        // prevent every spawn.
        data.putLong(PREFIX + "next_summon", now + 900);
        for (int i = 0; i < count; i++) {
            WitherSkeleton soldier = EntityType.WITHER_SKELETON.create(level);
            if (soldier == null) continue;
            // The first escort goes 2.6 blocks toward +x and every later one 2.6 toward −x; phase
            // 3 offsets them 2.2 toward +z, other phases 2.2 toward −z, so a third escort would
            // share the second's spot.
            double x = boss.getX() + (i == 0 ? 2.6 : -2.6);
            double z = boss.getZ() + (phase == 3 ? 2.2 : -2.2);
            soldier.moveTo(x, boss.getY(), z, boss.getYRot(), 0);
            // An escort whose spot fails the collision check is not added.
            if (level.noCollision(soldier)) {
                soldier.setCustomName(Component.literal("Ombre du gardien"));
                soldier.getPersistentData().putUUID(PREFIX + "summoner", boss.getUUID());
                // The literal key equals PREFIX + "expires" and holds the game time 2400 ticks
                // after spawning.
                soldier.getPersistentData().putLong("eclipse_mech_expires", level.getGameTime() + 2400);
                // Marking persistence keeps the escort from despawning naturally.
                soldier.setPersistenceRequired();
                level.addFreshEntity(soldier);
            }
        }
    }

    /**
     * Chooses the particle used for a kind's telegraphs, rings and bursts.
     */
    private static ParticleOptions particles(EclipseBossMechanicRules.Boss kind) {
        return switch (kind) {
            case CAPITAINE, CAVE -> ParticleTypes.CRIT;
            case PRIEUR, DECHU, DRAGON_ECLIPSE, MIND_FLAYER -> ParticleTypes.SOUL_FIRE_FLAME;
            case JUGE, AERGIA -> ParticleTypes.END_ROD;
            case DRAGON_FEU, DEMONIC -> ParticleTypes.FLAME;
        };
    }

    private static void point(ServerLevel level, ParticleOptions particle, double x, double y, double z) {
        // Sends exactly one particle with no spread or speed, lifted 0.22 above y.
        level.sendParticles(particle, x, y + .22, z, 1, 0, 0, 0, 0);
    }

    private static void ring(ServerLevel level, ParticleOptions particle, double x, double y, double z, double radius) {
        // Point count grows by 5 per block of radius, clamped to 18..44: radius 6 gives 30 points,
        // radius 3.5 gives 17, raised to 18.
        int count = Math.max(18, Math.min(44, (int) (radius * 5)));
        for (int i = 0; i < count; i++) {
            double a = i * (Math.PI * 2 / count);
            point(level, particle, x + Math.cos(a) * radius, y, z + Math.sin(a) * radius);
        }
    }

    /**
     * Redraws the telegraph from the stored attack index and cast coordinates; circular attacks
     * are drawn at the target's height, other shapes at the boss's height when it cast.
     */
    private static void renderWarning(ServerLevel level, Mob boss, EclipseBossMechanicRules.Boss kind, CompoundTag data) {
        List<EclipseBossMechanicRules.Attack> attacks = EclipseBossMechanicRules.attacks(kind);
        int index = data.getInt(PREFIX + "attack");
        // An index outside the kind's list removes the pending impact, which then never resolves.
        if (index < 0 || index >= attacks.size()) { data.remove(PREFIX + "impact"); return; }
        EclipseBossMechanicRules.Attack attack = attacks.get(index);
        double y = data.getDouble(PREFIX + (attack.shape() == EclipseBossMechanicRules.Shape.CIRCLE ? "target_y" : "from_y"));
        for (EclipseBossTelegraphEdges.Point edge : EclipseBossTelegraphEdges.outline(kind, index, attack, data.getDouble(PREFIX + "from_x"),
                data.getDouble(PREFIX + "from_z"), data.getDouble(PREFIX + "target_x"), data.getDouble(PREFIX + "target_z")))
            point(level, particles(kind), edge.x(), y, edge.z());
    }

    /**
     * Applies a due attack at the cast-time coordinates, while line of sight is tested from the
     * boss's current position.
     */
    private static void resolve(ServerLevel level, Mob boss, EclipseBossMechanicRules.Boss kind, CompoundTag data) {
        List<EclipseBossMechanicRules.Attack> attacks = EclipseBossMechanicRules.attacks(kind);
        int index = data.getInt(PREFIX + "attack");
        if (index < 0 || index >= attacks.size()) return;
        EclipseBossMechanicRules.Attack attack = attacks.get(index);
        // Phase is recomputed from current health for the bonus and sound pitch but is not stored
        // here.
        int phase = EclipseBossMechanicRules.phase(data.getInt(PREFIX + "phase"), boss.getHealth() / Math.max(1f, boss.getMaxHealth()));
        double bx = data.getDouble(PREFIX + "from_x"), bz = data.getDouble(PREFIX + "from_z");
        double tx = data.getDouble(PREFIX + "target_x"), tz = data.getDouble(PREFIX + "target_z");
        double floorY = data.getDouble(PREFIX + "target_y");
        boss.swing(InteractionHand.MAIN_HAND);
        // Recovery restarts from the actual impact time, keeping the 12-tick pause even when the
        // impact is settled late.
        data.putLong(PREFIX + "recovery", level.getGameTime() + 12);
        level.playSound(null, boss.blockPosition(),
                kind == EclipseBossMechanicRules.Boss.CAPITAINE || kind == EclipseBossMechanicRules.Boss.CAVE
                        ? SoundEvents.IRON_GOLEM_ATTACK : SoundEvents.EVOKER_CAST_SPELL,
                SoundSource.HOSTILE, .8f, phase >= 3 ? .8f : 1.1f);
        for (ServerPlayer player : combatants(level, boss, 45)) {
            double referenceY = attack.shape() == EclipseBossMechanicRules.Shape.CIRCLE ? floorY
                    : data.getDouble(PREFIX + "from_y");
            // Players more than 2.8 blocks above or below the reference height, or out of the
            // boss's sight, are skipped before the shape test.
            if (Math.abs(player.getY() - referenceY) > 2.8 || !boss.hasLineOfSight(player)) continue;
            if (!EclipseBossSignatureHits.hit(kind, index, attack, player.getX(), player.getZ(), bx, bz, tx, tz)) continue;
            // Example: an attack of 8 damage with a phase bonus of 2 deals (8 + 2) × 1.25 = 12.5.
            float damage = (attack.damage() + EclipseBossTactics.bonusDamage(phase)) * 1.25f;
            // Side effects apply only when hurt returns true, so a hit that did not land does not
            // ignite, weaken, pull or push.
            if (player.hurt(boss.damageSources().mobAttack(boss), damage)) {
                switch (attack.effect()) {
                    case "fire" -> player.igniteForSeconds(3);
                    case "wither" -> player.addEffect(new MobEffectInstance(MobEffects.WITHER, 60, 0));
                    case "slow" -> player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 65, 1));
                    case "weakness" -> player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 80, 0));
                    // Pull and push move the player relative to the boss's cast-time position, not
                    // its current one.
                    case "pull" -> impulse(player, bx, bz, true);
                    case "push" -> impulse(player, bx, bz, false);
                    default -> {}
                }
            }
        }
        // Per-kind extras run after the common damage pass on every impact, whether or not any
        // player was hit.
        uniqueAttack(level, boss, kind, index, attack, data, phase);
        // The burst spread is the attack range, capped at 5 blocks on each horizontal axis.
        level.sendParticles(particles(kind), tx, floorY + 1, tz, 28,
                Math.min(attack.range(), 5.0), .7, Math.min(attack.range(), 5.0), .04);
    }

    /**
     * Adds per-kind effects keyed by the attack's index in the kind's list, using the coordinates
     * stored at cast time; several branches also store zones or a follow-up that tickHazards and
     * aftershock consume later.
     */
    private static void uniqueAttack(ServerLevel level, Mob boss, EclipseBossMechanicRules.Boss kind, int index,
                                     EclipseBossMechanicRules.Attack attack, CompoundTag data, int phase) {
        double x = data.getDouble(PREFIX + "from_x"), y = data.getDouble(PREFIX + "from_y"), z = data.getDouble(PREFIX + "from_z");
        double tx = data.getDouble(PREFIX + "target_x"), ty = data.getDouble(PREFIX + "target_y"), tz = data.getDouble(PREFIX + "target_z");
        switch (kind) {
            case CAPITAINE, CAVE -> {
                // Every CAVE attack, and CAPITAINE attacks 2 to 4, raise five pillars at 2, 4, 6,
                // 8 and 10 blocks along the boss-to-target direction; len is floored at 0.01 so a
                // target on the boss does not divide by zero.
                if (index == 2 || index == 3 || index == 4 || kind == EclipseBossMechanicRules.Boss.CAVE) {
                    double dx = tx - x, dz = tz - z; double len = Math.max(.01, Math.hypot(dx, dz));
                    for (int n = 2; n <= 10; n += 2) {
                        double px = x + dx / len * n, pz = z + dz / len * n;
                        EclipseBossVfx.pillar(level, px, y - .5, pz, 28,
                                kind == EclipseBossMechanicRules.Boss.CAPITAINE);
                        level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.BLACKSTONE.defaultBlockState()),
                                px, y + 1, pz, 11, .6, .8, .6, .11);
                    }
                }
                if (kind == EclipseBossMechanicRules.Boss.CAPITAINE && index == 1) {
                    // Schedules an aftershock 25 ticks later at the cast origin; follow_tx and
                    // follow_tz are not written here, and the non-JUGE aftershock and its preview
                    // do not read them.
                    data.putLong(PREFIX + "followup", level.getGameTime() + 25);
                    data.putDouble(PREFIX + "follow_x", x); data.putDouble(PREFIX + "follow_y", y); data.putDouble(PREFIX + "follow_z", z);
                }
                if (kind == EclipseBossMechanicRules.Boss.CAPITAINE && index == 5) {
                    // Only players within 8 blocks of the boss are listed, and of those only ones
                    // closer than 6 blocks (36 squared) are pushed away from the origin.
                    for (ServerPlayer player : combatants(level, boss, 8)) {
                        if (player.distanceToSqr(boss) < 36) impulse(player, x, z, false);
                    }
                }
                if (kind == EclipseBossMechanicRules.Boss.CAPITAINE && index == 0) {
                    level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK,
                            Blocks.ANCIENT_DEBRIS.defaultBlockState()), tx, ty + .8, tz, 50, 1.5, 1, 1.5, .23);
                }
            }
            case PRIEUR -> {
                // Both attacks request escorts, still limited by the summon cooldown and the count
                // rules.
                if (index == 3 || index == 5) spawnReinforcement(level, boss, phase);
                // Heals 1.2% of max health, capped at 15.
                if (index == 4) boss.heal(Math.min(15f, boss.getMaxHealth() * .012f));
                if (index == 1) {
                    for (ServerPlayer player : combatants(level, boss, 16)) {
                        // Weakness II (amplifier 1) for 100 ticks on listed players within 4
                        // blocks of the target point.
                        if (player.distanceToSqr(tx, ty, tz) < 16) player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100, 1));
                    }
                }
            }
            case DECHU -> {
                // Pulls every combatant within 18 blocks toward the cast origin, with no shape
                // test.
                if (index == 1) for (ServerPlayer player : combatants(level, boss, 18)) impulse(player, x, z, true);
                if (index == 3) boss.heal(Math.min(22f, boss.getMaxHealth() * .02f));
                if (index == 4) for (ServerPlayer player : combatants(level, boss, 10)) {
                    // Candidates come from 10 blocks around the boss and must also lie within 7
                    // blocks of the target point.
                    if (player.distanceToSqr(tx, ty, tz) < 49) player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 90, 0));
                }
                if (index == 5) for (ServerPlayer player : combatants(level, boss, 15)) {
                    // Pulls only players inside this attack's signature shape.
                    if (EclipseBossSignatureHits.hit(kind, index, attack, player.getX(), player.getZ(), x, z, tx, tz)) {
                        impulse(player, x, z, true);
                    }
                }
            }
            case JUGE -> {
                // Every JUGE attack draws a scythe arc and trail toward the target, larger for
                // attack 2.
                scytheArc(level, x, y + 1.3, z, tx, tz, index == 2 ? 1.8 : 1.1);
                EclipseBossVfx.scytheTrail(level, x, y + 1.5, z, tx, tz, index == 2 ? 18 : 14);
                if (index == 4) {
                    // Schedules a rear-facing aftershock 28 ticks later, storing the target so the
                    // mirrored point can be rebuilt.
                    data.putLong(PREFIX + "followup", level.getGameTime() + 28);
                    data.putDouble(PREFIX + "follow_x", x); data.putDouble(PREFIX + "follow_y", y); data.putDouble(PREFIX + "follow_z", z);
                    data.putDouble(PREFIX + "follow_tx", tx); data.putDouble(PREFIX + "follow_tz", tz);
                }
                if (index == 5) for (ServerPlayer player : combatants(level, boss, 16)) {
                    if (player.distanceToSqr(tx, ty, tz) < 25) player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 85, 2));
                }
                if (index == 1) {
                    double dx = tx - x, dz = tz - z; double len = Math.max(.01, Math.hypot(dx, dz));
                    // The dash stops 2 blocks short of the target, between 1 and 10 blocks from
                    // the origin: a target 7 blocks away gives 5, one 20 blocks away gives 10.
                    double dist = Math.min(10, Math.max(1, len - 2));
                    double nx = x + dx / len * dist, nz = z + dz / len * dist;
                    // A move of under 1 block is skipped, and a move that ends in a collision puts
                    // the boss back where it stood.
                    if (boss.distanceToSqr(nx, y, nz) > 1) {
                        double oldX = boss.getX(), oldY = boss.getY(), oldZ = boss.getZ();
                        boss.moveTo(nx, y, nz, boss.getYRot(), boss.getXRot());
                        if (!level.noCollision(boss)) boss.moveTo(oldX, oldY, oldZ, boss.getYRot(), boss.getXRot());
                    }
                }
                if (index == 3) for (ServerPlayer player : combatants(level, boss, 45)) {
                    // Slowness III for 35 ticks, only on players within the attack range of the
                    // target and under 45% health.
                    if (player.distanceToSqr(tx, ty, tz) <= attack.range() * attack.range()
                            && player.getHealth() / Math.max(1f, player.getMaxHealth()) < .45f) {
                        player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 35, 2));
                    }
                }
            }
            case DRAGON_FEU -> {
                if (index == 0 || index == 3) {
                    // Lays a burning corridor from the origin toward the target for 80 ticks,
                    // which tickHazards damages.
                    data.putLong(PREFIX + "flame_line_end", level.getGameTime() + 80);
                    data.putDouble(PREFIX + "flame_sx", x); data.putDouble(PREFIX + "flame_sz", z);
                    data.putDouble(PREFIX + "flame_tx", tx); data.putDouble(PREFIX + "flame_tz", tz); data.putDouble(PREFIX + "flame_y", ty);
                    EclipseBossVfx.fireRibbon(level, x, ty, z, tx, tz, 75);
                }
                if (index == 2 || index == 4) {
                    // Leaves a burning patch at the target for 90 ticks.
                    data.putLong(PREFIX + "burn_end", level.getGameTime() + 90);
                    data.putDouble(PREFIX + "burn_x", tx); data.putDouble(PREFIX + "burn_y", ty); data.putDouble(PREFIX + "burn_z", tz);
                    EclipseBossVfx.embers(level, tx, ty, tz, 85);
                }
                // Players inside the shape burn for 6 seconds from attack 3 and 3 seconds from
                // attack 0.
                if (index == 0 || index == 3) for (ServerPlayer player : combatants(level, boss, attack.range())) {
                    if (EclipseBossSignatureHits.hit(kind, index, attack, player.getX(), player.getZ(), x, z, tx, tz)) {
                        player.igniteForSeconds(index == 3 ? 6 : 3);
                    }
                }
            }
            case DRAGON_ECLIPSE -> {
                if (index == 2 || index == 5) for (ServerPlayer player : combatants(level, boss, attack.range())) {
                    if (EclipseBossSignatureHits.hit(kind, index, attack, player.getX(), player.getZ(), x, z, tx, tz)) {
                        // A short levitation of 18 ticks for players inside the shape.
                        player.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 18, 0));
                    }
                }
            }
            case MIND_FLAYER -> {
                if (index == 3 || index == 5) {
                    // Records the soul prison's start and end; tickHazards harms players only from
                    // 20 ticks after prison_begin until prison_end.
                    data.putLong(PREFIX + "prison_end", level.getGameTime() + 80);
                    data.putLong(PREFIX + "prison_begin", level.getGameTime());
                    data.putDouble(PREFIX + "prison_x", tx); data.putDouble(PREFIX + "prison_y", ty); data.putDouble(PREFIX + "prison_z", tz);
                    EclipseBossVfx.soulPrison(level, tx, ty, tz, 75);
                }
                if (index == 0 || index == 4) for (ServerPlayer player : combatants(level, boss, attack.range())) {
                    if (EclipseBossSignatureHits.hit(kind, index, attack, player.getX(), player.getZ(), x, z, tx, tz)) {
                        player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 90, 0));
                        // Drains 12 mana, never going below 0.
                        EclipseCombatData.mana(player, Math.max(0, EclipseCombatData.mana(player) - 12));
                    }
                }
            }
            case AERGIA -> {
                if (index == 2 || index == 3 || index == 5) {
                    // Places a 75-tick vortex at the target, pulsed by tickHazards.
                    data.putLong(PREFIX + "vortex_end", level.getGameTime() + 75);
                    data.putLong(PREFIX + "vortex_begin", level.getGameTime());
                    data.putDouble(PREFIX + "vortex_x", tx); data.putDouble(PREFIX + "vortex_y", ty); data.putDouble(PREFIX + "vortex_z", tz);
                    EclipseBossVfx.vortex(level, tx, ty, tz, 70);
                }
                if (index == 1 || index == 4) for (ServerPlayer player : combatants(level, boss, attack.range())) {
                    if (EclipseBossSignatureHits.hit(kind, index, attack, player.getX(), player.getZ(), x, z, tx, tz)) {
                        // Setting hurtMarked makes the server send the changed velocity to the
                        // client.
                        player.push(0, .25, 0); player.hurtMarked = true;
                    }
                }
            }
            case DEMONIC -> {
                if (index == 2) for (ServerPlayer player : combatants(level, boss, attack.range())) {
                    if (EclipseBossSignatureHits.hit(kind, index, attack, player.getX(), player.getZ(), x, z, tx, tz)) {
                        player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 90, 1));
                    }
                }
                if (index == 3 || index == 5) for (ServerPlayer player : combatants(level, boss, attack.range())) {
                    if (EclipseBossSignatureHits.hit(kind, index, attack, player.getX(), player.getZ(), x, z, tx, tz)) {
                        player.igniteForSeconds(5);
                        player.addEffect(new MobEffectInstance(MobEffects.WITHER, 50, 0));
                    }
                }
            }
            default -> {}
        }
    }

    /**
     * Applies the lingering zones stored by uniqueAttack, only on hazard-pulse ticks; each zone
     * stays active while its end time is after now.
     */
    private static void tickHazards(ServerLevel level, Mob boss, EclipseBossMechanicRules.Boss kind,
                                    CompoundTag data, long now) {
        if (!EclipseBossTickRules.hazardPulse(boss.tickCount)) return;
        if (kind == EclipseBossMechanicRules.Boss.DRAGON_FEU) {
            if (data.getLong(PREFIX + "burn_end") > now) {
                double x = data.getDouble(PREFIX + "burn_x"), y = data.getDouble(PREFIX + "burn_y"), z = data.getDouble(PREFIX + "burn_z");
                ring(level, ParticleTypes.FLAME, x, y, z, 3.5);
                for (ServerPlayer player : combatants(level, boss, 45)) {
                    // Hits players within about 3.6 blocks (13 squared) of the patch and less than
                    // 2.8 blocks vertically; ignition follows only a landed hit.
                    if (Math.abs(player.getY() - y) < 2.8 && player.distanceToSqr(x, y, z) < 13
                            && player.hurt(boss.damageSources().mobAttack(boss), 2.5f)) player.igniteForSeconds(2);
                }
            }
            if (data.getLong(PREFIX + "flame_line_end") > now) {
                double sx = data.getDouble(PREFIX + "flame_sx"), sz = data.getDouble(PREFIX + "flame_sz");
                double tx = data.getDouble(PREFIX + "flame_tx"), tz = data.getDouble(PREFIX + "flame_tz");
                double y = data.getDouble(PREFIX + "flame_y");
                for (ServerPlayer player : combatants(level, boss, 45)) {
                    // Players more than 3 blocks off the corridor height, or outside the corridor
                    // test, are skipped before any damage.
                    if (Math.abs(player.getY() - y) > 3
                            || !EclipseBossHazardRules.burningCorridor(player.getX(), player.getZ(), sx, sz, tx, tz, 16, 2.5)) {
                        continue;
                    }
                    if (!player.hurt(boss.damageSources().mobAttack(boss), 2.0f)) continue;
                    player.igniteForSeconds(2);
                }
            }
        }
        if (kind == EclipseBossMechanicRules.Boss.AERGIA && data.getLong(PREFIX + "vortex_end") > now) {
            double x = data.getDouble(PREFIX + "vortex_x"), y = data.getDouble(PREFIX + "vortex_y"), z = data.getDouble(PREFIX + "vortex_z");
            for (ServerPlayer player : combatants(level, boss, 32)) {
                if (Math.abs(player.getY() - y) <= 5
                        && EclipseBossHazardRules.vortexWall(player.getX(), player.getZ(), x, z, 2.75, 4.25)) {
                    // The vortex lift is applied before the damage, so it happens even when hurt
                    // returns false.
                    player.push(0, .32, 0); player.hurtMarked = true;
                    player.hurt(boss.damageSources().mobAttack(boss), 2.5f);
                }
            }
        }
        if (kind == EclipseBossMechanicRules.Boss.MIND_FLAYER && data.getLong(PREFIX + "prison_end") > now
                && now >= data.getLong(PREFIX + "prison_begin") + 20) {
            double x = data.getDouble(PREFIX + "prison_x"), y = data.getDouble(PREFIX + "prison_y"), z = data.getDouble(PREFIX + "prison_z");
            for (ServerPlayer player : combatants(level, boss, 32)) {
                if (Math.abs(player.getY() - y) > 3
                        || !EclipseBossHazardRules.soulWall(player.getX(), player.getZ(), x, z, 3.1, .7)) continue;
                player.hurt(boss.damageSources().mobAttack(boss), 2f);
                // Mana is drained even when hurt returns false, and never below 0.
                EclipseCombatData.mana(player, Math.max(0, EclipseCombatData.mana(player) - 6));
            }
        }
    }

    /**
     * Draws 21 points over 1.3π radians (234°) centred on the direction to the target, at radius ×
     * 4 from the centre and rising up to 2 blocks mid-sweep; radius 1.6 gives an arc 6.4 blocks
     * out. End-rod particles mark every even point.
     */
    private static void scytheArc(ServerLevel level, double x, double y, double z, double tx, double tz, double radius) {
        double angle = Math.atan2(tz - z, tx - x);
        for (int i = 0; i <= 20; i++) {
            double a = angle - Math.PI * .65 + Math.PI * 1.3 * i / 20.0;
            double px = x + Math.cos(a) * radius * 4, pz = z + Math.sin(a) * radius * 4;
            double py = y + Math.sin(Math.PI * i / 20.0) * 2.0;
            level.sendParticles(ParticleTypes.SWEEP_ATTACK, px, py, pz, 1, 0, 0, 0, 0);
            if (i % 2 == 0) level.sendParticles(ParticleTypes.END_ROD, px, py, pz, 2, .1, .1, .1, .01);
        }
    }

    private static void aftershock(ServerLevel level, Mob boss, EclipseBossMechanicRules.Boss kind,
                                   double x, double y, double z, double targetX, double targetZ) {
        boolean judge = kind == EclipseBossMechanicRules.Boss.JUGE;
        // JUGE visuals aim at the point mirrored through the origin, while its hit test reuses
        // attack 4's signature shape with the stored origin and target.
        if (judge) {
            double rearX = 2 * x - targetX, rearZ = 2 * z - targetZ;
            scytheArc(level, x, y + 1.1, z, rearX, rearZ, 1.6);
            EclipseBossVfx.scytheTrail(level, x, y + 1.4, z, rearX, rearZ, 14);
        } else {
            level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.BLACKSTONE.defaultBlockState()),
                    x, y + 1, z, 90, 6, .5, 6, .17);
        }
        for (ServerPlayer player : combatants(level, boss, 15)) {
            if (Math.abs(player.getY() - y) >= 3) continue;
            // Other kinds hit a ring strictly between 3 and 6 blocks from the origin, so players
            // right at the centre are spared.
            boolean hit = judge
                    ? EclipseBossSignatureHits.hit(kind, 4, EclipseBossMechanicRules.attacks(kind).get(4),
                    player.getX(), player.getZ(), x, z, targetX, targetZ)
                    : Math.hypot(player.getX() - x, player.getZ() - z) > 3
                    && Math.hypot(player.getX() - x, player.getZ() - z) < 6;
            if (!hit) continue;
            // The push follows only a landed 5-damage hit.
            if (!player.hurt(boss.damageSources().mobAttack(boss), 5f)) continue;
            impulse(player, x, z, false);
        }
    }

    /**
     * Pushes the player straight away from, or pulls toward, the point, with a 0.18 upward lift.
     * Length is floored at 0.5, so a player closer than that gets a proportionally weaker
     * horizontal shove instead of a division by zero. Example: 3 blocks toward +x gives (+0.65,
     * 0.18, 0), or −0.45 on x for a pull.
     */
    private static void impulse(ServerPlayer player, double x, double z, boolean pull) {
        double dx = player.getX() - x, dz = player.getZ() - z; double length = Math.max(.5, Math.hypot(dx, dz));
        double force = pull ? -.45 : .65;
        player.push(force * dx / length, .18, force * dz / length); player.hurtMarked = true;
    }

    /**
     * Discards every mob, of any type, within 48 blocks whose summoner tag holds this boss's UUID.
     */
    public static void onDeath(ServerLevel level, Mob boss) {
        for (var soldier : level.getEntitiesOfClass(Mob.class, new AABB(boss.blockPosition()).inflate(48))) {
            if (soldier.getPersistentData().hasUUID(PREFIX + "summoner")
                    && soldier.getPersistentData().getUUID(PREFIX + "summoner").equals(boss.getUUID())) soldier.discard();
        }
    }
}
