package com.raltatix.sakura_library.client.hud;

import com.raltatix.sakura_library.api.buff.SLBuff;
import com.raltatix.sakura_library.api.buff.SLBuffIcon;
import com.raltatix.sakura_library.api.buff.SLBuffInstance;
import com.raltatix.sakura_library.api.buff.SLBuffs;
import com.raltatix.sakura_library.api.client.hud.HudElement;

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

import org.jetbrains.annotations.NotNull;

/**
 * The built-in buff-list HUD element.
 * <p>
 * One row per active buff: a dark-tinted box, a 16x16 icon (or a colored accent
 * strip when there is no icon), the label ("name level  duration") in the buff's
 * color, and a fill bar along the bottom edge tracking the remaining duration.
 * </p>
 * The element is visible only while the player has an active buff. The origin of the
 * last rendered frame is cached by {@link #render} so that {@link #getTooltip} can map
 * the mouse position to a row.
 */
public final class BuffHudElement implements HudElement {
    /** Height of one buff row, in pixels. */
    private static final int ROW_HEIGHT = 18;
    /** Vertical gap between rows, in pixels. */
    private static final int ROW_GAP = 2;
    /** Width of the colored accent strip on the left of each row, in pixels. */
    private static final int ACCENT_WIDTH = 2;
    /** Horizontal offset from the row's left edge where label text starts. */
    private static final int TEXT_OFFSET = 21;

    /**
     * Origin of the most recent render. getTooltip measures the mouse against lastY, so tooltips
     * follow the position drawn in the previous frame.
     */
    private int lastX;
    private int lastY;

    /**
     * Width of the widest row: 21 px of icon area, plus the label width, plus 3 px of padding.
     * Zero without a player.
     */
    @Override
    public int getWidth() {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return 0;
        int max = 0;
        for (Row row : buildRows(player, mc.f_91062_)) {
            max = Math.max(max, row.width());
        }
        return max;
    }

    /**
     * One 18 px row per active buff, with 2 px gaps between rows and none after the last: 3 buffs
     * give 3*18 + 2*2 = 58. No buffs give 0 rather than -2.
     */
    @Override
    public int getHeight() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return 0;
        int count = SLBuffs.getAllActive(player).size();
        return count == 0 ? 0 : count * ROW_HEIGHT + (count - 1) * ROW_GAP;
    }

    @Override
    public boolean isVisible() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        return player != null && !SLBuffs.getAllActive(player).isEmpty();
    }

    /**
     * The origin is recorded before drawing so getTooltip can hit-test against it. Each row is
     * placed 20 px below the previous one.
     */
    @Override
    public void render(@NotNull GuiGraphics g, int x, int y, int mouseX, int mouseY, float tickDelta) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        Font font = mc.f_91062_;
        lastX = x;
        lastY = y;
        int drawY = y;
        for (Row row : buildRows(player, font)) {
            drawRow(g, font, row, x, drawY);
            drawY += ROW_HEIGHT + ROW_GAP;
        }
    }

    /**
     * Maps the mouse to a row by dividing its offset from the last rendered top by the 20 px row
     * pitch: mouseY 45 with lastY 6 gives 39 / 20 = row 1. Rows are rebuilt from the current buff
     * list, and an index outside that list yields an empty tooltip.
     */
    @Override
    public List<Component> getTooltip(int mouseX, int mouseY) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return List.of();

        int offsetY = mouseY - lastY;
        int index = offsetY / (ROW_HEIGHT + ROW_GAP);
        List<Row> rows = buildRows(player, mc.f_91062_);
        if (index < 0 || index >= rows.size()) return List.of();

        SLBuffInstance instance = rows.get(index).instance();
        SLBuff buff = instance.getBuff();
        List<Component> tooltip = new ArrayList<>(5);
        tooltip.add(buff.getDisplayName().m_6881_().m_130940_(buff.getCategory().getTooltipFormatting()));
        // Level is amplifier + 1, so amplifier 0 shows as level 1 here even though the row label
        // omits the level.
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
        return tooltip;
    }

    private void drawRow(GuiGraphics g, Font font, Row row, int x, int y) {
        int bottom = y + ROW_HEIGHT;
        g.m_280509_(x, y, x + row.width(), bottom, 0x90101010);
        // The icon sits 1 px in from the row's left and top edges. The accent strip is drawn only
        // when drawIcon reports that nothing was drawn.
        if (!drawIcon(g, row.icon(), x + ACCENT_WIDTH - 1, y + 1)) {
            g.m_280509_(x, y, x + ACCENT_WIDTH, bottom, row.color());
        }
        SLBuffInstance instance = row.instance();
        // Skipped for infinite buffs and for a zero total, which would divide by zero. The fill is
        // duration over total, scaled to the row width and clamped: 100 of 400 ticks on a 120 px
        // row fills 30 px.
        if (!instance.isInfiniteDuration() && instance.getTotalDuration() > 0) {
            float progress = (float) instance.getDuration() / instance.getTotalDuration();
            int filled = Mth.m_14045_((int) (progress * row.width()), 0, row.width());
            g.m_280509_(x, bottom - 1, x + filled, bottom, row.color());
        }
        g.m_280056_(font, row.label(), x + TEXT_OFFSET, y + 5, row.color(), true);
    }

    /**
     * Draws an icon spec as a 16x16 icon; returns false when there is nothing to draw
     * (no spec, empty item, or a missing texture), so callers can fall back to the
     * colored accent strip.
     */
    private static boolean drawIcon(GuiGraphics g, SLBuffIcon icon, int x, int y) {
        if (icon == null) return false;
        // A TEXTURE icon with a null texture does not return false here; it falls through to the
        // item stack check.
        if (icon.getKind() == SLBuffIcon.Kind.TEXTURE && icon.getTexture() != null) {
            g.m_280411_(icon.getTexture(), x, y, 16, 16,
                    icon.getU(), icon.getV(), icon.getWidth(), icon.getHeight(),
                    icon.getSheetWidth(), icon.getSheetHeight());
            return true;
        }
        ItemStack stack = icon.getItemStack();
        if (stack != null && !stack.m_41619_()) {
            g.m_280480_(stack, x, y);
            return true;
        }
        return false;
    }

    private static List<Row> buildRows(LocalPlayer player, Font font) {
        List<SLBuffInstance> buffs = SLBuffs.getAllActive(player);
        if (buffs.isEmpty()) return List.of();
        List<Row> rows = new ArrayList<>(buffs.size());
        for (SLBuffInstance instance : buffs) {
            String label = label(instance);
            int width = TEXT_OFFSET + font.m_92895_(label) + 3;
            // Forces full alpha so a plain RGB buff color is drawn opaque.
            rows.add(new Row(instance, label, 0xFF000000 | instance.getBuff().getColor(), width,
                    instance.getBuff().getIconEntry()));
        }
        return rows;
    }

    /** "name" plus the level when above 1, plus the remaining duration. */
    private static String label(SLBuffInstance instance) {
        StringBuilder label = new StringBuilder(instance.getBuff().getDisplayName().getString());
        if (instance.getAmplifier() > 0) {
            label.append(' ').append(instance.getAmplifier() + 1);
        }
        // Two spaces separate the name and level from the duration.
        label.append("  ").append(instance.isInfiniteDuration() ? "∞" : formatDuration(instance.getDuration()));
        return label.toString();
    }

    private static Component durationText(SLBuffInstance instance) {
        return Component.m_237113_(instance.isInfiniteDuration()
                ? "∞" : formatDuration(instance.getDuration()) + "s");
    }

    private static String formatDuration(int ticks) {
        // Whole seconds, truncated and never negative: 1250 ticks give 62 s and print "1:02", 900
        // ticks print "45", and negative ticks print "0".
        int seconds = Math.max(0, ticks / 20);
        int minutes = seconds / 60;
        int remainder = seconds % 60;
        return minutes > 0 ? String.format("%d:%02d", minutes, remainder) : String.valueOf(remainder);
    }

    /** X origin of the last rendered frame. */
    public int getLastX() {
        return lastX;
    }

    private record Row(SLBuffInstance instance, String label, int color, int width, SLBuffIcon icon) {}
}
