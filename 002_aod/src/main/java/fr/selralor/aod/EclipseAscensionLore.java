/*
 * Holds the narrative text for each ascension path, keyed by the same path ids that
 * EclipseAscensionTrials uses. phaseText picks one of three paragraphs from a quest step,
 * comparing it with thresholds from EclipseQuestCatalog. isNarrativeMilestone marks the steps at
 * which that text is meant to be shown.
 */
package fr.selralor.aod;

import java.util.Map;

public final class EclipseAscensionLore {
    private EclipseAscensionLore() {}

    /**
     * One path's title plus three paragraphs, which correspond to the three phases phaseText
     * selects between.
     */
    public record Story(String title, String initiation, String awakening, String reign) {}

    /**
     * An immutable table with nine entries. A new path needs an entry here and a matching key in
     * EclipseAscensionTrials.PATHS, or its quests will get no lore.
     */
    private static final Map<String, Story> STORIES = Map.of(
        "ombres", new Story("Les Voix sous la Pierre", "Un pacte nécromantique t’entraîne vers une crypte où les âmes refusent de mourir.", "Après le serment du caveau, tu marches sur les traces des anciens souverains.", "Le Trône Sans Soleil réclame un héritier; ses guerriers obéiront au pouvoir, pas à la chance."),
        "destruction", new Story("Les Cendres du Premier Monde", "Dans les ruines de la forge, les sceaux retiennent un titan inachevé.", "Tu brises un à un les piliers du Cataclysme pour approcher le Noyau.", "Le marteau de la fin ne s’obtient qu’en dominant la puissance des profondeurs."),
        "crepuscule", new Story("La Porte des Deux Nuits", "Les miroirs des assassins effacent ton reflet et brouillent la mémoire.", "Chaque duel a deux issues : celle que tu vois et celle qui te traque.", "Le dernier reflet ne peut disparaître que lorsque son propriétaire comprend son ombre."),
        "flammes", new Story("La Cour du Soleil Noir", "Des braises éternelles attendent dans des autels volcaniques perdus.", "Tu recherches les trois cœurs de feu capables d’éveiller le souverain.", "Le Brasier Souverain s’ouvre seulement à qui maîtrise la chaleur sans consumer son monde."),
        "betes", new Story("Le Pacte des Ancêtres", "Le rugissement d’un alpha ancestral résonne dans les forêts oubliées.", "Tu apprends à protéger tes compagnons avant de commander aux prédateurs.", "Le Pacte Primal n’appartient pas au plus fort, mais à celui qui gagne la confiance de la meute."),
        "lumiere", new Story("Les Sept Vigiles", "Le Sanctuaire de l’Aube est corrompu par une obscurité que la force ne suffit pas à dissiper.", "Tu retrouves les vigiles tombées et protèges les derniers gardiens.", "L’Aube Originelle naît du courage de soigner plutôt que de dominer."),
        "oeil", new Story("La Cartographie des Etoiles", "Une constellation effacée laisse sur le monde neuf signes oubliés.", "Tu rejoins les observatoires et mets à l’épreuve ta précision sur de longues distances.", "Le regard céleste distingue l’ennemi, l’allié et le destin."),
        "infini", new Story("Les Failles du Paradoxe", "Des portails instables divisent un ancien cercle d’astromanciens.", "Tu fermes les fragments de réalité en utilisant la magie sans les nourrir.", "L’Infini récompense celui qui sait arrêter un sort avant qu’il n’engloutisse tout."),
        "zero", new Story("Le Silence des Neiges", "Un hiver qui ne devrait pas exister a pétrifié les ruines du Nord.", "Tu traverses les tempêtes pour reconstituer les sceaux de glace.", "Le Dernier Hiver protège les vivants de son gel, au lieu de les détruire.")
    );

    /**
     * Returns null for an id that is not in the table.
     */
    public static Story forPath(String id) { return STORIES.get(id); }
    /**
     * Unknown paths give an empty string, not null. Steps below EclipseQuestCatalog.INITIATION get
     * the initiation text, steps below EVEIL get the awakening text, and all later steps get the
     * reign text.
     */
    public static String phaseText(String id, int step) {
        Story story = forPath(id); if (story == null) return "";
        return step < EclipseQuestCatalog.INITIATION ? story.initiation() : step < EclipseQuestCatalog.EVEIL ? story.awakening() : story.reign();
    }
    /**
     * Only these six exact step values count as milestones. Every other step, negatives included,
     * returns false.
     */
    public static boolean isNarrativeMilestone(int step) { return step == 0 || step == 11 || step == 12 || step == 31 || step == 32 || step == 55; }
}
