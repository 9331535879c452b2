/*
 * Gives access to the client player and level, returning null on any dist other than the client.
 * All references to Minecraft sit in the nested ClientOnly class. The JVM loads that class only on
 * first use, and it is only reached when IS_CLIENT is true.
 */
package com.raltatix.sakura_library.client;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class SafeClientAccess {
    /**
     * Computed once at class load, so each call only reads a constant.
     */
    private static final boolean IS_CLIENT = FMLEnvironment.dist == Dist.CLIENT;

    private static final RegistryAccess offlineRegistryAccess = null;

    public static RegistryAccess getOfflineRegistryAccess() {
        return offlineRegistryAccess;
    }
    @Nullable
    public static Player getPlayer() {
        return IS_CLIENT ? ClientOnly.getClientPlayer() : null;
    }
    @Nullable
    public static Level getLevel() {
        return IS_CLIENT ? ClientOnly.getClientLevel() : null;
    }

    private static class ClientOnly {
        public static Player getClientPlayer() {
            return Minecraft.m_91087_().f_91074_;
        }
        public static Level getClientLevel() {
            return Minecraft.m_91087_().f_91073_;
        }
    }
}
