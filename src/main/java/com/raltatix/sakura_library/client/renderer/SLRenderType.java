/*
 * Builds render types that draw one texture through the shader GameRenderer::m_172755_ supplies,
 * in an opaque and a translucent variant. Each variant is created on the first request for a
 * texture and cached in its own map. Later requests for the same texture return the same
 * RenderType object.
 */
package com.raltatix.sakura_library.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * The library's render types; extends RenderType only to reach its state shards.
 */
public class SLRenderType extends RenderType {
    /**
     * Keyed by texture location; each value is built on first request in END_PORTAL and never
     * removed.
     */
    private static final Map<ResourceLocation, RenderType> END_PORTAL_TYPES = new HashMap<>();
    /**
     * Kept apart from END_PORTAL_TYPES so one texture can have both variants at once.
     */
    private static final Map<ResourceLocation, RenderType> END_PORTAL_TRANSLUCENT_TYPES = new HashMap<>();

    /**
     * Private, so no code outside this class can make instances; callers get types built by
     * m_173215_ from the static methods instead.
     */
    private SLRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setup, Runnable clear) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setup, clear);
    }

    /**
     * Opaque textured, coloured quads of a star texture (position, colour, uv), one type per
     * texture.
     */
    public static RenderType END_PORTAL(ResourceLocation texture) {
        return END_PORTAL_TYPES.computeIfAbsent(texture, t -> m_173215_("sakura_library:end_portal",
                DefaultVertexFormat.f_85818_, VertexFormat.Mode.QUADS, 256, false, false,
                CompositeState.m_110628_()
                        .m_173292_(new ShaderStateShard(GameRenderer::m_172755_))
                        .m_173290_(new TextureStateShard(t, false, false))
                        .m_110691_(false)));
    }

    /**
     * The same, blended by alpha.
     */
    public static RenderType END_PORTAL_TRANSLUCENT(ResourceLocation texture) {
        // Every cached type has the same name whatever the texture. It differs from END_PORTAL
        // only in the sixth argument being true and in the added f_110139_ shard.
        return END_PORTAL_TRANSLUCENT_TYPES.computeIfAbsent(texture, t -> m_173215_("sakura_library:end_portal_translucent",
                DefaultVertexFormat.f_85818_, VertexFormat.Mode.QUADS, 256, false, true,
                CompositeState.m_110628_()
                        .m_173292_(new ShaderStateShard(GameRenderer::m_172755_))
                        .m_173290_(new TextureStateShard(t, false, false))
                        .m_110685_(f_110139_)
                        .m_110691_(false)));
    }
}
