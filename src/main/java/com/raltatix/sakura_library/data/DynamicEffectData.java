package com.raltatix.sakura_library.data;

import com.raltatix.sakura_library.api.client.shader.post.DynamicScreenEffect;

import java.util.Objects;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/**
 * What the shader command makes a screen effect from: its name, post chain json, layer and
 * whether it runs. Two datas are equal when their names are, so a name alone finds an effect.
 */
public record DynamicEffectData(String name, ResourceLocation location, Integer layer, boolean canUse) {

    public DynamicScreenEffect asEffect() {
        return new DynamicScreenEffect(name, location, layer, canUse);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DynamicEffectData other && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    /**
     * Location and layer may be null (a name-only data); each goes after a presence flag.
     */
    public void write(FriendlyByteBuf buf) {
        buf.m_130070_(name);
        buf.writeBoolean(location != null);
        if (location != null) buf.m_130085_(location);
        buf.writeBoolean(layer != null);
        if (layer != null) buf.m_130130_(layer);
        buf.writeBoolean(canUse);
    }

    public static DynamicEffectData read(FriendlyByteBuf buf) {
        String name = buf.m_130277_();
        ResourceLocation location = buf.readBoolean() ? buf.m_130281_() : null;
        Integer layer = buf.readBoolean() ? buf.m_130242_() : null;
        return new DynamicEffectData(name, location, layer, buf.readBoolean());
    }
}
