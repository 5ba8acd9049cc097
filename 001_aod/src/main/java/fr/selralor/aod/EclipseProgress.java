/*
 * Keeps per-player Eclipse progress in two attachments. One holds the unlocked pacts packed into a
 * single synced string that survives death. The other is a synced status of a justice advancement,
 * refreshed from the server every 40 ticks. tryUnlock reads the Age of Dragons class, class level
 * and nine skill levels by reflection, resolves the pact through AodClasses, checks its
 * requirements and appends the pact key, which isUnlocked then finds. register attaches the
 * attachment types to the given bus and adds the tick listener.
 */
package fr.selralor.aod;

import com.mojang.serialization.Codec;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class EclipseProgress {
    private EclipseProgress() {}

    /**
     * The deferred register creates the attachment types under namespace "aod_eclipse"; the
     * Suppliers below only resolve once it has been registered on a bus.
     */
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "aod_eclipse");

    // Pipe-delimited pact keys stored in a single string, synced with one STRING_UTF8 codec.
    private static final Supplier<AttachmentType<String>> PACTS = ATTACHMENTS.register("unlocked_pacts",
            () -> AttachmentType.builder(() -> "").serialize(Codec.STRING).sync(ByteBufCodecs.STRING_UTF8).copyOnDeath().build());

    /** -1 : succes introuvable, 0 : non obtenu, 1 : obtenu. */
    private static final Supplier<AttachmentType<Integer>> JUSTICE_STATUS = ATTACHMENTS.register("prove_of_justice_status",
            () -> AttachmentType.builder(() -> -1).sync(ByteBufCodecs.VAR_INT).build());
    /**
     * If the server has no advancement with this id, the status is kept at -1.
     */
    private static final ResourceLocation JUSTICE_ADVANCEMENT = ResourceLocation.fromNamespaceAndPath(
            "age_of_dragons", "prove_of_justice_advancement");

    public static void register(IEventBus bus) {
        // The attachments go on the bus passed in, and the advancement check goes on the game
        // event bus.
        ATTACHMENTS.register(bus);
        NeoForge.EVENT_BUS.addListener(EclipseProgress::updateAdvancementStatus);
    }

    /** Statut synchronise du succes de justice ; -1 sans joueur. */
    public static int justiceStatus(Player player) {
        // Before the first server update, getData yields the default of -1.
        return player == null ? -1 : player.getData(JUSTICE_STATUS);
    }

    private static void updateAdvancementStatus(PlayerTickEvent.Post event) {
        // Only server players, and only on every 40th tick, pay for the advancement lookup.
        if (!(event.getEntity() instanceof ServerPlayer player) || player.tickCount % 40 != 0) return;
        // Sans serveur, le registre des succes n'est pas accessible.
        if (player.getServer() == null) return;
        var advancement = player.getServer().getAdvancements().get(JUSTICE_ADVANCEMENT);
        // Gives -1 when the advancement is missing on this server, 1 once its progress is done,
        // and 0 otherwise.
        int value = advancement == null ? -1 : player.getAdvancements().getOrStartProgress(advancement).isDone() ? 1 : 0;
        // Writing only on change avoids needless writes of a synced value every 40 ticks.
        if (player.getData(JUSTICE_STATUS) != value) player.setData(JUSTICE_STATUS, value);
    }

    private static String key(String pact) {
        // Normalises a pact name: it is upper-cased, and each run of other characters becomes one
        // underscore, so "Pacte de l'Ombre" becomes "PACTE_DE_L_OMBRE". Names that differ only in
        // case, spacing or punctuation share a key.
        return pact.toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]+", "_");
    }

    public static boolean isUnlocked(Player player, String pactName) {
        if (player == null || pactName == null) return false;
        String packed = player.getData(PACTS);
        // Each key is stored wrapped as "|KEY|", and searching with both bars only matches whole
        // keys; for example "|A_B||C|" matches C but not B.
        return packed.contains("|" + key(pactName) + "|");
    }

    /** Verifie les objectifs reellement lus dans les donnees du jeu AoD, puis marque le pacte. */
    public static int tryUnlock(ServerPlayer player, int pact) {
        // Returns 0 on every failure and 1 on success or when the pact is already held, and it
        // always messages the player.
        AodData data = readAod(player);
        if (data == null) {
            player.sendSystemMessage(Component.literal("[Eclipse] Donnees Age of Dragons indisponibles."));
            return 0;
        }
        // AodClasses maps the player's effective class and the pact index to a definition; null
        // means Eclipse has no pact there.
        var definition = AodClasses.pactFor(data.playerClass, pact);
        if (definition == null) {
            player.sendSystemMessage(Component.literal("[Eclipse] Cette voie est geree par Age of Dragons ou n'existe pas."));
            return 0;
        }
        // An owned pact returns early without appending again, so this method never duplicates a
        // key.
        if (isUnlocked(player, definition.name())) {
            player.sendSystemMessage(Component.literal("[Eclipse] Pacte deja acquis : " + definition.name()));
            return 1;
        }
        int masters = 0;
        // Counts the skills at or above the pact's minimum; with a minimum of 5 and skills 5, 3, 7
        // and zeros, masters is 2.
        for (int level : data.skills) if (level >= definition.minSkillLevel()) masters++;
        if (data.level < definition.requiredLevel() || masters < definition.requiredSkills()) {
            player.sendSystemMessage(Component.literal("[Eclipse] Objectifs manquants pour " + definition.name()
                    + " : niveau " + data.level + "/" + definition.requiredLevel()
                    + ", maitrises " + masters + "/" + definition.requiredSkills() + "."));
            return 0;
        }
        String packed = player.getData(PACTS);
        // Appends a separate "|KEY|" block, so the string grows as "|A||B|" with a double bar
        // between entries.
        player.setData(PACTS, packed + "|" + key(definition.name()) + "|");
        player.sendSystemMessage(Component.literal("[Eclipse] Pacte debloque : " + definition.name()
                + " ! (Les nouveaux pouvoirs seront ajoutes dans une prochaine version.)"));
        return 1;
    }

    private record AodData(String playerClass, int level, int[] skills) {}

    /** Lit les variables joueur d'Age of Dragons par reflexion ; null si indisponibles. */
    private static AodData readAod(Player player) {
        // Looked up by name at runtime, so when that class is absent Class.forName throws and
        // readAod returns null.
        final String varsName = "net.mcreator.ageofdragons.network.AgeOfDragonsModVariables";
        // The nine skill field names, read in this order into the skills array.
        final String[] fields = {"SkillOneLevel", "SkillTwoLevel", "SkillthreeLevel", "SkillFourLevel",
                "SkillfiveLevel", "SkillSixLevel", "SkillSevenLevel", "SkillEightLevel", "SkillNineLevel"};
        try {
            Class<?> vars = Class.forName(varsName);
            Class<?> data = Class.forName(varsName + "$PlayerVariables");
            // A static field, so it is read with a null target and then used as the attachment
            // key.
            Object key = vars.getField("PLAYER_VARIABLES").get(null);
            // getData(Supplier) is found on the player's runtime class and called with the Age of
            // Dragons key.
            Method getData = player.getClass().getMethod("getData", Supplier.class);
            Object variables = getData.invoke(player, key);
            if (variables == null) return null;
            String playerClass = (String) data.getField("Classes").get(variables);
            if (playerClass == null || playerClass.isBlank()) return null;
            // AodClasses combines the class with the Sorcerer value to get the class that decides
            // the pacts.
            playerClass = AodClasses.effective(playerClass, (String) data.getField("Sorcerer").get(variables));
            // Values are read as Number and rounded, so a stored 4.6 becomes level 5.
            int level = (int) Math.round(((Number) data.getField("ClassLevel").get(variables)).doubleValue());
            int[] skills = new int[fields.length];
            for (int i = 0; i < skills.length; i++)
                skills[i] = (int) Math.round(((Number) data.getField(fields[i]).get(variables)).doubleValue());
            return new AodData(playerClass, level, skills);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError ex) {
            return null;
        }
    }
}
