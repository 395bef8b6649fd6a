package net.minecraft;

/** Stand-in for Minecraft's ItemStack: an item and a count; an emptied stack holds air. */
public class class_1799 {
    private static final class_1792 AIR = new class_1792("air");

    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** getItem */
    public class_1792 method_7909() {
        return count > 0 ? item : AIR;
    }

    public int getCount() {
        return count;
    }

    public void decrement() {
        if (count > 0) count--;
    }

    /** copy */
    public class_1799 method_7972() {
        return new class_1799(item, count);
    }
}
