// Stand-in for the game's net.minecraft.world.level.block.entity.BlockEntity (written for this project; not the game's code).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public abstract class BlockEntity {
    protected final BlockPos worldPosition;
    protected BlockEntity(BlockPos pos) { this.worldPosition = pos; }
}
