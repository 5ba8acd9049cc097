/*
 * Picks targets for supported bosses from player damage, line of sight and reachability. damaged
 * feeds threat into a per-boss EclipseBossThreatRules and credits summons and pets to their owner.
 * tick rebuilds the candidate list and lets those rules choose the main target, while
 * specialTarget asks the same rules for a secondary pick within a range. Per-boss state lives in a
 * WeakHashMap keyed by the mob: it is created on first use and dropped once the mob is no longer
 * referenced elsewhere, or all at once through clear.
 */
package fr.selralor.aod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.pathfinder.Path;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

public final class EclipseBossBrain {
    private EclipseBossBrain() {}

    private static final class State {
        /**
         * Per-boss memory holds the threat rules, the last tick each player was seen, and cached
         * path results refreshed at most every 20 ticks.
         */
        final EclipseBossThreatRules rules = new EclipseBossThreatRules();
        final Map<UUID, Long> seen = new HashMap<>();
        final Map<UUID, Boolean> paths = new HashMap<>();
        long nextPathCheck;
    }

    private static final Map<Mob, State> STATES = new WeakHashMap<>();

    public static void clear() {
        STATES.clear();
    }

    private static boolean eligible(Mob boss, ServerPlayer p) {
        // A player qualifies only in the same level, alive, outside creative and spectator, not
        // allied and attackable, and within 48 blocks, compared squared (2304) to avoid a square
        // root.
        return p.level() == boss.level() && p.isAlive() && !p.isCreative()
                && !p.isSpectator() && !boss.isAlliedTo(p) && boss.canAttack(p)
                && p.distanceToSqr(boss) <= 48.0D * 48.0D;
    }

    public static void damaged(LivingDamageEvent.Post event) {
        // Ignores client-side hits, mobs without AI, types EclipseBossMechanics does not support,
        // and hits that deal no damage.
        if (!(event.getEntity() instanceof Mob boss) || !(boss.level() instanceof ServerLevel level)
                || boss.isNoAi() || !EclipseBossMechanics.supported(boss)
                || event.getNewDamage() <= 0.0F) return;
        Entity attacker = event.getSource().getEntity();
        // Damage dealt by summons and pets is credited to their owning player.
        ServerPlayer owner = attacker instanceof ServerPlayer p ? p : null;
        // An owner UUID is resolved only among online players, so an offline owner leaves owner
        // null and the hit adds no threat.
        if (owner == null && attacker != null && attacker.getPersistentData().hasUUID("eclipse_owner")) {
            owner = level.getServer().getPlayerList()
                    .getPlayer(attacker.getPersistentData().getUUID("eclipse_owner"));
        }
        if (owner == null && attacker instanceof TamableAnimal pet
                && pet.getOwner() instanceof ServerPlayer petOwner) owner = petOwner;
        // Threat counts only for an owner who could be targeted right now, so a distant or
        // creative owner gains none.
        if (owner != null && eligible(boss, owner)) {
            STATES.computeIfAbsent(boss, ignored -> new State())
                    .rules.damage(owner.getUUID(), event.getNewDamage(), level.getGameTime());
        }
    }

    private static List<EclipseBossThreatRules.Candidate> candidates(
            ServerLevel level, Mob boss, State state, boolean checkPaths) {
        long now = level.getGameTime();
        // Paths are recomputed only when requested and once the 20 tick interval has passed; in
        // between, cached results are reused.
        boolean updatePaths = checkPaths && now >= state.nextPathCheck;
        if (updatePaths) {
            state.paths.clear();
            state.nextPathCheck = now + 20L;
        }
        List<EclipseBossThreatRules.Candidate> list = new ArrayList<>();
        Set<UUID> present = new HashSet<>();
        for (ServerPlayer p : level.players()) {
            if (!eligible(boss, p)) continue;
            UUID id = p.getUUID();
            present.add(id);
            boolean visible = boss.hasLineOfSight(p);
            if (visible) state.seen.put(id, now);
            // A player out of sight is still tracked for 100 ticks after last being seen.
            boolean remembered = now - state.seen.getOrDefault(id, now - 101L) <= 100L;
            // A player never seen defaults to now - 101, one tick outside the window, so that
            // player is skipped until first seen.
            if (!visible && !remembered) continue;
            double distance = boss.distanceTo(p);
            if (updatePaths) {
                // Within 3 blocks a player counts as reachable without asking the navigator;
                // farther away, a path built with accuracy 0 must actually reach them.
                Path path = distance <= 3.0D ? null : boss.getNavigation().createPath(p, 0);
                state.paths.put(id, distance <= 3.0D || path != null && path.canReach());
            }
            list.add(new EclipseBossThreatRules.Candidate(id, distance, visible,
                    remembered && state.paths.getOrDefault(id, true)));
        }
        // Dropping players who are no longer eligible resets their sight memory, so a player who
        // comes back must be seen again.
        state.seen.keySet().retainAll(present);
        state.paths.keySet().retainAll(present);
        return list;
    }

    public static void tick(ServerLevel level, Mob boss) {
        if (!boss.isAlive() || boss.isNoAi()) return;
        State state = STATES.computeIfAbsent(boss, ignored -> new State());
        UUID selected = state.rules.choose(candidates(level, boss, state, true), level.getGameTime());
        ServerPlayer target = selected == null ? null : level.getServer().getPlayerList().getPlayer(selected);
        // Navigation stops only when the target changes, so a path toward the previous target is
        // abandoned; a null or offline choice clears the target.
        if (target != boss.getTarget()) {
            boss.getNavigation().stop();
            boss.setTarget(target);
        }
    }

    public static ServerPlayer specialTarget(ServerLevel level, Mob boss, double range) {
        State state = STATES.computeIfAbsent(boss, ignored -> new State());
        List<EclipseBossThreatRules.Candidate> pool = candidates(level, boss, state, false)
                .stream().filter(c -> c.distance() < range).toList();
        UUID selected = state.rules.special(pool, level.getGameTime());
        // Returns null when the rules choose no id or the chosen player is no longer online.
        return selected == null ? null : level.getServer().getPlayerList().getPlayer(selected);
    }
}
