/*
 * Registers a stackable material and a sword-type weapon for each reward in
 * EclipseBossLootRules.CATALOGUE, lists them in the Combat creative tab and hands them out after
 * boss victories. Both maps are keyed by the reward's site id, so grant and the tab listener look
 * items up with the same key the catalogue uses. grant gives material whenever a reward exists and
 * victories are positive, and it adds the weapon when rareWeapon agrees.
 */
package fr.selralor.aod;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class EclipseBossLoot {
    private EclipseBossLoot() {
    }

    private static final DeferredRegister.Items ITEMS =
        DeferredRegister.createItems("aod_eclipse");

    private static final Map<String, DeferredItem<Item>> MATERIALS = new LinkedHashMap<>();

    private static final Map<String, DeferredItem<EclipseGuardianWeapon>> WEAPONS =
        new LinkedHashMap<>();

    static {
        // Runs when the class loads, which is before register can hand ITEMS to the bus, so every
        // entry is queued in time.
        for (EclipseBossLootRules.Reward reward
            : EclipseBossLootRules.CATALOGUE) {
            MATERIALS.put(reward.site(), ITEMS.registerItem(
                reward.materialId(),
                Item::new,
                new Item.Properties().stacksTo(64)));

            // Weapons use the netherite tier with the reward's damage bonus and attack speed
            // modifier, and they also receive the reward itself.
            WEAPONS.put(reward.site(), ITEMS.registerItem(
                reward.weaponId(),
                props -> new EclipseGuardianWeapon(
                    Tiers.NETHERITE, reward, props),
                new Item.Properties().attributes(
                    SwordItem.createAttributes(
                        Tiers.NETHERITE,
                        reward.bonusDamage(),
                        reward.speedModifier()))));
        }
    }

    public static void register(IEventBus bus) {
        ITEMS.register(bus);
        bus.addListener(EclipseBossLoot::creativeTabs);
    }

    private static void creativeTabs(
        BuildCreativeModeTabContentsEvent event) {
        // Only the Combat tab gets these items, each material followed by its weapon in catalogue
        // order.
        if (!event.getTabKey().equals(CreativeModeTabs.COMBAT)) {
            return;
        }

        for (EclipseBossLootRules.Reward reward
            : EclipseBossLootRules.CATALOGUE) {
            event.accept(MATERIALS.get(reward.site()).get());
            event.accept(WEAPONS.get(reward.site()).get());
        }
    }

    public static void grant(
        ServerPlayer player, String siteId,
        int victories, double roll) {
        EclipseBossLootRules.Reward reward =
            EclipseBossLootRules.get(siteId);
        // An unknown site or a non-positive victory count gives nothing; a known site has entries
        // in both maps, since both are filled from the same catalogue.
        if (reward == null || victories <= 0) {
            return;
        }

        offer(player,
            new ItemStack(MATERIALS.get(siteId).get(),
                EclipseBossLootRules.FRAGMENTS_PAR_VICTOIRE));
        player.sendSystemMessage(
            Component.literal(
                "[Eclipse] Materiau de " + reward.weaponTitle()
                    + " obtenu ("
                    + EclipseBossLootRules.FRAGMENTS_PAR_VICTOIRE
                    + ")."));

        // The weapon comes on top of the material, never instead of it.
        if (EclipseBossLootRules.rareWeapon(victories, roll)) {
            offer(player,
                new ItemStack(WEAPONS.get(siteId).get()));
            player.sendSystemMessage(
                Component.literal(
                    "[Eclipse] BUTIN LEGENDAIRE : "
                        + reward.weaponTitle() + " !"));
        }
    }

    private static void offer(ServerPlayer player, ItemStack stack) {
        // Falls back to dropping the stack at the player when it does not fit in the inventory.
        if (!player.addItem(stack)) {
            player.drop(stack, false);
        }
    }
}
