/*
 * Holds the single client instance whose fields the mods read, and turns host calls into ticks,
 * frames and input. HUD elements and then the open screen draw into a recording context, and keys
 * and mouse events reach the open screen only if Fabric's allow checks pass.
 */
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;

/**
 * Plain stand-in for Minecraft's client, not the game: the state the mods read, and the game's part of ticks, frames,
 * keys and mouse input, which the stand-in host ({@link net.minecraft.client.main.Main}) drives.
 */
public class Minecraft {
    private static final int GUI_WIDTH = 427;
    private static final int GUI_HEIGHT = 240;
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    /** The key mappings that mods registered. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public LocalPlayer player;
    public Screen screen;
    private double mouseX;
    private double mouseY;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /**
     * Unlike Minecraft, this never calls the old screen's removed() or the new screen's init(),
     * and the size is fixed at 427 by 240 rather than taken from the window.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        System.out.println("screen: " + (screen == null ? "none" : screen.getTitle().getString()));
        if (screen == null) return;
        screen.width = GUI_WIDTH;
        screen.height = GUI_HEIGHT;
        Event.clearScreen(screen);
        ScreenEvents.AFTER_INIT.invoke(listener -> listener.afterInit(this, screen, GUI_WIDTH, GUI_HEIGHT));
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++)
            ClientTickEvents.END_CLIENT_TICK.invoke(listener -> listener.onEndTick(this));
    }

    /** Draws the HUD, then the open screen, and returns what was drawn. */
    public List<String> frame() {
        GuiGraphicsExtractor context = new GuiGraphicsExtractor(GUI_WIDTH, GUI_HEIGHT);
        DeltaTracker deltaTracker = new DeltaTracker();
        HudElementRegistry.elements().forEach(element -> element.render(context, deltaTracker));
        Screen open = screen;
        if (open != null) {
            int x = (int) mouseX;
            int y = (int) mouseY;
            open.extractRenderState(context, x, y, 0.0F);
            ScreenEvents.afterExtract(open).invoke(listener -> listener.afterExtract(open, context, x, y, 0.0F));
        }
        return context.drawn;
    }

    /** A key press: to the open screen, or else a click of the key mappings bound to that key. */
    public void key(int key) {
        KeyEvent event = new KeyEvent(key);
        Screen open = screen;
        if (open == null)
            keyMappings.stream().filter(mapping -> mapping.matches(event)).forEach(KeyMapping::click);
        else if (ScreenKeyboardEvents.allowKeyPress(open).allows(listener -> listener.allowKeyPress(open, event)))
            open.keyPressed(event);
    }

    public void move(double x, double y) {
        mouseX = x;
        mouseY = y;
    }

    public void click(double x, double y, int button) {
        MouseButtonEvent event = new MouseButtonEvent(x, y, button);
        move(x, y);
        Screen open = screen;
        if (open != null && ScreenMouseEvents.allowMouseClick(open).allows(listener -> listener.allowMouseClick(open, event)))
            open.mouseClicked(event, false);
    }

    public void drag(double x, double y, int button) {
        MouseButtonEvent event = new MouseButtonEvent(x, y, button);
        double deltaX = x - mouseX;
        double deltaY = y - mouseY;
        move(x, y);
        Screen open = screen;
        if (open != null && ScreenMouseEvents.allowMouseDrag(open).allows(listener -> listener.allowMouseDrag(open, event, deltaX, deltaY)))
            open.mouseDragged(event, deltaX, deltaY);
    }

    public void release(double x, double y, int button) {
        MouseButtonEvent event = new MouseButtonEvent(x, y, button);
        move(x, y);
        Screen open = screen;
        if (open != null && ScreenMouseEvents.allowMouseRelease(open).allows(listener -> listener.allowMouseRelease(open, event)))
            open.mouseReleased(event);
    }

    public void scroll(double x, double y, double amount) {
        move(x, y);
        Screen open = screen;
        if (open != null && ScreenMouseEvents.allowMouseScroll(open).allows(listener -> listener.allowMouseScroll(open, x, y, 0.0, amount)))
            open.mouseScrolled(x, y, 0.0, amount);
    }
}
