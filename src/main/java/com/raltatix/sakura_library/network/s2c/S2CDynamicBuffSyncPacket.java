/*
 * Sends a tag of buff definitions to the client, where DynamicBuffClient.apply receives it on the
 * main thread. A null tag becomes an empty one both in the constructor and after decode, and the
 * encoded form is that single tag.
 */
package com.raltatix.sakura_library.network.s2c;

import com.raltatix.sakura_library.client.DynamicBuffClient;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class S2CDynamicBuffSyncPacket {
    private final CompoundTag definitions;

    public S2CDynamicBuffSyncPacket(CompoundTag definitions) {
        this.definitions = definitions == null ? new CompoundTag() : definitions.m_6426_();
    }

    public static S2CDynamicBuffSyncPacket decode(FriendlyByteBuf buf) {
        CompoundTag defs = buf.m_130260_();
        return new S2CDynamicBuffSyncPacket(defs == null ? new CompoundTag() : defs);
    }

    public static void encode(S2CDynamicBuffSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130079_(msg.definitions);
    }

    /**
     * The work is queued and runs only on the client dist. The handled flag is set straight away
     * rather than after apply finishes.
     */
    public static void handle(S2CDynamicBuffSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(
                        Dist.CLIENT,
                        () -> () ->
                                DynamicBuffClient.apply(msg.definitions)
                )
        );
        ctx.get().setPacketHandled(true);
    }
}
