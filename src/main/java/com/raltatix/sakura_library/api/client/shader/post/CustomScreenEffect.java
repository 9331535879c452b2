package com.raltatix.sakura_library.api.client.shader.post;

import net.minecraft.client.renderer.PostChain;
import net.minecraft.resources.ResourceLocation;

/**
 * A full-screen post effect: a post chain loaded from {@link #getShaderLocation()} and run by
 * {@link PostEffectHandler} every frame while {@link #canUse()} is true.
 */
public interface CustomScreenEffect {
    String getName();

    /**
     * The post chain json, e.g. sakura_library:shaders/post/glitch.json.
     */
    ResourceLocation getShaderLocation();

    /**
     * Called each frame right before the chain runs, so uniforms can be updated here.
     */
    void onRenderTick(float partialTicks);

    boolean canUse();

    /**
     * The loaded chain of this effect, or null when it is not loaded.
     */
    default PostChain current() {
        return PostEffectHandler.getChain(this);
    }
}
