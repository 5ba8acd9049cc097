/*
 * Stores each player's shard balance and six stat levels as integer data attachments registered in
 * the aod_eclipse namespace. Each value defaults to 0, is saved with Codec.INT, synced to the
 * client as a VAR_INT and copied on death. The getters clamp what they read, and the setters clamp
 * what they write. register must be given the mod event bus so the deferred suppliers resolve
 * before any get or set.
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

public final class EclipseStatsData {
    private EclipseStatsData() {}

    private static final DeferredRegister<AttachmentType<?>> TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "aod_eclipse");

    /**
     * Builds one integer attachment type and registers it under the given id.
     */
    private static Supplier<AttachmentType<Integer>> integer(String id) {
        return TYPES.register(id, () -> AttachmentType.builder(() -> 0)
                .serialize(Codec.INT).sync(ByteBufCodecs.VAR_INT).copyOnDeath().build());
    }
    private static final Supplier<AttachmentType<Integer>> SHARDS =
            integer("eclipse_shards");
    private static final Supplier<AttachmentType<Integer>> VITALITY =
            integer("stat_vitalite");
    private static final Supplier<AttachmentType<Integer>> MANA =
            integer("stat_mana");
    private static final Supplier<AttachmentType<Integer>> SPEED =
            integer("stat_vitesse");
    private static final Supplier<AttachmentType<Integer>> FORCE =
            integer("stat_force");
    private static final Supplier<AttachmentType<Integer>> DEFENSE =
            integer("stat_robustesse");
    private static final Supplier<AttachmentType<Integer>> ENDURANCE =
            integer("stat_endurance");
    /**
     * This array's order defines the stat indices used elsewhere: 0 vitality, 1 mana, 2 speed, 3
     * force, 4 defense, 5 endurance. It must stay below the six fields because static initializers
     * run top to bottom, and earlier placement would fill it with nulls.
     */
    private static final Supplier<AttachmentType<Integer>>[] LEVELS = levelsArray();
    @SuppressWarnings("unchecked")
    private static Supplier<AttachmentType<Integer>>[] levelsArray() {
        return (Supplier<AttachmentType<Integer>>[]) new Supplier<?>[] {
                VITALITY, MANA, SPEED, FORCE, DEFENSE, ENDURANCE
        };
    }

    public static void register(IEventBus bus) { TYPES.register(bus); }

    public static int shards(Player p) {
        // A null player reads as 0, and negative stored values read as 0.
        return p == null ? 0 : Math.max(0, p.getData(SHARDS));
    }
    public static void shards(ServerPlayer p, int value) {
        p.setData(SHARDS, Math.max(0, value));
    }

    /**
     * An out-of-range index reads as 0; otherwise the stored value is passed through
     * EclipseStatRules.bounded.
     */
    public static int level(Player p, int i) {
        return p == null || i < 0 || i >= LEVELS.length ? 0
                : EclipseStatRules.bounded(p.getData(LEVELS[i]));
    }
    public static void level(ServerPlayer p, int i, int value) {
        // An out-of-range index is ignored without error.
        if (i >= 0 && i < LEVELS.length) p.setData(LEVELS[i], EclipseStatRules.bounded(value));
    }
}
