/*
 * Forwards each client level event to LevelEventManager from LevelRenderer's levelEvent, adding
 * the level's f_46441_ value to the id, position and data.
 */
package com.raltatix.sakura_library.mixin.levelevent;

import com.raltatix.sakura_library.api.client.levelevent.LevelEventManager;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelRenderer.class)
public abstract class LevelRendererLevelEventMixin {
    /**
     * Shadow of LevelRenderer's own ClientLevel field, read each time an event arrives.
     */
    @Shadow
    @Nullable
    private ClientLevel f_109465_;

    /**
     * Hands every level event the client receives to its registered handler, before vanilla
     * handles it.
     */
    @Inject(method = "levelEvent", at = @At("HEAD"))
    private void onLevelEvent(int id, BlockPos pos, int data, CallbackInfo ci) {
        // The id, position and data pass through unchanged. Only the level's f_46441_ is added,
        // and it is read fresh from the current level.
        LevelEventManager.onReceive(id, this.f_109465_.f_46441_, pos, data);
    }
}
