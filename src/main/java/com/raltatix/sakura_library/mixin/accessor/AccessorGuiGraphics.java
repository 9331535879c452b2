/*
 * Mixin accessor and invokers for GuiGraphics. They expose its Minecraft instance, its two
 * buffer-flush steps and the internal tooltip renderer.
 */
package com.raltatix.sakura_library.mixin.accessor;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin({GuiGraphics.class})
public interface AccessorGuiGraphics {
    @Mutable
    @Accessor("minecraft")
    Minecraft getMineCraft();

    // Flushes buffered drawing only when the graphics object is in managed mode. The next method
    // covers the unmanaged case.
    @Invoker
    void callFlushIfManaged();

    @Invoker
    void callFlushIfUnmanaged();

    // Draws already built client tooltip components at the mouse position, placed by the given
    // positioner. This skips the public overloads that first turn text into components.
    @Invoker
    void invokeRenderTooltipInternal(Font font, List<ClientTooltipComponent> components, int mouseX, int mouseY, ClientTooltipPositioner positioner);
}
