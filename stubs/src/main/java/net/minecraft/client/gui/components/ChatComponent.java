// Stand-in for the game's net.minecraft.client.gui.components.ChatComponent (written for this project; not the game's code).
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** Client chat: keeps the messages and prints each one to stdout as "[client chat] text". */
public class ChatComponent {
    private final List<Component> messages = new ArrayList<>();

    public ChatComponent(Minecraft minecraft) {}

    public void m_93785_(Component message) {
        messages.add(message);
        System.out.println("[client chat] " + message.getString());
    }
}
