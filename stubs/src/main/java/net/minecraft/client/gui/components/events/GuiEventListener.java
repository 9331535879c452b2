// Stand-in for the game's net.minecraft.client.gui.components.events.GuiEventListener (written for this project; not the game's code).
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_6375_(double mouseX, double mouseY, int button) { return false; }
    default boolean m_6348_(double mouseX, double mouseY, int button) { return false; }
    default boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }
    default boolean m_5953_(double mouseX, double mouseY) { return false; }
}
