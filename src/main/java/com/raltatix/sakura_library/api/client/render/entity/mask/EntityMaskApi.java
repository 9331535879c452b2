/*
 * Static facade for entity masking: register and unregister pass straight to EntityMaskRegistry,
 * and every toggle, query, trigger and tuning call passes unchanged to EntityMaskRenderer. A type
 * registered here goes into the registry's explicit map, which takes precedence over any
 * configured default for that type; this class offers no way to reach those defaults.
 */
package com.raltatix.sakura_library.api.client.render.entity.mask;

import com.raltatix.sakura_library.client.renderer.shader.mask.EntityMaskRenderer;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class EntityMaskApi {

    private EntityMaskApi() {}

    /**
     * Registers the type with EntityMaskLayers.auto(), which picks the model or renderer path per
     * entity when drawing.
     */
    public static <T extends Entity> void register(EntityType<T> type) {
        EntityMaskRegistry.register(type);
    }

    public static <T extends Entity> void register(EntityType<T> type, EntityMaskLayer<T> layer) {
        EntityMaskRegistry.register(type, layer);
    }

    /**
     * Removes only the explicit registration; a default added through the registry's
     * registerDefault still supplies a layer for the type.
     */
    public static void unregister(EntityType<?> type) {
        EntityMaskRegistry.unregister(type);
    }

    public static void setEnabled(boolean enabled) {
        EntityMaskRenderer.setEnabled(enabled);
    }

    public static boolean isEnabled() {
        return EntityMaskRenderer.isEnabled();
    }

    public static boolean isMasked(Entity entity) {
        return EntityMaskRenderer.isMasked(entity);
    }

    public static void trigger(Entity entity) {
        EntityMaskRenderer.trigger(entity);
    }

    /**
     * Forwards to triggerHurtBoost, not to the per-entity trigger.
     */
    public static void triggerAll() {
        EntityMaskRenderer.triggerHurtBoost();
    }

    public static float strengthOf(Entity entity) {
        return EntityMaskRenderer.strengthOf(entity);
    }

    public static void setMaxIntensity(float intensity) {
        EntityMaskRenderer.setMaxIntensity(intensity);
    }

    public static float getMaxIntensity() {
        return EntityMaskRenderer.getMaxIntensity();
    }

    public static void setGlobalFilter(Predicate<Entity> filter) {
        EntityMaskRenderer.setGlobalFilter(filter);
    }
}
