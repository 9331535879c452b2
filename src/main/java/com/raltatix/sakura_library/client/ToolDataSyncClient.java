/*
 * Caches one compound tag per channel id on the client. accept stores data.m_6426_() rather than
 * the tag passed in, and the cache is emptied when the player logs out.
 */
package com.raltatix.sakura_library.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

@Mod.EventBusSubscriber(modid = "sakura_library", value = Dist.CLIENT)
public final class ToolDataSyncClient {
    /**
     * A ConcurrentHashMap lets accept and the getters run on different threads; it also rejects
     * null keys and values, so a null channel throws.
     */
    private static final Map<ResourceLocation, CompoundTag> CACHE = new ConcurrentHashMap<>();

    private ToolDataSyncClient() {}

    public static void accept(ResourceLocation channel, CompoundTag data) {
        CACHE.put(channel, data.m_6426_());
    }

    /**
     * Returns the cached tag itself, so changes to it alter what later callers see; returns null
     * when nothing was received for the channel.
     */
    @Nullable
    public static CompoundTag get(ResourceLocation channel) {
        return CACHE.get(channel);
    }

    /**
     * A missing channel yields a new empty tag that is not stored, so writes to it are lost.
     */
    public static CompoundTag getOrEmpty(ResourceLocation channel) {
        CompoundTag data = CACHE.get(channel);
        return data == null ? new CompoundTag() : data;
    }

    /**
     * The cached data came from the server being left, so none may outlive the connection.
     */
    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        clearAll();
    }

    public static void clearAll() {
        CACHE.clear();
    }
}
