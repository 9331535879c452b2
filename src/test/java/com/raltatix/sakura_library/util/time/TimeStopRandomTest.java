/*
 * Checks that TimeStopRandom gives the same first long as java.util.Random with the same seed, and
 * that m_188584_(1) makes the instance seeded with 2 follow seed 1 from then on.
 */
package com.raltatix.sakura_library.util.time;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Random;

import org.junit.jupiter.api.Test;

class TimeStopRandomTest {
    @Test
    void theSeedDecidesTheSequence() {
        TimeStopRandom first = new TimeStopRandom(1L), second = new TimeStopRandom(2L);
        assertEquals(new Random(1L).nextLong(), first.m_188505_());
        assertEquals(new Random(2L).nextLong(), second.m_188505_());
        second.m_188584_(1L);
        assertEquals(new Random(1L).nextLong(), second.m_188505_());
    }
}
