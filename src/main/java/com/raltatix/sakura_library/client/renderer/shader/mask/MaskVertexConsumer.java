/*
 * Writes mask vertices into a shared builder, keeping only each vertex's position and replacing
 * its color with a gray level set by setStrength. Every other attribute call and any incoming
 * color is ignored. DISCARD drops every call and receives the geometry the mask does not want.
 */
package com.raltatix.sakura_library.client.renderer.shader.mask;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
final class MaskVertexConsumer implements VertexConsumer {

    static final VertexConsumer DISCARD = new Discard();

    private final BufferBuilder builder;

    /**
     * Gray value written for every vertex, 0 to 255; it stays 255 until setStrength is first
     * called.
     */
    private int level = 255;

    MaskVertexConsumer(BufferBuilder builder) {
        this.builder = builder;
    }

    /**
     * Scales 0..1 to 0..255 with rounding and clamps the result: 0.5 gives 128, 1.5 gives 255 and
     * a negative strength gives 0.
     */
    void setStrength(double strength) {
        this.level = Mth.m_14045_((int) Math.round(strength * 255.0D), 0, 255);
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        builder.m_5483_(x, y, z);
        builder.m_6122_(level, level, level, 255);
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        return this;
    }

    @Override
    public VertexConsumer m_7122_(int u, int v) {
        return this;
    }

    @Override
    public VertexConsumer m_7120_(int u, int v) {
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        return this;
    }

    @Override
    public void m_5752_() {
        builder.m_5752_();
    }

    @Override
    public void m_7404_(int red, int green, int blue, int alpha) {
    }

    @Override
    public void m_141991_() {
    }

    /**
     * Returns this or does nothing for every call, so geometry routed here leaves no trace in any
     * buffer.
     */
    private static final class Discard implements VertexConsumer {

        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
            return this;
        }

        @Override
        public VertexConsumer m_7421_(float u, float v) {
            return this;
        }

        @Override
        public VertexConsumer m_7122_(int u, int v) {
            return this;
        }

        @Override
        public VertexConsumer m_7120_(int u, int v) {
            return this;
        }

        @Override
        public VertexConsumer m_5601_(float x, float y, float z) {
            return this;
        }

        @Override
        public void m_5752_() {
        }

        @Override
        public void m_7404_(int red, int green, int blue, int alpha) {
        }

        @Override
        public void m_141991_() {
        }
    }
}
