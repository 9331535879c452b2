// Stand-in for the game's net.minecraft.client.renderer.MultiBufferSource (written for this project; not the game's code).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.HashMap;
import java.util.Map;

/** Hands out vertex buffers per render type; nothing is ever drawn. */
public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    static BufferSource m_109898_(BufferBuilder builder) { return new BufferSource(builder, new HashMap<>()); }

    class BufferSource implements MultiBufferSource {
        protected final BufferBuilder f_109904_;
        protected final Map<RenderType, BufferBuilder> f_109905_;

        protected BufferSource(BufferBuilder builder, Map<RenderType, BufferBuilder> fixedBuffers) {
            this.f_109904_ = builder;
            this.f_109905_ = fixedBuffers;
        }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            BufferBuilder b = f_109905_.get(type);
            return b != null ? b : f_109904_;
        }

        /** endBatch */
        public void m_109911_() {}
        public void m_109912_(RenderType type) {}
    }
}
