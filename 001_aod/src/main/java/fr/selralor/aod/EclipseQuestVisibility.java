package fr.selralor.aod;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Pages de quêtes visibles et droits de progression selon la classe d'origine
 * et la classe secrète éveillée.
 */
public final class EclipseQuestVisibility {
    public static final String GENERAL = "general";
    public static final String AOD = "aod";
    private static final String PRE_ASCENSION = "epreuve:";

    private EclipseQuestVisibility() { }

    /**
     * The match is a case-insensitive substring test under the root locale. A null class name
     * matches no path, and a name holding several keywords matches several paths. A null path
     * throws in the switch.
     */
    public static boolean originMatches(String className, String path) {
        String cls = className == null ? "" : className.toLowerCase(Locale.ROOT);
        return switch (path) {
            case "ombres" -> cls.contains("necro");
            case "destruction" -> cls.contains("warrior") || cls.contains("knight");
            case "crepuscule" -> cls.contains("rogue") || cls.contains("assassin");
            case "flammes" -> cls.contains("pyro");
            case "betes" -> cls.contains("tamer");
            case "lumiere" -> cls.contains("paladin");
            case "oeil" -> cls.contains("archer");
            case "infini" -> cls.contains("sorcerer") || cls.contains("mage");
            case "zero" -> cls.contains("cryo");
            default -> false;
        };
    }

    /** Ordre des pages : générale, puis voie éveillée ou épreuves d'origine, puis AOD. */
    public static List<String> pages(String className, String activeSecret) {
        List<String> pages = new ArrayList<>();
        pages.add(GENERAL);
        // If the id is not a known secret, the origin trials are listed instead.
        SecretClasses.Secret awakened = SecretClasses.byId(activeSecret == null ? "" : activeSecret);
        if (awakened != null) {
            // Une classe éveillée n'affiche que sa propre voie.
            pages.add(awakened.id());
        } else {
            // Trial pages follow the order of SecretClasses.ALL. Each gets the prefix, so "ombres"
            // becomes "epreuve:ombres".
            for (SecretClasses.Secret secret : SecretClasses.ALL)
                if (originMatches(className, secret.id())) pages.add(PRE_ASCENSION + secret.id());
        }
        pages.add(AOD);
        // The returned list is unmodifiable. It always starts with general and ends with aod.
        return List.copyOf(pages);
    }

    public static boolean isPreparation(String page) {
        return page != null && page.startsWith(PRE_ASCENSION);
    }

    public static String questPath(String page) {
        // "epreuve:ombres" gives "ombres". Any other page, including null, is returned unchanged.
        return isPreparation(page) ? page.substring(PRE_ASCENSION.length()) : page;
    }

    /**
     * Sur une page d'épreuve, seules les trois premières étapes de la voie
     * sont visibles ; sinon la voie entière.
     */
    public static List<EclipseQuestCatalog.Quest> visibleQuests(String page) {
        List<EclipseQuestCatalog.Quest> full = EclipseQuestCatalog.path(questPath(page));
        // Keeps steps 0, 1 and 2, matching the step < 3 limit in canProgress.
        return isPreparation(page) ? full.stream().filter(q -> q.step() < 3).toList() : full;
    }

    /**
     * La voie générale progresse toujours et la voie éveillée en entier. Une
     * autre voie secrète ne progresse que sans classe éveillée, sur ses trois
     * premières étapes, et si elle correspond à la classe d'origine.
     */
    public static boolean canProgress(String path, int step, String className, String activeSecret) {
        if (GENERAL.equals(path)) return true;
        // Any path other than general that is not a secret, "aod" included, never progresses.
        if (SecretClasses.byId(path) == null) return false;
        if (path.equals(activeSecret)) return true;
        // Here a blank secret id counts as no awakened class.
        return (activeSecret == null || activeSecret.isBlank()) && step < 3 && originMatches(className, path);
    }
}
