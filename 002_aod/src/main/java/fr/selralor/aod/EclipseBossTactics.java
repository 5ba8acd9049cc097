/*
 * Chooses a boss's next attack slot (0 to 5) and its phase-based scaling. phase turns a health
 * ratio into phase 1 to 4 and never drops below the previous phase. choose steps through a fixed
 * sequence for each boss and phase using the cast counter. On every third cast it may take
 * counter's situational override, then it steers away from repeating the last attack.
 * thresholdPercent, speedMultiplier, bonusDamage and reinforcementCount turn a phase into a health
 * cutoff, speed, damage and summon counts.
 */
package fr.selralor.aod;

public final class EclipseBossTactics {
    private EclipseBossTactics() {
    }

    public static int phase(int previous, double ratio) {
        // A NaN or infinite ratio counts as full health; other values are clamped to [0, 1].
        double health = Double.isFinite(ratio) ? Math.max(0.0, Math.min(1.0, ratio)) : 1.0;
        int reached = health <= 0.15 ? 4 : health <= 0.40 ? 3 : health <= 0.70 ? 2 : 1;
        // previous is clamped to 1..4 before taking the maximum. For example, previous 3 with
        // ratio 0.9 gives reached 1 and the result stays 3; previous 0 with ratio 0.5 gives 2.
        return Math.max(Math.max(1, Math.min(4, previous)), reached);
    }

    /**
     * Returns the health percentage at which phase starts, matching the cutoffs in phase; phase 1
     * and any out-of-range value give 100.
     */
    public static int thresholdPercent(int phase) {
        return switch (phase) {
            case 2 -> 70;
            case 3 -> 40;
            case 4 -> 15;
            default -> 100;
        };
    }

    private static int[] pattern(EclipseBossMechanicRules.Boss boss, int phase) {
        // The sequences have lengths 4, 6, 7 and 8 for phases 1 to 4. Each phase-1 and phase-2
        // sequence uses only slots that unlocked allows for that phase.
        int p = Math.max(1, Math.min(4, phase));
        // The switch has no default, so it compiles only while these ten cases cover every Boss
        // constant.
        return switch (boss) {
            case CAPITAINE -> switch (p) {
                case 1 -> new int[]{0, 1, 0, 1};
                case 2 -> new int[]{2, 0, 4, 1, 2, 0};
                case 3 -> new int[]{3, 1, 5, 2, 4, 0, 3};
                default -> new int[]{5, 3, 4, 2, 1, 3, 0, 4};
            };
            case JUGE -> switch (p) {
                case 1 -> new int[]{0, 1, 0, 1};
                case 2 -> new int[]{1, 2, 4, 0, 1, 2};
                case 3 -> new int[]{1, 3, 2, 5, 0, 4, 3};
                default -> new int[]{4, 1, 3, 2, 5, 1, 0, 3};
            };
            case PRIEUR -> switch (p) {
                case 1 -> new int[]{0, 1, 0, 1};
                case 2 -> new int[]{2, 0, 4, 1, 2, 4};
                case 3 -> new int[]{3, 5, 2, 0, 4, 1, 3};
                default -> new int[]{5, 4, 3, 1, 2, 5, 0, 4};
            };
            case DECHU -> switch (p) {
                case 1 -> new int[]{1, 0, 1, 0};
                case 2 -> new int[]{2, 0, 4, 1, 2, 0};
                case 3 -> new int[]{3, 5, 1, 4, 2, 3, 0};
                default -> new int[]{5, 3, 4, 1, 2, 5, 0, 3};
            };
            case DRAGON_FEU -> switch (p) {
                case 1 -> new int[]{0, 1, 0, 1};
                case 2 -> new int[]{2, 0, 4, 1, 2, 0};
                case 3 -> new int[]{3, 5, 0, 2, 4, 1, 3};
                default -> new int[]{5, 3, 4, 1, 2, 3, 0, 5};
            };
            case DRAGON_ECLIPSE -> switch (p) {
                case 1 -> new int[]{1, 0, 1, 0};
                case 2 -> new int[]{2, 4, 1, 0, 2, 4};
                case 3 -> new int[]{3, 5, 2, 1, 4, 3, 0};
                default -> new int[]{5, 3, 4, 2, 0, 5, 1, 3};
            };
            case MIND_FLAYER -> switch (p) {
                case 1 -> new int[]{1, 0, 1, 0};
                case 2 -> new int[]{2, 0, 4, 1, 2, 4};
                case 3 -> new int[]{3, 5, 1, 2, 0, 4, 3};
                default -> new int[]{5, 4, 3, 1, 2, 5, 0, 3};
            };
            case CAVE -> switch (p) {
                case 1 -> new int[]{0, 1, 0, 1};
                case 2 -> new int[]{2, 4, 1, 0, 2, 4};
                case 3 -> new int[]{3, 5, 0, 2, 4, 1, 3};
                default -> new int[]{5, 3, 4, 0, 2, 5, 1, 3};
            };
            case AERGIA -> switch (p) {
                case 1 -> new int[]{1, 0, 1, 0};
                case 2 -> new int[]{2, 4, 0, 1, 2, 4};
                case 3 -> new int[]{3, 5, 2, 1, 4, 0, 3};
                default -> new int[]{5, 2, 4, 3, 1, 5, 0, 2};
            };
            case DEMONIC -> switch (p) {
                case 1 -> new int[]{1, 0, 1, 0};
                case 2 -> new int[]{2, 4, 1, 0, 2, 4};
                case 3 -> new int[]{3, 5, 0, 2, 4, 1, 3};
                default -> new int[]{5, 3, 4, 1, 2, 5, 0, 3};
            };
        };
    }

    public static boolean unlocked(int phase, int attack) {
        // Phase 1 allows slots 0 and 1, phase 2 adds 2 and 4, and phase 3 or higher allows all of
        // 0 to 5; any value outside 0 to 5, including counter's -1, is rejected.
        return attack >= 0
            && attack < 6
            && (phase >= 3
                || phase == 2 && (attack == 0 || attack == 1 || attack == 2 || attack == 4)
                || phase <= 1 && attack <= 1);
    }

    // Situational attack override; -1 when no reaction applies.
    private static int counter(
        EclipseBossMechanicRules.Boss boss,
        int phase,
        double distance,
        double health,
        int players
    ) {
        // Below phase 2 there is never an override.
        if (phase < 2) {
            return -1;
        }
        return switch (boss) {
            // CAPITAINE at distance 3 gives 2 in phase 2 and 5 in phase 3 or higher; between 5 and
            // 12 it gives -1. Every non-negative result returned here is unlocked for its phase,
            // so in choose the unlocked check only filters out -1.
            case CAPITAINE -> distance > 12.0 ? 0 : distance < 5.0 ? phase >= 3 ? 5 : 2 : -1;
            case JUGE -> distance > 9.0 ? 1 : health < 0.35 && phase >= 3 ? 5 : -1;
            case PRIEUR -> players >= 2 ? 4 : distance < 5.0 ? 2 : -1;
            case DECHU -> distance > 10.0 ? phase >= 3 ? 5 : 2 : players >= 3 ? 4 : -1;
            case DRAGON_FEU -> players >= 2 ? 4 : distance > 10.0 ? 0 : -1;
            case DRAGON_ECLIPSE -> distance > 15.0 ? phase >= 3 ? 5 : 2 : players >= 2 ? 4 : -1;
            case MIND_FLAYER -> distance < 6.0 ? 4 : players >= 2 ? 2 : -1;
            case CAVE -> distance > 9.0 ? 4 : distance < 4.0 && phase >= 3 ? 5 : -1;
            case AERGIA -> distance > 11.0 ? 4 : players >= 2 ? 2 : -1;
            case DEMONIC -> health < 0.40 && phase >= 3 ? 5 : players >= 2 ? 4 : -1;
        };
    }

    public static int choose(
        EclipseBossMechanicRules.Boss boss,
        int phase,
        int cast,
        double distance,
        double targetHealth,
        int playerCount,
        int lastAttack
    ) {
        int p = Math.max(1, Math.min(4, phase));
        int[] sequence = pattern(boss, p);
        // floorMod keeps negative casts in range; cast -1 with a length-4 sequence picks index 3.
        int pos = Math.floorMod(cast, sequence.length);
        int chosen = sequence[pos];
        // Overrides are tried only on casts 3, 6, 9 and so on. Before the call, a non-finite
        // distance becomes 0 (treated as very close), a non-finite health becomes 1, and the
        // player count is at least 1.
        if (cast > 0 && cast % 3 == 0) {
            int reaction = counter(
                boss,
                p,
                Double.isFinite(distance) ? Math.max(0.0, distance) : 0.0,
                Double.isFinite(targetHealth) ? Math.max(0.0, Math.min(1.0, targetHealth)) : 1.0,
                Math.max(1, playerCount)
            );
            if (unlocked(p, reaction)) {
                chosen = reaction;
            }
        }
        // On a repeat, the code scans forward from pos + 1 with wrap-around and takes the first
        // slot that differs from lastAttack and is unlocked; if none qualifies, the repeat stands.
        // For CAPITAINE phase 1, cast 0 with lastAttack 0 yields 1.
        if (chosen == lastAttack) {
            for (int k = 1; k < sequence.length; k++) {
                int next = sequence[(pos + k) % sequence.length];
                if (next != lastAttack && unlocked(p, next)) {
                    chosen = next;
                    break;
                }
            }
        }
        return chosen;
    }

    public static int reinforcementCount(int phase, int active) {
        int max = phase >= 3 ? 3 : 2;
        int wave = phase >= 3 ? 2 : 1;
        // Fills up to a cap of 3 active summons (2 below phase 3), at most one wave at a time.
        // Phase 3 with 2 active gives min(2, 1) = 1, and the result is never negative.
        return Math.max(0, Math.min(wave, max - Math.max(0, active)));
    }

    public static double speedMultiplier(int phase) {
        // Phases outside 2 to 4 get the base multiplier of 1.0; bonusDamage likewise gives 0 for
        // them.
        return switch (phase) {
            case 2 -> 1.08;
            case 3 -> 1.14;
            case 4 -> 1.18;
            default -> 1.0;
        };
    }

    public static float bonusDamage(int phase) {
        return switch (phase) {
            case 2 -> 1.0f;
            case 3 -> 2.0f;
            case 4 -> 2.6f;
            default -> 0.0f;
        };
    }
}
