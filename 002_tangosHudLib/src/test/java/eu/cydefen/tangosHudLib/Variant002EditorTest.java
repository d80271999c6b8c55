/*
 * Checks this variant's editor. Key 11 opens it after a tick. A left-button drag writes nothing to
 * the config, a right-button drag moves and saves the clock, and escape closes the editor.
 */
package eu.cydefen.tangosHudLib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class Variant002EditorTest {

    @Test
    void opensOnKey11AndMovesWidgetsWithTheRightButton() throws Exception {
        assertEquals("screen: HUD Editor: testmod\n", TestGame.run("tick", "key 11", "tick"));

        TestGame.run("click 20 20 0", "drag 100 100 0", "release 100 100 0");
        assertFalse(Files.exists(TestGame.CONFIG));
        TestGame.run("click 20 20 1", "drag 100 100 1", "release 100 100 1");
        // The press is at 20 and the release at 100, so the clock moves 80, from x 10 to 90.
        assertEquals(90, TestGame.saved("testmod:dev_clock").get("x").getAsInt());

        assertEquals("screen: none\n", TestGame.run("key 256"));
    }
}
