/*
 * Checks the enable and disable hooks of Module through a small subclass that records each hook
 * call in order and, when asked, switches itself off from inside its enable hook.
 */
package net.tordelia.moonclient.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ModuleTest {

    static class Hooked extends Module {
        final List<String> calls = new ArrayList<>();
        boolean offAgain;

        Hooked(boolean enabled) {
            super("Hooked", enabled);
        }

        @Override
        public void onEnabled() {
            calls.add("on");
            if (offAgain) {
                setEnabled(false);
            }
        }

        @Override
        public void onDisabled() {
            calls.add("off");
        }
    }

    @Test
    public void hooksRunOnlyOnAChangeOfState() {
        // Built enabled without recording a hook; setEnabled calls that match the current state
        // run none, so only the two toggles are recorded.
        Hooked m = new Hooked(true);
        m.setEnabled(true);
        m.toggle();
        m.setEnabled(false);
        m.toggle();
        assertEquals(Arrays.asList("off", "on"), m.calls);
    }

    @Test
    public void aModuleMayTurnItselfOffFromItsEnableHook() {
        Hooked m = new Hooked(false);
        m.offAgain = true;
        // The toggle runs the enable hook, whose setEnabled(false) runs the disable hook, so the
        // module ends off.
        m.toggle();
        assertFalse(m.isEnabled());
        assertEquals(Arrays.asList("on", "off"), m.calls);
    }
}
