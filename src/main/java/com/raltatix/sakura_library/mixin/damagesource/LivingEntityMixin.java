/*
 * Changes how LivingEntity takes damage by hooking hurt, playHurtSound, the two absorb methods and
 * actuallyHurt. Damage sources implementing IPercentageBypassInvulnerableTime shrink f_19802_
 * before hurt runs, and a LegacyDamageSource with silentHurt set clears it afterwards and
 * suppresses the hurt sound. The armor, magic and final damage values are each posted on the Forge
 * event bus as a LivingDamageCalculationEvent subtype, and whatever the listeners leave in the
 * event replaces the vanilla value.
 */
package com.raltatix.sakura_library.mixin.damagesource;

import com.raltatix.sakura_library.entity.damagesource.LegacyDamageSource;
import com.raltatix.sakura_library.entity.damagesource.interfaces.IPercentageBypassInvulnerableTime;
import com.raltatix.sakura_library.event.entity.LivingDamageCalculationEvent;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin extends Entity {

    public LivingEntityMixin(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    @Inject(method = "hurt", at = @At("HEAD"))
    private void adjustInvulnerableTime(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if (source instanceof IPercentageBypassInvulnerableTime bypassSource) {
            float percentage = bypassSource.getInvulnerableTimeBypassPercentage();
            // Scales f_19802_ down by the percentage and truncates, e.g. 20 with 0.25 gives
            // (int)(20 * 0.75) = 15; a zero or negative percentage, or a field already at zero,
            // leaves it untouched.
            if (percentage > 0 && this.f_19802_ > 0) {
                this.f_19802_ = (int) (this.f_19802_ * (1.0F - percentage));
            }
        }
    }

    @Inject(method = "hurt", at = @At("RETURN"))
    private void sakura$resetSilentHitCooldown(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Runs on every return from hurt, so f_19802_ ends at 0 for silent hits whatever hurt set
        // it to.
        if (source instanceof LegacyDamageSource legacy && legacy.silentHurt) {
            this.f_19802_ = 0;
        }
    }

    @Inject(method = "playHurtSound", at = @At("HEAD"), cancellable = true)
    private void sakura$skipSilentHurtSound(DamageSource source, CallbackInfo ci) {
        if (source instanceof LegacyDamageSource legacy && legacy.silentHurt) {
            ci.cancel();
        }
    }

    @Inject(method = "getDamageAfterArmorAbsorb", at = @At("RETURN"), cancellable = true)
    public void onArmorAbsorbReturn(DamageSource source, float rawAmount, CallbackInfoReturnable<Float> cir) {
        LivingEntity entity = (LivingEntity) (Object) this;
        // Listeners receive both the raw amount and vanilla's post-armor result, and the event's
        // getDamageAfterArmor becomes the method's return value; cancellable is needed on the
        // injection for setReturnValue to be allowed.
        float vanillaArmorDamage = cir.getReturnValueF();
        LivingDamageCalculationEvent.Armor event = new LivingDamageCalculationEvent.Armor(entity, source, rawAmount, vanillaArmorDamage);
        MinecraftForge.EVENT_BUS.post(event);
        cir.setReturnValue(event.getDamageAfterArmor());
    }

    @Inject(method = "getDamageAfterMagicAbsorb", at = @At("RETURN"), cancellable = true)
    public void onMagicAbsorbReturn(DamageSource source, float damageAfterArmor, CallbackInfoReturnable<Float> cir) {
        LivingEntity entity = (LivingEntity) (Object) this;
        float vanillaMagicDamage = cir.getReturnValueF();
        LivingDamageCalculationEvent.Magic event = new LivingDamageCalculationEvent.Magic(entity, source, damageAfterArmor, vanillaMagicDamage);
        MinecraftForge.EVENT_BUS.post(event);
        cir.setReturnValue(event.getDamage());
    }

    /**
     * Rewrites the first float parameter of actuallyHurt at entry, so everything in that method
     * works with the amount returned by the Post event.
     */
    @ModifyVariable(method = "actuallyHurt", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private float onModifyFinalDamage(float amount, DamageSource source) {
        LivingEntity entity = (LivingEntity) (Object) this;
        LivingDamageCalculationEvent.Post event = new LivingDamageCalculationEvent.Post(entity, source, amount);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getDamage();
    }
}
