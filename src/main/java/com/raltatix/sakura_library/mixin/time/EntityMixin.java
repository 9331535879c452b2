/*
 * Hooks the head of Entity.setRemoved so that a living entity with a positive TimeStopEntityData
 * count, removed while any time stop is active, releases its stop through TimeStopUtils.use before
 * it goes away. Non-living entities and entities with no count pass through untouched.
 */
package com.raltatix.sakura_library.mixin.time;

import com.raltatix.sakura_library.util.time.TimeStopEntityData;
import com.raltatix.sakura_library.util.time.TimeStopUtils;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Entity.class)
public abstract class EntityMixin
{
    @Override
    @Shadow public abstract boolean equals(Object p_20000_);
    
    @Shadow protected abstract Vec3 m_20272_(Vec3 p_20273_);
    
    @Shadow
    private Level f_19853_;
    
    @Shadow
    public abstract Level m_9236_();
    
    @Inject(method = "setRemoved", at = @At("HEAD"))
    private void setRemoved(Entity.RemovalReason p_146876_, CallbackInfo ci) {
        // isAnyTimeStop is checked first so the common case of no active stop costs one call and
        // no cast.
        if (TimeStopUtils.isAnyTimeStop() && (Object)this instanceof LivingEntity) {
            final LivingEntity entity = (LivingEntity)(Object)this;
            // f_46443_ must be false for the ServerLevel cast on the next line to hold.
            if (TimeStopEntityData.getTimeStopCount(entity) > 0 && !this.f_19853_.f_46443_) {
                final ServerLevel serverLevel = (ServerLevel)this.f_19853_;
                TimeStopUtils.use(false, entity);
                // If the list from m_6907_ is empty after the release, no client can clear the
                // static isTimeStop flag, so it is cleared here.
                if (serverLevel.m_6907_().isEmpty()) {
                    TimeStopUtils.isTimeStop = false;
                }
            }
        }
    }
}
