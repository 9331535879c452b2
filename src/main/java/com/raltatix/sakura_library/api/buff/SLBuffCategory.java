/*
 * The three kinds of buff, each tied to the chat formatting used for its tooltip text.
 */
package com.raltatix.sakura_library.api.buff;

import net.minecraft.ChatFormatting;

public enum SLBuffCategory {

    /**
     * NEUTRAL returns false from both isBeneficial and isHarmful, so a check for either must
     * handle it separately.
     */
    BENEFICIAL(ChatFormatting.BLUE),
    HARMFUL(ChatFormatting.RED),
    NEUTRAL(ChatFormatting.GRAY);

    private final ChatFormatting tooltipFormatting;

    SLBuffCategory(ChatFormatting tooltipFormatting) {
        this.tooltipFormatting = tooltipFormatting;
    }

    public ChatFormatting getTooltipFormatting() {
        return this.tooltipFormatting;
    }

    public boolean isBeneficial() {
        return this == BENEFICIAL;
    }

    public boolean isHarmful() {
        return this == HARMFUL;
    }
}
