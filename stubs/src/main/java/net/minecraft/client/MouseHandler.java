// Stand-in for the game's net.minecraft.client.MouseHandler (written for this project; not the game's code).
package net.minecraft.client;

/** The mouse; without a display it stays at 0,0. */
public class MouseHandler {
    private double x;
    private double y;
    public double m_91589_() { return x; }
    public double m_91594_() { return y; }
    public void setPosition(double x, double y) { this.x = x; this.y = y; }
}
