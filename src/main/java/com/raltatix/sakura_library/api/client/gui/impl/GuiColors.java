/*
 * Shared 24-bit RGB colour constants for GUI text and highlights, named by meaning such as add,
 * remove, hover or muted.
 */
package com.raltatix.sakura_library.api.client.gui.impl;

public class GuiColors {
    public static final int normal = 0xffffff;
    public static final int add = 0xaaffaa;
    public static final int remove = 0xffaaaa;
    public static final int change = 0xaaaaff;
    public static final int hover = 0xffffcc;
    public static final int selected = 0xffff00;
    public static final int muted = 0x7f7f7f;
    public static final int hoverMuted = 0x8f8f6f;
    /**
     * Same value as selected.
     */
    public static final int warning = 0xffff00;
    public static final int negative = 0xff5555;
    public static final int positive = 0x55ff55;
    public static final int separator = 0xffffff;
}
