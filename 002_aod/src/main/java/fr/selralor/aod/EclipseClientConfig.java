/*
 * Builds the client ModConfigSpec with two boolean toggles, both on by default. Each value is
 * defined before build() so that SPEC includes it.
 */
package fr.selralor.aod;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class EclipseClientConfig {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.BooleanValue REPLACE_INVENTORY;
    public static final ModConfigSpec.BooleanValue SHOW_SKILL_HUD;
    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        REPLACE_INVENTORY = b.comment("False: preserve vanilla/other mods inventory; use the configurable Eclipse menu key.").define("replaceSurvivalInventory", true);
        SHOW_SKILL_HUD = b.comment("Enable a compact skill-slot indicator above the vanilla hotbar.").define("showSkillHud", true);
        SPEC = b.build();
    }
    private EclipseClientConfig() {}
}
