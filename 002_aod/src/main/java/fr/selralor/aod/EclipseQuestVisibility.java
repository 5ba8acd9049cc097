/*
 * Decides which quest pages a player sees and whether progress on a path counts. Without an
 * awakened secret, the list holds an "epreuve:" preparation page for each secret whose origin
 * matches the class name, and those pages show only quests before `EVEIL`. With a recognised
 * active secret, only that secret's page appears between the general and AoD pages. `canProgress`
 * applies the same origin and step gates to quest progress.
 */
package fr.selralor.aod;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Origin gates for preparation while keeping the active Epreuve as the only awakened relic. */
public final class EclipseQuestVisibility {
    public static final String GENERAL = "general";
    public static final String AOD = "aod";
    private static final String PRE_ASCENSION = "epreuve:";

    private EclipseQuestVisibility() {
    }

    public static boolean originMatches(String className, String path) {
        // A null class becomes "" and matches no path. Matching is a lowercase substring test, so
        // "Necromancer" qualifies for "ombres".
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

    public static List<String> pages(String className, String activeSecret) {
        List<String> pages = new ArrayList<>();
        pages.add(GENERAL);
        // A null or unknown id yields no awakened secret, so the preparation pages are listed
        // instead.
        SecretClasses.Secret awakened = SecretClasses.byId(activeSecret == null ? "" : activeSecret);
        if (awakened != null) {
            pages.add(awakened.id());
        } else {
            for (SecretClasses.Secret secret : SecretClasses.ALL) {
                if (originMatches(className, secret.id())) pages.add(PRE_ASCENSION + secret.id());
            }
        }
        pages.add(AOD);
        // The order is always general, then the path pages, then AoD, returned as an unmodifiable
        // list.
        return List.copyOf(pages);
    }

    public static boolean isPreparation(String page) { return page != null && page.startsWith(PRE_ASCENSION); }
    /**
     * Strips the preparation prefix, so "epreuve:zero" becomes "zero"; other pages pass through
     * unchanged.
     */
    public static String questPath(String page) { return isPreparation(page) ? page.substring(PRE_ASCENSION.length()) : page; }

    public static List<EclipseQuestCatalog.Quest> visibleQuests(String page) {
        List<EclipseQuestCatalog.Quest> full = EclipseQuestCatalog.path(questPath(page));
        return isPreparation(page) ? full.stream().filter(q -> q.step() < EclipseQuestCatalog.EVEIL).toList() : full;
    }

    public static boolean canProgress(String path, int step, String className, String activeSecret) {
        if (GENERAL.equals(path)) return true;
        // Besides general, only ids known to `SecretClasses` can progress.
        if (SecretClasses.byId(path) == null) return false;
        // Even the active secret's path requires the class origin to match.
        if (path.equals(activeSecret)) return originMatches(className, path);
        // With no active secret, only pre-`EVEIL` steps on a matching path progress. Once a
        // different secret is active, every other path is blocked.
        return (activeSecret == null || activeSecret.isBlank()) && step < EclipseQuestCatalog.EVEIL && originMatches(className, path);
    }
}
