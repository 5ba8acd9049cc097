// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }
    private boolean canBreakDoors;
    /**
     * Stores only the flag; Minecraft also adds or removes a door-breaking goal.
     */
    public void setCanBreakDoors(boolean canBreakDoors) { this.canBreakDoors = canBreakDoors; }
    public boolean canBreakDoors() { return canBreakDoors; }
    @Override public boolean isInvertedHealAndHarm() { return true; }
}
