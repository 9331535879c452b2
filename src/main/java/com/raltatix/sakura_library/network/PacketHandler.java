/*
 * Builds the mod's one SimpleChannel and gives the rest of the mod static helpers for sending on
 * it. init registers the server-to-client messages first and the single client-to-server message
 * last. Each register call takes the next id from packetId, so init must run once on both sides
 * before any message is sent or received. The send helpers differ only in the PacketDistributor
 * target they use.
 */
package com.raltatix.sakura_library.network;

import com.raltatix.sakura_library.network.c2s.shader.C2SDynamicEffectDataPacket;
import com.raltatix.sakura_library.network.s2c.S2CCapabilitySyncPacket;
import com.raltatix.sakura_library.network.s2c.S2CConfigSyncPacket;
import com.raltatix.sakura_library.network.s2c.S2CDynamicBuffSyncPacket;
import com.raltatix.sakura_library.network.s2c.S2CTimeStopPacket;
import com.raltatix.sakura_library.network.s2c.S2CToolDataSyncPacket;
import com.raltatix.sakura_library.network.s2c.shader.S2CDynamicEffectReadPacket;
import com.raltatix.sakura_library.network.s2c.shader.S2CScreenEffectCreatePacket;
import com.raltatix.sakura_library.network.s2c.shader.S2CScreenEffectLifePacket;
import com.raltatix.sakura_library.network.s2c.shader.S2CScreenEffectRemovePacket;
import com.raltatix.sakura_library.network.s2c.shader.S2CScreenEffectStatusPacket;
import com.raltatix.sakura_library.network.s2c.shader.S2CScreenEffectUniformPacket;
import com.raltatix.sakura_library.util.SafeClass;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's network channel. Every packet class registers here with its static encode, decode and
 * handle.
 */
public class PacketHandler {
    /**
     * Both sides compare this string with equals, and a client and server with different strings
     * refuse each other's channel. It is the guard to change when any packet's layout changes.
     */
    private static final String PROTOCOL_VERSION = "1";

    /**
     * The channel is named by SafeClass.getResource("main"). The first lambda gives this side's
     * version, and the two equals references test the remote server's version and then the remote
     * client's version.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            SafeClass.getResource("main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Next free message id. It starts at 0 and rises by one per register call, so
     * S2CConfigSyncPacket gets 0, S2CTimeStopPacket gets 4, S2CDynamicEffectReadPacket gets 10 and
     * C2SDynamicEffectDataPacket gets 11.
     */
    private static int packetId = 0;

    /**
     * The order of these calls is part of the wire format. Inserting, removing or moving one call
     * shifts the id of every later message, so client and server must register the same list in
     * the same order.
     */
    public static void init() {
        // Server to client
        register(S2CConfigSyncPacket.class, S2CConfigSyncPacket::encode, S2CConfigSyncPacket::decode, S2CConfigSyncPacket::handle, NetworkDirection.PLAY_TO_CLIENT);
        register(S2CDynamicBuffSyncPacket.class, S2CDynamicBuffSyncPacket::encode, S2CDynamicBuffSyncPacket::decode, S2CDynamicBuffSyncPacket::handle, NetworkDirection.PLAY_TO_CLIENT);
        register(S2CToolDataSyncPacket.class, S2CToolDataSyncPacket::encode, S2CToolDataSyncPacket::decode, S2CToolDataSyncPacket::handle, NetworkDirection.PLAY_TO_CLIENT);
        register(S2CCapabilitySyncPacket.class, S2CCapabilitySyncPacket::encode, S2CCapabilitySyncPacket::decode, S2CCapabilitySyncPacket::handle, NetworkDirection.PLAY_TO_CLIENT);
        register(S2CTimeStopPacket.class, S2CTimeStopPacket::encode, S2CTimeStopPacket::decode, S2CTimeStopPacket::handle, NetworkDirection.PLAY_TO_CLIENT);
        // The five screen-effect messages from here down to the uniform one each hand their data
        // to a ClientWrapped method on the client only.
        register(S2CScreenEffectCreatePacket.class, S2CScreenEffectCreatePacket::encode, S2CScreenEffectCreatePacket::decode, S2CScreenEffectCreatePacket::handle, NetworkDirection.PLAY_TO_CLIENT);
        register(S2CScreenEffectRemovePacket.class, S2CScreenEffectRemovePacket::encode, S2CScreenEffectRemovePacket::decode, S2CScreenEffectRemovePacket::handle, NetworkDirection.PLAY_TO_CLIENT);
        register(S2CScreenEffectLifePacket.class, S2CScreenEffectLifePacket::encode, S2CScreenEffectLifePacket::decode, S2CScreenEffectLifePacket::handle, NetworkDirection.PLAY_TO_CLIENT);
        register(S2CScreenEffectStatusPacket.class, S2CScreenEffectStatusPacket::encode, S2CScreenEffectStatusPacket::decode, S2CScreenEffectStatusPacket::handle, NetworkDirection.PLAY_TO_CLIENT);
        register(S2CScreenEffectUniformPacket.class, S2CScreenEffectUniformPacket::encode, S2CScreenEffectUniformPacket::decode, S2CScreenEffectUniformPacket::handle, NetworkDirection.PLAY_TO_CLIENT);
        register(S2CDynamicEffectReadPacket.class, S2CDynamicEffectReadPacket::encode, S2CDynamicEffectReadPacket::decode, S2CDynamicEffectReadPacket::handle, NetworkDirection.PLAY_TO_CLIENT);
        // Client to server
        register(C2SDynamicEffectDataPacket.class, C2SDynamicEffectDataPacket::encode, C2SDynamicEffectDataPacket::decode, C2SDynamicEffectDataPacket::handle, NetworkDirection.PLAY_TO_SERVER);
    }

    /**
     * Ids follow the order of the register calls, so server and client agree on them.
     */
    private static <MSG> void register(Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
                                       BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler, NetworkDirection direction) {
        // The id is read before the increment, so the first call uses 0. Optional.of(direction)
        // makes Forge refuse to handle the message when it arrives travelling the other way.
        INSTANCE.registerMessage(packetId++, type, encoder, decoder, handler, Optional.of(direction));
    }

    /**
     * msg must be an instance of a class registered in init. It goes only to this player's
     * connection.
     */
    public static void sendToPlayer(Object msg, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    /**
     * Every player connected to the server receives msg.
     */
    public static void sendToAll(Object msg) {
        INSTANCE.send(PacketDistributor.ALL.noArg(), msg);
    }

    /**
     * To every player that sees the entity, and to the entity itself when it is a player.
     */
    public static void sendToTrackingAndSelf(Object msg, Entity entity) {
        INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), msg);
    }

    /**
     * Used on the client. msg must be a PLAY_TO_SERVER message, and C2SDynamicEffectDataPacket is
     * the only one registered.
     */
    public static void sendToServer(Object msg) {
        INSTANCE.sendToServer(msg);
    }
}
