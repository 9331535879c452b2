// Stand-in for the game's net.minecraft.world.entity.projectile.ProjectileUtil (written for this project; not the game's code).
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    /** Nearest entity whose box (grown by its pick radius) the segment from..to crosses, within maxDistSq. */
    public static EntityHitResult m_37287_(Entity shooter, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter, double maxDistSq) {
        Level level = shooter.m_9236_();
        double best = maxDistSq;
        Entity hit = null;
        Vec3 at = null;
        for (Entity e : level.m_6249_(shooter, area, filter)) {
            AABB box = e.m_20191_().m_82400_(0.3);
            var clip = box.m_82371_(from, to);
            if (box.contains(from)) {
                if (best >= 0.0) { hit = e; at = clip.orElse(from); best = 0.0; }
            } else if (clip.isPresent()) {
                double d = from.m_82557_(clip.get());
                if (d < best || best == 0.0) { hit = e; at = clip.get(); best = d; }
            }
        }
        return hit == null ? null : new EntityHitResult(hit, at);
    }
}
