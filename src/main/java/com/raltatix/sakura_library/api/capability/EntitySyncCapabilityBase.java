package com.raltatix.sakura_library.api.capability;

import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;

import org.jetbrains.annotations.NotNull;

/**
 * Base of the mod's entity capabilities: SLCapabilityManager attaches one instance to each entity
 * that getEnableClass and canAttach accept, saves it with the entity, ticks it and syncs it to the
 * client copy.
 */
public abstract class EntitySyncCapabilityBase implements INBTSerializable<CompoundTag> {
    /**
     * Set before subclass field initialisers run, so they can define their values here.
     */
    protected final CapabilityDataManager dataManager = new CapabilityDataManager(this);

    /**
     * Unique name; SLCapabilityManager.getCapability looks the capability up by its toString().
     */
    public abstract ResourceLocation getRegistryName();

    public Class<? extends CapabilityProvider<Entity>> getEnableClass() {
        return Entity.class;
    }

    @NotNull
    protected abstract Predicate<Entity> canAttach();

    /**
     * The moments at which syncData is sent to the client; none by default.
     */
    public Set<CapabilitySyncType> getEnabledSyncTypes() {
        return Set.of();
    }

    /**
     * Fills the tag sent to the client; {@code from} is the side that sends it (DEDICATED_SERVER
     * for the logical server).
     */
    public abstract void syncData(CompoundTag toWrite, Dist from, CapabilitySyncType type, Entity entity);

    /**
     * Reads on the client the tag that syncData filled.
     */
    public abstract void readSyncData(CompoundTag toRead, Dist from, CapabilitySyncType type, Entity entity);

    /**
     * When true, syncData is also sent every tick, with type TICK.
     */
    public abstract boolean canSyncWhenTick(Entity entity, Level level);

    public abstract void customSerializeNBT(CompoundTag nbt);

    /**
     * Runs after the saved data manager values are restored.
     */
    public abstract void customDeserializeNBT(CompoundTag nbt);

    /**
     * Called on the client copy for each value the server sent.
     */
    public void onSyncedDataUpdated(CapabilityEntityData<?> data) {
    }

    /**
     * Called each tick of the entity, on both sides.
     */
    protected void tick(Entity entity) {
    }

    public CapabilityDataManager getDataManager() {
        return this.dataManager;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        this.dataManager.save(nbt);
        this.customSerializeNBT(nbt);
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        this.dataManager.load(nbt);
        this.customDeserializeNBT(nbt);
    }
}
