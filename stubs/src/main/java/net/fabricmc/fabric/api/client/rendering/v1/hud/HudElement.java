package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Plain stand-in for Fabric API's HUD element: draws one part of the HUD each frame.
 */
public interface HudElement {
    void render(GuiGraphicsExtractor context, DeltaTracker tickCounter);
}
