package com.raltatix.sakura_library.util.mc.client;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import net.minecraft.client.Minecraft;

import org.joml.Matrix4f;

/**
 * Client-only static helpers shared by the renderers and mixins.
 */
public class ClientUtils {
    public static Minecraft mc = Minecraft.m_91087_();

    /** Background work off the render thread, one task at a time. */
    public static final Executor CLIENT_TEST_POOL = Executors.newSingleThreadExecutor();

    /**
     * Names of the uniform types by type id; ids above 10 all read "unknown".
     */
    public static final String[] UNIFORM_TYPE_TO_NAME = {
            "int", "ivec2", "ivec3", "ivec4",
            "float", "vec2", "vec3", "vec4",
            "matrix2x2", "matrix3x3", "matrix4x4",
            "unknown"
    };

    /** The level's model-view and projection matrices of the current frame. */
    public static final Matrix4f LEVEL_MODEL_VIEW_MAT = new Matrix4f();
    public static final Matrix4f LEVEL_PROJ_MAT = new Matrix4f();
}
