/*
 * Checks editing over an open screen: the editor draws on top of that screen and leaves it open.
 * An owner registered with false as the last argument cannot start editing while a screen is open.
 */
package eu.cydefen.tangosHudLib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.cydefen.tangosHudLib.api.HudLibrary;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class OverlayEditingTest {

    @Test
    void editsOverAnOpenScreenAndLeavesItOpen() throws Exception {
        assertEquals("screen: Game Menu\n", TestGame.run("tick", "screen"));
        // No screen line is printed, so the game menu stays open while editing starts.
        assertEquals("", TestGame.run("key 72"));
        assertTrue(HudLibrary.isEditing("testmod"));
        assertTrue(TestGame.run("frame").contains("text 8 8 #FFFFFFFF HUD Editor: testmod\n"));

        TestGame.run("click 20 20 0", "drag 60 40 0", "release 60 40 0");
        // The drag of 40 across moves the clock from x 10 to 50.
        assertEquals(50, TestGame.saved("testmod:dev_clock").get("x").getAsInt());

        assertEquals("", TestGame.run("key 256"));
        assertFalse(HudLibrary.isEditing("testmod"));
        String frame = TestGame.run("frame");
        assertTrue(frame.startsWith("fill 50 30 166 69 #55000000\n") && !frame.contains("HUD Editor"), frame);
    }

    @Test
    void refusesAnOwnerThatKeepsItsEditorOffOpenScreens() throws Exception {
        // An empty run only makes sure the mods are started before registering.
        TestGame.run();
        HudLibrary.registerWidgets("strict", GLFW.GLFW_KEY_J, TestGame.Widgets.class, false);
        TestGame.run("screen", "key " + GLFW.GLFW_KEY_J);
        assertFalse(HudLibrary.isEditing("strict"));
        assertFalse(HudLibrary.openEditor("strict"));
    }
}
