// Stand-in for the game's net.minecraft.world.entity.Mob (written for this project; not the game's code).
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private LivingEntity target;
    protected final PathNavigation navigation = new PathNavigation(this);

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    /**
     * Sets the target directly; Forge's Mob first posts a LivingChangeTargetEvent that can cancel
     * or replace it.
     */
    public void m_6710_(LivingEntity target) { this.target = target; }
    public LivingEntity m_5448_() { return target; }
    public PathNavigation m_21573_() { return navigation; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (target != null && !target.m_6084_()) target = null;
        navigation.tick();
    }
}
