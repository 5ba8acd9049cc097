// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection = new ClientPacketListener();
    /** Host-internal: the game mode the client sees (the host mirrors the server player's). */
    public boolean creative, spectator;

    public LocalPlayer(Level level, GameProfile profile) { super(level, BlockPos.ZERO, 0.0F, profile); }

    @Override public boolean isCreative() { return creative; }
    @Override public boolean isSpectator() { return spectator; }
}
