package net.minecraft;

/** Stand-in for Minecraft's EntityType: a named kind of entity. */
public class class_1299<T> {
    /** ENDER_PEARL */
    public static final class_1299<class_1684> field_6082 = new class_1299<>("ender_pearl");
    /** WIND_CHARGE */
    public static final class_1299<class_8956> field_47243 = new class_1299<>("wind_charge");

    private final String id;

    public class_1299(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
