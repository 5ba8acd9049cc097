/*
 * Holds the fixed combat data for each boss and the geometry that decides who an attack touches.
 * Site or entity ids map to a Boss, each Boss owns six attacks, and select asks EclipseBossTactics
 * for an index into that list. Cooldowns shrink as the phase rises, phase tracking is handed to
 * EclipseBossTactics, and hit tests a point in the horizontal x/z plane against an attack's shape.
 */
package fr.selralor.aod;

import java.util.List;

public final class EclipseBossMechanicRules {
    private EclipseBossMechanicRules() {
    }

    public enum Shape {
        CIRCLE,
        RING,
        LINE,
        CONE,
        CROSS
    }

    public enum Boss {
        PRIEUR,
        CAPITAINE,
        DECHU,
        JUGE,
        DRAGON_FEU,
        DRAGON_ECLIPSE,
        MIND_FLAYER,
        CAVE,
        AERGIA,
        DEMONIC
    }

    /**
     * The meaning of width depends on shape. For LINE it is the half-width on either side of the
     * aim axis, for CONE it is how much that half-width grows per block of distance, and for CROSS
     * it is how far a point may stray from a diagonal. Only RING reads inner, as the radius of its
     * safe centre, and CIRCLE and RING use range as their outer radius.
     */
    public record Attack(String name, Shape shape, double range, double width, double inner, int warningTicks, float damage, String effect) {
    }

    /**
     * Builds the record positionally, so windup lands in warningTicks; the argument order in the
     * tables must match this signature.
     */
    private static Attack attack(String name, Shape shape, double range, double width, double inner, int windup, float damage, String effect) {
        return new Attack(name, shape, range, width, inner, windup, damage, effect);
    }

    /**
     * Several site ids and entity ids share one boss, and any id not listed gives null. A null id
     * throws NullPointerException, because a switch on a string dereferences it.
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
     * Each case returns an immutable list of six entries, so indexes 0 to 5 are valid. The switch
     * has no default, and a null boss throws NullPointerException.
     */
    public static List<Attack> attacks(Boss boss) {
        return switch (boss) {
            case PRIEUR -> List.of(
                    attack("Anneau des tombes", Shape.RING, 7.0, 0.0, 2.5, 38, 6.0f, "slow"),
                    attack("Malédiction du caveau", Shape.CIRCLE, 3.5, 0.0, 0.0, 40, 7.0f, "wither"),
                    attack("Faux des âmes", Shape.LINE, 11.0, 2.1, 0.0, 33, 8.0f, "weakness"),
                    attack("Croix funéraire", Shape.CROSS, 10.0, 1.4, 0.0, 43, 9.0f, "wither"),
                    attack("Psaume de cendres", Shape.RING, 9.0, 0.0, 4.5, 54, 5.0f, "wither"),
                    attack("Levee du reliquaire", Shape.LINE, 11.0, 2.0, 0.0, 48, 6.0f, "weakness")
            );
            case CAPITAINE -> List.of(
                    attack("Rocher de netherite", Shape.CIRCLE, 3.0, 0.0, 0.0, 44, 8.0f, "push"),
                    attack("Seisme circulaire", Shape.RING, 8.0, 0.0, 2.0, 52, 6.0f, "slow"),
                    attack("Piliers de pierre", Shape.LINE, 13.0, 1.8, 0.0, 49, 9.0f, "push"),
                    attack("Fracture du sol", Shape.CROSS, 10.0, 1.7, 0.0, 55, 11.0f, "push"),
                    attack("Citadelle de netherite", Shape.RING, 10.0, 0.0, 4.0, 62, 7.0f, "push"),
                    attack("Marteau de la forge", Shape.CONE, 6.0, 0.68, 0.0, 36, 10.0f, "push")
            );
            case DECHU -> List.of(
                    attack("Lame de l'ombre", Shape.LINE, 13.0, 2.0, 0.0, 38, 7.0f, "weakness"),
                    attack("Aspiration du Néant", Shape.CIRCLE, 8.0, 0.0, 0.0, 42, 5.0f, "pull"),
                    attack("Marque de la chute", Shape.CIRCLE, 4.0, 0.0, 0.0, 38, 8.0f, "wither"),
                    attack("Croix des ailes brisées", Shape.CROSS, 11.0, 1.5, 0.0, 45, 10.0f, "weakness"),
                    attack("Voile de l oubli", Shape.CIRCLE, 6.5, 0.0, 0.0, 46, 7.0f, "weakness"),
                    attack("Chaine du neant", Shape.LINE, 14.0, 1.2, 0.0, 38, 8.0f, "pull")
            );
            case JUGE -> List.of(
                    attack("Moisson de la faux", Shape.CONE, 10.0, 0.30, 0.0, 26, 8.0f, "weakness"),
                    attack("Dash du bourreau", Shape.LINE, 15.0, 1.1, 0.0, 22, 7.0f, "slow"),
                    attack("Entailles croisees", Shape.CROSS, 13.0, 0.9, 0.0, 34, 9.0f, "weakness"),
                    attack("Sentence de l'execution", Shape.CIRCLE, 3.2, 0.0, 0.0, 45, 12.0f, "wither"),
                    attack("Retour du bourreau", Shape.CONE, 8.0, 0.72, 0.0, 29, 8.0f, "slow"),
                    attack("Sceau du condamne", Shape.CIRCLE, 4.4, 0.0, 0.0, 39, 11.0f, "wither")
            );
            case DRAGON_FEU -> List.of(
                    attack("Souffle ardent", Shape.CONE, 14.0, 0.72, 0.0, 40, 7.0f, "fire"),
                    attack("Queue brûlante", Shape.RING, 8.0, 0.0, 1.7, 34, 7.0f, "push"),
                    attack("Pluie de braises", Shape.CIRCLE, 4.4, 0.0, 0.0, 42, 9.0f, "fire"),
                    attack("Brasier draconique", Shape.CONE, 18.0, 0.90, 0.0, 50, 11.0f, "fire"),
                    attack("Meteores ardents", Shape.CIRCLE, 5.5, 0.0, 0.0, 50, 9.0f, "fire"),
                    attack("Couronne de flammes", Shape.RING, 11.0, 0.0, 4.5, 44, 8.0f, "fire")
            );
            case DRAGON_ECLIPSE -> List.of(
                    attack("Balayage des serres", Shape.CONE, 12.0, 0.70, 0.0, 41, 8.0f, "push"),
                    attack("Rafale d'ailes", Shape.RING, 10.0, 0.0, 3.0, 38, 7.0f, "push"),
                    attack("Déchirure astrale", Shape.LINE, 18.0, 2.5, 0.0, 45, 10.0f, "slow"),
                    attack("Météore de l'Éclipse", Shape.CIRCLE, 5.2, 0.0, 0.0, 51, 12.0f, "wither"),
                    attack("Ailes du neant", Shape.RING, 13.0, 0.0, 5.0, 47, 8.0f, "push"),
                    attack("Chute des etoiles", Shape.CIRCLE, 5.0, 0.0, 0.0, 57, 12.0f, "slow")
            );
            case MIND_FLAYER -> List.of(
                    attack("Onde psychique", Shape.CIRCLE, 7.0, 0.0, 0.0, 42, 5.0f, "weakness"),
                    attack("Emprise mentale", Shape.CIRCLE, 3.7, 0.0, 0.0, 45, 6.0f, "pull"),
                    attack("Rayon du vide", Shape.LINE, 14.0, 2.0, 0.0, 41, 8.0f, "slow"),
                    attack("Croix abyssale", Shape.CROSS, 12.0, 1.7, 0.0, 50, 10.0f, "weakness"),
                    attack("Masque de folie", Shape.RING, 11.0, 0.0, 5.0, 45, 6.0f, "weakness"),
                    attack("Amnesie profane", Shape.CONE, 14.0, 0.55, 0.0, 53, 8.0f, "slow")
            );
            case CAVE -> List.of(
                    attack("Poing des profondeurs", Shape.CIRCLE, 3.5, 0.0, 0.0, 45, 7.0f, "slow"),
                    attack("Faille de pierre", Shape.LINE, 12.0, 1.5, 0.0, 40, 8.0f, "push"),
                    attack("Secousse souterraine", Shape.RING, 9.0, 0.0, 3.0, 44, 8.0f, "push"),
                    attack("Effondrement annonce", Shape.CROSS, 11.0, 1.8, 0.0, 55, 10.0f, "slow"),
                    attack("Stalactites vivantes", Shape.LINE, 13.0, 2.0, 0.0, 48, 9.0f, "slow"),
                    attack("Tremblement fracture", Shape.RING, 10.0, 0.0, 4.0, 49, 9.0f, "push")
            );
            case AERGIA -> List.of(
                    attack("Lames du vent", Shape.CONE, 13.0, 0.45, 0.0, 40, 7.0f, "push"),
                    attack("Pique de la tempete", Shape.LINE, 16.0, 1.4, 0.0, 44, 8.0f, "push"),
                    attack("Oeil du cyclone", Shape.RING, 10.0, 0.0, 3.5, 48, 8.0f, "pull"),
                    attack("Colonne des cieux", Shape.CIRCLE, 4.5, 0.0, 0.0, 56, 11.0f, "push"),
                    attack("Aiguilles de vent", Shape.LINE, 18.0, 0.80, 0.0, 36, 7.0f, "slow"),
                    attack("Gouffre ascendant", Shape.CIRCLE, 5.4, 0.0, 0.0, 52, 9.0f, "pull")
            );
            case DEMONIC -> List.of(
                    attack("Souffle infernal", Shape.CONE, 13.0, 0.60, 0.0, 44, 7.0f, "fire"),
                    attack("Griffes de braise", Shape.LINE, 12.0, 1.7, 0.0, 38, 8.0f, "weakness"),
                    attack("Couronne de cendres", Shape.RING, 9.0, 0.0, 3.0, 46, 9.0f, "fire"),
                    attack("Croix du brasier", Shape.CROSS, 12.0, 1.6, 0.0, 56, 11.0f, "fire"),
                    attack("Fureur sulfureuse", Shape.CONE, 7.0, 0.80, 0.0, 35, 10.0f, "wither"),
                    attack("Marque de damnation", Shape.CIRCLE, 5.0, 0.0, 0.0, 60, 10.0f, "fire")
            );
        };
    }

    public static Attack select(Boss boss, int phase, int castNumber) {
        // Uses default context: distance 8.0, full target health 1.0, one nearby player and
        // lastAttack -1.
        return select(boss, phase, castNumber, 8.0, 1.0, 1, -1);
    }

    public static Attack select(Boss boss, int phase, int castNumber, double distance, double targetHealthFraction, int nearbyPlayers) {
        // Same as the full overload, with lastAttack fixed at -1.
        return select(boss, phase, castNumber, distance, targetHealthFraction, nearbyPlayers, -1);
    }

    public static Attack select(Boss boss, int phase, int castNumber, double distance, double targetHealthFraction, int nearbyPlayers, int lastAttack) {
        int index = EclipseBossTactics.choose(boss, phase, castNumber, distance, targetHealthFraction, nearbyPlayers, lastAttack);
        // The index comes from EclipseBossTactics.choose; any value outside 0 to 5 makes List.get
        // throw IndexOutOfBoundsException.
        return attacks(boss).get(index);
    }

    public static int cooldown(Boss boss, int phase) {
        int base = switch (boss) {
            case PRIEUR, MIND_FLAYER -> 150;
            case CAPITAINE, CAVE -> 185;
            case DECHU, DRAGON_ECLIPSE -> 160;
            case JUGE, AERGIA -> 125;
            case DRAGON_FEU, DEMONIC -> 152;
        };
        // The phase is clamped to 1..4, and each phase above the first removes 22 from the boss
        // base, never going below 80. CAPITAINE in phase 4 gives 185 - 3 * 22 = 119, while JUGE in
        // phase 4 would give 59 and is raised to 80. A phase of 0 or less counts as phase 1.
        return Math.max(80, base - (Math.max(1, Math.min(4, phase)) - 1) * 22);
    }

    public static int cooldown(int phase) {
        // This table ignores the boss: phase 1 gives 165, phase 2 gives 133, and every other
        // value, including 0 or a negative phase, gives 110.
        return switch (phase) {
            case 1 -> 165;
            case 2 -> 133;
            default -> 110;
        };
    }

    public static int phase(int previous, double ratio) {
        // The phase is computed entirely by EclipseBossTactics, and ratio is passed through
        // unchanged.
        return EclipseBossTactics.phase(previous, ratio);
    }

    public static boolean hit(Attack attack, double x, double z, double fromX, double fromZ, double targetX, double targetZ) {
        // Circles are centred on the target; every other shape is centred on the caster.
        double centerX = attack.shape() == Shape.CIRCLE ? targetX : fromX;
        double centerZ = attack.shape() == Shape.CIRCLE ? targetZ : fromZ;
        double dx = x - centerX;
        double dz = z - centerZ;
        // Squared distances are compared so the radial tests need no square root.
        double radiusSq = dx * dx + dz * dz;
        double reachSq = attack.range() * attack.range();
        return switch (attack.shape()) {
            case CIRCLE -> radiusSq <= reachSq;
            // Both edges count as inside, so a point exactly at inner or at range is hit. Psaume
            // de cendres (range 9, inner 4.5) misses anything closer than 4.5 to the caster.
            case RING -> radiusSq <= reachSq && radiusSq >= attack.inner() * attack.inner();
            case LINE, CONE -> {
                double dirX = targetX - fromX;
                double dirZ = targetZ - fromZ;
                double length = Math.hypot(dirX, dirZ);
                // If the target is within 0.01 of the caster, the aim direction cannot be
                // normalised, so it falls back to the +x axis rather than dividing by a length
                // near zero.
                if (length < 0.01) {
                    dirX = 1.0;
                    dirZ = 0.0;
                    length = 1.0;
                }
                dirX /= length;
                dirZ /= length;
                // along is how far the point lies ahead of the caster on the aim axis; points
                // behind the caster or past range are ruled out before any width test.
                double along = dx * dirX + dz * dirZ;
                if (along < 0.0 || along > attack.range()) {
                    yield false;
                }
                // Perpendicular distance from the aim axis, taken as the 2D cross product with the
                // unit direction.
                double sideways = Math.abs(-dx * dirZ + dz * dirX);
                if (attack.shape() == Shape.LINE) {
                    yield sideways <= attack.width();
                }
                // The cone widens linearly but never narrows below 1.0 near the caster. Souffle
                // ardent (width 0.72) allows 7.2 sideways at along 10, yet 1.0 rather than 0.72 at
                // along 1.
                yield sideways <= Math.max(1.0, along * attack.width());
            }
            // The cross is an X along the world diagonals and does not turn toward the target.
            // With width 1.4, a point at dx 5 and dz 4 gives a difference of 1 and is hit, while
            // dx 5 and dz 0 gives 5 and misses. Any point whose |dx| and |dz| are both at most
            // width passes the diagonal test.
            case CROSS -> radiusSq <= reachSq && Math.abs(Math.abs(dx) - Math.abs(dz)) <= attack.width();
        };
    }
}
