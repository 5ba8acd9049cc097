// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.advancements;

import java.util.*;

public class AdvancementProgress {
    private final Map<String, Boolean> criteria = new LinkedHashMap<>();

    public AdvancementProgress(Collection<String> criteria) { for (String c : criteria) this.criteria.put(c, false); }

    /** Done when the advancement has criteria and every one is granted. */
    public boolean isDone() { return !criteria.isEmpty() && !criteria.containsValue(false); }
    public boolean hasProgress() { return criteria.containsValue(true); }
    public boolean grantProgress(String criterion) {
        if (!Boolean.FALSE.equals(criteria.get(criterion))) return false;
        criteria.put(criterion, true);
        return true;
    }
    public boolean revokeProgress(String criterion) {
        if (!Boolean.TRUE.equals(criteria.get(criterion))) return false;
        criteria.put(criterion, false);
        return true;
    }
    public Iterable<String> getCompletedCriteria() { List<String> out = new ArrayList<>(); criteria.forEach((k, v) -> { if (v) out.add(k); }); return out; }
    public Iterable<String> getRemainingCriteria() { List<String> out = new ArrayList<>(); criteria.forEach((k, v) -> { if (!v) out.add(k); }); return out; }
}
