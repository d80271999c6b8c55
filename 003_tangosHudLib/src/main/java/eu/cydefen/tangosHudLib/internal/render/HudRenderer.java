/*
 * Draws each widget's cached content as text lines on a translucent box. refreshLayout keeps the
 * widget's stored scaled width and height up to date, and render uses it as a gate before drawing.
 * Both read the content and dirty flag that the update tick writes.
 */
package eu.cydefen.tangosHudLib.internal.render;

import eu.cydefen.tangosHudLib.api.HudContent;
import eu.cydefen.tangosHudLib.internal.registry.RegisteredWidget;

import lombok.experimental.UtilityClass;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

@UtilityClass
public class HudRenderer {

    /**
     * Returns false for missing or hidden content, and otherwise true only when the stored scaled
     * size is positive.
     */
    public static boolean refreshLayout(RegisteredWidget widget) {
        var content = widget.cachedContent();

        if (content == null || !content.visible()) {
            return false;
        }

        // Size is recalculated only after the update tick marks the content as changed, so
        // unchanged content costs no font measurement each frame.
        if (widget.dirty()) {
            widget.width(HudLayout.scale(
                    HudLayout.calculateWidth(content),
                    widget.scale()
            ));
            widget.height(HudLayout.scale(
                    HudLayout.calculateHeight(content),
                    widget.scale()
            ));
            widget.dirty(false);
        }

        return widget.width() > 0 && widget.height() > 0;
    }

    public static void render(
            GuiGraphicsExtractor context,
            RegisteredWidget widget
    ) {
        var content = widget.cachedContent();

        if (content == null || !content.visible() || !refreshLayout(widget)) {
            return;
        }

        var x = widget.x();
        var y = widget.y();
        // These are unscaled sizes, because the pose is scaled below; the fill therefore covers
        // the same area as the scaled size stored on the widget.
        var width = HudLayout.calculateWidth(content);
        var height = HudLayout.calculateHeight(content);

        // Matching popMatrix at the end restores the pose, so later draws are not shifted or
        // scaled by this widget.
        context.pose().pushMatrix();
        // Translating before scaling keeps the widget's x and y in screen pixels, while everything
        // drawn after is scaled around that corner.
        context.pose().translate(x, y);
        context.pose().scale(widget.scale());

        context.fill(
                0,
                0,
                width,
                height,
                0x55000000
        );

        var textRenderer = Minecraft.getInstance().font;
        int lineY = HudLayout.PADDING;

        for (var line : content.lines()) {
            drawLine(context, textRenderer, line, HudLayout.PADDING, lineY);
            // Advances by the same per-line step that calculateHeight assumes, so the lines fit
            // inside the box.
            lineY += textRenderer.lineHeight + HudLayout.SPACING;
        }

        context.pose().popMatrix();
    }

    private static void drawLine(
            GuiGraphicsExtractor context,
            Font textRenderer,
            Component line,
            int x,
            int y
    ) {
        context.text(
                textRenderer,
                line,
                x,
                y,
                0xFFFFFFFF,
                true
        );
    }
}
