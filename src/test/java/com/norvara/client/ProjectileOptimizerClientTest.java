package com.norvara.client;

import static com.norvara.client.PredictedProjectileManager.ProjectileType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.mojang.brigadier.CommandDispatcher;
import com.norvara.client.PredictedProjectileManager.ProjectileType;
import com.norvara.config.ProjectileOptimizerConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The client entry point's commands, settings and prediction rules, as the entry point joins them. */
class ProjectileOptimizerClientTest {
    @TempDir
    static Path gameDir;
    static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    static final class_310 CLIENT = class_310.method_1551();
    final List<class_2561> feedback = new ArrayList<>();
    class_638 world;
    class_746 player;

    @BeforeAll
    static void initialize() {
        FabricLoader.getInstance().setGameDir(gameDir);
        new ProjectileOptimizerClient().onInitializeClient();
        ClientCommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, new class_7157());
    }

    @BeforeEach
    void freshWorldAndDefaults() throws Exception {
        PredictedProjectileManager.clear();
        Files.deleteIfExists(file());
        ProjectileOptimizerConfig.load();
        CLIENT.field_1687 = world = new class_638();
        CLIENT.field_1724 = player = new class_746(world);
        player.method_5808(0, 64, 0, 0, 0);
    }

    static Path file() {
        return gameDir.resolve("config/projectileoptimizer.json");
    }

    static ProjectileOptimizerConfig saved() throws Exception {
        return new Gson().fromJson(Files.readString(file()), ProjectileOptimizerConfig.class);
    }

    void run(String command, String text, class_124 colour) {
        DISPATCHER.execute(command, message -> feedback.add(message));
        class_2561 last = feedback.get(feedback.size() - 1);
        assertEquals(text, last.getString());
        assertEquals(colour, last.getFormatting());
    }

    static int entries() throws Exception {
        var field = PredictedProjectileManager.class.getDeclaredField("ENTRIES");
        field.setAccessible(true);
        return ((List<?>) field.get(null)).size();
    }

    static void spawn(ProjectileType type) {
        PredictedProjectileManager.spawn(type, class_1268.MAIN_HAND, null);
    }

    class_1297 throwOne(ProjectileType type) {
        spawn(type);
        return world.getEntities().get(world.getEntities().size() - 1);
    }

    static void ticks(int count) {
        for (int i = 0; i < count; i++) CLIENT.tick();
    }

    static void serverSpawn(class_1299<?> type, double x, double y, double z) {
        PredictedProjectileManager.handleServerSpawn(new class_2604(type, x, y, z));
    }

    @Test
    void bareAndStatusCommandsShowTheSettings() {
        ProjectileOptimizerConfig.get().predictWindCharges = false;
        run("norvara", "[NorvaRa] enabled=true  pearls=true  wind=false", class_124.field_1054);
        run("norvara status", "[NorvaRa] enabled=true  pearls=true  wind=false", class_124.field_1054);
    }

    @Test
    void offDiscardsLiveDummiesAndOnSwitchesBack() throws Exception {
        class_1297 dummy = throwOne(ENDER_PEARL);
        run("norvara off", "[NorvaRa] Prediction disabled.", class_124.field_1061);
        assertFalse(saved().enabled);
        assertTrue(dummy.method_31481());
        run("norvara on", "[NorvaRa] Prediction enabled.", class_124.field_1060);
        assertTrue(saved().enabled);
    }

    @Test
    void pearlAndWindToggleTheirTypeAndSaveIt() throws Exception {
        run("norvara pearl", "[NorvaRa] Ender pearl prediction disabled.", class_124.field_1061);
        assertFalse(saved().predictEnderPearls);
        run("norvara pearl", "[NorvaRa] Ender pearl prediction enabled.", class_124.field_1060);
        assertTrue(saved().predictEnderPearls);
        run("norvara wind", "[NorvaRa] Wind charge prediction disabled.", class_124.field_1061);
        assertFalse(saved().predictWindCharges);
    }

    @Test
    void defaultsAreWrittenWithoutAFileAndKeptForABrokenOne() throws Exception {
        // freshWorldAndDefaults loaded with no file.
        assertEquals(20, saved().activeTimeoutTicks);
        assertTrue(saved().enabled && saved().predictEnderPearls && saved().predictWindCharges);
        Files.writeString(file(), "{\"enabled\": false, \"activeTimeoutTicks\": ");
        ProjectileOptimizerConfig.load();
        assertTrue(ProjectileOptimizerConfig.get().enabled);
        assertEquals(20, ProjectileOptimizerConfig.get().activeTimeoutTicks);
    }

    @Test
    void spawnNeedsPredictionItsTypeAPlayerAndAWorld() throws Exception {
        ProjectileOptimizerConfig cfg = ProjectileOptimizerConfig.get();
        cfg.enabled = false;
        spawn(WIND_CHARGE);
        cfg.enabled = true;
        cfg.predictEnderPearls = false;
        spawn(ENDER_PEARL);
        assertTrue(world.getEntities().isEmpty());
        assertInstanceOf(class_8956.class, throwOne(WIND_CHARGE));
        cfg.predictWindCharges = false;
        spawn(WIND_CHARGE);
        cfg.predictWindCharges = true;
        CLIENT.field_1724 = null;
        spawn(WIND_CHARGE);
        CLIENT.field_1724 = player;
        CLIENT.field_1687 = null;
        spawn(WIND_CHARGE);
        assertEquals(1, world.getEntities().size());
        assertEquals(1, entries());
    }

    @Test
    void dummyStartsHalfABlockBeforeTheEyesWithTheThrowVelocity() {
        player.method_5808(10, 64, -5, 90, 0);
        class_1297 pearl = throwOne(ENDER_PEARL);
        assertInstanceOf(class_1684.class, pearl);
        assertEquals(9.5, pearl.method_23317(), 1e-9);
        assertEquals(65.62, pearl.method_23318(), 1e-9);
        assertEquals(-5, pearl.method_23321(), 1e-9);
        assertEquals(0, pearl.getVelocity().method_1025(new class_243(-1.5, 0, 0)), 1e-9);
        class_1297 charge = throwOne(WIND_CHARGE);
        assertTrue(pearl.getId() < 0 && charge.getId() < 0 && charge.getId() != pearl.getId());
    }

    @Test
    void lastPearlThrownShowsThePearlItWasThrownWith() {
        ProjectileOptimizerClient.onThrowSucceeded(world, player, class_1268.MAIN_HAND, new class_1799(new class_1776(), 1));
        assertInstanceOf(class_1776.class, ((class_1684) world.getEntities().get(0)).method_7495().method_7909());
    }

    @Test
    void unmatchedEntryGoesOnTick21AndAMatchedOneOnTick11() throws Exception {
        class_1297 unmatched = throwOne(ENDER_PEARL);
        class_1297 matched = throwOne(WIND_CHARGE);
        serverSpawn(class_1299.field_47243, 0, 65.62, 0.5);
        assertTrue(matched.method_31481());
        ticks(10);
        assertEquals(2, entries());
        ticks(1);
        assertEquals(1, entries());
        ticks(9);
        assertFalse(unmatched.method_31481());
        ticks(1);
        assertTrue(unmatched.method_31481());
        assertEquals(0, entries());
    }

    @Test
    void serverSpawnMatchesItsOwnTypeStrictlyWithinFiveBlocks() {
        class_1297 pearl = throwOne(ENDER_PEARL);
        serverSpawn(new class_1299<>("arrow"), 0, 65.62, 0.5);
        serverSpawn(class_1299.field_47243, 0, 65.62, 0.5);
        serverSpawn(class_1299.field_6082, 3, 69.62, 0.5);
        assertFalse(pearl.method_31481());
        serverSpawn(class_1299.field_6082, 3, 69.5, 0.5);
        assertTrue(pearl.method_31481());
    }

    @Test
    void nearestWinsTheOlderOnATieAndNoEntryTwice() {
        class_1297 first = throwOne(ENDER_PEARL);
        class_1297 second = throwOne(ENDER_PEARL);
        player.method_5808(2, 64, 0, 0, 0);
        class_1297 third = throwOne(ENDER_PEARL);
        serverSpawn(class_1299.field_6082, 1.5, 65.62, 0.5);
        assertTrue(third.method_31481());
        assertFalse(first.method_31481() || second.method_31481());
        serverSpawn(class_1299.field_6082, 0, 65.62, 0.5);
        assertTrue(first.method_31481());
        assertFalse(second.method_31481());
        serverSpawn(class_1299.field_6082, 0, 65.62, 0.5);
        assertTrue(second.method_31481());
    }

    @Test
    void matchFollowsTheDummyAfterItMoved() {
        class_1297 dummy = throwOne(ENDER_PEARL);
        ticks(5);
        assertEquals(8, dummy.method_23321(), 1e-9);
        serverSpawn(class_1299.field_6082, 0, 65.62, 9);
        assertTrue(dummy.method_31481());
    }

    @Test
    void disconnectDiscardsAllDummies() throws Exception {
        class_1297 pearl = throwOne(ENDER_PEARL);
        class_1297 charge = throwOne(WIND_CHARGE);
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_634(), CLIENT);
        assertTrue(pearl.method_31481() && charge.method_31481());
        assertEquals(0, entries());
    }

    @Test
    void shouldCaptureOnlyTheLocalPlayersPearlOrChargeOnTheClient() {
        class_1799 pearls = new class_1799(new class_1776(), 16);
        assertTrue(ProjectileOptimizerClient.shouldCapture(world, player, pearls));
        assertTrue(ProjectileOptimizerClient.shouldCapture(world, player, new class_1799(new class_9239(), 1)));
        assertFalse(ProjectileOptimizerClient.shouldCapture(new class_1937(false), player, pearls));
        assertFalse(ProjectileOptimizerClient.shouldCapture(world, new class_1657(world), pearls));
        assertFalse(ProjectileOptimizerClient.shouldCapture(world, player, new class_1799(new class_1792("stick"), 1)));
    }
}
