/*
 * Holds a hidden flag per player UUID in a ConcurrentHashMap. set writes the flag, isHidden reads
 * it with null or unknown ids counting as not hidden, and clearAll empties the map.
 */
package com.qualatro.auras.client;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Client-side cache of which players are currently hidden.
 */
public final class DivergentFistHiddenClient {

    private static final Map<UUID, Boolean> HIDDEN = new ConcurrentHashMap<>();

    private DivergentFistHiddenClient() {}

    /**
     * A null playerId throws here, because ConcurrentHashMap rejects null keys.
     */
    public static void set(UUID playerId, boolean hidden) {
        HIDDEN.put(playerId, hidden);
    }

    public static boolean isHidden(UUID playerId) {
        if (playerId == null) return false;
        return HIDDEN.getOrDefault(playerId, false);
    }

    public static void clearAll() {
        HIDDEN.clear();
    }
}
