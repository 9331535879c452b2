/*
 * Mixin accessor that reads and replaces the text stored in a client text tooltip line.
 */
package com.raltatix.sakura_library.mixin.accessor;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip;
import net.minecraft.util.FormattedCharSequence;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin({ClientTextTooltip.class})
public interface AccessorClientTextTooltip {
    @Accessor("text")
    FormattedCharSequence text();

    // @Mutable lifts the final modifier on the target field, so set can swap the sequence after
    // the tooltip line is built.
    @Mutable
    @Accessor("text")
    void set(FormattedCharSequence sequence);
}
