/*
 * Converts per-rarity and per-secret-weapon attack-speed targets, in attacks per second, into
 * attribute modifier amounts relative to a base of 4.0. Unknown ids and out-of-range speeds throw
 * IllegalArgumentException.
 */
package fr.selralor.aod;

public final class EclipseWeaponBalance {
    public static final float VANILLA_BASE_APS = 4.0F;

    private EclipseWeaponBalance() {}

    public static float generalAttacksPerSecond(String rarityId) {
        return switch (rarityId) {
            case "commun" -> 1.8F;
            case "rare" -> 1.7F;
            case "epique" -> 1.6F;
            case "legendaire" -> 1.4F;
            case "relique" -> 1.5F;
            default -> throw new IllegalArgumentException("Rarete d'arme inconnue: " + rarityId);
        };
    }

    public static float relicAttacksPerSecond(String secretId) {
        return switch (secretId) {
            case "ombres" -> 1.2F;
            case "destruction" -> 0.8F;
            case "crepuscule" -> 2.4F;
            case "betes" -> 1.4F;
            default -> throw new IllegalArgumentException("Arme de melee secrete inconnue: " + secretId);
        };
    }

    /**
     * Accepts only finite speeds in (0, 4] and returns the offset from the base. Example: 1.8
     * gives -2.2, which added to the base of 4.0 yields 1.8 attacks per second.
     */
    public static float attributeSpeedModifier(float attacksPerSecond) {
        if (!Float.isFinite(attacksPerSecond) || attacksPerSecond <= 0F
                || attacksPerSecond > VANILLA_BASE_APS) {
            throw new IllegalArgumentException("Vitesse invalide: " + attacksPerSecond);
        }
        return attacksPerSecond - VANILLA_BASE_APS;
    }

    public static float generalModifier(String rarityId) {
        return attributeSpeedModifier(generalAttacksPerSecond(rarityId));
    }

    public static float relicModifier(String secretId) {
        return attributeSpeedModifier(relicAttacksPerSecond(secretId));
    }
}
