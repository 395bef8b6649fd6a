package com.norvara.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.norvara.ProjectileOptimizer;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The mod's settings, kept as JSON in the game's config folder.
 */
public class ProjectileOptimizerConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static ProjectileOptimizerConfig instance = new ProjectileOptimizerConfig();

    /** Master switch for prediction. */
    public boolean enabled = true;
    /** Whether ender pearl throws are predicted. */
    public boolean predictEnderPearls = true;
    /** Whether wind charge throws are predicted. */
    public boolean predictWindCharges = true;
    /** Ticks an unmatched predicted projectile lives before it is dropped. */
    public int activeTimeoutTicks = 20;

    /** Returns the settings in force. */
    public static ProjectileOptimizerConfig get() {
        return instance;
    }

    /**
     * Reads the settings file; where there is none, writes the defaults. A file that can't be
     * read or parsed leaves the defaults in force.
     */
    public static void load() {
        instance = new ProjectileOptimizerConfig();
        Path path = path();
        if (!Files.exists(path)) {
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(path)) {
            ProjectileOptimizerConfig read = GSON.fromJson(reader, ProjectileOptimizerConfig.class);
            // An empty file reads as null.
            if (read != null) instance = read;
        } catch (IOException | JsonParseException e) {
            System.err.println("[" + ProjectileOptimizer.MOD_ID + "] Could not read " + path
                    + ", using defaults: " + e.getMessage());
        }
    }

    /** Writes the current settings to the settings file. */
    public static void save() {
        Path path = path();
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(instance));
        } catch (IOException e) {
            System.err.println("[" + ProjectileOptimizer.MOD_ID + "] Could not save " + path
                    + ": " + e.getMessage());
        }
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve(ProjectileOptimizer.MOD_ID + ".json");
    }
}
