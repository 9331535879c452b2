/*
 * Contract for a HUD piece: it reports a size, renders at a given position, and may give tooltip
 * lines and a visibility flag. By default these are no lines and always visible.
 */
package com.raltatix.sakura_library.api.client.hud;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;

public interface HudElement {
    int getWidth();
    int getHeight();

    void render(@NotNull GuiGraphics g, int x, int y,
                int mouseX, int mouseY, float partialTick);

    default List<Component> getTooltip(int mouseX, int mouseY) {
        return List.of();
    }

    default boolean isVisible() {
        return true;
    }
}
