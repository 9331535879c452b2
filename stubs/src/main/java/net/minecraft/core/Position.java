// Stand-in for the game's net.minecraft.core.Position (written for this project; not the game's code).
package net.minecraft.core;

/** A point with double coordinates. */
public interface Position {
    /** x */
    double m_7096_();
    /** y */
    double m_7098_();
    /** z */
    double m_7094_();
}
