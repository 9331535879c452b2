/*
 * Generic Mixin invoker for a renderer's name-tag check and name-tag drawing. T has to match the
 * renderer's entity type.
 */
package com.raltatix.sakura_library.mixin.accessor;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin({EntityRenderer.class})
public interface AccessorEntityRenderer<T extends Entity> {
    @Invoker("shouldShowName")
    boolean callShouldShowName(T entity);

    // Draws the given text as a name tag into the buffer, at the given pose and packed light
    // value.
    @Invoker("renderNameTag")
    void callRenderNameTag(T entity, Component text, PoseStack matrix, MultiBufferSource buffer, int light);
}
