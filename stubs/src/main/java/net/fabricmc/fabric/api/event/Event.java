package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.screens.Screen;

/**
 * Plain stand-in for Fabric API's event: holds its listeners and lets the host call them.
 */
public final class Event<T> {
    private static final Map<Screen, Map<String, Event<?>>> SCREEN_EVENTS = new WeakHashMap<>();
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** Calls every listener. */
    public void invoke(Consumer<T> call) {
        listeners.forEach(call);
    }

    /** Calls the listeners until one says no; whether none did. */
    public boolean allows(Predicate<T> call) {
        return listeners.stream().allMatch(call);
    }

    /** The event of that name that belongs to one screen. */
    @SuppressWarnings("unchecked")
    public static <T> Event<T> ofScreen(Screen screen, String name) {
        return (Event<T>) SCREEN_EVENTS.computeIfAbsent(screen, key -> new HashMap<>()).computeIfAbsent(name, key -> new Event<>());
    }

    /** Drops a screen's events, so that it gets fresh ones when it opens. */
    public static void clearScreen(Screen screen) {
        SCREEN_EVENTS.remove(screen);
    }
}
