// Stand-in for the game's net.minecraft.world.level.entity.EntityTickList (written for this project; not the game's code).
package net.minecraft.world.level.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.entity.Entity;

public class EntityTickList {
    private final List<Entity> entities = new ArrayList<>();
    public void add(Entity e) { if (!entities.contains(e)) entities.add(e); }
    public void remove(Entity e) { entities.remove(e); }
    public boolean contains(Entity e) { return entities.contains(e); }
    public void forEach(Consumer<Entity> action) { for (Entity e : new ArrayList<>(entities)) action.accept(e); }
}
