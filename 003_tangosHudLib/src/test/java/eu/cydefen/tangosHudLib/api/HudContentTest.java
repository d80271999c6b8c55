/*
 * Content needs at least one non-blank line. A blank line is still kept when a non-blank one is
 * also present.
 */
package eu.cydefen.tangosHudLib.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class HudContentTest {

    @Test
    void refusesContentWithoutANonBlankLine() {
        assertThrows(IllegalStateException.class, () -> HudContent.builder().build());
        assertThrows(IllegalStateException.class, () -> HudContent.builder().line(Component.literal(" ")).build());
        // Both lines are kept, the blank one included, giving a size of 2.
        assertEquals(2, HudContent.builder().line(Component.literal(" ")).line(Component.literal("shown")).build().lines().size());
    }
}
