/*
 * Mixin accessor that exposes a shader effect's uniforms keyed by name, so callers can look up and
 * set uniform values.
 */
package com.raltatix.sakura_library.mixin.accessor;

import com.mojang.blaze3d.shaders.Uniform;

import java.util.Map;

import net.minecraft.client.renderer.EffectInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin({EffectInstance.class})
public interface AccessorEffectInstance {
    @Accessor
    Map<String, Uniform> getUniformMap();
}
