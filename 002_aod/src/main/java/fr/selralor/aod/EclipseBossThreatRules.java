/*
 * Tracks per-player threat for one boss and picks both its focus target and a rotating target for
 * special attacks. damage adds capped threat that halves every 160 units of now. choose drops
 * stale entries and scores candidates by threat, closeness and visibility. It keeps the current
 * focus for a minimum time and otherwise switches only for a clearly better or engaged rival.
 * special rotates through visible players by when each was last picked. All state lives in mutable
 * fields of the instance.
 */
package fr.selralor.aod;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class EclipseBossThreatRules {

    public record Candidate(UUID id, double distance, boolean visible, boolean reachable) {
    }

    private static final class Threat {
        /**
         * value is the threat as of updated; hit is the time of the last damage and drives engaged
         * and pruning.
         */
        double value;
        long updated;
        long hit;
    }

    private final Map<UUID, Threat> threats = new HashMap<>();
    private UUID focus;
    private long focusSince;
    private final Map<UUID, Long> lastSpecialAt = new HashMap<>();

    public void damage(UUID player, double damage, long now) {
        if (player == null || !Double.isFinite(damage) || damage <= 0) {
            return;
        }

        Threat t = threats.computeIfAbsent(player, ignored -> new Threat());
        // Example: a value of 40 last updated 160 ago decays to 20; damage 100 is capped at 80,
        // plus 6, giving 106; the total is capped at 200.
        t.value = Math.min(200.0, decayed(t, now) + Math.min(80.0, damage) + 6.0);
        t.hit = t.updated = now;
    }

    private double decayed(Threat t, long now) {
        return t.value * Math.pow(0.5, Math.max(0L, now - t.updated) / 160.0);
    }

    private boolean engaged(UUID id, long now) {
        Threat t = threats.get(id);
        return t != null && now - t.hit <= 300L;
    }

    private double score(Candidate c, long now) {
        Threat t = threats.get(c.id());
        // Closeness adds 12 at distance 0 and 6 at distance 8; visibility adds 4, while a hidden
        // candidate loses 12.
        return (t == null ? 0.0 : decayed(t, now)) + 12.0 / (1.0 + c.distance() / 8.0) + (c.visible() ? 4 : -12);
    }

    public UUID choose(List<Candidate> candidates, long now) {
        Set<UUID> present = new HashSet<>();
        for (Candidate c : candidates) {
            present.add(c.id());
        }
        // Threat is dropped for players missing from the list or not damaged for over 600.
        threats.entrySet().removeIf(e -> !present.contains(e.getKey()) || now - e.getValue().hit > 600L);

        Candidate current = candidates.stream().filter(c -> c.id().equals(focus)).findFirst().orElse(null);
        // A candidate must be reachable, and visible unless it is the current focus; equal scores
        // are broken by the id string.
        Candidate best = candidates.stream()
            .filter(c -> c.reachable() && (c.visible() || c.id().equals(focus)))
            .max(Comparator.comparingDouble((Candidate c) -> score(c, now)).thenComparing(c -> c.id().toString()))
            .orElse(null);
        if (best == null) {
            focus = null;
            return null;
        }

        if (current != null && current.reachable()) {
            // A reachable focus is kept, no questions asked, for the first 40 after it was chosen.
            if (now - focusSince < 40L) {
                return focus;
            }
            // After 160, or once the focus stops engaging, an engaged, visible, reachable rival
            // replaces best.
            if (now - focusSince >= 160L || !engaged(current.id(), now)) {
                Candidate challenger = candidates.stream()
                    .filter(c -> !c.id().equals(focus) && c.visible() && c.reachable() && engaged(c.id(), now))
                    .max(Comparator.comparingDouble(c -> score(c, now)))
                    .orElse(null);
                if (challenger != null) {
                    best = challenger;
                }
            }
            if (best.id().equals(focus)) {
                return focus;
            }
            // While the focus is engaged and younger than 160, a switch needs best to score above
            // 1.15 × current + 3; a current score of 20 needs more than 26.
            if (engaged(current.id(), now)
                && now - focusSince < 160L
                && score(best, now) <= score(current, now) * 1.15 + 3.0) {
                return focus;
            }
        }

        focus = best.id();
        focusSince = now;
        return focus;
    }

    public UUID special(List<Candidate> candidates, long now) {
        Set<UUID> connected = new HashSet<>();
        for (Candidate c : candidates) {
            connected.add(c.id());
        }
        // Forgets rotation times for players no longer listed.
        lastSpecialAt.keySet().retainAll(connected);

        // Prefer engaged visible players, picking whoever was targeted longest ago.
        List<Candidate> visible = candidates.stream().filter(Candidate::visible).toList();
        List<Candidate> active = visible.stream().filter(c -> engaged(c.id(), now)).toList();
        List<Candidate> pool = active.isEmpty() ? visible : active;
        Candidate next = pool.stream()
            .min(Comparator.comparingLong((Candidate c) -> lastSpecialAt.getOrDefault(c.id(), Long.MIN_VALUE))
                .thenComparingDouble(c -> -score(c, now))
                .thenComparing(c -> c.id().toString()))
            .orElse(null);
        if (next == null) {
            return null;
        }

        lastSpecialAt.put(next.id(), now);
        return next.id();
    }
}
