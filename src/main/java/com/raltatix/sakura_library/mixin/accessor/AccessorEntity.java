/*
 * Mixin accessor for entity state that is hidden by default: the invulnerability tick counter and
 * the stored dimensions, both readable and writable. It also calls the entity's bounding-box
 * builder.
 */
package com.raltatix.sakura_library.mixin.accessor;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin({Entity.class})
public interface AccessorEntity {
    @Accessor("invulnerableTime")
    int getInvulnerableTime();

    @Accessor("invulnerableTime")
    void setInvulnerableTime(int time);

    @Accessor
    EntityDimensions getDimensions();

    @Accessor
    void setDimensions(EntityDimensions dimensions);

    // Returns the box the entity computes for itself. The caller decides whether to apply it after
    // changing the dimensions.
    @Invoker
    AABB invokeMakeBoundingBox();
}
