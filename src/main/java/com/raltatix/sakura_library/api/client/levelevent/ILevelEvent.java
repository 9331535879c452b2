/*
 * Handler called with a position, random source and integer payload.
 */
package com.raltatix.sakura_library.api.client.levelevent;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public interface ILevelEvent {
    void run(BlockPos pos, RandomSource random, int data);
}
