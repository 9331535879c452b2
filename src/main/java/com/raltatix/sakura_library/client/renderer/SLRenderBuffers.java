/*
 * Holds one static set of vertex buffers keyed by render type and one shared buffer source that
 * draws into them. The map is filled once when the class loads. The source returned by
 * getBufferSource uses that same map as its fixed buffers, and has a separate fallback builder for
 * any other render type.
 */
package com.raltatix.sakura_library.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.raltatix.sakura_library.client.renderer.shader.cosmic.CosmicItemShaders;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;

import java.util.Map;
import java.util.SortedMap;

import net.minecraft.Util;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraftforge.fml.ModList;

import org.jetbrains.annotations.NotNull;

public class SLRenderBuffers {
    /**
     * The linked map keeps insertion order, and a render type put twice keeps only its last
     * builder. The cosmic type gets 2097152 bytes (2 MiB), while the others take their size from
     * m_110507_ through put.
     */
    public static SortedMap<RenderType, BufferBuilder> buffers = Util.m_137469_(new Object2ObjectLinkedOpenHashMap<>(), (map) -> {
        map.put(CosmicItemShaders.COSMIC_RENDER_TYPE, new BufferBuilder(2097152));
        put(map, Sheets.m_110782_());
        put(map, Sheets.m_110785_());
        put(map, Sheets.m_110786_());
        put(map, Sheets.m_110787_());
        put(map, Sheets.m_246640_());
        put(map, Sheets.m_110788_());
        put(map, RenderType.m_110472_());
        put(map, RenderType.m_110481_());
        put(map, RenderType.m_110484_());
        put(map, RenderType.m_110490_());
        put(map, RenderType.m_110493_());
        put(map, RenderType.m_110487_());
        put(map, RenderType.m_110496_());
        put(map, RenderType.m_110499_());
        put(map, RenderType.m_110478_());
        ModelBakery.f_119229_.forEach(renderType -> put(map, renderType));
    });
    /**
     * This field must stay below buffers: static fields initialise in order, so moving it up would
     * pass a null map. The fallback builder is 2097152 bytes when embeddium or rubidium is loaded,
     * and 256 bytes otherwise.
     */
    private static final PublicBufferSource bufferSource = new PublicBufferSource(new BufferBuilder(ModList.get().isLoaded("embeddium") ||
            ModList.get().isLoaded("rubidium") ? 2097152 : 256), SLRenderBuffers.buffers);

    public static PublicBufferSource getBufferSource() {
        return bufferSource;
    }

    private static void put(Object2ObjectLinkedOpenHashMap<RenderType, BufferBuilder> map, RenderType renderType) {
        map.put(renderType, new BufferBuilder(renderType.m_110507_()));
    }

    public static class PublicBufferSource extends MultiBufferSource.BufferSource {

        public PublicBufferSource(BufferBuilder builder, Map<RenderType, BufferBuilder> fixedBuffers) {
            super(builder, fixedBuffers);
        }

        /**
         * Both overrides only forward to BufferSource.
         */
        @Override
        @NotNull
        public VertexConsumer m_6299_(@NotNull RenderType renderType) {
            return super.m_6299_(renderType);
        }

        @Override
        public void m_109912_(@NotNull RenderType renderType) {
            super.m_109912_(renderType);
        }
    }
}
