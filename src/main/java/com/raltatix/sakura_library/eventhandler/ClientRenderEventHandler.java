/*
 * Client-side Forge-bus hooks for tooltips and GUI item rendering. Both tooltip events are passed
 * to ClientWrapped, which draws decoration before the tooltip and effects after it. In GUI
 * context, model-list events draw an extra dragon-light layer for items that opt in, timed by
 * ItemRendererContext's tracker and counted there.
 */
package com.raltatix.sakura_library.eventhandler;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.raltatix.sakura_library.api.event.render.ItemRendererEvent;
import com.raltatix.sakura_library.api.event.render.SLRenderTooltipEvent;
import com.raltatix.sakura_library.api.item.IDragonLightRendererItem;
import com.raltatix.sakura_library.client.ClientWrapped;
import com.raltatix.sakura_library.client.renderer.item.Dragon2DLightRenderer;
import com.raltatix.sakura_library.client.renderer.item.ItemRendererContext;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec2;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakura_library", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientRenderEventHandler {
    @SubscribeEvent
    public static void onTooltipPreRender(SLRenderTooltipEvent.PrePre event) {
        ClientWrapped.renderTooltipDecoration(event);
    }

    @SubscribeEvent
    public static void onTooltipPostRender(SLRenderTooltipEvent.Post event) {
        ClientWrapped.renderTooltipEffects(event);
    }

    @SubscribeEvent
    public static void onRenderModelList(ItemRendererEvent.RenderModelListEvent event) {
        // The light layer is drawn only for items shown in GUI slots, not in hand, on the ground
        // or in frames.
        if (event.getItemDisplayContext() != ItemDisplayContext.GUI) return;

        ItemStack stack = event.getItemStack();

        // An item must both implement the interface and return true for this stack; the counter is
        // incremented only for stacks that are drawn.
        if (stack.m_41720_() instanceof IDragonLightRendererItem item && item.enableDragonLightRenderer(stack)) {
            ItemRendererContext.TRACKED_COUNT++;

            float time = ItemRendererContext.getTrackerTime(event.getPartialTicks());

            MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
            PoseStack poseStack = event.getPoseStack();
            // Depth testing is turned off so the light draws over the item model, and it is turned
            // back on afterwards so later rendering is unaffected.
            RenderSystem.disableDepthTest();

            // The push and the pop must stay paired; otherwise the translation would leak into the
            // rest of the item's rendering.
            poseStack.m_85836_();

            // Moves the origin by half a unit on each axis before the light is drawn.
            poseStack.m_252880_(0.5F, 0.5F, 0.5F);
            Dragon2DLightRenderer.renderForItem(stack, poseStack, bufferSource, Vec2.f_82462_, time);
            poseStack.m_85849_();
            RenderSystem.enableDepthTest();
        }
    }
}
