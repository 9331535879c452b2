package com.raltatix.sakura_library.network.s2c;

import com.raltatix.sakura_library.api.capability.CapabilitySyncType;
import com.raltatix.sakura_library.api.capability.SLCapabilityManager;
import com.raltatix.sakura_library.client.SafeClientAccess;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server-to-client message carrying one capability's sync for one entity: either changed data
 * manager values (no sync type) or the syncData tag of a sync type.
 */
public class S2CCapabilitySyncPacket {
    private final int entityId;
    private final ResourceLocation capability;
    @Nullable private final CapabilitySyncType type;
    private final CompoundTag data;

    public S2CCapabilitySyncPacket(int entityId, ResourceLocation capability, @Nullable CapabilitySyncType type, CompoundTag data) {
        this.entityId = entityId;
        this.capability = capability;
        this.type = type;
        this.data = data;
    }

    public static S2CCapabilitySyncPacket decode(FriendlyByteBuf buf) {
        int entityId = buf.m_130242_();
        ResourceLocation capability = buf.m_130281_();
        // -1 stands for "no sync type".
        int type = buf.m_130242_();
        CompoundTag data = buf.m_130260_();
        return new S2CCapabilitySyncPacket(entityId, capability, type < 0 ? null : CapabilitySyncType.values()[type],
                data == null ? new CompoundTag() : data);
    }

    public static void encode(S2CCapabilitySyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityId);
        buf.m_130085_(msg.capability);
        buf.m_130130_(msg.type == null ? -1 : msg.type.ordinal());
        buf.m_130079_(msg.data);
    }

    public static void handle(S2CCapabilitySyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The entity is looked up in the client level; the client never reaches the server's copy.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(
                        Dist.CLIENT,
                        () -> () ->
                                SLCapabilityManager.readSync(SafeClientAccess.getLevel(), msg.entityId, msg.capability, msg.type, msg.data)
                )
        );
        ctx.get().setPacketHandled(true);
    }
}
