/*
 * Dispatches the client's events by reflection. register scans a listener's public methods for
 * EventTarget and files each one under its single parameter type. call looks up the event's
 * runtime class and invokes the handlers in priority order. The registry is one static map shared
 * by the whole client, and nothing here synchronizes access to it.
 */
package net.tordelia.moonclient.event;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tordelia.moonclient.event.events.Event;

/**
 * The mod's own event bus. A registered object's public one-argument @EventTarget methods receive
 * the events of exactly their parameter's class, lower EventTarget values first.
 */
public final class EventManager {

    private static final Map<Class<?>, List<Handler>> HANDLERS = new HashMap<>();

    private EventManager() {
    }

    public static void register(Object listener) {
        for (Method method : listener.getClass().getMethods()) {
            EventTarget target = method.getAnnotation(EventTarget.class);
            if (target == null || method.getParameterCount() != 1) {
                continue;
            }
            List<Handler> list = HANDLERS.computeIfAbsent(method.getParameterTypes()[0], k -> new ArrayList<>());
            // Registering the same listener twice adds its handlers twice, so each event then
            // reaches it twice.
            list.add(new Handler(listener, method, target.value()));
            // A stable sort keeps registration order within one priority.
            list.sort(Comparator.comparingInt(h -> h.priority));
        }
    }

    public static <E extends Event> E call(E event) {
        List<Handler> list = HANDLERS.get(event.getClass());
        if (list == null) {
            return event;
        }
        // Iterates a copy, so a handler that registers another listener during dispatch does not
        // break this loop with a concurrent modification.
        for (Handler h : new ArrayList<>(list)) {
            try {
                h.method.invoke(h.listener, event);
            } catch (ReflectiveOperationException e) {
                // Unwraps the invocation wrapper so the handler's own exception becomes the cause.
                throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
            }
        }
        // Returning the same object lets the caller read whatever the handlers set on it, such as
        // a cancelled flag.
        return event;
    }

    private static final class Handler {
        final Object listener;
        final Method method;
        /**
         * Compared as an int when sorting, so a priority of -1 runs before 0.
         */
        final byte priority;

        Handler(Object listener, Method method, byte priority) {
            this.listener = listener;
            this.method = method;
            this.priority = priority;
        }
    }
}
