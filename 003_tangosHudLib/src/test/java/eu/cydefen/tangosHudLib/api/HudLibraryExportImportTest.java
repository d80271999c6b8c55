/*
 * Round-trips a layout through the THL1: export string and imports it under a new name. It then
 * feeds hand-made strings to importLayout. Entries for other owners or unregistered widgets are
 * dropped. Strings with a bad state, version, JSON, prefix or Base64 are refused and store
 * nothing.
 */
package eu.cydefen.tangosHudLib.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.cydefen.tangosHudLib.TestGame;
import eu.cydefen.tangosHudLib.internal.registry.HudRegistry;
import eu.cydefen.tangosHudLib.internal.registry.RegisteredWidget;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import org.junit.jupiter.api.Test;

class HudLibraryExportImportTest {

    @Test
    void importsAnExportedLayoutUnderAnotherName() throws Exception {
        TestGame.emptyConfig();
        HudLibrary.registerWidgets("share", TestGame.Widgets.class);
        // TestGame.Widgets has one widget, so the first one is the only one.
        RegisteredWidget widget = HudRegistry.widgets("share").iterator().next();
        widget.x(30);
        widget.y(40);
        assertTrue(HudLibrary.saveLayout("share", "mine"));

        String exported = HudLibrary.exportLayout("share", "mine");
        assertTrue(exported.startsWith("THL1:"));
        // Moving x after the save shows that the later load restores the position from the
        // imported copy.
        widget.x(0);
        assertTrue(HudLibrary.importLayout("share", "copy", exported));
        assertTrue(HudLibrary.loadLayout("share", "copy"));
        assertEquals(List.of(30, 40), List.of(widget.x(), widget.y()));
    }

    @Test
    void keepsOnlyTheOwnersWidgetsWithValidStates() {
        HudLibrary.registerWidgets("keep", TestGame.Widgets.class);
        String crafted = encode("{\"version\":1,\"widgets\":{"
                + "\"keep:widget\":{\"x\":7,\"y\":8,\"enabled\":true,\"scale\":1.5},"
                + "\"keep:missing\":{\"x\":1,\"y\":1,\"enabled\":true,\"scale\":1.0},"
                + "\"other:widget\":{\"x\":1,\"y\":1,\"enabled\":true,\"scale\":1.0}}}");
        // The import succeeds even though two of its three entries are dropped.
        assertTrue(HudLibrary.importLayout("keep", "crafted", crafted));
        // substring(5) strips the THL1: prefix before the URL-safe Base64 is decoded.
        String stored = new String(Base64.getUrlDecoder().decode(HudLibrary.exportLayout("keep", "crafted").substring(5)), StandardCharsets.UTF_8);
        assertTrue(stored.contains("keep:widget"));
        assertFalse(stored.contains("keep:missing") || stored.contains("other:widget"));

        for (String refused : List.of(
                "{\"version\":1,\"widgets\":{\"keep:widget\":{\"x\":-1,\"y\":8,\"enabled\":true,\"scale\":1.0}}}",
                "{\"version\":1,\"widgets\":{\"keep:widget\":{\"x\":7,\"y\":8,\"enabled\":true,\"scale\":9.0}}}",
                "{\"version\":2,\"widgets\":{\"keep:widget\":{\"x\":7,\"y\":8,\"enabled\":true,\"scale\":1.0}}}",
                "not json"))
            assertFalse(HudLibrary.importLayout("keep", "refused", encode(refused)), refused);
        // Without the prefix, the same valid payload is refused.
        assertFalse(HudLibrary.importLayout("keep", "refused", crafted.substring(5)));
        assertFalse(HudLibrary.importLayout("keep", "refused", "THL1:%%%"));
        // Only the first import stored a layout, so none of the refused ones left a name behind.
        assertEquals(List.of("crafted"), HudLibrary.layouts("keep"));
    }

    /**
     * Builds an export string by hand: THL1: followed by the JSON in URL-safe Base64 without
     * padding, which the URL decoder above also reads.
     */
    private static String encode(String json) {
        return "THL1:" + Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }
}
