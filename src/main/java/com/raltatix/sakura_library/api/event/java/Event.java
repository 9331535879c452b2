package com.raltatix.sakura_library.api.event.java;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * A plain-Java callback event: listeners are called in registration order, outside the Forge
 * buses.
 */
public final class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** Calls every registered listener through {@code call}. */
    public void invoke(Consumer<T> call) {
        listeners.forEach(call);
    }
}
