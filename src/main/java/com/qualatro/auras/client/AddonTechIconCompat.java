package com.qualatro.auras.client;

import com.qualatro.auras.AuraColors;
import com.qualatro.auras.LimitlessFxCompat;

import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

/**
 * Recolors textures of the Kashimo and Kusakabe addon menus by redirecting them to per-color
 * copies in {@code cursedfate_auras:textures/screens/}.
 */
public final class AddonTechIconCompat {

	private record Entry(String variantPrefix, Predicate<String> hasVariant) {
	}

	/** key = "sourceModid|path" → {output file prefix (+ "<color>.png"), color gate}. */
	private static final Map<String, Entry> BY_TEXTURE = Map.of(
			"kashimo|textures/screens/complete.png", new Entry("kashimo_complete_", KashimoMenuCompat::hasVariant),
			"kashimo|textures/screens/incomplete.png", new Entry("kashimo_incomplete_", KashimoMenuCompat::hasVariant),
			"kashimo|textures/screens/customtechniqueicon.png", new Entry("kashimo_techicon_", KashimoMenuCompat::hasVariant),
			"kusakabe_ct|textures/screens/customtechniqueicon.png", new Entry("kusakabe_techicon_", KusakabeMenuCompat::hasVariant));

	/** Addon modid → prefix of its per-color abilities atlas. */
	private static final Map<String, String> ABILITIES_ATLAS_PREFIX = Map.of(
			"kashimo", "kashimo_abilities_",
			"kusakabe_ct", "kusakabe_abilities_");

	/** Per-color abilities atlas of the given addon, or {@code null} if it has none or no color is given. */
	public static ResourceLocation abilitiesAtlasVariant(String addonModId, String colour) {
		// The colour is appended exactly as given, with no normalization or variant check here.
		String prefix = ABILITIES_ATLAS_PREFIX.get(addonModId);
		if (prefix == null || colour == null) return null;
		return new ResourceLocation("cursedfate_auras", "textures/screens/" + prefix + colour + ".png");
	}

	private AddonTechIconCompat() {
	}

	/** Returns the local player's color variant of {@code tex}, or {@code tex} itself if there is none. */
	public static ResourceLocation variantIcon(ResourceLocation tex) {
		if (tex == null) return tex;
		// The lookup happens before any colour work, so unmapped textures return immediately.
		var entry = BY_TEXTURE.get(tex.m_135827_() + "|" + tex.m_135815_());
		if (entry == null) return tex;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null) return tex;
		String colour = LimitlessFxCompat.resolveColor(mc.f_91074_);
		if (colour == null) return tex;
		// Normalized before both the gate and the file name, e.g. "kashimo_techicon_pink.png".
		colour = AuraColors.normalize(colour);
		if (!entry.hasVariant().test(colour)) return tex;
		return new ResourceLocation("cursedfate_auras", "textures/screens/" + entry.variantPrefix() + colour + ".png");
	}
}
