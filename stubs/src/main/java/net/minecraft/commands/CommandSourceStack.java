// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack implements SharedSuggestionProvider {
    private final ServerPlayer player;
    private final MinecraftServer server;
    private final ServerLevel level;
    private final Vec3 position;
    private final int permissionLevel;
    // Host: what a console source (no player) was told, as plain text ("[failure] " prefixed for failures).
    public final List<String> received = new ArrayList<>();

    // Host: a player source; level, server and position follow the player.
    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this(player, null, null, null, permissionLevel);
    }

    // Host: a console source at the given level (position 0 64 0, the flat world's surface).
    public CommandSourceStack(MinecraftServer server, ServerLevel level, int permissionLevel) {
        this(null, server, level, new Vec3(0, 64, 0), permissionLevel);
    }

    private CommandSourceStack(ServerPlayer player, MinecraftServer server, ServerLevel level, Vec3 position, int permissionLevel) {
        this.player = player;
        this.server = server;
        this.level = level;
        this.position = position;
        this.permissionLevel = permissionLevel;
    }

    public ServerPlayer getPlayer() { return player; }
    public Entity getEntity() { return player; }
    public boolean isPlayer() { return player != null; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public ServerLevel getLevel() { return player != null ? player.serverLevel() : level; }
    public MinecraftServer getServer() { return player != null ? player.getServer() : server; }
    public Vec3 getPosition() { return player != null ? player.position() : position; }
    public int getPermissionLevel() { return permissionLevel; }
    public boolean hasPermission(int level) { return permissionLevel >= level; }

    /**
     * allowLogging is ignored here; in Minecraft, true also relays the message to operators and
     * the server log.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        sendSystemMessage(message.get(), "");
    }

    public void sendFailure(Component message) {
        sendSystemMessage(Component.empty().append(message).withStyle(ChatFormatting.RED), "[failure] ");
    }

    private void sendSystemMessage(Component message, String consolePrefix) {
        if (player != null) player.sendSystemMessage(message);
        else received.add(consolePrefix + message.getString());
    }
}
