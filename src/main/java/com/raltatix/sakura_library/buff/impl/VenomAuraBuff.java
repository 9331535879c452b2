/*
 * Defines a harmful aura buff that, through AuraBuff's hook, hands other entities a separate
 * payload buff: the constructor stores a payload supplier and duration, and createAuraInstance
 * turns them into a new instance with the aura's amplifier and the aura holder as source.
 */
package com.raltatix.sakura_library.buff.impl;

import com.raltatix.sakura_library.api.buff.AuraBuff;
import com.raltatix.sakura_library.api.buff.SLBuff;
import com.raltatix.sakura_library.api.buff.SLBuffCategory;
import com.raltatix.sakura_library.api.buff.SLBuffInstance;
import com.raltatix.sakura_library.api.buff.SLBuffTags;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VenomAuraBuff extends AuraBuff {

    private final Supplier<SLBuff> payload;
    private final int payloadDuration;

    public VenomAuraBuff(ResourceLocation id, Supplier<SLBuff> payload, int payloadDuration) {
        // The values 5.0 and 40 are the same for every venom aura; only the payload and its
        // duration vary between constructions.
        super(id, SLBuffCategory.HARMFUL, 0x4B0082, 5.0, 40);
        this.payload = payload;
        this.payloadDuration = payloadDuration;
        addTag(SLBuffTags.HARMFUL);
        setIcon(() -> new ItemStack(Items.f_42592_));
        setDescription(Component.m_237115_("buff.sakura_library.venom_aura.desc"));
    }

    @Override
    protected @Nullable SLBuffInstance createAuraInstance(@NotNull LivingEntity target, @NotNull LivingEntity owner, int amplifier) {
        // payload.get() runs on each call rather than once in the constructor, and each call
        // builds a fresh instance, so targets never share one.
        return new SLBuffInstance(payload.get(), payloadDuration, amplifier).setSource(owner);
    }

}
