/*
 * Static helpers that look up registry ids, registry entries, holders and tag membership through a
 * RegistryAccess. Each method checks its inputs for null first and returns null, Optional.empty()
 * or false instead of calling into the registry. The id getters repeat one pattern with a
 * different Registries key, the entry getters delegate to getRegistryObject, and isDamageTypeInTag
 * goes through isObjectInTag, which builds on getHolder.
 */
package com.raltatix.sakura_library.util;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;

public class RegisterAccessUtil {

    /**
     * Returns null when registryAccess or mobEffect is null; otherwise it returns whatever m_7981_
     * gives on the registry from m_175515_, and the other id getters below follow the same shape.
     */
    public static @Nullable ResourceLocation getMobEffectId(RegistryAccess registryAccess, @Nullable MobEffect mobEffect) {
        return registryAccess != null && mobEffect != null ? registryAccess.m_175515_(Registries.f_256929_).m_7981_(mobEffect) : null;
    }

    public static @Nullable ResourceLocation getItemId(RegistryAccess registryAccess, @Nullable Item item) {
        return registryAccess != null && item != null ? registryAccess.m_175515_(Registries.f_256913_).m_7981_(item) : null;
    }

    public static @Nullable ResourceLocation getEntityTypeId(RegistryAccess registryAccess, @Nullable EntityType<?> entityType) {
        return registryAccess != null && entityType != null ? registryAccess.m_175515_(Registries.f_256939_).m_7981_(entityType) : null;
    }

    public static @Nullable ResourceLocation getAttributeId(RegistryAccess registryAccess, @Nullable Attribute attribute) {
        return registryAccess != null && attribute != null ? registryAccess.m_175515_(Registries.f_256728_).m_7981_(attribute) : null;
    }

    public static @Nullable ResourceLocation getEnchantmentId(RegistryAccess registryAccess, @Nullable Enchantment enchantment) {
        return registryAccess != null && enchantment != null ? registryAccess.m_175515_(Registries.f_256762_).m_7981_(enchantment) : null;
    }

    /**
     * Unlike the id getters this uses m_6632_, which yields an Optional, so an empty result ends
     * as null through orElse; registryKey itself is not null-checked.
     */
    public static @Nullable <T> T getRegistryObject(RegistryAccess registryAccess, ResourceKey<? extends Registry<T>> registryKey, ResourceLocation resourceLocation) {
        return registryAccess != null && resourceLocation != null
                ? registryAccess.m_6632_(registryKey).map(registry -> registry.m_7745_(resourceLocation)).orElse(null)
                : null;
    }

    /**
     * Typed shortcut over getRegistryObject; getMobEffect and getEnchantment below differ only in
     * the key.
     */
    public static @Nullable Item getItem(RegistryAccess registryAccess, ResourceLocation resourceLocation) {
        return getRegistryObject(registryAccess, Registries.f_256913_, resourceLocation);
    }

    public static @Nullable MobEffect getMobEffect(RegistryAccess registryAccess, ResourceLocation resourceLocation) {
        return getRegistryObject(registryAccess, Registries.f_256929_, resourceLocation);
    }

    public static @Nullable Enchantment getEnchantment(RegistryAccess registryAccess, ResourceLocation resourceLocation) {
        return getRegistryObject(registryAccess, Registries.f_256762_, resourceLocation);
    }

    /**
     * Two-step lookup: m_7854_ must yield a key, which m_203636_ then resolves to a holder; an
     * empty step, a null registryAccess or a null object gives Optional.empty().
     */
    public static <T> Optional<Holder.Reference<T>> getHolder(RegistryAccess registryAccess, ResourceKey<? extends Registry<T>> registryKey, T object) {
        if (registryAccess != null && object != null) {
            Registry<T> registry = registryAccess.m_175515_(registryKey);
            return registry.m_7854_(object).flatMap(registry::m_203636_);
        } else {
            return Optional.empty();
        }
    }

    /**
     * Any of the three null checks short-circuits to false, and an object with no holder also
     * gives false through orElse(false); only then does the holder's m_203656_ test against tag
     * decide.
     */
    public static <T> boolean isObjectInTag(RegistryAccess registryAccess, ResourceKey<? extends Registry<T>> registryKey, T object, TagKey<T> tag) {
        return registryAccess != null && object != null && tag != null && getHolder(registryAccess, registryKey, object)
                .map(holder -> holder.m_203656_(tag))
                .orElse(false);
    }

    public static boolean isDamageTypeInTag(RegistryAccess registryAccess, DamageType damageType, TagKey<DamageType> tag) {
        return isObjectInTag(registryAccess, Registries.f_268580_, damageType, tag);
    }
}
