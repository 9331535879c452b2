// Stand-in for the loader's event bus implementation (written for this project; not the loader's code).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** A plain synchronous bus: listeners run in priority order, then registration order. */
public class EventBus implements IEventBus {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private static final class Listener {
        final Object owner;
        final Class<?> type;        // null: a lambda whose event type is only known by trying
        final Class<?> generic;     // null: any generic type
        final EventPriority priority;
        final boolean receiveCanceled;
        final Consumer<Event> invoker;
        final Set<Class<?>> rejected = ConcurrentHashMap.newKeySet();

        Listener(Object owner, Class<?> type, Class<?> generic, EventPriority priority, boolean receiveCanceled, Consumer<Event> invoker) {
            this.owner = owner;
            this.type = type;
            this.generic = generic;
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.invoker = invoker;
        }
    }

    private synchronized void add(Listener l) {
        int i = 0;
        while (i < listeners.size() && listeners.get(i).priority.ordinal() <= l.priority.ordinal()) i++;
        listeners.add(i, l);
    }

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> clazz = statics ? (Class<?>) target : target.getClass();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
                if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
                if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but requires " + m.getParameterCount()
                            + " arguments. Event handler methods must require a single argument of an Event subtype.");
                }
                m.setAccessible(true);
                Object instance = statics ? null : target;
                Consumer<Event> invoker = event -> {
                    try {
                        m.invoke(instance, event);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException re) throw re;
                        if (cause instanceof Error err) throw err;
                        throw new RuntimeException(cause);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                };
                add(new Listener(target, m.getParameterTypes()[0], genericOf(m.getGenericParameterTypes()[0]), sub.priority(), sub.receiveCanceled(), invoker));
            }
            if (statics) break;
        }
    }

    private static Class<?> genericOf(Type param) {
        if (param instanceof ParameterizedType pt && GenericEvent.class.isAssignableFrom((Class<?>) pt.getRawType())) {
            Type arg = pt.getActualTypeArguments()[0];
            if (arg instanceof Class<?> c) return c;
            if (arg instanceof ParameterizedType p) return (Class<?>) p.getRawType();
        }
        return null;
    }

    @Override
    public void unregister(Object target) {
        listeners.removeIf(l -> l.owner == target);
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        addListener(priority, false, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Consumer<T> consumer) {
        // When typeOf gives null, the event type is not fixed here: post hands each event to the
        // lambda and learns from a ClassCastException which event classes it rejects, where Forge
        // resolves a lambda's event type when the lambda is added.
        add(new Listener(consumer, typeOf(consumer), null, priority, receiveCanceled, (Consumer<Event>) consumer));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        // A GenericEvent type is taken here with no generic filter, so the listener sees every
        // generic type; Forge rejects generic event types in addListener and points to
        // addGenericListener.
        add(new Listener(consumer, eventType, null, priority, receiveCanceled, (Consumer<Event>) consumer));
    }

    /** The event type of a real class implementing Consumer; null for lambdas and method references. */
    private static Class<?> typeOf(Consumer<?> consumer) {
        Class<?> c = consumer.getClass();
        if (c.isSynthetic() || c.isHidden()) return null;
        for (Type t : c.getGenericInterfaces()) {
            if (t instanceof ParameterizedType pt && pt.getRawType() == Consumer.class && pt.getActualTypeArguments()[0] instanceof Class<?> e) {
                return e;
            }
        }
        return null;
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.generic != null && !(event instanceof GenericEvent<?> g && g.getGenericType() == l.generic)) continue;
            if (l.type != null) {
                if (l.type.isInstance(event)) l.invoker.accept(event);
            } else if (!l.rejected.contains(event.getClass())) {
                try {
                    invokeUntyped(l.invoker, event);
                } catch (ClassCastException e) {
                    if (!isArgumentMismatch(e, event)) throw e;
                    l.rejected.add(event.getClass());
                }
            }
        }
        return event.isCanceled();
    }

    private static void invokeUntyped(Consumer<Event> consumer, Event event) {
        consumer.accept(event);
    }

    /** True when the cast failed in the lambda's own argument cast (the lambda takes another event type). */
    private static boolean isArgumentMismatch(ClassCastException e, Event event) {
        String msg = e.getMessage();
        if (msg == null || !msg.contains(event.getClass().getName())) return false;
        StackTraceElement[] st = e.getStackTrace();
        if (st.length == 0) return true;
        String top = st[0].getClassName();
        return (top.equals(EventBus.class.getName()) && st[0].getMethodName().equals("invokeUntyped")) || top.contains("$$Lambda");
    }
}
