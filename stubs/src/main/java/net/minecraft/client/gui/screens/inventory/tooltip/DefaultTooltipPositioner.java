// Stand-in for the game's net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner (written for this project; not the game's code).
package net.minecraft.client.gui.screens.inventory.tooltip;

import org.joml.Vector2i;
import org.joml.Vector2ic;

/** Places a tooltip right of and above the mouse, kept on screen. */
public class DefaultTooltipPositioner implements ClientTooltipPositioner {
    public static final ClientTooltipPositioner f_262752_ = new DefaultTooltipPositioner();

    private DefaultTooltipPositioner() {}

    @Override
    public Vector2ic m_262814_(int screenWidth, int screenHeight, int mouseX, int mouseY, int width, int height) {
        int x = mouseX + 12;
        int y = mouseY - 12;
        if (x + width > screenWidth) x = Math.max(mouseX - 24 - width, 4);
        if (y + height + 3 > screenHeight) y = screenHeight - height - 3;
        return new Vector2i(x, y);
    }
}
