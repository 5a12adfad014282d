package com.qualatro.auras;

import cursedfate.network.CursedfateModVariables;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helpers for recolouring Limitless's Reversal Red / Hollow Purple {@code photon:} FX, screen
 * overlays and titles to match the casting player's aura colour, for the colours that have a
 * variant in this pack (see {@link #HAS_VARIANT}).
 *
 * @see KusakabeFxCompat
 */
public final class LimitlessFxCompat {

    private static final Logger LOGGER = LogManager.getLogger("cursedfate_auras/LimitlessFx");
    /** Limitless {@code photon:} effect ids that get recoloured. */
    static final Set<String> BASE_EFFECTS = Set.of(
            // Reversal Red
            "reversalred", "reversalredball1", "reversalredchant", "reversalredchantflow",
            "reversalredexplosion", "reversalredexplosionchant", "reversalredflow1",
            "reversalredflowchantexplosion", "reversalredflowexplosion2", "reversalredprojectile",
            "reversalredprojectile3", "reversalredprojectile4", "reversalredsmall",
            // Red / Hollow Purple
            "bigredball", "redflash1", "maxred", "maxredafter", "truered", "trueredblackflash",
            "trueredchant", "trueredchantflowshot", "trueredchantproj", "trueredexplosion",
            "trueredexplosionchant", "trueredexplosionflow", "trueredflow",
            "purpleball", "purpleballprojectile", "bighollowpurple", "bighollowpurpleproj",
            "imaginarypurple", "imaginarypurpleproj", "maximumhollowpurpleonplayer",
            // Hollow nuke
            "hollownuke", "hollownukeexplosion", "hollownukeblood", "hollownukeexplosionblood");
    /**
     * Only "larper" has Limitless variants, so every other colour leaves commands, textures and
     * texts unchanged.
     */
    private static final Set<String> HAS_VARIANT = Set.of("larper");

    private LimitlessFxCompat() {
    }

    public static boolean hasVariant(String colorId) {
        return colorId != null && HAS_VARIANT.contains(AuraColors.normalize(colorId));
    }

    public static boolean matchesBaseEffect(String command) {
        // This is a quick prefilter before the command is tokenized.
        if (!command.contains("photon:")) {
            return false;
        }
        return findToken(command) != null;
    }

    /** First {@code photon:} id in the command that is one of {@link #BASE_EFFECTS}, or null. */
    private static String findToken(String command) {
        // Each id is read as the longest run of a-z, 0-9 and "_" after "photon:", so only exact
        // ids match. "photon:trueredx" reads as trueredx and is skipped.
        int i = command.indexOf("photon:");
        while (i >= 0) {
            int end = i + "photon:".length();
            while (end < command.length() && isIdChar(command.charAt(end))) {
                end++;
            }
            String id = command.substring(i + "photon:".length(), end);
            if (BASE_EFFECTS.contains(id)) {
                return id;
            }
            // The search resumes after the current id, so each occurrence is examined once and the
            // loop ends.
            i = command.indexOf("photon:", end);
        }
        return null;
    }

    private static boolean isIdChar(char c) {
        // Uppercase letters, "-", ".", "/", ":" and spaces all end an id.
        return (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_';
    }

    /** {@code cursedfate:textures/screens/} overlay base names that have recoloured variants. */
    private static final Set<String> SCREEN_TEXTURES = Set.of("redfade", "purplecircle");
    /** Search radius for the nearest-player fallback in {@link #resolveColor}. */
    private static final double UNLINKED_PROXY_RADIUS = 6.0;

    /** Maps a {@code cursedfate:textures/screens/X.png} in {@link #SCREEN_TEXTURES} to
     * {@code cursedfate_auras:textures/screens/X_<normalized colorId>.png}; anything else is
     * returned unchanged. */
    public static ResourceLocation recolorScreenTexture(ResourceLocation vanilla, String colorId) {
        // Only cursedfate-namespace textures are mapped, and the result moves into this addon's
        // namespace.
        if (!hasVariant(colorId) || vanilla == null || !"cursedfate".equals(vanilla.m_135827_())) {
            return vanilla;
        }
        String path = vanilla.m_135815_();
        if (!path.startsWith("textures/screens/") || !path.endsWith(".png")) {
            return vanilla;
        }
        // For example, "textures/screens/redfade.png" with a colour normalizing to larper gives
        // "cursedfate_auras:textures/screens/redfade_larper.png".
        String name = path.substring("textures/screens/".length(), path.length() - ".png".length());
        if (!SCREEN_TEXTURES.contains(name)) {
            return vanilla;
        }
        return new ResourceLocation("cursedfate_auras",
                "textures/screens/" + name + "_" + AuraColors.normalize(colorId) + ".png");
    }

    /** Renames "Reversal Red" to "Reversal Yellow" and "Hollow Purple" to "Hollow Lime",
     * including their section-sign colour codes, when the colour has a variant. */
    public static String renameText(String text, String colorId) {
        if (text == null || !hasVariant(colorId)) {
            return text;
        }
        if (!(text.contains("Reversal Red") || text.contains("Hollow Purple"))) {
            return text;
        }
        // The code-prefixed forms go first so their colour code changes too, for example
        // "§cReversal Red" becomes "§eReversal Yellow". The plain replace then catches names with
        // any other code or with none, and those keep their prefix.
        return text
                .replace("\u00A7cReversal Red", "\u00A7eReversal Yellow")
                .replace("Reversal Red", "Reversal Yellow")
                .replace("\u00A7dHollow Purple", "\u00A7aHollow Lime")
                .replace("Hollow Purple", "Hollow Lime");
    }

    /**
     * Appends the normalized colour id to the first matching {@code photon:} id, where that id is
     * followed by a space or ends the command.
     */
    public static String recolorCommand(String command, String colorId) {
        final String normalized = colorId == null ? null : AuraColors.normalize(colorId);
        if (!hasVariant(colorId)) {
            return command;
        }
        String id = findToken(command);
        if (id == null) {
            return command;
        }
        // Only the id followed by a space is renamed, and every such occurrence is changed. For
        // example, "photon:truered ~ ~ ~" becomes "photon:trueredlarper ~ ~ ~".
        String result = command.replace("photon:" + id + " ", "photon:" + id + normalized + " ");
        // An id that ends the command has no trailing space, so the colour is appended instead. An
        // id followed by anything else leaves the command unchanged.
        if (result.equals(command) && command.endsWith("photon:" + id)) {
            result = command + normalized;
        }
        LOGGER.debug("[LimitlessFx] {} -> {}", command, result);
        return result;
    }

    /** Resolves the aura colour for a command's entity as a first-non-null chain: the entity
     * itself, a projectile's owner, its vehicle, its passengers, a player linked through the
     * entity's persistent data, and finally the nearest player for non-player, non-projectile
     * {@code cursedfate} entities. */
    public static String resolveColor(Entity entity) {
        if (entity == null) {
            return null;
        }
        // Each step returns the first non-null colour, so the entity's own capability outranks its
        // owner, vehicle and passengers.
        String own = colourOf(entity);
        if (own != null) {
            return own;
        }
        if (entity instanceof Projectile projectile) {
            String c = colourOf(projectile.m_19749_());
            if (c != null) {
                return c;
            }
        }
        String c = colourOf(entity.m_20202_());
        if (c != null) {
            return c;
        }
        // Passengers are tried in list order, and the first one with a colour wins.
        for (Entity passenger : entity.m_20197_()) {
            c = colourOf(passenger);
            if (c != null) {
                return c;
            }
        }
        // Link to a player through persistent data: a double "Id" key equal to the player's own
        // value, a string key holding the player's UUID, or a byte key prefixed with the
        // player's display name.
        CompoundTag data = entity.getPersistentData();
        // Every player is checked against every key, and the first link found decides.
        for (Player player : entity.m_9236_().m_6907_()) {
            CompoundTag pd = player.getPersistentData();
            String name = player.m_5446_().getString();
            for (String key : data.m_128431_()) {
                Tag t = data.m_128423_(key);
                if (t == null) {
                    continue;
                }
                // Type 6 is a double tag. A zero value links no one, and the player must hold the
                // same key, also as a double, with an equal value.
                if (key.contains("Id") && t.m_7060_() == 6) {
                    double v = data.m_128459_(key);
                    if (v != 0d && pd.m_128425_(key, 6) && pd.m_128459_(key) == v) {
                        return colourOf(player);
                    }
                } else if (t.m_7060_() == 8 && player.m_20149_().equals(data.m_128461_(key))) {
                    return colourOf(player);
                } else if (t.m_7060_() == 1 && !name.isEmpty() && key.startsWith(name)) {
                    return colourOf(player);
                }
            }
        }
        // Unlinked cursedfate entities fall back to the nearest player.
        if (!(entity instanceof Player) && !(entity instanceof Projectile)
                && "cursedfate".equals(BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_()).m_135827_())) {
            // This looks for the nearest player within 6.0. If nobody is in range, the result is
            // null.
            Player nearest = entity.m_9236_().m_45930_(entity, UNLINKED_PROXY_RADIUS);
            if (nearest != null) {
                return colourOf(nearest);
            }
        }
        return null;
    }

    private static String colourOf(Entity entity) {
        if (entity == null) {
            return null;
        }
        // Only entities with this capability count as a colour source.
        CursedfateModVariables.PlayerVariables pv = entity.getCapability(
                CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        return pv == null ? null : AuraColors.normalize(pv.CursedEnergyColour);
    }
}
