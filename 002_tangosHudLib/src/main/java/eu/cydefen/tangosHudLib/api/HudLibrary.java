package eu.cydefen.tangosHudLib.api;

import com.mojang.blaze3d.platform.InputConstants;

import eu.cydefen.tangosHudLib.internal.canvas.HudCanvasManager;
import eu.cydefen.tangosHudLib.internal.persistence.HudPersistenceManager;
import eu.cydefen.tangosHudLib.internal.registry.HudRegistry;

import java.util.List;
import java.util.Objects;

import lombok.experimental.UtilityClass;

import net.minecraft.client.Minecraft;

/**
 * Embeddable HUD library API for mods.
 *
 * <p>Each owner gets its own registry, layouts and HUD editor key.</p>
 */
@UtilityClass
public class HudLibrary {
    /**
     * Registers all annotated HUD widgets from the given class for library consumers using the default owner id and key.
     */
    public static void registerWidgets(Class<?> clazz) {
        // Uses the library's own owner id with raw key code 11 as the default editor key.
        registerWidgets("tangos-hud-lib", 11, clazz);
    }

    /**
     * Registers all annotated HUD widgets from the given class and defines the owner's unbound HUD editor key if needed.
     */
    public static void registerWidgets(String ownerId, Class<?> clazz) {
        // An unknown key code leaves this owner's editor key unbound until the player assigns one.
        registerWidgets(ownerId, InputConstants.UNKNOWN.getValue(), clazz);
    }

    /**
     * By default the editor may open as an overlay over an already open screen.
     */
    public static void registerWidgets(String ownerId, int defaultKey, Class<?> clazz) {
        registerWidgets(ownerId, defaultKey, clazz, true);
    }

    /**
     * Registers all annotated HUD widgets from the given class, owner editor key, and screen editor policy.
     */
    public static void registerWidgets(String ownerId, int defaultKey, Class<?> clazz, boolean allowEditorWhileScreenOpen) {
        Objects.requireNonNull(ownerId, "ownerId");
        Objects.requireNonNull(clazz, "clazz");
        // The key is registered before the widgets. Later calls for the same owner do not change
        // its key or screen policy, so the first registration's values stay in effect.
        HudCanvasManager.registerEditorKey(ownerId, defaultKey, allowEditorWhileScreenOpen);
        HudRegistry.registerWidgetClass(ownerId, clazz);
    }

    /**
     * Saves the current HUD state of registered widgets to a layout with the given name.
     */
    public static boolean saveLayout(String ownerId, String name) {
        // Only widgets registered under this owner are written to the layout.
        return HudPersistenceManager.saveLayout(ownerId, name, HudRegistry.widgets(ownerId));
    }

    public static boolean loadLayout(String ownerId, String name) {
        // Applies the layout only to this owner's currently registered widgets. The result is
        // whatever persistence reports.
        return HudPersistenceManager.loadLayout(ownerId, name, HudRegistry.widgets(ownerId));
    }

    /**
     * Returns all saved layout names for one owner.
     */
    public static List<String> layouts(String ownerId) {
        return HudPersistenceManager.layouts(ownerId);
    }

    /**
     * Deletes a layout for one owner if present.
     */
    public static boolean deleteLayout(String ownerId, String name) {
        return HudPersistenceManager.deleteLayout(ownerId, name);
    }

    /**
     * Exports a layout
     * @param ownerId id of the dependant mod
     * @param layoutName name of the layout to export
     * @return the encoded layout string
     */
    public static String exportLayout(String ownerId, String layoutName) {
        return HudPersistenceManager.exportLayout(ownerId, layoutName);
    }

    public static boolean importLayout(String ownerId, String layoutName, String encodedLayout) {
        // The imported layout is matched against this owner's widgets as registered at call time.
        return HudPersistenceManager.importLayout(ownerId, layoutName, encodedLayout, HudRegistry.widgets(ownerId));
    }

    /**
     * Opens an owner's HUD editor, as an overlay over the current screen if one is open.
     */
    public static boolean openEditor(String ownerId) {
        // Returns false for a blank id, for an owner with no widgets, or when a screen is open and
        // the owner disallows overlay editing. Another owner's open editor is closed first, even
        // when this call then fails.
        return HudCanvasManager.open(Minecraft.getInstance(), ownerId);
    }

    /**
     * Returns whether an owner's HUD editor is currently active.
     */
    public static boolean isEditing(String ownerId) {
        return HudCanvasManager.isEditing(ownerId);
    }
}
