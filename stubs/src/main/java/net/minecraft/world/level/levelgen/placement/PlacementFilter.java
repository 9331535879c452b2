// Stand-in for the game's net.minecraft.world.level.levelgen.placement.PlacementFilter (written for this project; not the game's code).
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public abstract class PlacementFilter extends PlacementModifier {
    @Override
    public final Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
        return m_213917_(context, random, pos) ? Stream.of(pos) : Stream.empty();
    }
    protected abstract boolean m_213917_(PlacementContext context, RandomSource random, BlockPos pos);
}
