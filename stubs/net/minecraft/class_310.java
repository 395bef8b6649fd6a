package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/** Stand-in for Minecraft's MinecraftClient: the instance, its player and its world. */
public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    /** player */
    public class_746 field_1724;
    /** world */
    public class_638 field_1687;

    /** getInstance */
    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** One client tick: the world's tick, then END_CLIENT_TICK. */
    public void tick() {
        if (field_1687 != null) field_1687.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
