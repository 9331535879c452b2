/*
 * Sends an effect name, an optional pass name, a pass ordinal, a uniform name and a float array.
 * On the client's main thread it calls one of two ClientWrapped.handleSEUniforms overloads: the
 * three-argument one when passName is null, otherwise the five-argument one that also takes the
 * pass name and ordinal.
 */
package com.raltatix.sakura_library.network.s2c.shader;

import com.raltatix.sakura_library.client.ClientWrapped;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Shader command: set a uniform of a screen effect, on the passOrdinal-th pass named passName,
 * or on every pass when passName is null.
 */
public class S2CScreenEffectUniformPacket {
    private final String name;
    @Nullable private final String passName;
    /**
     * Always sent, even when passName is null, and then left unused. Being a short, it holds
     * ordinals up to 32767.
     */
    private final short passOrdinal;
    private final String uniformName;
    /**
     * Any length. It is sent as the length followed by each float in order.
     */
    private final float[] values;

    public S2CScreenEffectUniformPacket(String name, @Nullable String passName, short passOrdinal, String uniformName, float[] values) {
        this.name = name;
        this.passName = passName;
        this.passOrdinal = passOrdinal;
        this.uniformName = uniformName;
        this.values = values;
    }

    public static S2CScreenEffectUniformPacket decode(FriendlyByteBuf buf) {
        String name = buf.m_130277_();
        // A boolean flag comes before the pass name. false means null and no string is read, while
        // true means a string follows.
        String passName = buf.readBoolean() ? buf.m_130277_() : null;
        short passOrdinal = buf.readShort();
        String uniformName = buf.m_130277_();
        // The array is sized from the count read first and then filled. A count of 3 makes decode
        // read exactly three floats.
        float[] values = new float[buf.m_130242_()];
        for (int i = 0; i < values.length; i++) values[i] = buf.readFloat();
        return new S2CScreenEffectUniformPacket(name, passName, passOrdinal, uniformName, values);
    }

    public static void encode(S2CScreenEffectUniformPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.name);
        // The flag is written even when there is no name, so decode always knows whether a string
        // follows.
        buf.writeBoolean(msg.passName != null);
        if (msg.passName != null) buf.m_130070_(msg.passName);
        buf.writeShort(msg.passOrdinal);
        buf.m_130070_(msg.uniformName);
        buf.m_130130_(msg.values.length);
        for (float value : msg.values) buf.writeFloat(value);
    }

    public static void handle(S2CScreenEffectUniformPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            // A null passName picks the overload without pass arguments, and passOrdinal is
            // dropped on that path.
            if (msg.passName == null) {
                ClientWrapped.handleSEUniforms(msg.name, msg.uniformName, msg.values);
            } else {
                ClientWrapped.handleSEUniforms(msg.name, msg.passName, msg.passOrdinal, msg.uniformName, msg.values);
            }
        }));
        ctx.get().setPacketHandled(true);
    }
}
