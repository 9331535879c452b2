/*
 * Checks that ToolDataSyncClient drops cached channel data on logout: a tag stored for a test
 * channel through accept must read back as null once a LoggingOut event is posted on the Forge
 * bus.
 */
package com.raltatix.sakura_library.client;

import static org.junit.jupiter.api.Assertions.*;

import example.Main;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ToolDataSyncClientTest {
    @TempDir static Path dir;

    @Test
    void loggingOutClearsTheCache() {
        // Started inside the test itself, since this class has no BeforeAll.
        Main.start("--client", "--config", dir.toString());
        ResourceLocation channel = ResourceLocation.fromNamespaceAndPath("sakura_library", "test");
        ToolDataSyncClient.accept(channel, new CompoundTag());

        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(Minecraft.m_91087_().f_91074_));

        assertNull(ToolDataSyncClient.get(channel));
    }
}
