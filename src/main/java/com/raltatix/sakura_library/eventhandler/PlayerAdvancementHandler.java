/*
 * Tracks which server players need their advancement data recomputed and does the work once per
 * server tick. Earning an advancement or logging in queues the player's UUID. At the end of each
 * tick the queue is drained and PlayerAdvDataHelper.update runs for each player still online.
 * Logging out clears both the helper's data and any queued entry.
 */
package com.raltatix.sakura_library.eventhandler;

import com.raltatix.sakura_library.util.helper.PlayerAdvDataHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakura_library")
public class PlayerAdvancementHandler {
    /**
     * A set, so several advancements earned by one player in the same tick lead to a single
     * update.
     */
    private static final Set<UUID> PENDING_UPDATES = new HashSet<>();

    @SubscribeEvent
    public static void onPlayerAdvancement(AdvancementEvent.AdvancementEarnEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            PENDING_UPDATES.add(serverPlayer.m_20148_());
        }
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            PENDING_UPDATES.add(serverPlayer.m_20148_());
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs only in the END phase, and skips the copy when nothing is queued.
        if (event.phase != TickEvent.Phase.END || PENDING_UPDATES.isEmpty()) return;

        // The queue is copied and then cleared before the loop, so any UUIDs queued while updates
        // run are handled on the next tick instead of changing the set being iterated.
        Set<UUID> toUpdate = new HashSet<>(PENDING_UPDATES);
        PENDING_UPDATES.clear();

        for (UUID uuid : toUpdate) {
            // The lookup returns null for players who are no longer connected, and those players
            // are skipped.
            ServerPlayer player = event.getServer().m_6846_().m_11259_(uuid);
            if (player != null) {
                PlayerAdvDataHelper.update(player);
            }
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            PlayerAdvDataHelper.remove(serverPlayer.m_20148_());
            // Removing the pending UUID as well keeps the next tick from updating a player who has
            // left.
            PENDING_UPDATES.remove(serverPlayer.m_20148_());
        }
    }
}
