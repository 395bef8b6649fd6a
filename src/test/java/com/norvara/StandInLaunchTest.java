package com.norvara;

import static org.junit.jupiter.api.Assertions.*;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs that need the mixins, played through the stand-in launcher so the real Mixin weaves them. */
class StandInLaunchTest {
    @TempDir
    Path gameDir;

    String play(String... actions) throws Exception {
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.launch.StandInLauncher",
                "--gameDir", gameDir.toString()).redirectErrorStream(true).start();
        try (OutputStream in = game.getOutputStream()) {
            in.write((String.join("\n", actions) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, game.waitFor(), out);
        return out;
    }

    @Test
    void thrownPearlShowsAPredictedPearl() throws Exception {
        String out = play("hold ender_pearl 16", "use");
        assertTrue(out.contains("use: accepted; left in MAIN_HAND: 15 ender_pearl\n"
                + "+ ender_pearl #-1073741824 at (0.00, 65.62, 0.50) velocity (0.00, 0.00, 1.50)"), out);
    }

    @Test
    void thrownWindChargeShowsAPredictedCharge() throws Exception {
        String out = play("hold wind_charge 1 offhand", "use offhand");
        assertTrue(out.contains("left in OFF_HAND: 0 air\n+ wind_charge #-1073741824 at (0.00, 65.62, 0.50)"), out);
    }

    @Test
    void serverSpawnNearTheDummyRemovesIt() throws Exception {
        String out = play("hold ender_pearl", "use", "spawn wind_charge 0 65.62 0.5",
                "spawn ender_pearl 0 65.62 5.5", "spawn ender_pearl 0 66 1");
        int matching = out.indexOf("+ ender_pearl #3 ");
        assertTrue(matching > 0 && !out.substring(0, matching).contains("- "), out);
        assertTrue(out.substring(matching).contains("\n- ender_pearl #-1073741824 "), out);
    }

    @Test
    void settingsSavedInOneRunAreReadInTheNext() throws Exception {
        play("/norvara pearl");
        String out = play("/norvara status", "hold ender_pearl", "use");
        assertTrue(out.contains("[yellow] [NorvaRa] enabled=true  pearls=false  wind=true"), out);
        assertFalse(out.contains("+ ender_pearl"), out);
    }
}
