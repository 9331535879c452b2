package com.raltatix.sakura_library.api.capability;

import com.raltatix.sakura_library.api.capability.syncher.CapabilityDataSerializer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.nbt.CompoundTag;

/**
 * The synced values of one capability, keyed by id. A changed value stays dirty until the
 * capability manager sends it to the client copy.
 */
public class CapabilityDataManager {
    private final EntitySyncCapabilityBase owner;
    private final Map<Integer, Entry<?>> entries = new LinkedHashMap<>();

    CapabilityDataManager(EntitySyncCapabilityBase owner) {
        this.owner = owner;
    }

    /**
     * The value is saved with the entity under {@code name}.
     */
    public <T> CapabilityEntityData<T> define(int id, String name, T defaultValue, CapabilityDataSerializer<T> serializer) {
        CapabilityEntityData<T> key = new CapabilityEntityData<>(id, name, defaultValue, serializer);
        this.entries.put(id, new Entry<>(key));
        return key;
    }

    /**
     * The value is synced but not saved.
     */
    public <T> CapabilityEntityData<T> defineWithoutSerialization(int id, T defaultValue, CapabilityDataSerializer<T> serializer) {
        return this.define(id, null, defaultValue, serializer);
    }

    @SuppressWarnings("unchecked")
    private <T> Entry<T> getEntry(CapabilityEntityData<T> key) {
        return (Entry<T>) this.entries.get(key.id);
    }

    public <T> T getValue(CapabilityEntityData<T> key) {
        return this.getEntry(key).value;
    }

    public <T> void setValue(CapabilityEntityData<T> key, T value) {
        this.setValue(key, value, false);
    }

    /**
     * With force, the value is marked dirty even when it equals the current one.
     */
    public <T> void setValue(CapabilityEntityData<T> key, T value, boolean force) {
        Entry<T> entry = this.getEntry(key);
        if (force || !Objects.equals(entry.value, value)) {
            entry.value = value;
            entry.dirty = true;
        }
    }

    public boolean isDirty() {
        for (Entry<?> entry : this.entries.values()) {
            if (entry.dirty) return true;
        }
        return false;
    }

    /**
     * Writes the dirty values under their ids and clears their dirty flags.
     */
    CompoundTag packDirty() {
        CompoundTag tag = new CompoundTag();
        for (Entry<?> entry : this.entries.values()) {
            if (entry.dirty) {
                entry.dirty = false;
                entry.write(tag, String.valueOf(entry.key.id));
            }
        }
        return tag;
    }

    /**
     * Client side: takes the values sent by packDirty, then tells the capability about each one.
     */
    void assignValues(CompoundTag tag) {
        List<CapabilityEntityData<?>> updated = new ArrayList<>();
        for (Entry<?> entry : this.entries.values()) {
            String id = String.valueOf(entry.key.id);
            if (tag.m_128441_(id)) {
                entry.read(tag, id);
                updated.add(entry.key);
            }
        }
        updated.forEach(this.owner::onSyncedDataUpdated);
    }

    void save(CompoundTag tag) {
        for (Entry<?> entry : this.entries.values()) {
            if (entry.key.name != null) {
                entry.write(tag, entry.key.name);
            }
        }
    }

    void load(CompoundTag tag) {
        for (Entry<?> entry : this.entries.values()) {
            if (entry.key.name != null && tag.m_128441_(entry.key.name)) {
                entry.read(tag, entry.key.name);
                // Marked dirty so the client copy of a loaded entity receives it.
                entry.dirty = true;
            }
        }
    }

    private static class Entry<T> {
        final CapabilityEntityData<T> key;
        T value;
        boolean dirty;

        Entry(CapabilityEntityData<T> key) {
            this.key = key;
            this.value = key.defaultValue;
        }

        void write(CompoundTag tag, String name) {
            this.key.serializer.write(tag, name, this.value);
        }

        void read(CompoundTag tag, String name) {
            this.value = this.key.serializer.read(tag, name);
        }
    }
}
