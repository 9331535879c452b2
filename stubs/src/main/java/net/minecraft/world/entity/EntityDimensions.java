// Stand-in for the game's net.minecraft.world.entity.EntityDimensions (written for this project; not the game's code).
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The game's class also has scale methods, which this stub lacks.
 */
public class EntityDimensions {
    public final float width;
    public final float height;
    public final boolean fixed;
    public EntityDimensions(float width, float height, boolean fixed) { this.width = width; this.height = height; this.fixed = fixed; }
    public static EntityDimensions scalable(float w, float h) { return new EntityDimensions(w, h, false); }
    public static EntityDimensions fixed(float w, float h) { return new EntityDimensions(w, h, true); }
    public AABB makeBoundingBox(Vec3 p) {
        float r = width / 2.0F;
        return new AABB(p.f_82479_ - r, p.f_82480_, p.f_82481_ - r, p.f_82479_ + r, p.f_82480_ + height, p.f_82481_ + r);
    }
}
