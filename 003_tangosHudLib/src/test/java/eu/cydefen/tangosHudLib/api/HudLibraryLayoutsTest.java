/*
 * Checks an owner's named layouts. Saving captures the widget's position and scale, and loading
 * puts them back. Layouts stay per owner, a delete works once, and names outside a fixed character
 * set and length are refused.
 */
package eu.cydefen.tangosHudLib.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.cydefen.tangosHudLib.TestGame;
import eu.cydefen.tangosHudLib.internal.registry.HudRegistry;
import eu.cydefen.tangosHudLib.internal.registry.RegisteredWidget;

import java.util.List;

import org.junit.jupiter.api.Test;

class HudLibraryLayoutsTest {

    @Test
    void savesLoadsListsAndDeletesAnOwnersLayouts() throws Exception {
        TestGame.emptyConfig();
        HudLibrary.registerWidgets("layouts", TestGame.Widgets.class);
        HudLibrary.registerWidgets("other", TestGame.Widgets.class);
        RegisteredWidget widget = HudRegistry.widgets("layouts").iterator().next();

        widget.x(100);
        widget.y(60);
        widget.scale(2.0F);
        assertTrue(HudLibrary.saveLayout("layouts", "pvp"));
        assertTrue(HudLibrary.saveLayout("layouts", "Build"));
        // The other owner's layout must not show up in the list for layouts.
        assertTrue(HudLibrary.saveLayout("other", "mine"));
        widget.x(5);
        widget.y(5);
        widget.scale(1.0F);

        assertTrue(HudLibrary.loadLayout("layouts", "pvp"));
        assertEquals(List.of(100, 60, 2.0F), List.of(widget.x(), widget.y(), widget.scale()));
        // pvp was saved before Build but is listed after it, so the list is not in saving order.
        assertEquals(List.of("Build", "pvp"), HudLibrary.layouts("layouts"));

        assertTrue(HudLibrary.deleteLayout("layouts", "pvp"));
        assertFalse(HudLibrary.loadLayout("layouts", "pvp"));
        // A second delete of the same name returns false.
        assertFalse(HudLibrary.deleteLayout("layouts", "pvp"));
        assertEquals(List.of("Build"), HudLibrary.layouts("layouts"));
    }

    @Test
    void refusesLayoutNamesOutsideTheAllowedCharacters() {
        HudLibrary.registerWidgets("names", TestGame.Widgets.class);
        // An empty name, a space, a slash and 33 characters are each refused.
        for (String name : List.of("", "with space", "a/b", "x".repeat(33)))
            assertFalse(HudLibrary.saveLayout("names", name), name);
        // Letters of both cases, digits, hyphen and underscore pass, up to 32 characters.
        assertTrue(HudLibrary.saveLayout("names", "A-z_0" + "x".repeat(27)));
    }
}
