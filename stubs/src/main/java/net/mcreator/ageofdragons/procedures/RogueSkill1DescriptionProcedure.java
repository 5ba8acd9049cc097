// Stand-in (stubs/): the Age of Dragons replacement, not the real mod; only what aod_eclipse reaches by reflection, written from its calls.
package net.mcreator.ageofdragons.procedures;

import net.minecraft.world.entity.Entity;

public class RogueSkill1DescriptionProcedure {
    public static String execute(Entity entity) { return SkillDescription.of(entity, "Rogue", 0); }
}
