/*
 * Defines a harmful, dispellable buff with a maximum duration of 1200 that applies damage on a
 * fixed 25-tick beat, with the amount growing with the amplifier.
 */
package com.raltatix.sakura_library.buff.impl;

import com.raltatix.sakura_library.api.buff.SLBuff;
import com.raltatix.sakura_library.api.buff.SLBuffCategory;
import com.raltatix.sakura_library.api.buff.SLBuffTags;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.NotNull;

public class VenomBuff extends SLBuff {

    public VenomBuff(ResourceLocation id) {
        super(id, SLBuffCategory.HARMFUL, 0x6A0DAD);
        addTags(SLBuffTags.HARMFUL, SLBuffTags.DISPELLABLE);
        setMaxDuration(1200);
        setIcon(() -> new ItemStack(Items.f_42591_));
        setDescription(Component.m_237115_("buff.sakura_library.venom.desc"));
    }

    @Override
    public boolean isDurationEffectTick(int duration, int amplifier) {
        // Unlike RegenerationBuff, the interval ignores the amplifier: a duration of 100 triggers,
        // 99 does not.
        return duration % 25 == 0;
    }

    @Override
    public void applyEffectTick(@NotNull LivingEntity entity, int amplifier) {
        // The amount is 1 plus the amplifier, so amplifier 0 passes 1.0 and amplifier 2 passes 3.0
        // each trigger, with the source from m_269291_().m_269425_().
        entity.m_6469_(entity.m_269291_().m_269425_(), 1.0f + amplifier);
    }

}
