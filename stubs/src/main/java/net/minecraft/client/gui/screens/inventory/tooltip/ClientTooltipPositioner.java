// Stand-in for the game's net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner (written for this project; not the game's code).
package net.minecraft.client.gui.screens.inventory.tooltip;

import org.joml.Vector2ic;

public interface ClientTooltipPositioner {
    Vector2ic m_262814_(int screenWidth, int screenHeight, int mouseX, int mouseY, int tooltipWidth, int tooltipHeight);
}
