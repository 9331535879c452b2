/*
 * Mixin invoker for the three-argument DamageSources.source overload. It builds a damage source
 * from a type key plus two entities, either of which may be null. Both entities are forwarded in
 * the order given.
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
public interface AccessorDamageSourcesWithDoubleEntity {
    @Invoker("source")
    DamageSource source(ResourceKey<DamageType> damageType, @Nullable Entity source, @Nullable Entity target);
}
