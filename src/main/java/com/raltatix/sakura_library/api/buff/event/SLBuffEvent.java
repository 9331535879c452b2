package com.raltatix.sakura_library.api.buff.event;

import com.raltatix.sakura_library.api.buff.SLBuffInstance;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Posted on the game bus by the buff capability, on the server only.
 */
public class SLBuffEvent extends Event {
    protected final LivingEntity entity;
    protected final SLBuffInstance instance;

    protected SLBuffEvent(LivingEntity entity, SLBuffInstance instance) {
        this.entity = entity;
        this.instance = instance;
    }

    public LivingEntity getEntity() { return entity; }
    public SLBuffInstance getInstance() { return instance; }

    /**
     * Posted after the amplifier and duration are clamped to the buff's maximums. Canceling
     * refuses the buff.
     */
    @Cancelable
    public static class Added extends SLBuffEvent {

        public Added(LivingEntity entity, SLBuffInstance instance) {
            super(entity, instance);
        }
    }

    /**
     * expired is true when the layer ran out or failed while ticking, false when it was removed.
     */
    public static class Removed extends SLBuffEvent {
        private final boolean expired;

        public Removed(LivingEntity entity, SLBuffInstance instance, boolean expired) {
            super(entity, instance);
            this.expired = expired;
        }

        public boolean isExpired() { return expired; }
    }

    /**
     * Posted when a buff given again at the same amplifier merges its duration into the existing
     * layer; the instance is that existing layer.
     */
    public static class Changed extends SLBuffEvent {

        public Changed(LivingEntity entity, SLBuffInstance instance) {
            super(entity, instance);
        }
    }
}
