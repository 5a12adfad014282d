package com.qualatro.auras;

import java.util.Set;

/**
 * Everything addon-side about Star Rage: the set of base effect ids this addon has recolored
 * variants of, and the skip logic.
 */
public final class StarRageFxCompat {

	/** Base effect ids that have color-suffixed variants. */
	static final Set<String> BASE_EFFECTS = Set.of(
			"saturnbase",
			"saturnbaseexplosion",
			"saturnring",
			"constelation",
			"jupiterbase",
			"jupiterflow",
			"jupiterflowhit",
			"celestialoperastar1",
			"celestialoperastar2",
			"celestialoperastar3"
	);

	private static final Set<String> HAS_VARIANT = Set.of(
			"blue", "cyan", "green", "pink", "purple", "red", "yellow",
			"orange", "black", "inverse", "divine",
			"theos", "gemini", "vitriol", "frenzy", "bayle",
			"vanguard", "ancient", "rem",
			"sanguine", "larper");

	/** Entity-type ids associated with Star Rage. */
	public static final Set<String> SYNCED_ENTITY_TYPES = Set.of("domain_expansion_entity");

	/** Block id of the Celestial Opera domain floor. */
	public static final String CELESTIAL_OPERA_DOMAIN_FLOOR = "cursedfate:celestial_opera_domain_block";

	private StarRageFxCompat() {}

	/** Whether this color has generated Star Rage variant assets. */
	public static boolean hasVariant(String colorId) {
		return colorId != null && HAS_VARIANT.contains(AuraColors.normalize(colorId));
	}

	/** True if {@code command} contains a {@code photon:<id>} reference whose id is in
	 *  {@link #BASE_EFFECTS} (matched as the whole token, not merely as a substring). */
	public static boolean matchesBaseEffect(String command) {
		// The contains check skips the token scan for commands that cannot match.
		return command.contains("photon:") && findToken(command) != null;
	}

	/** Returns the first {@code photon:<id>} id that is a base effect, or {@code null} if none matches. */
	private static String findToken(String command) {
		// Ids are read as whole tokens. "photon:saturnbaseexplosion" yields "saturnbaseexplosion",
		// never "saturnbase".
		int i = command.indexOf("photon:");
		while (i >= 0) {
			// 7 is the length of "photon:".
			int end = i + 7;
			while (end < command.length() && isIdChar(command.charAt(end))) end++;
			String id = command.substring(i + 7, end);
			if (BASE_EFFECTS.contains(id)) return id;
			// The search resumes after the id just read, so a later token can still match.
			i = command.indexOf("photon:", end);
		}
		return null;
	}

	/**
	 * Any other character, such as a space, uppercase letter, ':' or '/', ends the id.
	 */
	private static boolean isIdChar(char c) {
		return (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_';
	}

	/**
	 * Rewrites a {@code photon:<id>} command's base effect id to its colored variant, e.g.
	 * {@code photon:constelation …} to {@code photon:constelationpink …}. The command is left unchanged
	 * if the color has no generated variant assets.
	 */
	public static String recolorCommand(String command, String colorId) {
		if (!hasVariant(colorId)) return command;
		String id = findToken(command);
		if (id == null) return command;
		String c = AuraColors.normalize(colorId);
		// Requiring the trailing space stops "photon:saturnbase " from also hitting
		// "photon:saturnbaseexplosion". For example, "photon:constelation ~ ~ ~" becomes
		// "photon:constelationpink ~ ~ ~".
		String result = command.replace("photon:" + id + " ", "photon:" + id + c + " ");
		// Particle command with nothing after the id.
		if (result.equals(command) && command.endsWith("photon:" + id)) result = command + c;
		return result;
	}

	/** Retints both color codes of the "Event Horizon" hit message to match the effect. */
	public static String recolorText(String text, String colorId) {
		if (text == null || !hasVariant(colorId)) return text;
		String code = AuraColors.textCode(colorId);
		if (code == null) return text;
		// Both halves get the same code; with "c" the text becomes "§cEvent §cHorizon".
		return text.replace("§5Event §dHorizon", "§" + code + "Event §" + code + "Horizon");
	}
}
