package com.norvara;

import net.fabricmc.api.ModInitializer;

/**
 * Common entry point (server + client).
 *
 * All prediction logic lives in the client package.
 */
public class ProjectileOptimizer implements ModInitializer {

    /** Mod id. */
    public static final String MOD_ID = "projectileoptimizer";

    /**
     * Runs on both server and client. Left empty because prediction only exists on the client.
     */
    @Override
    public void onInitialize() {
        // Common (server-side) initialisation – nothing to register here.
        // Client-side event hooks are in ProjectileOptimizerClient.
    }
}
