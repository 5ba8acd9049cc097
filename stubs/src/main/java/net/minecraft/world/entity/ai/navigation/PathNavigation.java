// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;

public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    private boolean moving;

    protected PathNavigation(Mob mob, Level level) { this.mob = mob; this.level = level; }

    public Path createPath(Entity entity, int accuracy) { return entity == null ? null : new Path(entity.blockPosition(), true); }
    public boolean moveTo(Entity entity, double speed) { moving = entity != null; return moving; }
    public boolean moveTo(double x, double y, double z, double speed) { moving = true; return true; }
    public void stop() { moving = false; }
    public boolean isDone() { return !moving; }
    public boolean isInProgress() { return moving; }
}
