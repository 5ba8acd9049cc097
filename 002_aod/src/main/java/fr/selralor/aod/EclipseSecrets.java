/*
 * Tracks which secret classes a player has discovered and which one is active, as two synced
 * string attachments that are saved and copied on death. register must run with the mod event bus
 * so the attachments exist, and it also hooks a login check. That check prunes discoveries not
 * backed by a completed ascension and drops an active class that no longer qualifies.
 * questDiscover records and activates a class once EclipseQuests reports its ascension. active
 * re-checks ascension and discovery on each read, so it returns null unless both still hold.
 */
package fr.selralor.aod;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Secret class discoveries and the active secret class, stored as player
 * attachments. A secret only counts once its ascension is complete.
 */
public final class EclipseSecrets {
    private EclipseSecrets() { }

    private static final DeferredRegister<AttachmentType<?>> TYPES =
        DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "aod_eclipse");

    private static final Supplier<AttachmentType<String>> DISCOVERED =
        TYPES.register("secret_discoveries", () -> AttachmentType.builder(() -> "")
            .serialize(Codec.STRING).sync(ByteBufCodecs.STRING_UTF8).copyOnDeath().build());

    private static final Supplier<AttachmentType<String>> ACTIVE =
        TYPES.register("active_secret", () -> AttachmentType.builder(() -> "")
            .serialize(Codec.STRING).sync(ByteBufCodecs.STRING_UTF8).copyOnDeath().build());

    public static void register(IEventBus bus) {
        TYPES.register(bus);
        NeoForge.EVENT_BUS.addListener(EclipseSecrets::onLogin);
    }

    public static String discoveries(Player player) {
        return player == null ? "" : player.getData(DISCOVERED);
    }

    public static SecretClasses.Secret active(Player player) {
        if (player == null) return null;
        SecretClasses.Secret secret = SecretClasses.byId(player.getData(ACTIVE));
        return secret != null && EclipseQuests.isAscended(player, secret.id())
            && SecretClasses.discovered(discoveries(player), secret.id()) ? secret : null;
    }

    private static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // The flag is read before it is removed so that the final message can still tell the
        // player it was dropped.
        boolean hadDebug = player.getPersistentData().getBoolean("eclipse_v422_admin_test");
        // Old debug/test tags are dropped so they cannot bypass quest progression.
        player.getPersistentData().remove("eclipse_v422_admin_test");
        String stored = player.getData(DISCOVERED);
        String verified = "";
        // Discoveries are rebuilt in SecretClasses.ALL order, keeping only routes the player has
        // ascended, and the attachment is written only when the result differs.
        for (SecretClasses.Secret route : SecretClasses.ALL) {
            if (SecretClasses.discovered(stored, route.id()) && EclipseQuests.isAscended(player, route.id()))
                verified = SecretClasses.discover(verified, route.id());
        }
        if (!verified.equals(stored)) player.setData(DISCOVERED, verified);

        SecretClasses.Secret secret = SecretClasses.byId(player.getData(ACTIVE));
        // A valid, ascended active class is added back to discoveries if the pruning above left it
        // out.
        if (secret != null && EclipseQuests.isAscended(player, secret.id())) {
            String real = SecretClasses.discover(verified, secret.id());
            if (!real.equals(verified)) player.setData(DISCOVERED, real);
        } else if (!player.getData(ACTIVE).isBlank()) {
            EclipseCombat.clear(player);
            CompoundTag combatState = EclipseCombatData.state(player);
            for (String key : List.of("army", "corpses", "cooldowns")) combatState.remove(key);
            EclipseCombatData.save(player);
            player.setData(ACTIVE, "");
            EclipseCombatData.selected(player, 0);
            player.sendSystemMessage(Component.literal("[Eclipse] Ancien statut TEST non valide supprime. Les quetes et les constructions sont conservees."));
        } else if (hadDebug) {
            player.sendSystemMessage(Component.literal("[Eclipse] Ancienne autorisation de test desactivee."));
        }
    }

    public static void commands(RegisterCommandsEvent event) {
        // Both subcommands need permission level 2; clear only blanks the active class, while
        // reset also empties the discovery list.
        event.getDispatcher().register(Commands.literal("eclipse")
            .then(Commands.literal("secret").requires(source -> source.hasPermission(2))
                .then(Commands.literal("clear").executes(context -> {
                    ServerPlayer player = context.getSource().getPlayerOrException();
                    EclipseCombat.clear(player); player.setData(ACTIVE, "");
                    player.getPersistentData().remove("eclipse_v422_admin_test");
                    player.sendSystemMessage(Component.literal("[Eclipse] Classe active effacee, quetes conservees.")); return 1;
                }))
                .then(Commands.literal("reset").executes(context -> {
                    ServerPlayer player = context.getSource().getPlayerOrException();
                    EclipseCombat.clear(player); player.setData(ACTIVE, "");
                    player.getPersistentData().remove("eclipse_v422_admin_test"); player.setData(DISCOVERED, "");
                    player.sendSystemMessage(Component.literal("[Eclipse] Decouvertes reinitialisees, quetes conservees.")); return 1;
                }))));
    }

    public static void questDiscover(ServerPlayer p, String id) {
        // Unknown ids and classes without a finished ascension are ignored, so this call cannot
        // discover a class early.
        if (SecretClasses.byId(id) == null) return;
        if (!EclipseQuests.isAscended(p, id)) return;
        p.getPersistentData().remove("eclipse_v422_admin_test");
        p.setData(DISCOVERED, SecretClasses.discover(discoveries(p), id));
        // The selection is reset to 0 only when the active class actually changes, so repeating
        // the call keeps the current selection.
        if (!id.equals(p.getData(ACTIVE))) {
            p.setData(ACTIVE, id); EclipseCombatData.selected(p, 0);
        }
        p.sendSystemMessage(Component.literal("[Eclipse] ASCENSION : "
            + SecretClasses.byId(id).name() + " ! Les cinq reliques s'obtiennent en terminant leurs epreuves."));
        EclipseAscensionCeremony.celebrate(p, SecretClasses.byId(id).name());
    }

}
