package com.qualatro.auras.client;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

/**
 * Tracks the UUID of the entity whose held item is currently being rendered.
 *
 * <p>A plain stack without synchronization; every push should have a matching pop.</p>
 */
public final class HeldItemContext {

    /**
     * There is no synchronization, so push, pop and holderId must all run on the same thread.
     */
    private static final List<UUID> STACK = new ArrayList<>();

    private HeldItemContext() {}

    public static void push(LivingEntity entity) {
        // Once there are more than 64 entries the whole stack is dropped. Pops on an empty stack
        // are no-ops.
        if (STACK.size() > 64) {
            // Guard against unbalanced pushes.
            STACK.clear();
        }
        // A null entry is still pushed so the matching pop stays balanced. holderId skips it.
        STACK.add(entity != null ? entity.m_20148_() : null);
    }

    public static void pop() {
        if (!STACK.isEmpty()) {
            STACK.remove(STACK.size() - 1);
        }
    }

    /** UUID of the innermost known item holder, or null if there is none. */
    public static UUID holderId() {
        // Walks from the top, so a null entry falls through to the next outer holder.
        for (int i = STACK.size() - 1; i >= 0; i--) {
            UUID id = STACK.get(i);
            if (id != null) return id;
        }
        return null;
    }
}
