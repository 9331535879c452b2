/*
 * Mixin accessor for the ordered list of passes in a post-processing chain.
 */
package com.raltatix.sakura_library.mixin.accessor;

import java.util.List;

import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin({PostChain.class})
public interface AccessorPostChain {
    @Accessor
    List<PostPass> getPasses();
}
