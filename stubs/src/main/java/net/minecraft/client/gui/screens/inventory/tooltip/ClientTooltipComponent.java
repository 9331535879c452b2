// Stand-in for the game's net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent (written for this project; not the game's code).
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.util.FormattedCharSequence;

public interface ClientTooltipComponent {
    int m_142103_();
    int m_142069_(Font font);

    static ClientTooltipComponent m_169948_(FormattedCharSequence text) { return new ClientTextTooltip(text); }
}
