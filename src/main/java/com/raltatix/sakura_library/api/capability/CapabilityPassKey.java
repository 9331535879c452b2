package com.raltatix.sakura_library.api.capability;

import net.minecraft.resources.ResourceLocation;

/**
 * Names a kind of pass; keys with the same id are equal.
 */
public record CapabilityPassKey<T extends CapabilityPass>(ResourceLocation id) {
    public static <T extends CapabilityPass> CapabilityPassKey<T> of(ResourceLocation id) {
        return new CapabilityPassKey<>(id);
    }
}
