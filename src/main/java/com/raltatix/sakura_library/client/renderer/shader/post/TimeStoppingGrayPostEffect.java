/*
 * Supplies a grey post shader as a screen effect, which canUse turns on only while both time-stop
 * flags are set.
 */
package com.raltatix.sakura_library.client.renderer.shader.post;

import com.raltatix.sakura_library.api.client.shader.post.CustomScreenEffect;
import com.raltatix.sakura_library.client.ClientContext;
import com.raltatix.sakura_library.util.SafeClass;
import com.raltatix.sakura_library.util.time.TimeStopUtils;

import net.minecraft.resources.ResourceLocation;

/**
 * Turns the screen grey while time is stopped in the player's dimension.
 */
public class TimeStoppingGrayPostEffect implements CustomScreenEffect {
    @Override public String getName() { return "time_stopping_gray"; }
    @Override public ResourceLocation getShaderLocation() { return SafeClass.getResource("shaders/post/time_stopping_gray.json"); }
    @Override public void onRenderTick(float partialTicks) {}
    /**
     * Needs time stopped and the client's flag for the same dimension; if either is false, the
     * effect is not in use.
     */
    @Override public boolean canUse() { return TimeStopUtils.isTimeStop && ClientContext.isTimeStop_andSameDimension; }
}
