// Stand-in for Forge's IEventBus: listeners by event type and priority, with cancellation.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

/**
 * Registering a class silently skips its non-static listener methods, and registering an object
 * skips its static ones; Forge's bus throws for such a mismatch and for a target with no listener
 * methods at all.
 */
public interface IEventBus {
    /** Registers the @SubscribeEvent methods of a class (static) or an object (instance). */
    void register(Object target);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener);

    /** Posts the event to every listener of its type; true when it ends cancelled. */
    boolean post(Event event);

    static IEventBus create() {
        return new IEventBus() {
            private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) { }

            private final List<Listener> listeners = new ArrayList<>();

            @Override
            public void register(Object target) {
                Class<?> type = target instanceof Class<?> c ? c : target.getClass();
                for (Method m : type.getDeclaredMethods()) {
                    SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
                    if (sub == null || (target instanceof Class<?>) != Modifier.isStatic(m.getModifiers())) continue;
                    if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                        throw new IllegalArgumentException("Listener " + m + " must take one Event");
                    }
                    m.setAccessible(true);
                    Object receiver = target instanceof Class<?> ? null : target;
                    add(new Listener(m.getParameterTypes()[0], sub.priority(), sub.receiveCanceled(), event -> {
                        try {
                            m.invoke(receiver, event);
                        } catch (InvocationTargetException e) {
                            if (e.getCause() instanceof RuntimeException r) throw r;
                            if (e.getCause() instanceof Error err) throw err;
                            throw new RuntimeException(e.getCause());
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }));
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener) {
                add(new Listener(type, priority, receiveCanceled, e -> listener.accept((T) e)));
            }

            private synchronized void add(Listener listener) {
                listeners.add(listener);
                listeners.sort(Comparator.comparing(Listener::priority));
            }

            @Override
            public boolean post(Event event) {
                List<Listener> snapshot;
                synchronized (this) {
                    snapshot = new ArrayList<>(listeners);
                }
                for (Listener l : snapshot) {
                    if (l.type().isInstance(event) && (!event.isCanceled() || l.receiveCanceled())) l.call().accept(event);
                }
                return event.isCanceled();
            }
        };
    }
}
