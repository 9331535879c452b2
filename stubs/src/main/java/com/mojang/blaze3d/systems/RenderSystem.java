// Stand-in for the game's com.mojang.blaze3d.systems.RenderSystem (written for this project; not the game's code).
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/** Render state calls: no GL here, so they only remember what was set. */
public final class RenderSystem {
    private static final PoseStack modelViewStack = new PoseStack();
    private static Supplier<ShaderInstance> shader = () -> null;

    private RenderSystem() {}

    public static PoseStack getModelViewStack() { return modelViewStack; }
    public static void applyModelViewMatrix() {}
    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier; }
    public static ShaderInstance getShader() { return shader.get(); }
    public static void setShaderTexture(int unit, ResourceLocation texture) {}
    public static void setShaderTexture(int unit, int textureId) {}
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void defaultBlendFunc() {}
    public static void enableDepthTest() {}
    public static void disableDepthTest() {}
    public static void depthMask(boolean mask) {}
    public static void enableCull() {}
    public static void disableCull() {}
}
