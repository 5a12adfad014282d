package com.qualatro.auras;

import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Recolors command-fired {@code photon:*} effects to the player's aura variant.
 * FX source id ({@code photon:<base>}) -> variant id ({@code photon:<base><aura>}).
 */
public final class AbilityFxCompat {
    private static final Logger LOGGER =
            LogManager.getLogger("cursedfate_auras/AbilityFx");

    /** Base effect ids that have per-aura {@code photon:<base><color>} variants. */
    private static final String[] BASE_EFFECTS = {
            "simpledomain2", "simpledomain",
            "divergentfiststrike", "meleepunchblue", "uppercutblue", "meleebarrageblue", "heavyslice" };

    /** Aura ids we generate {@code photon:<base><id>} variants for. */
    private static final Set<String> HAS_VARIANT = Set.of(
            "orange", "inverse", "divine", "theos", "gemini", "vitriol", "frenzy", "bayle",
            "vanguard", "ancient", "rem", "sanguine", "larper",
            "blue", "cyan", "green", "red", "pink", "purple", "yellow", "black");

    private AbilityFxCompat() {
    }

    /** Retarget a dynamic FX command to the aura's variant; no-op for a null color or one without a generated variant. */
    public static String recolorCommand(String command, String colorId) {
        // Ids are normalized before the HAS_VARIANT lookup.
        colorId = colorId == null ? null : AuraColors.normalize(colorId);
        if (colorId == null || !HAS_VARIANT.contains(colorId)) {
            LOGGER.debug("[AbilityFxCompat] recolorCommand: colorId={} -> skipped (null or no generated variant), command unchanged: {}",
                    colorId, command);
            return command;
        }
        // Only the first base found is rewritten, although replace covers every occurrence of that
        // one token.
        for (String base : BASE_EFFECTS) {
            String token = "photon:" + base;
            if (command.contains(token)) {
                String result = command.replace(token, "photon:" + base + colorId);
                LOGGER.debug("[AbilityFxCompat] recolorCommand: colorId={} base={} \"{}\" -> \"{}\"",
                        colorId, base, command, result);
                return result;
            }
        }
        LOGGER.debug("[AbilityFxCompat] recolorCommand: colorId={} -> NO base effect token matched in command: {}",
                colorId, command);
        return command;
    }
}
