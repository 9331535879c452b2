/*
 * Holds the fantasy render type and loads its shader. The type is built once when the class loads,
 * and onRegisterShaders later fills fantasyShader, which the type's shader shard reads through a
 * supplier at draw time.
 */
package com.raltatix.sakura_library.client.renderer.shader;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RegisterShadersEvent;

/**
 * The mod's general core shaders. "fantasy" tints block-atlas quads with a hue that runs with
 * ProgramTime.
 */
public class ModShaders {
    /**
     * Null until the callback passed to registerShader sets it, so drawing FANTASY_RENDER_TYPE
     * before registration finds no shader.
     */
    private static ShaderInstance fantasyShader;

    public static final RenderType FANTASY_RENDER_TYPE = RenderType.m_173215_(
            "sakura_library:fantasy",
            DefaultVertexFormat.f_85820_,
            VertexFormat.Mode.QUADS,
            256,
            false,
            false,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(new RenderStateShard.ShaderStateShard(() -> fantasyShader))
                    .m_173290_(new RenderStateShard.TextureStateShard(TextureAtlas.f_118259_, false, false))
                    .m_110691_(false)
    );

    public static void onRegisterShaders(RegisterShadersEvent event) {
        try {
            // The shader is created with the same vertex format as FANTASY_RENDER_TYPE, f_85820_,
            // so the type's vertices match the shader's inputs.
            event.registerShader(new ShaderInstance(event.getResourceProvider(),
                    ResourceLocation.fromNamespaceAndPath("sakura_library", "fantasy"), DefaultVertexFormat.f_85820_), shader -> fantasyShader = shader);
        } catch (IOException e) {
            // A missing or unreadable shader file becomes an unchecked exception that propagates
            // out of the event handler.
            throw new RuntimeException(e);
        }
    }
}
