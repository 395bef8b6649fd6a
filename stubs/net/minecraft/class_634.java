package net.minecraft;

/** Stand-in for Minecraft's ClientPlayNetworkHandler: a spawn packet adds the server's entity to the world. */
public class class_634 {
    private int nextId = 1;

    /** onEntitySpawn */
    public void method_11112(class_2604 packet) {
        class_1297 entity = new class_1297(packet.method_11169());
        entity.method_5838(nextId++);
        entity.method_5808(packet.method_11175(), packet.method_11174(), packet.method_11176(), 0, 0);
        class_310.method_1551().field_1687.method_53875(entity);
    }
}
