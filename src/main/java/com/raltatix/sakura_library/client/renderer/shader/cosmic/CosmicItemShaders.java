package com.raltatix.sakura_library.client.renderer.shader.cosmic;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.raltatix.sakura_library.ShaderConfig;

import java.io.IOException;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraftforge.client.event.RegisterShadersEvent;

/**
 * The cosmic item shader: the wrapped texture from ShaderConfig, scrolled with the shader time, in
 * the shape of whatever is drawn with COSMIC_RENDER_TYPE.
 */
public class CosmicItemShaders {
    private static ShaderInstance cosmicShader;
    /**
     * Extra factor on the pattern size; callers that draw something very small (text) raise it.
     */
    public static Uniform cosmicExternalScale;
    private static Uniform cosmicScale;
    private static Uniform cosmicSpeed;
    private static Uniform cosmicFlatView;

    /**
     * Position, colour, texture and lightmap: the format glyphs write, and item quads fill its
     * elements too.
     */
    public static final RenderType COSMIC_RENDER_TYPE = RenderType.m_173215_(
            "sakura_library:cosmic",
            DefaultVertexFormat.f_85820_,
            VertexFormat.Mode.QUADS,
            2097152,
            false,
            false,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(new RenderStateShard.ShaderStateShard(() -> cosmicShader))
                    // Sampler0 is the quads' own atlas, used only as a mask; Sampler1 is the wrapped
                    // texture, read on every draw so a config reload changes it at once.
                    .m_173290_(new RenderStateShard.EmptyTextureStateShard(() -> {
                        RenderSystem.setShaderTexture(0, TextureAtlas.f_118259_);
                        RenderSystem.setShaderTexture(1, new ResourceLocation(ShaderConfig.wrappedTextureLocation));
                    }, () -> {}))
                    .m_110691_(false)
    );

    public static void onRegisterShaders(RegisterShadersEvent event) {
        try {
            event.registerShader(new ShaderInstance(event.getResourceProvider(),
                    ResourceLocation.fromNamespaceAndPath("sakura_library", "cosmic"), DefaultVertexFormat.f_85820_), shader -> {
                cosmicShader = shader;
                cosmicExternalScale = shader.m_173348_("ExternalScale");
                cosmicScale = shader.m_173348_("CosmicScale");
                cosmicSpeed = shader.m_173348_("SpeedMultiplier");
                cosmicFlatView = shader.m_173348_("FlatView");
            });
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Sets the config values before a draw. In the GUI the pattern follows the screen position,
     * elsewhere the view direction, so it does not slide across items held or placed in the world.
     */
    public static void updateShaderData(ItemDisplayContext context) {
        cosmicScale.m_5985_((float) ShaderConfig.cosmicScale);
        cosmicSpeed.m_5985_((float) ShaderConfig.cosmicSpeedMultiplier);
        cosmicFlatView.m_5985_(context == ItemDisplayContext.GUI ? 1.0F : 0.0F);
    }
}
