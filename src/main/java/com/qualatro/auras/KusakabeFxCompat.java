package com.qualatro.auras;

import cursedfate.network.CursedfateModVariables;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helpers for recolouring Kusakabe's domain-related {@code photon:} FX to match the casting
 * player's aura colour, for the colours that have a variant in this addon's pack (see
 * {@link #HAS_VARIANT}). Recolouring is done by appending the colour id to the effect id in the
 * command text, e.g. {@code photon:simpledomaincrouch} -> {@code photon:simpledomaincrouchblue}.
 *
 * @see KusakabeCommandCompat
 */
public final class KusakabeFxCompat {

    private static final Logger LOGGER = LogManager.getLogger("cursedfate_auras/KusakabeFx");

    /**
     * Base effect ids that get recoloured here. Longer ids are listed before ids they start
     * with, so the first match is the most specific one.
     */
    private static final String[] BASE_EFFECTS = {
            "simpledomaincrouchchant",
            "simpledomaincrouch",
            "simpledomainkusakabe",
            "maculation",
            "slashrun",
            "slash",
    };

    /**
     * The subset of {@link #BASE_EFFECTS} that are Simple Domain effects, which are gated by
     * {@link AurasGameRules#DO_CUSTOM_SIMPLE_DOMAIN}.
     */
    private static final String[] SIMPLE_DOMAIN_EFFECTS = {
            "simpledomaincrouchchant",
            "simpledomaincrouch",
            "simpledomainkusakabe",
    };

    /** Colour ids that have recoloured variants in this addon's pack. */
    private static final Set<String> HAS_VARIANT = Set.of(
            "blue", "cyan", "green", "pink", "purple", "red", "yellow", "orange", "black", "inverse",
            "divine", "theos", "gemini", "vitriol", "frenzy", "bayle", "vanguard", "ancient", "rem",
            "sanguine", "larper"
    );

    /** Persistent-data key holding the owning player's UUID on entities without a capability. */
    private static final String DOMAIN_FX_OWNER_KEY = "kusakabeDomainFxOwner";

    private KusakabeFxCompat() {
    }

    public static boolean hasVariant(String colorId) {
        // Null returns false, so callers can pass an unresolved colour straight in. Other ids are
        // normalized before the lookup.
        return colorId != null && HAS_VARIANT.contains(AuraColors.normalize(colorId));
    }

    /** True if the command string contains any base effect this mod knows how to recolour. */
    public static boolean matchesBaseEffect(String command) {
        // This is a plain substring test, so "photon:slash" also matches inside "photon:slashrun"
        // or any longer id that starts with a listed base.
        for (String base : BASE_EFFECTS) {
            if (command.contains("photon:" + base)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Narrower than {@link #matchesBaseEffect}: only true when the command string contains one
     * of the Simple Domain effect tokens.
     */
    public static boolean isSimpleDomainEffect(String command) {
        for (String base : SIMPLE_DOMAIN_EFFECTS) {
            if (command.contains("photon:" + base)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a colour-specific {@link ResourceLocation} for the given base effect in the
     * original's namespace, or the original unchanged if the colour has no variant.
     */
    public static ResourceLocation recolorResourceLocation(ResourceLocation original, String baseEffect, String colorId) {
        if (!hasVariant(colorId)) {
            return original;
        }
        // Only the path changes and the namespace is kept. For example, base "slash" with colour
        // "red" gives "<same namespace>:slashred".
        return new ResourceLocation(original.m_135827_(), baseEffect + AuraColors.normalize(colorId));
    }

    /**
     * Rewrites the first matching base effect token in the command to its colour-suffixed
     * variant, or returns the command unchanged if the colour has no variant or no token matches.
     */
    public static String recolorCommand(String command, String colorId) {
        // This is computed before the check so the skip log can show it. A null colour stays null.
        final String normalized = colorId == null ? null : AuraColors.normalize(colorId);
        if (!hasVariant(colorId)) {
            LOGGER.debug("[KusakabeFx] recolorCommand: colorId={} -> skipped (null or no generated variant), command unchanged: {}", normalized, command);
            return command;
        }

        // The order of BASE_EFFECTS decides the result. If "slash" came before "slashrun", then
        // "photon:slashrun" with blue would become "photon:slashbluerun".
        for (String base : BASE_EFFECTS) {
            String token = "photon:" + base;
            // String.replace renames every occurrence of this token, but only the first base found
            // in the list is handled.
            if (command.contains(token)) {
                // Replace the whole "photon:" token rather than the bare base id, so only the
                // effect id itself is renamed.
                String result = command.replace(token, "photon:" + base + normalized);
                LOGGER.debug("[KusakabeFx] recolorCommand: colorId={} base={} \"{}\" -> \"{}\"", normalized, base, command, result);
                return result;
            }
        }

        LOGGER.debug("[KusakabeFx] recolorCommand: colorId={} -> NO base effect token matched in command: {}", normalized, command);
        return command;
    }

    /**
     * Resolves the normalized aura colour for an entity: from its own CursedFate capability, or,
     * if it has none, from the player whose UUID is stored under {@link #DOMAIN_FX_OWNER_KEY}
     * in its persistent data. Returns null if neither is found.
     */
    public static String resolveColor(Entity entity) {
        if (entity == null) {
            return null;
        }
        // An entity with the capability always reports its own colour. The owner lookup only runs
        // for entities without it.
        CursedfateModVariables.PlayerVariables pv = entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        if (pv != null) {
            return AuraColors.normalize(pv.CursedEnergyColour);
        }
        // A blank value means no owner was recorded, so the player search is skipped.
        String ownerUuid = entity.getPersistentData().m_128461_(DOMAIN_FX_OWNER_KEY);
        if (!ownerUuid.isBlank()) {
            for (Player other : entity.m_9236_().m_6907_()) {
                // Players are matched by UUID string and the first match decides. An owner without
                // the capability gives null and the search stops.
                if (ownerUuid.equals(other.m_20149_())) {
                    CursedfateModVariables.PlayerVariables ownerPv = other.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
                    return ownerPv == null ? null : AuraColors.normalize(ownerPv.CursedEnergyColour);
                }
            }
        }
        return null;
    }
}
