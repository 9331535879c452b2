/*
 * Sends an effect name and a float life, and on the client's main thread hands both to
 * ClientWrapped.handleScreenEffectLife.
 */
package com.raltatix.sakura_library.network.s2c.shader;

import com.raltatix.sakura_library.client.ClientWrapped;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Shader command: give a screen effect the seconds it has left.
 */
public class S2CScreenEffectLifePacket {
    private final String name;
    /**
     * Written and read with the buffer's float methods, so it takes four bytes on the wire.
     */
    private final float life;

    public S2CScreenEffectLifePacket(String name, float life) {
        this.name = name;
        this.life = life;
    }

    public static S2CScreenEffectLifePacket decode(FriendlyByteBuf buf) {
        // The name comes first and the life second. The reads must stay in this order to match
        // encode.
        return new S2CScreenEffectLifePacket(buf.m_130277_(), buf.readFloat());
    }

    public static void encode(S2CScreenEffectLifePacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.name);
        buf.writeFloat(msg.life);
    }

    public static void handle(S2CScreenEffectLifePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The lookup by name and the change of life both happen inside ClientWrapped, once this
        // work runs on the client's main thread.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientWrapped.handleScreenEffectLife(msg.name, msg.life)));
        ctx.get().setPacketHandled(true);
    }
}
