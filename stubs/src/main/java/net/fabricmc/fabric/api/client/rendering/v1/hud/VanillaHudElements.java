package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.resources.Identifier;

/**
 * Plain stand-in for the ids of the game's own HUD elements that mods attach to.
 */
public final class VanillaHudElements {
    public static final Identifier MISC_OVERLAYS = Identifier.fromNamespaceAndPath("minecraft", "misc_overlays");

    private VanillaHudElements() {
    }
}
