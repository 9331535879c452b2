package com.raltatix.sakura_library.api.capability.syncher;

import net.minecraft.nbt.CompoundTag;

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
}
