// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderType {
    private final String name;

    protected RenderType(String name) { this.name = name; }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull[" + texture + "]") {}; }
    public static RenderType armorCutoutNoCull(ResourceLocation texture) { return new RenderType("armor_cutout_no_cull[" + texture + "]") {}; }
    public static RenderType lightning() { return new RenderType("lightning") {}; }
    @Override public String toString() { return name; }
}
