/*
 * Holds one widget's identity (owner, id, annotated method) and its mutable screen state. Lombok
 * generates fluent getters and setters such as x() and x(int), plus a constructor for the three
 * non-null final fields.
 */
package eu.cydefen.tangosHudLib.internal.registry;

import eu.cydefen.tangosHudLib.api.HudContent;

import java.lang.reflect.Method;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;
import lombok.experimental.FieldDefaults;

@Accessors(fluent = true)
@Getter
@Setter
@RequiredArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public final class RegisteredWidget {
    @NonNull final String ownerId;
    @NonNull final String id;
    @NonNull final Method method;

    HudContent cachedContent;
    boolean dirty = true;
    boolean enabled = true;
    int x = 10;
    int y = 10;
    float scale = 1.0f;
    int width;
    int height;

    /**
     * Same key format the registry and persistence use, e.g. owner "a" and id "b" give "a:b".
     */
    public String qualifiedId() {
        return ownerId + ":" + id;
    }
}
