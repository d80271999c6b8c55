package eu.cydefen.tangosHudLib.api;

import com.mojang.blaze3d.platform.InputConstants;

import eu.cydefen.tangosHudLib.internal.canvas.HudCanvasManager;
import eu.cydefen.tangosHudLib.internal.persistence.HudPersistenceManager;
import eu.cydefen.tangosHudLib.internal.registry.HudRegistry;

import java.util.List;
import java.util.Objects;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
public final class HudLibrary
{
	/**
	 * Registers all {@code @HudWidget} methods from the given class using the shared {@code tangos-hud-lib} namespace.
	 */
	public static void registerWidgets(Class<?> clazz)
	{
		// The shared namespace defaults its editor key to H; the other overloads leave the key
		// unbound.
		registerWidgets("tangos-hud-lib", GLFW.GLFW_KEY_H, clazz);
	}

	/**
	 * Registers all {@code @HudWidget} methods from the given class.
	 */
	public static void registerWidgets(String ownerId, Class<?> clazz)
	{
		registerWidgets(ownerId, InputConstants.UNKNOWN.getValue(), clazz);
	}

	/**
	 * Registers all {@code @HudWidget} methods from the given class.
	 */
	public static void registerWidgets(String ownerId, int defaultKey, Class<?> clazz)
	{
		// By default the editor may open while another screen is showing.
		registerWidgets(ownerId, defaultKey, clazz, true);
	}

	/**
	 * Registers all {@code @HudWidget} methods from the given class.
	 */
	public static void registerWidgets(String ownerId, int defaultKey, Class<?> clazz, boolean allowEditorWhileScreenOpen)
	{
		Objects.requireNonNull(ownerId, "ownerId");
		Objects.requireNonNull(clazz, "clazz");
		// The key is registered before the widgets. A repeat ownerId keeps its first key and
		// screen setting, because registerEditorKey ignores duplicates.
		HudCanvasManager.registerEditorKey(ownerId, defaultKey, allowEditorWhileScreenOpen);
		HudRegistry.registerWidgetClass(ownerId, clazz);
	}

	/**
	 * Saves the current widget layout for a mod profile.
	 */
	public static boolean saveLayout(String ownerId, String name)
	{
		// Layout operations act only on the widgets registered under this owner.
		return HudPersistenceManager.saveLayout(ownerId, name, HudRegistry.widgets(ownerId));
	}

	/**
	 * Loads a saved widget layout for a mod profile.
	 */
	public static boolean loadLayout(String ownerId, String name)
	{
		return HudPersistenceManager.loadLayout(ownerId, name, HudRegistry.widgets(ownerId));
	}

	/**
	 * Returns saved layout names for a mod profile.
	 */
	public static List<String> layouts(String ownerId)
	{
		return HudPersistenceManager.layouts(ownerId);
	}

	/**
	 * Deletes a saved widget layout for a mod profile.
	 */
	public static boolean deleteLayout(String ownerId, String name)
	{
		return HudPersistenceManager.deleteLayout(ownerId, name);
	}

	/**
	 * Serializes a saved widget layout for a mod profile into a string.
	 */
	public static String exportLayout(String ownerId, String name)
	{
		return HudPersistenceManager.exportLayout(ownerId, name);
	}

	/**
	 * Imports a serialized widget layout for a mod profile.
	 */
	public static boolean importLayout(String ownerId, String name, String encodedLayout)
	{
		return HudPersistenceManager.importLayout(ownerId, name, encodedLayout, HudRegistry.widgets(ownerId));
	}

	/**
	 * Opens the HUD editor for a registered mod profile.
	 *
	 * @param ownerId mod id whose widgets should be edited
	 * @return {@code true} if editing was opened
	 */
	public static boolean openEditor(String ownerId)
	{
		// Opening for another owner ends the current session first. This returns false for a null
		// or blank owner, an owner with no widgets, or an owner that forbids editing while a
		// screen is open.
		return HudCanvasManager.open(Minecraft.getInstance(), ownerId);
	}

	/**
	 * Returns whether the HUD editor is open for a registered mod profile.
	 *
	 * @param ownerId mod id to check
	 * @return {@code true} when that mod's profile is active in the editor
	 */
	public static boolean isEditing(String ownerId)
	{
		return HudCanvasManager.isEditing(ownerId);
	}
}
