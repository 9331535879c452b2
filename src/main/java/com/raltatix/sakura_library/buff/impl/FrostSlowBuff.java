/*
 * Defines a harmful, non-stacking buff that applies one multiplicative attribute modifier and
 * carries the HARMFUL and DISPELLABLE tags, so PurifyBuff both strips it when added and refuses it
 * while present.
 */
package com.raltatix.sakura_library.buff.impl;

import com.raltatix.sakura_library.api.buff.SLBuff;
import com.raltatix.sakura_library.api.buff.SLBuffCategory;
import com.raltatix.sakura_library.api.buff.SLBuffTags;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class FrostSlowBuff extends SLBuff {

    public FrostSlowBuff(ResourceLocation id) {
        super(id, SLBuffCategory.HARMFUL, 0x63C5DA);
        // MULTIPLY_TOTAL scales the value by one plus the amount, so -0.15 leaves 85 percent: a
        // base of 0.1 becomes 0.085.
        addAttributeModifier(Attributes.f_22279_, -0.15, AttributeModifier.Operation.MULTIPLY_TOTAL);
        addTags(SLBuffTags.HARMFUL, SLBuffTags.DISPELLABLE);
        setStackable(false);
        setIcon(() -> new ItemStack(Items.f_41980_));
        setDescription(Component.m_237115_("buff.sakura_library.frost_slow.desc"));
    }

}
