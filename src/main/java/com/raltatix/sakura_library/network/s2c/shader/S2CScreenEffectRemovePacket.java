/*
 * Sends one effect name, and on the client's main thread passes it to
 * ClientWrapped.handleScreenEffectRemove.
 */
package com.raltatix.sakura_library.network.s2c.shader;

import com.raltatix.sakura_library.client.ClientWrapped;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Shader command: remove a screen effect by name.
 */
public class S2CScreenEffectRemovePacket {
    /**
     * The only field, so the whole payload is this one string.
     */
    private final String name;

    public S2CScreenEffectRemovePacket(String name) {
        this.name = name;
    }

    public static S2CScreenEffectRemovePacket decode(FriendlyByteBuf buf) {
        // Reads the single string that encode wrote.
        return new S2CScreenEffectRemovePacket(buf.m_130277_());
    }

    public static void encode(S2CScreenEffectRemovePacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.name);
    }

    public static void handle(S2CScreenEffectRemovePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Runs only on the client dist, deferred to the main thread by enqueueWork.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientWrapped.handleScreenEffectRemove(msg.name)));
        ctx.get().setPacketHandled(true);
    }
}
