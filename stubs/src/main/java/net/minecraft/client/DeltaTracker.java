package net.minecraft.client;

/**
 * Plain stand-in for Minecraft's frame timer: the host hands one to each HUD element, and no caller reads it.
 */
public class DeltaTracker {
}
