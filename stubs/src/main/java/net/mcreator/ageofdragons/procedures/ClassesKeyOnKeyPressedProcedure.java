// Stand-in (stubs/): the Age of Dragons replacement, not the real mod; only what aod_eclipse reaches by reflection, written from its calls.
package net.mcreator.ageofdragons.procedures;

import net.mcreator.ageofdragons.network.AgeOfDragonsModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

/** Opens an Age of Dragons screen: the replacement has no screens, it tells the player which one. */
public class ClassesKeyOnKeyPressedProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity instanceof Player player)
            player.displayClientMessage(Component.literal("[Age of Dragons] Screen opened: " + (entity.getData(AgeOfDragonsModVariables.PLAYER_VARIABLES).Classes.isEmpty() ? "Class selection" : "Classes")), false);
    }
}
