// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.monster.Monster;
public class Warden extends Monster {
    public Warden(EntityType<? extends Warden> type, Level level) { super(type, level); xpReward = 5; }
}
