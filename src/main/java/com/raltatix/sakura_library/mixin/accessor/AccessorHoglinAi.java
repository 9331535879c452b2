/*
 * Static Mixin invoker that sets a hoglin's attack target through HoglinAi.
 */
package com.raltatix.sakura_library.mixin.accessor;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.hoglin.HoglinAi;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin({HoglinAi.class})
public interface AccessorHoglinAi {
    @Invoker
    static void callSetAttackTarget(Hoglin hoglin, LivingEntity target) {
        // Mixin replaces this body. The error is only thrown if the invoker was not applied.
        throw new AssertionError("NULL");
    }
}
