/*
 * Holds the fixed rules for a set of boss fights: string ids resolve to a boss, each boss has four
 * attacks, and helpers pick the next attack, the phase, a per-phase cooldown and whether a point
 * lies inside an attack's area. The methods keep no state between calls. The phase from phase
 * feeds select and cooldown, and the Attack returned by select feeds hit. The caller carries the
 * current phase and a running cast count from one call to the next.
 */
package fr.selralor.aod;

import java.util.List;

public final class EclipseBossMechanicRules {
    private EclipseBossMechanicRules() {}

    public enum Shape { CIRCLE, RING, LINE, CONE, CROSS }

    public enum Boss {
        PRIEUR, CAPITAINE, DECHU, JUGE, DRAGON_FEU, DRAGON_ECLIPSE, MIND_FLAYER, CAVE, AERGIA, DEMONIC
    }

    /**
     * hit reads the geometry per shape. range is the outer reach for every shape, and inner
     * matters only for RING. width is a half-width for LINE, a widening factor per block of
     * distance for CONE, and a band tolerance for CROSS. warningTicks, damage and effect are not
     * read in this class.
     */
    public record Attack(String name, Shape shape, double range, double width, double inner,
                         int warningTicks, float damage, String effect) {}

    private static Attack attack(String name, Shape shape, double range, double width, double inner,
                                 int warning, float damage, String effect) {
        return new Attack(name, shape, range, width, inner, warning, damage, effect);
    }

    /**
     * Where two labels are listed, a site name and an entity id resolve to the same boss. An
     * unknown id gives null, and a null argument makes the string switch throw
     * NullPointerException.
     */
    public static Boss boss(String siteOrEntityId) {
        return switch (siteOrEntityId) {
            case "eglise", "hollow_knight" -> Boss.PRIEUR;
            case "tour_1", "netherite_golem" -> Boss.CAPITAINE;
            case "tour_2", "fallen_king" -> Boss.DECHU;
            case "athalux", "golden_protector" -> Boss.JUGE;
            case "fire_dragon" -> Boss.DRAGON_FEU;
            case "realistic_dragon" -> Boss.DRAGON_ECLIPSE;
            case "mind_flayer" -> Boss.MIND_FLAYER;
            case "cave_monster" -> Boss.CAVE;
            case "aergia_wingwalker" -> Boss.AERGIA;
            case "demonic_wingwalker" -> Boss.DEMONIC;
            default -> null;
        };
    }

    /**
     * Builds a fresh immutable list on every call. Every boss has exactly four attacks, and select
     * relies on that because its rhythms use indices up to 3. A null boss throws
     * NullPointerException from the enum switch.
     */
    public static List<Attack> attacks(Boss boss) {
        return switch (boss) {
            case PRIEUR -> List.of(
                    attack("Anneau des tombes", Shape.RING, 7.0, 0, 2.5, 38, 6.0f, "slow"),
                    attack("Malédiction du caveau", Shape.CIRCLE, 3.5, 0, 0, 40, 7.0f, "wither"),
                    attack("Faux des âmes", Shape.LINE, 11.0, 2.1, 0, 33, 8.0f, "weakness"),
                    attack("Croix funéraire", Shape.CROSS, 10.0, 1.4, 0, 43, 9.0f, "wither"));
            case CAPITAINE -> List.of(
                    attack("Charge du fer", Shape.LINE, 12.0, 2.3, 0, 34, 7.0f, "push"),
                    attack("Choc du bouclier", Shape.CIRCLE, 4.4, 0, 0, 34, 6.0f, "slow"),
                    attack("Balayage de l'épée", Shape.CONE, 8.0, 0.67, 0, 33, 8.0f, "push"),
                    attack("Tempête d'acier", Shape.RING, 8.2, 0, 3.2, 38, 10.0f, "push"));
            case DECHU -> List.of(
                    attack("Lame de l'ombre", Shape.LINE, 13.0, 2.0, 0, 38, 7.0f, "weakness"),
                    attack("Aspiration du Néant", Shape.CIRCLE, 8.0, 0, 0, 42, 5.0f, "pull"),
                    attack("Marque de la chute", Shape.CIRCLE, 4.0, 0, 0, 38, 8.0f, "wither"),
                    attack("Croix des ailes brisées", Shape.CROSS, 11.0, 1.5, 0, 45, 10.0f, "weakness"));
            case JUGE -> List.of(
                    attack("Sentence céleste", Shape.CIRCLE, 3.6, 0, 0, 43, 7.0f, "slow"),
                    attack("Onde du sanctuaire", Shape.RING, 8.5, 0, 3.5, 43, 6.0f, "push"),
                    attack("Rayon de justice", Shape.LINE, 15.0, 2.0, 0, 41, 9.0f, "weakness"),
                    attack("Jugement final", Shape.CROSS, 12.0, 1.8, 0, 48, 11.0f, "slow"));
            case DRAGON_FEU -> List.of(
                    attack("Souffle ardent", Shape.CONE, 14.0, 0.72, 0, 40, 7.0f, "fire"),
                    attack("Queue brûlante", Shape.RING, 8.0, 0, 1.7, 34, 7.0f, "push"),
                    attack("Pluie de braises", Shape.CIRCLE, 4.4, 0, 0, 42, 9.0f, "fire"),
                    attack("Brasier draconique", Shape.CONE, 18.0, 0.9, 0, 50, 11.0f, "fire"));
            case DRAGON_ECLIPSE -> List.of(
                    attack("Balayage des serres", Shape.CONE, 12.0, 0.70, 0, 41, 8.0f, "push"),
                    attack("Rafale d'ailes", Shape.RING, 10.0, 0, 3.0, 38, 7.0f, "push"),
                    attack("Déchirure astrale", Shape.LINE, 18.0, 2.5, 0, 45, 10.0f, "slow"),
                    attack("Météore de l'Éclipse", Shape.CIRCLE, 5.2, 0, 0, 51, 12.0f, "wither"));
            case MIND_FLAYER -> List.of(
                    attack("Onde psychique", Shape.CIRCLE, 7.0, 0, 0, 42, 5.0f, "weakness"),
                    attack("Emprise mentale", Shape.CIRCLE, 3.7, 0, 0, 45, 6.0f, "pull"),
                    attack("Rayon du vide", Shape.LINE, 14.0, 2.0, 0, 41, 8.0f, "slow"),
                    attack("Croix abyssale", Shape.CROSS, 12.0, 1.7, 0, 50, 10.0f, "weakness"));
            case CAVE -> List.of(
                    attack("Poing des profondeurs", Shape.CIRCLE, 3.5, 0, 0, 45, 7.0f, "slow"),
                    attack("Faille de pierre", Shape.LINE, 12.0, 1.5, 0, 40, 8.0f, "push"),
                    attack("Secousse souterraine", Shape.RING, 9.0, 0, 3.0, 44, 8.0f, "push"),
                    attack("Effondrement annonce", Shape.CROSS, 11.0, 1.8, 0, 55, 10.0f, "slow"));
            case AERGIA -> List.of(
                    attack("Lames du vent", Shape.CONE, 13.0, .45, 0, 40, 7.0f, "push"),
                    attack("Pique de la tempete", Shape.LINE, 16.0, 1.4, 0, 44, 8.0f, "push"),
                    attack("Oeil du cyclone", Shape.RING, 10.0, 0, 3.5, 48, 8.0f, "pull"),
                    attack("Colonne des cieux", Shape.CIRCLE, 4.5, 0, 0, 56, 11.0f, "push"));
            case DEMONIC -> List.of(
                    attack("Souffle infernal", Shape.CONE, 13.0, .60, 0, 44, 7.0f, "fire"),
                    attack("Griffes de braise", Shape.LINE, 12.0, 1.7, 0, 38, 8.0f, "weakness"),
                    attack("Couronne de cendres", Shape.RING, 9.0, 0, 3.0, 46, 9.0f, "fire"),
                    attack("Croix du brasier", Shape.CROSS, 12.0, 1.6, 0, 56, 11.0f, "fire"));
        };
    }

    public static Attack select(Boss boss, int phase, int castNumber) {
        List<Attack> list = attacks(boss);
        // Each rhythm is a cycle of attack indices. Phase 1 alternates the first two attacks, and
        // phase 2 brings in the third. Any other phase value uses the six-step cycle, which also
        // includes the fourth.
        int[] rhythm = switch (phase) {
            case 1 -> new int[]{0, 1, 0, 1};
            case 2 -> new int[]{0, 2, 1, 2};
            default -> new int[]{2, 0, 3, 1, 2, 3};
        };
        // floorMod keeps the index non-negative even for a negative count. In phase 3, castNumber
        // 7 gives 7 mod 6 = 1, so attack 0. castNumber -1 gives 5, so attack 3.
        return list.get(rhythm[Math.floorMod(castNumber, rhythm.length)]);
    }

    /**
     * The phase only ever rises: the stored phase is clamped to 1..3, and the health-derived phase
     * can raise it but never lower it. For example, currentPhase 2 with healthRatio 0.8 stays 2,
     * while currentPhase 1 at exactly 0.30 jumps to 3. A NaN ratio fails both comparisons and
     * counts as phase 1.
     */
    public static int phase(int currentPhase, double healthRatio) {
        int fromHealth = healthRatio <= .30 ? 3 : healthRatio <= .65 ? 2 : 1;
        return Math.max(Math.max(1, Math.min(3, currentPhase)), fromHealth);
    }

    /**
     * Later phases get shorter cooldowns, and any value other than 1 or 2 uses the shortest one.
     */
    public static int cooldown(int phase) {
        return switch (phase) {
            case 1 -> 165;
            case 2 -> 133;
            default -> 110;
        };
    }

    /**
     * Works on the horizontal x/z plane only; height plays no part.
     */
    public static boolean hit(Attack attack, double x, double z, double casterX, double casterZ, double targetX, double targetZ) {
        // CIRCLE is centred on the target's position, while every other shape is measured from the
        // caster.
        double originX = attack.shape() == Shape.CIRCLE ? targetX : casterX;
        double originZ = attack.shape() == Shape.CIRCLE ? targetZ : casterZ;
        double localX = x - originX;
        double localZ = z - originZ;
        double distanceSq = localX * localX + localZ * localZ;
        double reachSq = attack.range() * attack.range();
        return switch (attack.shape()) {
            case CIRCLE -> distanceSq <= reachSq;
            // The ring band includes both edges. With inner 2.5 and range 7.0, a point at distance
            // 2.5 or 7.0 is hit, but one at 2.0 is not.
            case RING -> distanceSq <= reachSq && distanceSq >= attack.inner() * attack.inner();
            case LINE, CONE -> {
                double directionX = targetX - casterX;
                double directionZ = targetZ - casterZ;
                double magnitude = Math.hypot(directionX, directionZ);
                // When caster and target nearly coincide, the aim direction is undefined, so it
                // falls back to +x instead of dividing by almost zero.
                if (magnitude < .01) {
                    directionX = 1;
                    directionZ = 0;
                    magnitude = 1;
                }
                directionX /= magnitude;
                directionZ /= magnitude;
                // forward is the distance along the aim, so points behind the caster or beyond
                // range miss.
                double forward = localX * directionX + localZ * directionZ;
                if (forward < 0 || forward > attack.range()) yield false;
                // side is the perpendicular distance from the aim axis, taken from the 2D cross
                // product with the unit direction.
                double side = Math.abs(-localX * directionZ + localZ * directionX);
                // LINE is a strip of constant half-width. CONE widens with distance but is never
                // narrower than 1. For Souffle ardent (width 0.72), a point 10 forward may be up
                // to 7.2 to the side, while below about 1.39 forward the limit stays 1.
                yield attack.shape() == Shape.LINE ? side <= attack.width() : side <= Math.max(1, forward * attack.width());
            }
            // CROSS ignores the aim and forms an X along the world diagonals, where |x| equals
            // |z|. With width 1.4, a point at local (5, 4) gives |5 - 4| = 1, so it is hit if it
            // is also within range.
            case CROSS -> distanceSq <= reachSq && Math.abs(Math.abs(localX) - Math.abs(localZ)) <= attack.width();
        };
    }
}
