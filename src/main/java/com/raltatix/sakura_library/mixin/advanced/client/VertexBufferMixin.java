/*
 * Before a VertexBuffer draws with a shader, fills the extra uniforms that an ExtraShaderInstance
 * may carry: the client's current time in seconds, the level model-view and projection matrices
 * kept in ClientUtils, and a camera position. Shaders that are not ExtraShaderInstance are left
 * untouched.
 */
package com.raltatix.sakura_library.mixin.advanced.client;

import com.mojang.blaze3d.vertex.VertexBuffer;
import com.raltatix.sakura_library.util.mc.client.ClientUtils;
import com.raltatix.sakura_library.util.mixin.data_expand.ExtraShaderInstance;
import com.raltatix.sakura_library.util.time.TimeContext;

import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(VertexBuffer.class)
public abstract class VertexBufferMixin {

    /**
     * Injected at HEAD so the values are written before the original draw body uses the shader.
     */
    @Inject(method = "_drawWithShader", at = @At("HEAD"))
    private void setExtraUniforms(Matrix4f modelViewMatrix, Matrix4f projectionMatrix, ShaderInstance shader, CallbackInfo ci) {
        if (shader instanceof ExtraShaderInstance extraShader) {
            // A null getter result means there is no such uniform to fill, so each one is checked
            // before it is set.
            if (extraShader.sakura_library$getUniformProgramTime() != null) {
                extraShader.sakura_library$getUniformProgramTime().m_5985_(TimeContext.Client.currentSeconds());
            }
            if (extraShader.sakura_library$getUniformLevelModelViewMat() != null) {
                extraShader.sakura_library$getUniformLevelModelViewMat().m_5679_(ClientUtils.LEVEL_MODEL_VIEW_MAT);
            }
            if (extraShader.sakura_library$getUniformLevelProjMat() != null) {
                extraShader.sakura_library$getUniformLevelProjMat().m_5679_(ClientUtils.LEVEL_PROJ_MAT);
            }
            if (extraShader.sakura_library$getUniformCameraPos() != null) {
                // The camera position is read through ClientUtils.mc on every draw, not cached, so
                // it tracks the current frame.
                extraShader.sakura_library$getUniformCameraPos().m_142276_(ClientUtils.mc.f_91063_.m_109153_().m_90583_().m_252839_());
            }
        }

    }
}
