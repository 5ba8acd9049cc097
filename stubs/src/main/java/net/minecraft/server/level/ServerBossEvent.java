// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private boolean visible = true;

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) { super(UUID.randomUUID(), name, color, overlay); }

    public void addPlayer(ServerPlayer player) { players.add(player); player.bossBars.add(this); }
    public void removePlayer(ServerPlayer player) { players.remove(player); player.bossBars.remove(this); }
    public void removeAllPlayers() { players.forEach(p -> p.bossBars.remove(this)); players.clear(); }
    public Collection<ServerPlayer> getPlayers() { return Collections.unmodifiableCollection(new ArrayList<>(players)); }
    public boolean isVisible() { return visible; }
    /**
     * Only stores the flag, unlike the game, where hiding a bar takes it off each player's screen;
     * each player's bossBars stays unchanged here.
     */
    public void setVisible(boolean visible) { this.visible = visible; }
}
