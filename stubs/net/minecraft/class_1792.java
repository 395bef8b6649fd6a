package net.minecraft;

/** Stand-in for Minecraft's Item: a named item whose use does nothing. */
public class class_1792 {
    private final String name;

    public class_1792(String name) {
        this.name = name;
    }

    /** use: a plain item's use is not accepted. */
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1269.PASS;
    }

    @Override
    public String toString() {
        return name;
    }
}
