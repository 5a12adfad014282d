package com.qualatro.auras;

import com.qualatro.auras.client.synth.KashimoSynth;

/**
 * Aura colour ids: their legacy names, the bar colour each one draws with, hue and saturation of
 * a colour, and the § code of its text.
 */
public final class AuraColors {
    private AuraColors() {
    }

    /** white and deity are the legacy names of sanguine; every other id comes back as it is. */
    public static String normalize(String id) {
        if (id == null) return null;
        return "white".equals(id) || "deity".equals(id) ? "sanguine" : id;
    }

    /** The colour's bar colour as RGB in 0..1; white, which leaves a bar as drawn, for an id with no colour. */
    public static float[] barColorFor(String id) {
        int[] rgb = bar(id);
        return rgb == null ? new float[]{1f, 1f, 1f} : new float[]{rgb[0] / 255f, rgb[1] / 255f, rgb[2] / 255f};
    }

    /** HSV hue in degrees 0..360 of 0..255 channels. */
    public static float hueOf(int[] rgb255) {
        return KashimoSynth.hue(rgb255);
    }

    /** HSV saturation 0..1 of 0..255 channels. */
    public static float saturation(int[] rgb255) {
        return KashimoSynth.sat(rgb255);
    }

    /** The code of the chat colour nearest the colour's bar colour (e.g. "c"), or null for an id with no colour. */
    public static String textCode(String id) {
        int[] rgb = bar(id);
        if (rgb == null) return null;
        return String.valueOf(KashimoFxCompat.legacyCodeFor(KashimoFxCompat.nearestLegacyRgb((rgb[0] << 16) | (rgb[1] << 8) | rgb[2])));
    }

    private static int[] bar(String id) {
        String colour = normalize(id);
        return colour == null || !KashimoSynth.INSIDE.containsKey(colour) ? null : KashimoSynth.bar(colour);
    }
}
