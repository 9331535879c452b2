/*
 * Defines a beneficial buff, kept on death, that works as both cleanse and ward: when added it
 * removes every buff tagged HARMFUL from the entity, and while present it rejects incoming HARMFUL
 * buffs such as FrostSlowBuff, VenomBuff and VenomAuraBuff.
 */
package com.raltatix.sakura_library.buff.impl;

import com.raltatix.sakura_library.api.buff.SLBuff;
import com.raltatix.sakura_library.api.buff.SLBuffCategory;
import com.raltatix.sakura_library.api.buff.SLBuffInstance;
import com.raltatix.sakura_library.api.buff.SLBuffTags;
import com.raltatix.sakura_library.api.buff.SLBuffs;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.NotNull;

public class PurifyBuff extends SLBuff {

    public PurifyBuff(ResourceLocation id) {
        super(id, SLBuffCategory.BENEFICIAL, 0xF0F8FF);
        addTag(SLBuffTags.BENEFICIAL);
        setKeepOnDeath(true);
        setIcon(() -> new ItemStack(Items.f_42455_));
        setDescription(Component.m_237115_("buff.sakura_library.purify.desc"));
    }

    @Override
    public void onAdded(@NotNull LivingEntity entity, @NotNull SLBuffInstance instance) {
        // Clearing here handles harmful buffs already on the entity, while preventsBuff below
        // covers those that arrive afterwards.
        SLBuffs.clearByTag(entity, SLBuffTags.HARMFUL);
    }

    @Override
    public boolean preventsBuff(@NotNull LivingEntity entity, @NotNull SLBuffInstance incoming) {
        // The identity check means this buff never blocks its own instances, even if a HARMFUL tag
        // is later added to it.
        return incoming.getBuff() != this && incoming.getBuff().hasTag(SLBuffTags.HARMFUL);
    }

}
