/*
 * Builds a client config spec holding one boolean, replaceSurvivalInventory, which defaults to
 * true.
 */
package fr.selralor.aod;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class EclipseClientConfig {
	public static final ModConfigSpec SPEC;
	public static final ModConfigSpec.BooleanValue REPLACE_INVENTORY;
	static { var b = new ModConfigSpec.Builder();
		// When false, Minecraft's normal inventory is kept.
		REPLACE_INVENTORY = b.comment("False: preserve vanilla/other mods inventory; use the configurable Eclipse menu key.").define("replaceSurvivalInventory", true);
		// SPEC is built only after the define call, so the value is part of it.
		SPEC = b.build(); }
	private EclipseClientConfig() {}
}
