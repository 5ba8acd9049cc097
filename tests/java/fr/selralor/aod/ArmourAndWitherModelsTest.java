/*
 * Puts four armour items in the player's slots and reads the host's render output for the player,
 * one line per worn piece. wear parses each line with PIECE, checks that the armour texture
 * resource exists, and reduces the line to its slot, model class and cube count. The test then
 * summons three mobs and compares their whole render lines: render type, texture, vertex count and
 * height range.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import fr.selralor.host.Host;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

/** J47, J22: the armour client extensions give each worn piece its model with that slot's parts; the boss shadow, the shadows and the beast are drawn as mobs. */
class ArmourAndWitherModelsTest {
    /**
     * Group 1 is the slot, 2 the model class, 3 the texture location inside the render-type
     * brackets, and 4 the cube count. The token after the slot is matched but not kept.
     */
    private static final Pattern PIECE = Pattern.compile("\\[host\\] armure (\\w+) \\S+ : (\\w+), armor_cutout_no_cull\\[(\\S+)\\] (\\d+) cubes");

    private static List<String> wear(Host host, String... items) {
        // The slot order matches the order of the items argument, which needs at least four
        // entries.
        String[] slots = {"head", "chest", "legs", "feet"};
        for (int i = 0; i < 4; i++) host.run("/item replace entity @s armor." + slots[i] + " with aod_eclipse:" + items[i]);
        return host.run("render minecraft:player").stream().map(line -> {
            Matcher m = PIECE.matcher(line);
            // A line that does not match fails with that line as the message, so a reworded or
            // extra render line is caught.
            assertTrue(m.matches(), line);
            assertTrue(Minecraft.getInstance().getResourceManager().getResource(ResourceLocation.parse(m.group(3))).isPresent(), m.group(3));
            // For example: "head EclipseShadowArmorModel 2".
            return m.group(1) + " " + m.group(2) + " " + m.group(4);
        }).toList();
    }

    @Test
    void eachSlotShowsItsPartsAndTheShadowsAndTheBeastAreDrawnAsMobs() throws Exception {
        Host host = Host.start();
        // The epic pieces and the relic boots all use the shadow model. Their cube counts differ
        // per slot (2, 4, 4, 3), which shows each slot draws only its own parts.
        assertEquals(List.of("head EclipseShadowArmorModel 2", "chest EclipseShadowArmorModel 4", "legs EclipseShadowArmorModel 4", "feet EclipseShadowArmorModel 3"),
                wear(host, "armure_epique_casque", "armure_epique_plastron", "armure_epique_jambieres", "armure_relique_bottes"));
        // The relic pieces use the royal guard model with 3, 5, 3 and 2 cubes.
        assertEquals(List.of("head EclipseRoyalGuardArmorModel 3", "chest EclipseRoyalGuardArmorModel 5", "legs EclipseRoyalGuardArmorModel 3", "feet EclipseRoyalGuardArmorModel 2"),
                wear(host, "relique_lumiere_casque", "relique_ombres_plastron", "relique_zero_jambieres", "relique_betes_bottes"));
        // upright, heads on top: the wither model is flipped and lifted into entity space
        host.run("/summon aod_eclipse:boss_shadow");
        // The boss shadow's vertical range is 0.29 to 1.75, both above zero.
        assertEquals(List.of("[host] aod_eclipse:boss_shadow : entity_cutout_no_cull[aod_eclipse:textures/entity/boss_shadow.png] 144 sommets, hauteur 0.29 a 1.75"),
                host.run("render aod_eclipse:boss_shadow"));
        host.run("/summon aod_eclipse:shadow");
        assertEquals(List.of("[host] aod_eclipse:shadow : entity_cutout_no_cull[aod_eclipse:textures/entity/shadow.png] 168 sommets, hauteur 0.00 a 2.03"),
                host.run("render aod_eclipse:shadow"));
        host.run("/summon aod_eclipse:beast");
        // The beast is drawn with the vanilla wolf texture.
        assertEquals(List.of("[host] aod_eclipse:beast : entity_cutout_no_cull[minecraft:textures/entity/wolf/wolf.png] 192 sommets, hauteur 0.00 a 0.88"),
                host.run("render aod_eclipse:beast"));
    }
}
