package net.minecraft;

/** Stand-in for Minecraft's ProjectileEntity: an entity with an owner, launched with a velocity. */
public class class_1676 extends class_1297 {
    private class_1297 owner;

    protected class_1676(class_1299<?> type) {
        super(type);
    }

    /** setOwner */
    public void method_7432(class_1297 owner) {
        this.owner = owner;
    }

    /**
     * setVelocity: launches along pitch + roll and yaw (degrees) at the given speed; the game's
     * random spread from divergence is left out.
     */
    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        double p = Math.toRadians(pitch), y = Math.toRadians(yaw);
        class_243 direction = new class_243(-Math.sin(y) * Math.cos(p), -Math.sin(p + Math.toRadians(roll)),
                Math.cos(y) * Math.cos(p));
        setVelocity(direction.method_1021(speed / Math.sqrt(direction.method_1025(new class_243(0, 0, 0)))));
    }
}
