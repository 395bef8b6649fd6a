package net.minecraft;

/** Stand-in for Minecraft's Text: a string with an optional colour. */
public class class_2561 {
    private final String text;
    protected class_124 formatting;

    protected class_2561(String text) {
        this.text = text;
    }

    /** literal */
    public static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    public String getString() {
        return text;
    }

    public class_124 getFormatting() {
        return formatting;
    }
}
