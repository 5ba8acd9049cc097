// Stand-in (stubs/): the Age of Dragons replacement, not the real mod; only what aod_eclipse reaches by reflection, written from its calls.
package net.mcreator.ageofdragons;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import net.mcreator.ageofdragons.network.AgeOfDragonsModVariables;
import net.mcreator.ageofdragons.network.AgeOfDragonsModVariables.PlayerVariables;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Age of Dragons 1.1.2 as far as aod_eclipse uses it: the player variables, the ascension items, three advancements
 * (one criterion each) and the procedures. "/aod set class|classlevel|level|points" stands in for its class GUI and
 * levelling; "/aod" shows the variables.
 */
@Mod(AgeOfDragonsMod.MODID)
public class AgeOfDragonsMod {
    public static final String MODID = "age_of_dragons";
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    private static final List<String> ADVANCEMENTS = List.of("soulcore", "class_selection_advancement", "prove_of_justice_advancement");

    static {
        for (String item : List.of("epic_soulshard", "good_quality_dragon_blood", "elemental_ingot_tier_3")) ITEMS.registerItem(item, Item::new);
    }

    public AgeOfDragonsMod(IEventBus modBus, ModContainer container) {
        AgeOfDragonsModVariables.ATTACHMENTS.register(modBus);
        ITEMS.register(modBus);
        NeoForge.EVENT_BUS.addListener((ServerStartingEvent event) -> ADVANCEMENTS.forEach(id -> event.getServer().getAdvancements()
                .add(new AdvancementHolder(ResourceLocation.fromNamespaceAndPath(MODID, id), Advancement.of("done")))));
        NeoForge.EVENT_BUS.addListener(AgeOfDragonsMod::commands);
    }

    private static void commands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("aod").executes(AgeOfDragonsMod::show).then(Commands.literal("set")
                .then(Commands.literal("class").then(Commands.argument("class", StringArgumentType.word()).executes(c -> set(c, v ->
                        v.Classes = "none".equalsIgnoreCase(StringArgumentType.getString(c, "class")) ? "" : StringArgumentType.getString(c, "class")))))
                .then(number("classlevel", (v, n) -> v.ClassLevel = n))
                .then(number("level", (v, n) -> v.Current_Level = n))
                .then(number("points", (v, n) -> v.SkillPoints = n))));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> number(String name, BiConsumer<PlayerVariables, Integer> field) {
        return Commands.literal(name).then(Commands.argument("value", IntegerArgumentType.integer(0, 100))
                .executes(c -> set(c, v -> field.accept(v, IntegerArgumentType.getInteger(c, "value")))));
    }

    private static int set(CommandContext<CommandSourceStack> c, Consumer<PlayerVariables> change) throws CommandSyntaxException {
        PlayerVariables vars = c.getSource().getPlayerOrException().getData(AgeOfDragonsModVariables.PLAYER_VARIABLES);
        change.accept(vars);
        vars.markSyncDirty();
        return show(c);
    }

    private static int show(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        PlayerVariables v = c.getSource().getPlayerOrException().getData(AgeOfDragonsModVariables.PLAYER_VARIABLES);
        StringBuilder skills = new StringBuilder();
        for (int i = 0; i < 9; i++) skills.append(i == 0 ? "" : ",").append((int) v.skill(i));
        c.getSource().sendSuccess(() -> Component.literal("[Age of Dragons] class=" + v.Classes + " sorcerer=" + v.Sorcerer
                + " classLevel=" + (int) v.ClassLevel + " level=" + (int) v.Current_Level + " points=" + (int) v.SkillPoints
                + " skills=" + skills + " active=" + (int) (v.ActiveSkill + 1) + " ascension=" + (int) v.Ascension), false);
        return 1;
    }
}
