/*
 * Resolves a player's effective class from raw text and maps classes to pact data. effective and
 * normalize strip and clean their input before comparing, while pactFor only recognises its own
 * lowercase spellings and returns null for anything else.
 */
package fr.selralor.aod;

import java.util.Locale;

final class AodClasses {
    private AodClasses() {
    }

    static String effective(String baseClass, String specialization) {
        String base = normalize(baseClass);
        // A Sorcerer is replaced only by a Pyromancer or Cryomancer specialization, ignoring case
        // and surrounding spaces, e.g. (" sorcerer ", "CRYOMANCER ") gives "Cryomancer"; any other
        // class keeps its stripped base name.
        if ("Sorcerer".equalsIgnoreCase(base) && specialization != null) {
            if ("Pyromancer".equalsIgnoreCase(specialization.strip())) {
                return "Pyromancer";
            }
            if ("Cryomancer".equalsIgnoreCase(specialization.strip())) {
                return "Cryomancer";
            }
        }
        return base;
    }

    static String normalize(String value) {
        if (value == null) {
            return "";
        }
        String clean = value.strip();
        // Null, blank, a literal pair of double quotes and "none" in any case all become the empty
        // string, e.g. " Rogue " gives "Rogue".
        return clean.isBlank() || clean.equals("\"\"") || clean.equalsIgnoreCase("none") ? "" : clean;
    }

    record Pact(String name, int requiredLevel, int requiredSkills, int minSkillLevel) {}

    static Pact pactFor(String playerClass, int branch) {
        String c = playerClass == null ? "" : playerClass.strip().toLowerCase(Locale.ROOT);
        // Only branch 2 has pacts; every other branch, and any unlisted class, yields null.
        if (branch == 2) {
            return switch (c) {
                case "warden", "archer" -> new Pact("MAITRE DES TRAQUES", 20, 3, 3);
                case "rogue", "shadow blade", "shadowblade" -> new Pact("LAME FANTOME", 20, 3, 3);
                case "necromancer", "sovereign of death" -> new Pact("MONARQUE DES AMES", 25, 4, 3);
                case "tamer", "primal lord" -> new Pact("SEIGNEUR DES BETES", 20, 3, 3);
                case "pyromancer" -> new Pact("SOUVERAIN DES BRAISES", 25, 4, 3);
                case "cryomancer" -> new Pact("GARDIEN DU GIVRE", 25, 4, 3);
                default -> null;
            };
        }
        return null;
    }
}
