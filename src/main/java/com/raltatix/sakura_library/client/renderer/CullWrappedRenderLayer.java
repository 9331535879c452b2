/*
 * Wraps another RenderType so its geometry draws with face culling enabled, copying the delegate's
 * buffer settings and running the delegate's own setup and clear steps around the cull toggle.
 */
package com.raltatix.sakura_library.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class CullWrappedRenderLayer extends RenderType {
    private final RenderType delegate;

    public CullWrappedRenderLayer(RenderType delegate) {
        // The name puts a prefix and suffix around the delegate's string, and the fifth argument
        // is fixed to true; the others are read from the delegate.
        super("magic" + delegate.toString() + "_with_cull", delegate.m_110508_(), delegate.m_173186_(), delegate.m_110507_(), true, delegate.m_5492_(),
                () -> {
                    delegate.m_110185_();
                    RenderSystem.enableCull();
                },
                () -> {
                    // Culling is switched off, not restored to any earlier state, before the
                    // delegate clears.
                    RenderSystem.disableCull();
                    delegate.m_110188_();
                }
        );
        this.delegate = delegate;
    }

    @Override
    @NotNull
    public Optional<RenderType> m_7280_() {
        return this.delegate.m_7280_();
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Two wrappers are equal when their delegates are equal, which matches hashCode.
        return other instanceof CullWrappedRenderLayer
                && delegate.equals(((CullWrappedRenderLayer) other).delegate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.delegate);
    }
}
