package net.minecraft.client.input;

import org.lwjgl.glfw.GLFW;

/**
 * Plain stand-in for Minecraft's key press: the GLFW key code.
 */
public record KeyEvent(int key) {
    public boolean isEscape() {
        return key == GLFW.GLFW_KEY_ESCAPE;
    }
}
