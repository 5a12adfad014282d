package com.qualatro.auras.client;

import com.qualatro.auras.AuraColors;

import cursedfate.network.CursedfateModVariables;

import java.util.Set;

import net.minecraft.client.Minecraft;

/**
 * Client-side checks for the Kashimo technique.
 */
public final class KashimoMenuCompat {

    /** How long a noted Kashimo cell keeps {@link #techIconActive} true. */
    private static final long TECH_ICON_LATCH_NANOS = 2_000_000_000L;

    /** Last System.nanoTime() at which a Kashimo cell was noted. */
    private static long lastKashimoCellNanos;

    /** The {@code Technique} value that marks Kashimo as active. */
    private static final String KASHIMO_TECHNIQUE_NAME = "Mythical Amber Beast";

    /** Colours this addon ships a Kashimo variant for. */
    private static final Set<String> HAS_VARIANT = Set.of(
            "cyan", "blue", "green", "pink", "purple", "red",
            "yellow", "black", "orange", "inverse", "divine",
            "theos", "gemini", "vitriol", "frenzy", "bayle",
            "vanguard", "ancient", "larper", "rem", "sanguine"
    );

    private KashimoMenuCompat() {}

    /** True when {@code colorId} has a Kashimo variant in this addon. */
    public static boolean hasVariant(String colorId) {
        // Null is false. Other ids are passed through AuraColors.normalize before lookup, so the
        // set must hold normalized ids.
        return colorId != null && HAS_VARIANT.contains(AuraColors.normalize(colorId));
    }

    /** True iff the local player's technique is Kashimo's. */
    public static boolean isKashimoActive() {
        Minecraft mc = Minecraft.m_91087_();
        // With no local player, Kashimo is never reported active.
        if (mc.f_91074_ == null) return false;
        // A missing capability also counts as not active.
        CursedfateModVariables.PlayerVariables pv = mc.f_91074_
                .getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(null);
        // This is an exact, case-sensitive match on the technique string.
        return pv != null && KASHIMO_TECHNIQUE_NAME.equals(pv.Technique);
    }

    /** Stamp the current clock as "a Kashimo cell was just drawn". */
    public static void noteKashimoCell() {
        // A plain static long, written here and read in techIconActive.
        lastKashimoCellNanos = System.nanoTime();
    }

    /** True if a Kashimo cell was noted within the last ~2 seconds. */
    public static boolean techIconActive() {
        // Zero means no cell was ever noted. Only nanoTime differences are compared, since
        // nanoTime has no fixed origin. Example: noted at t, then true at t+1.5e9 and false at
        // t+2e9.
        return lastKashimoCellNanos != 0L
                && (System.nanoTime() - lastKashimoCellNanos) < TECH_ICON_LATCH_NANOS;
    }

}
