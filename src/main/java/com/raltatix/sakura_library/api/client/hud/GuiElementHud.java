/*
 * Adapts a GuiElement to the HudElement contract. Size, visibility and tooltip are read straight
 * from the wrapped element, and render draws it at the position the HUD code passes in.
 */
package com.raltatix.sakura_library.api.client.hud;

import com.raltatix.sakura_library.api.client.gui.GuiElement;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;

public final class GuiElementHud implements HudElement {
    private final GuiElement element;

    /**
     * The element's own x and y are reset to 0 so its on-screen position comes only from the x and
     * y given to render.
     */
    public GuiElementHud(@NotNull GuiElement element) {
        this.element = element;
        this.element.setX(0);
        this.element.setY(0);
    }

    public GuiElement getElement() {
        return element;
    }

    @Override
    public int getWidth() {
        return element.getWidth();
    }

    @Override
    public int getHeight() {
        return element.getHeight();
    }

    @Override
    public void render(@NotNull GuiGraphics g, int x, int y, int mouseX, int mouseY, float partialTick) {
        // partialTick is not forwarded.
        element.draw(g, x, y, 0, 0, mouseX, mouseY, 1.0F);
    }

    @Override
    public List<Component> getTooltip(int mouseX, int mouseY) {
        // The mouse position is ignored; the element supplies its tooltip lines itself.
        return element.getTooltipLines();
    }

    @Override
    public boolean isVisible() {
        return element.isVisible();
    }
}
