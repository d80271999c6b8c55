/*
 * Checks that registering a widget applies the state found in the config file, which is written
 * before the registration.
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

class SavedStateTest {

    @Test
    void appliesTheSavedStateWhenAWidgetRegisters() throws Exception {
        TestGame.emptyConfig();
        Files.writeString(TestGame.CONFIG, "{\"widgets\":{\"saved:widget\":{\"x\":120,\"y\":80,\"enabled\":false,\"scale\":1.5},"
                + "\"widget\":{\"x\":30,\"y\":40,\"enabled\":true,\"scale\":9.0}}}");

        HudLibrary.registerWidgets("saved", TestGame.Widgets.class);
        RegisteredWidget widget = HudRegistry.widgets("saved").iterator().next();
        // All four saved fields come through, including the disabled flag.
        assertEquals(List.of(120, 80, false, 1.5F), List.of(widget.x(), widget.y(), widget.enabled(), widget.scale()));

        HudLibrary.registerWidgets("unqualified", TestGame.Widgets.class);
        widget = HudRegistry.widgets("unqualified").iterator().next();
        // Owner unqualified has no unqualified:widget entry, yet it gets x 30, y 40 and enabled
        // from the bare widget entry, while that entry's scale of 9.0 becomes 1.0.
        assertEquals(List.of(30, 40, true, 1.0F), List.of(widget.x(), widget.y(), widget.enabled(), widget.scale()));
    }
}
