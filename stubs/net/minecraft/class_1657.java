package net.minecraft;

/** Stand-in for Minecraft's PlayerEntity: eyes 1.62 blocks above the feet. */
public class class_1657 extends class_1309 {
    public class_1657(class_1937 world) {
        super(new class_1299<class_1657>("player"));
        eyeHeight = 1.62;
    }
}
