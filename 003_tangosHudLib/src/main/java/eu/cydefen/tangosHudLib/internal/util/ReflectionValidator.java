/*
 * Checks a method registered as a HUD widget before it is used. It requires a non-blank id, a
 * static method, no parameters and a return type of exactly HudContent. The first rule that fails
 * throws IllegalStateException with the method name.
 */
package eu.cydefen.tangosHudLib.internal.util;

import eu.cydefen.tangosHudLib.api.HudContent;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import lombok.experimental.UtilityClass;

@UtilityClass
public class ReflectionValidator {

    public static void validateHudMethod(Method method, String id) {
        if (id == null || id.isBlank()) {
            throw new IllegalStateException("HudWidget id must not be blank: " + method.getName());
        }

        if (!Modifier.isStatic(method.getModifiers())) {
            throw new IllegalStateException("@HudWidget method must be static: " + method.getName());
        }

        if (method.getParameterCount() != 0) {
            throw new IllegalStateException("@HudWidget method must have no parameters: " + method.getName());
        }

        // Identity comparison of Class objects, so a method declared to return a subtype of
        // HudContent is rejected.
        if (method.getReturnType() != HudContent.class) {
            throw new IllegalStateException("@HudWidget method must return HudContent: " + method.getName());
        }
    }

}
