// Stand-in for the game's net.minecraft.world.level.levelgen.LegacyRandomSource (written for this project; not the game's code).
package net.minecraft.world.level.levelgen;

import java.util.concurrent.atomic.AtomicLong;
import net.minecraft.util.RandomSource;

/** The 48-bit linear congruential generator of java.util.Random. */
public class LegacyRandomSource implements RandomSource {
    private final AtomicLong seed = new AtomicLong();
    private final MarsagliaPolarGaussian gaussianSource = new MarsagliaPolarGaussian(this);

    public LegacyRandomSource(long seed) { m_188584_(seed); }

    public RandomSource m_213769_() { return new LegacyRandomSource(m_188505_()); }
    public PositionalRandomFactory m_188582_() { return new LegacyPositionalRandomFactory(m_188505_()); }
    public void m_188584_(long s) {
        seed.set((s ^ 25214903917L) & 281474976710655L);
        gaussianSource.reset();
    }
    public int m_64707_(int bits) {
        // The game sets the seed with compareAndSet and throws on concurrent use, but this
        // get-then-set has no such check.
        long prev = seed.get();
        long next = prev * 25214903917L + 11L & 281474976710655L;
        seed.set(next);
        return (int) (next >> 48 - bits);
    }
    public int m_188502_() { return m_64707_(32); }
    /**
     * There is no bound check: the game throws IllegalArgumentException for a bound of 0 or less,
     * while here a bound of 0 returns 0.
     */
    public int m_188503_(int bound) {
        if ((bound & -bound) == bound) return (int) ((long) bound * (long) m_64707_(31) >> 31);
        int bits, val;
        do { bits = m_64707_(31); val = bits % bound; } while (bits - val + (bound - 1) < 0);
        return val;
    }
    public long m_188505_() { return ((long) m_64707_(32) << 32) + (long) m_64707_(32); }
    public boolean m_188499_() { return m_64707_(1) != 0; }
    public float m_188501_() { return (float) m_64707_(24) * 5.9604645E-8F; }
    public double m_188500_() { return (double) (((long) m_64707_(26) << 27) + (long) m_64707_(27)) * 1.110223E-16F; }
    public double m_188583_() { return gaussianSource.m_188603_(); }

    public static class LegacyPositionalRandomFactory implements PositionalRandomFactory {
        private final long seed;
        public LegacyPositionalRandomFactory(long seed) { this.seed = seed; }
        public RandomSource m_213715_(int x, int y, int z) {
            long l = (long) (x * 3129871) ^ (long) z * 116129781L ^ (long) y;
            l = l * l * 42317861L + l * 11L;
            return new LegacyRandomSource((l >> 16) ^ seed);
        }
        public RandomSource m_214111_(String name) { return new LegacyRandomSource((long) name.hashCode() ^ seed); }
        public void m_183502_(StringBuilder b) { b.append("LegacyPositionalRandomFactory{").append(seed).append("}"); }
    }
}
