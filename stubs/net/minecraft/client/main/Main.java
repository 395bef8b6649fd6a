package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.*;

/** Stand-in for Minecraft's client: played from standard input, it prints what the game would show. */
public class Main {
    private static final class_310 CLIENT = class_310.method_1551();
    private static final class_634 HANDLER = new class_634();
    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    private static final FabricClientCommandSource SOURCE = message -> System.out.println(
            (message.getFormatting() != null ? "[" + message.getFormatting() + "] " : "") + message.getString());

    /**
     * Unlike Minecraft's Main, which parses launch options and opens the game window, this stub
     * ignores its arguments and runs a text session from standard input.
     */
    public static void main(String[] args) throws Exception {
        CLIENT.field_1687 = new class_638();
        CLIENT.field_1724 = new class_746(CLIENT.field_1687);
        CLIENT.field_1724.method_5808(0, 64, 0, 0, 0);
        ClientCommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, new class_7157());
        System.out.println("In a client world; the player stands at (0, 64, 0).");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.isBlank()) continue;
            List<class_1297> before = live();
            try {
                act(line.trim(), line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
            List<class_1297> after = live();
            // What the player would see appear and go.
            after.stream().filter(e -> !before.contains(e)).forEach(e -> System.out.println("+ " + describe(e)));
            before.stream().filter(e -> !after.contains(e)).forEach(e -> System.out.println("- " + describe(e)));
        }
    }

    private static void act(String line, String[] words) {
        if (line.startsWith("/")) {
            DISPATCHER.execute(line.substring(1), SOURCE);
            return;
        }
        if (!words[0].equals("tick") && CLIENT.field_1687 == null) throw new IllegalStateException("not in a world");
        class_746 player = CLIENT.field_1724;
        class_1268 hand = line.endsWith("offhand") ? class_1268.OFF_HAND : class_1268.MAIN_HAND;
        switch (words[0]) {
            case "hold" -> {
                int count = words.length > 2 && !words[2].equals("offhand") ? Integer.parseInt(words[2]) : 1;
                player.setStackInHand(hand, new class_1799(item(words[1]), count));
                System.out.println("holding " + count + " " + words[1] + " in " + hand);
            }
            case "use" -> {
                class_1799 stack = player.method_5998(hand);
                class_1269 result = stack.method_7909().method_7836(CLIENT.field_1687, player, hand);
                System.out.println("use: " + (result.method_23665() ? "accepted" : "not accepted") + "; left in "
                        + hand + ": " + stack.getCount() + " " + stack.method_7909());
            }
            case "player" -> player.method_5808(Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                    Double.parseDouble(words[3]), Float.parseFloat(words[4]), Float.parseFloat(words[5]));
            case "spawn" -> HANDLER.method_11112(new class_2604(type(words[1]), Double.parseDouble(words[2]),
                    Double.parseDouble(words[3]), Double.parseDouble(words[4])));
            case "tick" -> {
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < ticks; i++) CLIENT.tick();
            }
            case "disconnect" -> {
                ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(HANDLER, CLIENT);
                CLIENT.field_1687 = null;
                CLIENT.field_1724 = null;
                System.out.println("disconnected");
            }
            default -> throw new IllegalArgumentException("unknown action: " + words[0]);
        }
    }

    private static class_1792 item(String name) {
        return switch (name) {
            case "ender_pearl" -> new class_1776();
            case "wind_charge" -> new class_9239();
            default -> new class_1792(name);
        };
    }

    private static class_1299<?> type(String name) {
        return switch (name) {
            case "ender_pearl" -> class_1299.field_6082;
            case "wind_charge" -> class_1299.field_47243;
            default -> new class_1299<>(name);
        };
    }

    private static List<class_1297> live() {
        return CLIENT.field_1687 == null ? List.of() : new ArrayList<>(CLIENT.field_1687.getEntities());
    }

    private static String describe(class_1297 entity) {
        return entity.getType() + " #" + entity.getId() + " at " + entity.getPos() + " velocity " + entity.getVelocity();
    }
}
