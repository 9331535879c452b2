/*
 * Lets enchantments for which m_6589_ returns true be applied to items implementing ICanCurse,
 * regardless of vanilla's canEnchant check.
 */
package com.raltatix.sakura_library.mixin.item;

import com.raltatix.sakura_library.api.item.ICanCurse;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Enchantment.class)
public abstract class EnchantmentMixin {

    @Shadow
    public abstract boolean m_6589_();

    @Inject(method = "canEnchant", at = @At("HEAD"), cancellable = true)
    private void sakura_library$allowCurseOnWhitelisted(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        // Only forces true; in every other case vanilla canEnchant runs normally, including for a
        // null stack.
        if (this.m_6589_() && stack != null && stack.m_41720_() instanceof ICanCurse) {
            cir.setReturnValue(true);
        }
    }
}
