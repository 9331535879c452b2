// Stand-in for the game's net.minecraft.world.level.levelgen.MarsagliaPolarGaussian (written for this project; not the game's code).
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class MarsagliaPolarGaussian {
    public final RandomSource random;
    private double nextNextGaussian;
    private boolean haveNextNextGaussian;

    public MarsagliaPolarGaussian(RandomSource random) { this.random = random; }

    public void reset() { haveNextNextGaussian = false; }

    public double m_188603_() {
        if (haveNextNextGaussian) { haveNextNextGaussian = false; return nextNextGaussian; }
        double a, b, s;
        do {
            a = 2.0 * random.m_188500_() - 1.0;
            b = 2.0 * random.m_188500_() - 1.0;
            s = a * a + b * b;
        } while (s >= 1.0 || s == 0.0);
        double m = Math.sqrt(-2.0 * Math.log(s) / s);
        nextNextGaussian = b * m;
        haveNextNextGaussian = true;
        return a * m;
    }
}
