package com.norvara.client;

import com.norvara.config.ProjectileOptimizerConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1684;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2604;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_8956;

/**
 * Manages client-side "predicted" projectile entities.
 *
 * <p>When the local player throws an ender pearl or wind charge the mod spawns a
 * dummy entity near the player's eyes with the throw velocity. That entity flies
 * through the local physics simulation, giving an immediate visual trajectory
 * before the server has processed the throw.
 *
 * <p>When the server's entity spawn packet arrives the corresponding predicted
 * entry is discarded (the real entity takes over). Entries that time out without
 * a matching server packet are also removed.
 */
public class PredictedProjectileManager {

    // -----------------------------------------------------------------------
    // Constants
    // -----------------------------------------------------------------------

    private static int activeTimeoutTicks() {
        // Read from the config on every call, so a changed timeout applies on the next tick
        // without a restart.
        return ProjectileOptimizerConfig.get().activeTimeoutTicks;
    }

    /**
     * Maximum allowed distance (squared, blocks²) between the server spawn
     * position and either the predicted projectile's spawn position or its
     * current position (5 blocks).
     */
    private static final double MATCH_DISTANCE_SQUARED = 25.0;

    /** Ticks after completion before the entry is removed from the list. */
    private static final int COMPLETED_TIMEOUT_TICKS = 10;

    /** Starting value for negative temporary entity IDs (avoids conflict with real IDs). */
    private static final int TEMP_ID_START = Integer.MIN_VALUE / 2;

    // -----------------------------------------------------------------------
    // Types
    // -----------------------------------------------------------------------

    /** Which kind of projectile the player threw. */
    public enum ProjectileType {
        ENDER_PEARL,
        WIND_CHARGE
    }

    /** Tracks one locally-predicted projectile. */
    private static final class Entry {
        /** The world the dummy entity lives in. */
        class_638 world;
        /** Hand the projectile was thrown from. */
        class_1268 hand;
        /** The dummy entity driven by local physics. */
        class_1297 entity;
        /** Original spawn position – used when matching server spawns. */
        class_243 spawnPos;
        /** Client tick on which this entry was created. */
        int createdTick;
        /** Set when a matching server spawn is received. */
        boolean completed;
        /** Client tick on which this entry was marked completed. */
        int completedTick;
    }

    // -----------------------------------------------------------------------
    // State
    // -----------------------------------------------------------------------

    private static final List<Entry> ENTRIES = new ArrayList<>();
    /**
     * Ages are taken by subtraction, so they stay correct even if this counter wraps past
     * Integer.MAX_VALUE.
     */
    private static int tickCounter = 0;
    /**
     * Counts down from -1,073,741,824 and is not reset by clear(), so temporary ids stay distinct
     * across sessions.
     */
    private static int nextTemporaryEntityId = TEMP_ID_START;

    // -----------------------------------------------------------------------
    // Public API
    // -----------------------------------------------------------------------

    /**
     * Creates a predicted projectile for the local player.
     *
     * @param type   which projectile type the player threw
     * @param hand   the hand used to throw the item
     * @param stack  the thrown stack as it was before use
     */
    public static void spawn(ProjectileType type, class_1268 hand, class_1799 stack) {
        ProjectileOptimizerConfig cfg = ProjectileOptimizerConfig.get();
        // The flags are checked again here because spawn can be called directly. Callers only
        // check the enabled flag, not the per-type flags.
        if (!cfg.enabled) return;
        if (type == ProjectileType.ENDER_PEARL && !cfg.predictEnderPearls) return;
        if (type == ProjectileType.WIND_CHARGE && !cfg.predictWindCharges) return;

        class_310 client = class_310.method_1551();
        // Outside a world there is no player or level, so nothing is spawned and no entry is
        // recorded.
        if (client.field_1724 == null || client.field_1687 == null) return;

        class_638 world = client.field_1687;
        class_746 player = client.field_1724;

        class_1297 projectile;
        switch (type) {
            case ENDER_PEARL -> {
                class_1684 pearl = new class_1684(world, player, stack);
                // Keep these launch arguments identical for both types, because matching only
                // tolerates 5 blocks of drift from the server spawn.
                pearl.method_24919(player, player.method_36455(), player.method_36454(),
                        0.0f, 1.5f, 1.0f);
                projectile = pearl;
            }
            case WIND_CHARGE -> {
                class_8956 charge = new class_8956(class_1299.field_47243, world);
                charge.method_7432(player);
                // Same launch parameters as the ender pearl.
                charge.method_24919(player, player.method_36455(), player.method_36454(),
                        0.0f, 1.5f, 1.0f);
                projectile = charge;
            }
            // Only reached if a new enum value has no case; it returns without adding an entry.
            default -> { return; }
        }

        // Assign a unique negative entity ID that will never clash with real IDs.
        projectile.method_5838(nextTemporaryEntityId--);
        // Random UUID so the dummy does not share an identity with a real entity.
        projectile.method_5826(UUID.randomUUID());
        // Start half a block in front of the player's eyes.
        class_243 spawnPos = player.method_33571().method_1019(player.method_5720().method_1021(0.5));
        projectile.method_5808(spawnPos.field_1352, spawnPos.field_1351, spawnPos.field_1350,
                player.method_36454(), player.method_36455());

        // The entry below holds this same instance, so later discards act on the dummy in the
        // world.
        world.method_53875(projectile);

        Entry entry = new Entry();
        entry.world = world;
        entry.hand = hand;
        entry.entity = projectile;
        entry.spawnPos = spawnPos;
        entry.createdTick = tickCounter;
        // There is no cap; every accepted throw adds one entry until it is matched, times out or
        // is cleared.
        ENTRIES.add(entry);
    }

    /**
     * Called once per client tick to age out stale entries and clean up removed entities.
     */
    public static void tick() {
        // The counter increments before the checks. With a timeout of 20, an entry created at tick
        // 100 is dropped on tick 121.
        tickCounter++;
        Iterator<Entry> it = ENTRIES.iterator();
        while (it.hasNext()) {
            Entry entry = it.next();
            if (entry.completed) {
                // Completed entries were already discarded when matched. They leave the list once
                // more than 10 ticks have passed, that is, on the 11th.
                if (tickCounter - entry.completedTick > COMPLETED_TIMEOUT_TICKS) {
                    it.remove();
                }
                continue;
            }
            if (tickCounter - entry.createdTick > activeTimeoutTicks()) {
                // No matching server packet within the timeout window; clean up.
                if (!entry.entity.method_31481()) entry.entity.method_31472();
                it.remove();
            }
        }
    }

    /**
     * Handles a server entity spawn packet. If it corresponds to a locally
     * predicted projectile the dummy is discarded to prevent double-rendering.
     *
     * @param packet the authoritative server spawn packet
     */
    public static void handleServerSpawn(class_2604 packet) {
        class_1299<?> spawnType = packet.method_11169();
        // Every other spawn packet returns here untouched.
        if (spawnType != class_1299.field_6082 && spawnType != class_1299.field_47243) return;

        class_243 packetPos = new class_243(packet.method_11175(), packet.method_11174(), packet.method_11176());

        Entry best = null;
        double bestDistance = Double.MAX_VALUE;

        for (Entry entry : ENTRIES) {
            if (entry.completed) continue;
            // Filter by entity class so we only compare pearls with pearls / charges with charges.
            boolean typeMatch = (spawnType == class_1299.field_6082 && entry.entity instanceof class_1684)
                    || (spawnType == class_1299.field_47243 && entry.entity instanceof class_8956);
            if (!typeMatch) continue;

            // Check both the original spawn position and the current predicted position
            // so we still match after the dummy has flown away from its spawn point.
            double distFromSpawn = entry.spawnPos.method_1025(packetPos);
            class_243 currentPos = new class_243(
                    entry.entity.method_23317(),
                    entry.entity.method_23318(),
                    entry.entity.method_23321());
            double distFromCurrent = currentPos.method_1025(packetPos);
            // Both values are squared distances, and the nearer one counts.
            double dist = Math.min(distFromSpawn, distFromCurrent);

            // The comparison is strict: an offset of 3 blocks in x and 4 in y gives 9 + 16 = 25,
            // which does not match. On equal distances the earlier, older entry wins.
            if (dist < MATCH_DISTANCE_SQUARED && dist < bestDistance) {
                best = entry;
                bestDistance = dist;
            }
        }

        // With no match, nothing changes and the unmatched entry waits for the timeout.
        if (best != null) {
            if (!best.entity.method_31481()) best.entity.method_31472();
            // One server spawn completes at most one entry, and completed entries are skipped by
            // later packets.
            best.completed = true;
            best.completedTick = tickCounter;
        }
    }

    /**
     * Removes and discards all predicted entities.  Called when disconnecting from a
     * world/server so stale dummies do not linger into the next session.
     */
    public static void clear() {
        // Completed entries are dropped too. The tick counter keeps running.
        for (Entry entry : ENTRIES) {
            if (!entry.entity.method_31481()) entry.entity.method_31472();
        }
        ENTRIES.clear();
    }
}
