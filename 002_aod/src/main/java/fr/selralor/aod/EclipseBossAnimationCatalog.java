/*
 * Lists the imported boss entity names that have attack animations, with fixed frame counts and
 * limits per name. cave_monster is the only name with different values.
 */
package fr.selralor.aod;

import java.util.Set;

public final class EclipseBossAnimationCatalog {
    private EclipseBossAnimationCatalog() {}
    private static final Set<String> BOSSES = Set.of(
            "netherite_golem", "golden_protector", "fire_dragon", "realistic_dragon",
            "hollow_knight", "fallen_king", "cave_monster", "aergia_wingwalker",
            "demonic_wingwalker", "mind_flayer");
    /**
     * Each supported boss has six attacks. Only cave_monster uses six frames; the others use
     * twelve.
     */
    public static final int ATTACKS_PER_BOSS = 6, CAVE_FRAMES = 6, NORMAL_FRAMES = 12;
    public static boolean supports(String entityName) { return entityName != null && BOSSES.contains(entityName); }
    /**
     * Unsupported or null names give 0, so callers can treat zero as "no animation".
     */
    public static int frameCount(String entityName) { return supports(entityName) ? "cave_monster".equals(entityName) ? CAVE_FRAMES : NORMAL_FRAMES : 0; }
    /**
     * Unlike frameCount, this does not check support. Every name except cave_monster, null
     * included, gets the smaller limit.
     */
    public static long floatLimit(String entityName) { return "cave_monster".equals(entityName) ? 16_000_000L : 9_000_000L; }
    /**
     * Returns the immutable set itself, so callers cannot modify it.
     */
    public static Set<String> names() { return BOSSES; }
}
