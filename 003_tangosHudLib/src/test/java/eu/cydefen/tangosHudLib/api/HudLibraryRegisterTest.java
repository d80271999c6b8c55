package eu.cydefen.tangosHudLib.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.cydefen.tangosHudLib.TestGame;
import eu.cydefen.tangosHudLib.internal.registry.HudRegistry;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class HudLibraryRegisterTest {

    @BeforeAll
    static void emptyConfig() throws Exception {
        TestGame.emptyConfig();
    }

    @Test
    void registersWidgetsAtTheirDefaultPlacesWithTheOwnersEditorKey() {
        // J becomes this owner's editor key.
        HudLibrary.registerWidgets("owner", GLFW.GLFW_KEY_J, Widgets.class);

        Set<String> placed = HudRegistry.widgets("owner").stream()
                .map(widget -> widget.qualifiedId() + "@" + widget.x() + "," + widget.y())
                .collect(Collectors.toSet());
        // A set, because the widgets' order is not asserted. The second default place sits 40
        // below the first.
        assertEquals(Set.of("owner:first@10,10", "owner:second@10,50"), placed);
        // Registering with a key adds a key mapping for that key.
        assertTrue(Minecraft.getInstance().keyMappings.stream().anyMatch(mapping -> mapping.matches(new KeyEvent(GLFW.GLFW_KEY_J))));
        // An owner can register only once.
        assertThrows(IllegalStateException.class, () -> HudLibrary.registerWidgets("owner", Widgets.class));
    }

    @Test
    void refusesMethodsThatCannotBeWidgets() {
        // Non-static, with a parameter, returning something other than HudContent, or with a blank
        // id: each throws.
        for (Class<?> widgets : List.of(NotStatic.class, WithParameter.class, NotHudContent.class, BlankId.class))
            assertThrows(IllegalStateException.class, () -> HudLibrary.registerWidgets("refused", widgets), widgets.getSimpleName());
    }

    static final class Widgets {
        @HudWidget(id = "first")
        static HudContent first() {
            return HudContent.builder().line(Component.literal("first")).build();
        }

        @HudWidget(id = "second")
        static HudContent second() {
            return HudContent.builder().line(Component.literal("second")).build();
        }
    }

    static final class NotStatic {
        @HudWidget(id = "not_static")
        HudContent widget() {
            // Never called; registration refuses the method before it runs.
            return null;
        }
    }

    static final class WithParameter {
        @HudWidget(id = "with_parameter")
        static HudContent widget(int value) {
            return null;
        }
    }

    static final class NotHudContent {
        @HudWidget(id = "not_hud_content")
        static String widget() {
            return null;
        }
    }

    static final class BlankId {
        @HudWidget(id = " ")
        static HudContent widget() {
            return null;
        }
    }
}
