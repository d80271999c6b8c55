package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/**
 * Stand-in game host, not Minecraft: loads the mods on the classpath as Fabric does, then runs one command a line from
 * standard input until it ends and prints what happens. The working directory is the game folder.
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        FabricLoader.getInstance().launch();
        run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** Runs the commands: tick [N], frame, key CODE, move/click/drag/release X Y BUTTON, scroll X Y AMOUNT, screen, join NAME X Y Z. */
    public static void run(BufferedReader commands) throws IOException {
        Minecraft client = Minecraft.getInstance();
        for (String line; (line = commands.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            try {
                switch (words[0]) {
                    case "" -> { }
                    case "tick" -> client.tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                    case "frame" -> client.frame().forEach(System.out::println);
                    case "key" -> client.key(Integer.parseInt(words[1]));
                    case "move" -> client.move(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                    case "click" -> client.click(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Integer.parseInt(words[3]));
                    case "drag" -> client.drag(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Integer.parseInt(words[3]));
                    case "release" -> client.release(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Integer.parseInt(words[3]));
                    case "scroll" -> client.scroll(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                    case "screen" -> client.setScreen(new Screen(Component.literal("Game Menu")));
                    case "join" -> client.player = new LocalPlayer(words[1], Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
                    default -> System.out.println("unknown command: " + line);
                }
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                System.out.println("bad command: " + line);
            }
        }
    }
}
