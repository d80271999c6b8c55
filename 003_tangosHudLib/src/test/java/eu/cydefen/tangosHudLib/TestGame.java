package eu.cydefen.tangosHudLib;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import eu.cydefen.tangosHudLib.api.HudContent;
import eu.cydefen.tangosHudLib.api.HudWidget;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

/**
 * The game folder of a test JVM (its working directory): an empty config folder, and the stand-in host that starts
 * the mods on first use and runs host commands.
 */
public final class TestGame {
    public static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("tangos-hud-lib.json");
    private static boolean started;

    private TestGame() {
    }

    public static void emptyConfig() throws IOException {
        Files.createDirectories(CONFIG.getParent());
        Files.deleteIfExists(CONFIG);
    }

    /** A widget's state as saved in the config file. */
    public static JsonObject saved(String qualifiedId) throws IOException {
        // Files.readString throws if no config has been written yet.
        JsonObject config = JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
        return config.getAsJsonObject("widgets").getAsJsonObject(qualifiedId);
    }

    /** Runs host commands, starting the mods from an empty config folder first, and returns what the host printed. */
    public static String run(String... commands) throws Exception {
        // The mods launch once per JVM, so later runs and tests share their registered widgets and
        // editor state.
        if (!started) {
            // This is cleared before launch so the mods start without a saved config.
            emptyConfig();
            FabricLoader.getInstance().launch();
            started = true;
        }
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush, so all output reaches the buffer before it is read.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            // Joining with newlines makes each command one line for the host.
            Main.run(new BufferedReader(new StringReader(String.join("\n", commands))));
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** A widget class with one widget, {@code widget}. */
    public static final class Widgets {
        @HudWidget(id = "widget")
        static HudContent widget() {
            return HudContent.builder().line(Component.literal("widget")).build();
        }
    }
}
