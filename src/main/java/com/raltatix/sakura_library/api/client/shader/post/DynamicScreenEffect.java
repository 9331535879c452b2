package com.raltatix.sakura_library.api.client.shader.post;

import net.minecraft.resources.ResourceLocation;

/**
 * A screen effect made by the shader command from any post chain json. It runs while it can be
 * used and, once given a life, removes itself when that life has run out.
 */
public class DynamicScreenEffect implements CustomScreenEffect {
    private final String name;
    private final ResourceLocation location;
    private final Integer layer;
    private boolean canUse;
    /**
     * Seconds left; negative means the effect lasts until it is removed.
     */
    private float life = -1.0F;

    public DynamicScreenEffect(String name, ResourceLocation location, Integer layer, boolean canUse) {
        this.name = name;
        this.location = location;
        this.layer = layer;
        this.canUse = canUse;
    }

    @Override public String getName() { return name; }
    @Override public ResourceLocation getShaderLocation() { return location; }
    public Integer getLayer() { return layer; }
    @Override public void onRenderTick(float partialTicks) {}
    @Override public boolean canUse() { return canUse; }
    public void setCanUse(boolean canUse) { this.canUse = canUse; }
    public float getLife() { return life; }
    public void setLife(float life) { this.life = life; }

    /**
     * Takes one game tick (1/20 s) off a positive life; true when this tick used it up.
     */
    boolean tickLife() {
        if (life <= 0.0F) return false;
        life -= 0.05F;
        return life <= 0.0F;
    }
}
