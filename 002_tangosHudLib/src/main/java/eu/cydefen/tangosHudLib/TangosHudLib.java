/*
 * Client entry point that wires the HUD runtime into the game. It loads saved state, starts the
 * editor's key polling, and, in a development environment, runs the bundled test client. It ticks
 * widget updates at the end of every client tick. Enabled widgets are drawn in one of two places:
 * the HUD element when no screen is open, or the after-extract hook of each screen otherwise.
 * While the editor is active, that screen hook draws the editor overlay for non-canvas screens
 * instead of the normal widgets.
 */
package eu.cydefen.tangosHudLib;

import eu.cydefen.tangosHudLib.internal.canvas.HudCanvasManager;
import eu.cydefen.tangosHudLib.internal.persistence.HudPersistenceManager;
import eu.cydefen.tangosHudLib.internal.registry.HudRegistry;
import eu.cydefen.tangosHudLib.internal.registry.RegisteredWidget;
import eu.cydefen.tangosHudLib.internal.render.HudRenderer;
import eu.cydefen.tangosHudLib.internal.update.HudUpdateManager;
import eu.cydefen.tangosHudLib.testmod.TestModClient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

/**
 * Registers HUD runtime lifecycle hooks.
 */
public class TangosHudLib implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        HudPersistenceManager.load();
        HudCanvasManager.initialize();
        if (FabricLoader.getInstance().isDevelopmentEnvironment()) {
            new TestModClient().onInitializeClient();
        }
        ClientTickEvents.END_CLIENT_TICK.register(client -> HudUpdateManager.tick());

        HudElementRegistry.attachElementAfter(VanillaHudElements.MISC_OVERLAYS, Identifier.fromNamespaceAndPath("tangos-hud-lib", "widgets"), (context, tickCounter) -> {
            // With any screen open this path draws nothing, because the per-screen hook below
            // handles that case, so widgets are never drawn twice in one frame.
            if (HudCanvasManager.currentScreen(Minecraft.getInstance()) == null) {
                renderWidgets(context);
            }
        });

        // Each initialized screen gets the editor's mouse and keyboard listeners plus its own
        // after-extract hook; both then act only on that screen instance.
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            HudCanvasManager.registerScreenOverlay(screen);
            ScreenEvents.afterExtract(screen).register((extractedScreen, context, mouseX, mouseY, tickProgress) -> {
            // During editing, normal widget drawing stops here, so only the active owner's widgets
            // appear. The editor overlay draws them, and a canvas screen already draws the overlay
            // itself in its own render method.
            if (!HudCanvasManager.isEditing()) {
                renderWidgets(context);
            } else if (!HudCanvasManager.isCanvasScreen(extractedScreen)) {
                HudCanvasManager.renderEditorOverlay(context, mouseX, mouseY);
            }
        });
        });
    }

    /**
     * Walks every owner's widgets in registry order and skips disabled ones; layout and drawing
     * are left to HudRenderer.render.
     */
    private static void renderWidgets(GuiGraphicsExtractor context) {
        for (RegisteredWidget widget : HudRegistry.widgets()) {
            if (!widget.enabled()) continue;
            HudRenderer.render(context, widget);
        }
    }
}
