// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.pathfinder.Path;

/** Inert: no path-finding; moves report success and paths can always reach. */
public abstract class PathNavigation {
    protected final Mob mob;

    protected PathNavigation(Mob mob) { this.mob = mob; }
    public Path createPath(Entity entity, int accuracy) { return entity == null ? null : new Path(entity.blockPosition(), true); }
    public boolean moveTo(Entity entity, double speed) { return entity != null; }
    public void stop() {}
}
