package com.qualatro.auras;

import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helpers for recolouring Pure Love Train's FX ({@code photon:roughenergyhit},
 * {@code photon:jackpotaura}) and attack-name texts to match the casting player's aura colour.
 */
public final class PureLoveTrainFxCompat {

    private static final Logger LOGGER = LogManager.getLogger("cursedfate_auras/PureLoveTrainFx");

    /** Command-entry base effects that actually get recoloured here. */
    private static final String[] BASE_EFFECTS = {"roughenergyhit", "jackpotaura"};

    /** Colour ids that have recoloured variants in this addon's pack. */
    private static final Set<String> HAS_VARIANT = Set.of(
            "blue", "cyan", "green", "pink", "purple", "red", "yellow", "orange", "black", "inverse",
            "divine", "theos", "gemini", "vitriol", "frenzy", "bayle", "vanguard", "ancient", "rem",
            "sanguine", "larper"
    );

    /** Tag prefix for barrage colour tags. */
    public static final String BARRAGE_COLOR_TAG_PREFIX = "cursedfateauras_barrage_";

    private PureLoveTrainFxCompat() {
    }

    public static boolean hasVariant(String colorId) {
        return colorId != null && HAS_VARIANT.contains(AuraColors.normalize(colorId));
    }

    /**
     * Rewrites the first matching base effect token in the command to its colour-suffixed
     * variant, or returns the command unchanged if the colour has no variant or no token matches.
     */
    public static String recolorCommand(String command, String colorId) {
        final String normalized = colorId == null ? null : AuraColors.normalize(colorId);
        if (!hasVariant(colorId)) {
            LOGGER.debug("[PureLoveTrainFx] recolorCommand: colorId={} -> skipped (null or no generated variant), command unchanged: {}", colorId, command);
            return command;
        }

        // Neither base starts with the other, so the order only matters when a command holds both,
        // and then only the first listed one is recoloured. For example, "photon:jackpotaura" with
        // red becomes "photon:jackpotaurared".
        for (String base : BASE_EFFECTS) {
            String token = "photon:" + base;
            if (command.contains(token)) {
                // Replace the whole "photon:" token rather than the bare base id, so only the
                // effect id itself is renamed.
                String result = command.replace(token, "photon:" + base + normalized);
                LOGGER.debug("[PureLoveTrainFx] recolorCommand: colorId={} base={} \"{}\" -> \"{}\"", normalized, base, command, result);
                return result;
            }
        }

        LOGGER.debug("[PureLoveTrainFx] recolorCommand: colorId={} -> NO base effect token matched in command: {}", normalized, command);
        return command;
    }

    /**
     * Replaces the hardcoded section-sign colour codes in Pure Love Train's attack names with the
     * aura's text colour code, when the colour has a variant and a text code.
     */
    public static String recolorText(String text, String colorId) {
        if (text != null && hasVariant(colorId)) {
            String code = AuraColors.textCode(colorId);
            // A colour with a variant but no text code leaves the text unchanged.
            if (code == null) {
                return text;
            }
            // Only these exact code-and-name pairs are replaced: "§2" for four names and "§a" for
            // Idle Death Gamble. With code "c", "§2Energy Punch" becomes "§cEnergy Punch".
            return text.replace("\u00a72Container Slam", "\u00a7" + code + "Container Slam")
                    .replace("\u00a72Container Throw", "\u00a7" + code + "Container Throw")
                    .replace("\u00a72Rough Energy Barrage", "\u00a7" + code + "Rough Energy Barrage")
                    .replace("\u00a72Energy Punch", "\u00a7" + code + "Energy Punch")
                    .replace("\u00a7aIdle Death Gamble", "\u00a7" + code + "Idle Death Gamble");
        }
        return text;
    }
}
