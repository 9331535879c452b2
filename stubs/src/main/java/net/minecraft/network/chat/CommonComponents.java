// Stand-in for the game's net.minecraft.network.chat.CommonComponents (written for this project; not the game's code).
package net.minecraft.network.chat;

public class CommonComponents {
    /** GUI_DONE */
    public static final Component f_130655_ = Component.m_237115_("gui.done");

    private CommonComponents() { }
}
