/*
 * Opens the editor with key 72, drags the clock, and scales it with the wheel. It then checks what
 * is saved and what is drawn after escape.
 */
package eu.cydefen.tangosHudLib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class HudEditorTest {

    @Test
    void movesAndResizesWidgetsAndSavesThem() throws Exception {
        assertEquals("screen: HUD Editor: testmod\n", TestGame.run("tick", "key 72", "tick"));

        TestGame.run("click 20 20 0", "drag 200 300 0");
        // Nothing is saved while the button is still down; the save comes with the release.
        assertFalse(Files.exists(TestGame.CONFIG));
        TestGame.run("release 200 300 0");
        JsonObject clock = TestGame.saved("testmod:dev_clock");
        // x is 10 + 180 = 190, but y stops at 201 rather than 10 + 280 = 290, so the move is
        // clamped.
        assertEquals("190 201 1.0", clock.get("x") + " " + clock.get("y") + " " + clock.get("scale"));

        TestGame.run("scroll 195 210 1");
        clock = TestGame.saved("testmod:dev_clock");
        assertEquals("190 197 1.1", clock.get("x") + " " + clock.get("y") + " " + clock.get("scale"));
        TestGame.run("scroll 195 210 -1", "scroll 195 210 -1", "scroll 195 210 -1", "scroll 195 210 -1",
                "scroll 195 210 -1", "scroll 195 210 -1", "scroll 195 210 -1");
        // Seven steps of 0.1 down from 1.1 would reach 0.4, yet the scale stops at 0.5.
        assertEquals("0.5", TestGame.saved("testmod:dev_clock").get("scale").toString());

        assertEquals("screen: none\n", TestGame.run("key 256"));
        String hud = TestGame.run("frame");
        // At scale 0.5 the 116 by 39 box is drawn as 58 by 20 after rounding, and the text sits 2
        // in from its corner.
        assertTrue(hud.startsWith("fill 190 197 248 217 #55000000\ntext 192 199 #FFFFFFFF Clock\n"), hud);
    }
}
