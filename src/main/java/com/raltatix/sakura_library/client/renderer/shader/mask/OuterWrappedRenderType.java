/*
 * Builds a render type that copies another type's format, mode, buffer size and flags, and nests
 * an extra shard inside the wrapped type's own setup and clear. Setup runs the wrapped state and
 * then the extra one, and clear runs them in reverse, so the extra shard's changes are undone
 * before the wrapped type's.
 */
package com.raltatix.sakura_library.client.renderer.shader.mask;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;

import org.jetbrains.annotations.NotNull;

public class OuterWrappedRenderType extends RenderType {
    private final RenderType wrapped;
    private final RenderStateShard extra;

    public OuterWrappedRenderType(
            String name,
            RenderType wrapped,
            RenderStateShard extra
    ) {
        super(
                name,
                wrapped.m_110508_(),
                wrapped.m_173186_(),
                wrapped.m_110507_(),
                wrapped.m_110405_(),
                false,
                wrapped::m_110185_,
                wrapped::m_110188_
        );

        this.wrapped = wrapped;
        this.extra = extra;
    }

    public static OuterWrappedRenderType wrapExactlyOnce(
            String name,
            RenderType type,
            RenderStateShard extra
    ) {
        // Unwraps only one level, so wrapping an already wrapped type replaces its extra shard
        // instead of stacking a second one.
        if (type instanceof OuterWrappedRenderType outer) {
            type = outer.wrapped;
        }

        return new OuterWrappedRenderType(name, type, extra);
    }

    @Override
    public void m_110185_() {
        super.m_110185_();
        this.extra.m_110185_();
    }

    @Override
    public void m_110188_() {
        this.extra.m_110188_();
        super.m_110188_();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Compares and hashes only the wrapped type, so wrappers with different names or extra
        // shards around the same type count as equal.
        if (obj instanceof OuterWrappedRenderType other) {
            return this.wrapped.equals(other.wrapped);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return this.wrapped.hashCode();
    }

    @Override
    public @NotNull String toString() {
        // Uses a fixed prefix, not the name passed to the constructor.
        return "sakura_library:entity_mask{" + this.wrapped + "}";
    }
}
