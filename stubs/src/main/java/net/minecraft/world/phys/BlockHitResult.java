// Stand-in for the game's net.minecraft.world.phys.BlockHitResult (written for this project; not the game's code).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;
    private final Direction direction;
    private final boolean miss;
    /**
     * This constructor is private here, so each result is MISS, while the game's public
     * constructor builds hits.
     */
    private BlockHitResult(boolean hit, Vec3 location, Direction direction, BlockPos pos) { super(location); this.miss = !hit; this.direction = direction; this.pos = pos; }
    public static BlockHitResult m_82426_(Vec3 location, Direction direction, BlockPos pos) { return new BlockHitResult(false, location, direction, pos); }
    public BlockPos m_82425_() { return pos; }
    public Direction m_82434_() { return direction; }
    @Override public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }
}
