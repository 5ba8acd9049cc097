/*
 * Holds a fixed catalogue of secret classes and pure helpers that track which ones a player has
 * found in one saved string. Each discovered id is appended wrapped in pipes, giving text such as
 * "|ombres||oeil|", and a lookup searches for "|id|", so one id cannot match inside a longer one.
 * The helpers take the saved string and return a new one, leaving storage to the caller. An id
 * missing from the catalogue is never recorded and never reported as discovered, and visibleName
 * hides the names of undiscovered classes behind "???".
 */
package fr.selralor.aod;

import java.util.List;

/**
 * Catalogue des classes secretes et gestion de l'etat de decouverte, stocke sous
 * forme de chaine "|id|" par joueur.
 */
public final class SecretClasses {
    private SecretClasses() {
    }

    /**
     * Each family carries a display color as a packed int and an upper-case label, both fixed per
     * constant.
     */
    public enum Family {
        MONARCH(0xFFBE78FF, "MONARQUE"),
        FRAGMENT(0xFFFFD36A, "FRAGMENT");

        public final int color;
        public final String label;

        Family(int color, String label) {
            this.color = color;
            this.label = label;
        }
    }

    /**
     * Ability is display data only: a name and a free-text description whose figures are plain
     * text within this class.
     */
    public record Ability(String name, String description) {
    }

    public record Secret(String id, Family family, String name, String origin,
            String description, List<Ability> abilities) {
        /**
         * List.copyOf makes the stored list unmodifiable even when the caller passes a mutable
         * one, and it throws on a null list or null elements.
         */
        public Secret {
            abilities = List.copyOf(abilities);
        }
    }

    /**
     * Ids must stay unique, because byId returns the first match, and must never contain "|",
     * which separates entries in the saved string; the list order is the catalogue order.
     */
    public static final List<Secret> ALL = List.of(
            new Secret("ombres", Family.MONARCH, "Monarque des Ombres", "Nécromancien",
                "Une armée sauvegardée de 32 ombres, dont 8 déployées et un général. Les soldats gagnent des rangs en combattant.",
                List.of(
                new Ability("AWAKE — Extraction d’ombre", "Tue un ennemi puis extrais son essence à moins de 12 blocs, dans les 90 secondes. Réserve : 32 ombres ; 8 déployées. Créatures de plus de 500 PV exclues."),
                new Ability("Réserve obscure", "Rappeler les ombres déployées, ou déployer la réserve. Nom, rang et général sauvegardés. Reformer une ombre tombée coûte 12 mana après 5 secondes."),
                new Ability("Domaine du Monarque", "Pendant 20 s : renforcer les ombres à 16 blocs et ralentir les ennemis à 12 blocs. Entretien : 3 mana/s ; régénération suspendue."),
                new Ability("Échange d’ombre", "Viser une ombre visible à moins de 48 blocs et échanger vos positions si les deux emplacements sont libres."),
                new Ability("Autorité du Souverain", "Attirer la cible visée à 28 blocs et infliger 8 dégâts. Les ennemis ordinaires sont soulevés ; les boss résistent au déplacement."),
                new Ability("Général de l’ombre", "Viser un soldat pour en faire l’unique général : +50 PV, +10 attaque et onde spectrale de zone toutes les 5 s. L’armée est redéployée."),
                new Ability("Seconde Obscurité", "Pendant 30 s, reformer automatiquement les ombres tombées après 5 s. Chaque retour coûte 12 mana supplémentaires, dans la limite des 8 places."),
                new Ability("ULTIME — Marche des Monarques", "Déployer la réserve disponible et activer un Domaine renforcé pendant 20 s. Nécessite au moins une ombre ; entretien : 3 mana/s."))),
            new Secret("destruction", Family.MONARCH, "Monarque de la Destruction", "Guerrier",
                "Un combattant de première ligne capable de briser les formations ennemies.",
                List.of(
                new Ability("Armure abyssale", "Pendant 12 s : absorption III et résistance II."),
                new Ability("Frappe de rupture", "Projeter une onde en cône à 10 blocs : 18 dégâts et recul, sans traverser les murs."),
                new Ability("Chaînes du vide", "Attirer les ennemis à 10 blocs et infliger 5 dégâts. Déplacement réduit sur les boss."),
                new Ability("ULTIME — Corps du Néant", "Pendant 15 s : taille +60 %, résistance III, force III. Les frappes directes infligent aussi 50 % de leurs dégâts aux ennemis voisins."))),
            new Secret("lumiere", Family.FRAGMENT, "Fragment de la Lumière Originelle", "Paladin",
                "Une puissance protectrice dédiée à la défense du groupe.",
                List.of(
                new Ability("Rempart originel", "Accorder absorption II et résistance I aux alliés proches pendant 12 s."),
                new Ability("Lance de l’aurore", "Viser un ennemi à 32 blocs : rayon lumineux infligeant 20 dégâts."),
                new Ability("Grâce partagée", "Pendant 10 s, soigner les alliés proches de 1 PV par seconde."),
                new Ability("ULTIME — Aube du Premier Jour", "Pendant 15 s, soigner les alliés proches de 2 PV/s et leur accorder résistance II."))),
            new Secret("oeil", Family.FRAGMENT, "Fragment de l’Œil Céleste", "Archer",
                "Traquer les ennemis marqués et frapper à très longue portée.",
                List.of(
                new Ability("Marque inévitable", "Viser une cible à 64 blocs pour la révéler et la marquer pendant 15 s."),
                new Ability("Flèche de faille", "Tir à 40 blocs traversant au maximum 3 blocs solides : 18 dégâts, ou 26 contre une cible marquée."),
                new Ability("Constellation funeste", "Marquer jusqu’à 5 ennemis visibles à 20 blocs ; après 2 s, les marques actives explosent pour 16 dégâts."),
                new Ability("ULTIME — Jugement céleste", "Pendant 8 s, frapper les cibles marquées à moins de 64 blocs : 4 dégâts toutes les demi-secondes."))),
            new Secret("crepuscule", Family.MONARCH, "Monarque du Crépuscule", "Rogue / Assassin",
                "Une succession de doubles, de déplacements et de frappes précises.",
                List.of(
                new Ability("Double meurtrier", "Invoquer un double combattant pendant 25 s. Tes attaques directes gagnent 40 % de dégâts si le double est à moins de 20 blocs de la victime."),
                new Ability("Pas entre les mondes", "Viser une cible à 24 blocs, apparaître derrière elle si la place est libre, infliger 12 dégâts et la marquer."),
                new Ability("Sceau d’exécution", "Viser une cible à 24 blocs. Après 6 s, infliger 10 dégâts plus 35 % des dégâts que tu lui as infligés, avec un bonus plafonné à 60."),
                new Ability("ULTIME — Nuit sans témoin", "Marquer jusqu’à 5 ennemis visibles à 18 blocs, puis enchaîner téléportations et frappes de 12 dégâts pendant 2 s, avant le retour au point de départ."))),
            new Secret("infini", Family.FRAGMENT, "Fragment de l’Infini", "Sorcier arcanique",
                "Maîtriser les failles et la surcharge arcanique.",
                List.of(
                new Ability("Faille arcanique", "Créer au point visé, à 24 blocs maximum, une faille de rayon 4 pendant 8 s : 4 dégâts/s."),
                new Ability("Lévitation", "Léviter pendant 2,5 s puis bénéficier d’une chute lente pendant 9 s au total."),
                new Ability("Surcharge des sorts", "Pendant 12 s : dégâts des pouvoirs Eclipse multipliés par 1,5 ; leurs coûts de lancement aussi."),
                new Ability("ULTIME — Tempête de l’Infini", "Créer à 24 blocs maximum une tempête de rayon 10 pendant 12 s : 6 dégâts/s."))),
            new Secret("flammes", Family.MONARCH, "Monarque des Flammes Éternelles", "Pyromancien",
                "Accumuler une puissance incendiaire et contrôler le terrain.",
                List.of(
                new Ability("Soleil noir", "Créer à 20 blocs maximum un foyer de rayon 4 pendant 8 s : 4 dégâts/s et embrasement des ennemis."),
                new Ability("Ascension incandescente", "Bondir dans les flammes ; infliger 8 dégâts aux ennemis à 5 blocs. Chute lente 7 s et résistance au feu 8 s."),
                new Ability("Surcharge incendiaire", "Pendant 12 s : dégâts des pouvoirs Eclipse multipliés par 1,5 ; leurs coûts de lancement aussi."),
                new Ability("ULTIME — Météore éternel", "Après 2 s, un météore frappe le point visé à 28 blocs : 30 dégâts à 8 blocs, puis une zone brûlante de 6 s. Ne détruit aucun bloc."))),
            new Secret("zero", Family.FRAGMENT, "Fragment du Zéro Absolu", "Cryomancien",
                "Immobiliser les ennemis et protéger le groupe par le gel.",
                List.of(
                new Ability("Zéro absolu", "Geler les ennemis ordinaires à 7 blocs pendant 3 s ; les boss subissent seulement un ralentissement."),
                new Ability("Rempart de givre", "Pendant 12 s : absorption III, résistance I ; les assaillants proches sont ralentis lorsqu’ils te touchent."),
                new Ability("Surcharge polaire", "Pendant 12 s : dégâts des pouvoirs Eclipse multipliés par 1,5 ; leurs coûts de lancement aussi."),
                new Ability("ULTIME — Glaciation", "Créer à 20 blocs maximum un glacier de rayon 10 pendant 12 s : 4 dégâts/s et gel répété des ennemis."))),
            new Secret("betes", Family.MONARCH, "Monarque des Bêtes Primordiales", "Tamer",
                "Combattre avec une créature majeure et partager sa puissance.",
                List.of(
                new Ability("Lien primordial", "Pendant 15 s, toi et ta bête récupérez 1 PV/s et gagnez force I et résistance I. Nécessite une bête invoquée."),
                new Ability("Aspect sauvage", "Pendant 12 s : vitesse II, force II et saut II."),
                new Ability("Appel ancestral", "Invoquer une bête de 100 PV pendant 120 s. Elle combat les ennemis et te suit. Une seule bête à la fois."),
                new Ability("ULTIME — Fusion originelle", "Fusionner avec la bête pendant 15 s : taille +25 %, force III, résistance II et vitesse II. La bête revient à la fin si la place est libre."))));

    /**
     * Scans ALL linearly and returns null for an unknown id; a null id also gives null, since
     * equals(null) is false.
     */
    public static Secret byId(String id) {
        return ALL.stream().filter(secret -> secret.id().equals(id)).findFirst().orElse(null);
    }

    /**
     * Returns false for a null saved string or an unknown id even if its text appears; with
     * "|ombres||zero|" and "zero" it finds "|zero|" and returns true.
     */
    public static boolean discovered(String saved, String id) {
        return saved != null && byId(id) != null && saved.contains("|" + id + "|");
    }

    /**
     * Treats null as empty and returns the string unchanged for an unknown or already known id, so
     * repeated calls never duplicate an entry: discover(null, "oeil") gives "|oeil|", then adding
     * "zero" gives "|oeil||zero|".
     */
    public static String discover(String saved, String id) {
        String previous = saved == null ? "" : saved;
        return byId(id) == null || discovered(previous, id) ? previous : previous + "|" + id + "|";
    }

    /**
     * Shows "???" whenever the class is undiscovered, including when saved is null.
     */
    public static String visibleName(Secret secret, String saved) {
        return discovered(saved, secret.id()) ? secret.name() : "???";
    }
}
