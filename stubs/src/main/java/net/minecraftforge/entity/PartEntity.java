// Stand-in for the loader's net.minecraftforge.entity.PartEntity (written for this project; not the loader's code).
package net.minecraftforge.entity;

import net.minecraft.world.entity.Entity;

/** A part of a multi-part entity. */
public abstract class PartEntity<T extends Entity> extends Entity {
    private final T parent;

    public PartEntity(T parent) {
        super(parent.m_6095_(), parent.m_9236_());
        this.parent = parent;
    }

    public T getParent() {
        return parent;
    }
}
