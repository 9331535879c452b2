// Stand-in for the game's net.minecraft.util.FastColor (written for this project; not the game's code).
package net.minecraft.util;

public class FastColor {
    private FastColor() { }

    /** 0xAARRGGBB packing. */
    public static class ARGB32 {
        private ARGB32() { }

        /** red */
        public static int m_13665_(int color) { return color >> 16 & 255; }
        /** green */
        public static int m_13667_(int color) { return color >> 8 & 255; }
        /** blue */
        public static int m_13669_(int color) { return color & 255; }
        /** color(a, r, g, b) */
        public static int m_13660_(int a, int r, int g, int b) { return a << 24 | r << 16 | g << 8 | b; }
    }
}
