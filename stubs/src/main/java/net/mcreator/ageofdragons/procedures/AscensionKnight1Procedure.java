// Stand-in (stubs/): the Age of Dragons replacement, not the real mod; only what aod_eclipse reaches by reflection, written from its calls.
package net.mcreator.ageofdragons.procedures;

import java.util.List;
import net.mcreator.ageofdragons.network.AgeOfDragonsModVariables;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Ascension tier I: levels 15/15, Prove of Justice and one of each of the three ascension items. */
public class AscensionKnight1Procedure {
    public static void execute(Entity entity) {
        if (!(entity instanceof ServerPlayer player)) return;
        AgeOfDragonsModVariables.PlayerVariables vars = player.getData(AgeOfDragonsModVariables.PLAYER_VARIABLES);
        AdvancementHolder justice = player.server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("age_of_dragons", "prove_of_justice_advancement"));
        if (vars.Ascension >= 1 || vars.Current_Level < 15 || vars.ClassLevel < 15 || justice == null
                || !player.getAdvancements().getOrStartProgress(justice).isDone()) return;
        for (String item : List.of("epic_soulshard", "good_quality_dragon_blood", "elemental_ingot_tier_3")) {
            boolean held = false;
            for (int i = 0; i < player.getInventory().getContainerSize(); i++)
                held |= BuiltInRegistries.ITEM.getKey(player.getInventory().getItem(i).getItem()).toString().equals("age_of_dragons:" + item);
            if (!held) return;
        }
        vars.Ascension = 1;
        vars.markSyncDirty();
    }
}
