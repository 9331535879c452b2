package com.raltatix.sakura_library.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/**
 * A GuiGraphics of its own (its own scissor stack) that starts from another's current pose.
 */
public class SLGuiGraphics extends GuiGraphics {
    public SLGuiGraphics(GuiGraphics graphics) {
        super(Minecraft.m_91087_(), Minecraft.m_91087_().m_91269_().m_110104_());
        this.m_280168_().m_85850_().m_252922_().set(graphics.m_280168_().m_85850_().m_252922_());
    }

    /**
     * The tooltip box: a background of colorFrom fading to colorTo (ARGB colours held in floats,
     * as callers pass them) around x, y, width, height, framed by a border fading from
     * borderFrom at the top to borderTo at the bottom; drawn at depth z.
     */
    public static void renderTooltipBackground(GuiGraphics graphics, int x, int y, int width, int height, float z,
                                               float colorFrom, float colorTo, int borderFrom, int borderTo) {
        int from = (int) colorFrom;
        int to = (int) colorTo;
        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        pose.m_252880_(0.0F, 0.0F, z);
        graphics.m_280024_(x - 3, y - 4, x + width + 3, y - 3, from, from);
        graphics.m_280024_(x - 3, y + height + 3, x + width + 3, y + height + 4, to, to);
        graphics.m_280024_(x - 3, y - 3, x + width + 3, y + height + 3, from, to);
        graphics.m_280024_(x - 4, y - 3, x - 3, y + height + 3, from, to);
        graphics.m_280024_(x + width + 3, y - 3, x + width + 4, y + height + 3, from, to);
        graphics.m_280024_(x - 3, y - 2, x - 2, y + height + 2, borderFrom, borderTo);
        graphics.m_280024_(x + width + 2, y - 2, x + width + 3, y + height + 2, borderFrom, borderTo);
        graphics.m_280024_(x - 3, y - 3, x + width + 3, y - 2, borderFrom, borderFrom);
        graphics.m_280024_(x - 3, y + height + 2, x + width + 3, y + height + 3, borderTo, borderTo);
        pose.m_85849_();
    }
}
