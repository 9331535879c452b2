// Stand-in for the game's net.minecraft.world.effect.MobEffectCategory (written for this project; not the game's code).
package net.minecraft.world.effect;

import net.minecraft.ChatFormatting;

public enum MobEffectCategory {
    BENEFICIAL(ChatFormatting.BLUE), HARMFUL(ChatFormatting.RED), NEUTRAL(ChatFormatting.BLUE);
    private final ChatFormatting tooltipFormatting;
    MobEffectCategory(ChatFormatting f) { this.tooltipFormatting = f; }
    public ChatFormatting getTooltipFormatting() { return tooltipFormatting; }
}
