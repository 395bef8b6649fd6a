package net.minecraft;

/** Stand-in for Minecraft's EnderPearlItem. */
public class class_1776 extends class_1792 {
    public class_1776() {
        super("ender_pearl");
    }

    /** use, client side: one pearl leaves the hand; the pearl itself comes from the server. */
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        user.method_5998(hand).decrement();
        return class_1269.SUCCESS;
    }
}
