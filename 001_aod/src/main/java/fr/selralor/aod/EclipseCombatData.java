/*
 * Registers four player attachment types under the aod_eclipse namespace; register must be given
 * the mod event bus for them to exist. Mana and the selected skill are synced integers that
 * survive death, and mana is clamped to a cap derived from stats and resonance. STATE is a
 * compound that survives death but is never synced, and its cooldowns section holds cooldown end
 * times on the overworld clock. sync turns that section into the COOLDOWNS string sent to the
 * client, and seconds parses the string back on either side.
 */
package fr.selralor.aod;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/// Player attachments for mana, the selected skill and skill cooldowns.
public final class EclipseCombatData {
	private EclipseCombatData() {
	}

	private static final DeferredRegister<AttachmentType<?>> TYPES = DeferredRegister
			.create(NeoForgeRegistries.ATTACHMENT_TYPES, "aod_eclipse");
	/**
	 * The default of 100 is not clamped; the cap applies only when mana(player, value) writes.
	 */
	private static final Supplier<AttachmentType<Integer>> MANA = TYPES.register("eclipse_mana",
			() -> AttachmentType.builder(() -> 100).serialize(Codec.INT)
					.sync(ByteBufCodecs.VAR_INT).copyOnDeath().build());
	private static final Supplier<AttachmentType<Integer>> SELECTED = TYPES.register(
			"eclipse_selected_skill",
			() -> AttachmentType.builder(() -> 0).serialize(Codec.INT)
					.sync(ByteBufCodecs.VAR_INT).copyOnDeath().build());
	private static final Supplier<AttachmentType<CompoundTag>> STATE = TYPES
			.register("eclipse_combat", () -> AttachmentType.builder(() -> new CompoundTag())
					.serialize(CompoundTag.CODEC).copyOnDeath().build());
	// Cooldowns are stored in STATE; the client only receives this compact
	// "key=seconds;" view of the running ones.
	private static final Supplier<AttachmentType<String>> COOLDOWNS = TYPES
			.register("eclipse_cooldowns", () -> AttachmentType.builder(() -> "")
					.sync(ByteBufCodecs.STRING_UTF8).build());

	public static void register(final IEventBus bus) {
		TYPES.register(bus);
	}

	public static int mana(final Player player) {
		return player == null ? 0 : player.getData(MANA);
	}

	/**
	 * The cap is the sum of a stat-based cap and a resonance bonus, each read from player data
	 * with the argument shown.
	 */
	public static int manaCap(final Player player) {
		return EclipseStatRules.manaCap(EclipseStatsData.level(player, 1))
				+ EclipseResonanceRules.manaBonus(EclipseResonanceData.level(player, 9));
	}

	public static void mana(final ServerPlayer player, final int value) {
		// Example: with a cap of 150, a value of 200 stores 150 and a value of -5 stores 0.
		player.setData(MANA, Math.max(0, Math.min(manaCap(player), value)));
	}

	public static boolean spend(final ServerPlayer player, final int cost) {
		// Spending succeeds only with at least cost mana: 30 mana at cost 30 leaves 0 and returns
		// true.
		if (mana(player) < cost) return false;
		mana(player, mana(player) - cost);
		return true;
	}

	public static int selected(final Player player) {
		return player == null ? 0 : player.getData(SELECTED);
	}

	public static void selected(final ServerPlayer player, final int value) {
		// Values are kept between 0 and 7, so 9 stores 7.
		player.setData(SELECTED, Math.max(0, Math.min(7, value)));
	}

	public static CompoundTag state(final ServerPlayer player) {
		return player.getData(STATE);
	}

	/**
	 * section and cooldown edit the STATE compound in place; save writes it back through setData.
	 */
	public static void save(final ServerPlayer player) {
		player.setData(STATE, state(player));
	}

	public static long now(final ServerPlayer player) {
		// The overworld clock gives every dimension the same time base for cooldowns.
		return player.server.overworld().getGameTime();
	}

	public static CompoundTag section(final ServerPlayer player, final String key) {
		final CompoundTag root = state(player);
		// A missing entry, or one that is not a compound, is replaced by an empty compound.
		if (!root.contains(key, Tag.TAG_COMPOUND)) root.put(key, new CompoundTag());
		return root.getCompound(key);
	}

	public static long remaining(final ServerPlayer player, final String id, final int slot) {
		return CombatRules.remaining(
				section(player, "cooldowns").getLong(CombatRules.cooldownKey(id, slot)), now(player));
	}

	public static void cooldown(final ServerPlayer player, final String id, final int slot,
			final int seconds) {
		// The end tick is now plus seconds times 20, with 20L keeping the math in long: at time
		// 1000, 5 seconds gives 1100.
		section(player, "cooldowns").putLong(CombatRules.cooldownKey(id, slot),
				now(player) + seconds * 20L);
		sync(player);
		save(player);
	}

	public static void sync(final ServerPlayer player) {
		final CompoundTag tag = section(player, "cooldowns");
		final StringBuilder view = new StringBuilder();
		for (final String key : tag.getAllKeys()) {
			final long ticks = CombatRules.remaining(tag.getLong(key), now(player));
			// Only running cooldowns are listed, and ticks round up to seconds: 21 ticks gives 2,
			// while 20 ticks and 1 tick both give 1.
			if (ticks > 0) view.append(key).append('=').append((ticks + 19) / 20).append(';');
		}
		final String next = view.toString();
		// The attachment is set only when the text has changed.
		if (!next.equals(player.getData(COOLDOWNS))) player.setData(COOLDOWNS, next);
	}

	public static int seconds(final Player player, final String id, final int slot) {
		if (player == null) return 0;
		// Matching on the key plus '=' keeps key a from matching an entry for key ab.
		final String key = CombatRules.cooldownKey(id, slot) + "=";
		for (final String entry : player.getData(COOLDOWNS).split(";"))
			if (entry.startsWith(key)) {
				// Text that does not parse gives 0, and negative numbers are raised to 0.
				try { return Math.max(0, Integer.parseInt(entry.substring(key.length()))); }
				catch (final NumberFormatException ignored) { return 0; }
			}
		return 0;
	}
}
