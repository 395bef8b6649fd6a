package net.minecraft;

/** Stand-in for Minecraft's CommandRegistryAccess; the mod does not use it. */
public class class_7157 {
}
