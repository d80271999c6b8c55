/*
 * Calls the editor API directly: openEditor refuses an owner with no registered widgets and opens
 * a titled editor screen for testmod, and escape ends the editing.
 */
package eu.cydefen.tangosHudLib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.cydefen.tangosHudLib.api.HudLibrary;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class OpenEditorTest {

    @Test
    void opensTheEditorOnlyForAnOwnerWithWidgets() throws Exception {
        // Any command starts the mods on first use, so testmod is registered before the calls
        // below.
        TestGame.run("tick");
        assertFalse(HudLibrary.openEditor("nobody"));
        assertFalse(HudLibrary.isEditing("testmod"));

        assertTrue(HudLibrary.openEditor("testmod"));
        assertTrue(HudLibrary.isEditing("testmod"));
        assertEquals("HUD Editor: testmod", Minecraft.getInstance().screen.getTitle().getString());

        assertEquals("screen: none\n", TestGame.run("key 256"));
        assertFalse(HudLibrary.isEditing("testmod"));
    }
}
