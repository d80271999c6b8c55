package net.minecraft.client.player;

import net.minecraft.network.chat.Component;

/**
 * Plain stand-in for Minecraft's player: a name at a block position.
 */
public class LocalPlayer {
    private final Component name;
    /**
     * Block coordinates are fixed at construction in this stub, unlike Minecraft, where they
     * follow the player's movement.
     */
    private final int blockX;
    private final int blockY;
    private final int blockZ;

    public LocalPlayer(String name, int blockX, int blockY, int blockZ) {
        this.name = Component.literal(name);
        this.blockX = blockX;
        this.blockY = blockY;
        this.blockZ = blockZ;
    }

    public Component getName() {
        return name;
    }

    public int getBlockX() {
        return blockX;
    }

    public int getBlockY() {
        return blockY;
    }

    public int getBlockZ() {
        return blockZ;
    }
}
