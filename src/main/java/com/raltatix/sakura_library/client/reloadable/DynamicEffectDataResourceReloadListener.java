package com.raltatix.sakura_library.client.reloadable;

import com.raltatix.sakura_library.api.client.shader.post.PostEffectHandler;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

/**
 * After the client's resources reload, the screen effects' post chains, the command-made ones
 * included, are read again from the new resources.
 */
public class DynamicEffectDataResourceReloadListener implements ResourceManagerReloadListener {
    public static final DynamicEffectDataResourceReloadListener INSTANCE = new DynamicEffectDataResourceReloadListener();

    @Override
    public void m_6213_(ResourceManager resourceManager) {
        PostEffectHandler.reloadChains();
    }
}
