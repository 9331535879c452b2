/*
 * Mixin accessor interface that exposes ShaderInstance's private uniform list and its
 * name-to-uniform map, so other code can read or look up a shader's uniforms.
 */
package com.raltatix.sakura_library.mixin.accessor;

import com.mojang.blaze3d.shaders.Uniform;

import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.ShaderInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ShaderInstance.class)
public interface AccessorShaderInstance {

    @Accessor("uniforms")
    List<Uniform> getUniforms();

    @Accessor("uniformMap")
    Map<String, Uniform> getUniformMap();
}
