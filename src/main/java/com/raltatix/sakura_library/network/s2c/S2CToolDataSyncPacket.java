/*
 * Delivers a tag of tool data keyed by a channel id from server to client, where two handlers see
 * it in turn on the main thread. Encoding writes the id and then the tag, and decoding reads them
 * back in the same order. A null tag becomes an empty one.
 */
package com.raltatix.sakura_library.network.s2c;

import com.raltatix.sakura_library.api.sync.ToolDataSync;
import com.raltatix.sakura_library.client.ToolDataSyncClient;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class S2CToolDataSyncPacket {
    private final ResourceLocation channel;
    private final CompoundTag data;

    public S2CToolDataSyncPacket(ResourceLocation channel, CompoundTag data) {
        // Unlike data, channel is stored as given, with no null substitute.
        this.channel = channel;
        this.data = data == null ? new CompoundTag() : data.m_6426_();
    }

    public static S2CToolDataSyncPacket decode(FriendlyByteBuf buf) {
        ResourceLocation id = buf.m_130281_();
        CompoundTag tag = buf.m_130260_();
        return new S2CToolDataSyncPacket(id, tag == null ? new CompoundTag() : tag);
    }

    public static void encode(S2CToolDataSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130085_(msg.channel);
        buf.m_130079_(msg.data);
    }

    public static void handle(S2CToolDataSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(
                        Dist.CLIENT,
                        () -> () -> {
                            // ToolDataSyncClient receives the data before ToolDataSync dispatches
                            // the channel's client handler, and both get the same tag instance.
                            ToolDataSyncClient.accept(msg.channel, msg.data);
                            ToolDataSync.dispatchClientHandler(msg.channel, msg.data);
                        }
                )
        );
        ctx.get().setPacketHandled(true);
    }
}
