// Stand-in for the game's net.minecraft.client.renderer.RenderStateShard (written for this project; not the game's code).
package net.minecraft.client.renderer;

/** A named piece of render state with setup and clear actions. */
public abstract class RenderStateShard {
    protected static final TransparencyStateShard f_110134_ = new TransparencyStateShard("no_transparency", () -> com.mojang.blaze3d.systems.RenderSystem.disableBlend(), () -> {});
    protected static final TransparencyStateShard f_110139_ = new TransparencyStateShard("translucent_transparency", () -> {
        com.mojang.blaze3d.systems.RenderSystem.enableBlend();
        // The game sets separate alpha factors here and also resets the blend function on clear;
        // this stub uses the default blend function.
        com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc();
    }, () -> com.mojang.blaze3d.systems.RenderSystem.disableBlend());
    protected final String f_110133_;
    private final Runnable setupState;
    private final Runnable clearState;

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.f_110133_ = name;
        this.setupState = setupState;
        this.clearState = clearState;
    }

    public void m_110185_() { setupState.run(); }
    public void m_110188_() { clearState.run(); }

    @Override public String toString() { return f_110133_; }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name, Runnable setupState, Runnable clearState) {
            super(name, setupState, clearState);
        }
    }

    public static class ShaderStateShard extends RenderStateShard {
        public ShaderStateShard(java.util.function.Supplier<net.minecraft.client.renderer.ShaderInstance> shader) {
            super("shader", () -> com.mojang.blaze3d.systems.RenderSystem.setShader(shader), () -> {});
        }
    }

    public static class EmptyTextureStateShard extends RenderStateShard {
        public EmptyTextureStateShard(Runnable setupState, Runnable clearState) {
            super("texture", setupState, clearState);
        }
    }

    public static class TextureStateShard extends EmptyTextureStateShard {
        public TextureStateShard(net.minecraft.resources.ResourceLocation texture, boolean blur, boolean mipmap) {
            // Blur and mipmap are ignored in this stub, unlike the game.
            super(() -> com.mojang.blaze3d.systems.RenderSystem.setShaderTexture(0, texture), () -> {});
        }
    }
}
