// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.neoforged.neoforge.common;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;

public class DeferredSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;
    private final int backgroundColor, highlightColor;

    public DeferredSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties props) {
        super(props);
        this.type = type;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    protected EntityType<? extends Mob> getDefaultType() { return type.get(); }
    public int getColor(int tintIndex) { return tintIndex == 0 ? backgroundColor : highlightColor; }

    /** Host-internal: what using the egg on a block does — creates the mob at pos and adds it to the level. */
    public Mob spawn(ServerLevel level, BlockPos pos) {
        Mob mob = getDefaultType().create(level);
        if (mob == null) return null;
        // Yaw is fixed at 0 and finalizeSpawn is never called here, while Minecraft's
        // EntityType.spawn picks a random yaw and calls finalizeSpawn.
        mob.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0.0F, 0.0F);
        level.addFreshEntity(mob);
        return mob;
    }
}
