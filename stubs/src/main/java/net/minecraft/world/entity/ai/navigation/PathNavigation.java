// Stand-in for the game's net.minecraft.world.entity.ai.navigation.PathNavigation (written for this project; not the game's code).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Straight-line walking towards a point; no path finding. */
public class PathNavigation {
    protected final Mob mob;
    private double tx, ty, tz, speed;
    private boolean moving;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /**
     * Always accepts the point and returns true; the game's moveTo returns false when it can build
     * no path.
     */
    public boolean moveTo(double x, double y, double z, double speed) { tx = x; ty = y; tz = z; this.speed = speed; moving = true; return true; }
    public boolean moveTo(Entity e, double speed) { return moveTo(e.m_20185_(), e.m_20186_(), e.m_20189_(), speed); }
    public boolean m_26571_() { return !moving; }
    public void m_26573_() { moving = false; }

    public void tick() {
        if (!moving) return;
        double dx = tx - mob.m_20185_(), dz = tz - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double step = speed * mob.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_);
        if (dist <= Math.max(step, 0.5)) { mob.setPos(tx, ty, tz); moving = false; return; }
        mob.setPos(mob.m_20185_() + dx / dist * step, ty, mob.m_20189_() + dz / dist * step);
    }
}
