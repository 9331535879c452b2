/*
 * Forwards each vertex call to two consumers in a fixed order, primary then mask, so one pass of
 * geometry is written into both; the constructor fixes the pair and nothing else is stored.
 */
package com.raltatix.sakura_library.client.renderer.shader.mask;

import com.mojang.blaze3d.vertex.VertexConsumer;

import org.jetbrains.annotations.NotNull;

public final class DoubleWriteVertexConsumer implements VertexConsumer {
    /**
     * In getMaskedBuffer this is the caller's buffer for the requested type, and mask is the
     * matching mask buffer.
     */
    private final VertexConsumer primary;
    private final VertexConsumer mask;

    public DoubleWriteVertexConsumer(VertexConsumer primary, VertexConsumer mask) {
        this.primary = primary;
        this.mask = mask;
    }

    @Override
    public @NotNull VertexConsumer m_5483_(double x, double y, double z) {
        this.primary.m_5483_(x, y, z);
        this.mask.m_5483_(x, y, z);
        // Returns this wrapper rather than either delegate's result, so chained calls keep
        // reaching both consumers.
        return this;
    }

    @Override
    public @NotNull VertexConsumer m_6122_(int r, int g, int b, int a) {
        this.primary.m_6122_(r, g, b, a);
        this.mask.m_6122_(r, g, b, a);
        return this;
    }

    @Override
    public @NotNull VertexConsumer m_7421_(float u, float v) {
        this.primary.m_7421_(u, v);
        this.mask.m_7421_(u, v);
        return this;
    }

    @Override
    public @NotNull VertexConsumer m_7122_(int u, int v) {
        this.primary.m_7122_(u, v);
        this.mask.m_7122_(u, v);
        return this;
    }

    @Override
    public @NotNull VertexConsumer m_7120_(int u, int v) {
        this.primary.m_7120_(u, v);
        this.mask.m_7120_(u, v);
        return this;
    }

    @Override
    public @NotNull VertexConsumer m_5601_(float x, float y, float z) {
        this.primary.m_5601_(x, y, z);
        this.mask.m_5601_(x, y, z);
        return this;
    }

    @Override
    public void m_5752_() {
        // Void calls carry no chain, so the wrapper just runs them on both consumers in the same
        // primary-then-mask order.
        this.primary.m_5752_();
        this.mask.m_5752_();
    }

    @Override
    public void m_7404_(int r, int g, int b, int a) {
        this.primary.m_7404_(r, g, b, a);
        this.mask.m_7404_(r, g, b, a);
    }

    @Override
    public void m_141991_() {
        this.primary.m_141991_();
        this.mask.m_141991_();
    }
}
