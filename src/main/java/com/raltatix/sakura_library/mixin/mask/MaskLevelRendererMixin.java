/*
 * Hooks the start of LevelRenderer.renderLevel to call EntityMaskBuffer.beginFrame, so frameReady
 * resets before any mask batch of that level render runs.
 */
package com.raltatix.sakura_library.mixin.mask;

import com.raltatix.sakura_library.client.renderer.shader.mask.EntityMaskBuffer;

import net.minecraft.client.renderer.LevelRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelRenderer.class)
public class MaskLevelRendererMixin {
    @Inject(method = "renderLevel", at = @At("HEAD"))
    private void beginMaskFrame(CallbackInfo ci) {
        EntityMaskBuffer.beginFrame();
    }
}
