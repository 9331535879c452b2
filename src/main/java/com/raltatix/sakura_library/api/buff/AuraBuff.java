/*
 * Base for buffs that, at a fixed tick interval, hand a buff to the living entities near the
 * holder. The holder's tick check passes every interval ticks of remaining duration. The tick then
 * gathers entities in a box grown by the radius, filters them through isAuraTarget, skips the
 * holder itself, and adds whatever createAuraInstance returns. Each aura buff is tagged AURA at
 * construction.
 */
package com.raltatix.sakura_library.api.buff;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.NotNull;

public abstract class AuraBuff extends SLBuff {

    private final double radius;
    /**
     * Clamped to at least 1 so the modulo below can never divide by zero; 0 or -5 both become 1.
     */
    private final int interval;

    protected AuraBuff(ResourceLocation id, SLBuffCategory category, int color, double radius, int interval) {
        super(id, category, color);
        this.radius = radius;
        this.interval = Math.max(1, interval);
        addTag(SLBuffTags.AURA);
    }

    public double getRadius() {
        return radius;
    }

    public int getInterval() {
        return interval;
    }

    @Override
    public boolean isDurationEffectTick(int duration, int amplifier) {
        // With interval 20, durations 40 and 20 pass while 39 does not, so the effect fires once
        // per 20 ticks of countdown.
        return duration % this.interval == 0;
    }

    @Override
    public void applyEffectTick(@NotNull LivingEntity entity, int amplifier) {
        // Returns before any scan or buff addition when this level flag is set.
        if (entity.m_9236_().f_46443_) {
            return;
        }

        // The search box comes from the holder's own box and the radius, then candidates are
        // narrowed by isAuraTarget, which subclasses may override.
        AABB area = entity.m_20191_().m_82400_(this.radius);
        List<LivingEntity> targets = entity.m_9236_().m_6443_(LivingEntity.class, area, this::isAuraTarget);

        for (LivingEntity target : targets) {
            // The holder lies inside its own search box, so it is skipped by identity here.
            if (target == entity) {
                continue;
            }

            // A null result means this target receives nothing this pulse.
            SLBuffInstance instance = createAuraInstance(target, entity, amplifier);
            if (instance != null) {
                SLBuffs.addBuff(target, instance);
            }
        }
    }

    /**
     * Default filter is this single state check; subclasses may narrow it.
     */
    protected boolean isAuraTarget(LivingEntity target) {
        return target.m_6084_();
    }

    /**
     * Called once per accepted target per pulse with the holder as source; returning null skips
     * that target.
     */
    @Nullable
    protected abstract SLBuffInstance createAuraInstance(@NotNull LivingEntity target, @NotNull LivingEntity source, int amplifier);
}
