/*
 * Holds UUIDs in a static HashSet: markFirstJoin adds, clear removes, isFirstJoin tests
 * membership, so a UUID stays flagged until clear is called; marking twice has no extra effect.
 */
package com.qualatro.auras;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/*
 * Tracks players whose first join is currently being handled.
 */
public final class FirstJoinSupporter {
    private static final Set<UUID> IN_PROGRESS = new HashSet<>();

    private FirstJoinSupporter() {
    }

    public static void markFirstJoin(UUID uuid) {
        IN_PROGRESS.add(uuid);
    }

    public static void clear(UUID uuid) {
        IN_PROGRESS.remove(uuid);
    }

    public static boolean isFirstJoin(UUID uuid) {
        return IN_PROGRESS.contains(uuid);
    }
}
