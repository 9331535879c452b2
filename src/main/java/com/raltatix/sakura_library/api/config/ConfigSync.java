/*
 * Sends each registered config's current values from the server to clients, one packet per config,
 * keyed by the config file's name. broadcastAll sends to every player and sendAllTo sends to one
 * player; both build a fresh sync tag per config. The login handler runs sendAllTo for each
 * joining player.
 */
package com.raltatix.sakura_library.api.config;

import com.raltatix.sakura_library.network.PacketHandler;
import com.raltatix.sakura_library.network.s2c.S2CConfigSyncPacket;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakura_library")
public final class ConfigSync {

    private ConfigSync() {}

    public static void broadcastAll() {
        for (SakuraTomlConfig config : SakuraTomlConfig.getRegistered()) {
            CompoundTag values = config.buildSyncTag();
            // A config with no properties yields no entries and sends no packet. So does one
            // holding only enums or other types that buildSyncTag skips.
            if (values.m_128456_()) {
                continue;
            }
            PacketHandler.sendToAll(new S2CConfigSyncPacket(config.getConfigFile().getName(), values));
        }
    }

    public static void sendAllTo(ServerPlayer player) {
        for (SakuraTomlConfig config : SakuraTomlConfig.getRegistered()) {
            CompoundTag values = config.buildSyncTag();
            if (values.m_128456_()) {
                continue;
            }
            PacketHandler.sendToPlayer(new S2CConfigSyncPacket(config.getConfigFile().getName(), values), player);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // A joining client gets the server's values without waiting for a config reload.
        if (event.getEntity() instanceof ServerPlayer player) {
            sendAllTo(player);
        }
    }
}
