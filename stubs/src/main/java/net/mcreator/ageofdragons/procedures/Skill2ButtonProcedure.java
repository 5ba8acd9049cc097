// Stand-in (stubs/): the Age of Dragons replacement, not the real mod; only what aod_eclipse reaches by reflection, written from its calls.
package net.mcreator.ageofdragons.procedures;

import net.mcreator.ageofdragons.network.AgeOfDragonsModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

/** Skill button 2 of the skill page stored in the player's persistent "page". */
public class Skill2ButtonProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        entity.getData(AgeOfDragonsModVariables.PLAYER_VARIABLES).raiseSkill((int) entity.getPersistentData().getDouble("page") * 3 + 1);
    }
}
