package com.raltatix.sakura_library.util.helper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The completed advancements of each online player, kept current by PlayerAdvancementHandler
 * (login and every earned advancement) and dropped on logout.
 */
public class PlayerAdvDataHelper {
    private static final Map<UUID, Set<ResourceLocation>> DATA = new HashMap<>();

    public static void update(ServerPlayer player) {
        PlayerAdvancements advancements = player.getAdvancements();
        Set<ResourceLocation> done = new HashSet<>();
        for (Advancement advancement : ServerLifecycleHooks.getCurrentServer().getAdvancements().getAllAdvancements()) {
            if (advancements.getOrStartProgress(advancement).isDone()) {
                done.add(advancement.getId());
            }
        }
        DATA.put(player.m_20148_(), done);
    }

    public static void remove(UUID uuid) {
        DATA.remove(uuid);
    }

    /**
     * Empty for a player that is not online or has no completed advancement.
     */
    public static Set<ResourceLocation> get(UUID uuid) {
        return DATA.getOrDefault(uuid, Set.of());
    }
}
