/*
 * Maps aura colours onto Divergent Fist assets. Ability text and grab particles are renamed for
 * colours with a generated variant, mapToVanilla picks a colour the base mod knows, and
 * remapTexture redirects fist frame textures. mapToVanilla and stashHidden write static state that
 * remapTexture reads later, so each must be called before the texture lookup it should affect.
 * Colours outside the known set are matched by hue to the nearest of four targets and memoised in
 * CACHE.
 */
package com.qualatro.auras;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.resources.ResourceLocation;

public final class DivergentFistCompat {
    // Divergent Fist ids that carry a generated ability variant.
    private static final Set<String> HAS_ABILITY_VARIANT =
            Set.of("blue", "cyan", "green", "pink", "purple", "red", "yellow",
                   "orange", "black", "inverse", "divine", "theos", "gemini",
                   "vitriol", "frenzy", "bayle", "vanguard", "ancient", "rem",
                   "sanguine", "larper");

    /**
     * mapToVanilla returns these colours unchanged, without consulting the hue search.
     */
    private static final String[] KNOWN_VANILLA = {"green", "pink", "purple", "red", "yellow", "black"};
    /**
     * Candidates for the nearest-hue search; on a tie the earlier entry wins, because only a
     * strictly smaller distance replaces the best.
     */
    private static final String[] MAP_TARGETS = {"blue", "green", "red", "pink"};
    /**
     * Colours with their own frame textures under cursedfate_auras; remapTexture keeps the vanilla
     * frame for any other colour.
     */
    private static final Set<String> HAS_TEXTURE = new HashSet<>(Arrays.asList(
            "orange", "inverse", "divine", "theos", "gemini", "vitriol",
            "frenzy", "bayle", "vanguard", "ancient", "rem", "larper",
            "blue", "cyan", "red", "pink", "sanguine", "black"
    ));
    private static final String VANILLA_TEXTURE_NAMESPACE = "cursedfate";
    private static final String VANILLA_TEXTURE_PATH_PREFIX = "textures/entities/diverg";
    /**
     * Captures the trailing frame number, e.g. "textures/entities/divergblue12.png" gives "12",
     * which is reused in the replacement path.
     */
    private static final Pattern FRAME_SUFFIX = Pattern.compile("(\\d+)\\.png$");

    /**
     * Memo of nearestVanilla results keyed by normalized colour, filled only for ids outside
     * KNOWN_VANILLA.
     */
    private static final Map<String, String> CACHE = new HashMap<>();
    /**
     * Set on every mapToVanilla call, including known vanilla colours, and read by remapTexture;
     * null until the first call.
     */
    private static String lastRealColorId;

    // Hide preference stashed before a texture remap; when set, remapTexture
    // returns an empty frame.
    private static boolean pendingHidden;

    private DivergentFistCompat() {
    }

    public static void stashHidden(boolean hidden) {
        pendingHidden = hidden;
    }

    public static boolean hasVariant(String colorId) {
        return colorId != null
                && HAS_ABILITY_VARIANT.contains(AuraColors.normalize(colorId));
    }

    public static String recolorText(String text, String colorId) {
        if (text == null || !hasVariant(colorId)) return text;
        String code = AuraColors.textCode(colorId);
        if (code == null) return text;
        return text.replace("§bDivergent Fist", "§" + code + "Divergent Fist");
    }

    public static String recolorGrabParticleCommand(String command, String colorId) {
        if (command == null || !hasVariant(colorId)) return command;
        if (!command.contains("cursedfate:grabeblue")) return command;
        String normalized = AuraColors.normalize(colorId);
        // Moves the particle into the cursedfate_auras namespace with the normalized colour as a
        // suffix, giving grabeblue_<colour>.
        return command.replace("cursedfate:grabeblue", "cursedfate_auras:grabeblue_" + normalized);
    }

    public static String mapToVanilla(String colorId) {
        colorId = AuraColors.normalize(colorId);
        lastRealColorId = colorId;
        return isKnownVanilla(colorId)
                ? colorId
                : CACHE.computeIfAbsent(colorId, DivergentFistCompat::nearestVanilla);
    }

    // For a cursedfate Divergent Fist frame texture, returns the empty frame
    // while hidden, otherwise the last mapped colour's own frame when one
    // ships; anything else gets the untouched vanilla ResourceLocation.
    public static ResourceLocation remapTexture(ResourceLocation vanilla) {
        boolean isVanillaFistTexture = VANILLA_TEXTURE_NAMESPACE.equals(vanilla.m_135827_())
                && vanilla.m_135815_().startsWith(VANILLA_TEXTURE_PATH_PREFIX);
        if (!isVanillaFistTexture) return vanilla;
        Matcher matcher = FRAME_SUFFIX.matcher(vanilla.m_135815_());
        if (!matcher.find()) return vanilla;
        // Hidden takes precedence over any colour, e.g. frame 3 becomes divergempty3.png whatever
        // lastRealColorId holds.
        if (pendingHidden) {
            return new ResourceLocation("cursedfate_auras", "textures/entities/divergempty" + matcher.group(1) + ".png");
        }
        String realColor = lastRealColorId;
        // e.g. last mapped colour orange and frame 2 give
        // cursedfate_auras:textures/entities/divergorange2.png; green, absent from HAS_TEXTURE,
        // keeps the vanilla frame.
        if (realColor != null && HAS_TEXTURE.contains(realColor)) {
            String ownPath = "textures/entities/diverg" + realColor + matcher.group(1) + ".png";
            return new ResourceLocation("cursedfate_auras", ownPath);
        }
        return vanilla;
    }

    private static boolean isKnownVanilla(String colorId) {
        for (String vanilla : KNOWN_VANILLA) if (vanilla.equals(colorId)) return true;
        return false;
    }

    private static String nearestVanilla(String colorId) {
        float[] barRgb01 = AuraColors.barColorFor(colorId);
        int[] target = to255(barRgb01);
        // A near-grey bar colour has no usable hue, so any saturation at or below 0.05 maps
        // straight to blue.
        if (AuraColors.saturation(target) <= 0.05f) return "blue";
        float targetHue = AuraColors.hueOf(target);

        String best = MAP_TARGETS[0];
        float bestDist = Float.MAX_VALUE;
        for (String vanilla : MAP_TARGETS) {
            // Each target's hue is recomputed on every call; results are cached only per input
            // colour.
            float dist = hueDistance(targetHue, AuraColors.hueOf(to255(AuraColors.barColorFor(vanilla))));
            if (dist < bestDist) {
                bestDist = dist;
                best = vanilla;
            }
        }
        return best;
    }

    private static int[] to255(float[] rgb01) {
        // Scales 0–1 channels to 0–255 with rounding, e.g. 0.5 becomes 128.
        return new int[]{Math.round(rgb01[0] * 255), Math.round(rgb01[1] * 255), Math.round(rgb01[2] * 255)};
    }

    private static float hueDistance(float a, float b) {
        // Distance is taken around the hue circle: 350 and 10 differ by 340, which folds to 20.
        float diff = Math.abs(a - b) % 360f;
        return diff > 180 ? 360 - diff : diff;
    }
}
