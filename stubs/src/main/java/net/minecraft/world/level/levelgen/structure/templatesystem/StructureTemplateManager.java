// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructureTemplateManager {
    /** Host-internal: no templates are loaded. */
    public StructureTemplateManager() {}
}
