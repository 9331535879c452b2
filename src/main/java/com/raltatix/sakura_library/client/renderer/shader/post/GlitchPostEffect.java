/*
 * Drives a full-screen glitch post shader by pushing Time, Intensity and EntityIntensity uniforms
 * every render tick and advancing hurt-mask decay on the same tick. Constructing it stores itself
 * in INSTANCE, hands EntityMaskRenderer its current method as chain provider and canUse as active
 * gate, then applies the glitch config. Entity intensity, filter and mask switch are kept in
 * EntityMaskRenderer, so these setters and getters only forward to it.
 */
package com.raltatix.sakura_library.client.renderer.shader.post;

import com.raltatix.sakura_library.ShaderConfig;
import com.raltatix.sakura_library.api.client.shader.post.CustomScreenEffect;
import com.raltatix.sakura_library.api.client.shader.post.PostEffectHandler;
import com.raltatix.sakura_library.client.renderer.shader.mask.EntityMaskRenderer;
import com.raltatix.sakura_library.util.SafeClass;
import com.raltatix.sakura_library.util.time.TimeContext;

import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class GlitchPostEffect implements CustomScreenEffect {
    /**
     * Assigned by the constructor, so each new construction replaces the previous instance and
     * re-registers the renderer callbacks.
     */
    public static GlitchPostEffect INSTANCE;
    private boolean enabled = false;
    private float intensity = 1.0F;
    private float entityIntensity = 0.0F;

    public GlitchPostEffect() {
        INSTANCE = this;
        EntityMaskRenderer.setChainProvider(this::current);
        EntityMaskRenderer.setActiveGate(this::canUse);
        ShaderConfig.applyGlitch();
    }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
    public void setIntensity(float intensity) { this.intensity = intensity; }
    public float getIntensity() { return intensity; }
    public void setEntityIntensity(float entityIntensity) { this.entityIntensity = entityIntensity; EntityMaskRenderer.setMaxIntensity(entityIntensity); }
    /**
     * Reads the renderer's value, not the entityIntensity field, so the two agree only while
     * changes go through setEntityIntensity.
     */
    public float getEntityIntensity() { return EntityMaskRenderer.getMaxIntensity(); }
    public void setEntityFilter(Predicate<Entity> filter) { EntityMaskRenderer.setGlobalFilter(filter); }
    public void setEntityMaskEnabled(boolean value) { EntityMaskRenderer.setEnabled(value); }
    public boolean isEntityMaskEnabled() { return EntityMaskRenderer.isEnabled(); }
    @Override public String getName() { return "glitch"; }
    @Override public ResourceLocation getShaderLocation() { return SafeClass.getResource("shaders/post/glitch.json"); }
    @Override public void onRenderTick(float partialTicks) {
        PostEffectHandler.updateUniform_post(this, "Time", TimeContext.Client.currentSeconds());
        // Sending zero instead of skipping keeps the shader running for the entity mask alone
        // without a screen-wide glitch, since canUse can be true with enabled off.
        PostEffectHandler.updateUniform_post(this, "Intensity", enabled ? intensity : 0.0F);
        // 使用 EntityMaskRenderer 的内部强度作为实体强度
        PostEffectHandler.updateUniform_post(this, "EntityIntensity", EntityMaskRenderer.isEnabled() ? EntityMaskRenderer.getMaxIntensity() : 0.0F);
        // 受击效果的衰减（沿用屏幕效果生命周期）
        EntityMaskRenderer.tickHurtDecay();
    }
    /**
     * Example: config on, enabled false, mask on gives true; config off gives false whatever the
     * other flags are.
     */
    @Override public boolean canUse() {
        // 屏幕效果总开关：配置开启，且故障效果开启或者实体受击掩码开启时才渲染
        return ShaderConfig.GLITCH_ENABLED.get() && (enabled || EntityMaskRenderer.isEnabled());
    }
}
