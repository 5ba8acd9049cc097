// Stand-in (stubs/): the Age of Dragons replacement, not the real mod; only what aod_eclipse reaches by reflection, written from its calls.
package net.mcreator.ageofdragons.procedures;

import net.mcreator.ageofdragons.network.AgeOfDragonsModVariables;
import net.minecraft.world.entity.Entity;

/** The text of the *SkillNDescriptionProcedure classes: a title line, then the skill's level and its next cost. */
final class SkillDescription {
    static String of(Entity entity, String className, int index) {
        if (entity == null) return "";
        AgeOfDragonsModVariables.PlayerVariables vars = entity.getData(AgeOfDragonsModVariables.PLAYER_VARIABLES);
        int level = (int) vars.skill(index);
        return className + " skill " + (index + 1) + "\nLevel " + level + "/10\n"
                + (level >= 10 ? "Maximum level" : "Next level: 1 skill point (" + (int) vars.SkillPoints + " left)");
    }
}
