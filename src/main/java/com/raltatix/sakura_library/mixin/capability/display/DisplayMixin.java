/*
 * Hooks the end of every Display entity tick so text displays can refresh an attached capability;
 * each tick, a TextDisplay that CommonProxy reports as carrying it has update called with itself.
 */
package com.raltatix.sakura_library.mixin.capability.display;

import com.raltatix.sakura_library.proxy.CommonProxy;

import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Display.class)
public abstract class DisplayMixin extends Entity {

    /**
     * Required only to satisfy the Entity superclass; Mixin does not run it.
     */
    public DisplayMixin(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void tick(CallbackInfo ci) {
        if((Object)this instanceof Display.TextDisplay textDisplay){
            CommonProxy.getTextCapOptional(textDisplay).ifPresent(cap -> cap.update(textDisplay));
        }
    }
}
