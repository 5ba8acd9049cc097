/*
 * Registers an /eclipse audit command that reports to the calling player how much of the mod's
 * content is present. It counts the structures from EclipseEncounterRules.SITES found in the
 * structure registry and ten boss entity types found in the entity registry. It also reports the
 * player's victories from EclipseBossCodex and the chronicles recorded by EclipseSaga. The full
 * mod list goes to the server log instead of chat. register has to run before commands are
 * registered, or the listener never sees the event.
 */
package fr.selralor.aod;

import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.Optional;

import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforgespi.language.IModInfo;

public final class EclipseAudit {
    private EclipseAudit() {}

    public static void register() {
        NeoForge.EVENT_BUS.addListener(EclipseAudit::commands);
    }

    private static void commands(RegisterCommandsEvent e) {
        e.getDispatcher().register(Commands.literal("eclipse")
                        .then(Commands.literal("audit").executes(ctx -> {
                    // Fails with a command error when the source is not a player, because the
                    // registry, codex and saga lookups all go through that player.
                    ServerPlayer p = ctx.getSource().getPlayerOrException();
                    Registry<Structure> structureRegistry = p.serverLevel().registryAccess().registryOrThrow(Registries.STRUCTURE);
                    int structures = 0;
                    for (EclipseEncounterRules.Site site : EclipseEncounterRules.SITES) {
                        // Each site counts once if a structure named aod_eclipse:<site id> is
                        // registered.
                        if (structureRegistry.get(ResourceLocation.fromNamespaceAndPath("aod_eclipse", site.id())) != null) structures++;
                    }
                    int bosses = 0;
                    for (String id : new String[]{
                            "fallen_king", "golden_protector", "hollow_knight", "fire_dragon",
                            "realistic_dragon", "mind_flayer", "cave_monster", "netherite_golem",
                            "aergia_wingwalker", "demonic_wingwalker"}) {
                        Optional<EntityType<?>> type = BuiltInRegistries.ENTITY_TYPE.getOptional(
                                ResourceLocation.fromNamespaceAndPath("aod_eclipse", id));
                        // getOptional lets an absent type simply go uncounted instead of raising
                        // an error.
                        if (type.isPresent()) bosses++;
                    }
                    int wins = 0;
                    for (EclipseEncounterRules.Site site : EclipseEncounterRules.SITES) {
                        // Victories are summed over every site, for this player only.
                        wins += EclipseBossCodex.victoryCount(p, site.id());
                    }
                    p.sendSystemMessage(Component.literal(
                            "[Eclipse Audit] 78 quetes definies: " + EclipseQuestCatalog.ALL.size()
                                    + " | Voies secretes: " + SecretClasses.ALL.size()));
                    p.sendSystemMessage(Component.literal(
                            "[Eclipse Audit] Structures en registre: " + structures
                                    + "/4 | Types de boss 3D: " + bosses + "/10"));
                    p.sendSystemMessage(Component.literal(
                            "[Eclipse Audit] Tes victoires: " + wins
                                    + " | Chroniques: " + Integer.bitCount(EclipseSaga.progress(p)) + "/5"));
                    List<IModInfo> mods = ModList.get().getMods();
                    LogUtils.getLogger().info("[Eclipse Audit] Mods serveur: {}",
                            mods.stream().map(m -> m.getModId() + "=" + m.getVersion())
                                    .sorted().toList());
                    p.sendSystemMessage(Component.literal(
                            "[Eclipse Audit] " + mods.size() + " mods serveur listes dans logs/latest.log. Acces classe : /eclipse classe"));
                    p.sendSystemMessage(Component.literal("[Eclipse Audit] Ceci ne valide PAS le rendu 3D ni les structures completes."));
                    // Returning 1 tells Brigadier the command succeeded once.
                    return 1;
                })));
    }
}
