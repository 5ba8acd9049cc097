/*
 * Five equipment rarity tiers, each with an id, a label, a rank, a chest damage reduction and a
 * flat sword damage bonus, plus lookup by id, boss reward rolls and combined damage reduction.
 */
package fr.selralor.aod;

public enum EclipseRarity {
    COMMUN("commun","Commun",0,0,0),RARE("rare","Rare",1,.01,1),EPIQUE("epique","Epique",2,.03,2),LEGENDAIRE("legendaire","Legendaire",3,.05,3),RELIQUE("relique","Relique de Monarque",4,.08,4);
    public final String id,label;public final int rank,swordDamageBonus;public final double armorDamageReduction;
    EclipseRarity(String id,String label,int rank,double armorDamageReduction,int swordDamageBonus){this.id=id;this.label=label;this.rank=rank;this.armorDamageReduction=armorDamageReduction;this.swordDamageBonus=swordDamageBonus;}
    /**
     * Case-insensitive; returns null when no tier matches.
     */
    public static EclipseRarity byId(String id){for(EclipseRarity tier:values())if(tier.id.equalsIgnoreCase(id))return tier;return null;}
    public static EclipseRarity bossReward(int bossLevel,double roll){
        // The level is clamped to 1..100 and the roll to [0,0.999999]. At level 95 a roll of 0.01
        // gives RELIQUE. COMMUN is never returned.
        int level=Math.max(1,Math.min(100,bossLevel));double r=Math.max(0,Math.min(0.999999,roll));
        if(level>=90)return r<.020?RELIQUE:LEGENDAIRE;
        if(level>=60)return r<.450?LEGENDAIRE:EPIQUE;
        if(level>=30)return r<.150?LEGENDAIRE:EPIQUE;
        return r<.150?EPIQUE:RARE;
    }
    public static double totalDamageReduction(int defenseLevel,EclipseRarity chest){
        double stat=EclipseStatRules.toughnessReduction(defenseLevel);
        double armor=chest==null?0:chest.armorDamageReduction;
        // The two sources combine multiplicatively: a stat of 0.2 with armor 0.05 gives 1-0.8*0.95
        // = 0.24.
        return 1.0-(1.0-stat)*(1.0-armor);
    }
}
