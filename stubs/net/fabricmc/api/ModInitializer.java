package net.fabricmc.api;

/** Stand-in for Fabric Loader's ModInitializer: the mod's "main" entry point. */
public interface ModInitializer {
    void onInitialize();
}
