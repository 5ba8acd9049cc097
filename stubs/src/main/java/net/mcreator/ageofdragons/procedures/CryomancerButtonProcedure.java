// Stand-in (stubs/): the Age of Dragons replacement, not the real mod; only what aod_eclipse reaches by reflection, written from its calls.
package net.mcreator.ageofdragons.procedures;

import net.mcreator.ageofdragons.network.AgeOfDragonsModVariables;
import net.minecraft.world.entity.Entity;

public class CryomancerButtonProcedure {
    public static void execute(Entity entity) {
        if (entity != null) entity.getData(AgeOfDragonsModVariables.PLAYER_VARIABLES).specialize("Cryomancer");
    }
}
