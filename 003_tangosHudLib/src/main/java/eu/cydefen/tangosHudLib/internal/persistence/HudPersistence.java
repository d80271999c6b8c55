package eu.cydefen.tangosHudLib.internal.persistence;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * The config file {@code tangos-hud-lib.json}: each widget's saved state by qualified id, and the named layouts by
 * {@code owner:name}.
 */
@Getter
public final class HudPersistence {

    private Map<String, WidgetState> widgets = new LinkedHashMap<>();
    @Setter
    private Map<String, Map<String, WidgetState>> layouts = new LinkedHashMap<>();

    @Getter
    @AllArgsConstructor
    public static final class WidgetState {
        private int x;
        private int y;
        private boolean enabled;
        private float scale;
    }
}
