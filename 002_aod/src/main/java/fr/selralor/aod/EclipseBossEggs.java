/*
 * Registers a spawn egg for each imported boss entity under the aod_eclipse namespace and lists
 * them all in the vanilla spawn-egg creative tab. The static block queues all ten eggs when the
 * class loads; register must then be called once on the mod event bus so the deferred register and
 * the tab listener are attached.
 */
package fr.selralor.aod;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class EclipseBossEggs {
    private EclipseBossEggs() {}

    /**
     * Item ids are the entity name plus "_spawn_egg", for example netherite_golem_spawn_egg.
     */
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("aod_eclipse");
    /**
     * Kept in registration order, which is the order the eggs appear in the tab.
     */
    private static final List<DeferredItem<DeferredSpawnEggItem>> EGGS = new ArrayList<>();

    static {
        // The entity is passed as a supplier, so its type is resolved only after entity
        // registration rather than at class load. The two ints are the egg's base and spot
        // colours.
        egg("netherite_golem", EclipseEntities.NETHERITE_GOLEM, 0x25272B, 0xE3A954);
        egg("golden_protector", EclipseEntities.GOLDEN_PROTECTOR, 0xB59443, 0xE9E1C4);
        egg("fire_dragon", EclipseEntities.FIRE_DRAGON, 0x922F21, 0xF0A339);
        egg("realistic_dragon", EclipseEntities.REALISTIC_DRAGON, 0x24152D, 0xA64EED);
        egg("fallen_king", EclipseEntities.FALLEN_KING, 0x23172E, 0xA991D2);
        egg("hollow_knight", EclipseEntities.HOLLOW_KNIGHT, 0x55515B, 0xDAC3A2);
        egg("mind_flayer", EclipseEntities.MIND_FLAYER, 0x352549, 0xA68DF2);
        egg("cave_monster", EclipseEntities.CAVE_MONSTER, 0x393C38, 0x7B8A78);
        egg("aergia_wingwalker", EclipseEntities.AERGIA_WINGWALKER, 0x4D93A0, 0xD8FAF6);
        egg("demonic_wingwalker", EclipseEntities.DEMONIC_WINGWALKER, 0x651B26, 0xED6B38);
    }

    private static void egg(String id, Supplier<? extends EntityType<? extends Mob>> type, int base, int spots) {
        EGGS.add(ITEMS.registerItem(id + "_spawn_egg", props -> new DeferredSpawnEggItem(type, base, spots, props)));
    }

    /**
     * Must run before registration fires. Otherwise the items queued in the static block are never
     * registered.
     */
    public static void register(IEventBus bus) {
        ITEMS.register(bus);
        bus.addListener(EclipseBossEggs::creative);
    }

    private static void creative(BuildCreativeModeTabContentsEvent event) {
        // Ignores every tab except spawn eggs, so the eggs are not added anywhere else.
        if (event.getTabKey().equals(CreativeModeTabs.SPAWN_EGGS)) {
            for (DeferredItem<DeferredSpawnEggItem> egg : EGGS) event.accept(egg.get());
        }
    }
}
