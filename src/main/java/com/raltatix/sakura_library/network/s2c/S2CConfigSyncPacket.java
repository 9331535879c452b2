/*
 * Carries a file name and a tag of values from server to client, then hands them to
 * ConfigSyncClient.apply on the client's main thread. The constructor turns null inputs into an
 * empty name or an empty tag. decode reads the name and then the tag, and encode writes them in
 * that same order. handle queues the apply call.
 */
package com.raltatix.sakura_library.network.s2c;

import com.raltatix.sakura_library.client.ConfigSyncClient;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class S2CConfigSyncPacket {
    private final String fileName;
    private final CompoundTag values;

    public S2CConfigSyncPacket(String fileName, CompoundTag values) {
        this.fileName = fileName == null ? "" : fileName;
        this.values = values == null ? new CompoundTag() : values.m_6426_();
    }

    public static S2CConfigSyncPacket decode(FriendlyByteBuf buf) {
        String file = buf.m_130277_();
        CompoundTag vals = buf.m_130260_();
        return new S2CConfigSyncPacket(file, vals == null ? new CompoundTag() : vals);
    }

    public static void encode(S2CConfigSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.fileName);
        buf.m_130079_(msg.values);
    }

    /**
     * DistExecutor runs apply only on the client dist, and the nested supplier keeps client-only
     * classes from loading elsewhere. The packet is marked handled at once, before the queued work
     * runs.
     */
    public static void handle(S2CConfigSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(
                        Dist.CLIENT,
                        () -> () ->
                                ConfigSyncClient.apply(msg.fileName, msg.values)
                )
        );
        ctx.get().setPacketHandled(true);
    }
}
