package net.minecraft;

/**
 * Plain stand-in for Minecraft's text formats: the colours the mods use.
 */
public enum ChatFormatting {
    AQUA, GOLD, GRAY, GREEN, WHITE
}
