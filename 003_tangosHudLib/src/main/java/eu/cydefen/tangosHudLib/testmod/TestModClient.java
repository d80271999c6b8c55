/*
 * Registers two sample widgets under the owner id "testmod", with the H key passed as the hotkey.
 * The library polls them through reflection: clock shows the current local time, and session shows
 * the player's name and block position or a fallback text. Both methods are static, take no
 * parameters and return HudContent, matching what ReflectionValidator demands.
 */
package eu.cydefen.tangosHudLib.testmod;

import eu.cydefen.tangosHudLib.api.HudContent;
import eu.cydefen.tangosHudLib.api.HudLibrary;
import eu.cydefen.tangosHudLib.api.HudWidget;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * Development hooks for TangosHudLib.
 */
public final class TestModClient implements ClientModInitializer {
    /**
     * Passed to registerWidgets as the owner of every widget in TestWidgets.
     */
    private static final String OWNER_ID = "testmod";
    /**
     * A 24-hour clock with seconds, so the clock text changes once per second.
     */
    private static final DateTimeFormatter TIME_FORMAT =
            DateTimeFormatter.ofPattern("HH:mm:ss");

    @Override
    public void onInitializeClient() {
        HudLibrary.registerWidgets(
                OWNER_ID,
                GLFW.GLFW_KEY_H,
                TestWidgets.class
        );
    }

    public static final class TestWidgets {
        /**
         * Holds only static providers, so no instance is needed.
         */
        private TestWidgets() {
        }

        @HudWidget(id = "dev_clock")
        public static HudContent clock() {
            // A new time string each second makes the content differ from the cache, which marks
            // the widget dirty and resizes it.
            return HudContent.builder()
                    .line(Component.literal("Clock")
                            .withStyle(ChatFormatting.GOLD))
                    .line(Component.literal(LocalTime.now().format(TIME_FORMAT))
                            .withStyle(ChatFormatting.WHITE))
                    .line(Component.literal("Development widget")
                            .withStyle(ChatFormatting.GRAY))
                    .build();
        }

        @HudWidget(id = "dev_session")
        public static HudContent session() {
            var client = Minecraft.getInstance();
            // Without a player, for example before a world is joined, the widget still returns
            // visible content instead of reading player fields.
            if (client.player == null) {
                return HudContent.builder()
                        .line(Component.literal("Session")
                                .withStyle(ChatFormatting.AQUA))
                        .line(Component.literal("No world loaded")
                                .withStyle(ChatFormatting.GRAY))
                        .line(Component.literal("Press the mod HUD hotkey to open the HUD editor")
                                .withStyle(ChatFormatting.GRAY))
                        .build();
            }

            return HudContent.builder()
                    .line(Component.literal("Session")
                            .withStyle(ChatFormatting.AQUA))
                    .line(client.player.getName().copy().withStyle(ChatFormatting.GREEN))
                    .line(Component.literal(client.player.getBlockX() + " "
                            + client.player.getBlockY() + " "
                            + client.player.getBlockZ())
                            .withStyle(ChatFormatting.WHITE))
                    .build();
        }
    }
}
