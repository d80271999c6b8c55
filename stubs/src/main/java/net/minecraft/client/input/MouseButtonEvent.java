package net.minecraft.client.input;

/**
 * Plain stand-in for Minecraft's mouse button event: where the mouse is and which GLFW button.
 */
public record MouseButtonEvent(double x, double y, int button) {
}
