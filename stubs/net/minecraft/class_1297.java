package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's Entity: type, position, angles, velocity, id, UUID and removal. */
public class class_1297 {
    private final class_1299<?> type;
    /** Height of the eyes above the feet. */
    protected double eyeHeight;
    private class_243 pos = new class_243(0, 0, 0);
    private class_243 velocity = new class_243(0, 0, 0);
    private float yaw;
    private float pitch;
    private int id;
    private UUID uuid;
    private boolean removed;

    public class_1297(class_1299<?> type) {
        this.type = type;
    }

    public class_1299<?> getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    /** setId */
    public void method_5838(int id) {
        this.id = id;
    }

    /** setUuid */
    public void method_5826(UUID uuid) {
        this.uuid = uuid;
    }

    /** refreshPositionAndAngles */
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        pos = new class_243(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** isRemoved */
    public boolean method_31481() {
        return removed;
    }

    /** discard */
    public void method_31472() {
        removed = true;
    }

    /** getX */
    public double method_23317() {
        return pos.field_1352;
    }

    /** getY */
    public double method_23318() {
        return pos.field_1351;
    }

    /** getZ */
    public double method_23321() {
        return pos.field_1350;
    }

    public class_243 getPos() {
        return pos;
    }

    public class_243 getVelocity() {
        return velocity;
    }

    public void setVelocity(class_243 velocity) {
        this.velocity = velocity;
    }

    /** getRotationVector: the unit vector the entity looks along. */
    public class_243 method_5720() {
        double p = Math.toRadians(pitch), y = Math.toRadians(yaw);
        return new class_243(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    /** getEyePos */
    public class_243 method_33571() {
        return pos.method_1019(new class_243(0, eyeHeight, 0));
    }

    /** getYaw */
    public float method_36454() {
        return yaw;
    }

    /** getPitch */
    public float method_36455() {
        return pitch;
    }

    /** One tick of movement: the entity moves by its velocity. */
    public void tick() {
        pos = pos.method_1019(velocity);
    }
}
