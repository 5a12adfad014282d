// Stand-in for Minecraft 1.20.1's GameRules (SRG names): registered rule keys and one world's values.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

/**
 * Rule keys register into one static table, and each instance fills its values from that table
 * when built.
 */
public class GameRules {
    private static final Map<Key<?>, Type<?>> RULES = new LinkedHashMap<>();
    private final Map<Key<?>, Object> values = new LinkedHashMap<>();

    public GameRules() {
        RULES.forEach((key, type) -> values.put(key, type.factory.get()));
    }

    /** register */
    public static synchronized <T> Key<T> m_46189_(String name, Category category, Type<T> type) {
        Key<T> key = new Key<>(name, category);
        if (RULES.containsKey(key)) throw new IllegalStateException("Duplicate game rule registration for " + name);
        RULES.put(key, type);
        return key;
    }

    public static Map<Key<?>, Type<?>> registered() { return RULES; }

    /** getRule */
    @SuppressWarnings("unchecked")
    public <T> T m_46170_(Key<T> key) { return (T) values.get(key); }

    /** getBoolean */
    public boolean m_46207_(Key<BooleanValue> key) { return m_46170_(key).m_46223_(); }

    public record Key<T>(String id, Category category) { }

    public enum Category {
        PLAYER, MOBS, SPAWNING, DROPS, UPDATES, CHAT, MISC
    }

    public static final class Type<T> {
        private final Supplier<T> factory;

        Type(Supplier<T> factory) {
            this.factory = factory;
        }
    }

    /**
     * Unlike Minecraft, setting a value here ignores the server and runs no change callback.
     */
    public static class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        /** create */
        public static Type<BooleanValue> m_46250_(boolean defaultValue) { return new Type<>(() -> new BooleanValue(defaultValue)); }

        /** get */
        public boolean m_46223_() { return value; }

        /** set */
        public void m_46246_(boolean value, MinecraftServer server) { this.value = value; }
    }
}
