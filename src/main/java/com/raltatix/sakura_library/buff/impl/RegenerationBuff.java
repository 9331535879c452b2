/*
 * Defines a beneficial buff whose effect callback passes 1.0 to m_5634_ whenever m_21223_ is below
 * m_21233_, on a tick schedule that speeds up as the amplifier rises.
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

public class RegenerationBuff extends SLBuff {

    public RegenerationBuff(ResourceLocation id) {
        super(id, SLBuffCategory.BENEFICIAL, 0xFF6E9C);
        addTag(SLBuffTags.BENEFICIAL);
        setIcon(() -> new ItemStack(Items.f_42436_));
        setDescription(Component.m_237115_("buff.sakura_library.regeneration.desc"));
    }

    @Override
    public boolean isDurationEffectTick(int duration, int amplifier) {
        // Interval halves per amplifier level, never below 10 ticks
        int interval = Math.max(10, 50 >> Math.min(amplifier, 4));
        // With an interval of 25 this fires when duration is 100, 75, 50 and so on, and skips
        // every value in between.
        return duration % interval == 0;
    }

    @Override
    public void applyEffectTick(@NotNull LivingEntity entity, int amplifier) {
        if (entity.m_21223_() < entity.m_21233_()) {
            entity.m_5634_(1.0F);
        }
    }

}
