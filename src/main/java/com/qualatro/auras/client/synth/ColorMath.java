package com.qualatro.auras.client.synth;

import java.awt.Color;

/**
 * Colour-space helpers shared by the synthesizers: packed-int HSV, float HSV, hue-circle arithmetic
 * in degrees, and OKLCh (sRGB through linear light to OKLab, in polar form).
 */
public final class ColorMath {
    private ColorMath() {
    }

    /** {h in turns 0..1, s, v} of a packed colour; alpha is ignored. */
    public static float[] hsv(int argb) {
        return Color.RGBtoHSB((argb >> 16) & 255, (argb >> 8) & 255, argb & 255, null);
    }

    /** Packs alpha with the HSV colour (hue in turns). */
    public static int argb(int a, float h, float s, float v) {
        return (a << 24) | (Color.HSBtoRGB(h, s, v) & 0xFFFFFF);
    }

    /** A hue in turns, wrapped into [0, 1). */
    public static float wrap(float h) {
        return KashimoSynth.wrap(h);
    }

    /** HSV of 0..1 channels, hue in turns, kept at float precision rather than 8-bit steps. */
    public static float[] rgb2hsvF(float r, float g, float b) {
        float max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b)), d = max - min;
        float s = max == 0f ? 0f : d / max;
        if (s == 0f) return new float[]{0f, 0f, max};
        float h;
        if (r == max) h = ((max - b) - (max - g)) / d;
        else if (g == max) h = 2f + ((max - r) - (max - b)) / d;
        else h = 4f + ((max - g) - (max - r)) / d;
        return new float[]{wrap(h / 6f), s, max};
    }

    /** 0..1 channels of an HSV colour, hue in turns. */
    public static float[] hsv2rgbF(float h, float s, float v) {
        if (s == 0f) return new float[]{v, v, v};
        float hh = wrap(h) * 6f;
        int sector = (int) Math.floor(hh);
        float f = hh - sector, p = v * (1f - s), q = v * (1f - s * f), t = v * (1f - s * (1f - f));
        return switch (sector) {
            case 0 -> new float[]{v, t, p};
            case 1 -> new float[]{q, v, p};
            case 2 -> new float[]{p, v, t};
            case 3 -> new float[]{p, q, v};
            case 4 -> new float[]{t, p, v};
            default -> new float[]{v, p, q};
        };
    }

    /** A hue in degrees, wrapped into [0, 360). */
    public static double wrapDeg(double h) {
        return TexSynth.normDeg(h);
    }

    /** h's signed distance from centre on the hue circle, in (-180, 180]. */
    public static double signedDev(double h, double centre) {
        return IconSynth.circDiff(h, centre);
    }

    /** Unsigned distance of two hues in degrees, 0..180. */
    public static double angDist(double a, double b) {
        return Math.abs(signedDev(a, b));
    }

    /** 0 at or below e0, 1 at or above e1, Hermite-smoothed between. */
    public static double smoothstep(double e0, double e1, double x) {
        double t = Math.max(0.0, Math.min(1.0, (x - e0) / (e1 - e0)));
        return t * t * (3.0 - 2.0 * t);
    }

    private static double toLinear(int c) {
        double v = c / 255.0;
        return v <= 0.04045 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
    }

    private static double toSrgb(double v) {
        return v <= 0.0031308 ? 12.92 * v : 1.055 * Math.pow(v, 1 / 2.4) - 0.055;
    }

    /** OKLCh of 0..255 channels: {L 0..1, C, hue in degrees 0..360}. */
    public static double[] rgbToLch(int r, int g, int b) {
        double lr = toLinear(r), lg = toLinear(g), lb = toLinear(b);
        double l = Math.cbrt(0.4122214708 * lr + 0.5363325363 * lg + 0.0514459929 * lb);
        double m = Math.cbrt(0.2119034982 * lr + 0.6806995451 * lg + 0.1073969566 * lb);
        double s = Math.cbrt(0.0883024619 * lr + 0.2817188376 * lg + 0.6299787005 * lb);
        double L = 0.2104542553 * l + 0.7936177850 * m - 0.0040720468 * s;
        double A = 1.9779984951 * l - 2.4285922050 * m + 0.4505937099 * s;
        double B = 0.0259040371 * l + 0.7827717662 * m - 0.8086757660 * s;
        return new double[]{L, Math.hypot(A, B), wrapDeg(Math.toDegrees(Math.atan2(B, A)))};
    }

    /** Unclamped 0..1 sRGB channels of an OKLCh colour. */
    private static double[] lchToSrgb(double L, double C, double hDeg) {
        double A = C * Math.cos(Math.toRadians(hDeg)), B = C * Math.sin(Math.toRadians(hDeg));
        double l = Math.pow(L + 0.3963377774 * A + 0.2158037573 * B, 3);
        double m = Math.pow(L - 0.1055613458 * A - 0.0638541728 * B, 3);
        double s = Math.pow(L - 0.0894841775 * A - 1.2914855480 * B, 3);
        return new double[]{
                toSrgb(4.0767416621 * l - 3.3077115913 * m + 0.2309699292 * s),
                toSrgb(-1.2684380046 * l + 2.6097574011 * m - 0.3413193965 * s),
                toSrgb(-0.0041960863 * l - 0.7034186147 * m + 1.7076147010 * s)};
    }

    /** Whether every channel rounds into 0..255 without clamping. */
    private static boolean fits(double[] c) {
        for (double v : c) if (v < -0.5 / 255 || v > 1 + 0.5 / 255) return false;
        return true;
    }

    /**
     * 0..255 channels of an OKLCh colour. A colour outside sRGB loses chroma at the same lightness
     * and hue until it fits; what still lies outside (a lightness past 0..1) is clamped.
     */
    public static int[] lchToRgb(double L, double C, double hDeg) {
        double[] c = lchToSrgb(L, C, hDeg);
        if (!fits(c)) {
            double lo = 0, hi = C;
            for (int i = 0; i < 16; i++) {
                double mid = (lo + hi) / 2;
                if (fits(lchToSrgb(L, mid, hDeg))) lo = mid;
                else hi = mid;
            }
            c = lchToSrgb(L, lo, hDeg);
        }
        int[] rgb = new int[3];
        for (int i = 0; i < 3; i++) rgb[i] = (int) Math.round(Math.max(0.0, Math.min(1.0, c[i])) * 255.0);
        return rgb;
    }

    /** Turns a packed colour's OKLCh hue by dHueDeg and scales its chroma; alpha and lightness stay. */
    public static int okRotate(int argb, double dHueDeg, double chromaMul) {
        double[] lch = rgbToLch((argb >> 16) & 255, (argb >> 8) & 255, argb & 255);
        int[] rgb = lchToRgb(lch[0], lch[1] * chromaMul, lch[2] + dHueDeg);
        return (argb & 0xFF000000) | (rgb[0] << 16) | (rgb[1] << 8) | rgb[2];
    }
}
