/*
 * Holds two type-to-layer maps, explicit registrations and configured defaults. get checks the
 * explicit map first and falls back to the default, and has is true when either map holds the
 * type. Both maps are ConcurrentHashMaps, so readers and writers on different threads need no
 * extra locking.
 */
package com.raltatix.sakura_library.api.client.render.entity.mask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class EntityMaskRegistry {

    private static final Map<EntityType<?>, EntityMaskLayer<?>> REGISTERED = new ConcurrentHashMap<>();
    private static final Map<EntityType<?>, EntityMaskLayer<?>> CONFIG_DEFAULT = new ConcurrentHashMap<>();

    private EntityMaskRegistry() {}

    public static <T extends Entity> void register(EntityType<T> type, EntityMaskLayer<T> layer) {
        // A null type or layer is ignored, since ConcurrentHashMap refuses null keys and values; a
        // second register for a type replaces the earlier layer.
        if (type == null || layer == null) {
            return;
        }
        REGISTERED.put(type, layer);
    }

    /** Registers {@link EntityMaskLayers#auto()} for the type. */
    public static <T extends Entity> void register(EntityType<T> type) {
        register(type, EntityMaskLayers.auto());
    }

    public static void registerDefault(EntityType<?> type, EntityMaskLayer<?> layer) {
        if (type == null || layer == null) {
            return;
        }
        CONFIG_DEFAULT.put(type, layer);
    }

    public static void registerDefault(EntityType<?> type) {
        registerDefault(type, EntityMaskLayers.auto());
    }

    /**
     * Only the explicit entry is removed; get then falls back to any default for the type.
     */
    public static void unregister(EntityType<?> type) {
        if (type != null) {
            REGISTERED.remove(type);
        }
    }

    public static void clearDefaults() {
        CONFIG_DEFAULT.clear();
    }

    public static void clear() {
        REGISTERED.clear();
        CONFIG_DEFAULT.clear();
    }

    public static boolean has(EntityType<?> type) {
        return get(type) != null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityMaskLayer<T> get(EntityType<T> type) {
        if (type == null) {
            return null;
        }
        // Example: with a type in both maps the explicit layer wins; after unregister the default
        // is returned; after clear, null.
        EntityMaskLayer<?> layer = REGISTERED.get(type);
        if (layer == null) {
            layer = CONFIG_DEFAULT.get(type);
        }
        // The cast is unchecked; register ties a layer to its type through generics, but
        // registerDefault's wildcards accept any pairing.
        return (EntityMaskLayer<T>) layer;
    }
}
