/*
 * Ready-made serializers for the data manager: each writes one value under a key of a CompoundTag
 * and reads it back with the matching getter, for both saved data and sync packets.
 */
package com.raltatix.sakura_library.api.capability.syncher;

import java.util.Arrays;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.MobType;

public class CapabilityDataSerializers {
    public static final CapabilityDataSerializer<Boolean> BOOLEAN = new CapabilityDataSerializer<>() {
        @Override
        public void write(CompoundTag tag, String key, Boolean value) {
            tag.m_128379_(key, value);
        }

        @Override
        public Boolean read(CompoundTag tag, String key) {
            return tag.m_128471_(key);
        }
    };

    public static final CapabilityDataSerializer<Integer> INT = new CapabilityDataSerializer<>() {
        @Override
        public void write(CompoundTag tag, String key, Integer value) {
            tag.m_128405_(key, value);
        }

        @Override
        public Integer read(CompoundTag tag, String key) {
            return tag.m_128451_(key);
        }
    };

    public static final CapabilityDataSerializer<CompoundTag> COMPOUND_TAG = new CapabilityDataSerializer<>() {
        @Override
        public void write(CompoundTag tag, String key, CompoundTag value) {
            tag.m_128365_(key, value.m_6426_());
        }

        @Override
        public CompoundTag read(CompoundTag tag, String key) {
            return tag.m_128469_(key).m_6426_();
        }
    };

    /**
     * A mob type by its place among the game's five; -1 stands for none (null).
     */
    public static final CapabilityDataSerializer<MobType> MOB_TYPE = new CapabilityDataSerializer<>() {
        // The stored int is the position in this list, so the order here fixes the meaning of
        // saved and synced values; changing it would make old values read back as other types.
        private final List<MobType> types = Arrays.asList(MobType.f_21640_, MobType.f_21641_, MobType.f_21642_, MobType.f_21643_, MobType.f_21644_);

        @Override
        public void write(CompoundTag tag, String key, MobType value) {
            // indexOf gives -1 for null and for any MobType not among these five, so such a value
            // is stored as -1 and read back as null.
            tag.m_128405_(key, this.types.indexOf(value));
        }

        @Override
        public MobType read(CompoundTag tag, String key) {
            int index = tag.m_128451_(key);
            // E.g. the type at position 3 is written as 3 and read back as types.get(3); any
            // negative number reads as null.
            return index < 0 ? null : this.types.get(index);
        }
    };
}
