/*
 * Holds the fixed reward table for the four boss sites and the drop odds that EclipseBossLoot
 * applies.
 */
package fr.selralor.aod;

import java.util.List;

public final class EclipseBossLootRules {
    public static final int FRAGMENTS_PAR_VICTOIRE = 1;

    public static final int FRAGMENTS_PAR_ARME = 3;

    /**
     * An 8% chance, which rareWeapon tests as a roll in [0, 0.08).
     */
    public static final double CHANCE_ARME = 0.08D;

    public static final int GARANTIE_TOUS_LES = 10;

    private EclipseBossLootRules() {
    }

    public record Reward(
        String site,
        String materialId,
        String weaponId,
        String weaponTitle,
        int bonusDamage,
        float speedModifier,
        String combatStyle) {
    }

    public static final List<Reward> CATALOGUE = List.of(
        new Reward("eglise", "essence_caveau",
            "faux_du_prieur", "Faux du Prieur",
            5, -2.6F, "Faux funeraire"),
        new Reward("tour_1", "insigne_fer",
            "lame_du_capitaine", "Lame du Capitaine",
            4, -2.4F, "Ep\u00e9e de chevalier"),
        new Reward("tour_2", "coeur_serment",
            "lame_du_serment", "Lame du Serment Brise",
            4, -2.0F, "Lame rapide"),
        new Reward("athalux", "eclat_athalux",
            "lame_du_jugement", "Lame du Jugement",
            6, -2.5F, "Lame celeste"));

    /**
     * Scans the catalogue in order by site id and returns null for an id not in it, a case the
     * callers check.
     */
    public static Reward get(String id) {
        for (Reward reward : CATALOGUE) {
            if (reward.site().equals(id)) {
                return reward;
            }
        }

        return null;
    }

    /**
     * Every tenth victory gives the weapon; otherwise the roll decides. For example, 20 victories
     * give true for any finite roll, while 7 victories give true with roll 0.05 and false with
     * 0.5. A NaN or infinite roll gives false even on a tenth victory.
     */
    public static boolean rareWeapon(int victories, double roll) {
        return victories > 0 && Double.isFinite(roll)
            && (victories % GARANTIE_TOUS_LES == 0
                || roll >= 0.0D && roll < CHANCE_ARME);
    }
}
