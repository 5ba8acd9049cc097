/*
 * Tracks per-player threat for one boss and picks a focus target and a special-attack target.
 * Threat grows with damage taken, halves every 160 ticks, and is pruned in choose for absent
 * players or after 600 ticks without a hit. choose keeps its focus with hysteresis, and special
 * penalises repeating the previous pick.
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
		double value;
		long updated;
		long hit;
	}
	private final Map<UUID, Threat> threats = new HashMap<>();
	private UUID focus;
	private UUID lastSpecial;
	private long focusSince;

	/**
	 * Each hit adds min(80, damage) + 6 to the decayed value, capped at 200. A value of 100 last
	 * updated 160 ticks ago decays to 50, and a hit of 10 raises it to 66.
	 */
	public void damage(UUID player, double damage, long now) {
		if (player == null || !Double.isFinite(damage) || damage <= 0)
			return;
		Threat t = threats.computeIfAbsent(player, ignored -> new Threat());
		t.value = Math.min(200, decayed(t, now) + Math.min(80, damage) + 6);
		t.hit = now;
		t.updated = now;
	}

	private double decayed(Threat t, long now) {
		return t.value * Math.pow(0.5, Math.max(0, now - t.updated) / 160.0);
	}

	private boolean engaged(UUID id, long now) {
		Threat t = threats.get(id);
		// A player counts as engaged for 300 ticks after their last hit.
		return t != null && now - t.hit <= 300;
	}

	private double score(Candidate c, long now) {
		Threat t = threats.get(c.id());

		// The proximity bonus is 12 at distance 0 and 6 at 8 blocks. Visibility adds 4, and
		// invisibility subtracts 12.
		return (t == null ? 0 : decayed(t, now))
			+ 12.0 / (1.0 + c.distance() / 8.0)
			+ (c.visible() ? 4 : -12);
	}

	/**
	 * The focus is kept for at least 40 ticks. After 160 ticks, or once it stops being engaged, a
	 * visible engaged challenger can replace it. Otherwise switching requires beating 1.15× its
	 * score + 3.
	 */
	public UUID choose(List<Candidate> candidates, long now) {
		Set<UUID> present = new HashSet<>();

		for (Candidate c : candidates)
			present.add(c.id());

		threats.entrySet().removeIf(e -> !present.contains(e.getKey()) || now - e.getValue().hit > 600);
		Candidate current = candidates.stream().filter(c -> c.id().equals(focus)).findFirst().orElse(null);
		Candidate best = candidates.stream()
			.filter(c -> c.reachable()
				&& (c.visible() || c.id().equals(focus)))
			.max(Comparator.comparingDouble((Candidate c) -> score(c, now))
				.thenComparing(c -> c.id().toString()))
			.orElse(null);

		if (best == null) {
			focus = null;
			return null;
		}

		if (current != null && current.reachable()) {
			if (now - focusSince < 40)
				return focus;
			if (now - focusSince >= 160 || !engaged(current.id(), now)) {
				Candidate challenger = candidates.stream()
					.filter(c -> !c.id().equals(focus)
						&& c.visible()
						&& c.reachable()
						&& engaged(c.id(), now))
					.max(Comparator.comparingDouble(c -> score(c, now)))
					.orElse(null);
				if (challenger != null)
					best = challenger;
			}
			if (best.id().equals(focus))
				return focus;
			if (engaged(current.id(), now)
				&& now - focusSince < 160
				&& score(best, now) <= score(current, now) * 1.15 + 3)
				return focus;
		}

		focus = best.id();
		focusSince = now;

		return focus;
	}
	
	public UUID special(List<Candidate> candidates, long now) {
		List<Candidate> visible = candidates.stream().filter(Candidate::visible).toList();
		List<Candidate> active = visible.stream().filter(c -> engaged(c.id(), now)).toList();
		List<Candidate> pool = active.isEmpty() ? visible : active;
		// The -250 penalty makes the previous special target lose to any other candidate in the
		// pool. A lone candidate is still chosen.
		Candidate best = pool.stream().max(Comparator.comparingDouble(c ->
				score(c, now) + (c.id().equals(lastSpecial) ? -250 : 0)))
			.orElse(null);

		lastSpecial = best == null ? null : best.id();

		return lastSpecial;
	}
}
