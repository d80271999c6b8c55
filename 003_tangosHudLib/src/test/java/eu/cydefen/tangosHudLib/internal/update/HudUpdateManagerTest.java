/*
 * Calls HudUpdateManager.tick directly twice. It checks that each call caches each widget's fresh
 * content, and that a widget whose method throws is disabled and not called again.
 */
package eu.cydefen.tangosHudLib.internal.update;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import eu.cydefen.tangosHudLib.TestGame;
import eu.cydefen.tangosHudLib.api.HudContent;
import eu.cydefen.tangosHudLib.api.HudLibrary;
import eu.cydefen.tangosHudLib.api.HudWidget;
import eu.cydefen.tangosHudLib.internal.registry.HudRegistry;
import eu.cydefen.tangosHudLib.internal.registry.RegisteredWidget;

import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class HudUpdateManagerTest {
    /**
     * These are static so that the static widget methods can count their calls. They are never
     * reset, so another test in this class would see higher numbers.
     */
    private static int ticks;
    private static int brokenCalls;

    @Test
    void tickCachesEachWidgetsContentAndDisablesOneThatThrows() throws Exception {
        TestGame.emptyConfig();
        HudLibrary.registerWidgets("update", Widgets.class);
        RegisteredWidget counter = widget("update:counter");
        RegisteredWidget broken = widget("update:broken");

        HudUpdateManager.tick();
        assertEquals(content("tick 1"), counter.cachedContent());
        // The exception does not escape tick; it turns the widget off.
        assertFalse(broken.enabled());

        HudUpdateManager.tick();
        assertEquals(content("tick 2"), counter.cachedContent());
        // Still one call: the disabled widget is skipped on the second tick.
        assertEquals(1, brokenCalls);
    }

    /**
     * Finds a widget of owner update by its qualified id, and throws if it is missing.
     */
    private static RegisteredWidget widget(String qualifiedId) {
        return HudRegistry.widgets("update").stream().filter(widget -> widget.qualifiedId().equals(qualifiedId)).findFirst().orElseThrow();
    }

    private static HudContent content(String line) {
        return HudContent.builder().line(Component.literal(line)).build();
    }

    /**
     * Registered under owner update, so their qualified ids are update:counter and update:broken.
     */
    static final class Widgets {
        @HudWidget(id = "counter")
        static HudContent counter() {
            return content("tick " + ++ticks);
        }

        @HudWidget(id = "broken")
        static HudContent broken() {
            brokenCalls++;
            throw new IllegalStateException("broken widget");
        }
    }
}
