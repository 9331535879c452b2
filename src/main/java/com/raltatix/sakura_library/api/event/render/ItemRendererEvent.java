package com.raltatix.sakura_library.api.event.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

/**
 * Item renderer events, posted on the game bus.
 */
public abstract class ItemRendererEvent extends Event {
    private final ItemStack itemStack;
    private final ItemDisplayContext itemDisplayContext;
    private final PoseStack poseStack;
    private final float partialTicks;

    protected ItemRendererEvent(ItemStack itemStack, ItemDisplayContext itemDisplayContext, PoseStack poseStack, float partialTicks) {
        this.itemStack = itemStack;
        this.itemDisplayContext = itemDisplayContext;
        this.poseStack = poseStack;
        this.partialTicks = partialTicks;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public ItemDisplayContext getItemDisplayContext() {
        return itemDisplayContext;
    }

    /** The pose the model is drawn with; its origin is the corner of the model's unit box. */
    public PoseStack getPoseStack() {
        return poseStack;
    }

    public float getPartialTicks() {
        return partialTicks;
    }

    /** Posted each time the renderer draws a model's quad lists for the stack. */
    public static class RenderModelListEvent extends ItemRendererEvent {
        public RenderModelListEvent(ItemStack itemStack, ItemDisplayContext itemDisplayContext, PoseStack poseStack, float partialTicks) {
            super(itemStack, itemDisplayContext, poseStack, partialTicks);
        }
    }
}
