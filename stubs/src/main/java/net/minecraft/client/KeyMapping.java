/*
 * Counts presses of the bound key until consumeClick takes them one at a time, and unlike
 * Minecraft's, it drops the name, type and category.
 */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.resources.Identifier;

/**
 * Plain stand-in for Minecraft's key binding: a bound key that counts its clicks until a tick consumes them.
 */
public class KeyMapping {
    private final int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        this.key = key;
    }

    public KeyMapping(String name, int key, Category category) {
        this(name, InputConstants.Type.KEYSYM, key, category);
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean matches(KeyEvent keyEvent) {
        return keyEvent.key() == key;
    }

    void click() {
        clickCount++;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
