package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Stand-in for Forge's EventBus (the host), with only the members this mod calls. */
public class EventBus {
    private static final class Handler {
        final Object target;
        final Method method;
        final SubscribeEvent sub;

        Handler(Object target, Method method) {
            this.target = target;
            this.method = method;
            this.sub = method.getAnnotation(SubscribeEvent.class);
        }
    }

    private final List<Handler> handlers = new ArrayList<>();

    /**
     * Registering the same object twice adds its handlers twice here, so each event reaches them
     * twice; Forge ignores a second registration.
     */
    public synchronized void register(Object target) {
        for (Method m : target.getClass().getMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && m.getParameterTypes().length == 1
                    && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                m.setAccessible(true);
                handlers.add(new Handler(target, m));
            }
        }
        handlers.sort(Comparator.comparing(h -> h.sub.priority()));
    }

    public synchronized void unregister(Object target) {
        handlers.removeIf(h -> h.target == target);
    }

    public boolean post(Event event) {
        List<Handler> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(handlers);
        }
        for (Handler h : snapshot) {
            if (!h.method.getParameterTypes()[0].isInstance(event)) continue;
            if (event.isCanceled() && !h.sub.receiveCanceled()) continue;
            try {
                h.method.invoke(h.target, event);
            } catch (InvocationTargetException e) {
                Throwable c = e.getCause();
                if (c instanceof RuntimeException) throw (RuntimeException) c;
                if (c instanceof Error) throw (Error) c;
                throw new RuntimeException(c);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return event.isCanceled();
    }
}
