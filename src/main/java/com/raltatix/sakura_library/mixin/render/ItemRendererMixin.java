/*
 * Hooks ItemRenderer.render so that a RenderModelListEvent is posted on the Forge event bus right
 * after each renderModelLists call returns. The event carries the stack, the display context, the
 * live pose stack and the client's current partial tick. Listeners can therefore draw more
 * geometry with the same transform the item model used.
 */
package com.raltatix.sakura_library.mixin.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.raltatix.sakura_library.api.event.render.ItemRendererEvent;
import com.raltatix.sakura_library.eventhandler.ClientForgeEventHandler;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The injection target below is renderModelLists's exact descriptor. If that method's parameters
 * change, the hook no longer matches anything.
 */
@Mixin(ItemRenderer.class)
public abstract class ItemRendererMixin {
    /**
     * Posted after each model list is drawn, while the pose still holds the model's transform.
     */
    @Inject(method = "render", at = @At(value = "INVOKE", shift = At.Shift.AFTER,
            target = "Lnet/minecraft/client/renderer/entity/ItemRenderer;renderModelLists(Lnet/minecraft/client/resources/model/BakedModel;Lnet/minecraft/world/item/ItemStack;IILcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;)V"))
    private void onRenderModelLists(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack,
                                    MultiBufferSource buffers, int light, int overlay, BakedModel model, CallbackInfo ci) {
        // render takes no partial tick, so the value comes from ClientForgeEventHandler's static
        // PARTIAL_TICK. The buffers, light, overlay, model and leftHand are not passed on to the
        // event.
        MinecraftForge.EVENT_BUS.post(new ItemRendererEvent.RenderModelListEvent(stack, context, poseStack, ClientForgeEventHandler.PARTIAL_TICK));
    }
}
