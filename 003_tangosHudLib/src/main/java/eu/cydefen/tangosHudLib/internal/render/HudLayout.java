/*
 * Computes a HUD box's size in unscaled pixels from its text lines: the widest line plus PADDING
 * on each side, and the stacked line heights plus SPACING between lines. The renderer applies the
 * widget scale through scale().
 */
package eu.cydefen.tangosHudLib.internal.render;

import eu.cydefen.tangosHudLib.api.HudContent;

import lombok.experimental.UtilityClass;

import net.minecraft.client.Minecraft;

@UtilityClass
public class HudLayout {
    /**
     * Gap in pixels between the text and each edge of the box.
     */
    public static final int PADDING = 4;
    /**
     * Vertical gap between two lines; none is added after the last one.
     */
    public static final int SPACING = 2;

    public static int calculateWidth(HudContent content) {
        var textRenderer = Minecraft.getInstance().font;
        var width = 0;

        for (var line : content.lines()) {
            width = Math.max(width, textRenderer.width(line));
        }

        return width + PADDING * 2;
    }

    public static int calculateHeight(HudContent content) {
        var textRenderer = Minecraft.getInstance().font;
        var lines = content.lines().size();
        // For example, 3 lines at a line height of 9 give 8 + 27 + 2 * 2 = 39; no lines give 8.
        return PADDING * 2 + lines * textRenderer.lineHeight + Math.max(0, lines - 1) * SPACING;
    }

    public static int scale(int size, float scale) {
        // Rounds to the nearest integer, so 39 at scale 1.5 (58.5) becomes 59.
        return Math.round(size * scale);
    }
}
