package net.minecraft;

/** Stand-in for Minecraft's MutableText. */
public class class_5250 extends class_2561 {
    class_5250(String text) {
        super(text);
    }

    /** formatted */
    public class_5250 method_27692(class_124 formatting) {
        // Only the last formatting is kept here, while Minecraft merges each one into the text's
        // style.
        this.formatting = formatting;
        return this;
    }
}
