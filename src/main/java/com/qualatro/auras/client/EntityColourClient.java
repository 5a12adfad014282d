package com.qualatro.auras.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side cache of each entity's colour id and kind, read via {@link #get(Entity)}
 * and {@link #getKind(Entity)}.
 *
 * <p>Entries are cleared when an entity leaves the level so the map can't grow unbounded;
 * it's wiped on logout.</p>
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "cursedfate_auras")
public final class EntityColourClient {

    /**
     * Both maps are keyed by the int id read from each entity.
     */
    private static final Map<Integer, String> COLOURS = new ConcurrentHashMap<>();
    private static final Map<Integer, String> KINDS = new ConcurrentHashMap<>();

    private EntityColourClient() {}

    /**
     * colour must not be null, because ConcurrentHashMap rejects null values. The same rule holds
     * for kind in putKind.
     */
    public static void put(int entityId, String colour) {
        COLOURS.put(entityId, colour);
    }

    public static String get(Entity entity) {
        return entity == null ? null : COLOURS.get(entity.m_19879_());
    }

    public static void putKind(int entityId, String kind) {
        KINDS.put(entityId, kind);
    }

    /** The synced kind id, or null. */
    public static String getKind(Entity entity) {
        return entity == null ? null : KINDS.get(entity.m_19879_());
    }

    @SubscribeEvent
    public static void onEntityLeave(EntityLeaveLevelEvent event) {
        // A leave event from a level that fails this check leaves both maps untouched.
        if (event.getLevel().m_5776_()) {
            COLOURS.remove(event.getEntity().m_19879_());
            KINDS.remove(event.getEntity().m_19879_());
        }
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Both maps are cleared together, so no kind or colour entry outlives a logout.
        COLOURS.clear();
        KINDS.clear();
        DivergentFistHiddenClient.clearAll();
    }
}
