/*
 * Holds fixed recolouring tables as string arrays and, when the class initialises, turns them into
 * lookup maps and sets keyed by name. Name rows become float pairs for three tables and int pairs
 * parsed from hex for one, mode rows become name-to-string maps, two string lists become
 * unmodifiable sets, and per-file patch rows are grouped into a two-level map of file, then path,
 * to a type tag and value. Every derived field is computed once from arrays declared above it. A
 * malformed row therefore fails while the class is first loading, not at lookup time.
 */
package com.qualatro.auras.client.synth;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Static lookup tables for aura effect recolouring: per-aura hue/saturation rows,
 * aura colour pairs, mode overrides, the manifest of patchable effect paths, kept
 * resources and per-file effect patches.
 */
public final class SynthParams {
    /**
     * The class has only static members and is final, so this private constructor means no
     * instance can be created or subclassed from outside; everything is reached through the class
     * name.
     */
    private SynthParams() {}

    /**
     * Each row is a name followed by two decimal strings, and build turns it into FX's float pair
     * in the same column order. First values run from 10.438765 (bayle) to 329.30165 (rem) and
     * second values from 0.318966 (ancient) to 1.0, each written to six decimals. The 17 names
     * here are exactly the 17 names of GRABE_TS, so a name found in FX also resolves in GRABE.
     * Because build keys its map by the first column, a repeated name would keep only its last
     * row.
     */
    public static final String[][] FX_TSF = {
            {"ancient", "198.796346", "0.318966"},
            {"bayle", "10.438765", "1.000000"},
            {"blue", "224.696958", "0.850000"},
            {"cyan", "184.486911", "0.850000"},
            {"divine", "44.852507", "0.880342"},
            {"frenzy", "19.558320", "0.709402"},
            {"gemini", "242.580146", "0.637931"},
            {"green", "120.182355", "1.000000"},
            {"larper", "94.316929", "0.320000"},
            {"orange", "33.002867", "1.000000"},
            {"pink", "319.558322", "0.709402"},
            {"purple", "258.000000", "0.897436"},
            {"rem", "329.301650", "0.396552"},
            {"theos", "177.298870", "0.646552"},
            {"vanguard", "315.133729", "0.500000"},
            {"vitriol", "318.866870", "0.982906"},
            {"yellow", "57.251954", "0.897436"},
    };
    /**
     * Uses the same three-column layout as FX_TSF and is parsed by the same build method into
     * GRABE. Values for one name can sit close to FX_TSF or far from it: blue has 224.696958 there
     * and 224.451139 here, while theos moves from 177.298870 to 62.662260. First values here span
     * 16.170281 to 348.282098 and second values 0.211765 to 1.0. Both this table and FX_TSF keep
     * the first column between 0 and 360 and the second between 0 and 1.
     */
    public static final String[][] GRABE_TS = {
            {"ancient", "183.149261", "0.219608"},
            {"bayle", "16.170281", "1.000000"},
            {"blue", "224.451139", "0.850980"},
            {"cyan", "184.358959", "0.850980"},
            {"divine", "35.934988", "1.000000"},
            {"frenzy", "48.684990", "0.752941"},
            {"gemini", "282.168007", "0.807843"},
            {"green", "119.934991", "1.000000"},
            {"larper", "94.220696", "0.219608"},
            {"orange", "32.876162", "1.000000"},
            {"pink", "319.601645", "0.705882"},
            {"purple", "277.566559", "0.894118"},
            {"rem", "299.934981", "0.211765"},
            {"theos", "62.662260", "0.517647"},
            {"vanguard", "315.319595", "0.305882"},
            {"vitriol", "348.282098", "0.949020"},
            {"yellow", "57.040253", "0.894118"},
    };
    /**
     * Unlike the other two float tables, first values here can be negative, running from
     * -175.238103 (frenzy) to 176.052625 (bayle), so any use of DIVERG has to accept signed values
     * between about -180 and 180 instead of a range starting at 0. The table has 14 rows: green,
     * purple and yellow appear in FX_TSF and GRABE_TS but not here. DIVERG.get for those three
     * names therefore returns null from HashMap, and a lookup must allow for that. Second values
     * span 0.222222 to 1.0.
     */
    public static final String[][] DIVERG_TS = {
            {"ancient", "5.761900", "0.319149"},
            {"bayle", "176.052625", "1.000000"},
            {"blue", "31.428559", "0.851064"},
            {"cyan", "-8.571439", "0.851064"},
            {"divine", "-148.883114", "0.851064"},
            {"frenzy", "-175.238103", "0.710526"},
            {"gemini", "47.761903", "0.634921"},
            {"larper", "-100.849289", "0.222222"},
            {"orange", "-161.702112", "1.000000"},
            {"pink", "125.331924", "0.703947"},
            {"rem", "134.047612", "0.394737"},
            {"theos", "-63.809527", "0.333333"},
            {"vanguard", "120.761890", "0.500000"},
            {"vitriol", "126.350219", "0.980263"},
    };
    /**
     * Each row is a name and two eight-digit hex strings, which buildAura turns into AURA's int
     * pair in column order. The names differ from the float tables: blue2, sanguine, inverse, red2
     * and white appear only here, while blue, green, pink, purple and yellow have no row. So
     * AURA.get("blue") is null even though FX.get("blue") is not. In every row the first string
     * begins with 80 or 38 and the second with 47 or 1C; ancient and larper are the only rows
     * using 38 and 1C.
     */
    public static final String[][] AURA_INTS = {
            {"ancient", "3896D0FF", "1CB2E1E4"},
            {"bayle", "808B0000", "47FF4500"},
            {"blue2", "80000000", "47265EFF"},
            {"cyan", "80000000", "4726EFFF"},
            {"sanguine", "80FFFFFF", "47FFFFFF"},
            {"divine", "80FFF33D", "47FF9900"},
            {"frenzy", "80FF3056", "47FFDB3F"},
            {"gemini", "802979FF", "477B1FA2"},
            {"inverse", "80FFFFFF", "47000000"},
            {"larper", "38B6FF96", "1CD5E4B2"},
            {"orange", "80000000", "47FF8C00"},
            {"red2", "80000000", "47FF0024"},
            {"rem", "80932C47", "47FFC9FF"},
            {"theos", "805BFFF8", "47F9FF7B"},
            {"vanguard", "80120E11", "470D090C"},
            {"vitriol", "80FF00FF", "47AD0929"},
            {"white", "80FFFFFF", "47FFFFFF"},
    };
    /**
     * Pairs of an effect name and a mode string, turned into BLACK_MODE by buildModes. All four
     * rows map a soulpunch effect name to the same value "OBJ". Each of these four names also
     * appears as the part before '|' in MANIFEST entries, there with fxObjects[0] paths and, for
     * the two charge names, fxObjects[1] paths as well.
     */
    public static final String[][] BLACK_MODES = {
            {"soulpunchchargedomain", "OBJ"},
            {"soulpunchchargemaxblackflash", "OBJ"},
            {"soulpunchhitdomain", "OBJ"},
            {"soulpunchhitmaxblackflash", "OBJ"},
    };
    /**
     * Matches BLACK_MODES row for row but feeds the separate map INVERSE_MODE. buildModes creates
     * a new HashMap on every call, so editing either table, or either resulting map, leaves the
     * other unchanged.
     */
    public static final String[][] INVERSE_MODES = {
            {"soulpunchchargedomain", "OBJ"},
            {"soulpunchchargemaxblackflash", "OBJ"},
            {"soulpunchhitdomain", "OBJ"},
            {"soulpunchhitmaxblackflash", "OBJ"},
    };
    public static final String[] MANIFEST = {
            "battodraw|/fx/mainFX/fxObjects[0]/config/startColor/number",
            "battodraw|/fx/mainFX/fxObjects[1]/config/startColor/number",
            "battodraw|/fx/mainFX/fxObjects[2]/config/startColor/number",
            "eveningmoon|/fx/mainFX/fxObjects[0]/config/startColor/number",
            "eveningmoon|/fx/mainFX/fxObjects[10]/config/startColor/number",
            "eveningmoon|/fx/mainFX/fxObjects[11]/config/startColor/number",
            "eveningmoon|/fx/mainFX/fxObjects[12]/config/startColor/number",
            "eveningmoon|/fx/mainFX/fxObjects[13]/config/startColor/number",
            "eveningmoon|/fx/mainFX/fxObjects[14]/config/startColor/number",
            "eveningmoon|/fx/mainFX/fxObjects[15]/config/startColor/number",
            "eveningmoon|/fx/mainFX/fxObjects[1]/config/startColor/number",
            "eveningmoon|/fx/mainFX/fxObjects[2]/config/startColor/number",
            "eveningmoon|/fx/mainFX/fxObjects[3]/config/startColor/number",
            "eveningmoon|/fx/mainFX/fxObjects[4]/config/startColor/number",
            "eveningmoon|/fx/mainFX/fxObjects[5]/config/startColor/number",
            "eveningmoon|/fx/mainFX/fxObjects[6]/config/startColor/number",
            "eveningmoon|/fx/mainFX/fxObjects[7]/config/startColor/number",
            "eveningmoon|/fx/mainFX/fxObjects[8]/config/startColor/number",
            "eveningmoon|/fx/mainFX/fxObjects[9]/config/startColor/number",
            "jackpotaura|/fx/mainFX/fxObjects[0]/config/renderer/bloomColor",
            "jackpotaura|/fx/mainFX/fxObjects[0]/config/startColor/number",
            "jackpotaura|/fx/mainFX/fxObjects[0]/config/trails/config/renderer/bloomColor",
            "jackpotaura|/fx/mainFX/fxObjects[1]/config/startColor/a",
            "jackpotaura|/fx/mainFX/fxObjects[1]/config/startColor/b",
            "jackpotaura|/fx/mainFX/fxObjects[2]/config/startColor/number",
            "jackpotaura|/fx/mainFX/fxObjects[3]/config/startColor/a",
            "jackpotaura|/fx/mainFX/fxObjects[3]/config/startColor/b",
            "maculation|/fx/mainFX/fxObjects[0]/config/startColor/number",
            "maculation|/fx/mainFX/fxObjects[1]/config/startColor/number",
            "maculation|/fx/mainFX/fxObjects[2]/config/renderer/bloomColor",
            "maculation|/fx/mainFX/fxObjects[2]/config/startColor/a",
            "maculation|/fx/mainFX/fxObjects[2]/config/startColor/b",
            "maculation|/fx/mainFX/fxObjects[3]/config/renderer/bloomColor",
            "maculation|/fx/mainFX/fxObjects[3]/config/startColor/a",
            "maculation|/fx/mainFX/fxObjects[3]/config/startColor/b",
            "maculation|/fx/mainFX/fxObjects[4]/config/renderer/bloomColor",
            "maculation|/fx/mainFX/fxObjects[4]/config/startColor/a",
            "maculation|/fx/mainFX/fxObjects[4]/config/startColor/b",
            "maculation|/fx/mainFX/fxObjects[5]/config/startColor/number",
            "maculation|/fx/mainFX/fxObjects[6]/config/renderer/bloomColor",
            "maculation|/fx/mainFX/fxObjects[6]/config/startColor/number",
            "maculation|/fx/mainFX/fxObjects[7]/config/renderer/bloomColor",
            "maculation|/fx/mainFX/fxObjects[7]/config/startColor/a",
            "maculation|/fx/mainFX/fxObjects[7]/config/startColor/b",
            "pureloveproj2|/fx/mainFX/fxObjects[0]/config/renderer/bloomColor",
            "pureloveproj2|/fx/mainFX/fxObjects[1]/config/renderer/bloomColor",
            "pureloveproj2|/fx/mainFX/fxObjects[1]/config/startColor/number",
            "pureloveproj2|/fx/mainFX/fxObjects[2]/config/renderer/bloomColor",
            "pureloveproj2|/fx/mainFX/fxObjects[2]/config/startColor/number",
            "pureloveproj2|/fx/mainFX/fxObjects[3]/config/renderer/bloomColor",
            "pureloveproj2|/fx/mainFX/fxObjects[3]/config/startColor/number",
            "purpleenergyproj|/fx/mainFX/fxObjects[0]/config/startColor/number",
            "purpleenergyproj|/fx/mainFX/fxObjects[1]/config/startColor/number",
            "purpleenergyprojchant|/fx/mainFX/fxObjects[0]/config/startColor/number",
            "purpleenergyprojchant|/fx/mainFX/fxObjects[1]/config/startColor/number",
            "purpleenergyprojhit|/fx/mainFX/fxObjects[0]/config/startColor/number",
            "purpleenergyprojhit|/fx/mainFX/fxObjects[1]/config/startColor/number",
            "purpleenergyprojhit|/fx/mainFX/fxObjects[1]/config/trails/colorOverLifetime/number",
            "purpleenergyprojhit|/fx/mainFX/fxObjects[2]/config/startColor/number",
            "purpleenergyprojhitchant|/fx/mainFX/fxObjects[1]/config/startColor/number",
            "purpleenergyprojhitchant|/fx/mainFX/fxObjects[1]/config/trails/colorOverLifetime/number",
            "roughenergyhit|/fx/mainFX/fxObjects[0]/config/startColor/number",
            "roughenergyhit|/fx/mainFX/fxObjects[1]/config/startColor/number",
            "roughenergyhit|/fx/mainFX/fxObjects[2]/config/startColor/number",
            "severedsoulbarrage|/fx/mainFX/fxObjects[0]/config/renderer/bloomColor",
            "severedsoulbarrage|/fx/mainFX/fxObjects[0]/config/startColor/number",
            "severedsoulcharge|/fx/mainFX/fxObjects[0]/config/renderer/bloomColor",
            "severedsoulcharge|/fx/mainFX/fxObjects[0]/config/startColor/number",
            "simpledomain|/fx/mainFX/fxObjects[0]/config/renderer/bloomColor",
            "simpledomain|/fx/mainFX/fxObjects[0]/config/startColor/number",
            "simpledomain|/fx/mainFX/fxObjects[1]/config/renderer/bloomColor",
            "simpledomain|/fx/mainFX/fxObjects[1]/config/startColor/number",
            "simpledomain|/fx/mainFX/fxObjects[2]/config/renderer/bloomColor",
            "simpledomain|/fx/mainFX/fxObjects[2]/config/startColor/number",
            "simpledomain|/fx/mainFX/fxObjects[3]/config/renderer/bloomColor",
            "simpledomain|/fx/mainFX/fxObjects[3]/config/startColor/number",
            "simpledomain2|/fx/mainFX/fxObjects[0]/config/renderer/bloomColor",
            "simpledomain2|/fx/mainFX/fxObjects[0]/config/startColor/number",
            "simpledomain2|/fx/mainFX/fxObjects[1]/config/renderer/bloomColor",
            "simpledomain2|/fx/mainFX/fxObjects[1]/config/startColor/number",
            "simpledomain2|/fx/mainFX/fxObjects[2]/config/renderer/bloomColor",
            "simpledomain2|/fx/mainFX/fxObjects[2]/config/startColor/number",
            "simpledomain2|/fx/mainFX/fxObjects[3]/config/renderer/bloomColor",
            "simpledomain2|/fx/mainFX/fxObjects[3]/config/startColor/number",
            "simpledomaincrouch|/fx/mainFX/fxObjects[0]/config/startColor/number",
            "simpledomaincrouch|/fx/mainFX/fxObjects[1]/config/renderer/bloomColor",
            "simpledomaincrouch|/fx/mainFX/fxObjects[1]/config/startColor/a",
            "simpledomaincrouch|/fx/mainFX/fxObjects[1]/config/startColor/b",
            "simpledomaincrouch|/fx/mainFX/fxObjects[2]/config/startColor/number",
            "simpledomaincrouch|/fx/mainFX/fxObjects[3]/config/startColor/number",
            "simpledomaincrouch|/fx/mainFX/fxObjects[5]/config/renderer/bloomColor",
            "simpledomaincrouch|/fx/mainFX/fxObjects[5]/config/startColor/a",
            "simpledomaincrouch|/fx/mainFX/fxObjects[5]/config/startColor/b",
            "simpledomaincrouch|/fx/mainFX/fxObjects[6]/config/renderer/bloomColor",
            "simpledomaincrouch|/fx/mainFX/fxObjects[6]/config/startColor/a",
            "simpledomaincrouch|/fx/mainFX/fxObjects[6]/config/startColor/b",
            "simpledomaincrouchchant|/fx/mainFX/fxObjects[0]/config/startColor/number",
            "simpledomaincrouchchant|/fx/mainFX/fxObjects[1]/config/renderer/bloomColor",
            "simpledomaincrouchchant|/fx/mainFX/fxObjects[1]/config/startColor/a",
            "simpledomaincrouchchant|/fx/mainFX/fxObjects[1]/config/startColor/b",
            "simpledomaincrouchchant|/fx/mainFX/fxObjects[2]/config/startColor/number",
            "simpledomaincrouchchant|/fx/mainFX/fxObjects[3]/config/startColor/number",
            "simpledomaincrouchchant|/fx/mainFX/fxObjects[5]/config/renderer/bloomColor",
            "simpledomaincrouchchant|/fx/mainFX/fxObjects[5]/config/startColor/a",
            "simpledomaincrouchchant|/fx/mainFX/fxObjects[5]/config/startColor/b",
            "simpledomainkusakabe|/fx/mainFX/fxObjects[0]/config/startColor/number",
            "simpledomainkusakabe|/fx/mainFX/fxObjects[1]/config/startColor/a",
            "simpledomainkusakabe|/fx/mainFX/fxObjects[1]/config/startColor/b",
            "simpledomainkusakabe|/fx/mainFX/fxObjects[2]/config/startColor/number",
            "simpledomainkusakabe|/fx/mainFX/fxObjects[3]/config/startColor/number",
            "simpledomainkusakabe|/fx/mainFX/fxObjects[5]/config/renderer/bloomColor",
            "simpledomainkusakabe|/fx/mainFX/fxObjects[5]/config/startColor/a",
            "simpledomainkusakabe|/fx/mainFX/fxObjects[5]/config/startColor/b",
            "simpledomainkusakabe|/fx/mainFX/fxObjects[6]/config/renderer/bloomColor",
            "simpledomainkusakabe|/fx/mainFX/fxObjects[6]/config/startColor/a",
            "simpledomainkusakabe|/fx/mainFX/fxObjects[6]/config/startColor/b",
            "soulpunchcharge|/fx/mainFX/fxObjects[0]/config/renderer/bloomColor",
            "soulpunchcharge|/fx/mainFX/fxObjects[0]/config/startColor/number",
            "soulpunchcharge|/fx/mainFX/fxObjects[1]/config/renderer/bloomColor",
            "soulpunchcharge|/fx/mainFX/fxObjects[1]/config/startColor/number",
            "soulpunchchargedomain|/fx/mainFX/fxObjects[0]/config/renderer/bloomColor",
            "soulpunchchargedomain|/fx/mainFX/fxObjects[0]/config/startColor/number",
            "soulpunchchargedomain|/fx/mainFX/fxObjects[1]/config/renderer/bloomColor",
            "soulpunchchargedomain|/fx/mainFX/fxObjects[1]/config/startColor/number",
            "soulpunchchargemaxblackflash|/fx/mainFX/fxObjects[0]/config/renderer/bloomColor",
            "soulpunchchargemaxblackflash|/fx/mainFX/fxObjects[0]/config/startColor/number",
            "soulpunchchargemaxblackflash|/fx/mainFX/fxObjects[1]/config/renderer/bloomColor",
            "soulpunchchargemaxblackflash|/fx/mainFX/fxObjects[1]/config/startColor/number",
            "soulpunchhit|/fx/mainFX/fxObjects[0]/config/renderer/bloomColor",
            "soulpunchhit|/fx/mainFX/fxObjects[0]/config/startColor/number",
            "soulpunchhit|/fx/mainFX/fxObjects[1]/config/renderer/bloomColor",
            "soulpunchhitdomain|/fx/mainFX/fxObjects[0]/config/renderer/bloomColor",
            "soulpunchhitdomain|/fx/mainFX/fxObjects[0]/config/startColor/number",
            "soulpunchhitmaxblackflash|/fx/mainFX/fxObjects[0]/config/renderer/bloomColor",
            "soulpunchhitmaxblackflash|/fx/mainFX/fxObjects[0]/config/startColor/number",
            "maculation|/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@1",
            "maculation|/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3",
            "maculation|/fx/mainFX/fxObjects[1]/config/colorOverLifetime/color@0",
            "maculation|/fx/mainFX/fxObjects[5]/config/colorOverLifetime/color@1",
            "maculation|/fx/mainFX/fxObjects[5]/config/colorOverLifetime/color@3",
            "maculation|/fx/mainFX/fxObjects[6]/config/colorOverLifetime/color@1",
            "maculation|/fx/mainFX/fxObjects[6]/config/colorOverLifetime/color@3",
            "simpledomain|/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@2",
            "simpledomain2|/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@2",
            "simpledomaincrouch|/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@1",
            "simpledomaincrouch|/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3",
            "simpledomaincrouch|/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@1",
            "simpledomaincrouch|/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3",
            "simpledomaincrouch|/fx/mainFX/fxObjects[4]/config/colorOverLifetime/color@0",
            "simpledomaincrouchchant|/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@1",
            "simpledomaincrouchchant|/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3",
            "simpledomaincrouchchant|/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@1",
            "simpledomaincrouchchant|/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3",
            "simpledomaincrouchchant|/fx/mainFX/fxObjects[4]/config/colorOverLifetime/color@0",
            "simpledomainkusakabe|/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@1",
            "simpledomainkusakabe|/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3",
            "simpledomainkusakabe|/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@1",
            "simpledomainkusakabe|/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3",
            "simpledomainkusakabe|/fx/mainFX/fxObjects[4]/config/colorOverLifetime/color@0",
    };
    /**
     * Each entry joins a namespace and a resource path with '|'. The namespace is either
     * cursedfate_auras, for texture paths under textures/entities or textures/particle, or photon,
     * for a single .fx path. Unlike MANIFEST paths, these paths have no leading slash. KEEP_SET is
     * built with Set.of, so every string here must be unique and non-null, or class initialisation
     * fails. The photon entry names jackpotaurabayle.fx, which is also one of the files that
     * PATCHES edits.
     */
    public static final String[] KEEP = {
            "cursedfate_auras|textures/entities/divergblue1.png",
            "cursedfate_auras|textures/entities/divergblue2.png",
            "cursedfate_auras|textures/entities/divergblue4.png",
            "cursedfate_auras|textures/entities/divergblue6.png",
            "cursedfate_auras|textures/entities/divergcyan1.png",
            "cursedfate_auras|textures/entities/divergcyan2.png",
            "cursedfate_auras|textures/entities/divergcyan4.png",
            "cursedfate_auras|textures/entities/divergcyan6.png",
            "cursedfate_auras|textures/entities/diverglarper4.png",
            "cursedfate_auras|textures/entities/divergred1.png",
            "cursedfate_auras|textures/entities/divergred2.png",
            "cursedfate_auras|textures/entities/divergred3.png",
            "cursedfate_auras|textures/entities/divergred4.png",
            "cursedfate_auras|textures/entities/divergred5.png",
            "cursedfate_auras|textures/entities/divergred6.png",
            "cursedfate_auras|textures/particle/bluefadecircle_sanguine.png",
            "cursedfate_auras|textures/particle/bluefadecircle_inverse.png",
            "cursedfate_auras|textures/particle/bluefadecircle_vanguard.png",
            "cursedfate_auras|textures/particle/bluefadecircle_vitriol.png",
            "cursedfate_auras|textures/particle/bluestartup_black.png",
            "cursedfate_auras|textures/particle/bluestartup_sanguine.png",
            "cursedfate_auras|textures/particle/meleeblue_1_sanguine.png",
            "cursedfate_auras|textures/particle/meleeblue_1_divine.png",
            "cursedfate_auras|textures/particle/meleeblue_1_inverse.png",
            "cursedfate_auras|textures/particle/meleeblue_1_theos.png",
            "cursedfate_auras|textures/particle/meleeblue_1_vitriol.png",
            "cursedfate_auras|textures/particle/meleeblue_6_sanguine.png",
            "cursedfate_auras|textures/particle/meleeblue_6_divine.png",
            "cursedfate_auras|textures/particle/meleeblue_6_inverse.png",
            "cursedfate_auras|textures/particle/meleeblue_6_theos.png",
            "cursedfate_auras|textures/particle/meleeblue_6_vitriol.png",
            "cursedfate_auras|textures/particle/sliceanim_black.png",
            "cursedfate_auras|textures/particle/sliceanim_sanguine.png",
            "photon|fx/jackpotaurabayle.fx",
    };
    /**
     * Each row is an effect file name, a path, a type tag and a value, and buildPatches groups the
     * rows by file into PATCH_MAP. File names carry an aura suffix and ".fx" (maculationbayle.fx),
     * while MANIFEST uses the base name (maculation); the path column uses MANIFEST's path form.
     * The tag is "I" with one eight-digit hex value, or "F3" with three comma-separated
     * eight-digit hex values. Both strings are stored unparsed. The eveningmoontheos.fx rows cover
     * fxObjects[0] to [15], the same sixteen objects that MANIFEST lists for eveningmoon.
     */
    public static final String[][] PATCHES = {
            {"battodrawtheos.fx", "/fx/mainFX/fxObjects[0]/config/startColor/number", "I", "FF7DFFF9"},
            {"battodrawtheos.fx", "/fx/mainFX/fxObjects[1]/config/startColor/number", "I", "FF7BFFFA"},
            {"battodrawtheos.fx", "/fx/mainFX/fxObjects[2]/config/startColor/number", "I", "FF7DFFF9"},
            {"eveningmoontheos.fx", "/fx/mainFX/fxObjects[0]/config/startColor/number", "I", "FF7BFFF9"},
            {"eveningmoontheos.fx", "/fx/mainFX/fxObjects[1]/config/startColor/number", "I", "FF7BFFF9"},
            {"eveningmoontheos.fx", "/fx/mainFX/fxObjects[2]/config/startColor/number", "I", "FF7BFFF9"},
            {"eveningmoontheos.fx", "/fx/mainFX/fxObjects[3]/config/startColor/number", "I", "FF7BFFF9"},
            {"eveningmoontheos.fx", "/fx/mainFX/fxObjects[4]/config/startColor/number", "I", "FF7BFFF9"},
            {"eveningmoontheos.fx", "/fx/mainFX/fxObjects[5]/config/startColor/number", "I", "FF7BFFF9"},
            {"eveningmoontheos.fx", "/fx/mainFX/fxObjects[6]/config/startColor/number", "I", "FF7BFFF9"},
            {"eveningmoontheos.fx", "/fx/mainFX/fxObjects[7]/config/startColor/number", "I", "FF7BFFF9"},
            {"eveningmoontheos.fx", "/fx/mainFX/fxObjects[8]/config/startColor/number", "I", "FF7BFFF9"},
            {"eveningmoontheos.fx", "/fx/mainFX/fxObjects[9]/config/startColor/number", "I", "FF7BFFF9"},
            {"eveningmoontheos.fx", "/fx/mainFX/fxObjects[10]/config/startColor/number", "I", "FF7BFFF9"},
            {"eveningmoontheos.fx", "/fx/mainFX/fxObjects[11]/config/startColor/number", "I", "FF7BFFF9"},
            {"eveningmoontheos.fx", "/fx/mainFX/fxObjects[12]/config/startColor/number", "I", "FF7BFFF9"},
            {"eveningmoontheos.fx", "/fx/mainFX/fxObjects[13]/config/startColor/number", "I", "FF7BFFF9"},
            {"eveningmoontheos.fx", "/fx/mainFX/fxObjects[14]/config/startColor/number", "I", "FF7BFFF9"},
            {"eveningmoontheos.fx", "/fx/mainFX/fxObjects[15]/config/startColor/number", "I", "FF7BFFF9"},
            {"jackpotauraancient.fx", "/fx/mainFX/fxObjects[1]/config/startColor/a", "I", "2576A7BF"},
            {"jackpotauraancient.fx", "/fx/mainFX/fxObjects[1]/config/startColor/b", "I", "7C76A7BF"},
            {"jackpotaurabayle.fx", "/fx/mainFX/fxObjects[0]/config/renderer/bloomColor", "I", "B3FF2C00"},
            {"jackpotaurabayle.fx", "/fx/mainFX/fxObjects[0]/config/trails/config/renderer/bloomColor", "I", "B3FFFFFF"},
            {"jackpotaurabayle.fx", "/fx/mainFX/fxObjects[0]/config/startColor/number", "I", "0DFF5B39"},
            {"jackpotaurabayle.fx", "/fx/mainFX/fxObjects[1]/config/startColor/a", "I", "25BF2100"},
            {"jackpotaurabayle.fx", "/fx/mainFX/fxObjects[1]/config/startColor/b", "I", "7CBF2100"},
            {"jackpotauradivine.fx", "/fx/mainFX/fxObjects[1]/config/startColor/a", "I", "25BF8F00"},
            {"jackpotauradivine.fx", "/fx/mainFX/fxObjects[1]/config/startColor/b", "I", "7CBF8F00"},
            {"jackpotaurafrenzy.fx", "/fx/mainFX/fxObjects[1]/config/startColor/a", "I", "25BF511C"},
            {"jackpotaurafrenzy.fx", "/fx/mainFX/fxObjects[1]/config/startColor/b", "I", "7CBF511C"},
            {"jackpotauragemini.fx", "/fx/mainFX/fxObjects[1]/config/startColor/a", "I", "25352EBF"},
            {"jackpotauragemini.fx", "/fx/mainFX/fxObjects[1]/config/startColor/b", "I", "7C352EBF"},
            {"jackpotauragreen.fx", "/fx/mainFX/fxObjects[1]/config/startColor/a", "I", "2500BF00"},
            {"jackpotauragreen.fx", "/fx/mainFX/fxObjects[1]/config/startColor/b", "I", "7C00BF00"},
            {"jackpotaurainverse.fx", "/fx/mainFX/fxObjects[1]/config/startColor/a", "I", "250D0D0D"},
            {"jackpotaurainverse.fx", "/fx/mainFX/fxObjects[1]/config/startColor/b", "I", "7C0D0D0D"},
            {"jackpotauraorange.fx", "/fx/mainFX/fxObjects[1]/config/startColor/a", "I", "25BF6900"},
            {"jackpotauraorange.fx", "/fx/mainFX/fxObjects[1]/config/startColor/b", "I", "7CBF6900"},
            {"jackpotaurapink.fx", "/fx/mainFX/fxObjects[1]/config/startColor/a", "I", "25BF1D8A"},
            {"jackpotaurapink.fx", "/fx/mainFX/fxObjects[1]/config/startColor/b", "I", "7CBF1D8A"},
            {"jackpotaurapurple.fx", "/fx/mainFX/fxObjects[1]/config/startColor/a", "I", "257800BF"},
            {"jackpotaurapurple.fx", "/fx/mainFX/fxObjects[1]/config/startColor/b", "I", "7C7800BF"},
            {"jackpotaurarem.fx", "/fx/mainFX/fxObjects[1]/config/startColor/a", "I", "25BF6594"},
            {"jackpotaurarem.fx", "/fx/mainFX/fxObjects[1]/config/startColor/b", "I", "7CBF6594"},
            {"jackpotauratheos.fx", "/fx/mainFX/fxObjects[1]/config/startColor/a", "I", "257BFF92"},
            {"jackpotauratheos.fx", "/fx/mainFX/fxObjects[1]/config/startColor/b", "I", "7C7BFF92"},
            {"jackpotauravanguard.fx", "/fx/mainFX/fxObjects[1]/config/startColor/a", "I", "25BF4CA2"},
            {"jackpotauravanguard.fx", "/fx/mainFX/fxObjects[1]/config/startColor/b", "I", "7CBF4CA2"},
            {"jackpotauravitriol.fx", "/fx/mainFX/fxObjects[1]/config/startColor/a", "I", "25BF0083"},
            {"jackpotauravitriol.fx", "/fx/mainFX/fxObjects[1]/config/startColor/b", "I", "7CBF0083"},
            {"jackpotaurayellow.fx", "/fx/mainFX/fxObjects[1]/config/startColor/a", "I", "25BFB600"},
            {"jackpotaurayellow.fx", "/fx/mainFX/fxObjects[1]/config/startColor/b", "I", "7CBFB600"},
            {"kashimo_ab1_3red.fx", "/fx/mainFX/fxObjects[0]/config/startColor/number", "I", "FFFF0036"},
            {"kashimo_ab1_3red.fx", "/fx/mainFX/fxObjects[2]/config/startColor/number", "I", "FF3E1326"},
            {"maculationbayle.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F800000,3F2DADAE,3F0B8B8C"},
            {"maculationbayle.fx", "/fx/mainFX/fxObjects[5]/config/colorOverLifetime/color@3", "F3", "3F800000,3F2DADAE,3F0B8B8C"},
            {"maculationbayle.fx", "/fx/mainFX/fxObjects[6]/config/colorOverLifetime/color@3", "F3", "3F800000,3F2DADAE,3F0B8B8C"},
            {"maculationblue.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F1D036A,3F2A73DA,3F800000"},
            {"maculationblue.fx", "/fx/mainFX/fxObjects[5]/config/colorOverLifetime/color@3", "F3", "3F1D036A,3F2A73DA,3F800000"},
            {"maculationblue.fx", "/fx/mainFX/fxObjects[6]/config/colorOverLifetime/color@3", "F3", "3F1D036A,3F2A73DA,3F800000"},
            {"maculationcyan.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F1D036A,3F6CCA46,3F800000"},
            {"maculationcyan.fx", "/fx/mainFX/fxObjects[5]/config/colorOverLifetime/color@3", "F3", "3F1D036A,3F6CCA46,3F800000"},
            {"maculationcyan.fx", "/fx/mainFX/fxObjects[6]/config/colorOverLifetime/color@3", "F3", "3F1D036A,3F6CCA46,3F800000"},
            {"maculationsanguine.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3EF4F4F5,00000000,3CEE2B4B"},
            {"maculationsanguine.fx", "/fx/mainFX/fxObjects[5]/config/colorOverLifetime/color@3", "F3", "3EF4F4F5,00000000,3CEE2B4B"},
            {"maculationsanguine.fx", "/fx/mainFX/fxObjects[6]/config/colorOverLifetime/color@3", "F3", "3EF4F4F5,00000000,3CEE2B4B"},
            {"maculationdivine.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F800000,3F71F1F2,3F19999A"},
            {"maculationdivine.fx", "/fx/mainFX/fxObjects[5]/config/colorOverLifetime/color@3", "F3", "3F800000,3F71F1F2,3F19999A"},
            {"maculationdivine.fx", "/fx/mainFX/fxObjects[6]/config/colorOverLifetime/color@3", "F3", "3F800000,3F71F1F2,3F19999A"},
            {"maculationfrenzy.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F800000,3F51D1D2,3F2DADAE"},
            {"maculationfrenzy.fx", "/fx/mainFX/fxObjects[5]/config/colorOverLifetime/color@3", "F3", "3F800000,3F51D1D2,3F2DADAE"},
            {"maculationfrenzy.fx", "/fx/mainFX/fxObjects[6]/config/colorOverLifetime/color@3", "F3", "3F800000,3F51D1D2,3F2DADAE"},
            {"maculationgemini.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@1", "F3", "3F35B5B6,3F39B9BA,3F800000"},
            {"maculationgemini.fx", "/fx/mainFX/fxObjects[5]/config/colorOverLifetime/color@1", "F3", "3F35B5B6,3F39B9BA,3F800000"},
            {"maculationgemini.fx", "/fx/mainFX/fxObjects[6]/config/colorOverLifetime/color@1", "F3", "3F35B5B6,3F39B9BA,3F800000"},
            {"maculationgreen.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F0B8B8C,3F800000,3F19999A"},
            {"maculationgreen.fx", "/fx/mainFX/fxObjects[5]/config/colorOverLifetime/color@3", "F3", "3F0B8B8C,3F800000,3F19999A"},
            {"maculationgreen.fx", "/fx/mainFX/fxObjects[6]/config/colorOverLifetime/color@3", "F3", "3F0B8B8C,3F800000,3F19999A"},
            {"maculationorange.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F800000,3F58D8D9,3F0B8B8C"},
            {"maculationorange.fx", "/fx/mainFX/fxObjects[5]/config/colorOverLifetime/color@3", "F3", "3F800000,3F58D8D9,3F0B8B8C"},
            {"maculationorange.fx", "/fx/mainFX/fxObjects[6]/config/colorOverLifetime/color@3", "F3", "3F800000,3F58D8D9,3F0B8B8C"},
            {"maculationpink.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F800000,3F2DADAE,3F5BDBDC"},
            {"maculationpink.fx", "/fx/mainFX/fxObjects[5]/config/colorOverLifetime/color@3", "F3", "3F800000,3F2DADAE,3F5BDBDC"},
            {"maculationpink.fx", "/fx/mainFX/fxObjects[6]/config/colorOverLifetime/color@3", "F3", "3F800000,3F2DADAE,3F5BDBDC"},
            {"maculationpurple.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F65E5E6,3F179798,3F800000"},
            {"maculationpurple.fx", "/fx/mainFX/fxObjects[5]/config/colorOverLifetime/color@3", "F3", "3F65E5E6,3F179798,3F800000"},
            {"maculationpurple.fx", "/fx/mainFX/fxObjects[6]/config/colorOverLifetime/color@3", "F3", "3F65E5E6,3F179798,3F800000"},
            {"maculationrem.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F800000,3F51D1D2,3F64E4E5"},
            {"maculationrem.fx", "/fx/mainFX/fxObjects[5]/config/colorOverLifetime/color@3", "F3", "3F800000,3F51D1D2,3F64E4E5"},
            {"maculationrem.fx", "/fx/mainFX/fxObjects[6]/config/colorOverLifetime/color@3", "F3", "3F800000,3F51D1D2,3F64E4E5"},
            {"maculationtheos.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@1", "F3", "3F34B4B5,3F800000,3F74F4F5"},
            {"maculationtheos.fx", "/fx/mainFX/fxObjects[5]/config/colorOverLifetime/color@1", "F3", "3F34B4B5,3F800000,3F74F4F5"},
            {"maculationtheos.fx", "/fx/mainFX/fxObjects[6]/config/colorOverLifetime/color@1", "F3", "3F34B4B5,3F800000,3F74F4F5"},
            {"maculationvanguard.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F800000,3F45C5C6,3F6AEAEB"},
            {"maculationvanguard.fx", "/fx/mainFX/fxObjects[5]/config/colorOverLifetime/color@3", "F3", "3F800000,3F45C5C6,3F6AEAEB"},
            {"maculationvanguard.fx", "/fx/mainFX/fxObjects[6]/config/colorOverLifetime/color@3", "F3", "3F800000,3F45C5C6,3F6AEAEB"},
            {"maculationvitriol.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F800000,3F0D8D8E,3F4ECECF"},
            {"maculationvitriol.fx", "/fx/mainFX/fxObjects[5]/config/colorOverLifetime/color@3", "F3", "3F800000,3F0D8D8E,3F4ECECF"},
            {"maculationvitriol.fx", "/fx/mainFX/fxObjects[6]/config/colorOverLifetime/color@3", "F3", "3F800000,3F0D8D8E,3F4ECECF"},
            {"maculationyellow.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F78F8F9,3F800000,3F179798"},
            {"maculationyellow.fx", "/fx/mainFX/fxObjects[5]/config/colorOverLifetime/color@3", "F3", "3F78F8F9,3F800000,3F179798"},
            {"maculationyellow.fx", "/fx/mainFX/fxObjects[6]/config/colorOverLifetime/color@3", "F3", "3F78F8F9,3F800000,3F179798"},
            {"pureloveproj2sanguine.fx", "/fx/mainFX/fxObjects[0]/config/renderer/bloomColor", "I", "FFFF375B"},
            {"pureloveproj2sanguine.fx", "/fx/mainFX/fxObjects[1]/config/renderer/bloomColor", "I", "FFFF375B"},
            {"pureloveproj2sanguine.fx", "/fx/mainFX/fxObjects[1]/config/startColor/number", "I", "FFFFF2F7"},
            {"pureloveproj2sanguine.fx", "/fx/mainFX/fxObjects[2]/config/renderer/bloomColor", "I", "FFFF375B"},
            {"pureloveproj2sanguine.fx", "/fx/mainFX/fxObjects[2]/config/startColor/number", "I", "FFFF7597"},
            {"pureloveproj2sanguine.fx", "/fx/mainFX/fxObjects[3]/config/renderer/bloomColor", "I", "FFFF375B"},
            {"pureloveproj2sanguine.fx", "/fx/mainFX/fxObjects[3]/config/startColor/number", "I", "FFFF7597"},
            {"pureloveproj2orange.fx", "/fx/mainFX/fxObjects[2]/config/startColor/number", "I", "FFFFA750"},
            {"pureloveproj2orange.fx", "/fx/mainFX/fxObjects[3]/config/startColor/number", "I", "FFFFA750"},
            {"pureloveproj2purple.fx", "/fx/mainFX/fxObjects[2]/config/startColor/number", "I", "FFBD63FF"},
            {"pureloveproj2purple.fx", "/fx/mainFX/fxObjects[3]/config/startColor/number", "I", "FFBD63FF"},
            {"pureloveproj2vitriol.fx", "/fx/mainFX/fxObjects[2]/config/startColor/number", "I", "FFFF53D2"},
            {"pureloveproj2vitriol.fx", "/fx/mainFX/fxObjects[3]/config/startColor/number", "I", "FFFF53D2"},
            {"purpleenergyprojchantsanguine.fx", "/fx/mainFX/fxObjects[1]/config/startColor/number", "I", "FFFFFFFF"},
            {"purpleenergyprojsanguine.fx", "/fx/mainFX/fxObjects[1]/config/startColor/number", "I", "FFFFFFFF"},
            {"purpleenergyprojhitchantsanguine.fx", "/fx/mainFX/fxObjects[1]/config/startColor/number", "I", "FF7A0016"},
            {"purpleenergyprojhitsanguine.fx", "/fx/mainFX/fxObjects[1]/config/startColor/number", "I", "FF7A0016"},
            {"severedsoulchargeancient.fx", "/fx/mainFX/fxObjects[0]/config/startColor/number", "I", "FFAEE5FF"},
            {"severedsoulchargebayle.fx", "/fx/mainFX/fxObjects[0]/config/startColor/number", "I", "FFFF2C00"},
            {"severedsoulchargedivine.fx", "/fx/mainFX/fxObjects[0]/config/startColor/number", "I", "FFFFC61E"},
            {"severedsoulchargefrenzy.fx", "/fx/mainFX/fxObjects[0]/config/startColor/number", "I", "FFFF854A"},
            {"severedsoulchargegemini.fx", "/fx/mainFX/fxObjects[0]/config/startColor/number", "I", "FF655DFF"},
            {"severedsoulchargegreen.fx", "/fx/mainFX/fxObjects[0]/config/startColor/number", "I", "FF00FF00"},
            {"severedsoulchargeinverse.fx", "/fx/mainFX/fxObjects[0]/config/startColor/number", "I", "FFFFFFFF"},
            {"severedsoulchargeorange.fx", "/fx/mainFX/fxObjects[0]/config/startColor/number", "I", "FFFF8C00"},
            {"severedsoulchargepink.fx", "/fx/mainFX/fxObjects[0]/config/startColor/number", "I", "FFFF4BC4"},
            {"severedsoulchargepurple.fx", "/fx/mainFX/fxObjects[0]/config/startColor/number", "I", "FFAA1BFF"},
            {"severedsoulchargerem.fx", "/fx/mainFX/fxObjects[0]/config/startColor/number", "I", "FFFF9BCF"},
            {"severedsoulchargetheos.fx", "/fx/mainFX/fxObjects[0]/config/startColor/number", "I", "FF5BFFF8"},
            {"severedsoulchargevanguard.fx", "/fx/mainFX/fxObjects[0]/config/startColor/number", "I", "FFFF80DF"},
            {"severedsoulchargevitriol.fx", "/fx/mainFX/fxObjects[0]/config/startColor/number", "I", "FFFF05B0"},
            {"severedsoulchargeyellow.fx", "/fx/mainFX/fxObjects[0]/config/startColor/number", "I", "FFFFF41B"},
            {"simpledomain2sanguine.fx", "/fx/mainFX/fxObjects[0]/config/renderer/bloomColor", "I", "FFFFFFFF"},
            {"simpledomain2sanguine.fx", "/fx/mainFX/fxObjects[0]/config/startColor/number", "I", "FFFFFFFF"},
            {"simpledomain2sanguine.fx", "/fx/mainFX/fxObjects[1]/config/renderer/bloomColor", "I", "FFFFFFFF"},
            {"simpledomain2sanguine.fx", "/fx/mainFX/fxObjects[1]/config/startColor/number", "I", "0AFFFFFF"},
            {"simpledomain2sanguine.fx", "/fx/mainFX/fxObjects[2]/config/renderer/bloomColor", "I", "FFFFFFFF"},
            {"simpledomain2sanguine.fx", "/fx/mainFX/fxObjects[2]/config/startColor/number", "I", "FFFFFFFF"},
            {"simpledomain2sanguine.fx", "/fx/mainFX/fxObjects[3]/config/renderer/bloomColor", "I", "FFFFFFFF"},
            {"simpledomain2sanguine.fx", "/fx/mainFX/fxObjects[3]/config/startColor/number", "I", "FFFFFFFF"},
            {"simpledomain2divine.fx", "/fx/mainFX/fxObjects[0]/config/renderer/bloomColor", "I", "FFFFDB26"},
            {"simpledomain2divine.fx", "/fx/mainFX/fxObjects[1]/config/renderer/bloomColor", "I", "FFFFDB26"},
            {"simpledomain2divine.fx", "/fx/mainFX/fxObjects[2]/config/renderer/bloomColor", "I", "FFFFB026"},
            {"simpledomain2divine.fx", "/fx/mainFX/fxObjects[3]/config/renderer/bloomColor", "I", "FFFFB026"},
            {"simpledomain2vitriol.fx", "/fx/mainFX/fxObjects[0]/config/renderer/bloomColor", "I", "FFFF0696"},
            {"simpledomain2vitriol.fx", "/fx/mainFX/fxObjects[1]/config/renderer/bloomColor", "I", "FFFF0696"},
            {"simpledomain2vitriol.fx", "/fx/mainFX/fxObjects[2]/config/renderer/bloomColor", "I", "FFFF06C8"},
            {"simpledomain2vitriol.fx", "/fx/mainFX/fxObjects[3]/config/renderer/bloomColor", "I", "FFFF06C8"},
            {"simpledomaincrouchbayle.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F800000,3F2DADAE,3F0B8B8C"},
            {"simpledomaincrouchblue.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F1D036A,3F2A73DA,3F800000"},
            {"simpledomaincrouchchantbayle.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F800000,3F2DADAE,3F0B8B8C"},
            {"simpledomaincrouchchantbayle.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F800000,3F2DADAE,3F0B8B8C"},
            {"simpledomaincrouchchantblue.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F1D036A,3F2A73DA,3F800000"},
            {"simpledomaincrouchchantblue.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F1D036A,3F2A73DA,3F800000"},
            {"simpledomaincrouchchantcyan.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F1D036A,3F6CCA46,3F800000"},
            {"simpledomaincrouchchantcyan.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F1D036A,3F6CCA46,3F800000"},
            {"simpledomaincrouchchantsanguine.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3EF4F4F5,00000000,3CEE2B4B"},
            {"simpledomaincrouchchantsanguine.fx", "/fx/mainFX/fxObjects[1]/config/renderer/bloomColor", "I", "FF7A0025"},
            {"simpledomaincrouchchantsanguine.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3EF4F4F5,00000000,3CEE2B4B"},
            {"simpledomaincrouchchantdivine.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F800000,3F71F1F2,3F19999A"},
            {"simpledomaincrouchchantdivine.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F800000,3F71F1F2,3F19999A"},
            {"simpledomaincrouchchantfrenzy.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F800000,3F51D1D2,3F2DADAE"},
            {"simpledomaincrouchchantfrenzy.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F800000,3F51D1D2,3F2DADAE"},
            {"simpledomaincrouchchantgemini.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@1", "F3", "3F35B5B6,3F39B9BA,3F800000"},
            {"simpledomaincrouchchantgemini.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@1", "F3", "3F35B5B6,3F39B9BA,3F800000"},
            {"simpledomaincrouchchantgreen.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F0B8B8C,3F800000,3F19999A"},
            {"simpledomaincrouchchantgreen.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F0B8B8C,3F800000,3F19999A"},
            {"simpledomaincrouchchantorange.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F800000,3F58D8D9,3F0B8B8C"},
            {"simpledomaincrouchchantorange.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F800000,3F58D8D9,3F0B8B8C"},
            {"simpledomaincrouchchantpink.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F800000,3F2DADAE,3F5BDBDC"},
            {"simpledomaincrouchchantpink.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F800000,3F2DADAE,3F5BDBDC"},
            {"simpledomaincrouchchantpurple.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F65E5E6,3F179798,3F800000"},
            {"simpledomaincrouchchantpurple.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F65E5E6,3F179798,3F800000"},
            {"simpledomaincrouchchantrem.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F800000,3F51D1D2,3F64E4E5"},
            {"simpledomaincrouchchantrem.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F800000,3F51D1D2,3F64E4E5"},
            {"simpledomaincrouchchanttheos.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@1", "F3", "3F34B4B5,3F800000,3F74F4F5"},
            {"simpledomaincrouchchanttheos.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@1", "F3", "3F34B4B5,3F800000,3F74F4F5"},
            {"simpledomaincrouchchantvanguard.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F800000,3F45C5C6,3F6AEAEB"},
            {"simpledomaincrouchchantvanguard.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F800000,3F45C5C6,3F6AEAEB"},
            {"simpledomaincrouchchantvitriol.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F800000,3F0D8D8E,3F4ECECF"},
            {"simpledomaincrouchchantvitriol.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F800000,3F0D8D8E,3F4ECECF"},
            {"simpledomaincrouchchantyellow.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F78F8F9,3F800000,3F179798"},
            {"simpledomaincrouchchantyellow.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F78F8F9,3F800000,3F179798"},
            {"simpledomaincrouchcyan.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F1D036A,3F6CCA46,3F800000"},
            {"simpledomaincrouchsanguine.fx", "/fx/mainFX/fxObjects[1]/config/renderer/bloomColor", "I", "FF7A0025"},
            {"simpledomaincrouchsanguine.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3EF4F4F5,00000000,3CEE2B4B"},
            {"simpledomaincrouchsanguine.fx", "/fx/mainFX/fxObjects[6]/config/renderer/bloomColor", "I", "FF7A0025"},
            {"simpledomaincrouchdivine.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F800000,3F71F1F2,3F19999A"},
            {"simpledomaincrouchfrenzy.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F800000,3F51D1D2,3F2DADAE"},
            {"simpledomaincrouchgemini.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@1", "F3", "3F35B5B6,3F39B9BA,3F800000"},
            {"simpledomaincrouchgemini.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@1", "F3", "3F35B5B6,3F39B9BA,3F800000"},
            {"simpledomaincrouchgreen.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F0B8B8C,3F800000,3F19999A"},
            {"simpledomaincrouchorange.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F800000,3F58D8D9,3F0B8B8C"},
            {"simpledomaincrouchpink.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F800000,3F2DADAE,3F5BDBDC"},
            {"simpledomaincrouchpurple.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F65E5E6,3F179798,3F800000"},
            {"simpledomaincrouchrem.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F800000,3F51D1D2,3F6EEEEF"},
            {"simpledomaincrouchrem.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F800000,3F51D1D2,3F64E4E5"},
            {"simpledomaincrouchtheos.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@1", "F3", "3F34B4B5,3F800000,3F74F4F5"},
            {"simpledomaincrouchtheos.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F34B4B5,3F800000,3F75F5F6"},
            {"simpledomaincrouchtheos.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@1", "F3", "3F34B4B5,3F800000,3F74F4F5"},
            {"simpledomaincrouchvanguard.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F800000,3F45C5C6,3F6AEAEB"},
            {"simpledomaincrouchvitriol.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F800000,3F0D8D8E,3F4ECECF"},
            {"simpledomaincrouchyellow.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F78F8F9,3F800000,3F179798"},
            {"simpledomainsanguine.fx", "/fx/mainFX/fxObjects[0]/config/renderer/bloomColor", "I", "FFFFFFFF"},
            {"simpledomainsanguine.fx", "/fx/mainFX/fxObjects[0]/config/startColor/number", "I", "FFFFFFFF"},
            {"simpledomainsanguine.fx", "/fx/mainFX/fxObjects[1]/config/renderer/bloomColor", "I", "FFFFFFFF"},
            {"simpledomainsanguine.fx", "/fx/mainFX/fxObjects[1]/config/startColor/number", "I", "0AFFFFFF"},
            {"simpledomainsanguine.fx", "/fx/mainFX/fxObjects[2]/config/renderer/bloomColor", "I", "FFFFFFFF"},
            {"simpledomainsanguine.fx", "/fx/mainFX/fxObjects[2]/config/startColor/number", "I", "FFFFFFFF"},
            {"simpledomainsanguine.fx", "/fx/mainFX/fxObjects[3]/config/renderer/bloomColor", "I", "FFFFFFFF"},
            {"simpledomainsanguine.fx", "/fx/mainFX/fxObjects[3]/config/startColor/number", "I", "FFFFFFFF"},
            {"simpledomaindivine.fx", "/fx/mainFX/fxObjects[0]/config/renderer/bloomColor", "I", "FFFFDB26"},
            {"simpledomaindivine.fx", "/fx/mainFX/fxObjects[1]/config/renderer/bloomColor", "I", "FFFFDB26"},
            {"simpledomaindivine.fx", "/fx/mainFX/fxObjects[2]/config/renderer/bloomColor", "I", "FFFFB026"},
            {"simpledomaindivine.fx", "/fx/mainFX/fxObjects[3]/config/renderer/bloomColor", "I", "FFFFB026"},
            {"simpledomainkusakabebayle.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F800000,3F2DADAE,3F0B8B8C"},
            {"simpledomainkusakabebayle.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F800000,3F2DADAE,3F0B8B8C"},
            {"simpledomainkusakabeblue.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F1D036A,3F2A73DA,3F800000"},
            {"simpledomainkusakabeblue.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F1D036A,3F2A73DA,3F800000"},
            {"simpledomainkusakabecyan.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F1D036A,3F6CCA46,3F800000"},
            {"simpledomainkusakabecyan.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F1D036A,3F6CCA46,3F800000"},
            {"simpledomainkusakabesanguine.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3EF4F4F5,00000000,3CEE2B4B"},
            {"simpledomainkusakabesanguine.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3EF4F4F5,00000000,3CEE2B4B"},
            {"simpledomainkusakabesanguine.fx", "/fx/mainFX/fxObjects[6]/config/renderer/bloomColor", "I", "FF7A0025"},
            {"simpledomainkusakabedivine.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F800000,3F71F1F2,3F19999A"},
            {"simpledomainkusakabedivine.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F800000,3F71F1F2,3F19999A"},
            {"simpledomainkusakabefrenzy.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F800000,3F51D1D2,3F2DADAE"},
            {"simpledomainkusakabefrenzy.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F800000,3F51D1D2,3F2DADAE"},
            {"simpledomainkusakabegemini.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@1", "F3", "3F35B5B6,3F39B9BA,3F800000"},
            {"simpledomainkusakabegemini.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@1", "F3", "3F35B5B6,3F39B9BA,3F800000"},
            {"simpledomainkusakabegreen.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F0B8B8C,3F800000,3F19999A"},
            {"simpledomainkusakabegreen.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F0B8B8C,3F800000,3F19999A"},
            {"simpledomainkusakabeorange.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F800000,3F58D8D9,3F0B8B8C"},
            {"simpledomainkusakabeorange.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F800000,3F58D8D9,3F0B8B8C"},
            {"simpledomainkusakabepink.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F800000,3F2DADAE,3F5BDBDC"},
            {"simpledomainkusakabepink.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F800000,3F2DADAE,3F5BDBDC"},
            {"simpledomainkusakabepurple.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F65E5E6,3F179798,3F800000"},
            {"simpledomainkusakabepurple.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F65E5E6,3F179798,3F800000"},
            {"simpledomainkusakaberem.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F800000,3F51D1D2,3F64E4E5"},
            {"simpledomainkusakaberem.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F800000,3F51D1D2,3F64E4E5"},
            {"simpledomainkusakabetheos.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@1", "F3", "3F34B4B5,3F800000,3F74F4F5"},
            {"simpledomainkusakabetheos.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@1", "F3", "3F34B4B5,3F800000,3F74F4F5"},
            {"simpledomainkusakabevanguard.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F800000,3F45C5C6,3F6AEAEB"},
            {"simpledomainkusakabevanguard.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F800000,3F45C5C6,3F6AEAEB"},
            {"simpledomainkusakabevitriol.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F800000,3F0D8D8E,3F4ECECF"},
            {"simpledomainkusakabevitriol.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F800000,3F0D8D8E,3F4ECECF"},
            {"simpledomainkusakabeyellow.fx", "/fx/mainFX/fxObjects[0]/config/colorOverLifetime/color@3", "F3", "3F78F8F9,3F800000,3F179798"},
            {"simpledomainkusakabeyellow.fx", "/fx/mainFX/fxObjects[3]/config/colorOverLifetime/color@3", "F3", "3F78F8F9,3F800000,3F179798"},
            {"simpledomainvitriol.fx", "/fx/mainFX/fxObjects[0]/config/renderer/bloomColor", "I", "FFFF0696"},
            {"simpledomainvitriol.fx", "/fx/mainFX/fxObjects[1]/config/renderer/bloomColor", "I", "FFFF0696"},
            {"simpledomainvitriol.fx", "/fx/mainFX/fxObjects[2]/config/renderer/bloomColor", "I", "FFFF06C8"},
            {"simpledomainvitriol.fx", "/fx/mainFX/fxObjects[3]/config/renderer/bloomColor", "I", "FFFF06C8"},
    };

    /**
     * Static fields initialise in the order they are written, so FX_TSF is already filled when
     * build runs here. If this field were moved above the array, build would receive null and the
     * for-each would throw NullPointerException while the class loads. Example: FX.get("bayle")
     * gives about {10.438765, 1.0}, and FX.get("red2") is null because only AURA_INTS has that
     * name.
     */
    public static final Map<String, float[]> FX = build(FX_TSF);
    /**
     * GRABE.get("theos") gives about {62.66226, 0.517647}. The values are floats, so the
     * six-decimal strings keep only about seven significant digits, and a strict equality test
     * against the decimal written in the table can fail.
     */
    public static final Map<String, float[]> GRABE = build(GRABE_TS);
    /**
     * DIVERG.get("frenzy") gives about {-175.238103, 0.710526}, because Float.parseFloat keeps the
     * leading minus sign. Names that have no DIVERG_TS row, such as green, give null.
     */
    public static final Map<String, float[]> DIVERG = build(DIVERG_TS);
    /**
     * buildAura reads AURA_INTS directly instead of taking it as a parameter, so this field also
     * depends on that array being declared earlier. AURA.get("white") gives the ints 0x80FFFFFF
     * and 0x47FFFFFF; the first is negative once it is held in an int.
     */
    public static final Map<String, int[]> AURA = buildAura();
    /**
     * Maps each of the four soulpunch names to "OBJ". Any other name, including the plain
     * "soulpunchcharge" and "soulpunchhit", yields null.
     */
    public static final Map<String, String> BLACK_MODE = buildModes(BLACK_MODES);
    /**
     * Has the same four keys and values as BLACK_MODE but is a distinct HashMap instance, so a put
     * on one is not seen through the other.
     */
    public static final Map<String, String> INVERSE_MODE = buildModes(INVERSE_MODES);
    /**
     * Set.of returns an unmodifiable set. It throws IllegalArgumentException if a MANIFEST string
     * is repeated and NullPointerException if one is null, and either surfaces as
     * ExceptionInInitializerError when the class first loads. A new manifest entry must therefore
     * not duplicate an existing one. The iteration order of the set is unspecified, unlike the
     * array's.
     */
    public static final Set<String> MANIFEST_SET = Set.of(MANIFEST);
    /**
     * Follows the same Set.of rules as MANIFEST_SET: entries must be unique and non-null. A lookup
     * needs the exact "namespace|path" string, for example "photon|fx/jackpotaurabayle.fx", with
     * no leading slash on the path.
     */
    public static final Set<String> KEEP_SET = Set.of(KEEP);
    /**
     * Two levels deep: PATCH_MAP.get("kashimo_ab1_3red.fx") holds two paths, the fxObjects[0] and
     * fxObjects[2] startColor/number entries, each mapped to {"I", hex}.
     * PATCH_MAP.get("jackpotaurabayle.fx") holds five paths. In every jackpotaura file, the
     * startColor a and b values share their last six hex digits and differ only in the leading 25
     * versus 7C.
     */
    public static final Map<String, Map<String, String[]>> PATCH_MAP = buildPatches();

    /**
     * Copies the first two columns of each row into a new map as key and value. Extra columns are
     * ignored, and a row with fewer than two columns throws ArrayIndexOutOfBoundsException. An
     * empty table gives an empty map, and a null table throws NullPointerException from the
     * for-each.
     */
    static Map<String, String> buildModes(String[][] rows) {
        // A new map on each call, which is what keeps BLACK_MODE and INVERSE_MODE independent even
        // though their tables hold identical rows.
        Map<String, String> m = new HashMap<>();
        // HashMap.put replaces an existing value, so if a name were repeated, the later row's mode
        // would win and the earlier row would vanish without any error.
        for (String[] r : rows) m.put(r[0], r[1]);
        return m;
    }

    /**
     * Parses columns 1 and 2 of each row with Float.parseFloat and stores them as a new
     * two-element float array under column 0. Float.parseFloat accepts a leading sign and ignores
     * surrounding whitespace, which is why DIVERG_TS's negative values need no special handling. A
     * non-numeric string throws NumberFormatException during class loading.
     */
    static Map<String, float[]> build(String[][] rows) {
        // For an empty table the loop never runs and an empty map is returned rather than an
        // error.
        Map<String, float[]> m = new HashMap<>();
        // Rows are visited in array order. A repeated first column keeps the later row's pair,
        // because put overwrites the earlier entry.
        for (String[] r : rows)
            m.put(r[0], new float[] { Float.parseFloat(r[1]), Float.parseFloat(r[2]) });
        return m;
    }

    // Colours are ARGB hex; parsed as long so values above 0x7FFFFFFF wrap into int.
    static Map<String, int[]> buildAura() {
        // Unlike build and buildModes, this method takes no parameter and reads the AURA_INTS
        // field itself, so it can only ever produce the AURA table.
        Map<String, int[]> m = new HashMap<>();
        // Each row yields two ints in column order. The map is keyed by the first column, so a
        // repeated name would keep its last row.
        for (String[] r : AURA_INTS)
            m.put(r[0], new int[] { (int) Long.parseLong(r[1], 16), (int) Long.parseLong(r[2], 16) });
        return m;
    }

    // Groups patches by effect file, then by path, to {type, value}.
    static Map<String, Map<String, String[]>> buildPatches() {
        // The outer HashMap is keyed by the effect file name taken from the first column; it
        // starts empty, and an empty PATCHES array would leave it empty.
        Map<String, Map<String, String[]>> m = new HashMap<>();
        // Rows are processed in declaration order. That order matters only when a file and path
        // pair repeats, because the later put then wins.
        for (String[] r : PATCHES) {
            // computeIfAbsent creates the inner map the first time a file name appears and returns
            // the existing one afterwards, so rows for one file need not be adjacent. For example,
            // the three maculationbayle.fx rows all land in one inner map under their
            // fxObjects[0], [5] and [6] paths. Each row stores a new {tag, value} array. If two
            // rows shared both file and path, the earlier one would be dropped without notice.
            m.computeIfAbsent(r[0], k -> new HashMap<>()).put(r[1], new String[] { r[2], r[3] });
        }
        // The outer and inner maps are ordinary HashMaps, not wrapped as unmodifiable, unlike
        // MANIFEST_SET and KEEP_SET, which come from Set.of.
        return m;
    }
}
