// Stand-in for the game's net.minecraft.client.gui.GuiGraphics (written for this project; not the game's code).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.common.MinecraftForge;

/** The GUI draw context: draws nothing; keeps the pose stack and the GUI size. */
public class GuiGraphics {
    private final Minecraft minecraft;
    private final MultiBufferSource.BufferSource bufferSource;
    private final PoseStack pose = new PoseStack();
    private ItemStack tooltipStack = ItemStack.f_41583_;

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    public int m_280182_() { return minecraft.m_91268_().m_85445_(); }
    public int m_280206_() { return minecraft.m_91268_().m_85446_(); }
    public PoseStack m_280168_() { return pose; }
    public void m_286007_(Runnable drawing) { drawing.run(); }
    public void m_280588_(int x0, int y0, int x1, int y1) {}
    public void m_280618_() {}
    public void m_280509_(int x0, int y0, int x1, int y1, int color) {}
    public void m_280024_(int x0, int y0, int x1, int y1, int colorFrom, int colorTo) {}
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { return x + font.m_92895_(text); }
    public void m_280653_(Font font, Component text, int x, int y, int color) {}
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {}
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int texWidth, int texHeight) {}
    /** renderItem: the item through the item renderer, in the GUI context at (x, y). */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        ItemRenderer renderer = minecraft.getItemRenderer();
        pose.m_85836_();
        // The game also flips and scales the pose to 16 px before rendering the item; this stub
        // passes the pose only translated.
        pose.m_252880_(x + 8, y + 8, 150);
        renderer.render(stack, ItemDisplayContext.GUI, false, pose, bufferSource, 15728880, OverlayTexture.f_118083_, renderer.getModel(stack));
        pose.m_85849_();
    }
    /** renderFakeItem */
    public void m_280203_(ItemStack stack, int x, int y) { m_280480_(stack, x, y); }

    /** An item's tooltip (its name), posted with the stack as the loader does. */
    public void renderTooltip(Font font, ItemStack stack, int x, int y) {
        tooltipStack = stack;
        try {
            // The game builds the stack's full tooltip lines and tooltip image here; this stub
            // passes only the item's name.
            m_280666_(font, List.of(stack.m_41720_().getName(stack)), x, y);
        } finally {
            tooltipStack = ItemStack.f_41583_;
        }
    }
    /** renderComponentTooltip */
    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        List<FormattedCharSequence> text = new ArrayList<>();
        for (Component line : lines) text.add(line.m_7532_());
        m_280245_(font, text, x, y);
    }

    public void m_280245_(Font font, List<? extends FormattedCharSequence> lines, int x, int y) {
        List<ClientTooltipComponent> components = new ArrayList<>();
        for (FormattedCharSequence line : lines) components.add(ClientTooltipComponent.m_169948_(line));
        renderTooltipInternal(font, components, x, y, DefaultTooltipPositioner.f_262752_);
    }

    /** Posts the loader's RenderTooltipEvent.Pre with the item whose tooltip it is, if any; draws nothing. */
    private void renderTooltipInternal(Font font, List<ClientTooltipComponent> components, int x, int y, ClientTooltipPositioner positioner) {
        if (components.isEmpty()) return;
        // The game stops if this event is cancelled and otherwise draws with the event's possibly
        // changed font and position; this stub ignores the result.
        MinecraftForge.EVENT_BUS.post(new RenderTooltipEvent.Pre(tooltipStack, this, x, y, m_280182_(), m_280206_(), font, components, positioner));
    }

    /** Nothing is batched, so there is nothing to flush. */
    private void flushIfManaged() {}
    private void flushIfUnmanaged() {}
}
