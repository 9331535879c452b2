/*
 * Mixin invoker that makes a living entity drop all of its death loot for a given damage source.
 */
package com.raltatix.sakura_library.mixin.accessor;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin({LivingEntity.class})
public interface AccessorLivingEntity {
    @Invoker("dropAllDeathLoot")
    void invokeDropAllDeathLoot(DamageSource damageSource);
}
