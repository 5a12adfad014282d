/*
 * Builds recoloured particle-effect trees for each colour variant. Each public builder reads the
 * input bytes into a compound tree, changes tags in place during a path-keyed walk, and writes the
 * tree back to bytes. colourFx and alignedFx share transform. It walks vanilla, _red and a
 * writable copy of _red together, then hands the same three trees to gradients for float r/g/b
 * stops, and both consult the SynthParams manifest to decide which paths are tied. divineSlashes
 * and directRecolor recolour from the vanilla tree alone, while slashrunFx, ratioSlashFx,
 * applyPatches and auraFx touch only named paths or patch keys.
 */
package com.qualatro.auras.client.synth;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * First-party .fx synthesis: recolours gzip-compressed fx trees for the runtime pack
 * (smart recolour from vanilla + _red, aligned variant, slash/melee recolours, texture
 * path swaps, measured patches and aura templates).
 */
public final class FxSynth {
    private FxSynth() {}

    /** Hue offset (degrees) added on top of a colour's target hue when rotating from the _red hue. */
    public static final float RED_UNDO = 8.5356f;
    // sanguine exception: target hue is fixed at 349.18deg, sat=1, value scaled by SANGUINE_VMULT
    public static final float SANGUINE_H = 349.18f, SANGUINE_VMULT = 0.47843137f;

    /** Families whose purple variant uses a fixed 258deg hue instead of the palette target. */
    static final Set<String> KUSAKABE_FX_FAMS = Set.of("battodraw", "eveningmoon", "maculation", "simpledomainkusakabe",
            "simpledomaincrouch", "simpledomaincrouchchant");

    /** Per-variant 2D-alignment hue target (degrees). */
    public static final Map<String, Float> ALIGN_T = new HashMap<>();
    static {
        // Hues are in degrees and are divided by 360 before use. A colour with no entry here
        // (black or inverse, for example) gets a null target, so alignment is skipped for it.
        ALIGN_T.put("cyan", 184.4f); ALIGN_T.put("blue", 224.7f); ALIGN_T.put("green", 120.0f);
        ALIGN_T.put("pink", 319.7f); ALIGN_T.put("purple", 277.6f); ALIGN_T.put("yellow", 57.1f);
        ALIGN_T.put("orange", 32.9f); ALIGN_T.put("divine", 44.8f); ALIGN_T.put("theos", 130.6f);
        ALIGN_T.put("gemini", 242.7f); ALIGN_T.put("vitriol", 318.9f); ALIGN_T.put("frenzy", 19.6f);
        ALIGN_T.put("bayle", 10.4f); ALIGN_T.put("rem", 328.9f); ALIGN_T.put("vanguard", 315.0f);
        ALIGN_T.put("ancient", 199.5f); ALIGN_T.put("larper", 94.3f);
        // Aligned sanguine lands on the same fixed hue that the sanguine rotation uses.
        ALIGN_T.put("sanguine", SANGUINE_H);
    }

    /** Particle textures that directRecolor redirects to this mod's namespace. */
    static final String[] MELEE_REDIRECT_TEXTURES = {
        "punchimpactanim.png",
        "windtexture1.png",
        "huflash.png",
        "heavyslicesanim2.png",
        "punchimpact.png",
        "punchimpactblue.png"
    };

    /**
     * Compared for equality with the walk path, so only this one field is ever changed.
     */
    static final String SLASHRUN_START_COLOR_PATH =
        "/fx/mainFX/fxObjects[0]/config/startColor/b";

    /** Recolours only startColor.b of the first fx object: black keeps the alpha only, sanguine takes
     * the fixed sanguine hue, every other colour takes the Kashimo bar colour (alpha kept). */
    public static byte[] slashrunFx(byte[] vanilla, String colour) {
        // The tree is changed in place and re-serialized, so the output differs from vanilla only
        // at the matched field.
        Fx.Cmp out = Fx.readGz(vanilla);
        boolean black = "black".equals(colour), sanguine = "sanguine".equals(colour);
        // barLch and rgb are computed only for coloured variants; they stay null for black and
        // sanguine, whose branches never read them.
        double[] barLch = (black || sanguine) ? null : IconSynth.kashimoBarLch(colour);
        int[] rgb = (black || sanguine) ? null : ColorMath.lchToRgb(barLch[0], barLch[1], barLch[2]);
        Fx.walk("", new Fx.Tag[] {out}, (p, t) -> {
            if (!SLASHRUN_START_COLOR_PATH.equals(p) || !(t[0] instanceof Fx.I)) return;
            Fx.I i = (Fx.I) t[0];
            // The unsigned shift keeps the top byte as 0..255; for example, 0x80FF0000 gives a =
            // 128.
            int a = i.v >>> 24;
            // Black clears RGB and keeps alpha: 0x80FF0000 becomes 0x80000000.
            if (black) i.v = a << 24;
            else if (sanguine) {
                // Only the original's value channel is reused, scaled by SANGUINE_VMULT; the hue
                // is fixed and saturation is forced to 1.
                float[] hsv = ColorMath.hsv(i.v);
                i.v = ColorMath.argb(a, ColorMath.wrap(SANGUINE_H / 360f), 1f, hsv[2] * SANGUINE_VMULT);
            } else i.v = (a << 24) | (rgb[0] << 16) | (rgb[1] << 8) | rgb[2];
        });
        return Fx.writeGz(out);
    }

    /** Whether the manifest ties the INT at this path ("fam|path") for recolouring. */
    static boolean tiedInt(String fam, String path) { return SynthParams.MANIFEST_SET.contains(fam + "|" + path); }
    /** Gradient stops are tied per-stop ("fam|path@i"). */
    static boolean tiedStop(String fam, String path, int i) { return SynthParams.MANIFEST_SET.contains(fam + "|" + path + "@" + i); }

    /** The fxObjects indices named by this family's manifest rows. */
    static Set<Integer> tiedObjs(String fam) {
        Set<Integer> objs = new java.util.HashSet<>();
        // Rows that start with fam| and contain fxObjects[n] add n; rows without an index are
        // skipped, and the set collapses repeats. For example,
        // fam|/fx/mainFX/fxObjects[2]/config/startColor/b adds 2.
        for (String m : SynthParams.MANIFEST) {
            if (!m.startsWith(fam + "|")) continue;
            int a = m.indexOf("fxObjects[");
            if (a < 0) continue;
            int b = m.indexOf(']', a);
            // Only the first bracket pair in a row is read; Integer.parseInt throws if the text
            // between the brackets is not a number.
            objs.add(Integer.parseInt(m.substring(a + "fxObjects[".length(), b)));
        }
        return objs;
    }

    /** The fxObjects index embedded in an NBT path ("fxObjects[n]"), or -1 if there is none. */
    static int objIndex(String path) {
        // Only the first fxObjects[ occurrence counts, so nested indices deeper in the path are
        // ignored.
        int a = path.indexOf("fxObjects[");
        if (a < 0) return -1;
        int b = path.indexOf(']', a);
        return Integer.parseInt(path.substring(a + "fxObjects[".length(), b));
    }

    /** Smart-recolour fx built from the vanilla and _red fx. */
    public static byte[] colourFx(String fam, byte[] vanilla, byte[] red, String colour) {
        // Same as alignedFx but with alignment off, so hues end at the rotated _red hue.
        return Fx.writeGz(transform(fam, vanilla, red, colour, false));
    }

    /** Smart-recolour fx with every saturated colour moved onto the variant's alignment hue. */
    public static byte[] alignedFx(String fam, byte[] vanilla, byte[] red, String colour) {
        return Fx.writeGz(transform(fam, vanilla, red, colour, true));
    }

    /** Walks vanilla, _red and a copy of _red in parallel: textures are renamed to the colour, tied
     * INTs are hue-rotated from the _red value, untied INTs keep the vanilla value. Black and inverse
     * follow the family's mode ("ALL", "OBJ" or tied-only). */
    static Fx.Cmp transform(String fam, byte[] vanilla, byte[] red, String colour, boolean aligned) {
        // Vanilla (o) supplies alpha, saturation, value and every untied, black or inverse result;
        // red (r) supplies only the hue to rotate from.
        Fx.Cmp o = Fx.readGz(vanilla);
        Fx.Cmp r = Fx.readGz(red);
        // A second parse of red is the tree that gets changed and returned, so r keeps its
        // original values while it is read. All three trees must share structure, because tags[1]
        // and tags[2] are read at the same path as tags[0].
        Fx.Cmp out = Fx.readGz(red);
        boolean black = "black".equals(colour), inverse = "inverse".equals(colour);
        boolean sanguine = "sanguine".equals(colour);
        // simpledomainkusakabe's sanguine is pure white
        boolean sanguinePureWhite = sanguine && "simpledomainkusakabe".equals(fam);
        // A family with no entry defaults to ALL, meaning every path containing "olor" is
        // affected.
        String blackMode = SynthParams.BLACK_MODE.getOrDefault(fam, "ALL");
        String inverseMode = SynthParams.INVERSE_MODE.getOrDefault(fam, "ALL");
        // The manifest scan runs only for black and inverse, the only modes that read tObjs.
        Set<Integer> tObjs = (black || inverse) ? tiedObjs(fam) : Set.of();
        float[] tsf = SynthParams.FX.get(colour);
        boolean kusaPurple = "purple".equals(colour) && KUSAKABE_FX_FAMS.contains(fam);
        // Target hue order: the fixed sanguine hue, then the fixed purple hue for the listed
        // families, then the SynthParams.FX entry, else 0 when the colour has no entry.
        float t = sanguine ? SANGUINE_H : kusaPurple ? IconSynth.KUSAKABE_PURPLE_HUE : (tsf != null ? tsf[0] : 0f);
        // sf defaults to 1, so a colour without an entry keeps vanilla saturation.
        float sf = tsf != null ? tsf[1] : 1f;
        Float base = aligned ? ALIGN_T.get(colour) : null;
        // For the listed families, the purple alignment target becomes the same fixed hue used for
        // t, but only while alignment is on (base non-null).
        Float alignT = (base != null && kusaPurple) ? Float.valueOf(IconSynth.KUSAKABE_PURPLE_HUE) : base;
        Fx.walk("", new Fx.Tag[] {o, r, out}, (path, tags) -> {
            // Strings are taken from out, so texture names start from the _red tree's values, and
            // at most one rewrite applies. For example, a:b/fire_red.png with blue becomes
            // a:b/fire_blue.png, and cursedfate_auras:x/glowred.png becomes
            // cursedfate_auras:x/glowblue.png.
            if (tags[2] instanceof Fx.Str) {
                Fx.Str s = (Fx.Str) tags[2];
                if (s.v.endsWith("_red.png"))
                    s.v = s.v.substring(0, s.v.length() - "_red.png".length()) + "_" + colour + ".png";
                else if (s.v.endsWith("red.png") && s.v.contains("cursedfate_auras:"))
                    s.v = s.v.substring(0, s.v.length() - "red.png".length()) + colour + ".png";
                else if (s.v.equals("cursedfate:textures/particle/soulshrinecut.png"))
                    s.v = "cursedfate_auras:textures/particle/soulshrinecut.png";
                else if (s.v.equals("cursedfate:textures/particle/soulshrinecut2.png"))
                    s.v = "cursedfate_auras:textures/particle/soulshrinecut2.png";
                // Strings never reach the colour logic below.
                return;
            }
            if (!(tags[0] instanceof Fx.I)) return;
            int vo = ((Fx.I) tags[0]).v;
            boolean tied = tiedInt(fam, path);
            float[] ho = ColorMath.hsv(vo);
            // Black applies to every colour-named path in ALL mode, to colour-named paths inside a
            // tied fx object in OBJ mode, and otherwise only to tied paths. A chosen value keeps
            // alpha and zeroes RGB (0xCC3366FF becomes 0xCC000000); every other value takes
            // vanilla.
            if (black) {
                boolean apply = "ALL".equals(blackMode) ? path.contains("olor")
                    : "OBJ".equals(blackMode) ? path.contains("olor") && tObjs.contains(objIndex(path))
                    : tied;
                ((Fx.I) tags[2]).v = apply ? vo >>> 24 << 24 : vo;
                return;
            }
            if (inverse) {
                boolean apply = "ALL".equals(inverseMode) ? path.contains("olor")
                    : "OBJ".equals(inverseMode) ? path.contains("olor") && tObjs.contains(objIndex(path))
                    : tied;
                // Sets saturation to 0 and keeps hue and value; vanilla colours that are already
                // grey are copied unchanged.
                if (apply && ho[1] > 0f) ((Fx.I) tags[2]).v = ColorMath.argb(vo >>> 24, ho[0], 0f, ho[2]);
                else ((Fx.I) tags[2]).v = vo;
                return;
            }
            // Untied values take vanilla, overwriting whatever _red held at that path.
            if (!tied) {
                ((Fx.I) tags[2]).v = vo;
                return;
            }
            float[] hr = ColorMath.hsv(((Fx.I) tags[1]).v);
            int nv;
            // Grey vanilla values (saturation 0) pass through unchanged in the sanguine and normal
            // branches. The normal hue is the red hue plus (RED_UNDO + t)/360, wrapped, and
            // saturation is vanilla times sf, capped at 1; with sf 1.5, a saturation of 0.8 gives
            // 1.0.
            if (sanguinePureWhite) nv = ColorMath.argb(vo >>> 24, 0f, 0f, 1f);
            else if (sanguine) nv = ho[1] <= 0f ? vo
                : ColorMath.argb(vo >>> 24, ColorMath.wrap(hr[0] + 0.9936545f), 1f, ho[2] * SANGUINE_VMULT);
            else nv = ho[1] <= 0f ? vo
                : ColorMath.argb(vo >>> 24, ColorMath.wrap(hr[0] + (RED_UNDO + t) / 360f),
                                 Math.min(1f, ho[1] * sf), ho[2]);
            // Alignment runs after rotation and replaces only the hue of saturated results,
            // keeping saturation, value and alpha, so white or grey stays as it is.
            if (alignT != null) {
                float[] hn = ColorMath.hsv(nv);
                if (hn[1] > 0f) nv = ColorMath.argb(nv >>> 24, ColorMath.wrap(alignT / 360f), hn[1], hn[2]);
            }
            ((Fx.I) tags[2]).v = nv;
        });
        // Float stops are recoloured after the walk into the same out tree, with the same t, sf,
        // modes and alignment target.
        gradients(fam, o, r, out, "", colour, t, sf, blackMode, inverseMode, tObjs, alignT);
        return out;
    }

    /** Recolours r/g/b float gradient stops the same way transform recolours INTs, writing into d. */
    static void gradients(String fam, Fx.Tag o, Fx.Tag r, Fx.Tag d, String path, String colour, float t, float sf,
            String blackMode, String inverseMode, Set<Integer> tObjs, Float alignT) {
        boolean black = "black".equals(colour), inverse = "inverse".equals(colour);
        boolean sanguine = "sanguine".equals(colour);
        boolean sanguinePureWhite = sanguine && "simpledomainkusakabe".equals(fam);
        // The recursion moves through o, r and d in step and casts r and d to o's tag type, so the
        // three trees must share structure.
        if (o instanceof Fx.Cmp co) {
            Fx.Cmp cr = (Fx.Cmp) r, cd = (Fx.Cmp) d;
            Object rr = co.v.get("r"), gg = co.v.get("g"), bb = co.v.get("b");
            // element id 5 = list of floats
            if (rr instanceof Fx.Lst && gg instanceof Fx.Lst && bb instanceof Fx.Lst && ((Fx.Lst) rr).elemId == 5) {
                Fx.Lst ro = (Fx.Lst) rr, go = (Fx.Lst) gg, bo = (Fx.Lst) bb;
                Fx.Lst r2 = (Fx.Lst) cr.v.get("r"), g2 = (Fx.Lst) cr.v.get("g"), b2 = (Fx.Lst) cr.v.get("b");
                Fx.Lst rd = (Fx.Lst) cd.v.get("r"), gd = (Fx.Lst) cd.v.get("g"), bd = (Fx.Lst) cd.v.get("b");
                for (int i = 0; i < ro.v.size(); i++) {
                    float R = ((Fx.F) ro.v.get(i)).v;
                    float G = ((Fx.F) go.v.get(i)).v;
                    float B = ((Fx.F) bo.v.get(i)).v;
                    // Stops are tied one by one under fam|path@i, where path is the compound
                    // holding r/g/b.
                    boolean tied = tiedStop(fam, path, i);
                    float[] ho = ColorMath.rgb2hsvF(R, G, B);
                    float[] outc;
                    if (black) {
                        // Unlike transform, ALL mode here applies to every stop without an "olor"
                        // check, and OBJ mode depends only on the enclosing fx object.
                        boolean apply = "ALL".equals(blackMode)
                            || ("OBJ".equals(blackMode) ? tObjs.contains(objIndex(path)) : tied);
                        outc = apply ? new float[] {0f, 0f, 0f} : new float[] {R, G, B};
                    } else if (inverse) {
                        boolean apply = "ALL".equals(inverseMode)
                            || ("OBJ".equals(inverseMode) ? tObjs.contains(objIndex(path)) : tied);
                        // Inverse sets saturation to 0; stops that are already grey are copied
                        // unchanged.
                        outc = apply && ho[1] > 0f ? ColorMath.hsv2rgbF(ho[0], 0f, ho[2]) : new float[] {R, G, B};
                    } else if (!tied) {
                        outc = new float[] {R, G, B};
                    } else {
                        // The _red stop gives only the hue; saturation and value come from
                        // vanilla, as in transform.
                        float Rr = ((Fx.F) r2.v.get(i)).v;
                        float Gr = ((Fx.F) g2.v.get(i)).v;
                        float Br = ((Fx.F) b2.v.get(i)).v;
                        float[] hr = ColorMath.rgb2hsvF(Rr, Gr, Br);
                        // The pure-white case ignores vanilla saturation entirely.
                        if (sanguinePureWhite) outc = new float[] {1f, 1f, 1f};
                        else if (sanguine) outc = ho[1] <= 0f ? new float[] {R, G, B}
                            : ColorMath.hsv2rgbF(ColorMath.wrap(hr[0] + 0.9936545f), 1f, ho[2] * SANGUINE_VMULT);
                        else outc = ho[1] <= 0f ? new float[] {R, G, B}
                            : ColorMath.hsv2rgbF(ColorMath.wrap(hr[0] + (RED_UNDO + t) / 360f),
                                                 Math.min(1f, ho[1] * sf), ho[2]);
                        // Alignment applies after rotation, the same way as for values, and skips
                        // unsaturated results.
                        if (alignT != null) {
                            float[] hn = ColorMath.rgb2hsvF(outc[0], outc[1], outc[2]);
                            if (hn[1] > 0f) outc = ColorMath.hsv2rgbF(ColorMath.wrap(alignT / 360f), hn[1], hn[2]);
                        }
                    }
                    ((Fx.F) rd.v.get(i)).v = outc[0];
                    ((Fx.F) gd.v.get(i)).v = outc[1];
                    ((Fx.F) bd.v.get(i)).v = outc[2];
                }
            }
            // Recursion also continues below an r/g/b compound; keys come from vanilla and are
            // looked up in _red and out.
            for (String k : co.v.keySet())
                gradients(fam, co.v.get(k), cr.v.get(k), cd.v.get(k), path + "/" + k, colour, t, sf, blackMode,
                          inverseMode, tObjs, alignT);
        } else if (o instanceof Fx.Lst lo) {
            // List children get [i] appended, which is the fxObjects[n] form that objIndex parses.
            Fx.Lst lr = (Fx.Lst) r, ld = (Fx.Lst) d;
            for (int i = 0; i < lo.v.size(); i++)
                gradients(fam, lo.v.get(i), lr.v.get(i), ld.v.get(i), path + "[" + i + "]", colour, t, sf, blackMode,
                          inverseMode, tObjs, alignT);
        }
    }

    /** Applies measured patches to an .fx, keyed by structural path ("path" for INT fields,
     * "path@i" for gradient stop i). No patches returns the input unchanged. */
    public static byte[] applyPatches(byte[] fx, Map<String, String[]> patches) {
        // A null or empty map returns the same array without parsing it.
        if (patches == null || patches.isEmpty()) return fx;
        Fx.Cmp root = Fx.readGz(fx);
        patchWalk(root, "", patches);
        return Fx.writeGz(root);
    }

    /** "F3" patches set a stop's r/g/b from three hex float bit patterns; "I" patches set an INT
     * from a hex value. */
    static void patchWalk(Fx.Tag t, String path, Map<String, String[]> patches) {
        if (t instanceof Fx.Cmp) {
            Fx.Cmp c = (Fx.Cmp) t;
            Object r = c.v.get("r"), g = c.v.get("g"), b = c.v.get("b");
            // A stop patch value is {"F3", "hex,hex,hex"} with IEEE float bit patterns; for
            // example, 3F800000 gives 1.0f. Parsing as long and then casting to int accepts
            // patterns with the top bit set, such as BF800000 (-1.0f), which Integer.parseInt
            // would reject.
            if (r instanceof Fx.Lst && ((Fx.Lst) r).elemId == 5
                    && g instanceof Fx.Lst && b instanceof Fx.Lst) {
                for (int i = 0; i < ((Fx.Lst) r).v.size(); i++) {
                    String[] p = patches.get(path + "@" + i);
                    // Missing keys and patches of any other kind are skipped for that stop.
                    if (p == null || !"F3".equals(p[0])) continue;
                    String[] bits = p[1].split(",");
                    ((Fx.F) ((Fx.Lst) r).v.get(i)).v =
                        Float.intBitsToFloat((int) Long.parseLong(bits[0], 16));
                    ((Fx.F) ((Fx.Lst) g).v.get(i)).v =
                        Float.intBitsToFloat((int) Long.parseLong(bits[1], 16));
                    ((Fx.F) ((Fx.Lst) b).v.get(i)).v =
                        Float.intBitsToFloat((int) Long.parseLong(bits[2], 16));
                }
            }
            for (Map.Entry<String, Fx.Tag> e : c.v.entrySet()) {
                String sub = path + "/" + e.getKey();
                if (e.getValue() instanceof Fx.I) {
                    String[] p = patches.get(sub);
                    // The same long-then-int parse applies, so FFFF0000 yields the negative int
                    // 0xFFFF0000.
                    if (p != null && "I".equals(p[0]))
                        ((Fx.I) e.getValue()).v = (int) Long.parseLong(p[1], 16);
                }
                patchWalk(e.getValue(), sub, patches);
            }
        } else if (t instanceof Fx.Lst) {
            Fx.Lst l = (Fx.Lst) t;
            // Each list element is visited with [i] appended, matching the key format used in
            // patch maps.
            for (int i = 0; i < l.v.size(); i++) patchWalk(l.v.get(i), path + "[" + i + "]", patches);
        }
    }

    // --- divine/theos slashes ----------------
    // Texture target: cursedfate_auras:textures/particle/sliceanim_<colour>.png.

    /** Recolours every visible colour INT to the variant hue and swaps sliceanim.png for the colour's copy. */
    public static byte[] divineSlashes(byte[] vanilla, String colour) {
        Fx.Cmp out = Fx.readGz(vanilla);
        boolean black = "black".equals(colour), inverse = "inverse".equals(colour);
        boolean sanguine = "sanguine".equals(colour);
        float[] tsf = SynthParams.FX.get(colour);
        // Red and sanguine use fixed target hues, and other colours use their SynthParams.FX entry
        // or else 0.
        float t = sanguine ? SANGUINE_H
            : "red".equals(colour) ? 351.4644f
            : (tsf != null ? tsf[0] : 0f);
        float sf = tsf != null ? tsf[1] : 1f;
        Fx.walk("", new Fx.Tag[] {out}, (p, tags) -> {
            // Only strings at paths ending in /texture are considered, and sliceanim.png in any
            // namespace is swapped.
            if (tags[0] instanceof Fx.Str && p.endsWith("/texture")) {
                Fx.Str s = (Fx.Str) tags[0];
                if (s.v.endsWith(":textures/particle/sliceanim.png"))
                    s.v = "cursedfate_auras:textures/particle/sliceanim_" + colour + ".png";
                return;
            }
            if (!(tags[0] instanceof Fx.I) || !p.contains("olor")) return;
            Fx.I ti = (Fx.I) tags[0];
            // Fully transparent colours are left as they are, even for black.
            int a = ti.v >>> 24; if (a == 0) return;
            // Unlike transform, the new hue is t itself rather than an offset from a _red hue; t =
            // 120 sets hue 1/3 for every saturated colour.
            float[] h = ColorMath.hsv(ti.v);
            if (black) { ti.v = a << 24; }
            else if (h.length == 0 || h[1] <= 0f) { /* white/grey: identity */ }
            else if (inverse) ti.v = ColorMath.argb(a, h[0], 0f, h[2]);
            else if (sanguine) ti.v = ColorMath.argb(a, ColorMath.wrap(0.9699444f), 1f, h[2] * SANGUINE_VMULT);
            else ti.v = ColorMath.argb(a, ColorMath.wrap(t / 360f),
                                       Math.min(1f, h[1] * sf), h[2]);
        });
        // black also zeroes the float r/g/b gradient stops
        if (black) zeroStops(out);
        return Fx.writeGz(out);
    }

    /** Same colour rotation as divineSlashes; melee textures are redirected to this mod's namespace. */
    public static byte[] directRecolor(byte[] vanilla, String colour) {
        // The colour handling is identical to divineSlashes; only the texture step differs.
        Fx.Cmp out = Fx.readGz(vanilla);
        boolean black = "black".equals(colour), inverse = "inverse".equals(colour);
        boolean sanguine = "sanguine".equals(colour);
        float[] tsf = SynthParams.FX.get(colour);
        float t = sanguine ? SANGUINE_H
            : "red".equals(colour) ? 351.4644f
            : (tsf != null ? tsf[0] : 0f);
        float sf = tsf != null ? tsf[1] : 1f;
        Fx.walk("", new Fx.Tag[] {out}, (p, tags) -> {
            if (tags[0] instanceof Fx.Str && p.endsWith("/texture")) {
                Fx.Str s = (Fx.Str) tags[0];
                // The first listed texture whose suffix matches wins; the file name is kept and
                // only the namespace changes, and other strings are left as they are.
                for (String base : MELEE_REDIRECT_TEXTURES) {
                    if (s.v.endsWith(":textures/particle/" + base)) {
                        s.v = "cursedfate_auras:textures/particle/" + base; return;
                    }
                }
                return;
            }
            if (!(tags[0] instanceof Fx.I) || !p.contains("olor")) return;
            Fx.I ti = (Fx.I) tags[0];
            int a = ti.v >>> 24; if (a == 0) return;
            float[] h = ColorMath.hsv(ti.v);
            if (black) { ti.v = a << 24; }
            else if (h.length == 0 || h[1] <= 0f) { /* white/grey: identity */ }
            else if (inverse) ti.v = ColorMath.argb(a, h[0], 0f, h[2]);
            else if (sanguine) ti.v = ColorMath.argb(a, ColorMath.wrap(0.9699444f), 1f, h[2] * SANGUINE_VMULT);
            else ti.v = ColorMath.argb(a, ColorMath.wrap(t / 360f),
                                       Math.min(1f, h[1] * sf), h[2]);
        });
        // black also zeroes the float r/g/b gradient stops
        if (black) zeroStops(out);
        return Fx.writeGz(out);
    }

    /** slice6 texture-path swap only; no colour changes. */
    public static byte[] ratioSlashFx(byte[] vanilla, String colour) {
        Fx.Cmp out = Fx.readGz(vanilla);
        // Only /texture strings ending in slice6.png change; colour green gives
        // cursedfate_auras:textures/particle/slice6_green.png, and colour values pass through.
        Fx.walk("", new Fx.Tag[] {out}, (p, t) -> {
            if (t[0] instanceof Fx.Str && p.endsWith("/texture")) {
                Fx.Str s = (Fx.Str) t[0];
                if (s.v.endsWith(":textures/particle/slice6.png"))
                    s.v = "cursedfate_auras:textures/particle/slice6_" + colour + ".png";
                return;
            }
        });
        return Fx.writeGz(out);
    }

    /** Sets every r/g/b float gradient stop in the tree to 0. */
    static void zeroStops(Fx.Tag o) {
        if (o instanceof Fx.Cmp) {
            Fx.Cmp c = (Fx.Cmp) o;
            Object r = c.v.get("r"), g = c.v.get("g"), b = c.v.get("b");
            // Uses the same r/g/b detection as gradients, and the recursion below visits every
            // child, so stop groups at any depth are cleared.
            if (r instanceof Fx.Lst && ((Fx.Lst) r).elemId == 5
                    && g instanceof Fx.Lst && b instanceof Fx.Lst) {
                for (int i = 0; i < ((Fx.Lst) r).v.size(); i++) {
                    ((Fx.F) ((Fx.Lst) r).v.get(i)).v = 0f;
                    ((Fx.F) ((Fx.Lst) g).v.get(i)).v = 0f;
                    ((Fx.F) ((Fx.Lst) b).v.get(i)).v = 0f;
                }
            }
            for (Fx.Tag t : c.v.values()) zeroStops(t);
        } else if (o instanceof Fx.Lst) {
            for (Fx.Tag t : ((Fx.Lst) o).v) zeroStops(t);
        }
    }

    // --- auras: set the two startColor ints in the template --------
    // fx/mainFX/fxObjects[0]/config/startColor/number (outside) and
    // fxObjects[1]/config/startColor/number (inside).

    /** Build one aura .fx from the template with its outside/inside colours replaced. */
    public static byte[] auraFx(byte[] template, int outside, int inside) {
        // The casts expect root/fx/mainFX/fxObjects with at least two objects; a missing key or
        // another tag type throws.
        Fx.Cmp root = Fx.readGz(template);
        Fx.Cmp fx = (Fx.Cmp) root.v.get("fx");
        Fx.Cmp mainFX = (Fx.Cmp) fx.v.get("mainFX");
        Fx.Lst objs = (Fx.Lst) mainFX.v.get("fxObjects");
        // Index 0 takes the outside colour and index 1 the inside; the ints are written unchanged,
        // so the caller supplies alpha as well.
        setStart(objs, 0, outside);
        setStart(objs, 1, inside);
        return Fx.writeGz(root);
    }

    /**
     * Overwrites fxObjects[idx]/config/startColor/number in place and expects every level to exist
     * with the cast types.
     */
    static void setStart(Fx.Lst objs, int idx, int value) {
        Fx.Cmp obj = (Fx.Cmp) objs.v.get(idx);
        Fx.Cmp cfg = (Fx.Cmp) obj.v.get("config");
        Fx.Cmp sc = (Fx.Cmp) cfg.v.get("startColor");
        ((Fx.I) sc.v.get("number")).v = value;
    }
}
