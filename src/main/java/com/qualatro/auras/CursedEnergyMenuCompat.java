package com.qualatro.auras;

import java.util.Set;

/**
 * Recolors the cursed-energy menu's display strings to the player's aura: the Mastery label is
 * forced to white, and "Simple Domain" / "Flow" take the aura's text color code.
 */
public final class CursedEnergyMenuCompat {
    private static final Set<String> HAS_VARIANT = Set.of(
            "blue", "cyan", "green", "pink", "purple", "red", "yellow", "orange", "black",
            "inverse", "divine", "theos", "gemini", "vitriol", "frenzy", "bayle",
            "vanguard", "ancient", "rem", "sanguine", "larper");

    private CursedEnergyMenuCompat() {
    }

    /** Whether {@code colorId} has a per-aura accent; anything else keeps the default. */
    public static boolean hasVariant(String colorId) {
        return colorId != null && HAS_VARIANT.contains(AuraColors.normalize(colorId));
    }

    /**
     * Recolors the menu's display {@code text} to the player's aura. The bright {@code §b} Mastery
     * label is collapsed to white first; "Simple Domain" and "Flow" (but not "Flowing") are then
     * recolored to the aura's text code when the aura has one.
     */
    public static String recolorText(String text, String colorId) {
        if (text == null) {
            return null;
        }
        // Applied before the variant check, so a null or unknown colour still gets a white Mastery
        // label.
        String result = text.replace("§bMastery:", "§fMastery:");
        if (!hasVariant(colorId)) {
            return result; // no per-aura accent -> keep the default
        }
        String code = AuraColors.textCode(colorId);
        if (code == null) {
            return result;
        }
        // Only the §3 form of "Simple Domain" is recolored.
        result = result.replace("§3Simple Domain", "§" + code + "Simple Domain");
        // Matches any §0–§9 or §a–§f code before "Flow" that is not followed by "ing". With code
        // "c", "§3Flow" becomes "§cFlow" and "§3Flowing" is unchanged.
        result = result.replaceAll("§[0-9a-f]Flow(?!ing)", "§" + code + "Flow");
        return result;
    }
}
