/*
 * This stub ignores the world and never sets a position, whereas Minecraft's pearl joins that
 * world and starts just below the owner's eyes.
 */
package net.minecraft;

/** Stand-in for Minecraft's EnderPearlEntity. */
public class class_1684 extends class_1676 {
    private final class_1799 stack;

    public class_1684(class_1937 world, class_1309 owner, class_1799 stack) {
        super(class_1299.field_6082);
        method_7432(owner);
        this.stack = stack;
    }

    /** getStack */
    public class_1799 method_7495() {
        return stack;
    }
}
