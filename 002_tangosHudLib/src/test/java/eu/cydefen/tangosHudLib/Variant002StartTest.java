/*
 * After one tick, a frame draws the clock box at 10,10 first and the session box at y 50, which
 * reads No world loaded while no player has joined.
 */
package eu.cydefen.tangosHudLib;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class Variant002StartTest {

    @Test
    void drawsTheDevWidgets() throws Exception {
        String hud = TestGame.run("tick", "frame");
        assertTrue(hud.startsWith("fill 10 10 126 49 #55000000\ntext 14 14 #FFFFFFFF Clock\n"), hud);
        assertTrue(hud.contains("fill 10 50 300 89 #55000000\ntext 14 54 #FFFFFFFF Session\ntext 14 65 #FFFFFFFF No world loaded\n"), hud);
    }
}
