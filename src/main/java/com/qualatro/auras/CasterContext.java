package com.qualatro.auras;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Hands the player who just fired an ability to code that spawns entities later in the same
 * game tick, where the caster is otherwise not available.
 */
public final class CasterContext {
    /**
     * There is one static slot, so a later mark replaces an earlier one even within the same tick.
     * It is never cleared.
     */
    private static Player caster;
    private static long gameTime = Long.MIN_VALUE;

    private CasterContext() {
    }

    /**
     * Marks {@code entity} as the player who just fired an ability, if it's a server-side player,
     * stamped with the level's current game time.
     */
    public static void mark(Entity entity) {
        if (entity instanceof Player player && !player.m_9236_().m_5776_()) {
            caster = player;
            gameTime = player.m_9236_().m_46467_();
        }
    }

    /**
     * The player marked in {@code spawned}'s own level during the current game tick, or null if
     * nothing was marked there this tick. Always null on the client side.
     */
    public static Player current(Entity spawned) {
        if (caster == null || spawned.m_9236_().m_5776_()) {
            return null;
        }
        // Requires the same level and the same game time. Long.MIN_VALUE never matches a real
        // tick, and every spawn read during that tick gets the same caster.
        if (caster.m_9236_() == spawned.m_9236_() && spawned.m_9236_().m_46467_() == gameTime) {
            return caster;
        }
        return null;
    }
}
