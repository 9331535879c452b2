// Stand-in for the game's com.mojang.blaze3d.vertex.BufferBuilder (written for this project; not the game's code).
package com.mojang.blaze3d.vertex;

/** Collects vertices in memory (only counts them); nothing is uploaded. */
public class BufferBuilder implements VertexConsumer {
    private boolean building;
    private VertexFormat format;
    private VertexFormat.Mode mode;
    private int vertices;
    private int elementIndex;

    /**
     * The capacity is ignored and no byte buffer is allocated; the element calls below drop their
     * values and only m_5752_ counts vertices, whereas the game's builder writes each element's
     * bytes into a growing native buffer.
     */
    public BufferBuilder(int capacity) {}

    /** begin */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) throw new IllegalStateException("Already building!");
        this.building = true;
        this.mode = mode;
        this.format = format;
        this.vertices = 0;
        this.elementIndex = 0;
    }

    /** end */
    public RenderedBuffer m_231175_() {
        if (!building) throw new IllegalStateException("Not building!");
        building = false;
        return new RenderedBuffer(mode, vertices);
    }

    /** discard */
    public void m_85730_() {
        building = false;
        vertices = 0;
    }

    /** currentElement */
    public VertexFormatElement m_6297_() {
        return format == null || format.m_86023_().isEmpty() ? VertexFormatElement.NONE : format.m_86023_().get(elementIndex % format.m_86023_().size());
    }
    /** nextElement */
    public void m_5751_() { elementIndex++; }
    public void m_5832_(int offset, float value) {}

    @Override public VertexConsumer m_5483_(double x, double y, double z) { return this; }
    @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
    @Override public VertexConsumer m_7421_(float u, float v) { return this; }
    @Override public VertexConsumer m_7122_(int u, int v) { return this; }
    @Override public VertexConsumer m_7120_(int u, int v) { return this; }
    @Override public VertexConsumer m_5601_(float x, float y, float z) { return this; }
    @Override public void m_5752_() { vertices++; elementIndex = 0; }
    @Override public void m_7404_(int r, int g, int b, int a) {}
    @Override public void m_141991_() {}

    public static final class RenderedBuffer {
        private final VertexFormat.Mode mode;
        private final int vertexCount;

        RenderedBuffer(VertexFormat.Mode mode, int vertexCount) {
            this.mode = mode;
            this.vertexCount = vertexCount;
        }

        public int vertexCount() { return vertexCount; }
        public VertexFormat.Mode mode() { return mode; }
        /** release */
        public void m_231200_() {}
    }
}
