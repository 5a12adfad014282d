/*
 * Produces recoloured PNG textures from PNG bytes. Each public transform decodes its input with
 * decode, builds a new ARGB image of the same size pixel by pixel, and re-encodes it with encode.
 * Per-colour parameters come from the SynthParams tables keyed by colour name, and black, inverse
 * and sanguine take fixed special paths. Pixels with zero alpha are copied unchanged, and so are
 * near-grey pixels in the ColorMath HSV paths. hueRamp works in two passes: it first measures a
 * weighted mean hue and a luminance distribution, then remaps each pixel relative to that anchor
 * using the private HSL helpers.
 */
package com.qualatro.auras.client.synth;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * The whole synth, PNG bytes in, PNG bytes out: FROM_RED, STAR_TEXTURE, HUE_RAMP, DIVERG and the
 * simple transforms TRANSPARENT / INVERSE / SANGUINE / BLACK.
 */
public final class TexSynth {
    private TexSynth() {}

    public static BufferedImage decode(byte[] png) {
        try {
            // ImageIO.read returns null when no installed reader recognises the bytes; an
            // IOException is rethrown unchecked so callers need no throws clause.
            return ImageIO.read(new ByteArrayInputStream(png));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static byte[] encode(BufferedImage img) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The returned bytes are whatever the PNG writer produced in memory; an IOException is
            // wrapped unchecked, as in decode.
            ImageIO.write(img, "png", bos);
            return bos.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** TRANSPARENT: identical dimensions, fully-transparent pixels. */
    public static byte[] transparent(byte[] png) {
        BufferedImage b = decode(png);
        // A new TYPE_INT_ARGB image starts with every pixel zero, so only the source width and
        // height carry over and every pixel has alpha 0.
        return encode(new BufferedImage(b.getWidth(), b.getHeight(), BufferedImage.TYPE_INT_ARGB));
    }

    /** FROM_RED: recolours the vanilla texture using the red texture's hues, plus the black/inverse/sanguine sub-effects. */
    public static byte[] fromRed(byte[] vanillaPng, byte[] redPng, String colour, String family) {
        BufferedImage o = decode(vanillaPng), r = decode(redPng);
        BufferedImage out = new BufferedImage(o.getWidth(), o.getHeight(), BufferedImage.TYPE_INT_ARGB);

        final boolean black = "black".equals(colour), inverse = "inverse".equals(colour), sanguine = "sanguine".equals(colour);
        final float[] grabeHueSat = SynthParams.GRABE.get(colour);
        // The grabe-blue family takes its hue shift and absolute saturation from GRABE;
        // everything else uses FX's [hueShift, sat mult].
        final boolean grabe = family.startsWith("grabeblue");
        // A colour missing from FX gets the neutral pair: shift 0 and saturation multiplier 1.
        final float[] tsf = SynthParams.FX.get(colour);
        float t = tsf != null ? tsf[0] : 0f, sf = tsf != null ? tsf[1] : 1f;
        // absS stays -1 unless the family starts with "grabeblue" and GRABE has the colour; then
        // the hue shift also comes from GRABE, overriding the FX value.
        final float absS = (grabe && grabeHueSat != null) ? grabeHueSat[1] : -1f; // >=0 => absolute saturation (GrABe family)
        if (grabe && grabeHueSat != null) t = grabeHueSat[0];

        for (int y = 0; y < o.getHeight(); y++) {
            for (int x = 0; x < o.getWidth(); x++) {
                // The unsigned shift isolates alpha as 0..255, so the sign bit of an opaque pixel
                // cannot make it negative.
                int po = o.getRGB(x, y), al = po >>> 24;
                if (al == 0) { out.setRGB(x, y, po); continue; }
                // Black keeps only the alpha byte, giving a black silhouette with the original
                // transparency.
                if (black) { out.setRGB(x, y, al << 24); continue; }
                float[] ho = ColorMath.hsv(po);
                if (ho[1] < 0.02F) { out.setRGB(x, y, po); continue; } // never recolour greys

                // Zero saturation keeps the hue and value, so a coloured pixel becomes a grey of
                // the same brightness without reading the red texture.
                if (inverse) { out.setRGB(x, y, ColorMath.argb(al, ho[0], 0f, ho[2])); continue; }

                // The red texture is sampled at the vanilla coordinates, so it must be at least as
                // large as the vanilla texture or getRGB throws.
                float[] hr = ColorMath.hsv(r.getRGB(x, y));
                if (sanguine) {
                    out.setRGB(x, y, ColorMath.argb(al, ColorMath.wrap(hr[0] + 0.9936545F), 1f, ho[2] * FxSynth.SANGUINE_VMULT));
                } else {
                    // Hue comes from the red texture, offset by RED_UNDO plus t degrees divided by
                    // 360; value comes from vanilla. Saturation is absS when set, otherwise
                    // vanilla saturation times sf capped at 1, e.g. 0.8 × 1.5 = 1.2 → 1.
                    out.setRGB(x, y, ColorMath.argb(al, ColorMath.wrap(hr[0] + (FxSynth.RED_UNDO + t) / 360f), absS >= 0 ? absS : Math.min(1f, ho[1] * sf), ho[2]));
                }
            }
        }
        return encode(out);
    }

    /** STAR_TEXTURE: one vanilla star base turned into every star colour. */
    public static byte[] starTexture(byte[] vanillaPng, String colour) {
        if ("black".equals(colour)) {                 // mirror diverg: keep shape, drop colour
            BufferedImage o = TexSynth.decode(vanillaPng);
            BufferedImage out = new BufferedImage(o.getWidth(), o.getHeight(), BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < o.getHeight(); y++) for (int x = 0; x < o.getWidth(); x++) {
                int al = o.getRGB(x, y) >>> 24; out.setRGB(x, y, al << 24);
            }
            return TexSynth.encode(out);
        }
        if ("inverse".equals(colour)) {               // straight desaturation of coloured pixels
            BufferedImage o = TexSynth.decode(vanillaPng);
            BufferedImage out = new BufferedImage(o.getWidth(), o.getHeight(), BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < o.getHeight(); y++) for (int x = 0; x < o.getWidth(); x++) {
                int po = o.getRGB(x, y), al = po >>> 24; float[] ho = ColorMath.hsv(po);
                if (al == 0 || ho[1] < 0.02F) { out.setRGB(x, y, po); continue; }
                out.setRGB(x, y, ColorMath.argb(al, ho[0], 0f, ho[2]));
            }
            return TexSynth.encode(out);
        }
        if ("sanguine".equals(colour)) {              // mirror diverg: fixed target hue + sat + lum
            BufferedImage o = TexSynth.decode(vanillaPng);
            BufferedImage out = new BufferedImage(o.getWidth(), o.getHeight(), BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < o.getHeight(); y++) for (int x = 0; x < o.getWidth(); x++) {
                int po = o.getRGB(x, y), al = po >>> 24; float[] ho = ColorMath.hsv(po);
                if (al == 0 || ho[1] < 0.02F) { out.setRGB(x, y, po); continue; }
                out.setRGB(x, y, ColorMath.argb(al, ColorMath.wrap(0.9699444F), 1f, ho[2] * FxSynth.SANGUINE_VMULT));
            }
            return TexSynth.encode(out);
        }
        // Every colour other than the three above goes through hueRamp with a target taken from
        // starHueFor.
        return hueRamp(vanillaPng, starHueFor(colour));
    }

    /** The per-colour ramp target the star textures use: red is the distinct 351.4 anchor, every
     *  other colour its FX hue (black, inverse and sanguine are handled in {@link #starTexture}). */
    private static float starHueFor(String colour) {
        if ("red".equals(colour)) return 351.4644F;
        float[] tsf = SynthParams.FX.get(colour);
        // A colour absent from FX falls back to a target of 0 degrees.
        return tsf != null ? tsf[0] : 0f;
    }

    // --- hue ramp: deterministic vanilla HSL remap ---
    private static final double RAMP_SAT_SPREAD  = 0.40, RAMP_VAL_SPREAD = 0.14;
    /**
     * A hue deviation from the anchor below 60 degrees counts as fully on-theme and one above 120
     * as fully far, with a smooth blend between. The spreads above scale saturation by up to ±20%
     * and shift lightness by up to ±0.07 at the rank extremes.
     */
    private static final double RAMP_FAR_START   = 60.0, RAMP_FAR_END    = 120.0;

    /** Moves the texture's dominant hue to the target; pixels far from the dominant hue keep their
     *  offset, on-theme pixels get a luminance-rank based saturation/lightness spread. */
    public static byte[] hueRamp(byte[] png, float targetHueDegrees) {
        BufferedImage img = decode(png);
        int w = img.getWidth(), h = img.getHeight();
        double target = normDeg(targetHueDegrees);
        double sumSin = 0, sumCos = 0, sumW = 0;
        double[] lhist = new double[256];
        double[] hsl = new double[3];
        // --- anchor + luminance histogram (saturation- and alpha-weighted) ---
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            int argb = img.getRGB(x, y);
            int a = (argb >>> 24) & 0xFF; if (a == 0) continue;
            double rr = ((argb >> 16) & 0xFF) / 255.0, gg = ((argb >> 8) & 0xFF) / 255.0, bb = (argb & 0xFF) / 255.0;
            rgbToHsl(rr, gg, bb, hsl);
            // The weight is the alpha fraction times HSL saturation, so greys add nothing to the
            // anchor or histogram, and faint pixels count less.
            double wgt = (a / 255.0) * hsl[1];
            if (wgt <= 0) continue;
            // Hues are summed as unit vectors, so 350 and 10 average to 0 instead of 180.
            double rad = Math.toRadians(hsl[0]);
            sumSin += Math.sin(rad) * wgt; sumCos += Math.cos(rad) * wgt; sumW += wgt;
            // Luma is binned as round(luma × 255), capped at 255, into the weight histogram.
            lhist[(int) Math.min(255, Math.round(relativeLuma(rr, gg, bb) * 255.0))] += wgt;
        }
        // Since alpha is nonzero here, anchored is false only when every visible pixel has zero
        // saturation.
        boolean anchored = sumW > 0;
        // weighted circular mean hue of the texture
        double anchor = anchored ? normDeg(Math.toDegrees(Math.atan2(sumSin, sumCos))) : 0;
        // --- luminance CDF -> rank rho (bright -> 1) ---
        double[] cdf = new double[256];
        double acc = 0;
        // Each bin's rank is the weight below it plus half its own, over the total. With equal
        // weight in two bins, the darker gets 0.25 and the brighter 0.75.
        for (int i = 0; i < 256; i++) { double half = lhist[i] / 2; cdf[i] = sumW > 0 ? (acc + half) / sumW : 0.5; acc += lhist[i]; }
        // --- per-pixel region-weighted remap ---
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            int argb = img.getRGB(x, y);
            int a = (argb >>> 24) & 0xFF; if (a == 0) { out.setRGB(x, y, argb); continue; }
            double rr = ((argb >> 16) & 0xFF) / 255.0, gg = ((argb >> 8) & 0xFF) / 255.0, bb = (argb & 0xFF) / 255.0;
            rgbToHsl(rr, gg, bb, hsl);
            double H, S, L;
            if (!anchored) {                          // fully desaturated vanilla: degenerate -> uniform shift
                // Every visible pixel is grey here, so S is 0, the shifted hue has no effect, and
                // the colour comes back up to rounding.
                H = normDeg(hsl[0] + target); S = hsl[1]; L = hsl[2];
            } else {
                double rho = cdf[(int) Math.min(255, Math.round(relativeLuma(rr, gg, bb) * 255.0))];
                // dev is the signed shortest hue distance from the anchor, in (-180, 180].
                double dev = rampCircDiff(hsl[0], anchor);
                // Example: dev = 90 gives (90 - 60) / 60 = 0.5, smoothed to 0.5, so H = target +
                // 45.
                double far = rampSmooth(rampClamp01((Math.abs(dev) - RAMP_FAR_START) / (RAMP_FAR_END - RAMP_FAR_START)));
                // dev = 0 lands exactly on the target, and |dev| ≥ 120 keeps the whole offset from
                // it.
                H = normDeg(target + dev * far);      // far-outlier pixels keep their offset
                double onTheme = 1.0 - far;
                // The brightest pixels (rho near 1) lose up to 20% saturation and gain up to 0.07
                // lightness; the darkest do the opposite; far pixels are untouched.
                S = rampClamp01(hsl[1] * (1.0 + RAMP_SAT_SPREAD * (0.5 - rho) * onTheme));
                L = rampClamp01(hsl[2] + RAMP_VAL_SPREAD * (rho - 0.5) * onTheme);
            }
            double[] rgb = hslToRgb(H, S, L);         // alpha untouched
            // Channels are clamped to 0..1 and rounded to bytes before packing with the original
            // alpha.
            out.setRGB(x, y, (a << 24) | (rampClamp255(rgb[0]) << 16) | (rampClamp255(rgb[1]) << 8) | rampClamp255(rgb[2]));
        }
        return encode(out);
    }

    /**
     * Smoothstep on 0..1: 0 at 0, 0.5 at 0.5, 1 at 1, with zero slope at both ends.
     */
    private static double rampSmooth(double t) { return 3 * t * t - 2 * t * t * t; }
    private static double rampClamp01(double v) { return Math.max(0, Math.min(1, v)); }
    private static int rampClamp255(double v) { return (int) Math.round(Math.max(0, Math.min(1, v)) * 255); }
    private static double rampCircDiff(double hVal, double center) {
        // Java's % keeps the dividend's sign, so both ends are folded. Example: 350 - 10 = 340
        // becomes -20.
        double d = (hVal - center) % 360; if (d > 180) d -= 360; if (d <= -180) d += 360; return d;
    }
    /**
     * Brings any angle into [0, 360), e.g. -30 → 330 and 725 → 5.
     */
    static double normDeg(double hVal) { hVal %= 360; return hVal < 0 ? hVal + 360 : hVal; }
    /** Rec.709 relative luminance, the ramp's rank signal. */
    private static double relativeLuma(double r, double g, double b) { return 0.2126 * r + 0.7152 * g + 0.0722 * b; }

    /** RGB to HSL (hue in degrees, saturation and lightness as fractions). */
    private static void rgbToHsl(double r, double g, double b, double[] out) {
        double max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        double l = (max + min) / 2, hVal = 0, s = 0;
        if (max != min) {
            double d = max - min;
            // Saturation uses the HSL formula, whose divisor depends on which half of the
            // lightness range l falls in.
            s = l < 0.5 ? d / (max + min) : d / (2 - max - min);
            // For the red sector the result can be negative; it is brought into range by the +360
            // below.
            if (max == r) hVal = ((g - b) / d) % 6;
            else if (max == g) hVal = ((b - r) / d) + 2;
            else hVal = ((r - g) / d) + 4;
            hVal *= 60; if (hVal < 0) hVal += 360;
        }
        out[0] = hVal; out[1] = s; out[2] = l;
    }

    private static double[] hslToRgb(double h, double s, double l) {
        // c is the chroma, hp the 60-degree sector, and x the middle component within that sector.
        double c = (1 - Math.abs(2 * l - 1)) * s, hp = h / 60, x = c * (1 - Math.abs((hp % 2) - 1));
        double r1, g1, b1;
        if (hp < 1) { r1 = c; g1 = x; b1 = 0; }
        else if (hp < 2) { r1 = x; g1 = c; b1 = 0; }
        else if (hp < 3) { r1 = 0; g1 = c; b1 = x; }
        else if (hp < 4) { r1 = 0; g1 = x; b1 = c; }
        else if (hp < 5) { r1 = x; g1 = 0; b1 = c; }
        else { r1 = c; g1 = 0; b1 = x; }
        // m lifts all three channels so their max and min average to l.
        double m = l - c / 2;
        return new double[]{ r1 + m, g1 + m, b1 + m };
    }

    /** DIVERG: every celestial sibling from the divergent/higlow vanilla bases. */
    public static byte[] diverg(byte[] vanillaPng, String colour) {
        if ("black".equals(colour)) {                 // keep shape, drop colour
            BufferedImage o = decode(vanillaPng);
            BufferedImage out = new BufferedImage(o.getWidth(), o.getHeight(), BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < o.getHeight(); y++) for (int x = 0; x < o.getWidth(); x++) {
                // As in the black star path, only alpha survives.
                int al = o.getRGB(x, y) >>> 24; out.setRGB(x, y, al << 24);
            }
            return encode(out);
        }
        if ("sanguine".equals(colour)) {              // fixed hue, full saturation, darkened value
            BufferedImage o = decode(vanillaPng);
            BufferedImage out = new BufferedImage(o.getWidth(), o.getHeight(), BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < o.getHeight(); y++) for (int x = 0; x < o.getWidth(); x++) {
                int p = o.getRGB(x, y), al = p >>> 24; float[] h = ColorMath.hsv(p);
                if (al == 0 || h[1] < 0.02F) { out.setRGB(x, y, p); continue; }
                out.setRGB(x, y, ColorMath.argb(al, ColorMath.wrap(0.9699444F), 1f, h[2] * FxSynth.SANGUINE_VMULT));
            }
            return encode(out);
        }
        float[] ts = SynthParams.DIVERG.get(colour);
        // A colour in none of the branches yields null, not bytes, and the input is not decoded.
        if (ts == null) return null;
        BufferedImage o = decode(vanillaPng);
        float delta = ts[0], s = ts[1];
        BufferedImage out = new BufferedImage(o.getWidth(), o.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < o.getHeight(); y++) for (int x = 0; x < o.getWidth(); x++) {
            int p = o.getRGB(x, y), al = p >>> 24; float[] h = ColorMath.hsv(p);
            if (al == 0 || h[1] < 0.02F) { out.setRGB(x, y, p); continue; }
            // delta is in degrees and divided by 360 before ColorMath.wrap; saturation is
            // multiplied by s and capped at 1, while value is kept.
            out.setRGB(x, y, ColorMath.argb(al, ColorMath.wrap(h[0] + delta / 360f), Math.min(1f, h[1] * s), h[2]));
        }
        return encode(out);
    }

}
