package com.raltatix.sakura_library.api.event.java.events;

import com.raltatix.sakura_library.api.event.java.Event;
import com.raltatix.sakura_library.mixin.accessor.InvokerScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

/**
 * 界面与 HUD 渲染事件。
 */
public final class HudRendering {
    private HudRendering() {
    }

    /** After a screen finished its init. */
    public static final Event<PostInitialize> POST_INITIALIZE = new Event<>();
    /** After a container screen drew its background. */
    public static final Event<RenderBackground> RENDER_BACKGROUND = new Event<>();
    /** When a container screen closes. */
    public static final Event<CloseContainer> CLOSE_CONTAINER = new Event<>();
    /** Each frame, after the in-game HUD was drawn. */
    public static final Event<Rendering> RENDERING = new Event<>();
    /** Each frame, after the current screen was drawn. */
    public static final Event<PostRendering> POST_RENDERING = new Event<>();

    @FunctionalInterface
    public interface PostInitialize {
        void onInit(Minecraft minecraft, Screen screen);
    }

    @FunctionalInterface
    public interface RenderBackground {
        void onRender(Minecraft minecraft, AbstractContainerScreen<?> screen, GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
    }

    @FunctionalInterface
    public interface CloseContainer {
        void onClose(Minecraft minecraft, Screen screen);
    }

    @FunctionalInterface
    public interface Rendering {
        void onRender(Minecraft minecraft, GuiGraphics graphics, float partialTick);
    }

    @FunctionalInterface
    public interface PostRendering {
        void onRender(Minecraft minecraft, Screen screen, GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
    }

    public static final class WidgetInjector {
        private WidgetInjector() {
        }

        /** Adds the widget to the screen's children and renderables, as the screen's own init would. */
        public static <T extends GuiEventListener & Renderable & NarratableEntry> T addRenderableWidget(Screen screen, T widget) {
            return ((InvokerScreen) screen).invokeAddRenderableWidget(widget);
        }
    }
}
