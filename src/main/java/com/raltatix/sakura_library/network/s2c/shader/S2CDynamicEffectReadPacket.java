/*
 * Moves a list of DynamicEffectData from server to client as a count followed by each entry in
 * order. The decoded list is handed to ClientWrapped.handleDynamicEffectRead on the client's main
 * thread.
 */
package com.raltatix.sakura_library.network.s2c.shader;

import com.raltatix.sakura_library.client.ClientWrapped;
import com.raltatix.sakura_library.data.DynamicEffectData;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * The screen effects a player made by command, sent back when the player logs in again.
 */
public class S2CDynamicEffectReadPacket {
    /**
     * On the wire this is its size and then each entry. An empty list sends only a count of zero,
     * and the client still receives an empty list.
     */
    private final List<DynamicEffectData> data;

    public S2CDynamicEffectReadPacket(List<DynamicEffectData> data) {
        this.data = data;
    }

    public static S2CDynamicEffectReadPacket decode(FriendlyByteBuf buf) {
        // The count comes first. The list is presized to it and then filled by
        // DynamicEffectData.read, in the same order encode wrote the entries.
        int size = buf.m_130242_();
        List<DynamicEffectData> data = new ArrayList<>(size);
        for (int i = 0; i < size; i++) data.add(DynamicEffectData.read(buf));
        return new S2CDynamicEffectReadPacket(data);
    }

    public static void encode(S2CDynamicEffectReadPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.data.size());
        msg.data.forEach(d -> d.write(buf));
    }

    public static void handle(S2CDynamicEffectReadPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor keeps ClientWrapped from loading on a dedicated server, and enqueueWork
        // defers the call to the main thread.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientWrapped.handleDynamicEffectRead(msg.data)));
        ctx.get().setPacketHandled(true);
    }
}
