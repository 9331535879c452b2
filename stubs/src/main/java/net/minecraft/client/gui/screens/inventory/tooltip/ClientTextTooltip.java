// Stand-in for the game's net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip (written for this project; not the game's code).
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.util.FormattedCharSequence;

/** One text line of a tooltip. */
public class ClientTextTooltip implements ClientTooltipComponent {
    private final FormattedCharSequence text;

    public ClientTextTooltip(FormattedCharSequence text) { this.text = text; }

    @Override public int m_142103_() { return 10; }
    @Override public int m_142069_(Font font) { return font.m_92724_(text); }
}
