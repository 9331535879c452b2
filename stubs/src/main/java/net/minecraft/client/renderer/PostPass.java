// Stand-in for the game's net.minecraft.client.renderer.PostPass (written for this project; not the game's code).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import java.io.IOException;
import net.minecraft.server.packs.resources.ResourceProvider;

/** One pass of a post chain. */
public class PostPass {
    private final EffectInstance effect;
    public final RenderTarget f_110047_;
    public final RenderTarget f_110048_;

    public PostPass(ResourceProvider provider, String name, RenderTarget inTarget, RenderTarget outTarget) throws IOException {
        this.effect = new EffectInstance(provider, name);
        this.f_110047_ = inTarget;
        this.f_110048_ = outTarget;
    }

    public String m_173046_() { return effect.m_108948_(); }
    public EffectInstance m_110074_() { return effect; }
    public void close() {}
}
