package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/**
 * Plain stand-in for Minecraft's font: every glyph is 6 pixels wide and a line 9 high.
 */
public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * 6;
    }

    public int width(Component text) {
        return width(text.getString());
    }
}
