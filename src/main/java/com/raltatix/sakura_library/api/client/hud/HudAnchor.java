/*
 * Nine screen anchors, each pairing one Horizontal with one Vertical position. The constants run
 * row by row from top to bottom, so ordinal equals vertical.ordinal() * 3 + horizontal.ordinal();
 * e.g. MIDDLE_RIGHT is 1 * 3 + 2 = 5.
 */
package com.raltatix.sakura_library.api.client.hud;

/**
 * 屏幕九宫格锚点：每个锚点由一个水平位置与一个垂直位置组成。
 */
public enum HudAnchor {
    TOP_LEFT(Horizontal.LEFT, Vertical.TOP),
    TOP_CENTER(Horizontal.CENTER, Vertical.TOP),
    TOP_RIGHT(Horizontal.RIGHT, Vertical.TOP),
    MIDDLE_LEFT(Horizontal.LEFT, Vertical.MIDDLE),
    MIDDLE_CENTER(Horizontal.CENTER, Vertical.MIDDLE),
    MIDDLE_RIGHT(Horizontal.RIGHT, Vertical.MIDDLE),
    BOTTOM_LEFT(Horizontal.LEFT, Vertical.BOTTOM),
    BOTTOM_CENTER(Horizontal.CENTER, Vertical.BOTTOM),
    BOTTOM_RIGHT(Horizontal.RIGHT, Vertical.BOTTOM);

    public enum Horizontal {
        LEFT,
        CENTER,
        RIGHT
    }

    public enum Vertical {
        TOP,
        MIDDLE,
        BOTTOM
    }

    /**
     * Fixed per constant at construction and never changed.
     */
    private final Horizontal horizontal;
    private final Vertical vertical;

    HudAnchor(Horizontal horizontal, Vertical vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    public Horizontal getHorizontal() {
        return horizontal;
    }

    public Vertical getVertical() {
        return vertical;
    }
}
