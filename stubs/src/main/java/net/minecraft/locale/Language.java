// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

/** The loaded translations (the host loads the mod's lang file into it). */
public final class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> entries = new HashMap<>();
    public static Language getInstance() { return INSTANCE; }
    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }
    public boolean has(String key) { return entries.containsKey(key); }
    public void putAll(Map<String, String> values) { entries.putAll(values); }
    private Language() {}
}
