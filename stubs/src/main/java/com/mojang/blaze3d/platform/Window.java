// Stand-in for the game's com.mojang.blaze3d.platform.Window (written for this project; not the game's code).
package com.mojang.blaze3d.platform;

/** The game window: a fixed size and GUI scale, no display. */
public class Window {
    private final int width;
    private final int height;
    private final int guiScale;

    public Window(int width, int height, int guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    public int m_85443_() { return width; }
    public int m_85444_() { return height; }
    public int m_85441_() { return width; }
    public int m_85442_() { return height; }
    public int m_85445_() { return width / guiScale; }
    public int m_85446_() { return height / guiScale; }
}
