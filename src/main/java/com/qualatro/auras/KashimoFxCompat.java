package com.qualatro.auras;

import com.qualatro.auras.client.synth.ColorMath;
import com.qualatro.auras.client.synth.IconSynth;

import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Recolours Kashimo's Photon effect commands, entity textures, domain texture and tooltip text to the aura colour
 * of the player behind them. Commands are rewritten server-side by {@link KashimoCommandCompat}.
 */
public final class KashimoFxCompat {

    /** Every Kashimo base Photon effect ID that follows the coloured-variant pipeline. */
    static final Set<String> BASE_EFFECTS = Set.of(
            "kashimo_ab1_3", "kashimo_ab1_5", "kashimo_ab2_1", "kashimo_ab2_2", "kashimo_ab2_3", "kashimo_ab2_4",
            "kashimo_ab4_1", "kashimo_ab4_3", "kashimo_ab4_4", "kashimo_ab4_5", "kashimo_ab4_7", "kashimo_ab4_8",
            "kashimo_ab5_1", "kashimo_ab5_3", "kashimo_ab6_1",
            "kashimo_blitz1", "kashimo_clash_1", "kashimo_domain_1", "kashimo_domain_2",
            "kashimo_non_mba_ability3_1", "kashimo_non_mba_ability3_2", "kashimo_non_mba_ability3_3",
            "kashimo_non_mba_ability3_3_1", "kashimo_non_mba_ability3_3_2", "kashimo_non_mba_ability3_3_3",
            "kashimo_non_mba_ability3_4", "kashimo_non_mba_ability3_5", "kashimo_non_mba_ability3_6",
            "kashimo_non_mba_ability3_7", "kashimo_non_mba_ability3_7_1", "kashimo_non_mba_ability3_7_2",
            "kashimo_non_mba_ability3_7_3", "kashimo_non_mba_ability3_7_4", "kashimo_non_mba_ability3_8",
            "kashimo_non_mba_ability_1_1", "kashimo_non_mba_ability_1_2", "kashimo_non_mba_ability_1_4",
            "kashimo_non_mba_ability_1_5", "kashimo_non_mba_ability_1_6",
            "kashimo_non_mba_ability_2_1", "kashimo_non_mba_ability_2_2", "kashimo_non_mba_ability_2_3",
            "kashimo_pole_1", "kashimo_pole_2", "kashimo_special_1", "kashimo_special_2", "kashimo_special_3",
            "kashimo_tf1", "kashimo_tf2", "kashimo_tf3", "kashimo_ultimate_1_1", "kashimo_ultimate_2_1",
            "kashimo_ultimate_2_2",
            "roslon_kashimo_stunlock1");

    /**
     * Gate for every rewrite here: a colour outside this set leaves commands, textures and text
     * untouched.
     */
    private static final Set<String> HAS_VARIANT = Set.of(
            "blue", "cyan", "green", "pink", "purple", "red", "yellow",
            "orange", "black", "inverse", "divine", "theos", "gemini", "vitriol", "frenzy", "bayle", "vanguard", "ancient", "rem", "sanguine", "larper");

    /** Effects shown on the target, coloured after whoever is attacking it rather than the command source. */
    private static final Set<String> VICTIM_EFFECTS =
            Set.of("kashimo_special_1", "kashimo_special_2", "kashimo_special_3", "kashimo_tf3");

    /** Extra base effects that only the black variant rewrites. */
    static final Set<String> BLACK_EXTRA_EFFECTS = Set.of(
            "kashimo_ab1_1", "kashimo_ab1_2", "kashimo_ab1_4", "kashimo_ab4_2", "kashimo_ab4_6", "kashimo_ab5_2",
            "kashimo_chlorine", "kashimo_chlorine1", "kashimo_clash_2", "kashimo_non_mba_ability_1_3");

    /** Kashimo entity textures that have a recoloured copy for every variant colour. */
    private static final Set<String> ENTITY_TEXTURES =
            Set.of("armortexture3", "kashimoarmor2", "kashimoarmor3");

    /** The ROSLON domain floor block id. */
    public static final String ROSLON_DOMAIN_FLOOR = "kashimo:roslon_domain";

    /** Per-entity, per-effect-id remembered recolour, kept on the entity persistent data. */
    private static final String FX_RECORD_KEY = "cursedfate_auras_kashimo_fx";

    /** Kashimo's domain-user mob effect. */
    private static final ResourceLocation DOMAIN_USER_EFFECT = new ResourceLocation("kashimo", "kashimo_domain_user");
    /** How far to look for a player holding the domain-user effect. */
    private static final double DOMAIN_USER_RADIUS = 64.0;
    /** Radius of the last-resort nearest-player lookup for victim effects. */
    private static final double NEAREST_PLAYER_RADIUS = 16.0;

    private KashimoFxCompat() {}

    public static boolean hasVariant(String colorId) {
        // Compared after AuraColors.normalize, so HAS_VARIANT holds normalised names. Null never
        // has a variant.
        return colorId != null && HAS_VARIANT.contains(AuraColors.normalize(colorId));
    }

    public static boolean matchesBaseEffect(String command) {
        // Cheap filter on the raw text; findToken does the exact id match.
        return command.contains("photon:kashimo_") || command.contains("photon:roslon_kashimo_");
    }

    static String findToken(String command) {
        return findToken(command, false);
    }

    /**
     * The first known base effect id after a {@code photon:} prefix, read as a whole id token so a longer id is
     * never matched by its prefix. {@code blackExtras} also accepts the black-only bases.
     */
    static String findToken(String command, boolean blackExtras) {
        int end;
        // Each further search starts at the end of the previous token, so no "photon:" is read
        // twice.
        for (int i = command.indexOf("photon:"); i >= 0; i = command.indexOf("photon:", end)) {
            end = i + 7;
            while (end < command.length() && isIdChar(command.charAt(end))) end++;
            // The whole token after "photon:" is read, so "kashimo_ab2_1blue" is not a base id and
            // an already recoloured command is left alone. "photon:" is 7 chars, hence i + 7.
            String id = command.substring(i + 7, end);
            if (BASE_EFFECTS.contains(id) || (blackExtras && BLACK_EXTRA_EFFECTS.contains(id))) return id;
        }
        return null;
    }

    private static boolean isIdChar(char c) {
        // Lowercase letters, digits and '_' only; an uppercase letter, ':' or any other char ends
        // the id.
        return (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_';
    }

    /** Rewrite a command's effect id to its colour variant (the id with the colour appended); identity otherwise. */
    public static String recolorCommand(String command, String colorId) {
        if (!hasVariant(colorId)) return command;
        String c = AuraColors.normalize(colorId);
        String id = findToken(command, "black".equals(c));                             // black also reaches its extra bases
        if (id == null) return command;
        // Replaces every occurrence of the id followed by a space. Example: "photon:kashimo_tf1
        // ..." with red becomes "photon:kashimo_tf1red ...", and the space keeps "kashimo_tf10"
        // from matching.
        String result = command.replace("photon:" + id + " ", "photon:" + id + c + " ");
        // The id may be the last token of the command, with no trailing space for the replace to match.
        if (result.equals(command) && command.endsWith("photon:" + id)) result = command + c;
        return result;
    }

    /**
     * Map a {@code kashimo} namespace {@code textures/entities/<name>.png} to
     * {@code cursedfate_auras:textures/entities/kashimo_<name>_<color>.png} where a recoloured copy exists; any other
     * texture stays vanilla. Sanguine only replaces {@code mow} and {@link #ENTITY_TEXTURES}; black replaces every
     * entity texture.
     */
    public static ResourceLocation recolorEntityTexture(ResourceLocation vanilla, String colorId) {
        if (!hasVariant(colorId) || vanilla == null || !"kashimo".equals(vanilla.m_135827_())) return vanilla;
        String path = vanilla.m_135815_();
        if (!path.startsWith("textures/entities/") || !path.endsWith(".png")) return vanilla;
        // Example: "textures/entities/mow.png" gives "mow"; 4 is the length of ".png".
        String name = path.substring("textures/entities/".length(), path.length() - 4);
        String c = AuraColors.normalize(colorId);
        // Checked before the general rule, so sanguine also covers "mow", which ENTITY_TEXTURES
        // lacks, and nothing else.
        if ("sanguine".equals(c) && ("mow".equals(name) || ENTITY_TEXTURES.contains(name)))
            return new ResourceLocation("cursedfate_auras", "textures/entities/kashimo_" + name + "_sanguine.png");
        // Example: "kashimoarmor2" with red maps to
        // "textures/entities/kashimo_kashimoarmor2_red.png". Black maps any name, so every kashimo
        // entity texture is redirected.
        if (!ENTITY_TEXTURES.contains(name) && !"black".equals(c)) return vanilla;
        return new ResourceLocation("cursedfate_auras", "textures/entities/kashimo_" + name + "_" + c + ".png");
    }

    /** The ROSLON domain surface texture for a colour: {@code cursedfate_auras:textures/kashimo_roslondomain_<c>.png}. */
    public static ResourceLocation domainTexture(String colorId) {
        // No hasVariant check here, so the caller must pass a colour whose texture exists.
        return new ResourceLocation("cursedfate_auras",
                "textures/kashimo_roslondomain_" + AuraColors.normalize(colorId) + ".png");
    }

    /** Whether this entity's type comes from the {@code kashimo} namespace. */
    public static boolean isKashimoEntity(Entity entity) {
        ResourceLocation type = BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_());
        return type != null && "kashimo".equals(type.m_135827_());
    }

    /**
     * The aura colour of {@code entity} itself, or else of a player it names in its persistent data (by a UUID
     * int array or an {@code ...OwnerName} string).
     */
    public static String resolveColor(Entity entity) {
        if (entity == null) return null;
        // The entity's own colour wins over any owner link.
        String own = LimitlessFxCompat.resolveColor(entity);
        if (own != null) return own;
        CompoundTag data = entity.getPersistentData();
        // First match wins, checking players in list order and every key for each player, so the
        // cost grows with players times keys.
        for (Player player : entity.m_9236_().m_6907_()) {
            String name = player.m_7755_().getString();
            for (String key : data.m_128431_()) {
                Tag t = data.m_128423_(key);
                if (t == null) continue;
                // Tag id 11 is an int array and 8 a string. A 4-int array is the UUID form,
                // whatever its key is called.
                if (t.m_7060_() == 11 && data.m_128465_(key).length == 4
                        && player.m_20148_().equals(NbtUtils.m_129233_(t))) {
                    return LimitlessFxCompat.resolveColor(player);              // owner UUID (int array tag)
                }
                // Only keys ending in "OwnerName" count, and an empty player name never matches.
                if (t.m_7060_() == 8 && key.endsWith("OwnerName")
                        && !name.isEmpty() && name.equals(data.m_128461_(key))) {
                    return LimitlessFxCompat.resolveColor(player);              // owner name (string tag)
                }
            }
        }
        return null;
    }

    /**
     * The colour a Photon command should be stamped with while it is being executed, resolved from the live
     * caller. Null means "unknown", and the base effect is left untouched.
     */
    public static String resolveCommandColor(Entity source, String fxId) {
        if (source == null) return null;
        // A command run during another player's tick takes that player's colour.
        Player ticking = KashimoCasterTracker.tickingPlayer(source);
        // When the source is itself the ticking player this is skipped and the rules below apply.
        if (ticking != null && ticking != source) return LimitlessFxCompat.resolveColor(ticking);
        boolean kashimoEntity = !(source instanceof Player) && isKashimoEntity(source);
        if (kashimoEntity) {
            String owner = resolveColor(source);
            // With no owner colour a Kashimo entity goes on, and only VICTIM_EFFECTS send it down
            // the victim chain.
            if (owner != null) return owner;
        }
        // Any non-player source that is not a Kashimo entity is treated as a victim, whatever the
        // effect id.
        boolean victim = VICTIM_EFFECTS.contains(fxId) || (!(source instanceof Player) && !kashimoEntity);
        if (victim) {
            // Prefer the player who last hit the victim, then a player victim's own colour, then the nearest
            // domain user, then the nearest player.
            Player attacker = KashimoCasterTracker.recentAttacker(source);
            if (attacker != null) return LimitlessFxCompat.resolveColor(attacker);
            if (source instanceof Player) {
                String own = LimitlessFxCompat.resolveColor(source);
                if (own != null) return own;
            }
            Player user = nearestDomainUser(source);
            if (user != null) return LimitlessFxCompat.resolveColor(user);
            Player near = source.m_9236_().m_45930_(source, NEAREST_PLAYER_RADIUS);
            return near == null ? null : LimitlessFxCompat.resolveColor(near);
        }
        return LimitlessFxCompat.resolveColor(source);
    }

    /** The nearest player holding Kashimo's domain-user effect close to {@code source}, or null. */
    private static Player nearestDomainUser(Entity source) {
        MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(DOMAIN_USER_EFFECT);
        // With the effect unregistered, no domain user is searched for.
        if (effect == null) return null;
        Player best = null;
        // Starts at the squared radius, 64 * 64 = 4096, so d is compared squared. A player exactly
        // at the radius is not picked.
        double bestDist = DOMAIN_USER_RADIUS * DOMAIN_USER_RADIUS;
        for (Player player : source.m_9236_().m_6907_()) {
            if (!player.m_21023_(effect)) continue;
            double d = player.m_20280_(source);
            if (d < bestDist) { bestDist = d; best = player; }
        }
        return best;
    }

    /** The colour last used for {@code fxId} on {@code source}, consumed (taken + removed). Null when nothing was recorded. */
    public static String recordedColour(Entity source, String fxId) {
        if (source == null || fxId == null) return null;
        CompoundTag record = source.getPersistentData().m_128469_(FX_RECORD_KEY);
        String colour = record.m_128461_(fxId);
        // An empty entry counts as no record.
        if (colour.isEmpty()) return null;
        // Removed on read so each add pairs with a single remove.
        record.m_128473_(fxId);
        return colour;
    }

    /**
     * Remember that {@code fxId} on {@code source} was recoloured to {@code colour}, so a later remove command
     * can reuse it.
     */
    public static void recordColour(Entity source, String fxId, String colour) {
        if (source == null || fxId == null || colour == null) return;
        CompoundTag data = source.getPersistentData();
        CompoundTag record = data.m_128469_(FX_RECORD_KEY);
        record.m_128359_(fxId, colour);
        // Put back under FX_RECORD_KEY after editing, so the write does not depend on the fetched
        // compound already being stored.
        data.m_128365_(FX_RECORD_KEY, record);
    }

    /** Convert an LCh triple to an {@code 0xRRGGBB} int. */
    private static int lchToRgbInt(double[] lch) {
        int[] rgb = ColorMath.lchToRgb(lch[0], lch[1], lch[2]);
        // Each channel must already be 0..255, or it spills into the neighbouring channel.
        return (rgb[0] << 16) | (rgb[1] << 8) | rgb[2];
    }

    /** Nearest {@code §}-format color code to {@code targetRgb} by raw linear-RGB distance (cheap metric, fine for tone matching). */
    static int nearestLegacyRgb(int targetRgb) {
        int tr = (targetRgb >> 16) & 0xFF, tg = (targetRgb >> 8) & 0xFF, tb = targetRgb & 0xFF;
        ChatFormatting best = ChatFormatting.WHITE;
        long bestDist = Long.MAX_VALUE;
        for (ChatFormatting f : ChatFormatting.values()) {
            Integer c = f.m_126665_();
            if (c == null) continue;
            int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
            long dr = r - tr, dg = g - tg, db = b - tb;
            long dist = dr * dr + dg * dg + db * db;
            // Strict < keeps the earliest enum entry on a tie. WHITE stays only if no entry has a
            // colour.
            if (dist < bestDist) { bestDist = dist; best = f; }
        }
        // Always a colour some ChatFormatting holds, so legacyCodeFor finds its code exactly.
        return best.m_126665_();
    }

    // ---- Tooltips -- recolor the lightning words ---------------------------------------------------------------

    /**
     * Words repainted to the lightning colour in Kashimo text, after "Technique Release: "/"Domain: " have been
     * stripped.
     */
    private static final String[] RECOLOR_WORDS = {
            "Maculation", "Automatic Programming", "Thunder Burial Battlefield", "Mythical Beast Amber",
            "Thunderclap", "Direct Current", "electrizing"
    };
    /** Words repainted to the lightning colour and forced bold (case-sensitive). */
    private static final String[] BOLD_WORDS = {"Impulse Dash", "Force Conduction", "Feedback"};

    /** Legacy {@code §}-string recolour of {@code text}; unchanged when {@code colour} has no variant or text is null. */
    public static String recolorText(String text, String colour) {
        if (!hasVariant(colour) || text == null) return text;
        // Prefixes are stripped before matching, and the stripped text is returned even when no
        // word matches.
        String stripped = text.replace("Technique Release: ", "").replace("Domain: ", "");
        int lightningRgb = lchToRgbInt(IconSynth.kashimoBarLch(colour));
        String rebuilt = buildRecoloredLegacyString(stripped, lightningRgb);
        return rebuilt != null ? rebuilt : stripped;
    }

    /** Component twin of {@link #recolorText}. */
    public static Component recolorTooltip(Component text, String colour) {
        if (!hasVariant(colour) || text == null) return text;
        String raw = text.getString();
        String stripped = raw.replace("Technique Release: ", "").replace("Domain: ", "");
        int lightningRgb = lchToRgbInt(IconSynth.kashimoBarLch(colour));
        MutableComponent rebuilt = buildRecoloredComponent(stripped, lightningRgb);
        if (rebuilt != null) return rebuilt;
        // The original component, with its own styles, comes back only when nothing was stripped;
        // otherwise plain stripped text.
        return stripped.equals(raw) ? text : Component.m_237113_(stripped);
    }

    /** One pass of flattening: plain text + a per-char style, with every matched word already repainted. */
    private static final class FlatResult {
        final String plain;
        final Style[] styles;
        final boolean matched;
        FlatResult(String plain, Style[] styles, boolean matched) {
            this.plain = plain; this.styles = styles; this.matched = matched;
        }
    }

    /**
     * Flatten {@code raw} (keeping each char's running {@link Style}, reset by {@code §r}) and repaint every occurrence
     * of {@link #RECOLOR_WORDS}/{@link #BOLD_WORDS} to {@code lightningRgb}. {@link #BOLD_WORDS} and the "Burial" in
     * "Thunder Burial Battlefield" are also made bold and non-italic. {@code matched} lets the builders return null
     * to keep the untouched text.
     */
    private static FlatResult flattenAndMatch(String raw, int lightningRgb) {
        int n = raw.length();
        char[] plainChars = new char[n];
        Style[] styles = new Style[n];
        int plainLen = 0;
        Style current = Style.f_131099_;
        for (int i = 0; i < n; ) {
            char c = raw.charAt(i);
            // Format codes take no slot in plainChars, so styles[] indexes the plain text. A lone
            // trailing § is kept as a character.
            if (c == '\u00a7' && i + 1 < n) {
                // Lowercased so an uppercase code acts like its lowercase form.
                current = applyLegacyCode(current, Character.toLowerCase(raw.charAt(i + 1)));
                i += 2;
            } else {
                plainChars[plainLen] = c;
                styles[plainLen] = current;
                plainLen++;
                i++;
            }
        }
        String plain = new String(plainChars, 0, plainLen);

        boolean matched = false;
        for (int p = 0; p < plainLen; ) {
            // BOLD_WORDS are tried first, and after a match p skips the whole word, so matches
            // never overlap.
            String word = matchWord(plain, p, BOLD_WORDS);
            boolean bold = word != null;
            if (word == null) word = matchWord(plain, p, RECOLOR_WORDS);
            if (word != null) {
                matched = true;
                for (int k = p; k < p + word.length(); k++) {
                    Style cs = styles[k].m_131148_(TextColor.m_131266_(lightningRgb));  // recolor to the aura lightning
                    // Bold words are also made non-italic.
                    if (bold) cs = cs.m_131136_(true).m_131155_(false);               // force the bold words bold
                    styles[k] = cs;
                }
                if ("Thunder Burial Battlefield".equals(word)) {
                    // Bold just "Burial" inside the phrase.
                    int burialStart = p + word.indexOf("Burial");
                    int burialEnd = burialStart + "Burial".length();
                    for (int k = burialStart; k < burialEnd; k++)
                        styles[k] = styles[k].m_131136_(true).m_131155_(false);
                }
                p += word.length();
            } else {
                p++;
            }
        }
        return new FlatResult(plain, styles, matched);
    }

    /**
     * Rebuild {@code raw} (a legacy {@code §}-formatted string) as a styled Component in which each matched word is
     * painted to {@code lightningRgb}, every other run keeping its original colour/format.
     * Returns null when no words matched, so callers keep the untouched text.
     */
    private static MutableComponent buildRecoloredComponent(String raw, int lightningRgb) {
        FlatResult f = flattenAndMatch(raw, lightningRgb);
        if (!f.matched) return null;
        int n = f.plain.length();
        MutableComponent root = Component.m_237119_();
        int runStart = 0;
        // k == n flushes the last run. n is above 0 here because a match was found.
        for (int k = 1; k <= n; k++) {
            // Flush a run on style change so each emitted Style is exactly the char's own.
            if (k == n || !f.styles[k].equals(f.styles[runStart])) {
                root.m_7220_(Component.m_237113_(f.plain.substring(runStart, k)).m_130948_(f.styles[runStart]));
                runStart = k;
            }
        }
        return root;
    }

    /** Legacy-string twin of {@link #buildRecoloredComponent}. */
    private static String buildRecoloredLegacyString(String raw, int lightningRgb) {
        FlatResult f = flattenAndMatch(raw, lightningRgb);
        if (!f.matched) return null;
        int n = f.plain.length();
        StringBuilder out = new StringBuilder();
        // Open each run with \u00a7r (RESET) so every run's style is absolute and never inherits the formatting
        // of whatever text precedes it.
        int runStart = 0;
        for (int k = 1; k <= n; k++) {
            if (k == n || !f.styles[k].equals(f.styles[runStart])) {
                out.append(styleToLegacyPrefix(f.styles[runStart])).append(f.plain, runStart, k);
                runStart = k;
            }
        }
        return out.toString();
    }

    /** The §-prefix that reproduces {@code style}, led by \u00a7r: RESET + nearest color + held §l/§o. */
    private static String styleToLegacyPrefix(Style style) {
        StringBuilder sb = new StringBuilder("\u00a7r");
        TextColor color = style.m_131135_();
        // The lightning colour is arbitrary RGB, so it is snapped to the nearest of the 16 legacy
        // colours.
        if (color != null) sb.append('\u00a7').append(legacyCodeFor(nearestLegacyRgb(color.m_131265_())));
        if (style.m_131154_()) sb.append("\u00a7l");
        if (style.m_131161_()) sb.append("\u00a7o");
        return sb.toString();
    }

    /** The legacy format code (e.g. {@code c}) for a 0xRRGGBB int that came from a real {@link ChatFormatting}. */
    static char legacyCodeFor(int rgb) {
        for (ChatFormatting f : ChatFormatting.values()) {
            Integer c = f.m_126665_();
            if (c != null && c == rgb) return Character.toLowerCase(f.m_178510_());
        }
        // 'f' for a value no entry holds.
        return 'f';
    }

    private static String matchWord(String plain, int i, String[] words) {
        for (String word : words) {
            // First word in array order wins at a position, and matching is case-sensitive.
            if (plain.regionMatches(i, word, 0, word.length())) return word;
        }
        return null;
    }

    private static Style applyLegacyCode(Style style, char code) {
        if (code == 'r') return Style.f_131099_;
        if (code == 'l') return style.m_131136_(true);
        if (code == 'o') return style.m_131155_(true);
        if (code == 'n') return style.m_131162_(true);
        if (code == 'm') return style.m_178522_(true);
        if (code == 'k') return style.m_178524_(true);
        ChatFormatting f = ChatFormatting.m_126645_(code);
        // A colour code replaces the colour and clears bold and the other flags, as legacy text
        // renders. Unknown codes leave the style as it is.
        if (f != null && f.m_126665_() != null) return style.m_131136_(false).m_131155_(false).m_131162_(false).m_178522_(false).m_178524_(false).m_131148_(TextColor.m_131266_(f.m_126665_()));
        return style;
    }
}
