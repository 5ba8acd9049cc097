/*
 * Decides which living entities count as bosses, gives each one a level and prefixes its visible
 * name with that level. A level comes from dungeon tags first, then from a value cached in the
 * entity's persistent data, then from a per-type override in a JSON config, and last from
 * BossDifficulty's estimate. The config is read lazily, once, into OVERRIDES, which both isBoss
 * and level consult. tick applies the name change from the entity tick event.
 */
package fr.selralor.aod;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.warden.Warden;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public final class BossLevels {
    private BossLevels() {}

    /**
     * Maps an entity type id to a level and is filled only by loadConfig, with values from 1 to
     * 100.
     */
    private static final Map<String, Integer> OVERRIDES = new HashMap<>();
    private static boolean configLoaded;
    private static final String PREFIX = "[Niv. ";

    private static synchronized void loadConfig() {
        if (configLoaded) return;
        // The flag is set before reading, so a missing, malformed or unreadable file is tried only
        // once per run rather than on every lookup; the path is relative to the server's working
        // directory.
        configLoaded = true;
        Path path = Path.of("config", "aod_eclipse_boss_levels.json");
        try {
            Files.createDirectories(path.getParent());
            // A default file listing the three vanilla bosses is written only when none exists, so
            // edits to an existing file are kept.
            if (!Files.exists(path)) {
                Files.writeString(path, """
                        {
                          "minecraft:wither": 65,
                          "minecraft:ender_dragon": 80,
                          "minecraft:warden": 75
                        }
                        """, StandardCharsets.UTF_8);
            }
            JsonObject values = JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : values.entrySet()) {
                // A non-numeric value throws here and ends the loop, keeping only the entries read
                // before it; numeric values outside 1 to 100 are skipped.
                int v = e.getValue().getAsInt();
                if (v >= 1 && v <= 100) OVERRIDES.put(e.getKey(), v);
            }
        } catch (Exception error) {
            System.err.println("[Eclipse] Niveaux des boss : configuration ignoree : " + error.getMessage());
        }
    }

    public static String typeId(LivingEntity entity) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString();
    }

    public static double attribute(LivingEntity entity, Holder<Attribute> type) {
        AttributeInstance instance = entity.getAttribute(type);
        return instance != null ? instance.getBaseValue() : 0.0D;
    }

    public static boolean isBoss(LivingEntity entity) {
        // Checks run from most to least specific: an entity with an eclipse_owner UUID is never a
        // boss, then come the dungeon tag, the config, the three vanilla bosses, and finally 150
        // or more max health or a listed word in the type path.
        if (entity.getPersistentData().hasUUID("eclipse_owner")) return false;
        if (entity.getTags().contains("aod_eclipse_dungeon_boss")) return true;
        loadConfig();
        if (OVERRIDES.containsKey(typeId(entity))) return true;
        if (entity instanceof WitherBoss
                || entity instanceof EnderDragon
                || entity instanceof Warden) return true;
        String path = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).getPath().toLowerCase(Locale.ROOT);
        return entity.getMaxHealth() >= 150.0D || path.contains("boss") || path.contains("overlord")
                || path.contains("monarch") || path.contains("guardian_king") || path.contains("lich")
                || path.contains("tyrant");
    }

    public static int level(LivingEntity entity) {
        CompoundTag tag = entity.getPersistentData();
        if (entity.getTags().contains("aod_eclipse_dungeon_boss")) {
            // A dungeon boss takes the first difficulty in this list that has a matching tag, e.g.
            // aod_eclipse_boss_55 gives 55; with no match it falls through.
            for (int difficulty : new int[]{35, 40, 55, 58, 65, 75, 80}) {
                if (entity.getTags().contains("aod_eclipse_boss_" + difficulty)) return difficulty;
            }
        }
        if (tag.contains("eclipse_boss_level", Tag.TAG_INT)) {
            // A stored level is clamped and reused, so once computed an entity keeps its level
            // even if the config changes later.
            return Math.max(1, Math.min(100, tag.getInt("eclipse_boss_level")));
        }
        loadConfig();
        Integer override = OVERRIDES.get(typeId(entity));
        int computed = override != null ? override : BossDifficulty.estimate(
                entity.getMaxHealth(), attribute(entity, Attributes.ATTACK_DAMAGE),
                attribute(entity, Attributes.ARMOR), isBoss(entity));
        // Caching the result in persistent data sends later calls through the branch above.
        tag.putInt("eclipse_boss_level", computed);
        return computed;
    }

    public static void tick(EntityTickEvent.Post event) {
        // Runs only on the server, once every 80 ticks per mob, and only for bosses.
        if (!(event.getEntity() instanceof Mob mob) || mob.level().isClientSide()
                || mob.tickCount % 80 != 0 || !isBoss(mob)) return;
        int lvl = level(mob);
        Component old = mob.getCustomName() != null ? mob.getCustomName() : mob.getType().getDescription();
        // The prefix check keeps the name from gaining a second tag on later passes; e.g. a level
        // 75 boss becomes "[Niv. 75] " followed by its old name, shown above it.
        if (old.getString().startsWith(PREFIX)) return;
        mob.setCustomName(Component.literal(PREFIX + lvl + "] ").append(old.copy()));
        mob.setCustomNameVisible(true);
    }
}
