// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL("survival"), CREATIVE("creative"), ADVENTURE("adventure"), SPECTATOR("spectator");

    private final String name;
    GameType(String name) { this.name = name; }
    public String getName() { return name; }
    public boolean isCreative() { return this == CREATIVE; }
    public boolean isSurvival() { return this == SURVIVAL || this == ADVENTURE; }
    /**
     * Unknown names give null; Minecraft gives SURVIVAL.
     */
    public static GameType byName(String name) {
        for (GameType t : values()) if (t.name.equals(name)) return t;
        return null;
    }
}
