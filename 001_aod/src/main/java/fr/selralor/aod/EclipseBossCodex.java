/*
 * Keeps a per-player tally of boss victories in a string attachment and turns a player's first win
 * against each boss into a one-off trophy item. recordVictory reads the stored string and hands it
 * to EclipseBossCodexRules for counting and re-encoding. It stores the result and only then gives
 * the trophy and messages. The /eclipse codex and /eclipse status commands both read the same
 * attachment back through the rules class to list each site's count.
 */
package fr.selralor.aod;

import com.mojang.serialization.Codec;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class EclipseBossCodex {
    private EclipseBossCodex() {
    }

    // Victoires par boss, conservees a la mort et synchronisees avec le client.
    private static final DeferredRegister<AttachmentType<?>> TYPES =
        DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "aod_eclipse");

    /**
     * Defaults to an empty string, which the rules read as zero wins for every site; the same text
     * is saved with the string codec and sent to the client as UTF-8.
     */
    private static final Supplier<AttachmentType<String>> STATE = TYPES.register("boss_codex_v413",
        () -> AttachmentType.builder(() -> "").serialize(Codec.STRING)
            .sync(ByteBufCodecs.STRING_UTF8).copyOnDeath().build());

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("aod_eclipse");
    /**
     * Each trophy stacks to one; recordVictory picks one of these four by site id.
     */
    private static final DeferredItem<Item> EGLISE = trophy("trophee_eglise");
    private static final DeferredItem<Item> TOUR_1 = trophy("trophee_tour_1");
    private static final DeferredItem<Item> TOUR_2 = trophy("trophee_tour_2");
    private static final DeferredItem<Item> ATHALUX = trophy("trophee_athalux");

    private static DeferredItem<Item> trophy(String id) {
        return ITEMS.registerItem(id, Item::new, new Item.Properties().stacksTo(1));
    }

    /**
     * The attachment and item registers go on the mod bus passed in, while the command listener
     * goes on the game-wide NeoForge bus, where RegisterCommandsEvent is posted.
     */
    public static void register(IEventBus bus) { TYPES.register(bus); ITEMS.register(bus); NeoForge.EVENT_BUS.addListener(EclipseBossCodex::commands); }

    public static void recordVictory(ServerPlayer player, String siteId) {
        String original = player.getData(STATE);
        EclipseBossCodexRules.Victory result = EclipseBossCodexRules.award(original, siteId);
        String updated = EclipseBossCodexRules.write(result.counts());
        // Compares canonical strings, so an award that changes nothing stores nothing and gives
        // nothing, for example an unknown site, or a count already at the 99,999 cap when the
        // stored text was already canonical.
        if (updated.equals(original)) return;
        player.setData(STATE, updated);
        // True only when the count went from 0 to 1, so the trophy and messages come once per site
        // per player.
        if (result.firstVictory()) {
            DeferredItem<Item> registeredItem = switch (siteId) {
                case "eglise" -> EGLISE;
                case "tour_1" -> TOUR_1;
                case "tour_2" -> TOUR_2;
                case "athalux" -> ATHALUX;
                default -> null;
            };
            // A site the codex counts but that has no trophy here ends the method without any
            // message.
            if (registeredItem == null) return;
            ItemStack reward = new ItemStack(registeredItem.get());
            // addItem fails on a full inventory, so the stack is dropped at the player instead.
            if (!player.addItem(reward)) player.drop(reward, false);
            player.sendSystemMessage(Component.literal("[Eclipse] Premiere victoire : trophee unique de " + EclipseEncounterRules.get(siteId).bossName() + " !"));
            // Checked against the freshly stored string, so the completion message comes with the
            // win that fills the last empty site.
            if (EclipseBossCodexRules.complete(updated)) player.sendSystemMessage(Component.literal("[Eclipse] Codex des Gardiens termine : les quatre boss vaincus !"));
        }
    }

    public static int victoryCount(Player player, String siteId) {
        return EclipseBossCodexRules.count(player.getData(STATE), siteId);
    }

    private static void commands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("eclipse")
            .then(Commands.literal("codex").executes(ctx -> show(ctx.getSource().getPlayerOrException())))
            .then(Commands.literal("status").executes(ctx -> show(ctx.getSource().getPlayerOrException()))));
    }

    private static int show(ServerPlayer player) {
        Map<String, Integer> wins = EclipseBossCodexRules.read(player.getData(STATE));
        player.sendSystemMessage(Component.literal("[Eclipse] Codex des Gardiens :"));
        int found = 0;
        for (EclipseEncounterRules.Site site : EclipseEncounterRules.SITES) {
            // read seeds every site with 0, so this lookup finds a value for each listed site.
            int count = wins.get(site.id());
            if (count > 0) found++;
            player.sendSystemMessage(Component.literal(" - " + site.bossName() + " : " + (count == 0 ? "non vaincu" : count + " victoire(s)")));
        }
        player.sendSystemMessage(Component.literal("[Eclipse] Troph\u00e9es debloques : " + found + "/4"));
        // Returning 1 reports one success to the command dispatcher.
        return 1;
    }
}
