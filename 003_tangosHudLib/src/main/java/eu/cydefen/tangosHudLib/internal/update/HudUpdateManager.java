/*
 * Polls every registered widget once per call and stores the content when it differs from the
 * cached value.
 */
package eu.cydefen.tangosHudLib.internal.update;

import eu.cydefen.tangosHudLib.internal.registry.HudRegistry;

import java.util.Objects;

import lombok.experimental.UtilityClass;

@UtilityClass
public class HudUpdateManager {

    public static void tick() {
        for (var widget : HudRegistry.widgets()) {
            // Widgets disabled after a failed invoke are never polled again.
            if (!widget.enabled()) {
                continue;
            }

            var oldContent = widget.cachedContent();
            var newContent = HudInvoker.invoke(widget);

            // Equality, not identity, decides change, so a provider that builds equal content on
            // each call does not force a new layout.
            if (!Objects.equals(oldContent, newContent)) {
                widget.cachedContent(newContent);
                // Tells refreshLayout to measure the new content before the next draw.
                widget.dirty(true);
            }
        }
    }
}
