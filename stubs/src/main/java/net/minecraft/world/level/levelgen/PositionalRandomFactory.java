// Stand-in for the game's net.minecraft.world.level.levelgen.PositionalRandomFactory (written for this project; not the game's code).
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public interface PositionalRandomFactory {
    RandomSource m_213715_(int x, int y, int z);
    RandomSource m_214111_(String name);
    void m_183502_(StringBuilder builder);
}
