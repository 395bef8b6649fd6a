package net.minecraft;

/** Stand-in for Minecraft's WindChargeItem. */
public class class_9239 extends class_1792 {
    public class_9239() {
        super("wind_charge");
    }

    /** use, client side: one charge leaves the hand; the charge itself comes from the server. */
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        user.method_5998(hand).decrement();
        return class_1269.SUCCESS;
    }
}
