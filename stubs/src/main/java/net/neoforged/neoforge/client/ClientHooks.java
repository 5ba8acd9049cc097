// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.neoforged.neoforge.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public final class ClientHooks {
    private ClientHooks() {}

    public static <T extends LivingEntity> void copyModelProperties(HumanoidModel<T> original, HumanoidModel<?> replacement) {
        original.copyPropertiesTo(replacement);
        for (int i = 0; i < 7; i++) {
            ModelPart from = original.parts().get(i), to = replacement.parts().get(i);
            to.visible = from.visible;
        }
    }
}
