/*
 * Gives every ShaderInstance four getters for the uniforms named ProgramTime, LevelModelViewMat,
 * LevelProjMat and CameraPos. Each getter is a plain name lookup through the shadowed m_173348_.
 */
package com.raltatix.sakura_library.mixin.advanced.client;

import com.mojang.blaze3d.shaders.Uniform;
import com.raltatix.sakura_library.util.mixin.data_expand.ExtraShaderInstance;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.ShaderInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Lets VertexBufferMixin reach the extra uniforms by name; m_173348_ answers null for a uniform
 * the shader's JSON does not declare.
 */
@Mixin(ShaderInstance.class)
public abstract class ShaderInstanceMixin implements ExtraShaderInstance {

    /**
     * Shadow binds this to ShaderInstance's own method of the same name, which is why the mixin
     * class stays abstract and has no body here.
     */
    @Shadow
    @Nullable
    public abstract Uniform m_173348_(String name);

    @Override
    public Uniform sakura_library$getUniformProgramTime() {
        // The lookup runs again on every call and nothing is cached, so a caller that fetches it
        // each frame does one name lookup each time.
        return this.m_173348_("ProgramTime");
    }

    @Override
    public Uniform sakura_library$getUniformLevelModelViewMat() {
        return this.m_173348_("LevelModelViewMat");
    }

    @Override
    public Uniform sakura_library$getUniformLevelProjMat() {
        return this.m_173348_("LevelProjMat");
    }

    @Override
    public Uniform sakura_library$getUniformCameraPos() {
        return this.m_173348_("CameraPos");
    }
}
