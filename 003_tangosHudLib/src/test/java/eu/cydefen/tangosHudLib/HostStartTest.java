/*
 * Checks the first frames: the clock shows the time as two-digit hours, minutes and seconds, and
 * the session box changes from No world loaded to the joined player's name and position.
 */
package eu.cydefen.tangosHudLib;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class HostStartTest {

    @Test
    void drawsTheDevWidgetsAndThePlayersSession() throws Exception {
        String hud = TestGame.run("tick", "frame");
        // Lines start 4 inside the box and sit 11 apart, and the box is 8 wider than its widest
        // line: Development widget is 18 glyphs of 6, or 108, so the box runs from 10 to 126.
        assertTrue(hud.matches("(?s)fill 10 10 126 49 #55000000\ntext 14 14 #FFFFFFFF Clock\n"
                + "text 14 25 #FFFFFFFF \\d\\d:\\d\\d:\\d\\d\ntext 14 36 #FFFFFFFF Development widget\n"
                + "fill 10 50 300 89 #55000000\ntext 14 54 #FFFFFFFF Session\ntext 14 65 #FFFFFFFF No world loaded\n.*"), hud);

        String joined = TestGame.run("join Steve 12 64 -30", "tick", "frame");
        assertTrue(joined.contains("fill 10 50 72 89 #55000000\ntext 14 54 #FFFFFFFF Session\n"
                + "text 14 65 #FFFFFFFF Steve\ntext 14 76 #FFFFFFFF 12 64 -30\n"), joined);
    }
}
