/*
 * Builds recoloured copies of Kashimo's FX files (gzip NBT) and PNG textures for each registered
 * colour id. Colourful hues from a source are grouped into clusters on the hue circle, and each
 * cluster is classed by its centre as blue, purple or neither. Every colour in a blue or purple
 * cluster moves onto the colour id's matching target family and keeps a capped share of its offset
 * from the cluster centre. FX recolouring parses the file twice: the first copy is walked to skip
 * objects, gather hues, vote a family per object and, for red, record which values the green
 * recolour would change; the second copy is then rewritten and encoded. Black, sanguine and
 * invisible variants skip clustering and overwrite colours directly.
 */
package com.qualatro.auras.client.synth;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Hue-family recolour of Kashimo's FX and texture assets. */
public final class KashimoSynth {
    /**
     * Mode decides how transform treats a family: NORMAL shifts hue and scales saturation and
     * value, BLACK yields all zeros, GREY drops saturation but keeps hue and value, and SANGUINE
     * uses the family's saturation as is.
     */
    enum Mode { NORMAL, BLACK, GREY, SANGUINE }

    /**
     * CHROMA_MIN is the HSV saturation below which a colour counts as achromatic and is left out
     * of clustering and recolouring; GAP_SPLIT is the hue gap in degrees that separates clusters;
     * MAX_DEV is the widest hue offset in degrees carried onto the target hue.
     */
    static final double CHROMA_MIN = 0.05, GAP_SPLIT = 30.0, MAX_DEV = 8.0;
    /**
     * Cluster centres in [150, 240) degrees form family 1 (blue) and those in [240, 345) family 2
     * (purple); centres from 345 round through 0 to 150 are family 0 and are not recoloured by
     * their own cluster.
     */
    static final double BLUE_LO = 150, BLUE_HI = 240, PURPLE_HI = 345;

    /**
     * h is a hue in degrees, while s and v act as multipliers in transform rather than absolute
     * values; only under SANGUINE is s used directly.
     */
    static final class Fam {
        final Mode mode; final double h, s, v;
        Fam(Mode m, double h, double s, double v) { mode = m; this.h = h; this.s = s; this.v = v; }
    }

    /**
     * Holds the targets for family 1 and family 2 of one colour id; fam returns blue only for 1,
     * so any other index yields purple.
     */
    static final class Col {
        final String id; final Fam blue, purple;
        Col(String id, Fam blue, Fam purple) { this.id = id; this.blue = blue; this.purple = purple; }
        Fam fam(int f) { return f == 1 ? blue : purple; }
    }

    /**
     * Parallel tables keyed by colour id, each value an {r, g, b} array of channels 0 to 255,
     * iterated in registration order. Both maps are public and mutable, and bar can return a
     * stored array itself, so callers must not modify the arrays.
     */
    public static final Map<String, int[]> INSIDE = new LinkedHashMap<>(), OUTSIDE = new LinkedHashMap<>();

    static {
        // id, inside colour, outside colour
        reg("cyan",2551807,0x000000); reg("blue",3631871,0);
        reg("green",65280,0); reg("pink",16731076,0); reg("purple",11148287,0);
        reg("red",16725815,0); reg("yellow",16774171,0); reg("black",0,0);
        reg("orange",16747520,0); reg("inverse",0,0xFFFFFF); reg("divine",16750848,16773949);
        reg("theos",16383867,6029304); reg("gemini",8069026,2718207);
        reg("vitriol",11340073,16711935); reg("frenzy",16767807,16724054);
        reg("bayle",16729344,9109504); reg("vanguard",854284,1183249);
        reg("ancient",11723236,9883903); reg("larper",14017714,11992982);
        reg("rem",16763391,9645127); reg("sanguine",0xFFFFFF,0xFFFFFF);
    }

    /**
     * A repeated id overwrites its earlier entry in both maps.
     */
    static void reg(String id, int in, int out) { INSIDE.put(id, rgb(in)); OUTSIDE.put(id, rgb(out)); }
    /**
     * The masks keep only the low 24 bits, so any alpha byte in c is dropped.
     */
    static int[] rgb(int c) { return new int[]{(c >> 16) & 255, (c >> 8) & 255, c & 255}; }

    /**
     * HSV saturation (max - min) / max, with 0 for pure black to avoid dividing by zero; for
     * example {200, 100, 100} gives 100 / 200 = 0.5.
     */
    public static float sat(int[] c) { int mx = Math.max(c[0], Math.max(c[1], c[2])), mn = Math.min(c[0], Math.min(c[1], c[2])); return mx == 0 ? 0 : (mx - mn) / (float) mx; }
    static float val(int[] c) { return Math.max(c[0], Math.max(c[1], c[2])) / 255f; }
    /**
     * Degrees in [0, 360); java.awt.Color reports hue 0 for any grey.
     */
    public static float hue(int[] c) { return Color.RGBtoHSB(c[0], c[1], c[2], null)[0] * 360f; }

    /** Raises saturation and value to at least 0.5. */
    static int[] boost(int[] r) {
        // Hue is kept and only a low saturation or value is lifted: {100, 50, 50} has s 0.5 and v
        // about 0.39, so v rises to 0.5 and the result is {128, 64, 64}.
        float h = hue(r), s = Math.max(sat(r), 0.5f), v = Math.max(val(r), 0.5f);
        return rgb(Color.HSBtoRGB(h / 360f, s, v) & 0xFFFFFF);
    }

    /**
     * The target hue is the colour's own hue, and its saturation and value become the multipliers
     * transform applies.
     */
    static Fam normal(int[] c) { return new Fam(Mode.NORMAL, hue(c), sat(c), val(c)); }

    /** Single colour for an id: grey when both sides are desaturated, the saturated side
     *  when only one is, else the average of both. */
    public static int[] bar(String id) {
        // The id must be registered, since an unknown id gives null arrays and sat then fails.
        int[] in = INSIDE.get(id), out = OUTSIDE.get(id);
        boolean inGrey = sat(in) <= 0.02f, outGrey = sat(out) <= 0.02f;
        // Both sides grey: the result is a grey of their mean value, e.g. values 0 and 1.0 give
        // round(0.5 * 255) = 128, so {128, 128, 128}.
        if (inGrey && outGrey) { int v = Math.round((val(in) + val(out)) / 2f * 255); return new int[]{v, v, v}; }
        // These return the stored map array itself, not a copy.
        if (inGrey) return out; if (outGrey) return in;
        // Integer division rounds each averaged channel down, e.g. 255 and 0 give 127.
        return new int[]{(in[0] + out[0]) / 2, (in[1] + out[1]) / 2, (in[2] + out[2]) / 2};
    }

    /** The blue and purple target families for a colour id. */
    static Col col(String id, boolean twoTone) {
        // The inverse and sanguine branches ignore these lookups; every other branch reads them
        // directly or through bar, so those ids must be registered.
        int[] in = INSIDE.get(id), out = OUTSIDE.get(id);
        switch (id) {
            case "inverse": { // blue family goes black in two-tone, the rest grey
                // A GREY family makes transform drop saturation while keeping each pixel's own hue
                // and value.
                Fam g = new Fam(Mode.GREY, 0, 0, 1.0);
                return twoTone ? new Col(id, new Fam(Mode.BLACK, 0, 0, 0), g) : new Col(id, g, g); }
            case "sanguine": { // fixed blood-red family
                // Under SANGUINE transform sets saturation to f.s itself instead of scaling it, so
                // recoloured pixels are fully saturated while value is still scaled by f.v.
                Fam f = new Fam(Mode.SANGUINE, 349.18, 1.0, 0.47843137254901963); return new Col(id, f, f); }
            case "vanguard": { // bar colour, boosted
                // boost lifts the bar colour's saturation and value to at least 0.5 before they
                // become multipliers, so the value multiplier for this id is never below 0.5.
                Fam f = normal(boost(bar(id))); return new Col(id, f, f); }
            case "purple": { // fixed hue
                // Hue is pinned at 258 degrees, with the inside colour's saturation and value as
                // multipliers.
                Fam f = new Fam(Mode.NORMAL, 258, sat(in), val(in)); return new Col(id, f, f); }
            case "theos": { // single-tone uses the outside colour
                // Two-tone theos keeps the default pairing, inside for blue and outside for
                // purple; single-tone takes the outside colour instead of the bar average.
                if (twoTone) return new Col(id, normal(in), normal(out));
                Fam f = normal(out); return new Col(id, f, f); }
            default: {
                if (twoTone) {
                    // a near-black outside reuses the inside colour
                    boolean outDark = sat(out) <= 0.02f && val(out) <= 0.10f;
                    // An outside colour with saturation at most 0.02 and value at most 0.10 counts
                    // as near-black, and then both families use the inside colour; a zero outside
                    // qualifies.
                    return new Col(id, normal(in), outDark ? normal(in) : normal(out)); }
                // For an id whose two sides are both zero, bar is {0, 0, 0}, so the s and v
                // multipliers are 0 and recoloured pixels come out black.
                Fam f = normal(bar(id)); return new Col(id, f, f); }
        }
    }

    /* ---- hue clusters ---- */

    static int familyOf(double center) {
        // For example a centre at 200 gives 1, 260 gives 2, and 30 or 350 give 0.
        if (center >= BLUE_LO && center < BLUE_HI) return 1;
        if (center >= BLUE_HI && center < PURPLE_HI) return 2;
        return 0;
    }

    /**
     * Each centres entry is {saturation-weighted circular mean hue, member count, largest member
     * offset}; famMaxS holds the strongest member saturation for families 1 and 2 (index 0 is not
     * written), and a non-zero force overrides every lookup with one family centred on
     * forceCenter.
     */
    static final class Clusters {
        final List<double[]> centers = new ArrayList<>(); // {center, colourful count, max dev}
        final double[] famMaxS = new double[3];
        int force = 0; double forceCenter = 0;

        /**
         * Returns the nearest centre by circular distance, or null when there are no centres; on a
         * tie the earlier centre stays because the comparison is strict.
         */
        double[] pick(double h) {
            double best = 1e9; double[] c = null;
            for (double[] ce : centers) {
                // Circular distance, e.g. hue 10 against centre 350: (10 - 350 + 540) % 360 = 200,
                // minus 180 gives 20 degrees rather than 340.
                double d = Math.abs(((h - ce[0] + 540) % 360) - 180);
                if (d < best) { best = d; c = ce; }
            }
            return c;
        }
        int family(double h) {
            if (force != 0) return force;
            double[] c = pick(h); return c == null ? 0 : familyOf(c[0]);
        }
        /**
         * With no clusters the hue is its own centre, so its offset is 0.
         */
        double center(double h) { if (force != 0) return forceCenter; double[] c = pick(h); return c == null ? h : c[0]; }
        /**
         * A forced family reports 180, so transform scales offsets by MAX_DEV / 180 and the widest
         * possible offset of 180 becomes 8 degrees.
         */
        double maxDev(double h) { if (force != 0) return 180; double[] c = pick(h); return c == null ? 0 : c[2]; }
        /**
         * Callers only add saturations of at least CHROMA_MIN, so a family with any member has a
         * positive famMaxS entry.
         */
        boolean hasBP() { return force != 0 || famMaxS[1] > 0 || famMaxS[2] > 0; }
    }

    /**
     * Cluster colourful hues on the circle, split at gaps of GAP_SPLIT or more.
     * A non-zero force puts every hue into that one family.
     */
    static Clusters cluster(List<double[]> hw, int force) {
        Clusters cl = new Clusters();
        // An empty list returns before force is stored, so even a forced texture without colourful
        // pixels reports family 0 everywhere and hasBP false.
        if (hw.isEmpty()) return cl;
        // Sorting reorders the caller's list in place; the gap search and walk below rely on
        // ascending hue.
        hw.sort(Comparator.comparingDouble(a -> a[0]));
        int n = hw.size(); int start = 0; double maxGap = -1;
        // Finds the widest gap between sorted neighbours, counting the wrap from last back to
        // first, and starts the walk just after it so no cluster straddles that gap; a single hue
        // gets a gap of 360.
        for (int i = 0; i < n; i++) {
            double a = hw.get(i)[0], b = hw.get((i + 1) % n)[0];
            double gap = n == 1 ? 360 : ((b - a + 360) % 360);
            if (gap > maxGap) { maxGap = gap; start = (i + 1) % n; }
        }
        // The n gaps sum to 360, so the widest is under 30 only when more than 12 hues are spread
        // evenly, and then they all form one cluster.
        if (maxGap < GAP_SPLIT) cl.centers.add(stats(hw));
        else {
            List<double[]> cur = new ArrayList<>();
            // Example: hues 10, 20, 200 have widest gap 180 after 20, so the walk starts at 200;
            // the gap 200 to 10 is 170 and closes {200}, then 10 to 20 is 10 and the wrap 20 to
            // 200 closes {10, 20}.
            for (int k = 0; k < n; k++) {
                double[] p = hw.get((start + k) % n), nx = hw.get((start + k + 1) % n);
                cur.add(p);
                double gap = (nx[0] - p[0] + 360) % 360;
                if (gap >= GAP_SPLIT || k == n - 1) { cl.centers.add(stats(cur)); cur = new ArrayList<>(); }
            }
        }
        // force is stored after the centres and before the loop below, so the saturation maxima
        // are filed under the forced family; forceCenter is the weighted mean of all hues.
        cl.force = force;
        if (force != 0) cl.forceCenter = cmean(hw);
        // The strongest saturation per family becomes the reference that transform divides each
        // pixel's saturation by.
        for (double[] p : hw) {
            int f = cl.family(p[0]);
            if (f != 0) cl.famMaxS[f] = Math.max(cl.famMaxS[f], p[1]);
        }
        return cl;
    }

    static double[] stats(List<double[]> hw) {
        // The centre is the weighted circular mean and the spread the widest circular offset from
        // it, e.g. equal-weight hues 10 and 30 give centre 20 and spread 10.
        double c = cmean(hw), md = 0;
        for (double[] p : hw) { double d = Math.abs(((p[0] - c + 540) % 360) - 180); if (d > md) md = d; }
        return new double[]{c, hw.size(), md};
    }

    static double cmean(List<double[]> hw) {
        double sx = 0, sy = 0;
        // Each hue is a unit vector scaled by its saturation, so strongly coloured hues pull the
        // centre harder; equal-weight 350 and 10 give 0, not the arithmetic 180.
        for (double[] p : hw) { double r = Math.toRadians(p[0]); sx += p[1] * Math.cos(r); sy += p[1] * Math.sin(r); }
        double h = Math.toDegrees(Math.atan2(sy, sx));
        // atan2 returns (-180, 180], shifted here to [0, 360).
        return h < 0 ? h + 360 : h;
    }

    /**
     * Folds a hue fraction into [0, 1), e.g. -0.25 becomes 0.75 and 1.2 becomes about 0.2.
     */
    static float wrap(float h) { h %= 1f; return h < 0 ? h + 1f : h; }

    /**
     * Maps one HSV pixel onto the colour's family, keeping its deviation from the cluster
     * centre. Pixels outside a blue or purple cluster borrow ctxFam; null leaves the pixel as is.
     */
    static float[] transform(float h, float s, float v, Col c, Clusters cl,
                             int ctxFam, boolean ctxHasBP, double vOverride) {
        if (s < CHROMA_MIN) return null; // achromatic pixels carry their own value
        // h arrives as a fraction of the circle; clusters work in degrees.
        double hd = h * 360;
        int fam = cl.family(hd); double dev;
        // A hue outside any blue or purple cluster takes the object's voted family with zero
        // offset, landing exactly on the target hue; with no vote it stays unchanged.
        if (fam == 0) {
            if (ctxFam == 0) return null;
            fam = ctxFam; dev = 0;
        } else {
            // Signed circular offset from the cluster centre, in (-180, 180].
            double dv = (((hd - cl.center(hd) + 540) % 360) - 180);
            double md = cl.maxDev(hd);
            // Clusters no wider than MAX_DEV keep their offsets; wider ones are squeezed, e.g. a
            // widest member 16 degrees out gives k = 0.5, so a pixel 12 degrees off lands 6
            // degrees off the target.
            double k = md <= MAX_DEV ? 1 : MAX_DEV / md;
            dev = k * dv;
        }
        Fam f = c.fam(fam);
        if (f.mode == Mode.BLACK) return new float[]{0, 0, 0};
        if (f.mode == Mode.GREY) return new float[]{h, 0, v};
        // For example f.h 258 and dev -6 give 252, which is 0.7 of the circle; the double modulo
        // handles negative sums and wrap guards float rounding.
        float nh = wrap((float) (((f.h + dev) % 360 + 360) % 360 / 360));
        float ns;
        if (f.mode == Mode.SANGUINE) ns = (float) f.s; // fixed saturation
        else {
            // For example s 0.4 with family maximum 0.8 and f.s 0.9 gives 0.45, so the family's
            // strongest member maps exactly to f.s; with no recorded maximum ref becomes s and the
            // result is f.s.
            double ref = cl.famMaxS[fam]; if (ref <= 0) ref = s; // relative to the family's strongest saturation
            ns = (float) Math.min(1.0, s / ref * f.s);
        }
        // A non-negative vOverride replaces the family value multiplier, so a tint pass with 1.0
        // keeps the pixel's value; the product is capped at 1.
        double vm = vOverride >= 0 ? vOverride : f.v;
        float nv = (float) Math.min(1.0, v * vm);
        return new float[]{nh, ns, nv};
    }

    static int trInt(int argb, Col c, Clusters cl, int ctxFam, boolean ctxHasBP, double vOverride) {
        int a = argb >>> 24;
        // Fully transparent pixels are returned unchanged, colour bits included.
        if (a == 0) return argb;
        float[] h = ColorMath.hsv(argb);
        float[] r = transform(h[0], h[1], h[2], c, cl, ctxFam, ctxHasBP, vOverride);
        if (r == null) return argb;
        // Any all-zero HSV result, as from a BLACK family, keeps the alpha and zeroes the colour.
        if (r[1] == 0 && r[2] == 0 && r[0] == 0) return a << 24; // black keeps only its alpha
        return ColorMath.argb(a, r[0], r[1], r[2]);
    }

    /**
     * Float variant for gradient stops: no alpha and no value override, so the family v always
     * applies.
     */
    static float[] trF(float R, float G, float B, Col c, Clusters cl, int ctxFam, boolean ctxHasBP) {
        float[] h = ColorMath.rgb2hsvF(R, G, B);
        float[] r = transform(h[0], h[1], h[2], c, cl, ctxFam, ctxHasBP, -1);
        if (r == null) return new float[]{R, G, B};
        if (r[1] == 0 && r[2] == 0 && r[0] == 0) return new float[]{0, 0, 0};
        return ColorMath.hsv2rgbF(r[0], r[1], r[2]);
    }

    /* ---- targets & output naming ---- */

    static String baseName(String entry) {
        // For example "assets/kashimo/textures/particle/spark.png" gives "spark"; other extensions
        // are kept.
        String n = entry.substring(entry.lastIndexOf('/') + 1);
        return n.endsWith(".png") ? n.substring(0, n.length() - 4) : n;
    }

    static String toEntry(String rl) {
        // For example "kashimo:textures/x.png" gives "assets/kashimo/textures/x.png"; with no
        // colon the namespace is minecraft.
        int i = rl.indexOf(':');
        String ns = i < 0 ? "minecraft" : rl.substring(0, i);
        String p = i < 0 ? rl : rl.substring(i + 1);
        return "assets/" + ns + "/" + p;
    }

    static final Pattern OBJ = Pattern.compile("fxObjects\\[(\\d+)\\]");

    /**
     * Returns the index of the first fxObjects[n] in the path, or -1, so every path outside an
     * object shares one -1 bucket in skip sets and votes.
     */
    static int objIndex(String path) { Matcher m = OBJ.matcher(path); return m.find() ? Integer.parseInt(m.group(1)) : -1; }

    /**
     * For example particle texture "spark" with colour "red" and tint gives
     * "cursedfate_auras/textures/particle/kashimo_spark_red_t.png"; entries outside the particle
     * and entities folders go straight under textures.
     */
    static String texOut(String entry, String colourId, boolean tint) {
        String base = baseName(entry), suffix = tint ? "_t" : "";
        if (entry.startsWith("assets/kashimo/textures/particle/"))
            return "cursedfate_auras/textures/particle/kashimo_" + base + "_" + colourId + suffix + ".png";
        if (entry.startsWith("assets/kashimo/textures/entities/"))
            return "cursedfate_auras/textures/entities/kashimo_" + base + "_" + colourId + suffix + ".png";
        return "cursedfate_auras/textures/kashimo_" + base + "_" + colourId + suffix + ".png";
    }

    /** FX ids left out of the colour pass. */
    public static final Set<String> FX_SKIP = Set.of(
            "kashimo_chlorine", "kashimo_chlorine1", "kashimo_ab5_2", "kashimo_clash_2");

    /**
     * Matched against baseName; these textures are never recoloured, and FX objects that draw them
     * are left untouched by fx.
     */
    public static final Set<String> TEX_SKIP = Set.of(
            "blackspark1", "blackspark3", "blackspark4", "blackspark5", "blackspark6",
            "blackspark7", "blackspark8", "blackspark9", "blackspark10", "trail4",
            "clash", "kashimo_fx2", "kashimo_fx3", "kashimo_fx4");

    /** Textures whose hues are all forced into one family. */
    static final Map<String, Integer> TEX_FORCE_FAMILY = Map.of("blackspark2", 2);

    /**
     * Callers treat a null result as an absent entry.
     */
    public interface JarSource {
        byte[] read(String path);
    }

    static Clusters texClusters(byte[] png, String base) {
        List<double[]> hw = new ArrayList<>();
        if (png != null) {
            BufferedImage b = TexSynth.decode(png);
            for (int y = 0; y < b.getHeight(); y++)
                for (int x = 0; x < b.getWidth(); x++) {
                    int p = b.getRGB(x, y);
                    // Pixels with alpha below 16 are ignored, and only those with saturation of at
                    // least CHROMA_MIN join the population.
                    if ((p >>> 24) < 16) continue;
                    float[] h = ColorMath.hsv(p);
                    if (h[1] >= CHROMA_MIN) hw.add(new double[]{h[0] * 360, h[1]});
                }
        }
        return cluster(hw, TEX_FORCE_FAMILY.getOrDefault(base, 0));
    }

    static boolean texRecolorable(JarSource jar, String entry) {
        // Mirrors the checks texture makes before returning null, so fx rewrites a texture path
        // only where texture produces output.
        if (!entry.startsWith("assets/kashimo/") || TEX_SKIP.contains(baseName(entry))) return false;
        byte[] png = jar.read(entry);
        return png != null && texClusters(png, baseName(entry)).hasBP();
    }

    /* ---- FX synthesis ---- */

    /**
     * Synthesise a colourised .fx (gzip NBT bytes). Null when photon has no such entry
     * or the id is skipped.
     */
    public static byte[] fx(JarSource jar, String id, String colourId) {
        byte[] vanilla = jar.read("assets/photon/fx/" + id + ".fx");
        // The entry is read before the skip check; either case returns null.
        if (vanilla == null || FX_SKIP.contains(id)) return null;
        boolean red = "red".equals(colourId);
        // FX always uses the two-tone families.
        Col c = col(colourId, true);
        // This parse is only analysed; a second parse of the same bytes is rewritten later, so
        // paths match between the two.
        Fx.Cmp orig = Fx.readGz(vanilla);

        // objects drawing a skipped texture are left untouched
        Set<Integer> skipObjs = new HashSet<>();
        // A skipped texture outside any fxObjects entry adds -1, which then excludes every path
        // without an object index.
        Fx.walk("", new Fx.Tag[]{orig}, (p, t) -> {
            if (t[0] instanceof Fx.Str s && p.endsWith("/texture")) {
                String e = toEntry(s.v);
                if (e.startsWith("assets/kashimo/") && TEX_SKIP.contains(baseName(e))) skipObjs.add(objIndex(p));
            }
        });

        // all surviving colour ints and gradient stops cluster as one population,
        // plus per-object hue lists for the per-object family vote
        List<double[]> hw = new ArrayList<>();
        Set<Integer> tintObjs = new HashSet<>();
        Map<Integer, List<double[]>> objHues = new HashMap<>();
        Fx.walk("", new Fx.Tag[]{orig}, (p, t) -> {
            int oi = objIndex(p);
            if (skipObjs.contains(oi)) return;
            // The substring "olor" matches both "color" and "Color" keys; colours with zero alpha
            // are ignored.
            if (t[0] instanceof Fx.I i && p.contains("olor") && (i.v >>> 24) != 0) {
                float[] h = ColorMath.hsv(i.v);
                if (h[1] >= CHROMA_MIN) {
                    hw.add(new double[]{h[0] * 360, h[1]});
                    tintObjs.add(oi);
                    objHues.computeIfAbsent(oi, k -> new ArrayList<>()).add(new double[]{h[0] * 360, h[1]});
                }
            }
        });
        // Gradient stops join the same population and per-object lists as the colour ints.
        gradCollect(orig, "", hw, tintObjs, objHues, skipObjs);
        Clusters cl = cluster(hw, 0);

        Map<Integer, Integer> objFam = new HashMap<>();
        Map<Integer, Boolean> objHasBP = new HashMap<>();
        // Per-object vote over its hues: 3 blue against 2 purple gives family 1, ties also go to
        // blue, and an object with neither gives 0.
        for (Map.Entry<Integer, List<double[]>> e : objHues.entrySet()) {
            int nb = 0, np = 0;
            for (double[] h : e.getValue()) {
                int f = cl.family(h[0]);
                if (f == 1) nb++; else if (f == 2) np++;
            }
            objFam.put(e.getKey(), nb == 0 && np == 0 ? 0 : (nb >= np ? 1 : 2));
            objHasBP.put(e.getKey(), nb + np > 0);
        }
        // red is retuned only where the green recolour would change the value
        Set<String> greenChanged = new HashSet<>();
        // For red, the green recolour runs on the same clusters and records each int path, and
        // each stop as path@index, whose value it would change; only those get the red retune.
        if (red) {
            Col green = col("green", true);
            Fx.walk("", new Fx.Tag[]{orig}, (p, t) -> {
                int oi = objIndex(p);
                if (skipObjs.contains(oi)) return;
                if (t[0] instanceof Fx.I i && p.contains("olor")) {
                    int g = trInt(i.v, green, cl, objFam.getOrDefault(oi, 0), objHasBP.getOrDefault(oi, false), -1);
                    if (g != i.v) greenChanged.add(p);
                }
            });
            greenStops(orig, "", green, cl, objFam, objHasBP, skipObjs, greenChanged);
        }

        // A fresh parse, so writing here cannot disturb the analysis above.
        Fx.Cmp out = Fx.readGz(vanilla);
        Fx.walk("", new Fx.Tag[]{out}, (p, t) -> {
            int oi = objIndex(p);
            if (skipObjs.contains(oi)) return;
            int ctxFam = objFam.getOrDefault(oi, 0);
            boolean ctxHasBP = objHasBP.getOrDefault(oi, false);
            if (t[0] instanceof Fx.Str s && p.endsWith("/texture")) {
                String entry = toEntry(s.v);
                if (texRecolorable(jar, entry)) {
                    String outPath = texOut(entry, colourId, false);
                    // For example an outPath under textures/particle becomes
                    // "cursedfate_auras:textures/particle/kashimo_spark_red.png".
                    s.v = "cursedfate_auras:" + outPath.substring("cursedfate_auras/".length());
                }
            } else if (t[0] instanceof Fx.I i && p.contains("olor")) {
                int nv = trInt(i.v, c, cl, ctxFam, ctxHasBP, -1);
                // The retune is applied on top of this colour's own result.
                if (red && greenChanged.contains(p)) nv = redRetuneInt(nv);
                i.v = nv;
            }
        });
        // A null redGate turns off the stop retune for every colour but red.
        gradApply(out, "", c, cl, objFam, objHasBP, skipObjs, red ? greenChanged : null);
        return Fx.writeGz(out);
    }

    /** Records the gradient stops that the green recolour would change. */
    static void greenStops(Fx.Tag o, String path, Col green, Clusters cl,
                           Map<Integer, Integer> objFam, Map<Integer, Boolean> objHasBP,
                           Set<Integer> skipObjs, Set<String> changed) {
        if (o instanceof Fx.Cmp co) {
            int oi = objIndex(path);
            Object rr = co.v.get("r"), gg = co.v.get("g"), bb = co.v.get("b");
            if (!skipObjs.contains(oi) && rr instanceof Fx.Lst r && gg instanceof Fx.Lst g
                    && bb instanceof Fx.Lst b && r.elemId == 5) {
                for (int i = 0; i < r.v.size(); i++) {
                    float R = ((Fx.F) r.v.get(i)).v, G = ((Fx.F) g.v.get(i)).v,
                            B = ((Fx.F) b.v.get(i)).v;
                    float[] out = trF(R, G, B, green, cl, objFam.getOrDefault(oi, 0), objHasBP.getOrDefault(oi, false));
                    // The comparison is exact, so any float change marks the stop; keys use the
                    // same path@index form gradApply checks.
                    if (out[0] != R || out[1] != G || out[2] != B) changed.add(path + "@" + i);
                }
            }
            for (Map.Entry<String, Fx.Tag> e : co.v.entrySet())
                greenStops(e.getValue(), path + "/" + e.getKey(), green, cl, objFam, objHasBP, skipObjs, changed);
        } else if (o instanceof Fx.Lst l) {
            for (int i = 0; i < l.v.size(); i++)
                greenStops(l.v.get(i), path + "[" + i + "]", green, cl, objFam, objHasBP, skipObjs, changed);
        }
    }

    /** Red retune on one packed int: small hue shift, saturation boost, alpha untouched. */
    static int redRetuneInt(int argb) {
        float[] hsv = ColorMath.hsv(argb);
        // Hue shifts down by 0.02371 of the circle with wrap, and saturation rises by 1.275 capped
        // at 1, e.g. 0.6 becomes 0.765 and 0.9 becomes 1.0.
        if (hsv[1] <= 0.0f) return argb; // achromatic passes through
        return ColorMath.argb(argb >>> 24, wrap(hsv[0] - 0.02371f),
                Math.min(1.0f, hsv[1] * 1.275f), hsv[2]);
    }

    static float[] redRetuneF(float R, float G, float B) {
        // Going through java.awt.Color rounds each channel to 8 bits, so the returned stops are
        // multiples of 1/255.
        float[] h = Color.RGBtoHSB(Math.round(R * 255), Math.round(G * 255), Math.round(B * 255), null);
        if (h[1] <= 0.0f) return new float[]{R, G, B};
        int rgb = Color.HSBtoRGB(wrap(h[0] - 0.02371f), Math.min(1.0f, h[1] * 1.275f), h[2]);
        return new float[]{((rgb >> 16) & 255) / 255.0f, ((rgb >> 8) & 255) / 255.0f, (rgb & 255) / 255.0f};
    }

    /* ---- per-stop gradient channel recolour ---- */

    static void gradCollect(Fx.Tag o, String path, List<double[]> hw, Set<Integer> tintObjs,
                            Map<Integer, List<double[]>> objHues, Set<Integer> skipObjs) {
        if (o instanceof Fx.Cmp co) {
            int oi = objIndex(path);
            Object rr = co.v.get("r"), gg = co.v.get("g"), bb = co.v.get("b");
            // Same gradient test and skip set as greenStops and gradApply, so all three visit the
            // same stops.
            if (!skipObjs.contains(oi) && rr instanceof Fx.Lst r && gg instanceof Fx.Lst g
                    && bb instanceof Fx.Lst b && r.elemId == 5) {
                for (int i = 0; i < r.v.size(); i++) {
                    float[] h = ColorMath.rgb2hsvF(
                            ((Fx.F) r.v.get(i)).v, ((Fx.F) g.v.get(i)).v,
                            ((Fx.F) b.v.get(i)).v);
                    if (h[1] >= CHROMA_MIN) {
                        hw.add(new double[]{h[0] * 360, h[1]});
                        tintObjs.add(oi);
                        objHues.computeIfAbsent(oi, k -> new ArrayList<>()).add(new double[]{h[0] * 360, h[1]});
                    }
                }
            }
            for (Map.Entry<String, Fx.Tag> e : co.v.entrySet())
                gradCollect(e.getValue(), path + "/" + e.getKey(), hw, tintObjs, objHues, skipObjs);
        } else if (o instanceof Fx.Lst l) {
            for (int i = 0; i < l.v.size(); i++)
                gradCollect(l.v.get(i), path + "[" + i + "]", hw, tintObjs, objHues, skipObjs);
        }
    }

    static void gradApply(Fx.Tag o, String path, Col c, Clusters cl,
                          Map<Integer, Integer> objFam, Map<Integer, Boolean> objHasBP,
                          Set<Integer> skipObjs, Set<String> redGate) {
        if (o instanceof Fx.Cmp co) {
            int oi = objIndex(path);
            Object rr = co.v.get("r"), gg = co.v.get("g"), bb = co.v.get("b");
            if (!skipObjs.contains(oi) && rr instanceof Fx.Lst r && gg instanceof Fx.Lst g
                    && bb instanceof Fx.Lst b && r.elemId == 5) {
                for (int i = 0; i < r.v.size(); i++) {
                    float R = ((Fx.F) r.v.get(i)).v, G = ((Fx.F) g.v.get(i)).v,
                            B = ((Fx.F) b.v.get(i)).v;
                    float[] out = trF(R, G, B, c, cl, objFam.getOrDefault(oi, 0), objHasBP.getOrDefault(oi, false));
                    if (redGate != null && redGate.contains(path + "@" + i)) out = redRetuneF(out[0], out[1], out[2]);
                    // Only changed stops are written back.
                    if (out[0] != R || out[1] != G || out[2] != B) {
                        ((Fx.F) r.v.get(i)).v = out[0];
                        ((Fx.F) g.v.get(i)).v = out[1];
                        ((Fx.F) b.v.get(i)).v = out[2];
                    }
                }
            }
            for (Map.Entry<String, Fx.Tag> e : co.v.entrySet())
                gradApply(e.getValue(), path + "/" + e.getKey(), c, cl, objFam, objHasBP, skipObjs, redGate);
        } else if (o instanceof Fx.Lst l) {
            for (int i = 0; i < l.v.size(); i++)
                gradApply(l.v.get(i), path + "[" + i + "]", c, cl, objFam, objHasBP, skipObjs, redGate);
        }
    }

    /* ---- black ---- */

    /** Colours keep only their alpha, gradient stops go to zero, kashimo textures point at their black variants. */
    public static byte[] fxBlack(JarSource jar, String id) {
        // Neither FX_SKIP nor clustering applies here; every colour int and every gradient stop is
        // blackened.
        byte[] vanilla = jar.read("assets/photon/fx/" + id + ".fx");
        if (vanilla == null) return null;
        Fx.Cmp out = Fx.readGz(vanilla);
        Fx.walk("", new Fx.Tag[]{out}, (p, t) -> {
            if (t[0] instanceof Fx.I i && p.contains("olor")) {
                i.v &= 0xFF000000; // keep alpha, drop the colour
            } else if (t[0] instanceof Fx.Str s && p.endsWith("/texture")) {
                String e = toEntry(s.v);
                // Any kashimo texture present in the jar is pointed at its black variant, whether
                // or not it is in TEX_SKIP.
                if (e.startsWith("assets/kashimo/") && jar.read(e) != null) {
                    String outPath = texOut(e, "black", false);
                    s.v = "cursedfate_auras:" + outPath.substring("cursedfate_auras/".length());
                }
            }
        });
        blackStops(out, "");
        return Fx.writeGz(out);
    }

    static void blackStops(Fx.Tag o, String path) {
        if (o instanceof Fx.Cmp co) {
            Object rr = co.v.get("r"), gg = co.v.get("g"), bb = co.v.get("b");
            if (rr instanceof Fx.Lst r && gg instanceof Fx.Lst g && bb instanceof Fx.Lst b
                    && r.elemId == 5) {
                // Every stop is zeroed regardless of saturation or object.
                for (Fx.Tag t : r.v) ((Fx.F) t).v = 0;
                for (Fx.Tag t : g.v) ((Fx.F) t).v = 0;
                for (Fx.Tag t : b.v) ((Fx.F) t).v = 0;
            }
            for (Map.Entry<String, Fx.Tag> e : co.v.entrySet())
                blackStops(e.getValue(), path + "/" + e.getKey());
        } else if (o instanceof Fx.Lst l) {
            for (int i = 0; i < l.v.size(); i++) blackStops(l.v.get(i), path + "[" + i + "]");
        }
    }

    /* ---- Sanguine FX ---- */

    /** Fixed blood hue, s=1 and scaled value on every tinted colour and gradient stop, alphas untouched. */
    public static byte[] fxSanguine(JarSource jar, String id) {
        byte[] vanilla = jar.read("assets/photon/fx/" + id + ".fx");
        if (vanilla == null) return null;
        Fx.Cmp out = Fx.readGz(vanilla);
        Fx.walk("", new Fx.Tag[]{out}, (p, t) -> {
            if (t[0] instanceof Fx.I i && p.contains("olor")) {
                int al = i.v >>> 24; float[] hsv = ColorMath.hsv(i.v);
                // Colours with zero alpha or saturation below 0.02 stay as they are; the rest take
                // a fixed hue, full saturation and their value scaled by FxSynth.SANGUINE_VMULT.
                if (al != 0 && hsv[1] >= 0.02f)
                    i.v = ColorMath.argb(al, ColorMath.wrap(0.9699444f), 1.0f,
                            hsv[2] * FxSynth.SANGUINE_VMULT);
            } else if (t[0] instanceof Fx.Str s && p.endsWith("/texture")) {
                String e = toEntry(s.v);
                if (e.startsWith("assets/kashimo/") && jar.read(e) != null) {
                    String outPath = texOut(e, "sanguine", false);
                    s.v = "cursedfate_auras:" + outPath.substring("cursedfate_auras/".length());
                }
            }
        });
        sanguineStops(out, "");
        return Fx.writeGz(out);
    }

    static void sanguineStops(Fx.Tag o, String path) {
        if (o instanceof Fx.Cmp co) {
            Object rr = co.v.get("r"), gg = co.v.get("g"), bb = co.v.get("b");
            if (rr instanceof Fx.Lst r && gg instanceof Fx.Lst g && bb instanceof Fx.Lst b
                    && r.elemId == 5) {
                List<Fx.Tag> rl = r.v, gl = g.v, bl = b.v;
                for (int i = 0; i < rl.size(); i++) {
                    float rV = ((Fx.F) rl.get(i)).v, gV = ((Fx.F) gl.get(i)).v,
                            bV = ((Fx.F) bl.get(i)).v;
                    float[] hsv = ColorMath.rgb2hsvF(rV, gV, bV);
                    // The same 0.02 threshold as for the colour ints.
                    if (hsv[1] >= 0.02f) {
                        float[] rgb = ColorMath.hsv2rgbF(ColorMath.wrap(0.9699444f),
                                1.0f, hsv[2] * FxSynth.SANGUINE_VMULT);
                        ((Fx.F) rl.get(i)).v = rgb[0];
                        ((Fx.F) gl.get(i)).v = rgb[1];
                        ((Fx.F) bl.get(i)).v = rgb[2];
                    }
                }
            }
            for (Map.Entry<String, Fx.Tag> e : co.v.entrySet())
                sanguineStops(e.getValue(), path + "/" + e.getKey());
        } else if (o instanceof Fx.Lst l) {
            for (int i = 0; i < l.v.size(); i++) sanguineStops(l.v.get(i), path + "[" + i + "]");
        }
    }

    /* ---- black, sanguine and invisible textures ---- */

    public static byte[] textureBlack(JarSource jar, String entry) {
        byte[] png = jar.read(entry);
        if (png == null) return null;
        BufferedImage b = TexSynth.decode(png);
        // A fresh ARGB image keeps each pixel's alpha whatever the source image type.
        BufferedImage out = new BufferedImage(b.getWidth(), b.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++)
                out.setRGB(x, y, b.getRGB(x, y) & 0xFF000000); // black keeps its alpha
        return TexSynth.encode(out);
    }

    public static byte[] textureSanguine(JarSource jar, String entry) {
        byte[] png = jar.read(entry);
        if (png == null) return null;
        BufferedImage b = TexSynth.decode(png);
        BufferedImage out = new BufferedImage(b.getWidth(), b.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++) {
                int po = b.getRGB(x, y);
                int al = po >>> 24;
                float[] hsv = ColorMath.hsv(po);
                // Pixels with zero alpha or saturation below 0.02 are copied unchanged.
                if (al != 0 && !(hsv[1] < 0.02f))
                    out.setRGB(x, y, ColorMath.argb(al, ColorMath.wrap(0.9699444f), 1.0f, hsv[2] * FxSynth.SANGUINE_VMULT));
                else
                    out.setRGB(x, y, po); // transparent and grey pixels stay as they are
            }
        return TexSynth.encode(out);
    }

    /** Fully transparent sheet of the same size. */
    public static byte[] textureInvisible(JarSource jar, String entry) {
        byte[] png = jar.read(entry);
        if (png == null) return null;
        BufferedImage b = TexSynth.decode(png);
        // A new TYPE_INT_ARGB image starts with every pixel zero, so the sheet is fully
        // transparent.
        return TexSynth.encode(new BufferedImage(b.getWidth(), b.getHeight(), BufferedImage.TYPE_INT_ARGB));
    }

    /** HSV of the colour's bar, hue in degrees. */
    static double[] barHsv(String colourId) {
        if ("sanguine".equals(colourId)) return new double[]{349.18, 1.0, 0.47843137254901963};
        // vanguard is boosted as in col, so this HSV matches its single-tone family.
        int[] rgb = "vanguard".equals(colourId) ? boost(bar(colourId)) : bar(colourId);
        float[] hsv = Color.RGBtoHSB(rgb[0], rgb[1], rgb[2], null);
        return new double[]{hsv[0] * 360, hsv[1], hsv[2]};
    }

    /** Family for the armour sheets, saturation and value taken from the bar; null for a grey bar. */
    static Fam complementFam(String colourId) {
        double[] hsv = barHsv(colourId);
        // A null result leaves texture using col's blue family.
        if (hsv[1] < 0.02) return null; // greyscale bar stays greyscale
        if ("sanguine".equals(colourId))
            return new Fam(Mode.SANGUINE, hsv[0], 1.0, hsv[2]);
        // For example a bar hue of 300 gives 120, and 100 gives 280.
        if ("rem".equals(colourId)) {
            // the bar's complementary hue
            return new Fam(Mode.NORMAL, (hsv[0] + 180) % 360, hsv[1], hsv[2]);
        }
        // Other ids take their hue from IconSynth; red uses a fixed identity hue and then adds
        // FxSynth.RED_UNDO modulo 360.
        double identityHue = "red".equals(colourId) ? 351.4644 : IconSynth.tableHue(colourId);
        double tert = IconSynth.triadHue(colourId, identityHue);
        // red's triad hue gets a fixed extra tilt
        if ("red".equals(colourId)) tert = (tert + FxSynth.RED_UNDO) % 360.0;
        return new Fam(Mode.NORMAL, tert, hsv[1], hsv[2]);
    }

    /**
     * Recolour of one static texture. tint pins the value multiplier to 1; avgMode uses the
     * single-tone colour. Armour sheets take the complement family for blue.
     */
    public static byte[] texture(JarSource jar, String entry, String colourId,
                                 boolean tint, boolean avgMode) {
        byte[] png = jar.read(entry);
        if (png == null) return null;
        String base = baseName(entry);
        // Null for an absent entry, a skipped texture or one with no blue or purple cluster, so
        // callers must treat null as no variant.
        if (TEX_SKIP.contains(base)) return null;
        Clusters cl = texClusters(png, base);
        if (!cl.hasBP()) return null;
        boolean red = "red".equals(colourId);
        // avgMode selects the single-tone families.
        Col c = col(colourId, !avgMode);
        if (ARMOUR_TEXTURES.contains(base)) {
            Fam comp = complementFam(colourId);
            // Only the blue family is replaced; purple keeps col's target.
            if (comp != null) c = new Col(c.id, comp, c.purple);
        }
        BufferedImage b = TexSynth.decode(png);
        BufferedImage out = new BufferedImage(b.getWidth(), b.getHeight(), BufferedImage.TYPE_INT_ARGB);
        // -1 means the family's own value multiplier applies.
        double vOverride = tint ? 1.0 : -1.0;
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++) {
                // With ctxFam 0, hues outside blue and purple clusters are left unchanged.
                int nv = trInt(b.getRGB(x, y), c, cl, 0, true, vOverride);
                if (red) {
                    int al = nv >>> 24;
                    float[] hsv = ColorMath.hsv(nv);
                    // Unlike fx, where the retune is limited to values the green recolour would
                    // change, every output pixel with alpha and saturation of at least 0.02 is
                    // retuned, including pixels transform left as they were.
                    if (al != 0 && hsv[1] >= 0.02f) nv = redRetuneInt(nv); // red retune on every tinted pixel
                }
                out.setRGB(x, y, nv);
            }
        return TexSynth.encode(out);
    }

    /** Kashimo's armour sheets, recoloured toward the complement family. */
    static final Set<String> ARMOUR_TEXTURES = Set.of(
            "armortexture3", "kashimoarmor2", "kashimoarmor3");

    /**
     * No instances; every member is static.
     */
    private KashimoSynth() {}
}
