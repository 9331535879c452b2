package com.raltatix.sakura_library.mixin.render;

import com.raltatix.sakura_library.api.event.render.SLRenderTooltipEvent;
import com.raltatix.sakura_library.client.ClientWrapped;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraftforge.common.MinecraftForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GuiGraphics.class)
public abstract class GuiGraphicsTooltipMixin {
    /**
     * Posts the Post tooltip event once the tooltip is drawn. The loader's tooltip event, handled
     * just before, tells whether this tooltip belongs to an expansion item.
     */
    @Inject(method = "renderTooltipInternal", at = @At("TAIL"))
    private void onRenderTooltipTail(Font font, List<ClientTooltipComponent> components, int x, int y, ClientTooltipPositioner positioner, CallbackInfo ci) {
        if (ClientWrapped.isSLItemTooltipNow) {
            MinecraftForge.EVENT_BUS.post(new SLRenderTooltipEvent.Post((GuiGraphics) (Object) this, font, components, x, y, positioner));
        }
    }
}
