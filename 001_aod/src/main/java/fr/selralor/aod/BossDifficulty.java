/*
 * Turns a mob's health, attack and armour into a difficulty from 1 to 100, e.g. 200 health, 10
 * attack and 4 armour on a confirmed boss gives 5 + 19.31 + 14 + 2.4 + 12 = 52.71, rounded to 53.
 */
package fr.selralor.aod;

public final class BossDifficulty {
    private BossDifficulty() {}

    public static int estimate(double hp, double attack, double armor, boolean confirmedBoss) {
        double safeHp = Double.isFinite(hp) ? Math.max(1.0, hp) : 20.0;
        double safeAttack = Double.isFinite(attack) ? Math.max(0.0, attack) : 0.0;
        double safeArmor = Double.isFinite(armor) ? Math.max(0.0, armor) : 0.0;
        // Health at or below 40 adds nothing, since the log term floors at ln 1 = 0.
        double score = 5.0 + 12.0 * Math.log(Math.max(1.0, safeHp / 40.0))
                + 1.4 * Math.min(50.0, safeAttack) + 0.6 * Math.min(40.0, safeArmor)
                + (confirmedBoss ? 12.0 : 0.0);
        return Math.max(1, Math.min(100, (int) Math.round(score)));
    }
}
