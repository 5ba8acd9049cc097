/*
 * Keeps two per-player attachments. The first is a pipe-delimited string of unlocked pact keys
 * that is saved, synced and copied on death. The second is a synced integer that records whether
 * the justice advancement is done. `register` must receive the mod bus so both attachment types
 * exist before the game-bus tick listener reads them. `tryUnlock` reads the Age of Dragons player
 * variables by reflection, picks the pact for the class and branch, checks level and trained
 * skills, and only then appends the pact key.
 */
package fr.selralor.aod;

import com.mojang.serialization.Codec;

import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.advancements.AdvancementHolder;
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

/**
 * Tracks Age-of-Dragons progression-specific markers persisted on the player.
 */
public final class EclipseProgress {
    private EclipseProgress() {
    }

    private static final DeferredRegister<AttachmentType<?>> ATTACHMENTS = DeferredRegister.create(
            NeoForgeRegistries.ATTACHMENT_TYPES, "aod_eclipse");
    /**
     * The default is an empty string, so `isUnlocked` is false for every pact until `tryUnlock`
     * appends a key.
     */
    private static final Supplier<AttachmentType<String>> PACTS = ATTACHMENTS.register("unlocked_pacts", () ->
            AttachmentType.builder(() -> "").serialize(Codec.STRING)
                    .sync(ByteBufCodecs.STRING_UTF8).copyOnDeath().build());
    /**
     * No serialize codec is given, so the value is not saved; the tick listener rebuilds it from
     * advancement progress, starting from -1 (unknown).
     */
    private static final Supplier<AttachmentType<Integer>> JUSTICE_STATUS = ATTACHMENTS.register("prove_of_justice_status", () ->
            AttachmentType.builder(() -> -1).sync(ByteBufCodecs.VAR_INT).build());
    private static final ResourceLocation JUSTICE_ADVANCEMENT =
            ResourceLocation.fromNamespaceAndPath("age_of_dragons", "prove_of_justice_advancement");

    public static void register(IEventBus bus) {
        ATTACHMENTS.register(bus);
        // The tick listener goes on the global NeoForge bus, while the attachments go on the bus
        // passed in.
        NeoForge.EVENT_BUS.addListener(EclipseProgress::updateAdvancementStatus);
    }

    /** -1: unknown, 0: advancement not done, 1: advancement done. Synchronized to clients. */
    public static int justiceStatus(Player player) {
        return player == null ? -1 : player.getData(JUSTICE_STATUS);
    }

    private static void updateAdvancementStatus(PlayerTickEvent.Post event) {
        // Client-side players are skipped, and the check runs only on ticks that are a multiple of
        // 40.
        if (!(event.getEntity() instanceof ServerPlayer player) || player.tickCount % 40 != 0) return;
        if (player.getServer() == null) return;
        AdvancementHolder advancement = player.getServer().getAdvancements().get(JUSTICE_ADVANCEMENT);
        // Yields -1 when the server has no advancement under that id, 1 when the player has
        // completed it, and 0 otherwise.
        int current = advancement == null ? -1 : player.getAdvancements().getOrStartProgress(advancement).isDone() ? 1 : 0;
        // Writing only on change avoids a client sync on every check.
        if (player.getData(JUSTICE_STATUS) != current) player.setData(JUSTICE_STATUS, current);
    }

    /**
     * Normalises a name so lookups ignore case and punctuation: "fire-mage!" becomes "FIRE-MAGE!"
     * and then "FIRE_MAGE_", because each run of other characters collapses to one underscore.
     */
    private static String key(String evolution) {
        return evolution.toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]+", "_");
    }

    public static boolean isUnlocked(Player player, String evolution) {
        // Wrapping the key in pipes matches whole entries only, so "|FIRE|" is not found inside
        // "|FIRE_MAGE|".
        return player != null && evolution != null && player.getData(PACTS).contains("|" + key(evolution) + "|");
    }

    /** Validates branch requirements and unlocks the Eclipse-owned pact marker. */
    public static int tryUnlock(ServerPlayer player, int branch) {
        // Returns 1 when the pact is unlocked or was already held, and 0 on any failure; each
        // outcome also sends the player a message.
        AodData aod = readAod(player);
        if (aod == null) {
            player.sendSystemMessage(Component.literal("[Eclipse] Donnees Age of Dragons indisponibles."));
            return 0;
        }
        AodClasses.Pact pact = AodClasses.pactFor(aod.playerClass, branch);
        if (pact == null) {
            player.sendSystemMessage(Component.literal("[Eclipse] Cette voie est geree par Age of Dragons ou n'existe pas."));
            return 0;
        }
        if (isUnlocked(player, pact.name())) {
            player.sendSystemMessage(Component.literal("[Eclipse] Pacte deja acquis : " + pact.name()));
            return 1;
        }
        int trained = 0;
        // Counts skills at or above the pact's minimum. With skills {3,5,1,0,...} and a minimum of
        // 3, `trained` is 2.
        for (int level : aod.skills) if (level >= pact.minSkillLevel()) trained++;
        if (aod.level < pact.requiredLevel() || trained < pact.requiredSkills()) {
            player.sendSystemMessage(Component.literal("[Eclipse] Objectifs manquants pour " + pact.name()
                    + " : niveau " + aod.level + "/" + pact.requiredLevel()
                    + ", maitrises " + trained + "/" + pact.requiredSkills() + "."));
            return 0;
        }
        String previous = player.getData(PACTS);
        // Each append adds both delimiters, giving strings like "|A||B|". The earlier `isUnlocked`
        // check keeps a key from being appended twice.
        player.setData(PACTS, previous + "|" + key(pact.name()) + "|");
        player.sendSystemMessage(Component.literal("[Eclipse] Pacte debloque : " + pact.name()
                + " ! (Les nouveaux pouvoirs seront ajoutes dans une prochaine version.)"));
        return 1;
    }

    private record AodData(String playerClass, int level, int[] skills) {
    }

    /** Reads Age of Dragons player data through reflection; returns null when it is unavailable. */
    private static AodData readAod(Player player) {
        final String variablesClassName = "net.mcreator.ageofdragons.network.AgeOfDragonsModVariables";
        final String[] fields = {"SkillOneLevel", "SkillTwoLevel", "SkillthreeLevel", "SkillFourLevel",
                "SkillfiveLevel", "SkillSixLevel", "SkillSevenLevel", "SkillEightLevel", "SkillNineLevel"};
        try {
            // Loading the outer class first makes the method return null through the catch when
            // the mod is absent.
            Class.forName(variablesClassName);
            Class<?> data = Class.forName(variablesClassName + "$PlayerVariables");
            Object aodPlayer = EclipseAodAccess.read(player);
            if (aodPlayer == null) return null;
            String chosenClass = (String) data.getField("Classes").get(aodPlayer);
            if (chosenClass == null || chosenClass.isBlank()) return null;
            chosenClass = AodClasses.effective(chosenClass, (String) data.getField("Sorcerer").get(aodPlayer));
            // Numeric fields are read as any `Number` and rounded, so a `ClassLevel` of 4.6
            // becomes 5.
            double rawLevel = ((Number) data.getField("ClassLevel").get(aodPlayer)).doubleValue();
            int level = (int) Math.round(rawLevel);
            int[] skills = new int[fields.length];
            for (int i = 0; i < skills.length; i++) {
                skills[i] = (int) Math.round(((Number) data.getField(fields[i]).get(aodPlayer)).doubleValue());
            }
            return new AodData(chosenClass, level, skills);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError ignored) {
            return null;
        }
    }
}
