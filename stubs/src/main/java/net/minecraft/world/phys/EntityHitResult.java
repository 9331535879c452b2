// Stand-in for the game's net.minecraft.world.phys.EntityHitResult (written for this project; not the game's code).
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends HitResult {
    private final Entity entity;
    public EntityHitResult(Entity entity, Vec3 location) { super(location); this.entity = entity; }
    public Entity getEntity() { return entity; }
    @Override public Type m_6662_() { return Type.ENTITY; }
}
