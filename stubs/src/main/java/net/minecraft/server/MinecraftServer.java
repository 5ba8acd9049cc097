// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.server;

import java.util.*;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;

/** Concrete in the stand-in: new MinecraftServer() makes the overworld, nether and end. */
public class MinecraftServer {
    private final RegistryAccess registryAccess = new RegistryAccess.Simple();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private Difficulty difficulty = Difficulty.NORMAL;
    private int tickCount;

    public MinecraftServer() {
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) levels.put(key, new ServerLevel(this, key));
        playerList = new PlayerList(this);
    }

    public PlayerList getPlayerList() { return playerList; }
    public ServerAdvancementManager getAdvancements() { return advancements; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public final ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> getAllLevels() { return Collections.unmodifiableCollection(levels.values()); }
    public Set<ResourceKey<Level>> levelKeys() { return levels.keySet(); }
    public Difficulty getDifficulty() { return difficulty; }
    /**
     * Ignores forced and always sets the value, unlike the game, which keeps a locked difficulty
     * unless forced is true.
     */
    public void setDifficulty(Difficulty difficulty, boolean forced) { this.difficulty = difficulty; }
    public int getTickCount() { return tickCount; }
    /**
     * Always false in this stub, whatever kind of server runs.
     */
    public boolean isDedicatedServer() { return false; }

    /** Host-internal: one server tick = each level's tick. */
    public void tick() {
        tickCount++;
        for (ServerLevel level : levels.values()) level.tick();
    }
}
