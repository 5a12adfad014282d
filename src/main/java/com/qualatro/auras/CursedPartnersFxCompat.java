/*
 * Rewrites CursedPartnersFx particle commands and ability-name text to use a colour-specific
 * variant, but only when the colour id, after AuraColors.normalize, is in the variant set.
 * hasVariant is the shared gate: recolorCommand and recolorText both return their input unchanged
 * when it fails, so callers can pass any colour or null.
 */
package com.qualatro.auras;

import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class CursedPartnersFxCompat {

    private static final Logger LOGGER = LogManager.getLogger("cursedfate_auras/CursedPartnersFx");

    // CursedPartnersFx base effect ids that have recoloured variants; longer ids come first so prefixes don't match early
    private static final String[] BASE_EFFECTS = {
        "purpleenergyprojhitchant",
        "purpleenergyprojhit",
        "purpleenergyprojchant",
        "purpleenergyproj",
        "pureloveproj2"
    };

    /**
     * Membership is tested on the normalized id, so an entry only matches if it equals what
     * AuraColors.normalize returns.
     */
    private static final Set<String> HAS_VARIANT =
            Set.of("blue", "cyan", "green", "pink", "purple", "red", "yellow",
                   "orange", "black", "inverse", "divine", "theos", "gemini",
                   "vitriol", "frenzy", "bayle", "vanguard", "ancient", "rem",
                   "sanguine", "larper");

    private CursedPartnersFxCompat() {}

    // True if colorId has a generated recoloured CursedPartnersFx effect variant

    public static boolean hasVariant(String colorId) {
        return colorId != null && HAS_VARIANT.contains(AuraColors.normalize(colorId));
    }

    // Replaces photon:<base> with photon:<base><colorId> in a particle command

    public static String recolorCommand(String command, String colorId) {
        String normalized = colorId == null ? null : AuraColors.normalize(colorId);
        if (!hasVariant(colorId)) {
            LOGGER.debug("[CursedPartnersFx] recolorCommand: colorId={} -> skipped "
                    + "(null or no generated variant), command unchanged: {}", normalized, command);
            return command;
        }
        // Only the first base id found is rewritten; e.g. with colour red, checking the shorter id
        // first would turn "photon:purpleenergyprojhit" into "photon:purpleenergyprojredhit"
        // instead of "photon:purpleenergyprojhitred".
        for (String base : BASE_EFFECTS) {
            String token = "photon:" + base;
            if (command.contains(token)) {
                // replace rewrites every occurrence of this token in the command, not just the
                // first.
                String result = command.replace(token, token + normalized);
                LOGGER.debug("[CursedPartnersFx] recolorCommand: colorId={} base={} "
                        + "\"{}\" -> \"{}\"", normalized, base, command, result);
                return result;
            }
        }
        LOGGER.debug("[CursedPartnersFx] recolorCommand: colorId={} -> NO base effect "
                + "token matched in command: {}", normalized, command);
        return command;
    }

    // Recolours the Energy Blast / Pure Love ability names in a text

    public static String recolorText(String text, String colorId) {
        if (text == null || !hasVariant(colorId)) return text;
        // A null text code leaves the text untouched even though a variant exists.
        String code = AuraColors.textCode(colorId);
        if (code == null) return text;
        // Only these exact colour-coded prefixes change; the same name with another section code
        // is left as is.
        return text.replace("§dEnergy Blast", "§" + code + "Energy Blast")
                   .replace("§dPure Love", "§" + code + "Pure Love")
                   .replace("§5Authentic Mutual Love", "§" + code + "Authentic Mutual Love");
    }
}
