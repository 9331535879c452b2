package com.raltatix.sakura_library.client.renderer.shader.cosmic;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.io.IOException;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RegisterShadersEvent;

/**
 * The game's own cosmic look, the end-portal star layers, as a core shader of this mod that takes
 * its star texture from Sampler0.
 */
public class VanillaCosmicShaders {
    private static ShaderInstance endPortalShader;

    public static ShaderInstance getEndPortalShader() {
        return endPortalShader;
    }

    public static void onRegisterShaders(RegisterShadersEvent event) {
        try {
            event.registerShader(new ShaderInstance(event.getResourceProvider(),
                    ResourceLocation.fromNamespaceAndPath("sakura_library", "end_portal"), DefaultVertexFormat.f_85814_), shader -> endPortalShader = shader);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
