/*
 * Stores each player's resonance node levels in one synced string attachment that is saved and
 * copied on death, and exposes a reader and a writer by node index. register must be given the mod
 * event bus so that the attachment type exists before players use it. Each read parses the whole
 * string; each write parses it, changes one entry and rewrites all COUNT values.
 */
package fr.selralor.aod;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class EclipseResonanceData {
    private EclipseResonanceData() { }
    private static final DeferredRegister<AttachmentType<?>> TYPES = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "aod_eclipse");
    private static final Supplier<AttachmentType<String>> TREE = TYPES.register("resonance_tree_v432",
        () -> AttachmentType.builder(() -> "").serialize(Codec.STRING).sync(ByteBufCodecs.STRING_UTF8).copyOnDeath().build());
    public static void register(IEventBus bus) { TYPES.register(bus); }
    // Node levels are stored as a comma-separated list; invalid entries read as 0.
    private static int[] parse(String encoded) {
        int[] result = new int[EclipseResonanceRules.COUNT];
        if (encoded == null) return result;
        // A limit of -1 keeps trailing empty entries. An empty string yields one empty part, which
        // fails to parse and stays 0, and parts beyond COUNT are ignored.
        String[] parts = encoded.split(",", -1);
        for (int i = 0; i < Math.min(parts.length, result.length); i++) {
            try { result[i] = EclipseResonanceRules.bounded(Integer.parseInt(parts[i])); }
            catch (NumberFormatException ignored) { }
        }
        return result;
    }
    public static int level(Player p, int id) {
        // Null players and out-of-range ids read as 0 instead of throwing.
        return p == null || id < 0 || id >= EclipseResonanceRules.COUNT ? 0 : parse(p.getData(TREE))[id];
    }
    public static void level(ServerPlayer p, int id, int value) {
        if (id < 0 || id >= EclipseResonanceRules.COUNT) return;
        int[] values = parse(p.getData(TREE));
        // The value is clamped to 0..MAX, and the string is always rewritten with exactly COUNT
        // entries.
        values[id] = EclipseResonanceRules.bounded(value);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) { if (i > 0) sb.append(','); sb.append(values[i]); }
        p.setData(TREE, sb.toString());
    }
}
