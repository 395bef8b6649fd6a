package net.minecraft;

/** Stand-in for Minecraft's WindChargeEntity. */
public class class_8956 extends class_1676 {
    /**
     * The world is ignored here, unlike Minecraft's entity, which joins it.
     */
    public class_8956(class_1299<? extends class_8956> type, class_1937 world) {
        super(type);
    }
}
