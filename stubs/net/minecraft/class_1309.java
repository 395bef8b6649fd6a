package net.minecraft;

/** Stand-in for Minecraft's LivingEntity: an entity with a stack in each hand. */
public class class_1309 extends class_1297 {
    private final class_1799[] hands = {new class_1799(null, 0), new class_1799(null, 0)};

    public class_1309(class_1299<?> type) {
        super(type);
    }

    /** getStackInHand */
    public class_1799 method_5998(class_1268 hand) {
        return hands[hand.ordinal()];
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        hands[hand.ordinal()] = stack;
    }
}
