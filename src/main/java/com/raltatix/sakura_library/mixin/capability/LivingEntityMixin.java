/*
 * Gives every LivingEntity its own ExtraLivingEntityData, reachable through the ExtraLivingEntity
 * interface, and lets a capability override its mob type. getMobType is intercepted at its start:
 * when CommonProxy finds the entity's capability and that capability reports a mob type, the value
 * is returned and the vanilla body is skipped. Otherwise the original method runs unchanged.
 */
package com.raltatix.sakura_library.mixin.capability;

import com.raltatix.sakura_library.proxy.CommonProxy;
import com.raltatix.sakura_library.util.mixin.data_expand.ExtraLivingEntity;
import com.raltatix.sakura_library.util.mixin.data_expand.ExtraLivingEntityData;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin extends Entity implements ExtraLivingEntity {

    /**
     * Created in the field initializer with this entity, so it exists from construction onward and
     * the getter never returns null.
     */
    @Unique
    @NotNull
    private final ExtraLivingEntityData sakura_library$injectedExtraLivingData = new ExtraLivingEntityData((LivingEntity) (Object) this);

    /**
     * Present only so the class compiles as a subclass of Entity.
     */
    LivingEntityMixin(EntityType<?> p_19870_, Level p_19871_) {
        super(p_19870_, p_19871_);
    }

    @Override
    public ExtraLivingEntityData sakura_library$getExtraLivingData() {
        return sakura_library$injectedExtraLivingData;
    }

    @Inject(method = "getMobType", at = @At("HEAD"), cancellable = true)
    private void returnIfHasCustomMobType(CallbackInfoReturnable<MobType> cir) {
        CommonProxy.getEntityCapOptional(this).ifPresent(capability -> {
            // The returned value comes from getFieldMobType, and it is used only when getMobType
            // reports a value present.
            if (capability.getMobType().isPresent()) {
                cir.setReturnValue(capability.getFieldMobType());
            }
        });
    }


}
