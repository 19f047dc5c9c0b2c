/*
 * Checks that EventManager.call reaches only annotated methods whose parameter is the event's
 * class, in ascending order of the annotation value.
 */
package net.tordelia.moonclient.event;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.tordelia.moonclient.event.events.KeyEvent;
import net.tordelia.moonclient.event.events.Render3DEvent;
import net.tordelia.moonclient.event.events.TickEvent;
import net.tordelia.moonclient.event.types.EventType;
import org.junit.Test;

public class EventManagerTest {

    public static class Listener {
        final List<String> seen = new ArrayList<>();

        /**
         * Declared before early but with the higher value, so the expected order shows that the
         * value decides: 0 runs before 4.
         */
        @EventTarget(4)
        public void late(TickEvent e) {
            seen.add("late " + e.getType());
        }

        @EventTarget(0)
        public void early(TickEvent e) {
            seen.add("early " + e.getType());
        }

        @EventTarget
        public void render(Render3DEvent e) {
            seen.add("render " + e.getPartialTicks());
        }

        /**
         * Not annotated, so it must never be called even though its parameter type matches.
         */
        public void notATarget(TickEvent e) {
            seen.add("unmarked");
        }
    }

    @Test
    public void callReachesOnlyTheEventsClassInPriorityOrder() {
        Listener l = new Listener();
        EventManager.register(l);
        EventManager.call(new TickEvent(EventType.POST));
        // No listener method takes KeyEvent, so this call must add nothing.
        EventManager.call(new KeyEvent(30));
        EventManager.call(new Render3DEvent(0.5F));
        // The exact list proves the unmarked method and the KeyEvent added nothing, and the
        // partial ticks print as 0.5.
        assertEquals(Arrays.asList("early POST", "late POST", "render 0.5"), l.seen);
    }
}
