// Stand-in for the game's net.minecraft.client.gui.components.ChatComponent (written for this project; not the game's code).
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** Client chat: prints each message to stdout as "[client chat] text". */
public class ChatComponent {
    public ChatComponent(Minecraft minecraft) {}

    public void m_93785_(Component message) {
        System.out.println("[client chat] " + message.getString());
    }
}
