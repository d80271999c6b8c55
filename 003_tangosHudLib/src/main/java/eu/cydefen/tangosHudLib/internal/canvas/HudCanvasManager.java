/*
 * Runs the in-game layout editor for HUD widgets, one owner mod at a time. Each owner gets its own
 * key mapping, and both a tick handler and a per-screen key hook toggle editing for that owner.
 * Editing either pushes a dedicated CanvasScreen, when no screen is open, or overlays the current
 * screen, whose own mouse and key handling is then cancelled. Both paths share the same drag and
 * scale code and the same static state (edit flag, active owner, dragged widget and offsets).
 * Widgets are saved through the persistence manager when a drag ends, a scale changes or the
 * editor closes.
 */
package eu.cydefen.tangosHudLib.internal.canvas;

import com.mojang.blaze3d.platform.InputConstants;

import eu.cydefen.tangosHudLib.internal.persistence.HudPersistenceManager;
import eu.cydefen.tangosHudLib.internal.registry.HudRegistry;
import eu.cydefen.tangosHudLib.internal.registry.RegisteredWidget;
import eu.cydefen.tangosHudLib.internal.render.HudRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
public final class HudCanvasManager
{
	private static final KeyMapping.Category HUD_EDITOR_CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("tangos-hud-lib", "general"));
	/**
	 * Insertion order fixes the order in which keys are checked, so the first registered owner
	 * wins when two mappings match the same key.
	 */
	private static final Map<String, KeyMapping> EDIT_MODE_KEYS = new LinkedHashMap<>();
	/**
	 * Owners with no entry here are treated as allowed to edit over an open screen.
	 */
	private static final Map<String, Boolean> EDIT_MODE_ALLOWED_IN_SCREENS = new LinkedHashMap<>();
	/**
	 * Scale runs from 0.5 to 3.0 in steps of 0.1; clampScale also rounds every value to tenths.
	 */
	private static final float MIN_SCALE = 0.5F;
	private static final float MAX_SCALE = 3.0F;
	private static final float SCALE_STEP = 0.1F;
	private static boolean editMode;
	private static String activeOwnerId;
	/**
	 * Non-null only between a left press on a widget and the left release or the editor closing.
	 */
	private static RegisteredWidget draggedWidget;
	/**
	 * Distance from the widget's corner to the grab point, so the widget does not jump to the
	 * cursor while dragged.
	 */
	private static int dragOffsetX;
	private static int dragOffsetY;

	public static void registerEditorKey(String ownerId, int defaultKey, boolean allowEditorWhileScreenOpen)
	{
		// The first registration for an owner wins; later calls for the same owner are ignored,
		// including their screen flag.
		if (ownerId == null || ownerId.isBlank() || EDIT_MODE_KEYS.containsKey(ownerId))
			return;

		EDIT_MODE_KEYS.put(ownerId, KeyMappingHelper.registerKeyMapping(new KeyMapping(
			"HUD Editor (" + ownerName(ownerId) + ")", InputConstants.Type.KEYSYM, defaultKey, HUD_EDITOR_CATEGORY
		)));
		EDIT_MODE_ALLOWED_IN_SCREENS.put(ownerId, allowEditorWhileScreenOpen);
	}

	public static void initialize()
	{
		ClientTickEvents.END_CLIENT_TICK.register(client ->
		{
			for (Map.Entry<String, KeyMapping> entry : EDIT_MODE_KEYS.entrySet())
			{
				// consumeClick drains every queued press, and each press toggles, so two presses
				// in one tick open and then close the editor.
				while (entry.getValue().consumeClick())
					toggle(client, entry.getKey());
			}
		});
	}

	public static boolean isEditing()
	{
		return editMode;
	}

	public static boolean isEditing(String ownerId)
	{
		return editMode && ownerId != null && ownerId.equals(activeOwnerId);
	}

	public static boolean open(Minecraft client, String ownerId)
	{
		if (client == null || ownerId == null || ownerId.isBlank())
			return false;

		if (isEditing(ownerId))
			return true;

		// Switching to another owner first closes the current session, which saves any widget
		// still being dragged.
		if (editMode)
			close(client);

		// This check comes after the close above, so a refused owner still ends the session that
		// was active before.
		if (client.screen != null && !EDIT_MODE_ALLOWED_IN_SCREENS.getOrDefault(ownerId, true))
			return false;

		if (HudRegistry.widgets(ownerId).isEmpty())
			return false;

		activeOwnerId = ownerId;
		editMode = true;
		// When a screen is already open, no canvas is pushed; the overlay hooks on that screen do
		// the editing.
		if (client.screen == null)
			client.setScreen(new CanvasScreen(ownerName(ownerId)));

		return true;
	}

	public static boolean isCanvasScreen(Screen screen)
	{
		return screen instanceof CanvasScreen;
	}

	public static void registerScreenOverlay(Screen screen)
	{
		// Each hook returns true to let the screen handle the input as usual, and false to swallow
		// it while overlay editing is active.
		ScreenMouseEvents.allowMouseClick(screen).register((targetScreen, click) ->
		{
			if (!isOverlayEditing(screen))
				return true;

			startDrag(click.x(), click.y(), click.button());
			return false;
		});
		ScreenMouseEvents.allowMouseDrag(screen).register((targetScreen, click, deltaX, deltaY) ->
		{
			if (!isOverlayEditing(screen))
				return true;

			drag(click.x(), click.y(), click.button(), screen.width, screen.height);
			return false;
		});
		ScreenMouseEvents.allowMouseRelease(screen).register((targetScreen, click) ->
		{
			if (!isOverlayEditing(screen))
				return true;

			finishDrag(click.button());
			return false;
		});
		ScreenMouseEvents.allowMouseScroll(screen).register((targetScreen, mouseX, mouseY, horizontalAmount, verticalAmount) ->
		{
			if (!isOverlayEditing(screen))
				return true;

			changeScale(mouseX, mouseY, verticalAmount, screen.width, screen.height);
			return false;
		});
		ScreenKeyboardEvents.allowKeyPress(screen).register((targetScreen, keyEvent) ->
		{
			// Editor keys are checked before the overlay test, so they toggle editing from any
			// screen, the canvas included.
			String ownerId = matchingOwnerId(keyEvent);
			if (ownerId != null)
			{
				toggle(Minecraft.getInstance(), ownerId);
				return false;
			}

			if (!isOverlayEditing(screen))
				return true;

			// Escape closes the editor but is still swallowed, so the screen underneath stays
			// open; every other key is swallowed too.
			if (keyEvent.key() == GLFW.GLFW_KEY_ESCAPE)
				close(Minecraft.getInstance());

			return false;
		});
	}

	private static String matchingOwnerId(KeyEvent keyEvent)
	{
		for (Map.Entry<String, KeyMapping> entry : EDIT_MODE_KEYS.entrySet())
		{
			if (entry.getValue().matches(keyEvent))
				return entry.getKey();
		}

		return null;
	}

	private static Collection<RegisteredWidget> editableWidgets()
	{
		if (activeOwnerId == null)
			return List.of();

		return HudRegistry.widgets(activeOwnerId);
	}

	private static String ownerName(String ownerId)
	{
		// Uses the mod's display name from its metadata, or the raw id when no mod with that id is
		// loaded.
		return FabricLoader.getInstance().getModContainer(ownerId)
			.map(mod -> mod.getMetadata().getName())
			.orElse(ownerId);
	}

	private static void toggle(Minecraft client, String ownerId)
	{
		if (editMode && ownerId.equals(activeOwnerId))
			close(client);
		else
			open(client, ownerId);
	}

	private static void close(Minecraft client)
	{
		if (draggedWidget != null)
		{
			HudPersistenceManager.saveWidget(draggedWidget);
			draggedWidget = null;
		}

		editMode = false;
		activeOwnerId = null;
		// Only the canvas screen is dismissed; a screen that was edited over stays open.
		if (client.screen instanceof CanvasScreen)
			client.setScreen(null);
	}

	private static boolean isOverlayEditing(Screen screen)
	{
		return editMode && !(screen instanceof CanvasScreen);
	}

	private static RegisteredWidget findWidget(double mouseX, double mouseY)
	{
		// Walks backwards because later widgets are drawn on top, so the topmost of two
		// overlapping widgets is the one hit.
		List<RegisteredWidget> widgets = new ArrayList<>(editableWidgets());
		for (int i = widgets.size() - 1; i >= 0; i--)
		{
			RegisteredWidget widget = widgets.get(i);
			if (!widget.enabled())
				continue;

			// Widgets whose layout cannot be refreshed are skipped; the refresh also updates width
			// and height before the hit test.
			if (!HudRenderer.refreshLayout(widget))
				continue;

			int x = widget.x();
			int y = widget.y();
			int maxX = x + widget.width();
			int maxY = y + widget.height();

			// Edges count as hits: with x 10 and width 50, any mouseX from 10 to 60 hits.
			if (mouseX >= x && mouseX <= maxX && mouseY >= y && mouseY <= maxY)
				return widget;
		}

		return null;
	}

	private static void startDrag(double mouseX, double mouseY, int button)
	{
		if (button != GLFW.GLFW_MOUSE_BUTTON_LEFT)
			return;

		draggedWidget = findWidget(mouseX, mouseY);
		if (draggedWidget == null)
			return;

		// Example: a click at 30 on a widget at x 10 gives offset 20, so dragging the mouse to 100
		// moves the widget to 80.
		dragOffsetX = (int) mouseX - draggedWidget.x();
		dragOffsetY = (int) mouseY - draggedWidget.y();
	}

	private static void drag(double mouseX, double mouseY, int button, int width, int height)
	{
		if (button != GLFW.GLFW_MOUSE_BUTTON_LEFT || draggedWidget == null)
			return;

		// Max with 0 keeps the range valid when a widget is larger than the screen, which pins it
		// at 0. A 50-wide widget on a 320-wide screen stays within 0..270.
		int maxX = Math.max(0, width - draggedWidget.width());
		int maxY = Math.max(0, height - draggedWidget.height());
		draggedWidget.x(clamp((int) mouseX - dragOffsetX, 0, maxX));
		draggedWidget.y(clamp((int) mouseY - dragOffsetY, 0, maxY));
	}

	private static void finishDrag(int button)
	{
		if (button != GLFW.GLFW_MOUSE_BUTTON_LEFT || draggedWidget == null)
			return;

		// The position is saved once on release, not on every drag step.
		HudPersistenceManager.saveWidget(draggedWidget);
		draggedWidget = null;
	}

	private static void changeScale(double mouseX, double mouseY, double verticalAmount, int width, int height)
	{
		RegisteredWidget widget = findWidget(mouseX, mouseY);
		if (widget == null || verticalAmount == 0.0)
			return;

		// Each scroll event moves exactly one step, whatever its size: 1.0 becomes 1.1. At 3.0 it
		// stays 3.0, and the check below returns early without saving.
		float nextScale = clampScale(widget.scale() + (verticalAmount > 0.0 ? SCALE_STEP : -SCALE_STEP));
		if (nextScale == widget.scale())
			return;

		widget.scale(nextScale);
		// Marking the widget dirty and refreshing its layout gives it its new size before the
		// clamp, so a grown widget is pushed back inside the screen.
		widget.dirty(true);
		HudRenderer.refreshLayout(widget);
		widget.x(clamp(widget.x(), 0, Math.max(0, width - widget.width())));
		widget.y(clamp(widget.y(), 0, Math.max(0, height - widget.height())));
		HudPersistenceManager.saveWidget(widget);
	}

	public static void renderEditorOverlay(GuiGraphicsExtractor context, int mouseX, int mouseY)
	{
		Minecraft client = Minecraft.getInstance();
		// Dims the whole view with a translucent black fill so widgets and outlines stand out.
		context.fill(0, 0, context.guiWidth(), context.guiHeight(), 0x33000000);

		for (RegisteredWidget widget : editableWidgets())
		{
			if (widget.enabled())
				HudRenderer.render(context, widget);
		}

		context.text(client.font, Component.translatable("screen.tangos-hud-lib.canvas", ownerName(activeOwnerId)), 8, 8, 0xFFFFFFFF, true);
		context.text(client.font, Component.translatable("hud.tangos-hud-lib.canvas.help"), 8, 20, 0xFFDDDDDD, false);

		// The hover target is found once and then reused for both the outline colours and the
		// scale label.
		RegisteredWidget hoveredWidget = findWidget(mouseX, mouseY);
		for (RegisteredWidget widget : editableWidgets())
		{
			if (!widget.enabled())
				continue;

			if (!HudRenderer.refreshLayout(widget))
				continue;

			int color = 0xFFFFFFFF;
			// The dragged colour wins over the hover colour when both apply to one widget.
			if (widget == draggedWidget)
				color = 0xFFFFD54F;
			else if (widget == hoveredWidget)
				color = 0xFF90CAF9;

			drawOutline(context, widget, color);
		}

		if (hoveredWidget != null)
			renderScaleControl(context, hoveredWidget);
	}

	private static void renderScaleControl(GuiGraphicsExtractor context, RegisteredWidget widget)
	{
		Minecraft client = Minecraft.getInstance();
		String text = "Font size: " + Math.round(widget.scale() * 100.0F) + "% (scroll)";
		int textWidth = client.font.width(text);
		int x = widget.x();
		// The floor of 34 keeps the label below the two header lines at y 8 and 20. For a widget
		// at y 100 with a line height of 9, the label goes at 85.
		int y = Math.max(34, widget.y() - client.font.lineHeight - 6);
		context.fill(x - 2, y - 2, x + textWidth + 2, y + client.font.lineHeight + 2, 0xCC000000);
		context.text(client.font, text, x, y, 0xFFFFFFFF, true);
	}

	private static void drawOutline(GuiGraphicsExtractor context, RegisteredWidget widget, int color)
	{
		int x = widget.x();
		int y = widget.y();
		int maxX = x + widget.width();
		int maxY = y + widget.height();

		// Four 1-pixel strips just outside the box; the top and bottom strips are 2 pixels wider
		// so they also cover the corners.
		context.fill(x - 1, y - 1, maxX + 1, y, color);
		context.fill(x - 1, maxY, maxX + 1, maxY + 1, color);
		context.fill(x - 1, y, x, maxY, color);
		context.fill(maxX, y, maxX + 1, maxY, color);
	}

	private static int clamp(int value, int min, int max)
	{
		return Math.max(min, Math.min(max, value));
	}

	private static float clampScale(float value)
	{
		// Rounding to tenths stops float error from piling up over repeated 0.1 steps. Stepping
		// 0.5 down gives 0.4, which is clamped back to 0.5.
		return Math.max(MIN_SCALE, Math.min(MAX_SCALE, Math.round(value * 10.0F) / 10.0F));
	}

	/**
	 * Stand-alone editor screen, used when editing starts with no screen open. Every input handler
	 * reports the event as handled.
	 */
	private static final class CanvasScreen extends Screen
	{
		private CanvasScreen(String ownerName)
		{
			super(Component.translatable("screen.tangos-hud-lib.canvas", ownerName));
		}

		/**
		 * Does not call super, so only the editor overlay is drawn.
		 */
		@Override
		public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float deltaTicks)
		{
			HudCanvasManager.renderEditorOverlay(context, mouseX, mouseY);
		}

		@Override
		public boolean mouseClicked(MouseButtonEvent click, boolean doubleClick)
		{
			HudCanvasManager.startDrag(click.x(), click.y(), click.button());
			return true;
		}

		@Override
		public boolean mouseDragged(MouseButtonEvent click, double deltaX, double deltaY)
		{
			HudCanvasManager.drag(click.x(), click.y(), click.button(), this.width, this.height);
			return true;
		}

		@Override
		public boolean mouseReleased(MouseButtonEvent click)
		{
			HudCanvasManager.finishDrag(click.button());
			return true;
		}

		@Override
		public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount)
		{
			HudCanvasManager.changeScale(mouseX, mouseY, verticalAmount, this.width, this.height);
			return true;
		}

		@Override
		public boolean keyPressed(KeyEvent keyEvent)
		{
			if (keyEvent.key() == GLFW.GLFW_KEY_ESCAPE)
			{
				HudCanvasManager.close(Minecraft.getInstance());
				return true;
			}

			return super.keyPressed(keyEvent);
		}

		@Override
		public void onClose()
		{
			// Any way the screen closes runs the same close path, which clears the edit state and
			// saves a widget caught mid-drag.
			HudCanvasManager.close(Minecraft.getInstance());
		}

		@Override
		public boolean isPauseScreen()
		{
			// Keeps the game running behind the editor instead of pausing it.
			return false;
		}
	}
}
