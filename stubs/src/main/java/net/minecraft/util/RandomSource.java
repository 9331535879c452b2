// Stand-in for the game's net.minecraft.util.RandomSource (written for this project; not the game's code).
package net.minecraft.util;

import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.PositionalRandomFactory;

/** A seeded random number source. */
public interface RandomSource {
    /** create(seed) */
    static RandomSource m_216335_(long seed) { return new LegacyRandomSource(seed); }

    /** create(): seeded from the clock */
    static RandomSource m_216327_() { return new LegacyRandomSource(System.nanoTime() ^ 0x5DEECE66DL); }

    /** fork */
    RandomSource m_213769_();
    /** forkPositional */
    PositionalRandomFactory m_188582_();
    /** setSeed */
    void m_188584_(long seed);
    /** nextInt() */
    int m_188502_();
    /** nextInt(bound) */
    int m_188503_(int bound);
    /** nextLong */
    long m_188505_();
    /** nextBoolean */
    boolean m_188499_();
    /** nextFloat */
    float m_188501_();
    /** nextDouble */
    double m_188500_();
    /** nextGaussian */
    double m_188583_();
}
