// Stand-in for the game's net.minecraft.client.gui.Gui (written for this project; not the game's code).
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;

/** The in-game HUD; holds the chat. */
public class Gui {
    private final ChatComponent chat;

    public Gui(Minecraft minecraft) {
        this.chat = new ChatComponent(minecraft);
    }

    public ChatComponent m_93076_() { return chat; }
}
