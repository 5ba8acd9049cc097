// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.WolfModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    /** Host-internal: the game's own layers (the player's, the wolf's), then those registered through EntityRenderersEvent.RegisterLayerDefinitions. */
    public final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>(Map.of(
            ModelLayers.PLAYER, LayerDefinition.create(PlayerModel.createMesh(CubeDeformation.NONE, false), 64, 64),
            ModelLayers.WOLF, WolfModel.createBodyLayer()));

    public ModelPart bakeLayer(ModelLayerLocation layer) {
        // An unknown layer gives an empty part here; the game throws instead.
        LayerDefinition definition = roots.get(layer);
        return definition == null ? new ModelPart(List.of(), Map.of()) : definition.bakeRoot();
    }
}
