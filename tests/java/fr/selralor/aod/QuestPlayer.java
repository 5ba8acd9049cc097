/*
 * Drives a console Host through one secret path's quests by typing commands as a player would,
 * keeping every line the host answers. play first sets the origin class, specialises two of the
 * Sorcerer paths, then gives XP and iron. It then walks the path's quests in catalog order,
 * repeating step on each quest whose step is at most last until the quest is claimed, and fails
 * after 400 rounds showing the last five messages. step turns the quest's goal name into commands,
 * cast sets up a successful power use, and run skips empty strings so that conditional commands
 * can be written inline.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.selralor.host.Host;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Plays a secret path in the console host as a player would: the AOD origin class, then each quest's goal in order. */
final class QuestPlayer {
    /**
     * Maps each secret path to the class typed in /aod set class; flammes and zero share Sorcerer
     * with infini and are set apart by a specialisation.
     */
    static final Map<String, String> ORIGIN = Map.of("ombres", "Necromancer", "destruction", "Knight", "crepuscule", "Rogue",
            "oeil", "Archer", "betes", "Tamer", "infini", "Sorcerer", "flammes", "Sorcerer", "zero", "Sorcerer");
    /**
     * Boss entity names, tried in this order for a BOSS goal.
     */
    static final List<String> BOSSES = List.of("hollow_knight", "netherite_golem", "fallen_king", "golden_protector", "fire_dragon",
            "realistic_dragon", "mind_flayer", "cave_monster", "aergia_wingwalker", "demonic_wingwalker");
    private final Host h;
    private final List<String> seen = new ArrayList<>();
    /**
     * East coordinate of the last teleport; each travel adds 30 first, so no two travels end on
     * the same spot.
     */
    private int x;

    private QuestPlayer(Host h) { this.h = h; }

    /** Every message the player got while playing the path through its quest step {@code last}. */
    static List<String> play(Host host, String path, int last) {
        QuestPlayer p = new QuestPlayer(host);
        p.run("/aod set class " + ORIGIN.get(path), path.equals("zero") ? "/eclipse aod specialize cryo" : "", path.equals("flammes")
                ? "/eclipse aod specialize pyro" : "", "/xp 100", "/give minecraft:iron_ingot 64");
        for (EclipseQuestCatalog.Quest q : EclipseQuestCatalog.path(path)) {
            // Quests past step last are never stepped, and one that is already claimed takes no
            // rounds.
            for (int round = 0; q.step() <= last && !EclipseQuests.claimed(host.player, q); round++) {
                assertTrue(round < 400, "quete bloquee : " + q.id() + " " + p.seen.subList(Math.max(0, p.seen.size() - 5), p.seen.size()));
                p.step(q);
            }
        }
        return p.seen;
    }

    private void step(EclipseQuestCatalog.Quest q) {
        String goal = q.goal().name();
        switch (goal) {
            case "HOSTILE", "UNDEAD" -> run("/summon minecraft:husk", "/kill minecraft:husk");
            case "BLAZE" -> run("/summon minecraft:blaze", "/kill minecraft:blaze");
            case "RANGED" -> run("/summon minecraft:husk", "/shoot minecraft:husk 1000");
            case "TAME" -> run("/summon minecraft:wolf", "/tame minecraft:wolf");
            // The goal name in lower case is the dimension to visit; the player waits 40 ticks
            // there before returning to the overworld.
            case "NETHER", "END" -> run("/dimension " + goal.toLowerCase(), "/tick 40", "/dimension overworld");
            // Snow travel first makes the biome snowy, and night travel skips 13000 ticks only if
            // it is day. Every travel then moves 30 further along x and waits 40 ticks.
            case "TRAVEL", "NIGHT_TRAVEL", "SNOW_TRAVEL" -> run(goal.startsWith("SNOW") ? "/fillbiome minecraft:snowy_plains" : "",
                    goal.startsWith("NIGHT") && !h.player.level().isNight() ? "/tick 13000" : "", "/tp " + (x += 30) + " 64 0", "/tick 40");
            case "CAST" -> cast(q.path());
            case "BOSS" -> {
                int before = EclipseQuests.progress(h.player, q);
                // Bosses are summoned and killed one by one until the progress moves or the quest
                // is claimed, so only the kinds up to the one the quest counts are spent; if none
                // counts, the outer loop simply tries again.
                for (int i = 0; i < BOSSES.size() && EclipseQuests.progress(h.player, q) == before && !EclipseQuests.claimed(h.player, q); i++)
                    run("/summon aod_eclipse:" + BOSSES.get(i), "/kill aod_eclipse:" + BOSSES.get(i));
            }
            // Any other goal just lets 40 ticks pass.
            default -> run("/tick 40");
        }
    }

    /** One successful cast of a power the path has unlocked by then, with what it needs around the player. */
    private void cast(String path) {
        boolean ombres = path.equals("ombres");
        // Once the path's first skill is unlocked and the army is not empty, the shadows follow
        // and slot 2 is cast. Otherwise a zombie is summoned in front of the player and slot 1 is
        // cast, or slot 2 for betes.
        if (ombres && EclipseQuests.skillUnlocked(h.player, path, 1) && !EclipseArmy.list(h.player, "army").isEmpty())
            run("/eclipse army follow", "/tick 20", "/eclipse cast 2");
        // for AWAKE the shadows stay behind, so that the zombie killed is the nearest one
        else run(ombres ? "/eclipse army stay" : "", ombres ? "/tp " + (x += 30) + " 64 0" : "", "/summon minecraft:zombie",
                "/tp facing minecraft:zombie", ombres ? "/kill minecraft:zombie" : "", "/eclipse cast " + (path.equals("betes") ? 2 : 1));
        run(path.equals("crepuscule") ? "/tick 520" : "/tick 200");
    }

    private void run(String... lines) {
        // Each host answer is appended to seen in order, and empty lines send nothing.
        for (String line : lines) if (!line.isEmpty()) seen.addAll(h.run(line));
    }
}
