/*
 * Redirects blits of cursedfate screen textures to per-color copies under cursedfate_auras, based
 * on the local player's resolved color. The four public hooks texture, u, textureWidth and
 * textureHeight each call decide with the same original texture and u, so the values they return
 * together describe one consistent replacement, and blit combines all four into a single draw.
 * decide reads the color again on every call through ownColour. For the shared abilities atlas it
 * turns u into a cell index and tests the cell against each technique's cell set behind that
 * technique's hasVariant gate. For single-icon textures it swaps only the texture and keeps the
 * caller's u and size.
 */
package com.qualatro.auras.client;

import com.qualatro.auras.AuraColors;
import com.qualatro.auras.CursedEnergyMenuCompat;
import com.qualatro.auras.CursedPartnersFxCompat;
import com.qualatro.auras.DisasterFlamesFxCompat;
import com.qualatro.auras.DivergentFistCompat;
import com.qualatro.auras.HeavenlyRestrictionFxCompat;
import com.qualatro.auras.LimitlessFxCompat;
import com.qualatro.auras.PureLoveTrainFxCompat;
import com.qualatro.auras.SoulShrineFxCompat;
import com.qualatro.auras.StarRageFxCompat;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Recolors ability and technique icons drawn from cursedfate's screen textures. Cells of the
 * {@code abilities.png} atlas are redirected to the matching cell of a per-color atlas
 * {@code abilities_<color>.png} (or an addon-specific one), and single icons are redirected to
 * their per-color copies.
 */
public final class AbilityIconCompat {

	private static final ResourceLocation ABILITIES =
			new ResourceLocation("cursedfate", "textures/screens/abilities.png");
	private static final ResourceLocation LIMITLESS_TECH_ICON =
			new ResourceLocation("cursedfate", "textures/screens/sixeyes_icon.png");
	private static final ResourceLocation DISASTERFLAMES_TECH_ICON =
			new ResourceLocation("cursedfate", "textures/screens/disasterflames.png");
	private static final ResourceLocation CURSEDPARTNERS_TECH_ICON =
			new ResourceLocation("cursedfate", "textures/screens/cursedpartnersicon.png");
	private static final ResourceLocation CE_TECH_ICON =
			new ResourceLocation("cursedfate", "textures/screens/ceicon.png");
	private static final ResourceLocation PURELOVETRAIN_TECH_ICON =
			new ResourceLocation("cursedfate", "textures/screens/idledeathgambleicon.png");
	private static final ResourceLocation CE_FRAGMENT =
			new ResourceLocation("cursedfate", "textures/screens/cefragment.png");
	private static final ResourceLocation MENU_BACKGROUND =
			new ResourceLocation("cursedfate", "textures/screens/craftkaisenmenu.png");
	private static final ResourceLocation CUSTOMTECH_ICON =
			new ResourceLocation("cursedfate", "textures/screens/customtechicon.png");
	private static final ResourceLocation HR2_ICON =
			new ResourceLocation("cursedfate", "textures/screens/hricon2.png");

	// Atlas cell size and full atlas dimensions (one row of 14x14 cells).
	private static final int CELL = 14;
	/**
	 * The atlas is 2100 / 14 = 150 cells wide, and each per-color atlas built by atlas() is drawn
	 * with these same dimensions.
	 */
	private static final int ATLAS_W = 2100;
	private static final int ATLAS_H = 14;

	// Atlas cell indices of the recolored abilities.
	private static final int CELL_REVERSAL_RED = 3;
	private static final int CELL_HOLLOW_PURPLE = 4;
	private static final Set<Integer> DISASTERFLAMES_CELLS = Set.of(76, 77, 78, 80);
	private static final int CELL_EVENT_HORIZON = 74;
	private static final Set<Integer> PURELOVETRAIN_CELLS = Set.of(40, 41, 42);
	private static final int CELL_ENERGY_BLAST = 54;
	private static final int CELL_DIVERGENT_FIST = 13;
	private static final Set<Integer> CE_CELLS = Set.of(14, 18);
	private static final Set<Integer> SOULSHRINE_CELLS = Set.of(81, 83, 84, 86);
	private static final int CELL_DIVINE_SLASHES = 68;

	// Cell range shared by the Kashimo and Kusakabe abilities.
	private static final int KASHIMO_CELL_FIRST = 113, KASHIMO_CELL_LAST = 118;

	private AbilityIconCompat() {
	}

	/** What decide() wants drawn instead. */
	private static final class Swap {
		final ResourceLocation texture;
		final float u;
		/**
		 * A zero width or height tells textureWidth and textureHeight to pass the caller's texW or
		 * texH through unchanged.
		 */
		final int tw, th; // 0,0 = caller dims

		Swap(ResourceLocation texture, float u, int tw, int th) {
			this.texture = texture;
			this.u = u;
			this.tw = tw;
			this.th = th;
		}
	}

	/** Returns the replacement for a blit of {@code tex} at {@code u}, or {@code null} to keep it as is. */
	private static Swap decide(ResourceLocation tex, float u) {
		String colour = ownColour();
		if (ABILITIES.equals(tex)) {
			// Truncating division drops any offset inside a cell, so u = 56 and u = 57 both give
			// cell 4 (Hollow Purple).
			var cell = (int) (u / CELL);
			// Kashimo and Kusakabe share cells 113–118, so when both gates pass, the Kashimo check
			// comes first and wins. Each Kashimo redirect calls noteKashimoCell, and a single
			// blit() runs decide four times.
			if (cell >= KASHIMO_CELL_FIRST && cell <= KASHIMO_CELL_LAST && KashimoMenuCompat.hasVariant(colour) && KashimoMenuCompat.isKashimoActive()) {
				KashimoMenuCompat.noteKashimoCell();
				return atlas("kashimo_abilities_" + colour, cell);
			}
			if (cell >= KASHIMO_CELL_FIRST && cell <= KASHIMO_CELL_LAST && KusakabeMenuCompat.hasVariant(colour) && KusakabeMenuCompat.isKusakabeActive()) {
				KusakabeMenuCompat.noteKusakabeCell();
				return atlas("kusakabe_abilities_" + colour, cell);
			}
			// Divine Slashes maps to a standalone 14x14 texture rather than a cell of a per-color
			// atlas.
			if (HeavenlyRestrictionFxCompat.hasVariant(colour) && cell == CELL_DIVINE_SLASHES) {
				return cell14("divineslashesicon_" + colour);
			}
			if (LimitlessFxCompat.hasVariant(colour) && (cell == CELL_REVERSAL_RED || cell == CELL_HOLLOW_PURPLE)) {
				return atlas("abilities_" + colour, cell);
			}
			if (DisasterFlamesFxCompat.hasVariant(colour) && DISASTERFLAMES_CELLS.contains(cell)) {
				return atlas("abilities_" + colour, cell);
			}
			if (StarRageFxCompat.hasVariant(colour) && cell == CELL_EVENT_HORIZON) {
				return atlas("abilities_" + colour, cell);
			}
			if (PureLoveTrainFxCompat.hasVariant(colour) && PURELOVETRAIN_CELLS.contains(cell)) {
				return atlas("abilities_" + colour, cell);
			}
			if (CursedPartnersFxCompat.hasVariant(colour) && cell == CELL_ENERGY_BLAST) {
				return atlas("abilities_" + colour, cell);
			}
			if (DivergentFistCompat.hasVariant(colour) && cell == CELL_DIVERGENT_FIST) {
				return atlas("abilities_" + colour, cell);
			}
			if (CursedEnergyMenuCompat.hasVariant(colour) && CE_CELLS.contains(cell)) {
				return atlas("abilities_" + colour, cell);
			}
			if (SoulShrineFxCompat.hasVariant(colour) && SOULSHRINE_CELLS.contains(cell)) {
				return atlas("abilities_" + colour, cell);
			}
			// An atlas cell that no branch claims, or one whose color has no variant, is drawn
			// from the original atlas.
			return null;
		} else if (LIMITLESS_TECH_ICON.equals(tex) && LimitlessFxCompat.hasVariant(colour)) {
			return icon("sixeyes_icon_" + colour, u);
		} else if (DISASTERFLAMES_TECH_ICON.equals(tex) && DisasterFlamesFxCompat.hasVariant(colour)) {
			return icon("disasterflames_" + colour, u);
		} else if (CURSEDPARTNERS_TECH_ICON.equals(tex) && CursedPartnersFxCompat.hasVariant(colour)) {
			return icon("cursedpartnersicon_" + colour, u);
		} else if (CE_TECH_ICON.equals(tex) && CursedEnergyMenuCompat.hasVariant(colour)) {
			return icon("ceicon_" + colour, u);
		} else if (PURELOVETRAIN_TECH_ICON.equals(tex) && PureLoveTrainFxCompat.hasVariant(colour)) {
			return icon("idledeathgambleicon_" + colour, u);
		} else if (CE_FRAGMENT.equals(tex) && CursedEnergyMenuCompat.hasVariant(colour)) {
			return icon("cefragment_" + colour, u);
		} else if (MENU_BACKGROUND.equals(tex) && CursedEnergyMenuCompat.hasVariant(colour)) {
			return icon("craftkaisenmenu_" + colour, u);
		} else if (CUSTOMTECH_ICON.equals(tex) && KashimoMenuCompat.hasVariant(colour) && KashimoMenuCompat.techIconActive()) {
			return icon("kashimo_techicon_" + colour, u);
		} else if (CUSTOMTECH_ICON.equals(tex) && KusakabeMenuCompat.hasVariant(colour) && KusakabeMenuCompat.techIconActive()) {
			return icon("kusakabe_techicon_" + colour, u);
		} else if (HR2_ICON.equals(tex) && CursedEnergyMenuCompat.hasVariant(colour)) {
			return icon("hricon2_" + colour, u);
		}
		return null;
	}

	// Same cell of a per-color atlas, drawn with the atlas dimensions.
	private static Swap atlas(String name, int cell) {
		// The u offset is rebuilt from the cell index. For example, cell 74 becomes u = 1036 in
		// the per-color atlas, which must therefore keep the original cell layout.
		return new Swap(new ResourceLocation("cursedfate_auras", "textures/screens/" + name + ".png"), cell * CELL, ATLAS_W, ATLAS_H);
	}

	// Per-color copy of a single icon, drawn with the caller's dimensions.
	private static Swap icon(String name, float u) {
		// The caller's u is kept, and zero sizes make the hooks reuse the caller's texture size.
		return new Swap(new ResourceLocation("cursedfate_auras", "textures/screens/" + name + ".png"), u, 0, 0);
	}

	// Standalone 14x14 icon.
	private static Swap cell14(String name) {
		// u is 0 because the whole 14x14 texture is the icon.
		return new Swap(new ResourceLocation("cursedfate_auras", "textures/screens/" + name + ".png"), 0f, CELL, CELL);
	}

	/** Blit hook — param list & order match the blit call (texture, x, y, u, v, w, h, texW, texH). */
	public static ResourceLocation texture(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) {
		// The parameter lists mirror the blit call so that each argument can be swapped in place.
		// Only tex and u affect the decision.
		var s = decide(tex, u);
		return s == null ? tex : s.texture;
	}

	public static float u(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) {
		var s = decide(tex, u);
		return s == null ? u : s.u;
	}

	public static int textureWidth(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) {
		var s = decide(tex, u);
		// The caller's texW is kept when nothing is swapped or when the swap asks for caller
		// dimensions.
		return s == null || s.tw == 0 ? texW : s.tw;
	}

	public static int textureHeight(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) {
		var s = decide(tex, u);
		return s == null || s.th == 0 ? texH : s.th;
	}

	/**
	 * Draws an overlay's blit from the aura's icon: texture, u and texture size are each decided
	 * from the original arguments.
	 */
	public static void blit(GuiGraphics graphics, ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) {
		// v, x, y, w and h are passed through unchanged. Only the texture, u and the texture size
		// can change.
		graphics.m_280163_(texture(tex, x, y, u, v, w, h, texW, texH), x, y, u(tex, x, y, u, v, w, h, texW, texH), v, w, h,
				textureWidth(tex, x, y, u, v, w, h, texW, texH), textureHeight(tex, x, y, u, v, w, h, texW, texH));
	}

	private static String ownColour() {
		var mc = Minecraft.m_91087_();
		// With no local player there is no color, so nothing is recolored.
		if (mc.f_91074_ == null) return null;
		// Every technique takes its color from LimitlessFxCompat.resolveColor, normalized the same
		// way the hasVariant gates expect.
		var c = LimitlessFxCompat.resolveColor(mc.f_91074_);
		return c == null ? null : AuraColors.normalize(c);
	}
}
