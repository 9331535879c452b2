package com.raltatix.sakura_library.api.data;

import net.minecraft.nbt.CompoundTag;

public class CompoundTagUtils {
    /**
     * True only for an int tag (type 3) under the key.
     */
    public static boolean containsInt(CompoundTag tag, String key) {
        return tag.m_128425_(key, 3);
    }
}
