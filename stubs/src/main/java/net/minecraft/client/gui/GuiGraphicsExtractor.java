package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Plain stand-in for Minecraft's GUI drawing context: it renders nothing, it records each fill and text in screen
 * coordinates, after the pose transform, so that the host or a test can read what was drawn.
 */
public class GuiGraphicsExtractor {
    /** One line a call: {@code fill X1 Y1 X2 Y2 #COLOR} or {@code text X Y #COLOR TEXT}. */
    public final List<String> drawn = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final int width;
    private final int height;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %s %s #%08X", onScreen(x1, y1), onScreen(x2, y2), color));
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add(String.format("text %s #%08X %s", onScreen(x, y), color, text));
    }

    private String onScreen(int x, int y) {
        Vector2f point = pose.transformPosition(new Vector2f(x, y));
        return Math.round(point.x) + " " + Math.round(point.y);
    }
}
