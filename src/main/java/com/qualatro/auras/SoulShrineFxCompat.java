package com.qualatro.auras;

import cursedfate.network.CursedfateModVariables;

import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Everything addon-side about Soul Punch / Severed Soul FX: the set of base effect ids that have a
 * color-suffixed variant, the tag prefix used for hit-color info, and the skip logic.
 */
public final class SoulShrineFxCompat {

	private static final Logger LOGGER = LogManager.getLogger("cursedfate_auras/SoulShrineFx");

	/**
	 * Order matters because recolorCommand stops at the first base contained in the command.
	 * "soulpunchcharge" is a prefix of the domain and maxblackflash ids, so the longer ids must
	 * come first. Otherwise "photon:soulpunchchargedomain" would match the short id and become
	 * "photon:soulpunchchargepinkdomain".
	 */
	private static final String[] BASE_EFFECTS = {
			"soulpunchchargedomain", "soulpunchchargemaxblackflash", "soulpunchcharge",
			"soulpunchhitdomain", "soulpunchhitmaxblackflash", "soulpunchhit",
			"severedsoulcharge", "severedsoulbarrage"
	};

	/**
	 * Colors with generated Soul Punch assets, compared after AuraColors.normalize.
	 */
	private static final Set<String> HAS_VARIANT = Set.of(
			"blue", "cyan", "green", "pink", "purple", "red", "yellow",
			"orange", "black", "inverse", "divine",
			"theos", "gemini", "vitriol", "frenzy", "bayle",
			"vanguard", "ancient", "rem",
			"sanguine", "larper");

	/** Entity tag prefix for per-hit color info. */
	public static final String HIT_COLOR_TAG_PREFIX = "cursedfateauras_soulpunch_";

	private SoulShrineFxCompat() {}

	public static boolean hasVariant(String colorId) {
		return colorId != null && HAS_VARIANT.contains(AuraColors.normalize(colorId));
	}

	/** Rewrites a {@code photon:} command's base effect id to its colored variant. */
	public static String recolorCommand(String command, String colorId) {
		// Normalized before the gate so the skip log shows the normalized id; a null colorId stays
		// null.
		String normalized = colorId == null ? null : AuraColors.normalize(colorId);
		if (!hasVariant(colorId)) {
			LOGGER.debug("[SoulShrineFx] recolorCommand: colorId={} -> skipped (null or no generated variant), command unchanged: {}", normalized, command);
			return command;
		}
		for (String base : BASE_EFFECTS) {
			String token = "photon:" + base;
			if (command.contains(token)) {
				// String.replace rewrites every occurrence of this token, but only for the first
				// base found in BASE_EFFECTS order.
				var result = command.replace(token, "photon:" + base + normalized);
				LOGGER.debug("[SoulShrineFx] recolorCommand: colorId={} base={} \"{}\" -> \"{}\"", normalized, base, command, result);
				return result;
			}
		}
		LOGGER.debug("[SoulShrineFx] recolorCommand: colorId={} -> NO base effect token matched in command: {}", normalized, command);
		return command;
	}

	/** Retargets the grab particle to its colored variant. */
	public static String recolorGrabParticleCommand(String command, String colorId) {
		String normalized = colorId == null ? null : AuraColors.normalize(colorId);
		// The target id appends the normalized color, e.g. "cursedfate_auras:grabeblue_pink".
		if (hasVariant(colorId) && command.contains("cursedfate:grabeblue")) {
			var result = command.replace("cursedfate:grabeblue", "cursedfate_auras:grabeblue_" + normalized);
			LOGGER.debug("[SoulShrineFx] recolorGrabParticleCommand: colorId={} \"{}\" -> \"{}\"", normalized, command, result);
			return result;
		}
		LOGGER.debug("[SoulShrineFx] recolorGrabParticleCommand: colorId={} -> skipped, command unchanged: {}", normalized, command);
		return command;
	}

	/** Recolors the hit message's prefix to match the effect. */
	public static String recolorText(String text, String colorId) {
		// Only the "§bSoul Punch" prefix is retinted. A color with no variant or no text code
		// leaves the text unchanged.
		if (text == null || !hasVariant(colorId)) return text;
		String code = AuraColors.textCode(colorId);
		if (code == null) return text;
		// With code "d", "§bSoul Punch" becomes "§dSoul Punch".
		return text.replace("§bSoul Punch", "§" + code + "Soul Punch");
	}

	/**
	 * Resolves the hit's color by matching its {@code SoulPunchId} against the players' own
	 * {@code SoulPunchId}. Returns the matching player's color, or {@code null} if there is no match.
	 */
	public static String resolveColorBySoulPunchId(Entity vfxEntity) {
		if (vfxEntity == null) return null;
		double id = vfxEntity.getPersistentData().m_128459_("SoulPunchId");
		// 0.0 is treated as "no id", so such hits never pick up a player's color.
		if (id == 0.0) return null;
		// Exact double equality; the first player with the same id wins.
		for (Player player : vfxEntity.m_9236_().m_6907_()) {
			if (player.getPersistentData().m_128459_("SoulPunchId") == id) {
				var pv = player.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
				// A player without the capability yields null rather than a color.
				return pv == null ? null : AuraColors.normalize(pv.CursedEnergyColour);
			}
		}
		return null;
	}
}
