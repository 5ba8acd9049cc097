// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.advancements;

import java.util.LinkedHashMap;
import java.util.Map;

public record Advancement(Map<String, Criterion<?>> criteria) {
    /** Host-internal: an advancement with the named criteria, all required. */
    public static Advancement of(String... criteria) {
        Map<String, Criterion<?>> map = new LinkedHashMap<>();
        for (String name : criteria) map.put(name, new Criterion<>());
        return new Advancement(map);
    }
}
