/*
 * Keeps each player's combat state in NeoForge attachments: mana, the selected skill slot, a saved
 * combat tag, and a synced text view of cooldowns. Mana and the selected slot are saved, synced
 * and copied on death, and setters clamp them. The combat tag is saved and copied on death but not
 * synced, and cooldown expiry ticks live in its "cooldowns" section. sync() turns that section
 * into short "key=seconds;" text that is synced but not saved, which client-side seconds() reads.
 * Server writes take a ServerPlayer, and reads that accept a Player return 0 for null.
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

public final class EclipseCombatData {
    private EclipseCombatData() {
    }

    private static final DeferredRegister<AttachmentType<?>> TYPES = DeferredRegister.create(
        NeoForgeRegistries.ATTACHMENT_TYPES, "aod_eclipse");
    /**
     * Starts at 100 and is not capped until the next write through mana(ServerPlayer, int).
     */
    private static final Supplier<AttachmentType<Integer>> MANA = TYPES.register("eclipse_mana",
        () -> AttachmentType.builder(() -> 100).serialize(Codec.INT).sync(ByteBufCodecs.VAR_INT).copyOnDeath().build());
    private static final Supplier<AttachmentType<Integer>> SELECTED = TYPES.register("eclipse_selected_skill",
        () -> AttachmentType.builder(() -> 0).serialize(Codec.INT).sync(ByteBufCodecs.VAR_INT).copyOnDeath().build());
    private static final Supplier<AttachmentType<CompoundTag>> STATE = TYPES.register("eclipse_combat",
        () -> AttachmentType.builder(CompoundTag::new).serialize(CompoundTag.CODEC).copyOnDeath().build());
    /**
     * Has no serializer or copyOnDeath, so it holds only what sync() last wrote.
     */
    private static final Supplier<AttachmentType<String>> COOLDOWNS = TYPES.register("eclipse_cooldowns",
        () -> AttachmentType.builder(() -> "").sync(ByteBufCodecs.STRING_UTF8).build());

    public static void register(IEventBus bus) {
        TYPES.register(bus);
    }

    public static int mana(Player p) {
        return p == null ? 0 : p.getData(MANA);
    }

    /**
     * Sums a base cap from stats level (default 1) and a resonance bonus (default 9), using rules
     * not shown here.
     */
    public static int manaCap(Player p) {
        return EclipseStatRules.manaCap(EclipseStatsData.level(p, 1))
            + EclipseResonanceRules.manaBonus(EclipseResonanceData.level(p, 9));
    }

    public static void mana(ServerPlayer p, int value) {
        // Clamps into 0..manaCap, so a cap below zero still gives 0.
        p.setData(MANA, Math.max(0, Math.min(manaCap(p), value)));
    }

    /**
     * Checks before subtracting and returns false with mana unchanged. For example, 30 mana and a
     * cost of 50 fails, while 80 and 50 leaves 30.
     */
    public static boolean spend(ServerPlayer p, int cost) {
        if (mana(p) < cost) {
            return false;
        }
        mana(p, mana(p) - cost);
        return true;
    }

    public static int selected(Player p) {
        return p == null ? 0 : p.getData(SELECTED);
    }

    public static void selected(ServerPlayer p, int value) {
        // Clamps to 0..7, giving eight slots.
        p.setData(SELECTED, Math.max(0, Math.min(7, value)));
    }

    public static CompoundTag state(ServerPlayer p) {
        return p.getData(STATE);
    }

    public static void save(ServerPlayer p) {
        // section() and cooldown() change this tag in place, and this writes the same tag back
        // through setData.
        p.setData(STATE, state(p));
    }

    public static long now(ServerPlayer p) {
        // Overworld game time in ticks, so cooldowns share one clock in every dimension.
        return p.server.overworld().getGameTime();
    }

    public static CompoundTag section(ServerPlayer p, String key) {
        CompoundTag root = state(p);
        // Creates the sub-tag when it is absent or of another type, so callers always get a
        // compound they can write into.
        if (!root.contains(key, Tag.TAG_COMPOUND)) {
            root.put(key, new CompoundTag());
        }
        return root.getCompound(key);
    }

    public static long remaining(ServerPlayer p, String id, int index) {
        return CombatRules.remaining(section(p, "cooldowns").getLong(CombatRules.cooldownKey(id, index)), now(p));
    }

    public static void cooldown(ServerPlayer p, String id, int index, int seconds) {
        // Stores the expiry tick, not a duration: 5 seconds at tick 1000 stores 1100. The 20L
        // keeps the product in long.
        section(p, "cooldowns").putLong(CombatRules.cooldownKey(id, index), now(p) + seconds * 20L);
        sync(p);
        save(p);
    }

    public static void sync(ServerPlayer p) {
        CompoundTag cooldowns = section(p, "cooldowns");
        StringBuilder view = new StringBuilder();
        // Only entries with time left appear in the synced view.
        for (String key : cooldowns.getAllKeys()) {
            long ticks = CombatRules.remaining(cooldowns.getLong(key), now(p));
            if (ticks > 0) {
                // Rounds up to whole seconds: 21 ticks gives 2 and 20 gives 1.
                view.append(key).append('=').append((ticks + 19) / 20).append(';');
            }
        }
        String next = view.toString();
        // Leaves the attachment untouched when the text is unchanged.
        if (!next.equals(p.getData(COOLDOWNS))) {
            p.setData(COOLDOWNS, next);
        }
    }

    public static int seconds(Player p, String id, int index) {
        if (p == null) {
            return 0;
        }
        // The trailing '=' keeps a key that is a prefix of a longer key from matching that longer
        // key's entry.
        String key = CombatRules.cooldownKey(id, index) + "=";
        for (String entry : p.getData(COOLDOWNS).split(";")) {
            if (entry.startsWith(key)) {
                try {
                    return Math.max(0, Integer.parseInt(entry.substring(key.length())));
                } catch (NumberFormatException ignored) {
                    // A malformed number counts as no cooldown.
                    return 0;
                }
            }
        }
        return 0;
    }
}
