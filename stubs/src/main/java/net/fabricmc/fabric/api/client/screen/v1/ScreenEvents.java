package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

/**
 * Plain stand-in for Fabric API's screen events.
 */
public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT = new Event<>();

    private ScreenEvents() {
    }

    /**
     * A null screen gets an event in this stub; Fabric API throws.
     */
    public static Event<AfterExtract> afterExtract(Screen screen) {
        return Event.ofScreen(screen, "afterExtract");
    }

    public interface AfterInit {
        void afterInit(Minecraft client, Screen screen, int scaledWidth, int scaledHeight);
    }

    public interface AfterExtract {
        void afterExtract(Screen screen, GuiGraphicsExtractor context, int mouseX, int mouseY, float tickProgress);
    }
}
