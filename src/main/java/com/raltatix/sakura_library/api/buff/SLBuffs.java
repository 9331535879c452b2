/*
 * A static front end that finds an entity's SakuraLibraryBuffCapability and forwards each add,
 * remove, clear and query call to it. The capability is looked up by name through
 * SLCapabilityManager and cached in a static field once found. Until then get returns an empty
 * LazyOptional. Each method returns a fixed default when the entity is not a LivingEntity, the
 * capability is not yet available, or the entity does not expose it: false, 0, -1, null or an
 * empty list, depending on the method.
 */
package com.raltatix.sakura_library.api.buff;

import com.raltatix.sakura_library.api.capability.SLCapabilityManager;
import com.raltatix.sakura_library.capability.SakuraLibraryBuffCapability;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;

/**
 * Convenience entry points for applying, removing and querying buffs while hiding the capability plumbing.
 */
public final class SLBuffs {
    private SLBuffs() {}

    /**
     * Stays null until SLCapabilityManager returns a capability, so every call retries the lookup
     * until then.
     */
    @Nullable
    private static Capability<SakuraLibraryBuffCapability> cap;

    @Nullable
    private static Capability<SakuraLibraryBuffCapability> capability() {
        // Reads the field once into a local, so the null check and the return use the same value.
        Capability<SakuraLibraryBuffCapability> capability = cap;
        if (capability != null) return capability;

        capability = SLCapabilityManager.getCapability(SakuraLibraryBuffCapability.NAME.toString());
        // Only a non-null result is cached, so a call made before the capability exists does not
        // leave null cached.
        if (capability != null) cap = capability;
        return capability;
    }

    @NotNull
    public static LazyOptional<SakuraLibraryBuffCapability> get(@Nullable Entity entity) {
        // Non-living entities, including null, get an empty optional, so every method below falls
        // back to its default.
        if (!(entity instanceof LivingEntity living)) return LazyOptional.empty();

        Capability<SakuraLibraryBuffCapability> capability = capability();
        if (capability == null) return LazyOptional.empty();
        return living.getCapability(capability);
    }

    /**
     * Apply a buff for the given duration (in ticks) at the given amplifier.
     *
     * @return the capability's result, or {@code false} if the entity has no buff capability.
     */
    public static boolean addBuff(@NotNull LivingEntity entity,
                                  @NotNull SLBuff buff,
                                  int durationTicks,
                                  int amplifier) {
        // Uses the short constructor, so the instance is not ambient, is visible, and shows its
        // icon. An amplifier below 0 becomes 0.
        return addBuff(entity, new SLBuffInstance(buff, durationTicks, amplifier));
    }

    public static boolean addBuff(@NotNull LivingEntity entity, @NotNull SLBuffInstance instance) {
        // The capability decides how the instance combines with existing ones; this returns its
        // answer, or false when the entity has no capability.
        return get(entity).map(cap -> cap.addBuff(entity, instance)).orElse(false);
    }

    public static boolean removeBuff(@NotNull LivingEntity entity, @NotNull SLBuff buff) {
        return removeBuff(entity, buff.getId());
    }

    public static boolean removeBuff(@NotNull LivingEntity entity, @NotNull ResourceLocation id) {
        // The capability returns a count; any count above 0 is reported as true.
        return get(entity).map(cap -> cap.removeBuff(entity, id) > 0).orElse(false);
    }

    public static int clearBuffs(@NotNull LivingEntity entity) {
        // Returns the capability's count of cleared buffs, or 0 when the entity has no capability.
        return get(entity).map(cap -> cap.clearBuffs(entity)).orElse(0);
    }

    public static boolean hasBuff(@NotNull LivingEntity entity, @NotNull SLBuff buff) {
        return get(entity).map(cap -> cap.hasBuff(buff.getId())).orElse(false);
    }

    /** @return amplifier of the active buff, or {@code -1} if the entity has no buff capability. */
    public static int getAmplifier(@NotNull LivingEntity entity, @NotNull SLBuff buff) {
        // -1 can be told apart from a real amplifier, because instances never hold an amplifier
        // below 0.
        return get(entity).map(cap -> cap.getAmplifier(buff.getId())).orElse(-1);
    }

    /** @return remaining duration in ticks, or 0 if the entity has no buff capability. */
    public static int getDuration(@NotNull LivingEntity entity, @NotNull SLBuff buff) {
        // A 0 from the fallback cannot be told apart from a 0 returned by the capability.
        return get(entity).map(cap -> cap.getDuration(buff.getId())).orElse(0);
    }

    @Nullable
    public static SLBuffInstance getStrongest(@NotNull LivingEntity entity, @NotNull SLBuff buff) {
        return get(entity).map(cap -> cap.getStrongest(buff.getId())).orElse(null);
    }

    @NotNull
    public static List<SLBuffInstance> getAllActive(@NotNull LivingEntity entity) {
        // The fallback List.of() is immutable; otherwise the list is returned as the capability
        // gives it.
        return get(entity).map(cap -> cap.getAllActive()).orElse(List.of());
    }

    public static boolean isEmpty(@NotNull LivingEntity entity) {
        // Builds the full active list just to test for emptiness. It is also true for entities
        // without the capability.
        return getAllActive(entity).isEmpty();
    }

    public static int getLayers(@NotNull LivingEntity entity, @NotNull SLBuff buff) {
        return get(entity).map(cap -> cap.getLayers(buff.getId())).orElse(0);
    }

    /**
     * Convenience overload that applies the buff using {@code source} as the entity stored with
     * the instance.
     */
    public static boolean addBuff(@NotNull LivingEntity entity,
                                  @NotNull SLBuff buff,
                                  int durationTicks,
                                  int amplifier,
                                  @Nullable Entity source) {
        // setSource stores the source's id and name on the instance before the capability receives
        // it; a null source leaves both unset.
        return addBuff(entity, new SLBuffInstance(buff, durationTicks, amplifier).setSource(source));
    }

    @NotNull
    public static java.util.List<SLBuffInstance> getByTag(@NotNull LivingEntity entity,
                                                           @NotNull ResourceLocation tag) {
        return get(entity).map(cap -> cap.getByTag(tag)).orElse(java.util.List.of());
    }

    public static int clearByTag(@NotNull LivingEntity entity, @NotNull ResourceLocation tag) {
        // Passes the entity so the capability can act on it while clearing; returns the
        // capability's count, or 0.
        return get(entity).map(cap -> cap.clearByTag(entity, tag)).orElse(0);
    }

    public static boolean hasTag(@NotNull LivingEntity entity, @NotNull ResourceLocation tag) {
        // True when getByTag returns at least one instance; false when the entity has no
        // capability.
        return get(entity).map(cap -> !cap.getByTag(tag).isEmpty()).orElse(false);
    }
}
