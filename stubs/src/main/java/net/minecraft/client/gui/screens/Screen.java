// Stand-in for the game's net.minecraft.client.gui.screens.Screen (written for this project; not the game's code).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

/** A screen: holds its widgets; rendering renders the widgets, which draw nothing. */
public abstract class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;
    private final List<Renderable> renderables = new ArrayList<>();
    private final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** hasShiftDown */
    public static boolean m_96638_() { return false; }

    /** init(minecraft, width, height) */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        renderables.clear();
        children.clear();
        if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Pre(this))) {
            m_7856_();
        }
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this));
    }

    /** init */
    protected void m_7856_() {}

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) { return addRenderableWidget(widget); }

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T addRenderableWidget(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    public List<Renderable> renderables() { return renderables; }

    /** render: draws the widgets */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable w : renderables) w.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** renderBackground: posts ScreenEvent.BackgroundRendered as the loader does */
    public void m_280273_(GuiGraphics graphics) {
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.BackgroundRendered(this, graphics));
    }

    public boolean m_7043_() { return true; }

    /** onClose */
    public void m_7379_() {
        if (f_96541_ != null) f_96541_.m_91152_(null);
    }
    /** removed */
    public void m_7861_() {}
    public void m_86600_() {}

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Unlike the game, this stub hands the click to the widgets without setting focus or
        // dragging.
        for (GuiEventListener w : new ArrayList<>(children)) if (w.m_6375_(mouseX, mouseY, button)) return true;
        return false;
    }
    /**
     * This is always false in this stub, while the game hands a release to the widget under the
     * mouse and ends dragging.
     */
    public boolean m_6348_(double mouseX, double mouseY, int button) { return false; }
    /**
     * This is always false in this stub, while the game hands a left-button drag to the focused
     * widget.
     */
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }
}
