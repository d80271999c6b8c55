package net.fabricmc.loader.api.metadata;

/**
 * Plain stand-in for a mod's {@code fabric.mod.json} data, as Fabric Loader gives it.
 */
public interface ModMetadata {
    String getName();
}
