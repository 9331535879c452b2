/*
 * Sends an effect name and an on/off flag, and on the client's main thread passes both to
 * ClientWrapped.handleScreenEffectStatus.
 */
package com.raltatix.sakura_library.network.s2c.shader;

import com.raltatix.sakura_library.client.ClientWrapped;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Shader command: switch a screen effect on or off.
 */
public class S2CScreenEffectStatusPacket {
    private final String name;
    /**
     * true switches the named effect on, and false switches it off.
     */
    private final boolean using;

    public S2CScreenEffectStatusPacket(String name, boolean using) {
        this.name = name;
        this.using = using;
    }

    public static S2CScreenEffectStatusPacket decode(FriendlyByteBuf buf) {
        // The name is read first, then the flag, in the same order encode writes them.
        return new S2CScreenEffectStatusPacket(buf.m_130277_(), buf.readBoolean());
    }

    public static void encode(S2CScreenEffectStatusPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.name);
        buf.writeBoolean(msg.using);
    }

    public static void handle(S2CScreenEffectStatusPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Runs only on the client dist, and is deferred from the network thread to the main
        // thread.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientWrapped.handleScreenEffectStatus(msg.name, msg.using)));
        ctx.get().setPacketHandled(true);
    }
}
