package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;

/**
 * Plain stand-in for Fabric API's per-screen keyboard events: each listener returns whether the key goes on to the screen.
 */
public final class ScreenKeyboardEvents {
    private ScreenKeyboardEvents() {
    }

    public static Event<AllowKeyPress> allowKeyPress(Screen screen) {
        return Event.ofScreen(screen, "allowKeyPress");
    }

    public interface AllowKeyPress {
        boolean allowKeyPress(Screen screen, KeyEvent keyEvent);
    }
}
