/*
 * Hands listeners on the game bus what a tooltip draw had at hand: the graphics to draw with, the
 * font, the laid-out tooltip components and the mouse position. The PrePre variant adds the item
 * stack, the screen size and the positioner, and Post adds only the positioner. All fields are
 * final and set once in the constructors. The component list is stored as passed, not copied, so a
 * listener sees and edits the very list the poster handed in.
 */
package com.raltatix.sakura_library.api.event.render;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

/**
 * Tooltip events of items implementing {@link ITooltipExpansion}, posted on the game bus:
 * {@link PrePre} before the tooltip's background is drawn, {@link Post} after the tooltip.
 */
public abstract class SLRenderTooltipEvent extends Event {
    private final GuiGraphics graphics;
    private final Font font;
    private final List<ClientTooltipComponent> components;
    private final int x;
    private final int y;

    protected SLRenderTooltipEvent(GuiGraphics graphics, Font font, List<ClientTooltipComponent> components, int x, int y) {
        this.graphics = graphics;
        this.font = font;
        this.components = components;
        this.x = x;
        this.y = y;
    }

    public GuiGraphics getGraphics() {
        return graphics;
    }

    public Font getFont() {
        return font;
    }

    public List<ClientTooltipComponent> getComponents() {
        return components;
    }

    /** The mouse position the tooltip is placed from. */
    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Only this variant carries the item stack; a listener on Post has no stack from the event.
     */
    public static class PrePre extends SLRenderTooltipEvent {
        private final ItemStack itemStack;
        /**
         * Screen width and height are kept exactly as the poster passed them, next to the
         * positioner, so a listener can place its own drawing with the same inputs the tooltip
         * used.
         */
        private final int screenWidth;
        private final int screenHeight;
        private final ClientTooltipPositioner positioner;

        public PrePre(ItemStack itemStack, GuiGraphics graphics, int x, int y, int screenWidth, int screenHeight,
                      Font font, List<ClientTooltipComponent> components, ClientTooltipPositioner positioner) {
            super(graphics, font, components, x, y);
            this.itemStack = itemStack;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            this.positioner = positioner;
        }

        public ItemStack getItemStack() {
            return itemStack;
        }

        public int getScreenWidth() {
            return screenWidth;
        }

        public int getScreenHeight() {
            return screenHeight;
        }

        public ClientTooltipPositioner getTooltipPositioner() {
            return positioner;
        }

        /**
         * Returns the pose stack of getGraphics() itself, not a copy, so a transform a listener
         * pushes here also moves whatever is drawn through that graphics until it is popped; a
         * listener should pop what it pushes.
         */
        public PoseStack getPoseStack() {
            return getGraphics().m_280168_();
        }
    }

    public static class Post extends SLRenderTooltipEvent {
        /**
         * Exposed as a public final field rather than through a getter as in PrePre, so listeners
         * read it directly.
         */
        public final ClientTooltipPositioner positioner;

        public Post(GuiGraphics graphics, Font font, List<ClientTooltipComponent> components, int x, int y,
                    ClientTooltipPositioner positioner) {
            super(graphics, font, components, x, y);
            this.positioner = positioner;
        }
    }
}
