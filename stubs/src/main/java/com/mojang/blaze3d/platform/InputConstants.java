package com.mojang.blaze3d.platform;

/**
 * Plain stand-in for Minecraft's input constants: the unbound key and the keyboard input type.
 */
public final class InputConstants {
    public static final Key UNKNOWN = new Key(-1);

    private InputConstants() {
    }

    public enum Type {
        KEYSYM
    }

    public record Key(int value) {
        public int getValue() {
            return value;
        }
    }
}
