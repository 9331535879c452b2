/*
 * Keeps dropped items whose item implements IInvulnerableItem or carries the
 * SLTags.Items.INVULNERABLE tag in the world: each tick their lifespan is raised to the maximum
 * and f_31987_ is advanced, and hurt ignores damage unless the source has the
 * DamageTypeTags.f_268738_ tag.
 */
package com.raltatix.sakura_library.mixin.item;

import com.raltatix.sakura_library.api.item.IInvulnerableItem;
import com.raltatix.sakura_library.init.SLTags;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemEntity.class)
public abstract class ItemEntityMixin {
    @Shadow
    public abstract ItemStack m_32055_();
    @Shadow(remap = false) public int lifespan;
    @Shadow private int f_31987_;
    @Unique
    private boolean sakura_library$isInvulnerableItem() {
        // Checked again on every tick and hurt call, so changing the stack or its tags takes
        // effect immediately.
        return m_32055_().m_41720_() instanceof IInvulnerableItem || m_32055_().m_204117_(SLTags.Items.INVULNERABLE);
    }
    @Inject(method = "tick", at = @At("TAIL"))
    private void sakura_library$keepInvulnerableAlive(CallbackInfo ci) {
        if (sakura_library$isInvulnerableItem()) {
            this.f_31987_++;
            this.lifespan = Integer.MAX_VALUE;
        }
    }
    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void sakura_library$blockInvulnerableHurt(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Returning false at the head skips all of vanilla hurt for these items.
        if (!source.m_269533_(DamageTypeTags.f_268738_) && sakura_library$isInvulnerableItem()) {
            cir.setReturnValue(false);
        }
    }
}
