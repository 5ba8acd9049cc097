/*
 * Keeps two strings per player as persisted, client-synced attachments: the discovered secret
 * classes and the active one. It exposes them to other code, a quest hook and operator test
 * commands. Discovery strings are rebuilt through SecretClasses.discover, and the active id is
 * resolved through SecretClasses.byId. The grant path and the clear and reset commands call
 * EclipseCombat.clear before they change the active id. register must receive the mod event bus so
 * the deferred attachment types exist before getData or setData is called.
 */
package fr.selralor.aod;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class EclipseSecrets {
    private EclipseSecrets() {}

    private static final DeferredRegister<AttachmentType<?>> TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "aod_eclipse");
    /**
     * Both attachments default to an empty string, are saved with the player, are synced as UTF-8
     * and are kept across death.
     */
    private static final Supplier<AttachmentType<String>> DISCOVERED =
            TYPES.register("secret_discoveries", () -> AttachmentType.builder(() -> "")
                    .serialize(Codec.STRING).sync(ByteBufCodecs.STRING_UTF8).copyOnDeath().build());
    private static final Supplier<AttachmentType<String>> ACTIVE =
            TYPES.register("active_secret", () -> AttachmentType.builder(() -> "")
                    .serialize(Codec.STRING).sync(ByteBufCodecs.STRING_UTF8).copyOnDeath().build());

    public static void register(IEventBus bus) {
        TYPES.register(bus);
    }

    /**
     * A null player yields an empty discovery string instead of a lookup.
     */
    public static String discoveries(Player player) {
        return player == null ? "" : player.getData(DISCOVERED);
    }

    public static SecretClasses.Secret active(Player player) {
        // Returns null for a null player, or when byId finds no secret for the stored id.
        return player == null ? null : SecretClasses.byId(player.getData(ACTIVE));
    }

    public static void commands(RegisterCommandsEvent event) {
        // Builds /eclipse secret test|clear|reset, and all three need permission level 2. The test
        // subcommand suggests every id in SecretClasses.ALL and delegates to grant.
        event.getDispatcher().register(Commands.literal("eclipse")
                .then(Commands.literal("secret").requires(source -> source.hasPermission(2))
                        .then(Commands.literal("test")
                                .then(Commands.argument("id", StringArgumentType.word())
                                        .suggests((context, builder) -> SharedSuggestionProvider.suggest(
                                                SecretClasses.ALL.stream().map(SecretClasses.Secret::id), builder))
                                        .executes(context -> grant(context.getSource().getPlayerOrException(),
                                                StringArgumentType.getString(context, "id")))))
                        .then(Commands.literal("clear").executes(context -> {
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            // clear empties only the active class and keeps DISCOVERED. Combat
                            // state is cleared before the class is removed.
                            EclipseCombat.clear(player);
                            player.setData(ACTIVE, "");
                            player.sendSystemMessage(Component.literal(
                                    "[Eclipse] Classe de test retirée. Découvertes conservées."));
                            return 1;
                        }))
                        .then(Commands.literal("reset").executes(context -> {
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            EclipseCombat.clear(player);
                            player.setData(ACTIVE, "");
                            // reset additionally wipes the discovery list, leaving both
                            // attachments empty.
                            player.setData(DISCOVERED, "");
                            player.sendSystemMessage(Component.literal(
                                    "[Eclipse] Découvertes secrètes de test réinitialisées."));
                            return 1;
                        }))));
    }

    public static void questDiscover(ServerPlayer p, String id) {
        // Unknown ids return silently here, whereas grant reports them to the player.
        if (SecretClasses.byId(id) == null) {
            return;
        }
        p.setData(DISCOVERED, SecretClasses.discover(discoveries(p), id));
        // The quest class becomes active only when none is active yet; an existing active class is
        // kept. Only in that case is the selected ability reset to 0.
        if (active(p) == null) {
            p.setData(ACTIVE, id);
            EclipseCombatData.selected(p, 0);
        }
        p.sendSystemMessage(Component.literal("[Eclipse] ASCENSION : "
                + SecretClasses.byId(id).name() + " ! Les cinq reliques s'obtiennent en terminant leurs epreuves."));
    }

    /**
     * Returns the command result: 0 for an unknown id, 1 on success.
     */
    private static int grant(ServerPlayer player, String id) {
        SecretClasses.Secret secret = SecretClasses.byId(id);
        if (secret == null) {
            player.sendSystemMessage(Component.literal(
                    "[Eclipse] Classe inconnue. Utilise Tab pour les identifiants."));
            return 0;
        }
        // Combat state and the selected ability index are reset before the switch, so the new
        // class starts on its first ability.
        EclipseCombat.clear(player);
        EclipseCombatData.selected(player, 0);
        player.setData(DISCOVERED, SecretClasses.discover(discoveries(player), id));
        player.setData(ACTIVE, id);
        // Unlike questDiscover, this test path also claims the class relics through EclipseRelics.
        EclipseRelics.claim(player, id);
        player.sendSystemMessage(Component.literal("[Eclipse] TEST : " + secret.name()
                + ". Pouvoirs disponibles dans SKILLS > POUVOIRS. Classe AOD conservée.")
                .withStyle(style -> style.withColor(secret.family().color & 0xFFFFFF)));
        return 1;
    }
}
