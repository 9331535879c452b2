/*
 * Mixin invoker interface that exposes two private Uniform methods, markDirty and getFloatBuffer,
 * to code outside the class.
 */
package com.raltatix.sakura_library.mixin.accessor;

import com.mojang.blaze3d.shaders.Uniform;

import java.nio.FloatBuffer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Uniform.class)
public interface AccessorUniform {

    @Invoker
    void invokeMarkDirty();

    @Invoker("getFloatBuffer")
    FloatBuffer callGetFloatBuffer();
}
