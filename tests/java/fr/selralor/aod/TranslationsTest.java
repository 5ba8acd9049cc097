/*
 * Checks that the mod's translations cover every key its code uses. It gathers the description ids
 * of every aod_eclipse item and entity type, every key mapping under key.aod_eclipse. and the key
 * category, then asserts that the current Language has each of them. It also checks the translated
 * name and tooltip of the monarch boots.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import fr.selralor.host.Host;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.junit.jupiter.api.Test;

/** J48: the mod's lang file names every item, entity and key mapping, and the monarch boots tooltip. */
class TranslationsTest {
    @Test
    void everyKeyTheCodeUsesIsTranslated() throws Exception {
        Host host = Host.start();
        // The give output shows the translated item name, so the lang file has been loaded into
        // the host.
        assertEquals(List.of("Donne 1 aod_eclipse:relique_ombres_bottes [Bottes du Monarque des Ombres]"), host.run("/give aod_eclipse:relique_ombres_bottes"));
        Item boots = BuiltInRegistries.ITEM.get(ResourceLocation.parse("aod_eclipse:relique_ombres_bottes"));
        List<Component> tooltip = new ArrayList<>();
        boots.appendHoverText(new ItemStack(boots), Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        assertEquals("Bottes invisibles du Monarque", tooltip.get(0).getString());
        List<String> keys = new ArrayList<>(List.of("key.categories.aod_eclipse"));
        for (Item item : BuiltInRegistries.ITEM) if (BuiltInRegistries.ITEM.getKey(item).getNamespace().equals("aod_eclipse")) keys.add(item.getDescriptionId());
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) if (BuiltInRegistries.ENTITY_TYPE.getKey(type).getNamespace().equals("aod_eclipse")) keys.add(type.getDescriptionId());
        for (String mapping : KeyMapping.ALL.keySet()) if (mapping.startsWith("key.aod_eclipse.")) keys.add(mapping);
        // Requiring more than 90 keys stops the test from passing on an empty or partly filled
        // registry.
        assertTrue(keys.size() > 90, keys.toString());
        // Comparing with an empty list makes a failure name the exact keys that have no
        // translation.
        assertEquals(List.of(), keys.stream().filter(key -> !Language.getInstance().has(key)).toList());
    }
}
