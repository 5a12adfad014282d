package com.qualatro.auras;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side tracking of the player whose tick is currently running, plus {@link #recentAttacker}, the
 * "who is hitting this mob" lookup that Kashimo FX recolouring falls back to (see {@link KashimoFxCompat}).
 */
@Mod.EventBusSubscriber(modid = "cursedfate_auras")
public final class KashimoCasterTracker {

    private static final String ATTACKER_KEY = "cursedfate_auras_attacker";
    private static final String ATTACKER_TIME_KEY = "cursedfate_auras_attacker_time";
    /** How long a hit keeps its attacker "recent". */
    private static final long ATTACKER_WINDOW_TICKS = 200;

    /**
     * One slot shared by all levels. Each tick start overwrites it, and tickingPlayer rejects a
     * stale value by its level and tickingTime.
     */
    private static Player ticking;
    private static long tickingTime;

    private KashimoCasterTracker() {}

    /**
     * HIGHEST at START and LOWEST at END bracket the other handlers of this player's tick, so
     * commands they run can see this player.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlayerTickStart(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.START || event.player.m_9236_().m_5776_()) return;
        ticking = event.player;
        tickingTime = event.player.m_9236_().m_46467_();
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerTickEnd(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) return;
        // Cleared only by the same player's END, so another player's end never wipes a newer
        // start.
        if (ticking == event.player) ticking = null;
    }

    /** Remember who is hitting {@code victim}, for opponent-targeted Kashimo FX ({@link KashimoFxCompat}). */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().m_5776_()) return;
        Entity attacker = event.getSource().m_7639_();
        // Never let a self-hit mark the victim as someone else's target.
        if (!(attacker instanceof Player player) || player == victim) return;
        CompoundTag tag = victim.getPersistentData();
        // Each hit overwrites both keys, so only the latest player is kept and the window
        // restarts.
        tag.m_128359_(ATTACKER_KEY, player.m_20149_());
        tag.m_128356_(ATTACKER_TIME_KEY, victim.m_9236_().m_46467_());
    }

    /** The player whose tick is running right now in {@code context}'s level, or null. */
    static Player tickingPlayer(Entity context) {
        Player ticking = KashimoCasterTracker.ticking;
        if (ticking == null || context == null || context.m_9236_().m_5776_()) return null;
        if (ticking.m_213877_() || ticking.m_9236_() != context.m_9236_()) return null;
        // A value left from an earlier game time is ignored, for example when a tick never reached
        // its END.
        if (context.m_9236_().m_46467_() != tickingTime) return null;
        return ticking;
    }

    /**
     * The player who most recently hit {@code victim}, if that was within {@link #ATTACKER_WINDOW_TICKS}.
     * Null when nobody has hit the victim recently or that player has left the level.
     */
    static Player recentAttacker(Entity victim) {
        CompoundTag tag = victim.getPersistentData();
        if (!tag.m_128441_(ATTACKER_KEY)) return null;
        // Example: a hit at time 1000 stays recent through 1200. At 1201 the gap is 201 and null
        // is returned.
        if (victim.m_9236_().m_46467_() - tag.m_128454_(ATTACKER_TIME_KEY) > ATTACKER_WINDOW_TICKS) return null;
        String id = tag.m_128461_(ATTACKER_KEY);
        for (Player player : victim.m_9236_().m_6907_()) {
            if (player.m_20149_().equals(id)) return player;
        }
        return null;
    }
}
