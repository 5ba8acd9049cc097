// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;

public class KeyMapping {
    /** Host-internal: every mapping by name, filled by the constructor. */
    public static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private final String name, category;
    private final InputConstants.Type type;
    private int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name; this.type = type; this.key = keyCode; this.category = category;
        ALL.put(name, this);
    }

    public String getName() { return name; }
    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
    public boolean matches(int keyCode, int scanCode) {
        return keyCode == -1 ? type == InputConstants.Type.SCANCODE && key == scanCode : type == InputConstants.Type.KEYSYM && key == keyCode;
    }
    public Component getTranslatedKeyMessage() {
        // Unlike Minecraft's localised key names, only Escape and codes 33 to 96 get a name here.
        return Component.literal(key == -1 ? "Not bound" : key == 256 ? "Escape" : key > 32 && key < 97 ? String.valueOf((char) key) : "Key " + key);
    }

    /** Host-internal: queue one press of this mapping / rebind it / press every KEYSYM mapping bound to a key. */
    public void click() { clickCount++; }
    public void setKey(int keyCode) { key = keyCode; }
    public static void click(int keyCode) {
        for (KeyMapping mapping : ALL.values()) if (keyCode != -1 && mapping.type == InputConstants.Type.KEYSYM && mapping.key == keyCode) mapping.click();
    }
}
