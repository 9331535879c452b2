package com.raltatix.sakura_library.client.renderer.shader.post;

import com.raltatix.sakura_library.api.client.shader.post.CustomScreenEffect;
import com.raltatix.sakura_library.util.SafeClass;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

/**
 * Blurs the world behind an open screen, as newer game versions do.
 */
public class ModernGaussianBlurPostEffect implements CustomScreenEffect {
    @Override public String getName() { return "gaussian_blur"; }
    @Override public ResourceLocation getShaderLocation() { return SafeClass.getResource("shaders/post/gaussian_blur.json"); }
    @Override public void onRenderTick(float partialTicks) {}
    /**
     * Only in a world: the title screen has no world behind it.
     */
    @Override public boolean canUse() {
        Minecraft mc = Minecraft.m_91087_();
        return mc.f_91080_ != null && mc.f_91073_ != null;
    }
}
