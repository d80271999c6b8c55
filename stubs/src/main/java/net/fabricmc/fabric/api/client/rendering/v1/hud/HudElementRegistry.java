package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

/**
 * Plain stand-in for Fabric API's HUD element registry: the HUD elements in drawing order. The game's own elements
 * draw nothing here.
 */
public final class HudElementRegistry {
    private static final List<Map.Entry<Identifier, HudElement>> ELEMENTS = new ArrayList<>(List.of(
            Map.<Identifier, HudElement>entry(VanillaHudElements.MISC_OVERLAYS, (context, tickCounter) -> { })));

    private HudElementRegistry() {
    }

    public static void attachElementAfter(Identifier beforeThis, Identifier identifier, HudElement element) {
        int index = ELEMENTS.stream().map(Map.Entry::getKey).toList().indexOf(beforeThis);
        ELEMENTS.add(index + 1, Map.entry(identifier, element));
    }

    public static List<HudElement> elements() {
        return ELEMENTS.stream().map(Map.Entry::getValue).toList();
    }
}
