package com.raltatix.sakura_library.client.hud;

import com.raltatix.sakura_library.api.buff.SLBuff;
import com.raltatix.sakura_library.api.buff.SLBuffInstance;
import com.raltatix.sakura_library.api.buff.SLBuffs;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderGuiEvent;

/**
 * Legacy buff overlay — draws a stacked panel at a fixed top-left position through
 * {@link RenderGuiEvent.Post}.
 * <p>
 * Deprecated in favour of the HUD registry panel {@link ModHuds#BUFFS}, rendered by
 * {@link BuffHudElement}. The overlay is skipped while the GUI is hidden or a screen
 * is open; hovering a row shows its tooltip.
 * </p>
 */
@Deprecated
public final class SLBuffHudRenderer {
    private SLBuffHudRenderer() {}

    /** X of the panel's left edge. */
    private static final int LEFT = 6;
    /** Y of the panel's top edge. */
    private static final int TOP = 6;
    /** Height of a single row, in pixels. */
    private static final int ROW_HEIGHT = 18;
    /** Vertical gap between consecutive rows, in pixels. */
    private static final int ROW_GAP = 2;
    /** Width of the colored accent strip on the left of each row, in pixels. */
    private static final int ACCENT_WIDTH = 2;
    /** Horizontal offset from the panel's left edge where label text starts. */
    private static final int TEXT_OFFSET = 21;

    /**
     * Draws rows top-down from (6, 6), 20 px apart. The hovered buff is remembered so its tooltip
     * is drawn after every row and stays on top. Nothing is drawn without a player, while the GUI
     * is hidden, with a screen open, or with no active buffs.
     */
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || mc.f_91066_.f_92062_ || mc.f_91080_ != null) return;
        List<SLBuffInstance> buffs = SLBuffs.getAllActive(player);
        if (buffs.isEmpty()) return;

        GuiGraphics g = event.getGuiGraphics();
        Font font = mc.f_91062_;
        double mx = mouseX(mc);
        double my = mouseY(mc);

        int y = TOP;
        SLBuffInstance hovered = null;
        for (SLBuffInstance instance : buffs) {
            if (drawRow(g, font, instance, y, mx, my)) {
                hovered = instance;
            }
            y += ROW_HEIGHT + ROW_GAP;
        }
        if (hovered != null) {
            renderTooltip(g, font, hovered, (int) mx, (int) my);
        }
    }

    /** Converts the raw cursor position to GUI-scaled coordinates for row hit-testing. */
    private static double mouseX(Minecraft mc) {
        // The divisor is at least 1, so a zero-sized window cannot divide by zero. Example: raw
        // 800 on a 1920 px window scaled to 480 gives 200.
        int width = Math.max(1, mc.m_91268_().m_85443_());
        return mc.f_91067_.m_91589_() * mc.m_91268_().m_85445_() / width;
    }

    /**
     * The same conversion, applied vertically.
     */
    private static double mouseY(Minecraft mc) {
        int height = Math.max(1, mc.m_91268_().m_85444_());
        return mc.f_91067_.m_91594_() * mc.m_91268_().m_85446_() / height;
    }

    /** Draws one row; returns whether the mouse hovers it. */
    private static boolean drawRow(GuiGraphics g, Font font, SLBuffInstance instance,
                                   int y, double mx, double my) {
        SLBuff buff = instance.getBuff();
        // Forces full alpha so a plain RGB buff color is drawn opaque.
        int accent = 0xFF000000 | buff.getColor();
        String label = label(instance);
        int rowWidth = TEXT_OFFSET + font.m_92895_(label) + 3;

        // Dark-tinted body of the row.
        g.m_280509_(LEFT, y, LEFT + rowWidth, y + ROW_HEIGHT, 0x90101010);
        // Only an item-stack icon is used here. Anything else falls back to the accent strip.
        ItemStack icon = buff.getIcon();
        if (icon != null && !icon.m_41619_()) {
            g.m_280480_(icon, LEFT + ACCENT_WIDTH - 1, y + 1);
        } else {
            // No icon: fall back to the colored accent strip.
            g.m_280509_(LEFT, y, LEFT + ACCENT_WIDTH, y + ROW_HEIGHT, accent);
        }

        // Remaining duration as a fill bar along the bottom edge.
        if (!instance.isInfiniteDuration() && instance.getTotalDuration() > 0) {
            // 100 of 400 ticks on a 120 px row fills 30 px. The clamp keeps the bar inside the row
            // when the duration exceeds the total or is negative.
            float progress = (float) instance.getDuration() / instance.getTotalDuration();
            int filled = Mth.m_14045_((int) (progress * rowWidth), 0, rowWidth);
            g.m_280509_(LEFT, y + ROW_HEIGHT - 1, LEFT + filled, y + ROW_HEIGHT, accent);
        }
        g.m_280056_(font, label, LEFT + TEXT_OFFSET, y + 5, accent, true);

        // Bounds are inclusive. With a 20 px row pitch, the bottom edge at y + 18 stays clear of
        // the next row.
        return mx >= LEFT && mx <= LEFT + rowWidth && my >= y && my <= y + ROW_HEIGHT;
    }

    private static void renderTooltip(GuiGraphics g, Font font, SLBuffInstance instance, int x, int y) {
        SLBuff buff = instance.getBuff();
        List<Component> tooltip = new ArrayList<>(5);
        tooltip.add(buff.getDisplayName().m_6881_().m_130940_(buff.getCategory().getTooltipFormatting()));
        tooltip.add(Component.m_237110_("tooltip.sakura_library.buff.level",
                instance.getAmplifier() + 1).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237110_("tooltip.sakura_library.buff.duration",
                durationText(instance)).m_130940_(ChatFormatting.GRAY));
        Component description = buff.getDescription();
        if (description != null) {
            tooltip.add(description.m_6881_().m_130940_(ChatFormatting.DARK_GRAY));
        }
        if (instance.getSourceName() != null) {
            tooltip.add(Component.m_237110_("tooltip.sakura_library.buff.source",
                    instance.getSourceName()).m_130940_(ChatFormatting.DARK_AQUA));
        }
        g.m_280666_(font, tooltip, x, y);
    }

    /** "name" plus the level when above 1, plus the remaining duration. */
    private static String label(SLBuffInstance instance) {
        StringBuilder label = new StringBuilder(instance.getBuff().getDisplayName().getString());
        if (instance.getAmplifier() > 0) {
            label.append(' ').append(instance.getAmplifier() + 1);
        }
        label.append("  ").append(instance.isInfiniteDuration() ? "∞" : formatDuration(instance.getDuration()));
        return label.toString();
    }

    private static Component durationText(SLBuffInstance instance) {
        return Component.m_237113_(instance.isInfiniteDuration()
                ? "∞" : formatDuration(instance.getDuration()) + "s");
    }

    private static String formatDuration(int ticks) {
        // Whole seconds, truncated and never negative: 1250 ticks print "1:02" and 900 ticks print
        // "45".
        int seconds = Math.max(0, ticks / 20);
        int minutes = seconds / 60;
        int remainder = seconds % 60;
        return minutes > 0 ? String.format("%d:%02d", minutes, remainder) : String.valueOf(remainder);
    }
}
