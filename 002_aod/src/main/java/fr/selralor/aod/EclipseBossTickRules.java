/*
 * Tick predicates: 5-tick and 20-tick cadences that skip tick 0, and whether a scheduled impact
 * tick has been reached, or was reached within the last 10 ticks; an impactTick of 0 or below
 * means no impact is scheduled.
 */
package fr.selralor.aod;

public final class EclipseBossTickRules {
    private EclipseBossTickRules() {
    }

    public static boolean coarseStep(int entityTick) {
        return entityTick > 0 && entityTick % 5 == 0;
    }

    public static boolean hazardPulse(int entityTick) {
        return entityTick > 0 && entityTick % 20 == 0;
    }

    public static boolean impactDue(long impactTick, long now) {
        return impactTick > 0 && now >= impactTick;
    }

    public static boolean freshImpact(long impactTick, long now) {
        return impactDue(impactTick, now) && now - impactTick <= 10L;
    }
}
