package com.raltatix.sakura_library.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public final class ToolDataSyncClient {
    private static final Map<ResourceLocation, CompoundTag> CACHE = new ConcurrentHashMap<>();

    private ToolDataSyncClient() {}

    public static void accept(ResourceLocation channel, CompoundTag data) {
        // ConcurrentHashMap rejects null, so a null channel throws.
        CACHE.put(channel, data.m_6426_());
    }

    @Nullable
    public static CompoundTag get(ResourceLocation channel) {
        // Returns the stored tag itself, so changes made by the caller affect the cache.
        return CACHE.get(channel);
    }

    public static CompoundTag getOrEmpty(ResourceLocation channel) {
        CompoundTag data = CACHE.get(channel);
        // The empty tag is not cached, so writes to it are lost.
        return data == null ? new CompoundTag() : data;
    }

    public static void clearAll() {
        CACHE.clear();
    }
}
