/*
 * Mixin invoker that calls the private DamageSources.source overload taking just a damage type
 * key, giving a source with no entities attached.
 */
package com.raltatix.sakura_library.mixin.accessor;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin({DamageSources.class})
public interface AccessorDamageSources {
    @Invoker("source")
    DamageSource source(ResourceKey<DamageType> damageType);
}
