// Stand-in for the game's com.mojang.blaze3d.systems.RenderSystem (written for this project; not the game's code).
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;

/** Render state calls: no GL here, so they only remember what was set. */
public final class RenderSystem {
    private static final PoseStack modelViewStack = new PoseStack();
    private static Matrix4f projectionMatrix = new Matrix4f();
    private static Supplier<ShaderInstance> shader = () -> null;
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};

    private RenderSystem() {}

    public static PoseStack getModelViewStack() { return modelViewStack; }
    public static Matrix4f getModelViewMatrix() { return modelViewStack.m_85850_().m_252922_(); }
    public static Matrix4f getProjectionMatrix() { return projectionMatrix; }
    public static void applyModelViewMatrix() {}
    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier; }
    public static ShaderInstance getShader() { return shader.get(); }
    public static void setShaderTexture(int unit, ResourceLocation texture) {}
    public static void setShaderTexture(int unit, int textureId) {}
    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a;
    }
    public static float[] getShaderColor() { return shaderColor; }
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void defaultBlendFunc() {}
    public static void blendFunc(int src, int dst) {}
    public static void enableDepthTest() {}
    public static void disableDepthTest() {}
    public static void depthMask(boolean mask) {}
    public static void enableCull() {}
    public static void disableCull() {}
    public static void colorMask(boolean r, boolean g, boolean b, boolean a) {}
    public static void enableScissor(int x, int y, int w, int h) {}
    public static void disableScissor() {}
    public static boolean isOnRenderThread() { return true; }
    public static void recordRenderCall(Runnable call) { call.run(); }
    public static void assertOnRenderThread() {}
}
