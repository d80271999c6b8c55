/*
 * Persists HUD widget positions, visibility and scale, plus named layouts, in one JSON config file
 * shared by every static method through a single in-memory HudPersistence object. Each public
 * entry point calls load() first, so the file is read once and later calls work on the cached
 * object. Every change is written back as the whole object by save(). Layouts are stored under
 * "owner:name" keys and can be exported to, or imported from, a prefixed URL-safe Base64 string of
 * their JSON.
 */
package eu.cydefen.tangosHudLib.internal.persistence;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import eu.cydefen.tangosHudLib.internal.registry.RegisteredWidget;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import net.fabricmc.loader.api.FabricLoader;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
@Slf4j
public final class HudPersistenceManager {

    /**
     * Pretty printing affects only how the config file and the export JSON look; the export string
     * grows accordingly.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Layout names are 1 to 32 letters, digits, underscores or hyphens, so a name never contains
     * the ':' that separates it from the owner in a layout key.
     */
    private static final Pattern LAYOUT_NAME = Pattern.compile("[A-Za-z0-9_-]{1,32}");
    private static final String EXPORT_PREFIX = "THL1:";
    /**
     * Caps the whole encoded import string, prefix included, at 16384 characters before any
     * decoding is done.
     */
    private static final int MAX_EXPORT_LENGTH = 16 * 1024;
    /**
     * Shared by all methods; replaced only by load(), and mutated in place everywhere else.
     */
    private static HudPersistence persistence = new HudPersistence();
    private static boolean loaded;

    /**
     * Falls back to a path under "build" when FabricLoader throws, so the code can still run
     * outside a loaded game.
     */
    private static Path file() {
        try { return FabricLoader.getInstance().getConfigDir().resolve("tangos-hud-lib.json"); }
        catch (Exception ignored) { return Path.of("build", "tangos-hud-lib-test.json"); }
    }

    public static void load() {
        // The flag is set before the read, so a missing or unreadable file is not tried again;
        // later calls keep using defaults.
        if (loaded) return;
        loaded = true;
        Path file = file();
        if (Files.notExists(file)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            HudPersistence loadedPersistence = GSON.fromJson(reader, HudPersistence.class);
            // A file whose widgets map is missing is ignored and the defaults stay; a missing
            // layouts map is replaced with an empty one so later get/put calls have a map to use.
            if (loadedPersistence != null && loadedPersistence.getWidgets() != null) {
                if (loadedPersistence.getLayouts() == null) loadedPersistence.setLayouts(new LinkedHashMap<>());
                persistence = loadedPersistence;
            }
            log.info("Loaded HUD persistence from {}", file);
        } catch (Exception e) {
            persistence = new HudPersistence();
            log.error("Failed to load HUD persistence, using defaults", e);
        }
    }

    /**
     * Restores a widget's saved state, looking it up by qualified id first and then by bare id.
     * With no entry, it takes the given position and is enabled.
     */
    public static void apply(RegisteredWidget widget, int defaultX, int defaultY) {
        load();
        HudPersistence.WidgetState state = persistence.getWidgets().get(widget.qualifiedId());
        if (state == null) state = persistence.getWidgets().get(widget.id());
        if (state == null) {
            widget.x(defaultX);
            widget.y(defaultY);
            widget.enabled(true);
            return;
        }
        widget.x(state.getX());
        widget.y(state.getY());
        widget.enabled(state.isEnabled());
        // An out-of-range saved scale is reset, e.g. 5.0 becomes 1.0 while 0.5 stays 0.5.
        widget.scale(validScale(state.getScale()));
    }

    public static void saveWidget(RegisteredWidget widget) {
        load();
        persistence.getWidgets().put(widget.qualifiedId(), new HudPersistence.WidgetState(widget.x(), widget.y(), widget.enabled(), widget.scale()));
        save();
    }

    /**
     * Captures the current state of the given widgets under owner and name, replacing any layout
     * with the same key; returns false for an invalid name, an empty collection or a failed write.
     */
    public static boolean saveLayout(String ownerId, String name, Collection<RegisteredWidget> widgets) {
        if (!isValidLayout(ownerId, name) || widgets.isEmpty()) return false;
        load();
        Map<String, HudPersistence.WidgetState> layout = new LinkedHashMap<>();
        for (RegisteredWidget widget : widgets) {
            layout.put(widget.qualifiedId(), new HudPersistence.WidgetState(widget.x(), widget.y(), widget.enabled(), widget.scale()));
        }
        persistence.getLayouts().put(layoutKey(ownerId, name), layout);
        return save();
    }

    /**
     * Widgets without an entry in the layout keep their current state. Matching widgets are
     * updated, marked dirty and also written into the per-widget map, so the layout survives a
     * restart as their current state.
     */
    public static boolean loadLayout(String ownerId, String name, Collection<RegisteredWidget> widgets) {
        if (!isValidLayout(ownerId, name)) return false;
        load();
        Map<String, HudPersistence.WidgetState> layout = persistence.getLayouts().get(layoutKey(ownerId, name));
        if (layout == null) return false;
        for (RegisteredWidget widget : widgets) {
            HudPersistence.WidgetState state = layout.get(widget.qualifiedId());
            if (state == null) continue;
            widget.x(state.getX());
            widget.y(state.getY());
            widget.enabled(state.isEnabled());
            widget.scale(validScale(state.getScale()));
            widget.dirty(true);
            persistence.getWidgets().put(widget.qualifiedId(), new HudPersistence.WidgetState(widget.x(), widget.y(), widget.enabled(), widget.scale()));
        }
        return save();
    }

    /**
     * Returns the bare layout names for one owner, e.g. key "mymod:pvp" gives "pvp" for owner
     * "mymod", sorted without regard to case.
     */
    public static List<String> layouts(String ownerId) {
        if (ownerId == null || ownerId.isBlank()) return List.of();
        load();
        String prefix = ownerId + ":";
        return persistence.getLayouts().keySet().stream()
                .filter(key -> key.startsWith(prefix))
                .map(key -> key.substring(prefix.length()))
                .sorted(String.CASE_INSENSITIVE_ORDER)
                .toList();
    }

    public static boolean deleteLayout(String ownerId, String name) {
        if (!isValidLayout(ownerId, name)) return false;
        load();
        if (persistence.getLayouts().remove(layoutKey(ownerId, name)) == null) return false;
        return save();
    }

    public static String exportLayout(String ownerId, String name) {
        if (!isValidLayout(ownerId, name)) return null;
        load();
        Map<String, HudPersistence.WidgetState> layout = persistence.getLayouts().get(layoutKey(ownerId, name));
        // An empty layout is treated like a missing one and yields null.
        if (layout == null || layout.isEmpty()) return null;
        byte[] json = GSON.toJson(new LayoutExport(1, layout)).getBytes(StandardCharsets.UTF_8);
        return EXPORT_PREFIX + Base64.getUrlEncoder().withoutPadding().encodeToString(json);
    }

    /**
     * Stores a decoded layout under the given name without applying it to any widget. Any decoding
     * or JSON error returns false.
     */
    public static boolean importLayout(String ownerId, String name, String encodedLayout, Collection<RegisteredWidget> widgets) {
        if (!isValidLayout(ownerId, name) || encodedLayout == null || !encodedLayout.startsWith(EXPORT_PREFIX) || encodedLayout.length() > MAX_EXPORT_LENGTH) return false;
        LayoutExport imported;
        try {
            byte[] json = Base64.getUrlDecoder().decode(encodedLayout.substring(EXPORT_PREFIX.length()));
            imported = GSON.fromJson(new String(json, StandardCharsets.UTF_8), LayoutExport.class);
        } catch (Exception ignored) {
            return false;
        }
        // Only version 1 exports are accepted.
        if (imported == null || imported.version != 1 || imported.widgets == null || imported.widgets.isEmpty()) return false;
        // Only entries for widgets in the given collection that pass isValidState are kept, each
        // copied into a new WidgetState; if none remain the import fails and nothing is stored.
        Set<String> allowedWidgets = widgets.stream().map(RegisteredWidget::qualifiedId).collect(Collectors.toSet());
        Map<String, HudPersistence.WidgetState> filtered = new LinkedHashMap<>();
        for (Map.Entry<String, HudPersistence.WidgetState> entry : imported.widgets.entrySet()) {
            HudPersistence.WidgetState state = entry.getValue();
            if (allowedWidgets.contains(entry.getKey()) && isValidState(state)) {
                filtered.put(entry.getKey(), new HudPersistence.WidgetState(state.getX(), state.getY(), state.isEnabled(), state.getScale()));
            }
        }
        if (filtered.isEmpty()) return false;
        load();
        persistence.getLayouts().put(layoutKey(ownerId, name), filtered);
        return save();
    }

    private static boolean isValidLayout(String ownerId, String name) { return ownerId != null && !ownerId.isBlank() && name != null && LAYOUT_NAME.matcher(name).matches(); }
    private static String layoutKey(String ownerId, String name) { return ownerId + ":" + name; }
    private static float validScale(float scale) { return Float.isFinite(scale) && scale >= 0.5f && scale <= 3.0f ? scale : 1.0f; }
    /**
     * Coordinates must lie in 0 to 1,000,000 and scale in 0.5 to 3.0 inclusive, the same scale
     * range validScale uses.
     */
    private static boolean isValidState(HudPersistence.WidgetState state) { return state != null && state.getX() >= 0 && state.getX() <= 1_000_000 && state.getY() >= 0 && state.getY() <= 1_000_000 && Float.isFinite(state.getScale()) && state.getScale() >= 0.5f && state.getScale() <= 3.0f; }

    /**
     * Creates missing parent directories and rewrites the entire file; failures are logged and
     * reported as false rather than thrown.
     */
    private static boolean save() {
        Path file = file();
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(persistence, writer);
            }
            return true;
        } catch (Exception e) {
            log.error("Failed to save HUD persistence", e);
            return false;
        }
    }

    /**
     * JSON shape of an export: a version number and the widget states keyed by qualified id. The
     * no-argument constructor is there for Gson.
     */
    private static final class LayoutExport {
        private int version;
        private Map<String, HudPersistence.WidgetState> widgets;

        private LayoutExport() {
        }

        private LayoutExport(int version, Map<String, HudPersistence.WidgetState> widgets) {
            this.version = version;
            this.widgets = widgets;
        }
    }
}
