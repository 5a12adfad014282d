/*
 * Recolours texture PNGs toward a named colour. Each public method decodes a vanilla image through
 * TexSynth, copies it or allocates an empty ARGB output, rewrites pixels in fixed rectangles, and
 * encodes the result. Colour names pick a hue and saturation target through HEXES, tableHue and
 * target(), or a {lightness, chroma, hue} triple through kashimoBarLch, kashimoArmourLch and
 * kashimoInOutLch. The HSL path, recolor, measures a weighted anchor hue and lightness ranks, then
 * ramps each pixel's hue around the target; the Kashimo and Kusakabe paths instead rotate hue and
 * scale chroma with ColorMath.okRotate, normalised so the region's highest chroma lands on the
 * target. Most passes read the untouched vanilla image and write a separate output, so later
 * passes can still pick pixels by their original colour.
 */
package com.qualatro.auras.client.synth;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static helpers and constants; the private constructor prevents instances.
 */
public final class IconSynth {
    private IconSynth() {}

    static final float NEAR = 40f;
    static final float FAR = 90f;
    /**
     * Atlas cells are 14x14 squares in one row, with cell n starting at x = n * 14 (cell 113 at
     * 1582).
     */
    static final int CELL = 14;
    // {cell index, anchor hue, ramp k, saturation-scaled}
    static final Object[][] CELLS = {
            {40, 120f, 1.0f, false}, {41, 120f, 1.0f, false}, {42, 120f, 1.0f, false},
            {54, 290f, 0.35f, true},
            {13, 192.37f, 1.0f, false}, {14, 196.42f, 1.0f, false}, {18, 204.98f, 1.0f, false},
            {81, 198.22f, 1.0f, false}, {86, 197.27f, 1.0f, false}, {83, 196.29f, 1.0f, false}, {84, 193.58f, 1.0f, false},
            {74, 279.01f, 1.0f, false},
    };

    // {colour, inner hex, outer hex}
    static final String[][] HEXES = {
            {"cyan", "26EFFF", "000000"}, {"blue", "376AFF", "000000"}, {"green", "00FF00", "000000"},
            {"pink", "FF4BC4", "000000"}, {"purple", "AA1BFF", "000000"}, {"red", "EF0022", "000000"},
            {"yellow", "FFF41B", "000000"}, {"black", "333333", "333333"}, {"orange", "FF8C00", "000000"},
            {"inverse", "000000", "FFFFFF"},
            {"divine", "FF9900", "FFF33D"}, {"theos", "F9FF7B", "5BFFF8"}, {"gemini", "7B1FA2", "2979FF"},
            {"vitriol", "AD0929", "FF00FF"}, {"frenzy", "FFDB3F", "FF3056"}, {"bayle", "FF4500", "8B0000"},
            {"vanguard", "0D090C", "120E11"}, {"ancient", "B2E1E4", "96D0FF"}, {"larper", "D5E4B2", "B6FF96"},
            {"rem", "FFC9FF", "932C47"}, {"sanguine", "FFFFFF", "FFFFFF"},
    };

    /**
     * Hue ramp in degrees, scaled by the per-call k: the darkest pixels move up to RAMP_DARK below
     * the target and the lightest up to RAMP_LIGHT above. RAMP_FAR_START and RAMP_FAR_END bound the
     * deviation from the anchor over which a pixel keeps its own offset.
     */
    static final double RAMP_DARK = 30.0;
    static final double RAMP_LIGHT = 8.0;
    static final double RAMP_FAR_START = 60.0;
    static final double RAMP_FAR_END = 120.0;
    /**
     * If the luma span between the 5th and 95th percentiles is under this, recolor gives every
     * pixel rank RAMP_FLAT_B (0.5), which at k = 1 yields target + 8 × 0.5 − 30 × 0.125 = target +
     * 0.25.
     */
    static final double RAMP_MIN_RANGE = 0.1;
    static final double RAMP_FLAT_B = 0.5;
    /**
     * blackIcon keeps HSV values at or above 0.88 and multiplies lower ones by BLACK_ICON_DARKEN,
     * so 0.5 becomes 0.325 while 0.9 stays 0.9; saturation is zeroed either way.
     */
    static final float BLACK_ICON_KEEP_BRIGHTNESS = 0.88f;
    static final float BLACK_ICON_DARKEN = 0.65f;

    /**
     * Linear search of HEXES by name, parsing the inner and outer hex strings as 24-bit RGB ints;
     * returns null for an unlisted name, so callers that index the result need a listed one.
     */
    static int[] hexPair(String colour) {
        for (String[] r : HEXES) if (r[0].equals(colour))
            return new int[]{Integer.parseInt(r[1], 16), Integer.parseInt(r[2], 16)};
        return null;
    }

    /**
     * Target hue in degrees for non-fixed colours. Names with no case, such as red, black, inverse
     * and sanguine, get 0; red and sanguine are fixed targets whose callers use Target.h, and
     * black and inverse take recolor's early branch, where hue is ignored.
     */
    static float tableHue(String colour) {
        switch (colour) {
            case "cyan":   return 184.4f;
            case "blue":   return 224.7f;
            case "green":  return 120.0f;
            case "pink":   return 319.7f;
            case "purple": return 277.6f;
            case "yellow": return 57.1f;
            case "orange": return 32.9f;
            case "divine": return 44.8f;
            case "theos":  return 130.6f;
            case "gemini": return 242.7f;
            case "vitriol": return 318.9f;
            case "frenzy": return 19.6f;
            case "bayle":  return 10.4f;
            case "rem":      return 328.9f;
            case "vanguard": return 315.0f;
            case "ancient":  return 199.5f;
            case "larper":   return 94.3f;
            default: return 0f;
        }
    }
    /**
     * Warm means a wrapped hue in [330, 360) or [0, 90); 330 counts as warm and 90 as cool.
     */
    static boolean isWarmHue(double hue) {
        double h = ColorMath.wrapDeg(hue);
        return h >= 330 || h < 90;
    }
    // Hue distance from the given tone's region (warm 330..90, cool 90..330).
    static double toneDistance(double deg, boolean wantWarm) {
        // Zero when the hue already lies in the wanted region, otherwise its angular distance to
        // the nearer boundary, 330 or 90.
        double h = ColorMath.wrapDeg(deg);
        if (isWarmHue(h) == wantWarm) return 0;
        return Math.min(ColorMath.angDist(h, 330), ColorMath.angDist(h, 90));
    }
    // +1 forces base+60 (divine), -1 forces base-60 (orange), 0 = auto.
    static int forcedTriadDirection(String colour) {
        if ("orange".equals(colour)) return -1;
        if ("divine".equals(colour)) return 1;
        return 0;
    }
    /**
     * Picks one of the two hues 60 degrees either side of anchor. Yellow (57.1, warm) gives
     * candidates 117.1 and 357.1; 357.1 is warm, so its distance is 0 and it wins. Cyan (184.4,
     * cool) gives 244.4 and 124.4, both cool, and the tie goes to 244.4.
     */
    static double triadHue(String colour, double anchor) {
        double plus = ColorMath.wrapDeg(anchor + 60f);
        double minus = ColorMath.wrapDeg(anchor - 60f);

        int forced = forcedTriadDirection(colour);
        if (forced > 0) return plus;
        if (forced < 0) return minus;

        // Of the two hues at anchor +/-60, prefer the one in the anchor's warm/cool
        // region; ties go to +60.
        boolean warm = isWarmHue(anchor);
        double dPlus = toneDistance(plus, warm);
        double dMinus = toneDistance(minus, warm);
        return dPlus <= dMinus ? plus : minus;
    }

    /**
     * HSV saturation of a 0..255 triple, (max − min) / max, with 0 for pure black so nothing
     * divides by zero.
     */
    static float satOf(int[] rgb) { int mx = Math.max(rgb[0], Math.max(rgb[1], rgb[2])); int mn = Math.min(rgb[0], Math.min(rgb[1], rgb[2])); return mx == 0 ? 0f : (float)(mx - mn) / mx; }
    /**
     * HSV value: the largest channel scaled to 0..1.
     */
    static float valOf(int[] rgb) { return Math.max(rgb[0], Math.max(rgb[1], rgb[2])) / 255f; }
    /**
     * Splits a 0xRRGGBB int into {r, g, b}; the masks drop any alpha bits.
     */
    static int[] rgbOf(int hex) { return new int[]{(hex >> 16) & 255, (hex >> 8) & 255, hex & 255}; }

    // Hue/saturation target blended from the in/out pair; a near-grey half defers to the other.
    static float[] blendTarget(String colour) {
        // hexPair must find the name, since its null result would be indexed on the next line.
        int[] pair = hexPair(colour);
        int[] in = rgbOf(pair[0]), out = rgbOf(pair[1]);
        // A half with saturation at or below 0.02 counts as grey. Green (00FF00 over 000000) has a
        // grey outer half, so the target is the inner colour: hue 120, saturation 1.
        boolean inLow = satOf(in) <= 0.02f, outLow = satOf(out) <= 0.02f;
        int[] r;
        // When both halves are grey their values are averaged into one grey: inverse (000000 and
        // FFFFFF) gives round(0.5 × 255) = 128, hue 0, saturation 0. When both are chromatic, each
        // channel is averaged with integer division, which rounds down.
        if (inLow && outLow) { int v = Math.round((valOf(in) + valOf(out)) / 2f * 255f); r = new int[]{v, v, v}; }
        else if (inLow) r = out; else if (outLow) r = in;
        else r = new int[]{(in[0] + out[0]) / 2, (in[1] + out[1]) / 2, (in[2] + out[2]) / 2};
        float h = Color.RGBtoHSB(r[0], r[1], r[2], null)[0] * 360f;
        float s = satOf(r);
        // Vanguard's saturation is raised to at least 0.5, whatever its pair measures.
        if ("vanguard".equals(colour)) s = Math.max(s, 0.5f);
        return new float[]{h, s};
    }

    // Saturation-weighted mean saturation; a negative anchorHue disables the hue filter.
    static double measureAnchorSat(BufferedImage img, int x0, int y0, int x1, int y1, float anchorHue, float minSat) {
        // A pixel counts if its alpha is at least 10, its HSV saturation is at least minSat and,
        // when anchorHue is non-negative, its hue is within 40 degrees of anchorHue. Each pixel is
        // weighted by s², so the result is Σs³ / Σs². Saturations 0.2 and 0.8 give (0.008 + 0.512)
        // / (0.04 + 0.64) ≈ 0.765, pulled toward the vivid pixel. If no pixel counts, the result
        // is 1.0. Bounds are inclusive.
        double num = 0, den = 0;
        for (int y = y0; y <= y1; y++) for (int x = x0; x <= x1; x++) {
            int p = img.getRGB(x, y); if (((p >>> 24) & 255) < 10) continue;
            float[] hsv = ColorMath.hsv(p); if (hsv[1] < minSat) continue;
            if (anchorHue >= 0 && ColorMath.angDist(hsv[0] * 360.0, anchorHue) > 40) continue;
            double w = hsv[1] * hsv[1];
            num += hsv[1] * w; den += w;
        }
        return den == 0 ? 1.0 : num / den;
    }

    // Saturation-weighted circular mean hue in degrees.
    static double measureAnchorHue(BufferedImage img, int x0, int y0, int x1, int y1, float minSat) {
        // Sums unit hue vectors weighted by s², using the same alpha and minSat filters and
        // inclusive bounds, and takes atan2 of the sum. Hues 350 and 10 therefore average to 0,
        // not 180. If no pixel qualifies, both sums stay 0 and atan2(0, 0) gives 0.
        double sx = 0, sy = 0;
        for (int y = y0; y <= y1; y++) for (int x = x0; x <= x1; x++) {
            int p = img.getRGB(x, y); if (((p >>> 24) & 255) < 10) continue;
            float[] hsv = ColorMath.hsv(p); if (hsv[1] < minSat) continue;
            double w = hsv[1] * hsv[1];
            double rad = Math.toRadians(hsv[0] * 360.0);
            sx += Math.cos(rad) * w; sy += Math.sin(rad) * w;
        }
        double h = Math.toDegrees(Math.atan2(sy, sx));
        return h < 0 ? h + 360 : h;
    }

    /**
     * fixed marks the fixed targets; callers then use t.h directly instead of tableHue and skip
     * measuring saturation.
     */
    static final class Target { final float h, s; final boolean fixed; Target(float h, float s, boolean fixed) { this.h = h; this.s = s; this.fixed = fixed; } }
    /**
     * Red, theos and sanguine have fixed hue and saturation; every other name is derived from its
     * HEXES pair through blendTarget and marked not fixed.
     */
    static Target target(String colour) {
        switch (colour) {
            case "red":      return new Target(351.4644f, 1.0f, true);
            case "theos":    return new Target(165.0f, 0.643f, true);
            case "sanguine": return new Target(FxSynth.SANGUINE_H, 1.0f, true);
            default: { float[] bt = blendTarget(colour); return new Target(bt[0], bt[1], false); }
        }
    }

    /**
     * Rewrites every pixel of the inclusive rectangle x0..x1, y0..y1 from src into dst. Pixels
     * that are transparent or below minSat are copied unchanged. The rest keep their HSL
     * lightness, get a hue ramped around targetH by lightness rank, and, when anchorSat is
     * positive, get their saturation scaled by targetSat / anchorSat; callers pass -1.0 to switch
     * the scaling off. k scales the ramp width.
     */
    static void recolor(BufferedImage src, BufferedImage dst, int x0, int y0, int x1, int y1,
                        float anchor, double anchorSat, float k, float minSat,
                        float targetH, float targetSat, String colour, boolean barMode) {
        // Black and inverse skip the ramp. Black without barMode keeps hue and saturation but
        // zeroes value, giving pure black; with barMode it drops saturation and keeps a fifth of
        // the value. Inverse drops saturation and keeps value, giving grey. The minSat test here
        // uses HSV rather than HSL saturation.
        if ("black".equals(colour) || "inverse".equals(colour)) {
            for (int y = y0; y <= y1; y++) for (int x = x0; x <= x1; x++) {
                int p = src.getRGB(x, y); int al = (p >>> 24) & 255; float[] hsv = ColorMath.hsv(p);
                if (al == 0 || hsv[1] < minSat) { dst.setRGB(x, y, p); continue; }
                int np = "black".equals(colour)
                        ? (barMode ? ColorMath.argb(al, hsv[0], 0f, hsv[2] * 0.2f)
                        : ColorMath.argb(al, hsv[0], hsv[1], 0f))
                        : ColorMath.argb(al, hsv[0], 0f, hsv[2]);
                dst.setRGB(x, y, np);
            }
            return;
        }
        // Anchor = weighted circular-mean hue of the chromatic pixels, plus a luma histogram.
        double target = ColorMath.wrapDeg(targetH);
        // The first pass collects the weighted hue vector and the luma histogram, and the second
        // pass needs both, so the two loops cannot be merged or reordered.
        double sumSin = 0, sumCos = 0, sumW = 0;
        double[] lhist = new double[256];
        for (int y = y0; y <= y1; y++) for (int x = x0; x <= x1; x++) {
            int p = src.getRGB(x, y); int al = (p >>> 24) & 255;
            if (al == 0) continue;
            double r = ((p >> 16) & 255) / 255.0, g = ((p >> 8) & 255) / 255.0, b = (p & 255) / 255.0;
            double[] hsl = rgbToHsl(r, g, b);
            if (hsl[1] < minSat) continue;
            // Weight is alpha fraction times HSL saturation: a pixel at alpha 128 with saturation
            // 0.6 counts about 0.3, so faint or pale pixels affect the anchor and the lightness
            // ranks less.
            double wgt = al / 255.0 * hsl[1];
            if (wgt <= 0) continue;
            double rad = Math.toRadians(hsl[0]);
            sumSin += Math.sin(rad) * wgt; sumCos += Math.cos(rad) * wgt; sumW += wgt;
            // The bin is luma × 255 rounded; the min keeps a luma of exactly 1.0 in bin 255.
            lhist[(int) Math.min(255L, Math.round(relativeLuma(r, g, b) * 255.0))] += wgt;
        }
        boolean anchored = sumW > 0;
        // Circular mean hue of the weighted pixels; when sumW is 0 it falls back to the anchor
        // argument.
        double rampAnchor = anchored ? ColorMath.wrapDeg(Math.toDegrees(Math.atan2(sumSin, sumCos))) : anchor;
        // Luma at the 5th and 95th weighted percentiles; their span decides below whether the
        // region is treated as flat.
        double p05 = rampPercentile(lhist, sumW, 0.05);
        double p95 = rampPercentile(lhist, sumW, 0.95);
        double lRange = p95 - p05;
        double[] cdf = new double[256];
        double acc = 0;
        // Mid-rank CDF: each bin maps to the weight below it plus half its own weight, divided by
        // the total. Two bins of equal weight map to 0.25 and 0.75, and a single occupied bin maps
        // to 0.5.
        for (int i = 0; i < 256; i++) {
            double half = lhist[i] / 2.0;
            cdf[i] = sumW > 0 ? (acc + half) / sumW : 0.5;
            acc += lhist[i];
        }
        // At k = 1 the darkest pixels can move 30 degrees below the target and the lightest 8
        // above; a k of 0.35 narrows this to 10.5 and 2.8.
        double spreadDark = RAMP_DARK * k;
        double spreadLight = RAMP_LIGHT * k;
        // Darker pixels ramp below the target hue, lighter ones above; pixels far from
        // the anchor keep part of their own offset.
        for (int y = y0; y <= y1; y++) for (int x = x0; x <= x1; x++) {
            int p = src.getRGB(x, y); int al = (p >>> 24) & 255;
            double r = ((p >> 16) & 255) / 255.0, g = ((p >> 8) & 255) / 255.0, b = (p & 255) / 255.0;
            double[] hsl = rgbToHsl(r, g, b);
            // Applies the same transparency and minSat tests as the first pass, so the pixels left
            // out of the statistics are copied unchanged.
            if (al == 0 || hsl[1] < minSat) { dst.setRGB(x, y, p); continue; }
            // dev is the pixel's hue offset from the measured anchor. It sets how far off-palette
            // the pixel is, and it is the offset the pixel keeps when far.
            double dev = ColorMath.signedDev(hsl[0], rampAnchor);
            double far = 0;
            double newHue;
            if (!anchored) {
                newHue = ColorMath.wrapDeg(hsl[0] + target);
            } else {
                // b01 is the pixel's lightness rank in 0..1 from the CDF, or 0.5 for all pixels
                // when the percentile span is under 0.1.
                double b01 = lRange < RAMP_MIN_RANGE ? RAMP_FLAT_B
                        : cdf[(int) Math.min(255L, Math.round(relativeLuma(r, g, b) * 255.0))];
                // The dark side falls off as a cube. At k = 1, rank 0 gives target − 30, rank 0.5
                // gives target + 0.25, and rank 1 gives target + 8.
                double rampHue = target + spreadLight * b01 - spreadDark * (1 - b01) * (1 - b01) * (1 - b01);
                // far is 0 up to a deviation of 60 degrees and 1 from 120 on. Pixels near the
                // anchor follow the ramp; distant ones keep their own offset.
                far = ColorMath.smoothstep(RAMP_FAR_START, RAMP_FAR_END, Math.abs(dev));
                // Moves from rampHue toward target + dev along the shorter arc; at far = 1 the
                // pixel lands on target + dev, keeping its offset from the anchor but shifted with
                // the target.
                newHue = ColorMath.wrapDeg(rampHue + circDiff(target + dev, rampHue) * far);
            }
            float newSat = (float) hsl[1];
            // An anchorSat of 0 or below, such as the -1.0 callers pass, leaves HSL saturation as
            // it is.
            if (anchorSat > 0) {
                double factor = anchored ? 1.0 - far : 1.0;
                double scale = targetSat / anchorSat;
                // The saturation scale fades out as far rises. With targetSat 0.5, anchorSat 1.0
                // and far 0, a pixel at 0.8 drops to 0.4; at far 1 it stays 0.8. The result is
                // capped at 1.
                newSat = (float) Math.min(1.0, hsl[1] * (1.0 + (scale - 1.0) * factor));
            }
            double[] rgb = hslToRgb(newHue, newSat, hsl[2]);
            // Each channel is clamped to 0..1 and rounded to 0..255, then packed with the source
            // alpha.
            int nr = rampClamp255(rgb[0]), ng = rampClamp255(rgb[1]), nb = rampClamp255(rgb[2]);
            dst.setRGB(x, y, (al << 24) | (nr << 16) | (ng << 8) | nb);
        }
    }

    /**
     * Luma with the BT.709 weights, applied directly to the 0..1 channel values.
     */
    static double relativeLuma(double r, double g, double b) { return 0.2126 * r + 0.7152 * g + 0.0722 * b; }

    /**
     * Returns the first bin, as bin / 255, at which the running weight reaches total × q. Weights
     * of 1 in bins 10 and 200 give 10/255 for q = 0.05 and 200/255 for q = 0.95. An empty
     * histogram returns 0.5.
     */
    static double rampPercentile(double[] hist, double total, double q) {
        if (total <= 0) return 0.5;
        double acc = 0, want = total * q;
        for (int i = 0; i < hist.length; i++) {
            acc += hist[i];
            if (acc >= want) return i / 255.0;
        }
        return 1.0;
    }

    /**
     * Signed shortest difference h − center in (−180, 180]. Java's % keeps the sign, so 10 − 350 =
     * −340 becomes 20, and 350 − 10 = 340 becomes −20.
     */
    static double circDiff(double h, double center) {
        double d = (h - center) % 360.0;
        if (d > 180) d -= 360;
        if (d <= -180) d += 360;
        return d;
    }

    /**
     * Clamps to 0..1, then scales and rounds, so 1.0 maps to 255 and any negative value to 0.
     */
    static int rampClamp255(double v) { return (int) Math.round(Math.max(0.0, Math.min(1.0, v)) * 255.0); }

    /**
     * Converts 0..1 channels to {hue in degrees, saturation, lightness}; greys (max == min) get
     * hue and saturation 0. For (1, 0, 0.5) the red branch gives (0 − 0.5) / 1 % 6 = −0.5; times
     * 60 that is −30, which wraps to 330.
     */
    static double[] rgbToHsl(double r, double g, double b) {
        double max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        double l = (max + min) / 2.0;
        double h = 0, s = 0;
        if (max != min) {
            double d = max - min;
            s = l < 0.5 ? d / (max + min) : d / (2.0 - max - min);
            if (max == r) h = (g - b) / d % 6.0;
            else if (max == g) h = (b - r) / d + 2.0;
            else h = (r - g) / d + 4.0;
            h *= 60;
            if (h < 0) h += 360;
        }
        return new double[]{h, s, l};
    }

    /**
     * Inverse of rgbToHsl, using chroma c = (1 − |2l − 1|) × s and the sextant hp = h / 60. h is
     * expected in [0, 360), and any hp of 5 or more falls into the last branch.
     */
    static double[] hslToRgb(double h, double s, double l) {
        double c = (1.0 - Math.abs(2.0 * l - 1.0)) * s;
        double hp = h / 60.0;
        double x = c * (1.0 - Math.abs(hp % 2.0 - 1.0));
        double r1, g1, b1;
        if (hp < 1) { r1 = c; g1 = x; b1 = 0; }
        else if (hp < 2) { r1 = x; g1 = c; b1 = 0; }
        else if (hp < 3) { r1 = 0; g1 = c; b1 = x; }
        else if (hp < 4) { r1 = 0; g1 = x; b1 = c; }
        else if (hp < 5) { r1 = x; g1 = 0; b1 = c; }
        else { r1 = c; g1 = 0; b1 = x; }
        double m = l - c / 2.0;
        return new double[]{r1 + m, g1 + m, b1 + m};
    }

    /**
     * Desaturates every visible pixel in the inclusive rectangle and darkens all but the
     * brightest; transparent pixels are copied.
     */
    static void blackIcon(BufferedImage src, BufferedImage dst, int x0, int y0, int x1, int y1) {
        for (int y = y0; y <= y1; y++) for (int x = x0; x <= x1; x++) {
            int p = src.getRGB(x, y); int al = (p >>> 24) & 255;
            if (al == 0) { dst.setRGB(x, y, p); continue; }
            float[] hsv = ColorMath.hsv(p);
            float nv = hsv[2] >= BLACK_ICON_KEEP_BRIGHTNESS ? hsv[2] : hsv[2] * BLACK_ICON_DARKEN;
            dst.setRGB(x, y, ColorMath.argb(al, hsv[0], 0f, nv));
        }
    }

    /**
     * Scales RGB in place by mult and leaves alpha and fully transparent pixels alone. Channels
     * are not clamped before packing, so mult must stay within 0..1.
     */
    static void darken(BufferedImage img, int x0, int y0, int x1, int y1, float mult) {
        for (int y = y0; y <= y1; y++) for (int x = x0; x <= x1; x++) {
            int p = img.getRGB(x, y); int a = (p >>> 24) & 255;
            if (a == 0) continue;
            int r = Math.round(((p >> 16) & 255) * mult);
            int g = Math.round(((p >> 8) & 255) * mult);
            int b = Math.round((p & 255) * mult);
            img.setRGB(x, y, (a << 24) | (r << 16) | (g << 8) | b);
        }
    }

    /**
     * True for visible pixels with HSV saturation at least 0.2, value at least 0.15, and hue in
     * the band that wraps through 0: 280..360 or 0..80 degrees.
     */
    static boolean isBlackFlashRed(int argb) {
        int al = (argb >>> 24) & 255;
        if (al == 0) return false;
        float[] hsv = ColorMath.hsv(argb);
        if (hsv[1] < 0.2f || hsv[2] < 0.15f) return false;
        float hueDeg = hsv[0] * 360f;
        return hueDeg >= 280f || hueDeg <= 80f;
    }

    /**
     * Copies matching src pixels over dst and leaves every other dst pixel as recoloured, so it
     * must run after the recolour pass.
     */
    static void restoreBlackFlashRed(BufferedImage src, BufferedImage dst, int x0, int y0, int x1, int y1) {
        for (int y = y0; y <= y1; y++) for (int x = x0; x <= x1; x++) {
            int p = src.getRGB(x, y);
            if (isBlackFlashRed(p)) dst.setRGB(x, y, p);
        }
    }

    /**
     * Copies pixel by pixel into a new TYPE_INT_ARGB image, so writes to the copy never reach src
     * and the output always has an alpha channel.
     */
    static BufferedImage copy(BufferedImage src) {
        BufferedImage c = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < src.getHeight(); y++) for (int x = 0; x < src.getWidth(); x++) c.setRGB(x, y, src.getRGB(x, y));
        return c;
    }

    /**
     * Cells 83 and 84 also appear in CELLS, so they are recoloured first and then have their red
     * pixels put back.
     */
    static final int[] NEVER_RECOLOR_RED_CELLS = {83, 84};
    /**
     * The purple window is [240, 345) and the blue window used for the jaw is [150, 240); both are
     * half-open at 240, so no hue falls in both.
     */
    static final double K_PURPLE_LO = 240.0;
    static final double K_PURPLE_HI = 345.0;
    static final double K_BLUE_LO = 150.0;
    static final double K_SAT_MIN = 0.05;
    /**
     * Upper bound on a region's hue spread around its centre after kashimoApply and the jaw pass
     * compress it.
     */
    static final double K_MAX_DEV = 8.0;

    /**
     * Each listed cell spans x = index × 14 to that + 13 and rows 0..13, so cell 83 covers x
     * 1162..1175.
     */
    static void restoreNeverRecolorRed(BufferedImage v, BufferedImage out) {
        for (int cellIdx : NEVER_RECOLOR_RED_CELLS) {
            int cx = cellIdx * CELL;
            restoreBlackFlashRed(v, out, cx, 0, cx + 13, 13);
        }
    }

    /**
     * Recolours the cells listed in CELLS in a one-row atlas of 14-pixel cells and leaves all
     * other pixels as in the vanilla copy. Every cell is read from v and written to out, so no
     * cell sees another's result.
     */
    public static byte[] atlas(byte[] vanillaPng, String colour) {
        BufferedImage v = TexSynth.decode(vanillaPng);
        BufferedImage out = copy(v);
        // Black ignores targets: each listed cell is desaturated and darkened, then the red pixels
        // of cells 83 and 84 are restored.
        if ("black".equals(colour)) {
            for (Object[] cs : CELLS) {
                int cx = (Integer) cs[0] * CELL;
                blackIcon(v, out, cx, 0, cx + 13, 13);
            }
            restoreNeverRecolorRed(v, out);
            return TexSynth.encode(out);
        }
        Target t = target(colour);
        boolean sanguine = "sanguine".equals(colour);
        for (Object[] cs : CELLS) {
            // The casts follow the CELLS row layout {Integer, Float, Float, Boolean}; a row with
            // an int where a float belongs would throw ClassCastException here.
            int cell = (Integer) cs[0];
            float anchor = (Float) cs[1];
            float k = (Float) cs[2];
            boolean satScaled = (Boolean) cs[3];
            int cx = cell * CELL;
            double satA;
            float th, ts;
            // Sanguine measures saturation around each cell's own anchor. Fixed colours use a fixed
            // 0.627 for saturation-scaled cells and no scaling elsewhere. The rest measure
            // saturation within 40 degrees of 290 with minSat 0.2 for saturation-scaled cells and
            // take the blended hue there, using tableHue elsewhere.
            if (sanguine) {
                // Sanguine measures saturation around the cell's own anchor hue from CELLS,
                // counting pixels down to saturation 0.05.
                satA = measureAnchorSat(v, cx, 0, cx + 13, 13, anchor, 0.05f);
                th = t.h; ts = t.s;
            } else if (t.fixed) {
                // -1.0 switches off saturation scaling in recolor.
                satA = satScaled ? 0.627 : -1.0;
                th = t.h; ts = t.s;
            } else {
                // Cell 54 is the only saturation-scaled row. If no pixel lies within 40 degrees of
                // 290 at saturation 0.2, the measure returns 1.0 and saturation is multiplied by
                // targetSat directly.
                satA = satScaled ? measureAnchorSat(v, cx, 0, cx + 13, 13, 290f, 0.2f) : -1.0;
                th = satScaled ? t.h : tableHue(colour);
                ts = t.s;
            }
            // minSat 0.02 leaves greys untouched; k comes from the row, 0.35 for cell 54 and 1.0
            // elsewhere.
            recolor(v, out, cx, 0, cx + 13, 13, anchor, satA, k, 0.02f, th, ts, colour, false);
        }
        if (sanguine) {
            // Cells 14 and 18 go grey for sanguine.
            for (int cell : new int[]{14, 18}) {
                int x0 = cell * CELL;
                // The grey pass reads vanilla v, not out, so it replaces the sanguine recolour of
                // these two cells rather than building on it.
                for (int y = 0; y < CELL; y++) for (int x = x0; x < x0 + CELL; x++) {
                    int p = v.getRGB(x, y); int al = (p >>> 24) & 255;
                    float[] hsv = ColorMath.hsv(p);
                    // Transparent pixels and pixels already below saturation 0.02 are copied; the
                    // others keep hue and value with saturation 0.
                    out.setRGB(x, y, al != 0 && !(hsv[1] < 0.02f) ? ColorMath.argb(al, hsv[0], 0f, hsv[2]) : p);
                }
            }
        }
        // Runs last so no later pass overwrites the restored red.
        restoreNeverRecolorRed(v, out);
        return TexSynth.encode(out);
    }

    /**
     * Recolours a whole single image. Black desaturates and darkens; other colours go through
     * recolor with k = 1. Both paths then put back vanilla red pixels.
     */
    public static byte[] ceicon(byte[] vanillaPng, String colour) {
        BufferedImage v = TexSynth.decode(vanillaPng);
        // Starts fully transparent, but each branch writes every pixel of the full image.
        BufferedImage out = new BufferedImage(v.getWidth(), v.getHeight(), BufferedImage.TYPE_INT_ARGB);
        if ("black".equals(colour)) {
            blackIcon(v, out, 0, 0, v.getWidth() - 1, v.getHeight() - 1);
            restoreBlackFlashRed(v, out, 0, 0, v.getWidth() - 1, v.getHeight() - 1);
            return TexSynth.encode(out);
        }
        Target t = target(colour);
        // Only sanguine scales saturation, measured around hue 198.94; -1.0 switches scaling off
        // for all other colours.
        double satA = "sanguine".equals(colour)
                ? measureAnchorSat(v, 0, 0, v.getWidth() - 1, v.getHeight() - 1, 198.94f, 0.05f) : -1.0;
        // Non-fixed colours use tableHue; fixed colours and sanguine use Target.h.
        float th = !t.fixed && !"sanguine".equals(colour) ? tableHue(colour) : t.h;
        recolor(v, out, 0, 0, v.getWidth() - 1, v.getHeight() - 1, 198.94f, satA, 1.0f, 0.02f, th, t.s, colour, false);
        restoreBlackFlashRed(v, out, 0, 0, v.getWidth() - 1, v.getHeight() - 1);
        return TexSynth.encode(out);
    }

    /**
     * Passes anchorSat 1.0, so recolor's scale equals targetSat and saturation near the anchor is
     * simply multiplied by it. barMode true makes black keep a fifth of each value instead of
     * going fully black. No red pixels are restored here.
     */
    public static byte[] cefragment(byte[] vanillaPng, String colour) {
        BufferedImage v = TexSynth.decode(vanillaPng);
        BufferedImage out = new BufferedImage(v.getWidth(), v.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Target t = target(colour);
        recolor(v, out, 0, 0, v.getWidth() - 1, v.getHeight() - 1, 172.7f, 1.0, 1.0f, 0.02f, t.h, t.s, colour, true);
        return TexSynth.encode(out);
    }

    /**
     * Recolours only x 10..29, y 137..152, a 20 × 16 rectangle; the rest of the output is the
     * vanilla copy.
     */
    public static byte[] menu(byte[] vanillaPng, String colour) {
        BufferedImage v = TexSynth.decode(vanillaPng);
        BufferedImage out = copy(v);
        Target t = target(colour);
        float anchor;
        double satA;
        if (!t.fixed && !"sanguine".equals(colour)) {
            // Non-fixed colours measure both anchor hue and saturation from that rectangle,
            // counting only pixels at saturation 0.5 or more; fixed colours and sanguine use the
            // constants below.
            anchor = (float) measureAnchorHue(v, 10, 137, 29, 152, 0.5f);
            satA = measureAnchorSat(v, 10, 137, 29, 152, anchor, 0.5f);
        } else {
            anchor = 201.66f;
            satA = 0.695;
        }
        // minSat 0.5 copies pixels below half HSL saturation unchanged; k 0.5 halves the ramp to
        // 15 degrees below and 4 above.
        recolor(v, out, 10, 137, 29, 152, anchor, satA, 0.5f, 0.5f, t.h, t.s, colour, false);
        return TexSynth.encode(out);
    }

    /**
     * Like ceicon with anchor 302, but red is not restored and the hue is always Target.h.
     * Non-fixed colours measure saturation around 302; fixed colours and sanguine use 0.426.
     */
    public static byte[] cpicon(byte[] vanillaPng, String colour) {
        BufferedImage v = TexSynth.decode(vanillaPng);
        BufferedImage out = new BufferedImage(v.getWidth(), v.getHeight(), BufferedImage.TYPE_INT_ARGB);
        if ("black".equals(colour)) {
            blackIcon(v, out, 0, 0, v.getWidth() - 1, v.getHeight() - 1);
            return TexSynth.encode(out);
        }
        Target t = target(colour);
        double satA = !t.fixed && !"sanguine".equals(colour)
                ? measureAnchorSat(v, 0, 0, v.getWidth() - 1, v.getHeight() - 1, 302f, 0.05f) : 0.426;
        recolor(v, out, 0, 0, v.getWidth() - 1, v.getHeight() - 1, 302f, satA, 1.0f, 0.02f, t.h, t.s, colour, false);
        return TexSynth.encode(out);
    }

    public static byte[] divineSlashesIcon(byte[] vanillaAtlasPng, String colour) {
        BufferedImage v = TexSynth.decode(vanillaAtlasPng);
        // 952 = 68 × 14, the left edge of cell 68; only that 14 × 14 cell is copied out,
        // recoloured and returned.
        int cx = 952;
        BufferedImage cellImg = new BufferedImage(CELL, CELL, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < CELL; y++) for (int x = 0; x < CELL; x++) cellImg.setRGB(x, y, v.getRGB(cx + x, y));
        BufferedImage out = new BufferedImage(CELL, CELL, BufferedImage.TYPE_INT_ARGB);
        if ("black".equals(colour)) {
            blackIcon(cellImg, out, 0, 0, 13, 13);
            // Black adds a second darkening on top of blackIcon's: values at or above 0.88 end
            // near 0.42 × their start, and a value of 0.5 ends at 0.5 × 0.65 × 0.48 ≈ 0.156.
            darken(out, 0, 0, 13, 13, 0.48f);
            return TexSynth.encode(out);
        }
        Target t = target(colour);
        // The anchor is measured from the cell itself at saturation 0.15 or more. It feeds
        // sanguine's saturation measure and recolor's fallback anchor.
        float anchor = (float) measureAnchorHue(cellImg, 0, 0, 13, 13, 0.15f);
        double satA = "sanguine".equals(colour) ? measureAnchorSat(cellImg, 0, 0, 13, 13, anchor, 0.05f) : -1.0;
        float th = !t.fixed && !"sanguine".equals(colour) ? tableHue(colour) : t.h;
        recolor(cellImg, out, 0, 0, 13, 13, anchor, satA, 1.0f, 0.02f, th, t.s, colour, false);
        return TexSynth.encode(out);
    }

    /**
     * Follows divineSlashesIcon's recolour path over the whole image, with no black darkening and
     * no red restoration.
     */
    public static byte[] hricon2(byte[] vanillaPng, String colour) {
        BufferedImage v = TexSynth.decode(vanillaPng);
        BufferedImage out = new BufferedImage(v.getWidth(), v.getHeight(), BufferedImage.TYPE_INT_ARGB);
        if ("black".equals(colour)) {
            blackIcon(v, out, 0, 0, v.getWidth() - 1, v.getHeight() - 1);
            return TexSynth.encode(out);
        }
        Target t = target(colour);
        float anchor = (float) measureAnchorHue(v, 0, 0, v.getWidth() - 1, v.getHeight() - 1, 0.15f);
        double satA = "sanguine".equals(colour)
                ? measureAnchorSat(v, 0, 0, v.getWidth() - 1, v.getHeight() - 1, anchor, 0.05f) : -1.0;
        float th = !t.fixed && !"sanguine".equals(colour) ? tableHue(colour) : t.h;
        recolor(v, out, 0, 0, v.getWidth() - 1, v.getHeight() - 1, anchor, satA, 1.0f, 0.02f, th, t.s, colour, false);
        return TexSynth.encode(out);
    }

    /**
     * Pixel test shared by the Kashimo passes: alpha at least 16, HSV saturation at least 0.05,
     * and hue in [lo, hi) degrees. The range does not wrap, so lo must be below hi.
     */
    static boolean inWindow(int p, double lo, double hi) { if (((p >>> 24) & 255) < 16) return false; float[] hsv = ColorMath.hsv(p); double hd = hsv[0] * 360; return hsv[1] >= K_SAT_MIN && (hd >= lo && hd < hi); }
    static boolean kashimoPurple(int p) { return inWindow(p, K_PURPLE_LO, K_PURPLE_HI); }
    /**
     * Scan result: the chroma-weighted mean hue, the largest absolute hue deviation from it, the
     * highest chroma, and whether any pixel qualified; a fresh instance has any false and zeros
     * elsewhere.
     */
    static final class KRegion { double center, maxDev, maxC; boolean any; }
    /**
     * Scans a w × h region (exclusive end, unlike recolor's inclusive bounds) for purple-window
     * pixels with chroma at least 0.02, weighting hue vectors by chroma. A second loop over the
     * kept samples measures their spread around the centre.
     */
    static KRegion kashimoAnalyze(BufferedImage img, int x0, int y0, int w, int h) {
        KRegion r = new KRegion(); double sx = 0, sy = 0; List<double[]> samples = new ArrayList<>();
        for (int y = y0; y < y0 + h; y++) for (int x = x0; x < x0 + w; x++) {
            int p = img.getRGB(x, y);
            if (!kashimoPurple(p)) continue;
            double[] lch = ColorMath.rgbToLch((p >> 16) & 255, (p >> 8) & 255, p & 255);
            if (lch[1] < 0.02) continue;
            samples.add(lch); double rad = Math.toRadians(lch[2]); sx += lch[1] * Math.cos(rad); sy += lch[1] * Math.sin(rad); r.maxC = Math.max(r.maxC, lch[1]);
        }
        if (samples.isEmpty()) return r;
        // Adding 360 before % 360 brings atan2's (−180, 180] result into [0, 360).
        r.any = true; r.center = (Math.toDegrees(Math.atan2(sy, sx)) + 360) % 360;
        // (d + 540) % 360 − 180 wraps a hue difference into [−180, 180): a hue of 10 against a
        // centre of 350 gives 200 % 360 − 180 = 20.
        for (double[] lch : samples) { double dev = (lch[2] - r.center + 540) % 360 - 180; r.maxDev = Math.max(r.maxDev, Math.abs(dev)); }
        return r;
    }
    /**
     * Moves each qualifying purple pixel onto targetH, keeping its compressed offset from the
     * region centre, and scales chroma so the region's highest chroma becomes targetC.
     * Out-of-window pixels, near-neutral pixels, and all pixels of an empty scan are copied.
     */
    static void kashimoApply(BufferedImage src, BufferedImage out, int x0, int y0, int w, int h, KRegion r, double targetH, double targetC, boolean achromatic) {
        // Deviations from the region centre are scaled to <= K_MAX_DEV, so the spread's
        // shape is kept and only its position moves.
        double k = r.maxDev <= K_MAX_DEV ? 1.0 : K_MAX_DEV / r.maxDev;
        for (int y = y0; y < y0 + h; y++) for (int x = x0; x < x0 + w; x++) {
            int p = src.getRGB(x, y);
            if (!r.any || !kashimoPurple(p)) { out.setRGB(x, y, p); continue; }
            double[] lch = ColorMath.rgbToLch((p >> 16) & 255, (p >> 8) & 255, p & 255);
            if (lch[1] < 0.02) { out.setRGB(x, y, p); continue; } // neutral
            // An achromatic target calls okRotate with zero rotation and a zero chroma multiplier.
            if (achromatic) { out.setRGB(x, y, ColorMath.okRotate(p, 0, 0)); continue; }
            double dev = ((lch[2] - r.center + 540) % 360) - 180;
            // With a spread of 20 degrees, k is 8 / 20 = 0.4, so a pixel 20 degrees off centre
            // lands 8 degrees off targetH.
            double newHue = targetH + k * dev;
            // With a region maximum of 0.2 and targetC 0.1, mul is 0.5, halving every pixel's
            // chroma.
            double mul = r.maxC <= 0 ? 1.0 : targetC / r.maxC;
            out.setRGB(x, y, ColorMath.okRotate(p, newHue - lch[2], mul));
        }
    }

    // {hue, chroma} bar targets per colour.
    static final Map<String, double[]> KASHIMO_BAR_OVERRIDE = Map.ofEntries(
            Map.entry("cyan", new double[]{199.9, 0.193}), Map.entry("blue", new double[]{235.8, 0.351}), Map.entry("green", new double[]{134.6, 0.411}), Map.entry("pink", new double[]{352.4, 0.579}), Map.entry("purple", new double[]{295.0, 0.693}),
            Map.entry("red", new double[]{349.2, 0.651}),
            Map.entry("yellow", new double[]{105.5, 0.325}), Map.entry("orange", new double[]{47.5, 0.451}), Map.entry("divine", new double[]{89.1, 0.233}), Map.entry("gemini", new double[]{252.2, 0.417}), Map.entry("frenzy", new double[]{21.2, 0.473}), Map.entry("bayle", new double[]{28.8, 0.751}), Map.entry("vanguard", new double[]{315.2, 0.531}), Map.entry("ancient", new double[]{226.2, 0.156}), Map.entry("larper", new double[]{136.3, 0.337}), Map.entry("vitriol", new double[]{352.8, 0.523}));
    /**
     * Bar colour as {lightness, chroma, hue}. Sanguine converts one fixed HSB colour. Names in
     * KASHIMO_BAR_OVERRIDE get lightness 0.7 with the listed chroma and hue. All others convert
     * the RGB triple from KashimoSynth.bar.
     */
    public static double[] kashimoBarLch(String colour) {
        if ("sanguine".equals(colour)) {
            int rgb = Color.HSBtoRGB(0.9699444f, 1f, 1f) & 0xFFFFFF;
            return ColorMath.rgbToLch((rgb >> 16) & 255, (rgb >> 8) & 255, rgb & 255);
        }
        double[] o = KASHIMO_BAR_OVERRIDE.get(colour);
        // Override rows are {hue, chroma}, so they are reordered into the {L, C, H} layout.
        if (o != null) return new double[]{0.7, o[1], o[0]};
        int[] bar = KashimoSynth.bar(colour);
        int rgb = (bar[0] << 16) | (bar[1] << 8) | bar[2];
        return ColorMath.rgbToLch((rgb >> 16) & 255, (rgb >> 8) & 255, rgb & 255);
    }

    /**
     * Converts a 0xRRGGBB int to a {lightness, chroma, hue} triple.
     */
    static double[] hexLch(int hex) { return ColorMath.rgbToLch((hex >> 16) & 255, (hex >> 8) & 255, hex & 255); }

    /**
     * {inner, outer} pairs that kashimoInOutLch prefers over HEXES; names missing here fall back
     * to hexPair.
     */
    static final Map<String, int[]> KASHIMO_HEX_OVERRIDE = Map.ofEntries(
            Map.entry("cyan", new int[]{0x09A1AD, 0x32FAFA}), Map.entry("blue", new int[]{0x0933AD, 0x00FFF0}), Map.entry("green", new int[]{0x09AD09, 0xCDFF00}), Map.entry("pink", new int[]{0xAD0977, 0x8500FF}), Map.entry("purple", new int[]{0x7009AD, 0x002DFF}),
            Map.entry("red", new int[]{0xFF002E, 0xFF002E}),
            Map.entry("yellow", new int[]{0xFEEA28, 0xFEFC2B}), Map.entry("orange", new int[]{0xFC6414, 0xFC8818}), Map.entry("divine", new int[]{0xFDC321, 0xFDD424}), Map.entry("gemini", new int[]{0x1009AD, 0x00C2FF}), Map.entry("frenzy", new int[]{0xAD3F09, 0xFF007A}), Map.entry("bayle", new int[]{0xAD2509, 0xFA1F32}), Map.entry("vanguard", new int[]{0xAD0984, 0x7200FF}), Map.entry("ancient", new int[]{0x0978AD, 0x2CE2FC}), Map.entry("larper", new int[]{0xB8EE2E, 0x15FA69}), Map.entry("theos", new int[]{0x58FE1E, 0x1EDBFD}));

    // Lightness shift and inversion parameters for the black variant.
    static final double BLACK_LIGHTNESS_SHIFT_THRESHOLD = 0.95;
    /**
     * capBlackLightness lowers lightness below 0.95 by this step, floored at 0, so 0.5 becomes
     * 0.423; brighter pixels are left alone.
     */
    static final double BLACK_LIGHTNESS_SHIFT_AMOUNT = 0.077;
    /**
     * blackInvertL maps L to 1.565 − 2 × L, clamped to [0, 0.961]: L 0.5 gives 0.565, L 0.3 gives
     * 0.965 capped to 0.961, and L 0.8 gives 0.
     */
    static final double BLACK_INVERT_SLOPE = 2.000;
    static final double BLACK_INVERT_INTERCEPT = 1.565;
    static final double BLACK_INVERT_CAP = 0.961;

    /**
     * Returns the {inner, outer} tone triples. Sanguine uses one fixed colour for both, so its
     * two-tone blend collapses to a single tone.
     */
    static double[][] kashimoInOutLch(String colour) {
        if ("sanguine".equals(colour)) {
            double[] d = hexLch(Color.HSBtoRGB(0.9699444f, 1f, 1f) & 0xFFFFFF);
            return new double[][]{d, d};
        }
        // The name must be in one of the two tables, since hexPair returns null otherwise.
        int[] pair = KASHIMO_HEX_OVERRIDE.containsKey(colour) ? KASHIMO_HEX_OVERRIDE.get(colour) : hexPair(colour);      // {in, out}
        int in = pair[0], out = pair[1];
        // Vanguard's channels pass through KashimoSynth.boost after the table lookup and before
        // conversion.
        if ("vanguard".equals(colour)) {
            int[] bi = KashimoSynth.boost(new int[]{(in >> 16) & 255, (in >> 8) & 255, in & 255});
            int[] bo = KashimoSynth.boost(new int[]{(out >> 16) & 255, (out >> 8) & 255, out & 255});
            in = (bi[0] << 16) | (bi[1] << 8) | bi[2];
            out = (bo[0] << 16) | (bo[1] << 8) | bo[2];
        }
        return new double[][]{hexLch(in), hexLch(out)};
    }

    /**
     * Overload with a chroma factor of 1.0.
     */
    static void kashimoTwoTone(BufferedImage src, BufferedImage out, int x0, int y0, int w, int h, double[] innerLch, double[] outerLch) {
        kashimoTwoTone(src, out, x0, y0, w, h, innerLch, outerLch, 1.0);
    }

    // Blends hue and chroma from the outer to the inner tone across the region's own lightness range.
    static void kashimoTwoTone(BufferedImage src, BufferedImage out, int x0, int y0, int w, int h, double[] innerLch, double[] outerLch, double chromaBoost) {
        // Two passes over the same purple, chromatic pixels: the first collects lightness values
        // and the highest chroma, and the second places each pixel between the two tones.
        List<Double> ls = new ArrayList<>(); double maxC = 0;
        for (int y = y0; y < y0 + h; y++) for (int x = x0; x < x0 + w; x++) {
            int p = src.getRGB(x, y);
            if (!kashimoPurple(p)) continue;
            double[] lch = ColorMath.rgbToLch((p >> 16) & 255, (p >> 8) & 255, p & 255);
            if (lch[1] < 0.02) continue;
            ls.add(lch[0]); maxC = Math.max(maxC, lch[1]);
        }
        // If no pixel qualifies, the region is copied verbatim.
        if (ls.isEmpty()) { for (int y = y0; y < y0 + h; y++) for (int x = x0; x < x0 + w; x++) out.setRGB(x, y, src.getRGB(x, y)); return; }
        Collections.sort(ls);
        // Lightness at the 20th and 80th percentiles of the sorted list. With 10 samples these are
        // indices 2 and 8; with one sample both are index 0, which makes the range flat.
        double lLo = ls.get((int) (ls.size() * 0.2)), lHi = ls.get(Math.min(ls.size() - 1, (int) (ls.size() * 0.8)));
        // A lightness span under 0.01 gives every pixel t = 1, the inner tone.
        boolean flat = (lHi - lLo) < 0.01;
        boolean innerA = innerLch[1] < 0.02, outerA = outerLch[1] < 0.02;
        double innerH = innerA ? outerLch[2] : innerLch[2];        // an achromatic tone takes the other tone's hue
        double outerH = outerA ? innerLch[2] : outerLch[2];
        for (int y = y0; y < y0 + h; y++) for (int x = x0; x < x0 + w; x++) {
            int p = src.getRGB(x, y);
            if (!kashimoPurple(p)) { out.setRGB(x, y, p); continue; }
            double[] lch = ColorMath.rgbToLch((p >> 16) & 255, (p >> 8) & 255, p & 255);
            if (lch[1] < 0.02) { out.setRGB(x, y, p); continue; }
            // t runs from 0 at lLo, the outer tone, to 1 at lHi, the inner tone, so darker pixels
            // lean outer and lighter ones inner.
            double t = flat ? 1.0 : ColorMath.smoothstep(lLo, lHi, lch[0]);
            // Hue moves from outerH toward innerH by t times their signed offset, then wraps.
            double targetH = ColorMath.wrapDeg(outerH + ColorMath.signedDev(innerH, outerH) * t);
            // An achromatic tone contributes zero chroma, so chroma fades toward it while the hue
            // follows the chromatic tone.
            double targetC = ((outerA ? 0 : outerLch[1]) * (1 - t) + (innerA ? 0 : innerLch[1]) * t);
            // Chroma is normalised so the region's highest chroma lands on targetC, then
            // multiplied by chromaBoost (1.6 for yellow and divine).
            double mul = (maxC <= 0 ? 1.0 : targetC / maxC) * chromaBoost;
            out.setRGB(x, y, ColorMath.okRotate(p, targetH - lch[2], mul));
        }
    }

    // Inverted lightness for black, clamped to [0, BLACK_INVERT_CAP].
    static double blackInvertL(double L) {
        double v = BLACK_INVERT_INTERCEPT - BLACK_INVERT_SLOPE * L;
        return Math.max(0.0, Math.min(BLACK_INVERT_CAP, v));
    }
    /**
     * Picks pixels by their vanilla colour (purple window or [150, 240)) but converts the already
     * recoloured out pixel, so it must run after the recolour. Each picked pixel gets zero chroma
     * and inverted, clamped lightness; pixels with alpha under 16 are skipped.
     */
    static void invertBlackLightness(BufferedImage v, BufferedImage out, int x0, int y0, int w, int h) {
        for (int y = y0; y < y0 + h; y++) for (int x = x0; x < x0 + w; x++) {
            int op = v.getRGB(x, y);
            if (!(kashimoPurple(op) || inWindow(op, K_BLUE_LO, K_PURPLE_LO))) continue;
            int p = out.getRGB(x, y); int a = (p >>> 24) & 255;
            if (a < 16) continue;
            double[] lch = ColorMath.rgbToLch((p >> 16) & 255, (p >> 8) & 255, p & 255);
            double newL = blackInvertL(lch[0]);
            int[] rgb = ColorMath.lchToRgb(newL, 0, lch[2]); // achromatic
            out.setRGB(x, y, (a << 24) | (rgb[0] << 16) | (rgb[1] << 8) | rgb[2]);
        }
    }

    /**
     * Picks purple-window pixels by their vanilla colour and lowers the recoloured out pixel's
     * lightness by a fixed step, keeping chroma and hue.
     */
    static void capBlackLightness(BufferedImage v, BufferedImage out, int x0, int y0, int w, int h) {
        for (int y = y0; y < y0 + h; y++) for (int x = x0; x < x0 + w; x++) {
            int op = v.getRGB(x, y);
            if (!kashimoPurple(op)) continue;
            int p = out.getRGB(x, y); int a = (p >>> 24) & 255;
            if (a < 16) continue;
            double[] lch = ColorMath.rgbToLch((p >> 16) & 255, (p >> 8) & 255, p & 255);
            if (lch[0] >= BLACK_LIGHTNESS_SHIFT_THRESHOLD) continue;
            double newL = Math.max(0.0, lch[0] - BLACK_LIGHTNESS_SHIFT_AMOUNT);
            int[] rgb = ColorMath.lchToRgb(newL, lch[1], lch[2]); // keeps chroma and hue
            out.setRGB(x, y, (a << 24) | (rgb[0] << 16) | (rgb[1] << 8) | rgb[2]);
        }
    }

    // Colours whose Kashimo chroma is boosted.
    static final Set<String> KASHIMO_CHROMA_BOOST = Set.of("yellow", "divine");

    static final double KUSAKABE_YELLOW_LO = 20, KUSAKABE_YELLOW_HI = 80, KUSAKABE_YELLOW_SAT_MIN = 0.12;
    static final double KUSAKABE_BLUE_LO = 165, KUSAKABE_BLUE_HI = 235, KUSAKABE_BLUE_SAT_MIN = 0.20;
    static final double KUSAKABE_OTHER_SAT_MIN = 0.15;
    static final float KUSAKABE_CONVERGE_RAMP_K = 0.35f;
    public static final float KUSAKABE_PURPLE_HUE = 258f;
    static final float KUSAKABE_BLACK_DARKEN = 0.40f;
    static final int KUSAKABE_WEAPON_RED_VALUE_MAX = 70;
    static final double KUSAKABE_WEAPON_NAVY_RATIO = 0.60;

    static final float RATIO_SLICE_SAT_MIN = 0.05f;

    static final double RING_PINK_LO = 255, RING_PINK_HI = 345;
    static final float RING_PINK_SAT_MIN = 0.05f;
    static final float RING_GEM_VALUE_MIN = 0.85f, RING_GEM_HIGHLIGHT_SAT_MIN = 0.03f;

    /**
     * Chroma factor for kashimoTwoTone: 1.6 for names in KASHIMO_CHROMA_BOOST, 1.0 otherwise.
     */
    static double kashimoChromaBoost(String colour) { return KASHIMO_CHROMA_BOOST.contains(colour) ? 1.6 : 1.0; }

    // Two-tone recolour of a Kashimo variant icon; black inverts and stretches value instead.
    public static byte[] kashimoVariantIcon(byte[] png, String colour) {
        BufferedImage v = TexSynth.decode(png);
        BufferedImage out = copy(v);
        if ("black".equals(colour)) {
            // Black first finds the lowest HSV value among the visible pixels of the whole image.
            float minV = 1f;
            for (int y = 0; y < v.getHeight(); y++) for (int x = 0; x < v.getWidth(); x++) {
                int p = v.getRGB(x, y); if (((p >>> 24) & 255) == 0) continue;
                minV = Math.min(minV, ColorMath.hsv(p)[2]);
            }
            float blackPoint = 0.25f;
            // Each value v is inverted to 1 − v and stretched so 0.25 maps to 0 and 1 − minV maps
            // to 1. With minV 0.1, a pixel of value 0.5 becomes (0.5 − 0.25) / 0.65 ≈ 0.385, and
            // the darkest pixel becomes full white.
            float whitePoint = 1f - minV;
            for (int y = 0; y < v.getHeight(); y++) for (int x = 0; x < v.getWidth(); x++) {
                int p = v.getRGB(x, y); int al = (p >>> 24) & 255; if (al == 0) continue;
                float[] hsv = ColorMath.hsv(p);
                float inv = 1f - hsv[2];
                float nv = Math.max(0f, Math.min(1f, (inv - blackPoint) / (whitePoint - blackPoint)));
                out.setRGB(x, y, ColorMath.argb(al, hsv[0], 0f, nv));
            }
            return TexSynth.encode(out);
        }
        // Non-black colours blend the whole image between the colour's inner and outer tones.
        double[][] inOut = kashimoInOutLch(colour);
        double chromaBoost = kashimoChromaBoost(colour);
        kashimoTwoTone(v, out, 0, 0, v.getWidth(), v.getHeight(), inOut[0], inOut[1], chromaBoost);
        return TexSynth.encode(out);
    }

    // Pastes the 84x14 black strip over cells 113-118 (cx=1582).
    public static byte[] kashimoAtlasBlack(byte[] kashimoAtlasPng, byte[] stripPng) {
        // The strip must be at least 84 × 14 and the atlas at least 1666 pixels wide, or getRGB or
        // setRGB throws.
        BufferedImage v = TexSynth.decode(kashimoAtlasPng);
        BufferedImage strip = TexSynth.decode(stripPng);
        BufferedImage out = copy(v);
        // Pastes 6 × 14 = 84 columns starting at 113 × 14 = 1582. Alpha is copied too, so
        // transparent strip pixels replace what was there.
        for (int y = 0; y < CELL; y++) for (int x = 0; x < 6 * CELL; x++) out.setRGB(113 * CELL + x, y, strip.getRGB(x, y));
        return TexSynth.encode(out);
    }

    // Recolours cells 113-118.
    public static byte[] kashimoAtlas(byte[] kashimoAtlasPng, String colour) {
        // Each of cells 113..118 is blended on its own, so percentiles and chroma normalisation
        // are computed per cell.
        BufferedImage v = TexSynth.decode(kashimoAtlasPng);
        BufferedImage out = copy(v);
        double[][] inOut = kashimoInOutLch(colour);
        double chromaBoost = kashimoChromaBoost(colour);
        for (int cell = 113; cell <= 118; cell++) {
            kashimoTwoTone(v, out, cell * CELL, 0, CELL, CELL, inOut[0], inOut[1], chromaBoost);
            // Black uses its HEXES pair for the two-tone pass and then lowers lightness on the
            // cell's purple pixels.
            if ("black".equals(colour)) capBlackLightness(v, out, cell * CELL, 0, CELL, CELL);
        }
        return TexSynth.encode(out);
    }

    /**
     * The armour colour keeps the bar's lightness and chroma and differs only in hue; an
     * achromatic bar, with chroma under 0.02, is returned unchanged.
     */
    public static double[] kashimoArmourLch(String colour) {
        double[] bar = kashimoBarLch(colour);
        if (bar[1] < 0.02) return bar;
        // ReM takes the complement of the bar hue; the rest a triad hue of their identity hue.
        if ("rem".equals(colour)) return new double[]{bar[0], bar[1], ColorMath.wrapDeg(bar[2] + 180)};
        // Red and sanguine have no tableHue case, so their identity hues are given here; red's
        // equals its fixed Target hue.
        double identityHue = "red".equals(colour) ? 351.4644
                : "sanguine".equals(colour) ? 349.18 : tableHue(colour);
        return new double[]{bar[0], bar[1], triadHue(colour, identityHue)};
    }

    /**
     * Works in two stages. First, purple pixels go to the bar colour in mid. Then pixels whose
     * vanilla hue lies in [150, 240) are recoloured from their vanilla values to the armour colour
     * in out. All other pixels come from mid.
     */
    public static byte[] kashimoTechIcon(byte[] png, String colour) {
        BufferedImage v = TexSynth.decode(png);
        BufferedImage mid = new BufferedImage(v.getWidth(), v.getHeight(), BufferedImage.TYPE_INT_ARGB);
        double[] lch = kashimoBarLch(colour);
        KRegion r = kashimoAnalyze(v, 0, 0, v.getWidth(), v.getHeight());
        // Purple pixels take the bar hue and chroma; an achromatic bar, with chroma under 0.02,
        // desaturates them instead.
        kashimoApply(v, mid, 0, 0, v.getWidth(), v.getHeight(), r, lch[2], lch[1], lch[1] < 0.02);
        // Black inverts lightness on the recoloured pixels, not on the vanilla ones.
        if ("black".equals(colour)) {
            invertBlackLightness(v, mid, 0, 0, v.getWidth(), v.getHeight());
        }
        double[] armour = kashimoArmourLch(colour);
        BufferedImage out = new BufferedImage(v.getWidth(), v.getHeight(), BufferedImage.TYPE_INT_ARGB);
        // The jaw is analysed on vanilla pixels in [150, 240), the same window
        // invertBlackLightness also changes in mid.
        KRegion jaw = kashimoAnalyzeWindow(v, 0, 0, v.getWidth(), v.getHeight(), K_BLUE_LO, K_PURPLE_LO);
        double jawMaxC = jaw.maxC;
        // Applies the same spread compression as kashimoApply, around the jaw's own centre.
        double k = jaw.maxDev <= K_MAX_DEV ? 1.0 : K_MAX_DEV / jaw.maxDev;
        for (int y = 0; y < v.getHeight(); y++) for (int x = 0; x < v.getWidth(); x++) {
            int p = mid.getRGB(x, y);
            int orig = v.getRGB(x, y);
            // Selection and conversion both use the vanilla pixel orig, so for jaw pixels
            // recoloured here the mid result, including any black inversion, is discarded.
            if (!jaw.any || !inWindow(orig, K_BLUE_LO, K_PURPLE_LO)) { out.setRGB(x, y, p); continue; }
            double[] plch = ColorMath.rgbToLch((orig >> 16) & 255, (orig >> 8) & 255, orig & 255);
            // Near-neutral jaw pixels keep their mid value.
            if (plch[1] < 0.02) { out.setRGB(x, y, p); continue; }
            // Sanguine paints the jaw pure white.
            if ("sanguine".equals(colour)) { out.setRGB(x, y, (orig & 0xFF000000) | 0xFFFFFF); continue; }
            // With achromatic armour, okRotate gets zero rotation and a zero multiplier; for
            // black, that result's lightness is then inverted as in invertBlackLightness.
            if (armour[1] < 0.02) { // achromatic armour
                int rotated = ColorMath.okRotate(orig, 0, 0);
                if ("black".equals(colour)) {
                    double[] rl = ColorMath.rgbToLch((rotated >> 16) & 255, (rotated >> 8) & 255, rotated & 255);
                    double newL = blackInvertL(rl[0]);
                    int[] rgb2 = ColorMath.lchToRgb(newL, 0, rl[2]);
                    rotated = (rotated & 0xFF000000) | (rgb2[0] << 16) | (rgb2[1] << 8) | rgb2[2];
                }
                out.setRGB(x, y, rotated);
                continue;
            }
            double dev = ((plch[2] - jaw.center + 540) % 360) - 180;
            double newHue = armour[2] + k * dev;
            // Chroma is normalised against the jaw's highest chroma so it lands on the armour
            // chroma.
            double mul = jawMaxC <= 0 ? 1.0 : armour[1] / jawMaxC;
            out.setRGB(x, y, ColorMath.okRotate(orig, newHue - plch[2], mul));
        }
        return TexSynth.encode(out);
    }

    /**
     * Same scan as kashimoAnalyze, but over any [lo, hi) hue window instead of the purple one.
     */
    static KRegion kashimoAnalyzeWindow(BufferedImage img, int x0, int y0, int w, int h, double lo, double hi) {
        KRegion r = new KRegion(); double sx = 0, sy = 0; List<double[]> samples = new ArrayList<>();
        for (int y = y0; y < y0 + h; y++) for (int x = x0; x < x0 + w; x++) {
            int p = img.getRGB(x, y);
            if (!inWindow(p, lo, hi)) continue;
            double[] lch = ColorMath.rgbToLch((p >> 16) & 255, (p >> 8) & 255, p & 255);
            if (lch[1] < 0.02) continue;
            samples.add(lch); double rad = Math.toRadians(lch[2]); sx += lch[1] * Math.cos(rad); sy += lch[1] * Math.sin(rad); r.maxC = Math.max(r.maxC, lch[1]);
        }
        if (samples.isEmpty()) return r;
        r.any = true; r.center = (Math.toDegrees(Math.atan2(sy, sx)) + 360) % 360;
        for (double[] lch : samples) { double dev = (lch[2] - r.center + 540) % 360 - 180; r.maxDev = Math.max(r.maxDev, Math.abs(dev)); }
        return r;
    }

    /**
     * Yellow test: alpha at least 16, saturation at least 0.12, hue in [20, 80).
     */
    static boolean kusakabeYellow(int p) { if (((p >>> 24) & 255) < 16) return false; float[] hsv = ColorMath.hsv(p); if (hsv[1] < KUSAKABE_YELLOW_SAT_MIN) return false; double hd = hsv[0] * 360; return hd >= KUSAKABE_YELLOW_LO && hd < KUSAKABE_YELLOW_HI; }
    /**
     * Blue test: alpha at least 16, saturation at least 0.20, hue in [165, 235).
     */
    static boolean kusakabeBlue(int p) { if (((p >>> 24) & 255) < 16) return false; float[] hsv = ColorMath.hsv(p); if (hsv[1] < KUSAKABE_BLUE_SAT_MIN) return false; double hd = hsv[0] * 360; return hd >= KUSAKABE_BLUE_LO && hd < KUSAKABE_BLUE_HI; }

    /**
     * Every visible pixel of the w × h region loses its saturation and keeps 40% of its value;
     * transparent pixels are copied.
     */
    static void kusakabeBlack(BufferedImage src, BufferedImage out, int x0, int y0, int w, int h) {
        for (int y = y0; y < y0 + h; y++) for (int x = x0; x < x0 + w; x++) {
            int p = src.getRGB(x, y); int al = (p >>> 24) & 255;
            if (al == 0) { out.setRGB(x, y, p); continue; }
            float[] hsv = ColorMath.hsv(p);
            out.setRGB(x, y, ColorMath.argb(al, hsv[0], 0f, hsv[2] * KUSAKABE_BLACK_DARKEN));
        }
    }

    /**
     * Sends black to kusakabeBlack; otherwise it converts width and height to recolor's inclusive
     * bounds, so a 14-wide cell at 1582 ends at 1595.
     */
    static void kusakabeConverge(BufferedImage src, BufferedImage out, int x0, int y0, int w, int h, String colour) {
        if ("black".equals(colour)) { kusakabeBlack(src, out, x0, y0, w, h); return; }
        Target t = target(colour);
        float th = t.fixed ? t.h : tableHue(colour);
        int x1 = x0 + w - 1, y1 = y0 + h - 1;
        // anchorHue -1 switches off measureAnchorSat's hue filter, so the saturation reference
        // comes from every pixel at saturation 0.02 or more. The anchor argument 0 is only
        // recolor's fallback.
        double satA = measureAnchorSat(src, x0, y0, x1, y1, -1, 0.02f);
        // k 0.35 narrows the ramp to 10.5 degrees below the target and 2.8 above.
        recolor(src, out, x0, y0, x1, y1, 0, satA, KUSAKABE_CONVERGE_RAMP_K, 0.02f, th, t.s, colour, false);
    }

    /**
     * Splits the region in two. Yellow pixels go to the armour hue; other pixels with saturation
     * at least 0.15 go to the bar hue. Each group has its own multiplier, so its highest chroma
     * becomes the target chroma. Low-saturation and nearly transparent pixels are copied.
     */
    static void kusakabeYellowElseRegion(BufferedImage src, BufferedImage out, int x0, int y0, int w, int h, double[] armourLch, double[] barLch) {
        double yellowMaxC = 0, elseMaxC = 0;
        for (int y = y0; y < y0 + h; y++) for (int x = x0; x < x0 + w; x++) {
            int p = src.getRGB(x, y);
            float[] hsv = ColorMath.hsv(p);
            if (kusakabeYellow(p)) {
                double[] lch = ColorMath.rgbToLch((p >> 16) & 255, (p >> 8) & 255, p & 255);
                yellowMaxC = Math.max(yellowMaxC, lch[1]);
            } else if (hsv[1] >= KUSAKABE_OTHER_SAT_MIN) {
                double[] lch = ColorMath.rgbToLch((p >> 16) & 255, (p >> 8) & 255, p & 255);
                elseMaxC = Math.max(elseMaxC, lch[1]);
            }
        }
        double yellowMul = yellowMaxC <= 0 ? 1.0 : armourLch[1] / yellowMaxC;
        double elseMul = elseMaxC <= 0 ? 1.0 : barLch[1] / elseMaxC;
        for (int y = y0; y < y0 + h; y++) for (int x = x0; x < x0 + w; x++) {
            int p = src.getRGB(x, y);
            int al = (p >>> 24) & 255;
            if (al < 16) { out.setRGB(x, y, p); continue; }
            float[] hsv = ColorMath.hsv(p);
            double[] lch = ColorMath.rgbToLch((p >> 16) & 255, (p >> 8) & 255, p & 255);
            if (kusakabeYellow(p)) {
                out.setRGB(x, y, ColorMath.okRotate(p, armourLch[2] - lch[2], yellowMul));
            } else if (hsv[1] >= KUSAKABE_OTHER_SAT_MIN) {
                out.setRGB(x, y, ColorMath.okRotate(p, barLch[2] - lch[2], elseMul));
            } else {
                out.setRGB(x, y, p);
            }
        }
    }

    // Rotates every saturated pixel onto one OKLCh hue, scaling chroma to the target.
    static void kusakabeConvergeToLch(BufferedImage src, BufferedImage out, int x0, int y0, int w, int h, double[] targetLch) {
        // Pixels with alpha under 16 or saturation under 0.1 are left out of the maximum and
        // copied; all the rest land on targetLch's hue.
        double maxC = 0;
        for (int y = y0; y < y0 + h; y++) for (int x = x0; x < x0 + w; x++) {
            int p = src.getRGB(x, y); float[] hsv = ColorMath.hsv(p);
            if (((p >>> 24) & 255) < 16 || hsv[1] < 0.1f) continue;
            double[] lch = ColorMath.rgbToLch((p >> 16) & 255, (p >> 8) & 255, p & 255);
            maxC = Math.max(maxC, lch[1]);
        }
        double mul = maxC <= 0 ? 1.0 : targetLch[1] / maxC;
        for (int y = y0; y < y0 + h; y++) for (int x = x0; x < x0 + w; x++) {
            int p = src.getRGB(x, y); float[] hsv = ColorMath.hsv(p);
            if (((p >>> 24) & 255) < 16 || hsv[1] < 0.1f) { out.setRGB(x, y, p); continue; }
            double[] lch = ColorMath.rgbToLch((p >> 16) & 255, (p >> 8) & 255, p & 255);
            out.setRGB(x, y, ColorMath.okRotate(p, targetLch[2] - lch[2], mul));
        }
    }

    /**
     * Only pixels that pass the blue test move to the bar hue and chroma; everything else is
     * copied.
     */
    static void kusakabeBlueOnlyRegion(BufferedImage src, BufferedImage out, int x0, int y0, int w, int h, double[] barLch) {
        double maxC = 0;
        for (int y = y0; y < y0 + h; y++) for (int x = x0; x < x0 + w; x++) {
            int p = src.getRGB(x, y);
            if (!kusakabeBlue(p)) continue;
            double[] lch = ColorMath.rgbToLch((p >> 16) & 255, (p >> 8) & 255, p & 255);
            maxC = Math.max(maxC, lch[1]);
        }
        double mul = maxC <= 0 ? 1.0 : barLch[1] / maxC;
        for (int y = y0; y < y0 + h; y++) for (int x = x0; x < x0 + w; x++) {
            int p = src.getRGB(x, y);
            if (!kusakabeBlue(p)) { out.setRGB(x, y, p); continue; }
            double[] lch = ColorMath.rgbToLch((p >> 16) & 255, (p >> 8) & 255, p & 255);
            out.setRGB(x, y, ColorMath.okRotate(p, barLch[2] - lch[2], mul));
        }
    }

    /**
     * Applies kusakabeConverge to the whole image.
     */
    public static byte[] kusakabeTechIcon(byte[] vanillaPng, String colour) {
        BufferedImage v = TexSynth.decode(vanillaPng);
        BufferedImage out = copy(v);
        kusakabeConverge(v, out, 0, 0, v.getWidth(), v.getHeight(), colour);
        return TexSynth.encode(out);
    }

    /**
     * Treats x 1582..1665 as cells 113..118, each read from vanilla v with its own rule. Cells
     * 113, 116 and 118 converge, except for ancient; 114 and 115 split yellow from other pixels;
     * 117 moves only blue pixels.
     */
    public static byte[] kusakabeAtlas(byte[] vanillaPng, String colour) {
        BufferedImage v = TexSynth.decode(vanillaPng);
        BufferedImage out = copy(v);
        // Black desaturates and darkens all six cells, 84 pixels wide, in one call.
        if ("black".equals(colour)) { kusakabeBlack(v, out, 1582, 0, 84, 14); return TexSynth.encode(out); }
        double[] barLch = kashimoBarLch(colour);
        double[] armourLch = kashimoArmourLch(colour);
        kusakabeConverge(v, out, 1582, 0, 14, 14, colour);
        kusakabeYellowElseRegion(v, out, 1596, 0, 14, 14, armourLch, barLch);
        kusakabeYellowElseRegion(v, out, 1610, 0, 14, 14, armourLch, barLch);
        kusakabeConverge(v, out, 1624, 0, 14, 14, colour);
        kusakabeBlueOnlyRegion(v, out, 1638, 0, 14, 14, barLch);
        // Ancient moves cell 118 onto the armour colour instead of the hue ramp.
        if ("ancient".equals(colour)) kusakabeConvergeToLch(v, out, 1652, 0, 14, 14, armourLch);
        else kusakabeConverge(v, out, 1652, 0, 14, 14, colour);
        return TexSynth.encode(out);
    }

    /**
     * Dark red: the red channel is more than 5 above green and blue and below 70. (60, 30, 30)
     * qualifies; (90, 30, 30) is too bright.
     */
    static boolean kusakabeWeaponRed(int p) {
        int r = (p >> 16) & 255, g = (p >> 8) & 255, b = p & 255;
        return r > g + 5 && r > b + 5 && r < KUSAKABE_WEAPON_RED_VALUE_MAX;
    }
    /**
     * Navy: blue is more than 10 above red and 5 above green, with red under 60% of blue; (20, 30,
     * 80) qualifies since 20 < 48. A pixel cannot pass both this and the red test, because red
     * needs r > b + 5.
     */
    static boolean kusakabeWeaponNavy(int p) {
        int r = (p >> 16) & 255, g = (p >> 8) & 255, b = p & 255;
        return b > r + 10 && b > g + 5 && r < KUSAKABE_WEAPON_NAVY_RATIO * b;
    }

    // Dark red pixels turn grey, navy pixels take the bar colour (dark grey for black);
    // everything else passes through untouched.
    public static byte[] kusakabeWeapon(byte[] vanillaPng, String colour) {
        BufferedImage src = TexSynth.decode(vanillaPng);
        BufferedImage out = copy(src);
        int w = src.getWidth(), h = src.getHeight();
        boolean black = "black".equals(colour);
        double[] barLch = black ? null : kashimoBarLch(colour);
        double maxC = 0;
        if (!black) {
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
                int p = src.getRGB(x, y);
                if (((p >>> 24) & 255) < 16 || !kusakabeWeaponNavy(p)) continue;
                double[] lch = ColorMath.rgbToLch((p >> 16) & 255, (p >> 8) & 255, p & 255);
                maxC = Math.max(maxC, lch[1]);
            }
        }
        // For black, maxC stays 0, so mul is 1.0 and the null barLch is never read.
        double mul = maxC <= 0 ? 1.0 : barLch[1] / maxC;
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            int p = src.getRGB(x, y);
            int al = (p >>> 24) & 255;
            if (al < 16) { out.setRGB(x, y, p); continue; }
            // Dark red turns grey at the same value for every colour, black included.
            if (kusakabeWeaponRed(p)) { float[] hsv = ColorMath.hsv(p); out.setRGB(x, y, ColorMath.argb(al, hsv[0], 0f, hsv[2])); continue; }
            if (kusakabeWeaponNavy(p)) {
                // Black turns navy pixels grey at 40% of their value instead of recolouring them.
                if (black) { float[] hsv = ColorMath.hsv(p); out.setRGB(x, y, ColorMath.argb(al, hsv[0], 0f, hsv[2] * KUSAKABE_BLACK_DARKEN)); continue; }
                double[] lch = ColorMath.rgbToLch((p >> 16) & 255, (p >> 8) & 255, p & 255);
                out.setRGB(x, y, ColorMath.okRotate(p, barLch[2] - lch[2], mul));
                continue;
            }
            out.setRGB(x, y, p);
        }
        return TexSynth.encode(out);
    }

    /**
     * Black turns every pixel with alpha at least 16 black and keeps its alpha. Other colours move
     * pixels with alpha at least 16 and saturation at least 0.05 onto the bar hue, with chroma
     * normalised to the bar chroma. Sanguine then scales HSV value by FxSynth.SANGUINE_VMULT.
     */
    public static byte[] ratioSlice(byte[] vanillaPng, String colour) {
        BufferedImage src = TexSynth.decode(vanillaPng);
        BufferedImage out = copy(src);
        int w = src.getWidth(), h = src.getHeight();
        if ("black".equals(colour)) {
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
                int p = src.getRGB(x, y);
                int al = (p >>> 24) & 255;
                if (al < 16) { out.setRGB(x, y, p); continue; }
                // al << 24 leaves red, green and blue at 0.
                out.setRGB(x, y, al << 24);
            }
            return TexSynth.encode(out);
        }
        boolean sanguine = "sanguine".equals(colour);
        double[] barLch = kashimoBarLch(colour);
        double maxC = 0;
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            int p = src.getRGB(x, y);
            if (((p >>> 24) & 255) < 16) continue;
            float[] hsv = ColorMath.hsv(p);
            if (hsv[1] < RATIO_SLICE_SAT_MIN) continue;
            double[] lch = ColorMath.rgbToLch((p >> 16) & 255, (p >> 8) & 255, p & 255);
            maxC = Math.max(maxC, lch[1]);
        }
        double mul = maxC <= 0 ? 1.0 : barLch[1] / maxC;
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            int p = src.getRGB(x, y);
            // Skipped pixels keep the vanilla value already in the copy.
            if (((p >>> 24) & 255) < 16) continue;
            float[] hsv = ColorMath.hsv(p);
            if (hsv[1] < RATIO_SLICE_SAT_MIN) continue;
            double[] lch = ColorMath.rgbToLch((p >> 16) & 255, (p >> 8) & 255, p & 255);
            int rotated = ColorMath.okRotate(p, barLch[2] - lch[2], mul);
            if (sanguine) {
                float[] hh = ColorMath.hsv(rotated);
                rotated = ColorMath.argb(rotated >>> 24, hh[0], hh[1], hh[2] * FxSynth.SANGUINE_VMULT);
            }
            out.setRGB(x, y, rotated);
        }
        return TexSynth.encode(out);
    }

    /**
     * Ring test: alpha at least 16, saturation at least 0.05, hue in [255, 345).
     */
    static boolean ringPink(int p) {
        if (((p >>> 24) & 255) < 16) return false;
        float[] hsv = ColorMath.hsv(p);
        if (hsv[1] < RING_PINK_SAT_MIN) return false;
        double hd = hsv[0] * 360;
        return hd >= RING_PINK_LO && hd < RING_PINK_HI;
    }

    /**
     * Non-black colours move ring-test pixels to the bar hue and chroma. Black turns them black,
     * and also blacks out pale bright pixels with saturation in [0.03, 0.05) and value at least
     * 0.85. All other pixels are copied.
     */
    public static byte[] ringSheet(byte[] vanillaPng, String colour) {
        BufferedImage src = TexSynth.decode(vanillaPng);
        BufferedImage out = copy(src);
        int w = src.getWidth(), h = src.getHeight();
        boolean black = "black".equals(colour);
        double[] barLch = black ? null : kashimoBarLch(colour);
        double maxC = 0;
        if (!black) {
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
                int p = src.getRGB(x, y);
                if (!ringPink(p)) continue;
                double[] lch = ColorMath.rgbToLch((p >> 16) & 255, (p >> 8) & 255, p & 255);
                maxC = Math.max(maxC, lch[1]);
            }
        }
        // As in kusakabeWeapon, black keeps maxC at 0, so its null barLch is never read.
        double mul = maxC <= 0 ? 1.0 : barLch[1] / maxC;
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            int p = src.getRGB(x, y);
            int al = (p >>> 24) & 255;
            if (ringPink(p)) {
                if (black) { out.setRGB(x, y, al << 24); continue; }
                double[] lch = ColorMath.rgbToLch((p >> 16) & 255, (p >> 8) & 255, p & 255);
                out.setRGB(x, y, ColorMath.okRotate(p, barLch[2] - lch[2], mul));
                continue;
            }
            if (black && al >= 16) {
                float[] hsv = ColorMath.hsv(p);
                if (hsv[1] >= RING_GEM_HIGHLIGHT_SAT_MIN && hsv[1] < RING_PINK_SAT_MIN && hsv[2] >= RING_GEM_VALUE_MIN) {
                    out.setRGB(x, y, al << 24);
                    continue;
                }
            }
            out.setRGB(x, y, p);
        }
        return TexSynth.encode(out);
    }

    /**
     * Splits hues into four windows, each mapped to its own target: window 3 to the base hue,
     * window 0 opposite it, window 2 to a second hue, and window 1 opposite that. Black
     * desaturates and darkens; inverse only desaturates.
     */
    public static byte[] pltIcon(byte[] vanillaPng, String colour) {
        BufferedImage v = TexSynth.decode(vanillaPng);
        if ("black".equals(colour)) {
            BufferedImage bOut = new BufferedImage(v.getWidth(), v.getHeight(), BufferedImage.TYPE_INT_ARGB);
            blackIcon(v, bOut, 0, 0, v.getWidth() - 1, v.getHeight() - 1);
            return TexSynth.encode(bOut);
        }
        // Four hue windows, each measured for its own anchor hue and saturation.
        float[][] windows = {{105, 165}, {340, 10}, {30, 65}, {260, 305}};
        double[] anchors = new double[4];
        double[] anchorSats = new double[4];
        for (int ci = 0; ci < 4; ci++) {
            double sx = 0, sy = 0, satNum = 0, satDen = 0;
            for (int y = 0; y < v.getHeight(); y++) for (int x = 0; x < v.getWidth(); x++) {
                int p = v.getRGB(x, y); if (((p >>> 24) & 255) < 10) continue;
                float[] hsv = ColorMath.hsv(p); if (hsv[1] < 0.15f) continue;
                double h = hsv[0] * 360; double lo = windows[ci][0], hi = windows[ci][1];
                // Window bounds are inclusive; {340, 10} has lo above hi and so wraps through 0.
                boolean in = lo <= hi ? (h >= lo && h <= hi) : (h >= lo || h <= hi);
                if (!in) continue;
                double w = hsv[1] * hsv[1]; double rad = Math.toRadians(h);
                sx += w * Math.cos(rad); sy += w * Math.sin(rad); satNum += hsv[1] * w; satDen += w;
            }
            // Per window, the same s²-weighted circular mean as measureAnchorHue; an empty window
            // gets anchor 0 and saturation 1.0.
            anchors[ci] = Math.toDegrees(Math.atan2(sy, sx)); if (anchors[ci] < 0) anchors[ci] += 360;
            anchorSats[ci] = satDen == 0 ? 1.0 : satNum / satDen;
        }
        // The offset of window 2's anchor from window 3's, kept when the colour's outer tone is
        // not chromatic.
        double pair2Offset = ColorMath.signedDev(anchors[2], anchors[3]);
        int[] pair = hexPair(colour);
        float[] inHsv = ColorMath.hsv(0xFF000000 | pair[0]);
        float[] outHsv = ColorMath.hsv(0xFF000000 | pair[1]);
        boolean isInverse = "inverse".equals(colour);
        boolean isSanguine = "sanguine".equals(colour);
        boolean isTheos = "theos".equals(colour);
        // Base hue and saturation come from the inner HEXES colour, except for sanguine and theos,
        // which use fixed values. Since hexPair is indexed above, the name must be in HEXES.
        float baseHue = isSanguine ? FxSynth.SANGUINE_H : isTheos ? 165.0f : inHsv[0] * 360;
        float baseSat = isSanguine ? 1.0f : isTheos ? 0.643f : inHsv[1];
        // Pair 2 uses the outer colour when it is chromatic, otherwise keeps the native offset from the base hue.
        float pair2Hue, pair2Sat;
        // Green's outer 000000 has saturation 0, so pair 2 sits at base 120 plus the measured
        // offset, with saturation 1.
        boolean outChromatic = !isSanguine && !isTheos && outHsv[1] > 0.02f;
        if (isTheos) { pair2Hue = inHsv[0] * 360; pair2Sat = inHsv[1]; }
        else if (outChromatic) { pair2Hue = outHsv[0] * 360; pair2Sat = outHsv[1]; }
        else { pair2Hue = (float) ColorMath.wrapDeg(baseHue + pair2Offset); pair2Sat = baseSat; }
        float[] targets = {(float) ColorMath.wrapDeg(baseHue + 180),   // pair 0
                (float) ColorMath.wrapDeg(pair2Hue + 180),             // pair 1 (opposite pair 2)
                pair2Hue,
                baseHue};
        float[] targetSats = {baseSat, pair2Sat, pair2Sat, baseSat};
        BufferedImage out = new BufferedImage(v.getWidth(), v.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < v.getHeight(); y++) for (int x = 0; x < v.getWidth(); x++) {
            int p = v.getRGB(x, y); int al = (p >>> 24) & 255; float[] hsv = ColorMath.hsv(p);
            if (al == 0 || hsv[1] < 0.02f) { out.setRGB(x, y, p); continue; }
            // Inverse only drops saturation, keeping hue and value.
            if (isInverse) { out.setRGB(x, y, ColorMath.argb(al, hsv[0], 0f, hsv[2])); continue; }
            double h = hsv[0] * 360;
            int best = 0; double bestD = 999;
            // Each pixel goes to the nearest anchor by angular distance, even when it lies outside
            // every window; ties keep the lower index because the comparison is strict.
            for (int ci = 0; ci < 4; ci++) { double d = ColorMath.angDist(h, anchors[ci]); if (d < bestD) { bestD = d; best = ci; } }
            double dev = ColorMath.signedDev(h, anchors[best]);                           // offset from its own anchor
            // The pixel's offset from its anchor is halved: a pixel 15 degrees past its anchor
            // lands 7.5 degrees past the target.
            double newHue = targets[best] + dev * 0.5;
            // Saturation is multiplied by the target's saturation over the window's measured one
            // and capped at 1; value is left alone.
            float newSat = (float) Math.min(1.0, hsv[1] * targetSats[best] / anchorSats[best]);
            out.setRGB(x, y, ColorMath.argb(al, ColorMath.wrap((float) (newHue / 360)), newSat, hsv[2]));
        }
        return TexSynth.encode(out);
    }
}
