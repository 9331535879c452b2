package com.raltatix.sakura_library.api.capability;

import com.raltatix.sakura_library.api.capability.syncher.CapabilityDataSerializer;

import javax.annotation.Nullable;

/**
 * Key of one value in a capability's data manager. The id is unique within its capability; a
 * null name means the value is not saved with the entity.
 */
public class CapabilityEntityData<T> {
    final int id;
    @Nullable final String name;
    final T defaultValue;
    final CapabilityDataSerializer<T> serializer;

    CapabilityEntityData(int id, @Nullable String name, T defaultValue, CapabilityDataSerializer<T> serializer) {
        this.id = id;
        this.name = name;
        this.defaultValue = defaultValue;
        this.serializer = serializer;
    }
}
