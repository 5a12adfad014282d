/*
 * Maps a requested namespace and path to synthesized asset bytes, or to null when the asset is not
 * produced here. synth first checks the keep set and then dispatches by namespace. photon goes to
 * fx, cursedfate goes to cursedfateTex, and cursedfate_auras goes to aurasTex, which splits by
 * texture folder into the screen, particle, entity, item, kashimo and celestial opera handlers.
 * Each handler parses a family and a colour from the name, reads the source art through Sources,
 * and hands it to FxSynth, TexSynth, IconSynth or KashimoSynth. A null at any step (unmatched
 * name, unknown colour, missing source entry) propagates out as "not synthesized", and synth turns
 * any exception into null as well.
 */
package com.qualatro.auras.client.synth;

import java.util.Set;

/**
 * Pure asset routing: every synthesizable resource is derived from art that an
 * installed mod ships, read through {@link Sources}.
 *
 * No {@code Minecraft} reference, so the router can run off the client.
 */
public final class SynthRouter {

    private SynthRouter() {}

    /** Colour names recognised as asset name suffixes. */
    public static final String[] COLOURS = {"cyan", "blue", "green", "pink", "purple", "red",
            "yellow", "black", "orange", "inverse", "divine", "theos", "gemini", "vitriol",
            "frenzy", "bayle", "vanguard", "ancient", "larper", "rem", "sanguine"};

    /**
     * Returns the first COLOURS entry, in array order, that the name ends with, or null when none
     * matches; for example, soulpunchhitblue gives blue, leaving the base soulpunchhit for fx.
     */
    public static String colourSuffix(final String name) {
        for (final String c : COLOURS) if (name.endsWith(c)) return c;
        return null;
    }

    // fx families recoloured from the red master shipped in this mod
    public static final Set<String> RED_MASTER_FX = Set.of(
            "battodraw", "divergentfiststrike", "eveningmoon",
            "jackpotaura", "maculation",
            "pureloveproj2", "purpleenergyproj", "purpleenergyprojchant",
            "purpleenergyprojhit", "purpleenergyprojhitchant",
            "roughenergyhit", "severedsoulbarrage", "severedsoulcharge",
            "simpledomain", "simpledomain2", "simpledomaincrouch",
            "simpledomaincrouchchant", "simpledomainkusakabe",
            "soulpunchcharge", "soulpunchchargedomain", "soulpunchchargemaxblackflash",
            "soulpunchhit", "soulpunchhitdomain", "soulpunchhitmaxblackflash",
            "saturnbase", "saturnbaseexplosion", "saturnring", "constelation",
            "jupiterbase", "jupiterflow", "jupiterflowhit",
            "celestialoperastar1", "celestialoperastar2", "celestialoperastar3");

    // RED_MASTER_FX families synthesized with the aligned recolour instead of the plain one
    public static final Set<String> ALIGNED = Set.of("roughenergyhit", "jackpotaura", "battodraw", "eveningmoon");

    // particle sprite families recoloured from a red master shipped in this mod
    public static final String[] PARTICLE_FAMS = {
            "bluefadecircle", "bluestartup", "greencursedenergy",
            "meleeblue_1", "meleeblue_6",
            "punchanimblue", "purpleenergyshoot", "purplenergy",
            "sliceanim"
    };

    // slash fx rebuilt through FxSynth.divineSlashes
    static final Set<String> HR_SLASH_FX = Set.of(
            "divineslashes", "quickslash", "blitz", "backslashuppercut", "cutsofathousandmiles");
    // melee fx recoloured directly
    static final Set<String> DIRECT_MELEE_FX = Set.of(
            "meleepunchblue", "uppercutblue", "meleebarrageblue", "heavyslice");

    // -- per-namespace synthesizers -----------------------------------------

    // ability atlas colours that are never synthesized
    static final Set<String> ATLAS_SHIPPED = Set.of("larper", "vanguard", "ancient");

    // vanilla fx from cursedfate, falling back to kusakabe_ct
    static byte[] vanillaFx(final Sources src, final String base) {
        // The cursedfate copy wins; kusakabe_ct is read only when cursedfate has no such entry,
        // and null comes back when neither has it.
        byte[] v = src.cursedfate("assets/photon/fx/" + base + ".fx");
        if (v == null) {
            v = src.kusakabe("assets/photon/fx/" + base + ".fx");
        }
        return v;
    }

    /** Resolve an asset request; null = not synthesized here. */
    public static byte[] synth(final Sources src, final String ns, final String path) {
        try {
            // The keep set, keyed as namespace|path, is checked before any dispatch, so a listed
            // asset is left unsynthesized whatever its name would match.
            if (SynthParams.KEEP_SET.contains(ns + "|" + path)) return null;
            if ("photon".equals(ns)) return fx(src, path);
            if ("cursedfate".equals(ns)) return cursedfateTex(src, path);
            if ("cursedfate_auras".equals(ns)) return aurasTex(src, path);
            return null;
        } catch (final Exception e) {
            // Any exception ends here as null, including the UncheckedIOException raised when a
            // mod file cannot be read, and RuntimePack then caches that location as unresolved.
            return null; // never fail resource loading
        }
    }

    static byte[] fx(final Sources src, final String path) {
        // Only fx/<name>.fx paths are handled. Because "fx/" and ".fx" cannot overlap, a matching
        // path has at least six characters, so the substring below stays in range.
        if (!(path.startsWith("fx/") && path.endsWith(".fx"))) return null;
        // For example, fx/soulpunchhitblue.fx gives the name soulpunchhitblue.
        final String name = path.substring(3, path.length() - 3);
        // Aura names are tested before colour parsing, so a cursedenergyaura name never reaches
        // the colour branches, even when it ends with a colour.
        if (name.startsWith("cursedenergyaura")) {
            // auras: the blue aura template with the per-key parameters
            final String key = name.substring("cursedenergyaura".length());
            // The key is whatever follows cursedenergyaura. With no AURA entry for that key the
            // request is unresolved; otherwise the first two values parameterise the template.
            final int[] ints = SynthParams.AURA.get(key);
            if (ints == null) return null;
            // Every aura variant is derived from this single blue template read from cursedfate.
            final byte[] template = src.cursedfate(
                    "assets/photon/fx/cursedenergyaurablue.fx");
            if (template == null) return null;
            return FxSynth.auraFx(template, ints[0], ints[1]);
        }
        // The branches below are tried in order. A base in an earlier set never reaches the RED_MASTER_FX
        // or kashimo recipes.
        final String colour = colourSuffix(name);
        if (colour == null) return null;
        // Stripping the suffix leaves the family base; for example, quickslashpink gives base
        // quickslash, which is in HR_SLASH_FX, so cursedfate's quickslash.fx is rebuilt with pink.
        final String base = name.substring(0, name.length() - colour.length());
        if (HR_SLASH_FX.contains(base)) {
            final byte[] vanilla = src.cursedfate("assets/photon/fx/" + base + ".fx");
            return vanilla == null ? null : FxSynth.divineSlashes(vanilla, colour);
        }
        if (DIRECT_MELEE_FX.contains(base)) {
            final byte[] vanilla = src.cursedfate("assets/photon/fx/" + base + ".fx");
            return vanilla == null ? null : FxSynth.directRecolor(vanilla, colour);
        }
        if ("slashrun".equals(base)) {
            // Among these exact-name branches, only slashrun uses the vanillaFx fallback to
            // kusakabe_ct.
            final byte[] vanilla = vanillaFx(src, base);
            return vanilla == null ? null : FxSynth.slashrunFx(vanilla, colour);
        }
        if ("slash".equals(base)) {
            // The slash fx is read from ratio_addon, whose Sources method returns null when that
            // mod is not loaded, which leaves the request unresolved.
            final byte[] vanilla = src.ratio("assets/photon/fx/slash.fx");
            return vanilla == null ? null : FxSynth.ratioSlashFx(vanilla, colour);
        }
        // For example, battodrawblue is in both RED_MASTER_FX and ALIGNED, so it needs the vanilla
        // battodraw.fx and this mod's battodrawred.fx and goes through alignedFx; soulpunchhitblue
        // needs the same two kinds of input but takes colourFx.
        if (RED_MASTER_FX.contains(base)) {
            // red is the master itself and is not synthesized
            if ("red".equals(colour)) return null;
            final byte[] vanilla = vanillaFx(src, base);
            final byte[] red = src.own("assets/photon/fx/" + base + "red.fx");
            if (vanilla == null || red == null) return null;
            byte[] out = ALIGNED.contains(base)
                    ? FxSynth.alignedFx(base, vanilla, red, colour)
                    : FxSynth.colourFx(base, vanilla, red, colour);
            // Patches are looked up by the full requested file name, for example battodrawblue.fx,
            // and applied to the recoloured bytes.
            return FxSynth.applyPatches(out, SynthParams.PATCH_MAP.get(name + ".fx"));
        }
        // kashimo fx: black and sanguine have their own recipes
        if ("black".equals(colour) && src.kashimo("assets/photon/fx/" + base + ".fx") != null) {
            // The black and sanguine branches come before the FX_SKIP check, so a skipped base
            // still gets these two recipes when kashimo ships base.fx. The condition only probes
            // for that entry; the recipe itself receives a reader over the kashimo file.
            final byte[] out = KashimoSynth.fxBlack(p -> src.kashimo(p), base);
            return out == null ? null : FxSynth.applyPatches(out, SynthParams.PATCH_MAP.get(name + ".fx"));
        }
        if ("sanguine".equals(colour) && src.kashimo("assets/photon/fx/" + base + ".fx") != null) {
            final byte[] out = KashimoSynth.fxSanguine(p -> src.kashimo(p), base);
            return out == null ? null : FxSynth.applyPatches(out, SynthParams.PATCH_MAP.get(name + ".fx"));
        }
        // For every other colour, bases in FX_SKIP are not synthesized.
        if (KashimoSynth.FX_SKIP.contains(base)) return null;
        // The remaining colours use the generic kashimo recipe, again only when kashimo ships
        // base.fx.
        if (src.kashimo("assets/photon/fx/" + base + ".fx") != null) {
            final byte[] out = KashimoSynth.fx(p -> src.kashimo(p), base, colour);
            return out == null ? null : FxSynth.applyPatches(out, SynthParams.PATCH_MAP.get(name + ".fx"));
        }
        return null;
    }

    /**
     * Only greencontainer<colour>.png under textures/entities is synthesized in the cursedfate
     * namespace.
     */
    static byte[] cursedfateTex(final Sources src, final String path) {
        final String prefix = "textures/entities/greencontainer";
        if (path.startsWith(prefix) && path.endsWith(".png")) {
            // For example, textures/entities/greencontainerblue.png gives blue, while the bare
            // greencontainer.png gives an empty colour, which isColour rejects.
            final String colour = path.substring(prefix.length(), path.length() - 4);
            if ("red".equals(colour) || !isColour(colour)) return null;
            final byte[] vanilla = src.cursedfate("assets/cursedfate/textures/entities/greencontainer.png");
            // Both the vanilla texture and this mod's red master must exist; if either is missing,
            // the result is null.
            final byte[] red = src.own("assets/cursedfate/textures/entities/greencontainerred.png");
            return vanilla == null || red == null ? null
                    : TexSynth.fromRed(vanilla, red, colour, "greencontainer");
        }
        return null;
    }

    /**
     * Exact match against COLOURS, unlike colourSuffix, which matches endings.
     */
    static boolean isColour(final String s) {
        for (final String c : COLOURS) if (c.equals(s)) return true;
        return false;
    }

    static byte[] aurasTex(final Sources src, final String path) {
        // The path must end in .png. The folder prefix selects the handler, which receives the
        // name with that prefix and the extension removed.
        if (!path.endsWith(".png")) return null;
        if (path.startsWith("textures/screens/")) {
            return screens(src, path.substring("textures/screens/".length(), path.length() - 4));
        }
        if (path.startsWith("textures/particle/")) {
            return particle(src, path.substring("textures/particle/".length(), path.length() - 4));
        }
        if (path.startsWith("textures/entities/")) {
            return entities(src, path.substring("textures/entities/".length(), path.length() - 4));
        }
        if (path.startsWith("textures/item/")) {
            return item(src, path.substring("textures/item/".length(), path.length() - 4));
        }
        if (path.startsWith("textures/kashimo_")) {
            // Root-level kashimo_ textures keep the kashimo_ prefix because kashimoTex strips it
            // itself; for example, textures/kashimo_roslondomain_blue.png passes
            // kashimo_roslondomain_blue.
            final String name = path.substring("textures/".length(), path.length() - 4);
            return kashimoTex(src, name, "assets/kashimo/textures/");
        }
        if (path.startsWith("textures/celestialopera_")) {
            final String colour = path.substring("textures/celestialopera_".length(), path.length() - 4);
            return celestialOpera(src, colour);
        }
        return null;
    }

    static byte[] celestialOpera(final Sources src, final String colour) {
        // Red and unknown colours are refused. Otherwise cursedfate's celestialopera.png is
        // recoloured by starTexture, with no red master involved.
        if ("red".equals(colour) || !isColour(colour)) return null;
        final byte[] vanilla = src.cursedfate("assets/cursedfate/textures/celestialopera.png");
        return vanilla == null ? null : TexSynth.starTexture(vanilla, colour);
    }

    // screen textures are named <family>_<colour>
    static byte[] screens(final Sources src, final String name) {
        // The last underscore splits family from colour, so a family may itself contain
        // underscores; for example, kashimo_abilities_black gives family kashimo_abilities and
        // colour black.
        final int us = name.lastIndexOf('_');
        if (us < 0) return null;
        final String fam = name.substring(0, us);
        final String colour = name.substring(us + 1);
        // The colour is validated before the switch, so each case receives a COLOURS entry, red
        // included, and an unknown family falls to the default null.
        if (!isColour(colour)) return null;
        return switch (fam) {
            case "abilities" -> {
                // Colours in ATLAS_SHIPPED yield null here, so no abilities atlas is synthesized
                // for them.
                if (ATLAS_SHIPPED.contains(colour)) yield null;
                final byte[] v = src.cursedfate("assets/cursedfate/textures/screens/abilities.png");
                yield v == null ? null : IconSynth.atlas(v, colour);
            }
            case "ceicon" -> {
                final byte[] v = src.cursedfate("assets/cursedfate/textures/screens/ceicon.png");
                yield v == null ? null : IconSynth.ceicon(v, colour);
            }
            case "cefragment" -> {
                final byte[] v = src.cursedfate("assets/cursedfate/textures/screens/cefragment.png");
                yield v == null ? null : IconSynth.cefragment(v, colour);
            }
            case "craftkaisenmenu" -> {
                final byte[] v = src.cursedfate("assets/cursedfate/textures/screens/craftkaisenmenu.png");
                yield v == null ? null : IconSynth.menu(v, colour);
            }
            case "cursedpartnersicon" -> {
                final byte[] v = src.cursedfate("assets/cursedfate/textures/screens/cursedpartnersicon.png");
                yield v == null ? null : IconSynth.cpicon(v, colour);
            }
            case "idledeathgambleicon" -> {
                final byte[] v = src.cursedfate("assets/cursedfate/textures/screens/idledeathgambleicon.png");
                yield v == null ? null : IconSynth.pltIcon(v, colour);
            }
            case "hricon2" -> {
                final byte[] v = src.cursedfate("assets/cursedfate/textures/screens/hricon2.png");
                yield v == null ? null : IconSynth.hricon2(v, colour);
            }
            case "divineslashesicon" -> {
                // The divine slashes icon is built from the same abilities.png that the abilities
                // case reads.
                final byte[] v = src.cursedfate("assets/cursedfate/textures/screens/abilities.png");
                yield v == null ? null : IconSynth.divineSlashesIcon(v, colour);
            }
            case "kashimo_abilities" -> {
                final byte[] v = src.kashimo("assets/kashimo/textures/screens/abiltiies.png");
                if (v == null) yield null;
                // black uses the strip shipped in this mod when present
                if ("black".equals(colour)) {
                    final byte[] strip = src.own("assets/cursedfate_auras/textures/screens/kashimo_cells_black.png");
                    if (strip != null) yield IconSynth.kashimoAtlasBlack(v, strip);
                }
                yield IconSynth.kashimoAtlas(v, colour);
            }
            case "kashimo_techicon" -> {
                final byte[] v = src.kashimo("assets/kashimo/textures/screens/customtechniqueicon.png");
                yield v == null ? null : IconSynth.kashimoTechIcon(v, colour);
            }
            case "kashimo_complete" -> {
                final byte[] v = src.kashimo("assets/kashimo/textures/screens/complete.png");
                // The complete and incomplete icons share one recolour, each applied to its own
                // source image.
                yield v == null ? null : IconSynth.kashimoVariantIcon(v, colour);
            }
            case "kashimo_incomplete" -> {
                final byte[] v = src.kashimo("assets/kashimo/textures/screens/incomplete.png");
                yield v == null ? null : IconSynth.kashimoVariantIcon(v, colour);
            }
            case "kusakabe_abilities" -> {
                final byte[] v = src.kusakabe("assets/kusakabe_ct/textures/screens/abilities.png");
                yield v == null ? null : IconSynth.kusakabeAtlas(v, colour);
            }
            case "kusakabe_techicon" -> {
                final byte[] v = src.kusakabe("assets/kusakabe_ct/textures/screens/customtechniqueicon.png");
                yield v == null ? null : IconSynth.kusakabeTechIcon(v, colour);
            }
            default -> null;
        };
    }

    static byte[] item(final Sources src, final String name) {
        final String prefix = "kusakabe_weapon_";
        // Only kusakabe_weapon_<colour> item textures are handled, and any COLOURS entry, red
        // included, recolours kusakabe_ct's kusakabe.png.
        if (!name.startsWith(prefix)) return null;
        final String colour = name.substring(prefix.length());
        if (!isColour(colour)) return null;
        final byte[] v = src.kusakabe("assets/kusakabe_ct/textures/item/kusakabe.png");
        return v == null ? null : IconSynth.kusakabeWeapon(v, colour);
    }

    static byte[] particle(final Sources src, final String name) {
        // kashimo_ sprites are matched first and read from the kashimo particle folder.
        if (name.startsWith("kashimo_")) return kashimoTex(src, name, "assets/kashimo/textures/particle/");
        // shrine cut sprites are served unchanged from cursedfate
        if ("soulshrinecut".equals(name) || "soulshrinecut2".equals(name)) {
            return src.cursedfate("assets/cursedfate/textures/particle/" + name + ".png");
        }
        // melee redirect sprites: cursedfate's copy, else the craftkaisen one
        for (final String base : FxSynth.MELEE_REDIRECT_TEXTURES) {
            // Each entry carries a four-character extension that is dropped for this comparison
            // and kept when building the entry path. Both reads go to the cursedfate mod file,
            // first under assets/cursedfate and then under assets/craftkaisen.
            if (name.equals(base.substring(0, base.length() - 4))) {
                final byte[] v = src.cursedfate("assets/cursedfate/textures/particle/" + base);
                return v != null ? v : src.cursedfate("assets/craftkaisen/textures/particle/" + base);
            }
        }
        // stars_ reads stars.png from the craftkaisen folder and starsc_ reads the one in the
        // cursedfate folder; starsc_ does not begin with stars_, so neither prefix shadows the
        // other.
        if (name.startsWith("stars_")) {
            final String colour = name.substring("stars_".length());
            if ("red".equals(colour) || !isColour(colour)) return null;
            final byte[] vanilla = src.cursedfate("assets/craftkaisen/textures/particle/stars.png");
            if (vanilla == null) return null;
            return TexSynth.starTexture(vanilla, colour);
        }
        if (name.startsWith("starsc_")) {
            final String colour = name.substring("starsc_".length());
            if ("red".equals(colour) || !isColour(colour)) return null;
            final byte[] vanilla = src.cursedfate("assets/cursedfate/textures/particle/stars.png");
            if (vanilla == null) return null;
            return TexSynth.starTexture(vanilla, colour);
        }
        if (name.startsWith("slice6_")) {
            final String colour = name.substring("slice6_".length());
            // Unlike the star sprites, slice6 accepts red.
            if (!isColour(colour)) return null;
            final byte[] vanilla = src.ratio("assets/ratio_addon/textures/particle/slice6.png");
            return vanilla == null ? null : IconSynth.ratioSlice(vanilla, colour);
        }
        // grabeblue_<colour>_<frame>
        if (name.startsWith("grabeblue_")) {
            // The colour is everything before the last underscore and the frame is everything
            // after it; for example, grabeblue_pink_3 recolours cursedfate's grabeblue_3.png using
            // this mod's grabeblue_red_3.png as the master.
            final String rest = name.substring("grabeblue_".length());
            final int us = rest.lastIndexOf('_');
            if (us < 0) return null;
            final String colour = rest.substring(0, us);
            final String n = rest.substring(us + 1);
            if ("red".equals(colour) || !isColour(colour)) return null;
            final byte[] vanilla = src.cursedfate("assets/cursedfate/textures/particle/grabeblue_" + n + ".png");
            final byte[] red = src.own("assets/cursedfate_auras/textures/particle/grabeblue_red_" + n + ".png");
            return vanilla == null || red == null ? null : TexSynth.fromRed(vanilla, red, colour, "grabeblue");
        }
        // A family whose suffix is red or not a colour does not return; the loop tries the next
        // family and ends in null. For example, meleeblue_6_cyan matches family meleeblue_6 with
        // colour cyan.
        for (final String fam : PARTICLE_FAMS) {
            if (name.startsWith(fam + "_")) {
                final String colour = name.substring(fam.length() + 1);
                if (!"red".equals(colour) && isColour(colour)) {
                    final byte[] vanilla = src.cursedfate("assets/cursedfate/textures/particle/" + fam + ".png");
                    final byte[] red = src.own("assets/cursedfate_auras/textures/particle/" + fam + "_red.png");
                    return vanilla == null || red == null ? null : TexSynth.fromRed(vanilla, red, colour, fam);
                }
            }
        }
        return null;
    }

    static byte[] entities(final Sources src, final String name) {
        // Passing the entities folder here is what enables the invisible sanguine case in
        // kashimoTex.
        if (name.startsWith("kashimo_")) return kashimoTex(src, name, "assets/kashimo/textures/entities/");
        // divergempty<n>: transparent version of diverg<n>
        if (name.startsWith("divergempty")) {
            // This branch has to precede the diverg one, because every divergempty name also
            // starts with diverg. Only the first character of the suffix must be a digit; for
            // example, divergempty2 returns a transparent version of diverg2.png.
            final String n = name.substring("divergempty".length());
            if (n.isEmpty() || !Character.isDigit(n.charAt(0))) return null;
            final byte[] vanilla = src.cursedfate("assets/cursedfate/textures/entities/diverg" + n + ".png");
            return vanilla == null ? null : TexSynth.transparent(vanilla);
        }
        // diverg<colour><digit>
        if (name.startsWith("diverg")) {
            // The digit is the last character and the colour is everything before it, so only
            // single-digit indices resolve; for example, divergpink3 recolours diverg3.png with
            // pink. A rest shorter than two characters cannot hold both.
            final String rest = name.substring("diverg".length());
            if (rest.length() < 2) return null;
            final String n = rest.substring(rest.length() - 1);
            final String colour = rest.substring(0, rest.length() - 1);
            if (!isColour(colour) || !Character.isDigit(n.charAt(0))) return null;
            final byte[] vanilla = src.cursedfate("assets/cursedfate/textures/entities/diverg" + n + ".png");
            if (vanilla == null) return null;
            return TexSynth.diverg(vanilla, colour);
        }
        return null;
    }

    /**
     * Kashimo textures named kashimo_<base>_<colour>, optionally followed by
     * "_t" for the tinted variant.
     */
    static byte[] kashimoTex(final Sources src, final String name, final String entryPrefix) {
        // For example, kashimo_mow_sanguine gives base mow and colour sanguine, while
        // kashimo_mow_blue_t sets the tint flag and then parses mow_blue.
        String rest = name.substring("kashimo_".length());
        final boolean tint = rest.endsWith("_t");
        if (tint) rest = rest.substring(0, rest.length() - 2);
        final int us = rest.lastIndexOf('_');
        if (us < 0) return null;
        String base = rest.substring(0, us);
        String colour = rest.substring(us + 1);
        // fall back to matching a trailing "_<colour>" suffix
        if (!isColour(colour)) {
            base = rest;
            colour = null;
            for (final String c : COLOURS)
                if (rest.endsWith("_" + c)) {
                    colour = c;
                    base = rest.substring(0, rest.length() - c.length() - 1);
                    break;
                }
            if (colour == null) return null;
        }
        // Black uses its own recipe on the base entry and does not receive the tint flag.
        if ("black".equals(colour)) return KashimoSynth.textureBlack(p -> src.kashimo(p), entryPrefix + base + ".png");
        if ("sanguine".equals(colour)) {
            // sanguine mow and armour entity textures become invisible
            final boolean invisible = entryPrefix.equals("assets/kashimo/textures/entities/")
                    && ("mow".equals(base) || KashimoSynth.ARMOUR_TEXTURES.contains(base));
            // Mow and armour textures become invisible only when read from the entities folder;
            // anywhere else, sanguine goes through textureSanguine.
            if (invisible) return KashimoSynth.textureInvisible(p -> src.kashimo(p), entryPrefix + base + ".png");
            return KashimoSynth.textureSanguine(p -> src.kashimo(p), entryPrefix + base + ".png");
        }
        // avg is set only for roslondomain read from the kashimo textures root, which is reached
        // through aurasTex's textures/kashimo_ route; tint reaches KashimoSynth only on this
        // generic path.
        final boolean avg = "roslondomain".equals(base)
                && entryPrefix.equals("assets/kashimo/textures/");
        return KashimoSynth.texture(p -> src.kashimo(p), entryPrefix + base + ".png",
                colour, tint, avg);
    }

    // -- test surface --------------------------------------------------------

    /**
     * Abstracts the byte sources behind {@link #synth}; each method reads an
     * entry from one mod's file and returns null when it is absent.
     */
    public interface Sources {
        /**
         * In RuntimePack, own reads this mod's file, and each other method reads the mod file with
         * the matching id: cursedfate, kusakabe_ct, kashimo or ratio_addon.
         */
        byte[] own(String path);
        byte[] cursedfate(String path);
        byte[] kusakabe(String path);
        /** kashimo mod file. */
        byte[] kashimo(String path);
        /** ratio_addon mod file; null when not loaded. */
        byte[] ratio(String path);
    }

}
