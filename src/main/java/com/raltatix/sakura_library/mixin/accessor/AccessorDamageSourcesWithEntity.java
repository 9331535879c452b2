/*
 * Mixin invoker for the two-argument DamageSources.source overload. It builds a damage source from
 * a type key and one entity, which may be null. This covers damage caused by a single entity.
 */
package com.raltatix.sakura_library.mixin.accessor;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin({DamageSources.class})
public interface AccessorDamageSourcesWithEntity {
    @Invoker("source")
    DamageSource source(ResourceKey<DamageType> damageType, @Nullable Entity target);
}
