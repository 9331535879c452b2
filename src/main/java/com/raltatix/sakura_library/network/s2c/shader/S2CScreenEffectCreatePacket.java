/*
 * Wraps one DynamicEffectData and passes it to ClientWrapped.handleScreenEffectCreate on the
 * client's main thread.
 */
package com.raltatix.sakura_library.network.s2c.shader;

import com.raltatix.sakura_library.client.ClientWrapped;
import com.raltatix.sakura_library.data.DynamicEffectData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Shader command: make a screen effect on the client.
 */
public class S2CScreenEffectCreatePacket {
    private final DynamicEffectData data;

    public S2CScreenEffectCreatePacket(DynamicEffectData data) {
        this.data = data;
    }

    public static S2CScreenEffectCreatePacket decode(FriendlyByteBuf buf) {
        // The packet adds no bytes of its own, so its whole layout is DynamicEffectData's write,
        // and read must mirror that exactly.
        return new S2CScreenEffectCreatePacket(DynamicEffectData.read(buf));
    }

    public static void encode(S2CScreenEffectCreatePacket msg, FriendlyByteBuf buf) {
        msg.data.write(buf);
    }

    public static void handle(S2CScreenEffectCreatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork defers the call to the main thread, and unsafeRunWhenOn runs it only on the
        // client dist.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientWrapped.handleScreenEffectCreate(msg.data)));
        ctx.get().setPacketHandled(true);
    }
}
