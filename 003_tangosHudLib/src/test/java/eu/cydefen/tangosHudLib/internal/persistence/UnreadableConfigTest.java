/*
 * A config file cut off in the middle of its JSON makes registration fall back to the default
 * state rather than fail.
 */
package eu.cydefen.tangosHudLib.internal.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;

import eu.cydefen.tangosHudLib.TestGame;
import eu.cydefen.tangosHudLib.api.HudLibrary;
import eu.cydefen.tangosHudLib.internal.registry.HudRegistry;
import eu.cydefen.tangosHudLib.internal.registry.RegisteredWidget;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class UnreadableConfigTest {

    @Test
    void leavesTheDefaultsWhenTheConfigCannotBeRead() throws Exception {
        TestGame.emptyConfig();
        // The text stops right after a key, so it cannot be parsed.
        Files.writeString(TestGame.CONFIG, "{\"widgets\":{\"saved:widget\":");

        HudLibrary.registerWidgets("saved", TestGame.Widgets.class);
        RegisteredWidget widget = HudRegistry.widgets("saved").iterator().next();
        // The defaults are x 10, y 10, enabled and scale 1.0, even though the broken text names
        // saved:widget.
        assertEquals(List.of(10, 10, true, 1.0F), List.of(widget.x(), widget.y(), widget.enabled(), widget.scale()));
    }
}
