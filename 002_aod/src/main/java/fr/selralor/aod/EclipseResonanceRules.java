/*
 * Defines the 36 resonance nodes (six branches of six) and the pure rules that the command and
 * event code use: lookup by id, tree shape, upgrade cost, quest gates, eligibility and stat
 * curves. IDS and NAMES are parallel arrays indexed by node id, and COST holds the base price of
 * each step from level current to current+1.
 */
package fr.selralor.aod;

public final class EclipseResonanceRules {
    public static final int BRANCHES = 6, PER_BRANCH = 6, COUNT = 36, MAX = 10;
    private EclipseResonanceRules() { }
    public static final String[] BRANCH_NAMES = { "PUISSANCE", "VITALITE", "DEFENSE", "MAGIE", "AGILITE", "ENDURANCE" };
    public static final String[] IDS = {
        "crit_chance","crit_damage","weapon_power","max_health","life_regen","life_steal",
        "armor","dodge","projectile_guard","max_mana","mana_regen","spell_power",
        "move_speed","bow_charge","boss_crit","exhaustion","endurance_health","last_stand",
        "execution","critical_flow","ferocity","guardian_heart","renewal","life_link",
        "projectile_dodge","iron_grip","final_guard","arcane_ward","mana_recovery","mana_siphon",
        "sharpshooter","adrenaline","light_step","reserve","second_breath","unyielding"
    };
    public static final String[] NAMES = {
        "Precision mortelle","Impact critique","Maitrise des armes","Vitalite accrue","Soin naturel","Drain vital",
        "Peau d'acier","Instinct d'esquive","Rempart de projectiles","Reservoir arcanique","Flux de mana","Puissance des sorts",
        "Pas rapides","Archerie fluide","Chasseur de titans","Souffle long","Corps endurant","Dernier rempart",
        "Execution","Flux critique","Ferocite","Coeur gardien","Renouveau","Lien vital",
        "Esquive des fleches","Poigne de fer","Garde finale","Bouclier arcanique",
        "Flux de reprise","Siphon magique","Tir precis","Adrenaline","Pas de brume","Reserve tenace","Second souffle","Volonte inflexible"
    };
    public static final int[] COST = { 15, 25, 40, 65, 100, 150, 220, 310, 420, 550 };
    /**
     * Matching ignores case, and an unknown id returns -1.
     */
    public static int index(String id) { for (int i = 0; i < COUNT; i++) if (IDS[i].equalsIgnoreCase(id)) return i; return -1; }
    public static int bounded(int n) { return Math.max(0, Math.min(MAX, n)); }
    // Nodes 0-17 hold slots 0-2 of each branch, nodes 18-35 hold slots 3-5.
    public static int branch(int id) { return id < 18 ? id / 3 : (id - 18) / 3; }
    public static int slot(int id) { return id < 18 ? id % 3 : 3 + ((id - 18) % 3); }
    /**
     * Slot 0 is a root; slots 1 and 2 hang off slot 0, slots 3 and 4 off slot 1, and slot 5 off
     * slot 2. Example: node 21 has branch (21-18)/3 = 1 and slot 3, so its parent is 1*3+1 = 4.
     */
    public static int parent(int id) { if (id < 0 || id >= COUNT) return -1; int b = branch(id), s = slot(id); return switch (s) { case 0 -> -1; case 1, 2 -> b * 3; case 3, 4 -> b * 3 + 1; default -> b * 3 + 2; }; }
    /**
     * The multipliers for slots 0-5 are 1, 1, 2, 2, 2 and 3, and -1 marks a maxed or invalid node.
     * Example: node 5 is slot 2, so going from level 0 to 1 costs 15*2 = 30.
     */
    public static int cost(int id, int current) { if (id < 0 || id >= COUNT || current < 0 || current >= MAX) return -1; int s = slot(id); int mult = s < 3 ? 1 + s / 2 : 2 + (s - 3) / 2; return COST[current] * mult; }
    /**
     * Levels 0-2 need no quests, levels 3-6 need 12, and levels 7-9 need 32.
     */
    public static int requiredQuest(int current) { return current < 3 ? 0 : current < 7 ? 12 : 32; }
    /**
     * Nodes 18 and above need 32 quests below level 7 and 48 from level 7 onward.
     */
    public static int requiredQuest(int id, int current) { if (id < 0 || id >= COUNT) return Integer.MAX_VALUE; return id < 18 ? requiredQuest(current) : (current >= 7 ? 48 : 32); }
    public static boolean canUpgrade(int id, int current, int completed, int shards, int previousNodeLevel) {
        // The parent must already be at least at the level being reached, so a child can never
        // outgrow its parent; the caller passes MAX for roots.
        int c = cost(id, current); return c >= 0 && shards >= c && completed >= requiredQuest(id, current) && (parent(id) < 0 || previousNodeLevel >= Math.min(MAX, current + 1));
    }
    /**
     * Each curve clamps its level first. Example: criticalChance(10) = 0.05 + 0.2 = 0.25.
     */
    public static double criticalChance(int lv) { return 0.05 + 0.02 * bounded(lv); }
    public static double criticalMultiplier(int lv) { return 1.5 + 0.05 * bounded(lv); }
    public static double addedDamage(int lv) { return 0.01 * bounded(lv); }
    public static double dodgeChance(int lv) { return 0.012 * bounded(lv); }
    public static double mitigation(int lv) { return 0.005 * bounded(lv); }
    public static int manaBonus(int lv) { return 5 * bounded(lv); }
    public static double moveBonus(int lv) { return 0.01 * bounded(lv); }
    public static double bossCritBonus(int lv) { return 0.015 * bounded(lv); }
    /**
     * Sums the base COST table: 1895 shards to take one node from level 0 to 10 at multiplier 1.
     */
    public static int totalCritCost() { int v = 0; for (int c : COST) v += c; return v; }
}
