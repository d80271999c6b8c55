package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;

/**
 * Plain stand-in for Fabric API's per-screen mouse events: each listener returns whether the input goes on to the screen.
 */
public final class ScreenMouseEvents {
    private ScreenMouseEvents() {
    }

    /**
     * For this and the other three getters, a null screen gets an event in this stub, whereas
     * Fabric API throws a NullPointerException for it.
     */
    public static Event<AllowMouseClick> allowMouseClick(Screen screen) {
        return Event.ofScreen(screen, "allowMouseClick");
    }

    public static Event<AllowMouseDrag> allowMouseDrag(Screen screen) {
        return Event.ofScreen(screen, "allowMouseDrag");
    }

    public static Event<AllowMouseRelease> allowMouseRelease(Screen screen) {
        return Event.ofScreen(screen, "allowMouseRelease");
    }

    public static Event<AllowMouseScroll> allowMouseScroll(Screen screen) {
        return Event.ofScreen(screen, "allowMouseScroll");
    }

    public interface AllowMouseClick {
        boolean allowMouseClick(Screen screen, MouseButtonEvent click);
    }

    public interface AllowMouseDrag {
        boolean allowMouseDrag(Screen screen, MouseButtonEvent click, double deltaX, double deltaY);
    }

    public interface AllowMouseRelease {
        boolean allowMouseRelease(Screen screen, MouseButtonEvent click);
    }

    public interface AllowMouseScroll {
        boolean allowMouseScroll(Screen screen, double mouseX, double mouseY, double horizontalAmount, double verticalAmount);
    }
}
