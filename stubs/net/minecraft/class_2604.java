package net.minecraft;

/**
 * Stand-in for Minecraft's EntitySpawnS2CPacket: the server spawned an entity. The components are
 * named after the game's getters: entity type, x, y, z.
 */
public record class_2604(class_1299<?> method_11169, double method_11175, double method_11174, double method_11176) {
}
