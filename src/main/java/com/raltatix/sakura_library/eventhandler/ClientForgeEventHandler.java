/*
 * Client-side FORGE-bus listener that relays the loader's client events into the library's own
 * hooks. It keeps the current partial tick and reposts every client tick phase as a
 * ClientProgramTickEvent. At tick END it handles the library's key mappings and advances a tooltip
 * animation counter. That counter depends on a flag that onRenderTooltip sets each frame and the
 * tick clears. At set render stages it stores the level matrices or ends the entity mask batch.
 * Screen and GUI events are forwarded to the HudRendering and LocalPlayerEvents listener lists.
 */
package com.raltatix.sakura_library.eventhandler;

import com.raltatix.sakura_library.ShaderConfig;
import com.raltatix.sakura_library.api.event.java.events.HudRendering;
import com.raltatix.sakura_library.api.event.java.events.LocalPlayerEvents;
import com.raltatix.sakura_library.api.event.render.ITooltipExpansion;
import com.raltatix.sakura_library.api.event.render.SLRenderTooltipEvent;
import com.raltatix.sakura_library.client.ClientWrapped;
import com.raltatix.sakura_library.client.hud.HudEditScreen;
import com.raltatix.sakura_library.client.renderer.shader.mask.EntityMaskBuffer;
import com.raltatix.sakura_library.client.renderer.shader.post.GlitchPostEffect;
import com.raltatix.sakura_library.event.client.ClientProgramTickEvent;
import com.raltatix.sakura_library.util.mc.client.ClientUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ContainerScreenEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * FORGE bus, client only: turns the loader's client events into the library's own events and
 * polls the library's key mappings.
 */
@Mod.EventBusSubscriber(modid = "sakura_library", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientForgeEventHandler {
    /**
     * Partial tick of the frame being rendered.
     */
    public static float PARTIAL_TICK = 0.0F;

    @SubscribeEvent
    public static void onRenderTick(TickEvent.RenderTickEvent event) {
        // Taken at START only, so one value holds for the whole frame. It is used where an event
        // supplies none, as in onContainerBackground.
        if (event.phase == TickEvent.Phase.START) {
            PARTIAL_TICK = event.renderTickTime;
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Reposted for both phases, before the END-only work below.
        MinecraftForge.EVENT_BUS.post(new ClientProgramTickEvent(event.phase));
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // Loops while the mapping returns true, so several presses queued in one tick are each
        // handled; each one opens a new HUD edit screen.
        while (ClientModSetupEventHandler.HUD_EDIT.m_90859_()) {
            mc.m_91152_(new HudEditScreen());
        }
        // With Shader.Glitch.Enabled off both switches are inert: G toggles the screen glitch,
        // H the entity mask.
        GlitchPostEffect glitch = GlitchPostEffect.INSTANCE;
        // The loop runs even when the effect is missing or disabled, so presses are used up
        // instead of piling up until the feature is enabled.
        while (ClientModSetupEventHandler.GLITCH_TOGGLE.m_90859_()) {
            if (glitch != null && ShaderConfig.GLITCH_ENABLED.get()) {
                glitch.setEnabled(!glitch.isEnabled());
            }
        }
        while (ClientModSetupEventHandler.GLITCH_MASK_TOGGLE.m_90859_()) {
            if (glitch != null && ShaderConfig.GLITCH_ENABLED.get()) {
                glitch.setEntityMaskEnabled(!glitch.isEntityMaskEnabled());
            }
        }
        // The tooltip decoration opens over 20 ticks while an expansion item's tooltip stays
        // shown, and starts over once it is gone.
        ClientWrapped.tooltipAnimLastTick = ClientWrapped.tooltipAnimTick;
        // The counter rises by one per tick up to 20 while a flagged tooltip was drawn since the
        // last tick, and returns to 0 otherwise. Example: 18, 19, 20, 20, then 0 on the first tick
        // with no such tooltip. The previous value is kept in tooltipAnimLastTick first.
        ClientWrapped.tooltipAnimTick = ClientWrapped.isSLItemTooltipNow ? Math.min(ClientWrapped.tooltipAnimTick + 1, 20) : 0;
        // Cleared each tick, so onRenderTooltip has to set it again before the next tick end for
        // the count to keep rising.
        ClientWrapped.isSLItemTooltipNow = false;
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // At AFTER_SKY, the pose stack's current matrix and the projection matrix are copied into
        // ClientUtils' shared matrices.
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_SKY) {
            ClientUtils.LEVEL_MODEL_VIEW_MAT.set(event.getPoseStack().m_85850_().m_252922_());
            ClientUtils.LEVEL_PROJ_MAT.set(event.getProjectionMatrix());
        } else if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
            // The entity mask batch is ended once entities have been drawn.
            EntityMaskBuffer.endBatch();
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        HudRendering.RENDERING.invoke(l -> l.onRender(Minecraft.m_91087_(), event.getGuiGraphics(), event.getPartialTick()));
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        HudRendering.POST_INITIALIZE.invoke(l -> l.onInit(Minecraft.m_91087_(), event.getScreen()));
    }

    @SubscribeEvent
    public static void onContainerBackground(ContainerScreenEvent.Render.Background event) {
        HudRendering.RENDER_BACKGROUND.invoke(l -> l.onRender(Minecraft.m_91087_(), event.getContainerScreen(),
                event.getGuiGraphics(), event.getMouseX(), event.getMouseY(), PARTIAL_TICK));
    }

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        HudRendering.POST_RENDERING.invoke(l -> l.onRender(Minecraft.m_91087_(), event.getScreen(),
                event.getGuiGraphics(), event.getMouseX(), event.getMouseY(), event.getPartialTick()));
    }

    @SubscribeEvent
    public static void onScreenClosing(ScreenEvent.Closing event) {
        // Only container screens reach the CLOSE_CONTAINER listeners.
        if (event.getScreen() instanceof AbstractContainerScreen<?>) {
            HudRendering.CLOSE_CONTAINER.invoke(l -> l.onClose(Minecraft.m_91087_(), event.getScreen()));
        }
    }

    @SubscribeEvent
    public static void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
        LocalPlayerEvents.ON_LOGIN.invoke(l -> l.onJoin(event.getPlayer()));
    }

    /**
     * Runs before every other tooltip listener. Only tooltips of {@link ITooltipExpansion} items get
     * the library's tooltip events; the flag lets the tooltip's end post {@link SLRenderTooltipEvent.Post}.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRenderTooltip(RenderTooltipEvent.Pre event) {
        // Every tooltip resets the flag, so a tooltip for an item that is not an ITooltipExpansion
        // clears it until an expansion item's tooltip sets it again.
        ClientWrapped.isSLItemTooltipNow = event.getItemStack().m_41720_() instanceof ITooltipExpansion;
        if (ClientWrapped.isSLItemTooltipNow) {
            MinecraftForge.EVENT_BUS.post(new SLRenderTooltipEvent.PrePre(event.getItemStack(), event.getGraphics(),
                    event.getX(), event.getY(), event.getScreenWidth(), event.getScreenHeight(), event.getFont(),
                    event.getComponents(), event.getTooltipPositioner()));
        }
    }
}
