/*
 * Pure dragon-hunt rules: a key for each variant and 512-block region, eligibility needing 30
 * resonance outside peaceful mode, and a roll that hits only when value is 0.
 */
package fr.selralor.aod;

/// Pure deterministic rules understood without running Minecraft.
public final class EclipseDragonHuntRules {
	public static final int MIN_RESONANCE = 30;
	public static final int REGION_SHIFT = 9;
	private EclipseDragonHuntRules() {
	}

	public static String key(final String variant, final int x, final int z) {
		// The shift floors x and z: -1 gives -1, 511 gives 0 and 512 gives 1.
		return "dragon_hunt:" + variant + ":" + (x >> REGION_SHIFT) + ":" + (z >> REGION_SHIFT);
	}

	public static boolean eligible(final int resonance, final boolean peaceful) {
		return resonance >= MIN_RESONANCE && !peaceful;
	}

	public static boolean roll(final int bound, final int value) {
		return bound > 0 && value == 0;
	}
}
