/*
 * Immutable colour value whose four channels are set once in the constructor and only read through
 * getters; the constructor does not check the stated ranges.
 */
package com.raltatix.sakura_library.util.render;

/**
 * A colour: red, green and blue 0 to 255, alpha 0 to 1.
 */
public class ColorUtil {
    private final int r;
    private final int g;
    private final int b;
    private final float a;

    public ColorUtil(int r, int g, int b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public int getR() { return r; }
    public int getG() { return g; }
    public int getB() { return b; }
    public float getA() { return a; }
}
