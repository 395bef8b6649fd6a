package com.norvara.client;

import com.mojang.brigadier.CommandDispatcher;
import com.norvara.config.ProjectileOptimizerConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1776;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_9239;

/**
 * Client-side entry point and event wiring.
 *
 * <ul>
 *   <li>{@link PredictedProjectileManager#tick} runs at the end of every client tick.</li>
 *   <li>{@link PredictedProjectileManager#clear} is called on disconnect to flush stale
 *       dummies from the previous session.</li>
 *   <li>The {@code /norvara} client command controls the config.</li>
 * </ul>
 */
public class ProjectileOptimizerClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Loaded before any hook is registered, so the first tick and the first command see the
        // saved values.
        ProjectileOptimizerConfig.load();
        // Aging runs once per client tick, at its end.
        ClientTickEvents.END_CLIENT_TICK.register(client -> PredictedProjectileManager.tick());
        // Dummies belong to the world being left, so they are flushed when the client disconnects.
        ClientPlayConnectionEvents.DISCONNECT.register(
                (handler, client) -> PredictedProjectileManager.clear());
        ClientCommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess) -> registerCommands(dispatcher));
    }

    /**
     * Registers the {@code /norvara} client-side command tree.
     *
     * <pre>
     * /norvara
     *   on                 – enable predicted projectiles
     *   off                – disable predicted projectiles
     *   pearl              – toggle ender pearl prediction
     *   wind               – toggle wind charge prediction
     *   status             – show current settings
     * </pre>
     *
     * @param dispatcher the client command dispatcher to register into
     */
    private static void registerCommands(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        dispatcher.register(
                ClientCommandManager.literal("norvara")
                        // /norvara  → show current status
                        .executes(ctx -> {
                            // The bare command and "status" print the same line. Keep the two in
                            // step.
                            ProjectileOptimizerConfig cfg = ProjectileOptimizerConfig.get();
                            ctx.getSource().sendFeedback(
                                    class_2561.method_43470("[NorvaRa] enabled=" + cfg.enabled
                                            + "  pearls=" + cfg.predictEnderPearls
                                            + "  wind=" + cfg.predictWindCharges)
                                            .method_27692(class_124.field_1054));
                            return 1;
                        })
                        // /norvara on
                        .then(ClientCommandManager.literal("on").executes(ctx -> {
                            // Enabling only affects later throws; nothing is spawned for earlier
                            // ones.
                            ProjectileOptimizerConfig cfg = ProjectileOptimizerConfig.get();
                            cfg.enabled = true;
                            // Every change is saved at once, so it outlives a restart.
                            ProjectileOptimizerConfig.save();
                            ctx.getSource().sendFeedback(
                                    class_2561.method_43470("[NorvaRa] Prediction enabled.")
                                            .method_27692(class_124.field_1060));
                            return 1;
                        }))
                        // /norvara off
                        .then(ClientCommandManager.literal("off").executes(ctx -> {
                            ProjectileOptimizerConfig cfg = ProjectileOptimizerConfig.get();
                            cfg.enabled = false;
                            ProjectileOptimizerConfig.save();
                            // Turning prediction off also discards live dummies. The per-type
                            // toggles below do not, so existing dummies stay until they are
                            // matched or time out.
                            PredictedProjectileManager.clear();
                            ctx.getSource().sendFeedback(
                                    class_2561.method_43470("[NorvaRa] Prediction disabled.")
                                            .method_27692(class_124.field_1061));
                            return 1;
                        }))
                        // /norvara pearl  – toggle ender pearl prediction
                        .then(ClientCommandManager.literal("pearl").executes(ctx -> {
                            ProjectileOptimizerConfig cfg = ProjectileOptimizerConfig.get();
                            // This flips independently of the enabled flag. While prediction is
                            // off, no type is predicted whatever its flag says.
                            cfg.predictEnderPearls = !cfg.predictEnderPearls;
                            ProjectileOptimizerConfig.save();
                            String state = cfg.predictEnderPearls ? "enabled" : "disabled";
                            ctx.getSource().sendFeedback(
                                    class_2561.method_43470("[NorvaRa] Ender pearl prediction " + state + ".")
                                            .method_27692(cfg.predictEnderPearls
                                                    ? class_124.field_1060
                                                    : class_124.field_1061));
                            return 1;
                        }))
                        // /norvara wind  – toggle wind charge prediction
                        .then(ClientCommandManager.literal("wind").executes(ctx -> {
                            ProjectileOptimizerConfig cfg = ProjectileOptimizerConfig.get();
                            cfg.predictWindCharges = !cfg.predictWindCharges;
                            ProjectileOptimizerConfig.save();
                            String state = cfg.predictWindCharges ? "enabled" : "disabled";
                            ctx.getSource().sendFeedback(
                                    class_2561.method_43470("[NorvaRa] Wind charge prediction " + state + ".")
                                            .method_27692(cfg.predictWindCharges
                                                    ? class_124.field_1060
                                                    : class_124.field_1061));
                            return 1;
                        }))
                        // /norvara status  (alias for bare command)
                        .then(ClientCommandManager.literal("status").executes(ctx -> {
                            ProjectileOptimizerConfig cfg = ProjectileOptimizerConfig.get();
                            ctx.getSource().sendFeedback(
                                    class_2561.method_43470("[NorvaRa] enabled=" + cfg.enabled
                                            + "  pearls=" + cfg.predictEnderPearls
                                            + "  wind=" + cfg.predictWindCharges)
                                            .method_27692(class_124.field_1054));
                            return 1;
                        }))
        );
    }

    /**
     * Called on the client after a throw succeeded; spawns a predicted projectile
     * if the thrown item is an ender pearl or wind charge.
     *
     * @param world         the world the throw happened in
     * @param user          the acting player
     * @param hand          the hand that was used
     * @param originalStack the stack <em>before</em> any consumption
     */
    public static void onThrowSucceeded(
            class_1937 world,
            class_1657 user,
            class_1268 hand,
            class_1799 originalStack) {

        // Only the client side spawns dummies. On the server world this call does nothing.
        if (!world.method_8608()) return;
        ProjectileOptimizerConfig cfg = ProjectileOptimizerConfig.get();
        // The per-type flags are checked later, inside spawn.
        if (!cfg.enabled) return;
        // The type is taken from the stack as it was before use, because throwing the last item
        // can leave the hand empty.
        PredictedProjectileManager.ProjectileType type = resolveType(originalStack);
        if (type != null) {
            // Unlike shouldCapture, the user is not compared to the local player here. spawn
            // always launches from the local player.
            PredictedProjectileManager.spawn(type, hand, originalStack);
        }
    }

    /**
     * Decides whether an item use should be handled by the prediction system.
     *
     * <p>Returns {@code true} only when all of the following hold:
     * <ul>
     *   <li>This is the client side of the game.</li>
     *   <li>Prediction is enabled in the config.</li>
     *   <li>The given {@code user} is the local player.</li>
     *   <li>The item in {@code heldStack} is an ender pearl or wind charge.</li>
     * </ul>
     *
     * @param world      the world the interaction occurred in
     * @param user       the player performing the interaction
     * @param heldStack  the item stack in the interacting hand
     * @return {@code true} if the interaction should be captured
     */
    public static boolean shouldCapture(
            class_1937 world,
            class_1657 user,
            class_1799 heldStack) {

        if (!world.method_8608()) return false;
        if (!ProjectileOptimizerConfig.get().enabled) return false;

        class_310 client = class_310.method_1551();
        // Reference comparison: other players present in the client world are never captured.
        if (client.field_1724 != user) return false;

        // Ignores the per-type flags, so a disabled type is still captured here and filtered out
        // later by spawn.
        return resolveType(heldStack) != null;
    }

    /**
     * Maps an item stack to the corresponding {@link PredictedProjectileManager.ProjectileType},
     * returning {@code null} for items other than ender pearls and wind charges.
     */
    private static PredictedProjectileManager.ProjectileType resolveType(class_1799 stack) {
        // instanceof means subclasses count as well. The pearl check runs first.
        if (stack.method_7909() instanceof class_1776) {
            return PredictedProjectileManager.ProjectileType.ENDER_PEARL;
        }
        if (stack.method_7909() instanceof class_9239) {
            return PredictedProjectileManager.ProjectileType.WIND_CHARGE;
        }
        // Null means the item is not predicted, and both callers stop on it.
        return null;
    }
}
