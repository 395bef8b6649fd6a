package net.fabricmc.loader.api;

import java.nio.file.Path;

/** Stand-in for Fabric Loader's FabricLoader: knows the game directory. */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir = Path.of("");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** Set by the launcher from its --gameDir argument. */
    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
    }

    /** The config folder, {@code <game dir>/config}. */
    public Path getConfigDir() {
        return gameDir.resolve("config");
    }
}
