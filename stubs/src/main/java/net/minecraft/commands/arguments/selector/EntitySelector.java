// Stand-in for Minecraft 1.20.1's EntitySelector (SRG names): @s, @p, a player name or a UUID.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class EntitySelector {
    private final String text;

    public EntitySelector(String text) {
        this.text = text;
    }

    /** findSingleEntity */
    public Entity m_121139_(CommandSourceStack source) throws CommandSyntaxException {
        // Other @ selectors are not handled on their own here and go to the name or UUID lookup.
        Entity found = switch (text) {
            case "@s" -> source.m_81373_();
            case "@p" -> nearestPlayer(source);
            default -> byNameOrUuid(source);
        };
        if (found == null) throw new CommandSyntaxException("No entity was found");
        return found;
    }

    private static Entity nearestPlayer(CommandSourceStack source) {
        Player best = null;
        for (Player p : source.m_81372_().m_6907_()) {
            if (best == null || p.m_20182_().m_82557_(source.m_81371_()) < best.m_20182_().m_82557_(source.m_81371_())) best = p;
        }
        return best;
    }

    private Entity byNameOrUuid(CommandSourceStack source) {
        Entity player = source.m_81377_().m_6846_().m_11255_(text);
        if (player != null) return player;
        try {
            // Only the source's level is searched, whereas vanilla looks for the UUID in every
            // level.
            return source.m_81372_().getEntity(UUID.fromString(text));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
