package net.fabricmc.api;

/**
 * Plain stand-in for Fabric Loader's client entrypoint.
 */
public interface ClientModInitializer {
    void onInitializeClient();
}
