/*
 * Detects Heavenly Restriction photon effect tokens in command strings and recolours them by
 * appending a normalized colour id directly after the token. matchesBaseEffect and recolorCommand
 * apply the same token test in the same order, so the command handler re-parses only when a
 * rewrite happens, which also needs a colour in HAS_VARIANT.
 */
package com.qualatro.auras;

import java.util.Set;

public final class HeavenlyRestrictionFxCompat {
    private static final String[] TOKENS = {
        "photon:divineslashes", "photon:slashrun", "photon:quickslash",
        "photon:blitz", "photon:backslashuppercut", "photon:cutsofathousandmiles"
    };

    private static final Set<String> HAS_VARIANT =
            Set.of("cyan", "blue", "green", "pink", "purple", "red", "yellow",
                   "black", "orange", "inverse", "divine", "theos", "gemini",
                   "vitriol", "frenzy", "bayle", "vanguard", "ancient",
                   "larper", "rem", "sanguine");

    private HeavenlyRestrictionFxCompat() {
    }

    public static boolean hasVariant(String colorId) {
        return colorId != null
                && HAS_VARIANT.contains(AuraColors.normalize(colorId));
    }

    public static boolean matchesBaseEffect(String command) {
        // A token followed by a space matches, unless the command also
        // carries the token with an underscore suffix.
        for (String token : TOKENS) {
            if (command.contains(token + " ") && !command.contains(token + "_")) {
                return true;
            }
        }
        return false;
    }

    public static String recolorCommand(String command, String colorId) {
        // Normalizes once and reuses the result both for the set check and for the text inserted
        // into the command.
        colorId = colorId == null ? null : AuraColors.normalize(colorId);
        if (colorId == null || !HAS_VARIANT.contains(colorId)) {
            return command;
        }
        for (String token : TOKENS) {
            if (command.contains(token + " ") && !command.contains(token + "_")) {
                // Only the first matching token in TOKENS order is rewritten, e.g. with red
                // "photon:blitz " becomes "photon:blitzred "; a token at the very end of the
                // command has no trailing space and is not matched.
                return command.replace(token + " ", token + colorId + " ");
            }
        }
        return command;
    }
}
