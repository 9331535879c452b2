package com.raltatix.sakura_library.api.capability.syncher;

import net.minecraft.nbt.CompoundTag;

/**
 * Writes one value of type T into a tag under a key and reads it back; used both for saving and
 * for sync packets.
 */
public interface CapabilityDataSerializer<T> {
    void write(CompoundTag tag, String key, T value);

    T read(CompoundTag tag, String key);
}
