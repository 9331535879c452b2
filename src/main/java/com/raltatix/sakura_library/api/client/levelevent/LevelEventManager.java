/*
 * Keeps one static map from integer level-event id to handler; registerLevelEvent fills it and
 * onReceive looks the id up and runs the handler.
 */
package com.raltatix.sakura_library.api.client.levelevent;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public class LevelEventManager {
    public static Int2ObjectOpenHashMap<ILevelEvent> registries = new Int2ObjectOpenHashMap<>();
    /**
     * Registering an id twice throws instead of replacing the first handler.
     */
    public static void registerLevelEvent(int id, ILevelEvent handler){
        if (registries.containsKey(id)) {
            throw new RuntimeException("Duplicate level event: "+ id);
        }
        registries.put(id, handler);
    }

    public static void onReceive(int id, RandomSource source, BlockPos pos, int data) {
        // Unknown ids are dropped silently; onReceive takes the random source before the position,
        // while run takes the position first.
        if(registries.containsKey(id)) {
            registries.get(id).run(pos, source, data);
        }
    }
}
