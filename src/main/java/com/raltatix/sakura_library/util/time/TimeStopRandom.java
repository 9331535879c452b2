/*
 * Random source whose own 48-bit seed stops advancing while any time stop is active, so each draw
 * repeats the same value until time resumes. Seeding goes through m_188584_, which the parent and
 * then this constructor call, and m_64707_ steps that seed. Gaussian and derived sources are built
 * on top of it.
 */
package com.raltatix.sakura_library.util.time;

import com.google.common.annotations.VisibleForTesting;

import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.util.ThreadingDetector;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.MarsagliaPolarGaussian;
import net.minecraft.world.level.levelgen.PositionalRandomFactory;

import org.jetbrains.annotations.NotNull;

public class TimeStopRandom extends LegacyRandomSource {
    private final AtomicLong seed = new AtomicLong();
    private final MarsagliaPolarGaussian gaussianSource;
    public TimeStopRandom(long pSeed) {
        super(pSeed);
        this.gaussianSource = new MarsagliaPolarGaussian(this);
        this.m_188584_(pSeed);
    }

    /**
     * Stores the seed XORed with the multiplier and cut to 48 bits, the same scrambling
     * java.util.Random applies.
     */
    public void m_188584_(long pSeed) {
        super.m_188584_(pSeed);
        // Null while the parent constructor calls this; the constructor calls it again.
        if (this.seed != null) {
            this.seed.set((pSeed ^ 25214903917L) & 281474976710655L);
        }
    }

    @NotNull
    public RandomSource m_213769_() {
        return new LegacyRandomSource(this.m_188505_());
    }

    @NotNull
    public PositionalRandomFactory m_188582_() {
        return new LegacyRandomSource.LegacyPositionalRandomFactory(this.m_188505_());
    }

    public int m_64707_(int pBits) {
        long prevSeed = this.seed.get();
        // One step of the 48-bit linear congruential generator; the mask drops any overflow above
        // bit 47.
        long nextSeed = (prevSeed * 25214903917L + 11L) & 281474976710655L;
        // While time is stopped the seed is not advanced, so the sequence stays frozen
        if(TimeStopUtils.isAnyTimeStop()){
            // Subtraction binds before the shift, so with pBits 32 this is nextSeed >> 16, the top
            // 32 of the 48 bits. The seed is not stored, so the next call gets the same value.
            return (int)(nextSeed >> 48 - pBits);
        }else {
            // A failed compare-and-set means another thread moved the seed first, and this is
            // raised as a threading error.
            if (!this.seed.compareAndSet(prevSeed, nextSeed)) {
                throw ThreadingDetector.m_199417_("LegacyRandomSource", null);
            } else {
                return (int) (nextSeed >> 48 - pBits);
            }
        }
    }

    public double m_188583_() {
        return this.gaussianSource.m_188603_();
    }

    /**
     * Gives each position or string a fresh source seeded by XOR with this factory's seed, so
     * equal inputs yield equal sequences.
     */
    public static class LegacyPositionalRandomFactory implements PositionalRandomFactory {
        private final long seed;

        public LegacyPositionalRandomFactory(long pSeed) {
            this.seed = pSeed;
        }

        public RandomSource m_213715_(int pX, int pY, int pZ) {
            long positionSeed = Mth.m_14130_(pX, pY, pZ);
            return new LegacyRandomSource(positionSeed ^ this.seed);
        }

        @NotNull
        public RandomSource m_214111_(String pSeed) {
            return new LegacyRandomSource(pSeed.hashCode() ^ this.seed);
        }

        @VisibleForTesting
        public void m_183502_(StringBuilder p_199020_) {
            p_199020_.append("LegacyPositionalRandomFactory{").append(this.seed).append("}");
        }
    }
}
