/*
 * Discovers HudWidget-annotated methods on a class by reflection and registers each as a widget
 * under an owner id. Each one is checked by ReflectionValidator, rejected if its "owner:id" key is
 * already taken, given its saved or default state through HudPersistenceManager.apply, and kept in
 * insertion order. The widgets() views return read-only collections to callers.
 */
package eu.cydefen.tangosHudLib.internal.registry;

import eu.cydefen.tangosHudLib.api.HudWidget;
import eu.cydefen.tangosHudLib.internal.persistence.HudPersistenceManager;
import eu.cydefen.tangosHudLib.internal.util.ReflectionValidator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
@Slf4j
public final class HudRegistry {

    /**
     * Keyed by "owner:id", so equal ids from different owners do not collide.
     */
    private static final Map<String, RegisteredWidget> WIDGETS = new LinkedHashMap<>();

    public static void registerWidgetClass(Class<?> clazz) {
        registerWidgetClass("tangos-hud-lib", clazz);
    }

    public static void registerWidgetClass(String ownerId, Class<?> clazz) {
        if (ownerId == null || ownerId.isBlank()) throw new IllegalStateException("HUD owner id must not be blank");
        for (Method method : clazz.getDeclaredMethods()) {
            HudWidget annotation = method.getAnnotation(HudWidget.class);
            if (annotation == null) continue;

            String id = annotation.id();
            ReflectionValidator.validateHudMethod(method, id);
            String qualifiedId = ownerId + ":" + id;
            // Widgets from the same class that were registered before the duplicate stay
            // registered when this throws.
            if (WIDGETS.containsKey(qualifiedId)) throw new IllegalStateException("Duplicate HudWidget id: " + qualifiedId);

            if (!method.canAccess(null)) method.setAccessible(true);
            RegisteredWidget widget = new RegisteredWidget(ownerId, id, method);

            // Default positions stack down the screen by registration order, e.g. the third widget
            // (index 2) gets x 10, y 90.
            int index = WIDGETS.size();
            HudPersistenceManager.apply(widget, 10, 10 + index * 40);
            WIDGETS.put(qualifiedId, widget);
            log.info("Registered HUD widget: {}", qualifiedId);
        }
    }

    public static Collection<RegisteredWidget> widgets() {
        return Collections.unmodifiableCollection(WIDGETS.values());
    }

    /**
     * Builds a filtered snapshot list; a null or unknown owner id gives an empty list.
     */
    public static Collection<RegisteredWidget> widgets(String ownerId) {
        List<RegisteredWidget> widgets = new ArrayList<>();
        for (RegisteredWidget widget : WIDGETS.values()) {
            if (widget.ownerId().equals(ownerId)) widgets.add(widget);
        }
        return Collections.unmodifiableList(widgets);
    }
}
