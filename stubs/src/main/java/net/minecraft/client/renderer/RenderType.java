// Stand-in for the game's net.minecraft.client.renderer.RenderType (written for this project; not the game's code).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.Optional;

/** A render type: a format, a mode and a buffer size; drawing through it draws nothing. */
public abstract class RenderType extends RenderStateShard {
    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final int bufferSize;
    private final boolean affectsCrumbling;
    private final boolean sortOnUpload;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
        this.affectsCrumbling = affectsCrumbling;
        this.sortOnUpload = sortOnUpload;
    }

    private static final RenderType M_110472 = shell("m_110472_", DefaultVertexFormat.f_85811_);
    private static final RenderType M_110478 = shell("m_110478_", DefaultVertexFormat.f_85814_);
    private static final RenderType M_110481 = shell("m_110481_", DefaultVertexFormat.f_85817_);
    private static final RenderType M_110484 = shell("m_110484_", DefaultVertexFormat.f_85817_);
    private static final RenderType M_110487 = shell("m_110487_", DefaultVertexFormat.f_85817_);
    private static final RenderType M_110490 = shell("m_110490_", DefaultVertexFormat.f_85817_);
    private static final RenderType M_110493 = shell("m_110493_", DefaultVertexFormat.f_85817_);
    private static final RenderType M_110496 = shell("m_110496_", DefaultVertexFormat.f_85817_);
    private static final RenderType M_110499 = shell("m_110499_", DefaultVertexFormat.f_85817_);
    private static final RenderType M_110502 = shell("m_110502_", DefaultVertexFormat.f_85815_);

    static RenderType shell(String name, VertexFormat format) {
        // Every shell gets quads, a 256-byte buffer and no state, whereas the game's fixed render
        // types each carry their own buffer size and render state.
        return m_173215_(name, format, VertexFormat.Mode.QUADS, 256, false, false, null);
    }

    /** Fixed render types (shells). */
    public static RenderType m_110472_() { return M_110472; }
    public static RenderType m_110478_() { return M_110478; }
    public static RenderType m_110481_() { return M_110481; }
    public static RenderType m_110484_() { return M_110484; }
    public static RenderType m_110487_() { return M_110487; }
    public static RenderType m_110490_() { return M_110490; }
    public static RenderType m_110493_() { return M_110493; }
    public static RenderType m_110496_() { return M_110496; }
    public static RenderType m_110499_() { return M_110499; }
    public static RenderType m_110502_() { return M_110502; }

    /** create */
    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        // The state is ignored and setup and clear do nothing in this stub, unlike the game, which
        // builds a composite type that applies each shard of the state.
        return new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> {}, () -> {}) {};
    }

    public VertexFormat m_110508_() { return format; }
    public VertexFormat.Mode m_173186_() { return mode; }
    public int m_110507_() { return bufferSize; }
    public boolean m_110405_() { return affectsCrumbling; }
    public boolean m_5492_() { return false; }
    public boolean sortOnUpload() { return sortOnUpload; }
    public Optional<RenderType> m_7280_() { return Optional.empty(); }

    public static final class CompositeState {
        private CompositeState() {}

        public static CompositeStateBuilder m_110628_() { return new CompositeStateBuilder(); }

        public static class CompositeStateBuilder {
            public CompositeStateBuilder m_173290_(RenderStateShard.EmptyTextureStateShard texture) { return this; }
            public CompositeStateBuilder m_173292_(RenderStateShard.ShaderStateShard shader) { return this; }
            public CompositeStateBuilder m_110685_(RenderStateShard.TransparencyStateShard transparency) { return this; }
            /**
             * The builder keeps none of the shards it is given, unlike the game's.
             */
            public CompositeState m_110691_(boolean outline) { return new CompositeState(); }
        }
    }
}
