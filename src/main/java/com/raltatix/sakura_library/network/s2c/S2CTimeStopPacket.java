/*
 * Carries a stop flag, an entity id and a same-dimension flag from server to client. On the
 * client's main thread it turns time stop on or off through TimeStopUtilsWrapped, then sets
 * ClientContext.isTimeStop_andSameDimension. The wire layout is boolean, int, boolean, and encode
 * and decode must keep that order.
 */
package com.raltatix.sakura_library.network.s2c;

import com.raltatix.sakura_library.client.ClientContext;
import com.raltatix.sakura_library.util.time.TimeStopUtilsWrapped;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server-to-client message carrying the time-stop state: whether time is stopped, the entity that
 * started or released it, and whether that entity is in the receiving player's dimension.
 */
public class S2CTimeStopPacket {
    private final boolean stop;
    private final int entityId;
    private final boolean sameDimension;

    public S2CTimeStopPacket(boolean stop, int entityId, boolean sameDimension) {
        this.stop = stop;
        this.entityId = entityId;
        this.sameDimension = sameDimension;
    }

    public static S2CTimeStopPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the three reads happen in the order encode
        // wrote them.
        return new S2CTimeStopPacket(buf.readBoolean(), buf.readInt(), buf.readBoolean());
    }

    public static void encode(S2CTimeStopPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.stop);
        buf.writeInt(msg.entityId);
        buf.writeBoolean(msg.sameDimension);
    }

    public static void handle(S2CTimeStopPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork moves the change from the network thread to the main thread. DistExecutor
        // keeps the client-only classes from being loaded on a dedicated server.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(
                        Dist.CLIENT,
                        () -> () -> {
                            // The sound plays only for the stopper's own client.
                            if (msg.stop) {
                                TimeStopUtilsWrapped.enable(msg.entityId, true);
                            } else {
                                // Disabling takes no entity id, so msg.entityId is not used on
                                // this branch.
                                TimeStopUtilsWrapped.disable();
                            }
                            // Set after enable or disable. It is true only when both flags are
                            // true: stop=true with sameDimension=false gives false.
                            ClientContext.isTimeStop_andSameDimension = msg.stop && msg.sameDimension;
                        }
                )
        );
        // Marked handled at once, while the queued work runs later on the main thread.
        ctx.get().setPacketHandled(true);
    }
}
