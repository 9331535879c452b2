package com.raltatix.sakura_library.mixin.time;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.raltatix.sakura_library.client.ClientContext;
import com.raltatix.sakura_library.client.ClientWrapped;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LevelRenderer.class)
public abstract class LevelRendererMixin
{
    @Shadow
    @Final
    private Minecraft f_109461_;
    @Shadow
    @Nullable
    private ClientLevel f_109465_;
    
    @Shadow public abstract void m_234304_(int p_223938_, BlockPos p_223939_, int p_223940_);
    
    @Shadow public abstract void m_109826_();
    
    @Unique
    private boolean sakura_library$starsBuiltForTimeStop;
    
    /**
     * Rebuilds the star buffer when ClientContext.isTimeStop_andSameDimension differs from the flag
     * it was last built with. While the flag is set, rain ticking is skipped entirely.
     */
    @Inject(method = "tickRain", at = @At("HEAD"), cancellable = true)
    private void onTickRain(CallbackInfo ci) {
        if (this.sakura_library$starsBuiltForTimeStop != ClientContext.isTimeStop_andSameDimension) {
            this.sakura_library$starsBuiltForTimeStop = ClientContext.isTimeStop_andSameDimension;
            this.m_109826_();
        }
        if (ClientContext.isTimeStop_andSameDimension) {
            ci.cancel();
        }
    }
    
    /**
     * The same flag replaces vanilla's stars with ClientWrapped's star sphere, and clearing the
     * flag restores both on the next client tick.
     */
    @Inject(method = "drawStars", at = @At("HEAD"), cancellable = true)
    private void onDrawStars(BufferBuilder p_109636_, CallbackInfoReturnable<BufferBuilder.RenderedBuffer> cir) {
        if (ClientContext.isTimeStop_andSameDimension) {
            cir.setReturnValue(ClientWrapped.drawStars(p_109636_, cir));
        }
    }
}
