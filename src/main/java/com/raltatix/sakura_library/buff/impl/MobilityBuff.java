/*
 * Defines a beneficial buff that raises one attribute through a multiplicative modifier and caps
 * its amplifier at 4; it carries only the BENEFICIAL tag, so PurifyBuff's clearing and blocking of
 * HARMFUL buffs leave it alone.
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

public class MobilityBuff extends SLBuff {

    public MobilityBuff(ResourceLocation id) {
        super(id, SLBuffCategory.BENEFICIAL, 0x8FE3FF);
        // With MULTIPLY_TOTAL a positive 0.2 multiplies the value by 1.2, so a base of 0.1 becomes
        // 0.12.
        addAttributeModifier(Attributes.f_22279_, 0.2, AttributeModifier.Operation.MULTIPLY_TOTAL);
        addTag(SLBuffTags.BENEFICIAL);
        setMaxAmplifier(4);
        setIcon(() -> new ItemStack(Items.f_42501_));
        setDescription(Component.m_237115_("buff.sakura_library.mobility.desc"));
    }

}
