package com.qualatro.auras.client;

import com.qualatro.auras.AuraColors;
import com.qualatro.auras.client.synth.ColorMath;
import com.qualatro.auras.client.synth.IconSynth;

import cursedfate.network.CursedfateModVariables;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;

/**
 * Client-side checks for the Kusakabe technique, plus its bar colours.
 */
public final class KusakabeMenuCompat {

    /** How long a noted Kusakabe cell keeps {@link #techIconActive} true. */
    private static final long TECH_ICON_LATCH_NANOS = 2_000_000_000L;

    /** Last System.nanoTime() at which a Kusakabe cell was noted. */
    private static long lastKusakabeCellNanos;

    /** The {@code Technique} value that marks Kusakabe as active. */
    private static final String KUSAKABE_TECHNIQUE_NAME = "NewShadowStyle";

    /** Colours this addon ships a Kusakabe variant for. */
    private static final Set<String> HAS_VARIANT = Set.of(
            "blue", "cyan", "green", "pink", "purple", "red", "yellow",
            "orange", "black", "inverse", "divine", "theos", "gemini",
            "vitriol", "frenzy", "bayle", "vanguard", "ancient", "rem",
            "sanguine", "larper"
    );

    private KusakabeMenuCompat() {}

    /** True when {@code colorId} has a Kusakabe variant in this addon. */
    public static boolean hasVariant(String colorId) {
        // Null is false. Other ids are normalized first, so the set must hold normalized ids.
        return colorId != null && HAS_VARIANT.contains(AuraColors.normalize(colorId));
    }

    /** True iff the local player's technique is Kusakabe's. */
    public static boolean isKusakabeActive() {
        Minecraft mc = Minecraft.m_91087_();
        // With no local player, Kusakabe is never reported active.
        if (mc.f_91074_ == null) return false;
        // A missing capability also counts as not active.
        CursedfateModVariables.PlayerVariables pv = mc.f_91074_
                .getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(null);
        // This is an exact, case-sensitive match on the technique string.
        return pv != null && KUSAKABE_TECHNIQUE_NAME.equals(pv.Technique);
    }

    /** Stamp the current clock as "a Kusakabe cell was just drawn". */
    public static void noteKusakabeCell() {
        // A plain static long, written here and read in techIconActive.
        lastKusakabeCellNanos = System.nanoTime();
    }

    /** True if a Kusakabe cell was noted within the last ~2 seconds. */
    public static boolean techIconActive() {
        // Zero means no cell was ever noted. Only nanoTime differences are compared. Example:
        // noted at t, then true at t+1.5e9 and false at t+2e9.
        return lastKusakabeCellNanos != 0L
                && (System.nanoTime() - lastKusakabeCellNanos)
                < TECH_ICON_LATCH_NANOS;
    }

    /**
     * Bar colour for a colour id as a packed RGB int, built from
     * {@link IconSynth#kashimoBarLch} through {@link ColorMath#lchToRgb}. Cached per colour.
     */
    private static final Map<String, Integer> BAR_RGB_CACHE = new ConcurrentHashMap<>();

    public static int barRgb(String colorId) {
        // The normalized id is the cache key, so normalize must not return null here.
        String c = AuraColors.normalize(colorId);
        // Each normalized id is computed once and never evicted.
        return BAR_RGB_CACHE.computeIfAbsent(c, k -> {
            // Black gets a fixed grey.
            if ("black".equals(k)) return (102 << 16) | (102 << 8) | 102;
            // lch holds lightness, chroma and hue in that order. Kusakabe uses the Kashimo bar
            // palette.
            double[] lch = IconSynth.kashimoBarLch(k);
            int[] rgb = ColorMath.lchToRgb(lch[0], lch[1], lch[2]);
            // Packed as 0xRRGGBB with no alpha, e.g. (255, 128, 0) gives 0xFF8000. Each channel
            // must be 0–255, or it spills into the neighbouring byte.
            return (rgb[0] << 16) | (rgb[1] << 8) | rgb[2];
        });
    }

}
