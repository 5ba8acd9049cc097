/*
 * Plays the server-side celebration for a player who completes an ascension path. It broadcasts a
 * chat line naming the player and the secret, spawns two particle bursts around them, and plays a
 * sound at their position.
 */
package fr.selralor.aod;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

public final class EclipseAscensionCeremony {
    private EclipseAscensionCeremony() {}

    public static void celebrate(ServerPlayer player, String secretName) {
        ServerLevel level = player.serverLevel();
        // Goes to every player in the server's player list. The false flag sends it as a normal
        // chat message, not an action-bar overlay.
        level.getServer().getPlayerList().broadcastSystemMessage(Component.literal("[Eclipse] ✦ " + player.getGameProfile().getName() + " a atteint l'ascension : " + secretName + " !"), false);
        // Each burst is centred on the player with an upward offset. The counts, per-axis spread
        // and speed are fixed, so the effect is the same for every path.
        level.sendParticles(ParticleTypes.END_ROD, player.getX(), player.getY() + 1.2, player.getZ(), 45, 1.1, 1.3, 1.1, 0.045);
        level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, player.getX(), player.getY() + 1.0, player.getZ(), 28, 0.8, 1.1, 0.8, 0.08);
        // With a null source player, the sound is sent to every nearby listener, including the
        // celebrating player.
        level.playSound(null, player.blockPosition(), SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.PLAYERS, 1.0F, 0.8F);
    }
}
