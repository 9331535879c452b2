package com.raltatix.sakura_library.network.c2s.shader;

import com.raltatix.sakura_library.command.ShaderCommand;
import com.raltatix.sakura_library.data.DynamicEffectData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server notice that a command screen effect was made (add) or removed on the sender's
 * client; the server keeps the sender's list to send back when the player logs in again.
 */
public class C2SDynamicEffectDataPacket {
    private final boolean add;
    private final DynamicEffectData data;

    public C2SDynamicEffectDataPacket(boolean add, DynamicEffectData data) {
        this.add = add;
        this.data = data;
    }

    public static C2SDynamicEffectDataPacket decode(FriendlyByteBuf buf) {
        return new C2SDynamicEffectDataPacket(buf.readBoolean(), DynamicEffectData.read(buf));
    }

    public static void encode(C2SDynamicEffectDataPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.add);
        msg.data.write(buf);
    }

    public static void handle(C2SDynamicEffectDataPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer sender = ctx.get().getSender();
        ctx.get().enqueueWork(() -> {
            if (sender != null) ShaderCommand.recordEffect(sender, msg.add, msg.data);
        });
        ctx.get().setPacketHandled(true);
    }
}
