package com.raltatix.sakura_library.util.mixin.data_expand;

import com.mojang.blaze3d.shaders.Uniform;

/**
 * Implemented on ShaderInstance by mixin/advanced/client/ShaderInstanceMixin. Each getter gives
 * the uniform of that name, or null when the shader's JSON does not declare it.
 */
public interface ExtraShaderInstance {
    Uniform sakura_library$getUniformProgramTime();

    Uniform sakura_library$getUniformLevelModelViewMat();

    Uniform sakura_library$getUniformLevelProjMat();

    Uniform sakura_library$getUniformCameraPos();
}
