/*
 * Reads each fabric.mod.json the class loader finds, keeps each mod's name, and merges its
 * en_us.json into the translation map. It then runs the client entrypoints in the order they were
 * found.
 */
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.network.chat.Component;

/**
 * Plain stand-in for Fabric Loader: finds the mods on the classpath by their {@code fabric.mod.json} and starts them.
 */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Map<String, ModContainer> mods = new HashMap<>();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isDevelopmentEnvironment() {
        return Boolean.getBoolean("fabric.development");
    }

    /** The game folder's {@code config/}; the game folder is the working directory. */
    public Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    /** Reads every mod's {@code fabric.mod.json} and language file, then runs each {@code client} entrypoint. */
    public void launch() throws Exception {
        ClassLoader classLoader = FabricLoader.class.getClassLoader();
        List<String> entrypoints = new ArrayList<>();
        for (URL file : Collections.list(classLoader.getResources("fabric.mod.json"))) {
            JsonObject mod = read(file.openStream());
            String id = mod.get("id").getAsString();
            String name = mod.has("name") ? mod.get("name").getAsString() : id;
            mods.put(id, () -> () -> name);
            InputStream language = classLoader.getResourceAsStream("assets/" + id + "/lang/en_us.json");
            if (language != null)
                read(language).entrySet().forEach(entry -> Component.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
            JsonObject points = mod.getAsJsonObject("entrypoints");
            if (points != null && points.has("client"))
                points.getAsJsonArray("client").forEach(point -> entrypoints.add(point.getAsString()));
        }
        // Only client entrypoints run here, while Fabric Loader on a client also runs each mod's
        // main entrypoints before them.
        for (String entrypoint : entrypoints)
            ((ClientModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitializeClient();
    }

    private static JsonObject read(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
