package com.raltatix.sakura_library.util.time;

import com.raltatix.sakura_library.CommonConfig;
import com.raltatix.sakura_library.network.PacketHandler;
import com.raltatix.sakura_library.network.s2c.S2CTimeStopPacket;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Server-side time stop. Each use(true, entity) adds one stop to the entity's count and each
 * use(false, entity) takes one away; time runs again once no entity holds a stop.
 */
public class TimeStopUtils {
    /**
     * Also set and cleared by the client's TimeStopUtilsWrapped, and read by the client's
     * millisecond ticker thread.
     */
    public static volatile boolean isTimeStop = false;

    /**
     * Entities whose time-stop count is above 0.
     */
    private static final Set<UUID> STOPPERS = new HashSet<>();

    public static boolean isAnyTimeStop() {
        return isTimeStop;
    }

    public static void use(boolean start, LivingEntity entity) {
        // A disabled config refuses new stops but still lets the running ones be released.
        if (start && !CommonConfig.enableTimeStop) return;
        int count = TimeStopEntityData.getTimeStopCount(entity);
        // Releasing an entity that holds no stop changes nothing.
        if (!start && count <= 0) return;
        count += start ? 1 : -1;
        TimeStopEntityData.setTimeStopCount(entity, count);
        if (count > 0) {
            STOPPERS.add(entity.m_20148_());
        } else {
            STOPPERS.remove(entity.m_20148_());
        }
        boolean wasStopped = isTimeStop;
        isTimeStop = !STOPPERS.isEmpty();
        // Every start is told to the clients (the stopper hears the sound); a release only once
        // time runs again.
        if (start || wasStopped != isTimeStop) {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server == null) return;
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                PacketHandler.sendToPlayer(new S2CTimeStopPacket(isTimeStop, entity.m_19879_(), player.m_9236_() == entity.m_9236_()), player);
            }
        }
    }
}
