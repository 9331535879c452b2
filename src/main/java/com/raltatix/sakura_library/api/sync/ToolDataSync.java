package com.raltatix.sakura_library.api.sync;

import com.raltatix.sakura_library.network.PacketHandler;
import com.raltatix.sakura_library.network.s2c.S2CToolDataSyncPacket;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * 小工具数据的通用同步桥接。
 *
 * <p>服务端按 channel 周期性为每个玩家生成一小段 {@link CompoundTag}，
 * 打包为 {@link S2CToolDataSyncPacket} 推送给该玩家，客户端按 channel id 分发给已注册的 handler。
 *
 * <p>典型用法：
 * <pre>
 * ToolDataSync.register(
 *     new ResourceLocation("sakura_library", "example"),
 *     2,
 *     player -> collectData(player));
 *
 * ToolDataSync.registerClientHandler(
 *     new ResourceLocation("sakura_library", "example"),
 *     data -> applyData(data));
 * </pre>
 *
 * <p>调度基于 {@link TickEvent.ServerTickEvent} 与 {@link MinecraftServer#m_129921_() server tick 计数}。
 */
public final class ToolDataSync {

    /** 单个 channel 的注册条目（仅服务端用） */
    private record Channel(int intervalTicks, Function<ServerPlayer, CompoundTag> collector) {}

    /**
     * Concurrent maps let register and unregister run while the tick loop iterates;
     * ConcurrentHashMap iteration never throws ConcurrentModificationException.
     */
    private static final Map<ResourceLocation, Channel> CHANNELS = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, Consumer<CompoundTag>> CLIENT_HANDLERS = new ConcurrentHashMap<>();

    /**
     * This flag is only read and written inside the synchronized installHook.
     */
    private static boolean hookInstalled;

    private ToolDataSync() {}

    // ========== 服务端 ==========

    /**
     * 注册一个周期同步 channel。{@code collector} 会在每 {@code intervalTicks} 个 server tick 被调用一次，
     * 返回的 {@link CompoundTag} 通过 {@link S2CToolDataSyncPacket} 推送到对应玩家。
     *
     * <p>返回 null 或空 tag 时跳过本次发送；collector 抛出异常时同样跳过该玩家。
     *
     * @param channel 本 channel 的唯一 id
     * @param intervalTicks 推送周期（小于 1 时按 1 处理）
     * @param collector 服务端数据生成器
     */
    public static void register(ResourceLocation channel, int intervalTicks,
                                Function<ServerPlayer, CompoundTag> collector) {
        // The interval is clamped to at least 1 so the modulo in onServerTick never divides by
        // zero; 0 or -5 both become 1, which sends every tick. Registering the same id again
        // replaces the earlier entry.
        CHANNELS.put(channel, new Channel(Math.max(1, intervalTicks), collector));
        installHook();
    }

    /** 取消已注册的 channel */
    public static void unregister(ResourceLocation channel) {
        CHANNELS.remove(channel);
    }

    // ========== 客户端 ==========

    /**
     * 注册客户端侧处理器；接收对应 channel 的数据后被回调。
     * 一个 channel 只保留最后一次注册。
     */
    public static void registerClientHandler(ResourceLocation channel, Consumer<CompoundTag> handler) {
        CLIENT_HANDLERS.put(channel, handler);
    }

    /**
     * 把收到的数据分发给该 channel 已注册的客户端处理器；未注册时忽略。
     */
    public static void dispatchClientHandler(ResourceLocation channel, CompoundTag data) {
        Consumer<CompoundTag> handler = CLIENT_HANDLERS.get(channel);
        if (handler != null) handler.accept(data);
    }

    // ========== 内部：Server tick 调度 ==========

    private static synchronized void installHook() {
        // The listener is added once however many channels register; without this guard each
        // register call would add another listener and send duplicate packets.
        if (hookInstalled) return;
        hookInstalled = true;
        MinecraftForge.EVENT_BUS.addListener(ToolDataSync::onServerTick);
    }

    private static void onServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires in both START and END phases; handling only END sends at most once
        // per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (CHANNELS.isEmpty()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        // With an interval of 20, data is sent on ticks 0, 20, 40 and so on; channels sharing an
        // interval fire on the same tick.
        int tick = server.m_129921_();
        for (Map.Entry<ResourceLocation, Channel> entry : CHANNELS.entrySet()) {
            Channel ch = entry.getValue();
            if (tick % ch.intervalTicks() != 0) continue;
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                CompoundTag data;
                // Any Throwable from a collector skips only this player; other players and
                // channels still send this tick.
                try {
                    data = ch.collector().apply(player);
                } catch (Throwable ignored) {
                    continue;
                }
                // A null or empty tag means there is nothing to send.
                if (data == null || data.m_128456_()) continue;
                PacketHandler.sendToPlayer(new S2CToolDataSyncPacket(entry.getKey(), data), player);
            }
        }
    }
}
