package com.qualatro.auras;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/*
 * Recolours Disaster Flames' particle effects, ability names and entity
 * textures for colours that ship a variant.
 */
public final class DisasterFlamesFxCompat {
    // The Disaster Flames particle effect ids that have recoloured variants.
    static final Set<String> BASE_EFFECTS = Set.of(
        "disasterflamespillarfire",
        "disasterflamespillarfireflow",
        "disasterflamespillarfirepurple",
        "emberinsepctexplosion",
        "lavapalmflow",
        "lavapalmgrab",
        "lavapalmmaxoutputexplosion",
        "maximummeteorexplosion",
        "maximummeteortick",
        "coffinontheironmountianlava",
        "twinmeteors",
        "moltengroudpillar",
        "moltengroudpillarflow",
        "moltengroudproj",
        "moltengroudhit",
        "moltengroudarea");

    /**
     * Only "vanguard" ships Disaster Flames variants. Any other colour leaves commands, text and
     * textures untouched.
     */
    private static final Set<String> HAS_VARIANT = Set.of("vanguard");

    // Entity textures that ship a recoloured set; every other entity keeps its vanilla texture.
    private static final Set<String> ENTITY_TEXTURES = Set.of("lavahand", "maximummeteor", "disasterflamespillars");

    // Disaster Flames entity types whose colour is sent to tracking players.
    public static final Set<String> SYNCED_ENTITY_TYPES = Set.of(
        "lava_hand",
        "maximum_meteor",
        "disaster_flames_pillar",
        "disaster_flames_pillar_purple");

    private DisasterFlamesFxCompat() {
    }

    public static boolean hasVariant(String colorId) {
        return colorId != null && HAS_VARIANT.contains(AuraColors.normalize(colorId));
    }

    // True if the command fires one of the listed effects; the photon: prefix alone is not a match.
    public static boolean matchesBaseEffect(String command) {
        return command.contains("photon:") && findToken(command) != null;
    }

    // The first listed effect id following a photon: prefix, or null.
    private static String findToken(String command) {
        // This scans every photon: occurrence. An id runs over lowercase letters, digits and
        // underscores, so "photon:lavapalm" reads as "lavapalm", which is not listed, while
        // "photon:lavapalmflow 1" reads "lavapalmflow".
        int start = command.indexOf("photon:");
        while (start >= 0) {
            int end = start + "photon:".length();
            while (end < command.length() && isIdChar(command.charAt(end))) {
                end++;
            }
            String id = command.substring(start + "photon:".length(), end);
            if (BASE_EFFECTS.contains(id)) {
                return id;
            }
            // Searching resumes after the current id, so a later listed id can still match.
            start = command.indexOf("photon:", end);
        }
        return null;
    }

    private static boolean isIdChar(char c) {
        // Uppercase letters and any other character end an id.
        return (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_';
    }

    // Appends the colour to the effect id, also when the id ends the command.
    public static String recolorCommand(String command, String colorId) {
        if (!hasVariant(colorId)) {
            return command;
        }
        String id = findToken(command);
        if (id == null) {
            return command;
        }
        String c = AuraColors.normalize(colorId);
        // Only occurrences followed by a space are rewritten. With vanguard, "photon:twinmeteors ~
        // ~ ~" becomes "photon:twinmeteorsvanguard ~ ~ ~".
        String result = command.replace("photon:" + id + " ", "photon:" + id + c + " ");
        // This covers an id with nothing after it. An id followed by some other non-id character
        // is left unchanged.
        if (result.equals(command) && command.endsWith("photon:" + id)) {
            result = command + c;
        }
        return result;
    }

    public static String recolorText(String text, String colorId) {
        if (text == null || !hasVariant(colorId)) return text;
        // "§5Purple §cFire Pillars" is replaced before "§cFire Pillar", since the shorter pattern
        // would otherwise rewrite its tail first. The codes are fixed here rather than taken from
        // textCode.
        return text.replace("§cMolten Ground", "§dMolten Ground")
                   .replace("§cEruption", "§dEruption")
                   .replace("§4Lava Palm", "§5Lava Palm")
                   .replace("§4Coffin of the Iron Mountain", "§5Coffin of the Iron Mountain")
                   .replace("§4Maximum Meteor", "§5Maximum Meteor")
                   .replace("§5Purple §cFire Pillars", "§dLarge Fire Pillar")
                   .replace("§cFire Pillar", "§dFire Pillar");
    }

    /*
     * Swaps a listed cursedfate entity texture for the addon's
     * textures/entities/<name>_<colour>.png variant.
     */
    public static ResourceLocation recolorEntityTexture(ResourceLocation vanilla, String colorId) {
        if (!hasVariant(colorId) || vanilla == null) {
            return vanilla;
        }
        if (!"cursedfate".equals(vanilla.m_135827_())) {
            return vanilla;
        }
        String path = vanilla.m_135815_();
        if (!path.startsWith("textures/entities/") || !path.endsWith(".png")) {
            return vanilla;
        }
        // This strips the prefix and the 4-character ".png". "textures/entities/lavahand.png"
        // becomes "lavahand", which maps to
        // "cursedfate_auras:textures/entities/lavahand_vanguard.png".
        String name = path.substring("textures/entities/".length(), path.length() - 4);
        if (!ENTITY_TEXTURES.contains(name)) {
            return vanilla;
        }
        return new ResourceLocation("cursedfate_auras",
                "textures/entities/" + name + "_" + AuraColors.normalize(colorId) + ".png");
    }
}
