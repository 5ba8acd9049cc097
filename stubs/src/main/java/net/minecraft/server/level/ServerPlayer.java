// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    /** Host-internal: the text of every message this player got (action-bar ones prefixed "[action bar] "). */
    public final List<String> received = new ArrayList<>();
    /** Host-internal: the boss bars this player's screen shows (what the boss event packets tell the client). */
    public final java.util.Set<ServerBossEvent> bossBars = new java.util.LinkedHashSet<>();
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    private GameType gameType = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, new BlockPos(0, Level.GROUND_Y + 1, 0), 0.0F, profile);
        this.server = server;
        this.connection = new ServerGamePacketListenerImpl(server, this);
        moveTo(0.5, Level.GROUND_Y + 1, 0.5, 0.0F, 0.0F);
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    @Override public MinecraftServer getServer() { return server; }
    public PlayerAdvancements getAdvancements() { return advancements; }

    @Override public boolean isCreative() { return gameType == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameType == GameType.SPECTATOR; }
    public boolean setGameMode(GameType type) { if (type == gameType) return false; gameType = type; return true; }
    /** Host-internal: "survival", "creative", "adventure" or "spectator"; false for an unknown name. */
    public boolean setGameMode(String name) {
        GameType type = GameType.byName(name);
        if (type == null) return false;
        setGameMode(type);
        return true;
    }
    public GameType getGameMode() { return gameType; }

    @Override public void sendSystemMessage(Component message) { sendSystemMessage(message, false); }
    public void sendSystemMessage(Component message, boolean overlay) { received.add((overlay ? "[action bar] " : "") + message.getString()); }
    @Override public void displayClientMessage(Component message, boolean actionBar) { sendSystemMessage(message, actionBar); }

    /** The death message goes to every player, as the game's does; the host respawns the player on its next tick. */
    @Override public void die(DamageSource source) {
        super.die(source);
        if (dead) server.getPlayerList().broadcastSystemMessage(Component.literal(getName().getString() + " est mort"), false);
    }
    @Override public void tick() {
        // A dead player respawns on its next tick here; the game waits for the client's respawn
        // request.
        if (dead) respawn();
        super.tick();
    }
    /** Host-internal: the respawn at the world spawn (attachments not copied on death reset, full health and food). */
    public void respawn() {
        // The same object lives on; the game builds a new ServerPlayer and copies what survives
        // death.
        resetAttachmentsOnDeath();
        revive();
        foodData = new FoodData();
        setDeltaMovement(0, 0, 0);
        if (level() != server.overworld()) { serverLevel().removeEntityFromList(this); server.overworld().addFreshEntity(this); }
        connection.teleport(0.5, Level.GROUND_Y + 1, 0.5, 0.0F, 0.0F);
    }

    /** Moves the player to x y z of level; across levels it changes the level's player list and posts PlayerChangedDimensionEvent. */
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        ServerLevel from = serverLevel();
        if (level != from) {
            from.removeEntityFromList(this);
            level.addFreshEntity(this);
        }
        connection.teleport(x, y, z, yRot, xRot);
        if (level != from) {
            ResourceKey<Level> fromKey = from.dimension(), toKey = level.dimension();
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, fromKey, toKey));
        }
    }
    /** Host-internal: teleportTo keeping the rotation. */
    public void changeDimension(ServerLevel level, double x, double y, double z) { teleportTo(level, x, y, z, getYRot(), getXRot()); }
}
