package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's ClientWorld: keeps its entities and moves them each tick. */
public class class_638 extends class_1937 {
    private final List<class_1297> entities = new ArrayList<>();

    public class_638() {
        super(true);
    }

    /** addEntity */
    public void method_53875(class_1297 entity) {
        entities.add(entity);
    }

    /** The live entities, in the order they were added. */
    public List<class_1297> getEntities() {
        return entities.stream().filter(e -> !e.method_31481()).toList();
    }

    /** One client tick: discarded entities are forgotten, the others move. */
    public void tick() {
        entities.removeIf(class_1297::method_31481);
        entities.forEach(class_1297::tick);
    }
}
