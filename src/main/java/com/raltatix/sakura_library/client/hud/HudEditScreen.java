/*
 * Drives SLHud's editing state from a screen. Setup enters editing mode and adds a reset button
 * and a Done button. Each frame dims the world, lets SLHud draw the editing view, then draws the
 * title and hint. Left-button presses and drags are routed to SLHud's drag calls, and any release
 * ends the drag. Closing leaves editing mode before the screen itself closes.
 */
package com.raltatix.sakura_library.client.hud;

import com.raltatix.sakura_library.api.client.hud.SLHud;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;

/**
 * The HUD layout editor screen.
 * <p>
 * Opening the screen puts {@link SLHud} into editing mode; dragging with the left
 * mouse button moves a HUD panel, the reset button restores all placements, and
 * closing the screen (Done or ESC) ends editing mode.
 * </p>
 */
public class HudEditScreen extends Screen {
    public HudEditScreen() {
        super(Component.m_237115_("screen.sakura_library.hud_edit.title"));
    }

    @Override
    protected void m_7856_() {
        // The client instance is null-checked before every SLHud call that needs it; if it is
        // null, editing is simply not begun.
        if (this.f_96541_ != null) {
            SLHud.beginEditing(this.f_96541_);
        }
        // Reset clears every placement, then refreshes editing so the open view shows the cleared
        // layout. The two 104-wide buttons sit 28 px above the bottom, 12 px apart: reset spans
        // centre-110 to centre-6 and Done spans centre+6 to centre+110.
        this.m_142416_(Button.m_253074_(Component.m_237115_("screen.sakura_library.hud_edit.reset"), b -> {
                    SLHud.resetAllPlacements();
                    if (this.f_96541_ != null) SLHud.refreshEditing(this.f_96541_);
                })
                .m_252987_(this.f_96543_ / 2 - 110, this.f_96544_ - 28, 104, 20).m_253136_());
        // Done routes through the same close method as ESC, so both paths end editing.
        this.m_142416_(Button.m_253074_(CommonComponents.f_130655_, b -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 + 6, this.f_96544_ - 28, 104, 20).m_253136_());
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_280273_(@NotNull GuiGraphics g) {
        // Translucent dim so the boundary rectangles read against the world.
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x55000000);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The dim is drawn first, so the editing view, title and hint paint over it, and super
        // runs last so the buttons end up on top.
        this.m_280273_(g);
        SLHud.renderEditing(g, mouseX, mouseY, partialTick);
        g.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12, 0xFFFFFF);
        g.m_280653_(this.f_96547_, Component.m_237115_("screen.sakura_library.hud_edit.hint"),
                this.f_96543_ / 2, 26, 0xA0E8FF);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // A press is consumed only when SLHud reports that a drag started; otherwise it falls
        // through to super so the buttons still receive clicks.
        if (button == 0 && SLHud.beginDrag((int) mouseX, (int) mouseY)) {
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (button == 0 && SLHud.isDragging() && this.f_96541_ != null) {
            SLHud.dragTo(this.f_96541_, (int) mouseX, (int) mouseY);
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Any button release ends the drag before super handles it, so no drag outlives the press.
        SLHud.endDrag();
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public void m_7379_() {
        if (this.f_96541_ != null) {
            SLHud.endEditing(this.f_96541_);
        }
        super.m_7379_();
    }
}
