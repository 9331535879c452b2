// Stand-in for the game's net.minecraft.core.BlockPos (written for this project; not the game's code).
package net.minecraft.core;

import net.minecraft.util.Mth;

/** A block position. */
public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }

    /** containing: the block the point lies in */
    public static BlockPos m_274446_(Position p) { return new BlockPos(Mth.m_14107_(p.m_7096_()), Mth.m_14107_(p.m_7098_()), Mth.m_14107_(p.m_7094_())); }

    @Override public String toString() { return "BlockPos{x=" + m_123341_() + ", y=" + m_123342_() + ", z=" + m_123343_() + "}"; }
}
