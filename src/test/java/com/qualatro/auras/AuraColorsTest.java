/*
 * Checks the aura colour helpers against fixed values: legacy ids folding into sanguine, bar
 * colours and chat codes looked up through that folding, HSV hue and saturation, and ColorMath,
 * whose OKLCh path must round-trip 8-bit sRGB exactly and bring out-of-gamut colours back into
 * 0..255.
 */
package com.qualatro.auras;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.qualatro.auras.client.synth.ColorMath;

import org.junit.jupiter.api.Test;

class AuraColorsTest {
    @Test
    void legacyIdsBecomeSanguineAndOthersPassThrough() {
        assertEquals("sanguine", AuraColors.normalize("white"));
        assertEquals("sanguine", AuraColors.normalize("deity"));
        assertEquals("blue", AuraColors.normalize("blue"));
        assertEquals("nonsense", AuraColors.normalize("nonsense"));
        assertNull(AuraColors.normalize(null));
    }

    @Test
    void barColourOfKnownLegacyAndUnknownIds() {
        assertArrayEquals(new float[]{0x26 / 255f, 0xEF / 255f, 1f}, AuraColors.barColorFor("cyan"));
        // rem's inside and outside colours are averaged: (0xFF+0x93)/2, (0xC9+0x2C)/2, (0xFF+0x47)/2.
        assertArrayEquals(new float[]{201 / 255f, 122 / 255f, 163 / 255f}, AuraColors.barColorFor("rem"));
        assertArrayEquals(new float[]{1f, 1f, 1f}, AuraColors.barColorFor("deity"));
        // An id with no colour, whether empty or null, falls back to white rather than to null.
        assertArrayEquals(new float[]{1f, 1f, 1f}, AuraColors.barColorFor(""));
        assertArrayEquals(new float[]{1f, 1f, 1f}, AuraColors.barColorFor(null));
    }

    @Test
    void textCodeIsTheNearestChatColour() {
        assertEquals("b", AuraColors.textCode("cyan"));
        assertEquals("c", AuraColors.textCode("red"));
        assertEquals("0", AuraColors.textCode("black"));
        // White is folded into sanguine before the lookup, so its code comes from sanguine's bar
        // colour.
        assertEquals("f", AuraColors.textCode("white"));
        assertNull(AuraColors.textCode("unknown"));
    }

    @Test
    void hueAndSaturationAreHsv() {
        assertEquals(120f, AuraColors.hueOf(new int[]{0, 255, 0}), 1e-3);
        // Saturation is (max - min) / max, which here is (200 - 100) / 200 = 0.5.
        assertEquals(0.5f, AuraColors.saturation(new int[]{200, 100, 100}), 1e-6);
        assertEquals(0f, AuraColors.saturation(new int[]{0, 0, 0}));
    }

    @Test
    void oklchRoundTripsAndClamps() {
        // Each of these colours, including grey and both extremes, must come back as the same
        // 8-bit channels after a trip through OKLCh.
        for (int rgb : new int[]{0xFF0000, 0x26EFFF, 0x7B1FA2, 0x808080, 0x000000, 0xFFFFFF}) {
            double[] lch = ColorMath.rgbToLch(rgb >> 16, (rgb >> 8) & 255, rgb & 255);
            assertArrayEquals(new int[]{rgb >> 16, (rgb >> 8) & 255, rgb & 255}, ColorMath.lchToRgb(lch[0], lch[1], lch[2]));
        }
        assertArrayEquals(new int[]{255, 255, 255}, ColorMath.lchToRgb(1.5, 0, 0));
        // Chroma 0.5 is beyond sRGB at this lightness and hue, yet every channel must still land
        // in 0..255.
        int[] outOfGamut = ColorMath.lchToRgb(0.6, 0.5, 30);
        for (int c : outOfGamut) assertEquals(Math.max(0, Math.min(255, c)), c);
        // Lowering the chroma keeps lightness and hue, so the orange read back must be within 3
        // degrees of hue 47.5 and within 0.01 of lightness 0.7.
        int[] orange = ColorMath.lchToRgb(0.7, 0.45, 47.5);
        double[] kept = ColorMath.rgbToLch(orange[0], orange[1], orange[2]);
        assertEquals(47.5, kept[2], 3);
        assertEquals(0.7, kept[0], 0.01);
        assertEquals(0xAB000000, ColorMath.okRotate(0xAB000000, 90, 1) & 0xFF000000);
    }

    @Test
    void hueArithmeticWrapsAndFolds() {
        assertEquals(350.0, ColorMath.wrapDeg(-10), 1e-9);
        assertEquals(20.0, ColorMath.signedDev(10, 350), 1e-9);
        // Opposite hues give +180, the closed end of the (-180, 180] range.
        assertEquals(180.0, ColorMath.signedDev(0, 180), 1e-9);
        assertEquals(20.0, ColorMath.angDist(350, 10), 1e-9);
        // At x = 5 the ramp is t = 0.5, and 0.25 * (3 - 1) = 0.5.
        assertEquals(0.5, ColorMath.smoothstep(0, 10, 5), 1e-9);
        assertEquals(1.0, ColorMath.smoothstep(0, 10, 50), 1e-9);
        // Blue is the largest channel, so d = 0.6, s = 0.75 and hue = (4 - 0.2 / 0.6) / 6 ≈ 0.611
        // turns, which hsv2rgbF must turn back into the same channels.
        float[] hsv = ColorMath.rgb2hsvF(0.2f, 0.4f, 0.8f);
        assertArrayEquals(new float[]{0.2f, 0.4f, 0.8f}, ColorMath.hsv2rgbF(hsv[0], hsv[1], hsv[2]), 1e-6f);
        assertEquals(0.75f, ColorMath.wrap(-0.25f), 1e-6f);
    }
}
