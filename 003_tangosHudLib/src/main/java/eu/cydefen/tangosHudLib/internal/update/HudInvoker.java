/*
 * Calls a widget's static provider method through reflection and turns any failure into a disabled
 * widget with no content.
 */
package eu.cydefen.tangosHudLib.internal.update;

import eu.cydefen.tangosHudLib.api.HudContent;
import eu.cydefen.tangosHudLib.internal.registry.RegisteredWidget;

import lombok.experimental.UtilityClass;
import lombok.extern.slf4j.Slf4j;

@UtilityClass
@Slf4j
public class HudInvoker {

    public static HudContent invoke(RegisteredWidget widget) {
        try {
            // The null receiver works because the provider method is static.
            return (HudContent) widget.method().invoke(null);
        } catch (Exception e) {
            widget.enabled(false);
            log.error("Failed to invoke HUD widget: {}", widget.qualifiedId(), e);
            return null;
        }
    }

}
