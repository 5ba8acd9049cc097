/*
 * Encodes per-site victory counts as text of the form id=count; and decodes it back, holding every
 * count between 0 and 99,999. Codex code stores only the string and calls these methods to read
 * it, bump a count and test it.
 */
package fr.selralor.aod;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EclipseBossCodexRules {
    private static final int MAX_VICTORIES = 99_999;
    private EclipseBossCodexRules() { }

    public static Map<String, Integer> read(String raw) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (EclipseEncounterRules.Site site : EclipseEncounterRules.SITES) counts.put(site.id(), 0);
        if (raw == null || raw.isBlank()) return counts;
        // Unknown ids, parts without exactly one '=' and non-numeric values are skipped, and a
        // repeated id keeps its last value. The -1 limit keeps an empty value, so 'x=' fails to
        // parse instead of being dropped.
        for (String part : raw.split(";")) {
            String[] split = part.split("=", -1);
            if (split.length != 2 || !counts.containsKey(split[0])) continue;
            try {
                int value = Integer.parseInt(split[1]);
                counts.put(split[0], Math.min(MAX_VICTORIES, Math.max(0, value)));
            } catch (NumberFormatException ignored) {
            }
        }
        return counts;
    }

    public static String write(Map<String, Integer> counts) {
        StringBuilder output = new StringBuilder();
        for (EclipseEncounterRules.Site site : EclipseEncounterRules.SITES) {
            int value = Math.min(MAX_VICTORIES, Math.max(0, counts.getOrDefault(site.id(), 0)));
            // Zero counts are left out and sites follow SITES order, so {a=2, b=0} writes a=2; and
            // equal counts give equal text.
            if (value > 0) output.append(site.id()).append('=').append(value).append(';');
        }
        return output.toString();
    }

    public static Victory award(String raw, String siteId) {
        Map<String, Integer> counts = read(raw);
        if (!counts.containsKey(siteId)) return new Victory(counts, false);
        int previous = counts.get(siteId);
        counts.put(siteId, Math.min(MAX_VICTORIES, previous + 1));
        // previous is 0 only on the first win; at the cap the count stays at 99,999.
        return new Victory(counts, previous == 0);
    }

    public static boolean complete(String raw) { return read(raw).values().stream().allMatch(value -> value > 0); }
    public static int count(String raw, String siteId) { return read(raw).getOrDefault(siteId, 0); }

    public record Victory(Map<String, Integer> counts, boolean firstVictory) { }
}
