/*
 * Capability attached to every entity, living or not, whose one stored value is an optional
 * MobType override. The value is defined in the base class's dataManager under id 0 and the name
 * mob_type, with the MobType serializer from CapabilityDataSerializers. getMobType and
 * getFieldMobType both read it through the data manager and setMobType writes through it. The sync
 * and NBT hooks here are empty and canSyncWhenTick is false, so any saving or syncing of MOB_TYPE
 * rests on the data manager alone.
 */
package com.raltatix.sakura_library.capability;

import com.raltatix.sakura_library.api.capability.CapabilityEntityData;
import com.raltatix.sakura_library.api.capability.CapabilitySyncType;
import com.raltatix.sakura_library.api.capability.EntitySyncCapabilityBase;
import com.raltatix.sakura_library.api.capability.syncher.CapabilityDataSerializers;
import com.raltatix.sakura_library.util.SafeClass;

import java.util.Optional;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;

import org.jetbrains.annotations.NotNull;

public class SakuraLibraryEntityCapability extends EntitySyncCapabilityBase {
    public static final ResourceLocation NAME = SafeClass.getResource("sakuralib_entity_cap");

    /**
     * Null means no override; getMobType of a living entity then answers as usual.
     */
    public final CapabilityEntityData<MobType> MOB_TYPE = dataManager.define(0, "mob_type", null, CapabilityDataSerializers.MOB_TYPE);

    @Override
    public ResourceLocation getRegistryName() {
        return NAME;
    }

    @Override
    @NotNull
    protected Predicate<Entity> canAttach() {
        // Accepts every entity, so each one gets this capability whether or not it has a mob type
        // to override.
        return entity -> true;
    }

    /**
     * Empty when no override is set; calling setMobType(null) brings it back to that state.
     */
    public Optional<MobType> getMobType() {
        return Optional.ofNullable(this.getFieldMobType());
    }

    @Nullable
    public MobType getFieldMobType() {
        return this.dataManager.getValue(this.MOB_TYPE);
    }

    public void setMobType(@Nullable MobType mobType) {
        this.dataManager.setValue(this.MOB_TYPE, mobType);
    }

    @Override
    public void syncData(CompoundTag toWrite, Dist from, CapabilitySyncType type, Entity entity) {
    }

    @Override
    public void readSyncData(CompoundTag toRead, Dist from, CapabilitySyncType type, Entity entity) {
    }

    /**
     * False, so this class never asks the base to sync on a tick.
     */
    @Override
    public boolean canSyncWhenTick(Entity entity, Level level) {
        return false;
    }

    @Override
    public void customSerializeNBT(CompoundTag nbt) {
    }

    @Override
    public void customDeserializeNBT(CompoundTag nbt) {
    }
}
