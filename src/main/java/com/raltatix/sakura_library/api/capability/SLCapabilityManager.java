/*
 * Keeps one entry per registered capability, whose sample instance answers the attach questions,
 * and through Forge events attaches a fresh instance to each accepted entity, ticks it and pushes
 * its state to clients. Two kinds of packet leave here: dirty data manager values, marked by a
 * null sync type, and whole syncData tags for TICK, login or dimension change. readSync is the
 * receiving end; it routes a packet back to the matching instance by entity id and registry name.
 * Capabilities must be registered before entities are attached, since attachment only sees what is
 * in the map at that moment.
 */
package com.raltatix.sakura_library.api.capability;

import com.raltatix.sakura_library.network.PacketHandler;
import com.raltatix.sakura_library.network.s2c.S2CCapabilitySyncPacket;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;

/**
 * Registry of the mod's entity capabilities, keyed by their registry name. Attaches, ticks and
 * syncs every registered capability.
 */
@Mod.EventBusSubscriber(modid = "sakura_library")
public class SLCapabilityManager {
    /**
     * The sample is built once at registration and is used only for getRegistryName,
     * getEnableClass and canAttach, while each entity gets its own instance from the factory.
     */
    private record Registered<T extends EntitySyncCapabilityBase>(Capability<T> capability, Supplier<T> factory, T sample) {
        Provider<T> createProvider() {
            return new Provider<>(this.capability, this.factory.get());
        }
    }

    /**
     * Keyed by the registry name as a string; insertion order is the order capabilities are
     * attached, ticked and synced, and a second registration with the same name replaces the first
     * entry.
     */
    private static final Map<String, Registered<?>> CAPABILITIES = new LinkedHashMap<>();

    /**
     * The factory is called here once for the sample, so it must already give a usable instance at
     * registration; the returned Capability is the same object later used to find instances on
     * entities.
     */
    public static <T extends EntitySyncCapabilityBase> Capability<T> regsterCapability(Supplier<T> factory, CapabilityToken<T> token) {
        Capability<T> capability = CapabilityManager.get(token);
        T sample = factory.get();
        CAPABILITIES.put(sample.getRegistryName().toString(), new Registered<>(capability, factory, sample));
        return capability;
    }

    /**
     * Null until the capability with that name is registered.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T> Capability<T> getCapability(String name) {
        Registered<?> registered = CAPABILITIES.get(name);
        return registered == null ? null : (Capability<T>) registered.capability();
    }

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        Entity entity = event.getObject();
        for (Registered<?> registered : CAPABILITIES.values()) {
            // Both tests must pass, e.g. a capability whose enable class is Player and whose
            // predicate accepts everything is attached to players only.
            if (registered.sample().getEnableClass().isInstance(entity) && registered.sample().canAttach().test(entity)) {
                // createProvider builds a new instance for each accepted entity, so entities never
                // share capability state.
                event.addCapability(registered.sample().getRegistryName(), registered.createProvider());
            }
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        Level level = entity.m_9236_();
        // Hooked to the living tick, so capabilities attached to entities that are not
        // LivingEntity are never ticked or synced here.
        forEachCapability(entity, cap -> {
            cap.tick(entity);
            // tick has run for this capability by now; when f_46443_ is set, nothing below is
            // sent.
            if (level.f_46443_) return;
            // Changed values go to every client that sees the entity, as one packet per capability.
            if (cap.dataManager.isDirty()) {
                // packDirty clears the dirty flags while building the tag, so each change goes out
                // once; the null type tells readSync to hand the tag to assignValues.
                PacketHandler.sendToTrackingAndSelf(new S2CCapabilitySyncPacket(entity.m_19879_(), cap.getRegistryName(), null, cap.dataManager.packDirty()), entity);
            }
            // Independent of the dirty packet: while canSyncWhenTick holds, a full syncData tag is
            // sent every tick on top of any dirty values.
            if (cap.canSyncWhenTick(entity, level)) {
                PacketHandler.sendToTrackingAndSelf(createSyncPacket(entity, cap, CapabilitySyncType.TICK), entity);
            }
        });
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        syncToSelf(event.getEntity(), CapabilitySyncType.PLAYER_LOGGED_IN);
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        syncToSelf(event.getEntity(), CapabilitySyncType.DIMENSION_CHANGE);
    }

    /**
     * Sends the player's own capabilities that enable this sync type to that player.
     */
    private static void syncToSelf(Entity entity, CapabilitySyncType type) {
        // Only a ServerPlayer qualifies, so other entities are ignored; the packet goes to that
        // player alone, not to others tracking it.
        if (entity instanceof ServerPlayer player) {
            forEachCapability(player, cap -> {
                if (cap.getEnabledSyncTypes().contains(type)) {
                    PacketHandler.sendToPlayer(createSyncPacket(player, cap, type), player);
                }
            });
        }
    }

    private static S2CCapabilitySyncPacket createSyncPacket(Entity entity, EntitySyncCapabilityBase cap, CapabilitySyncType type) {
        CompoundTag tag = new CompoundTag();
        // from is always DEDICATED_SERVER here, the value the base class uses for the logical
        // server.
        cap.syncData(tag, Dist.DEDICATED_SERVER, type, entity);
        return new S2CCapabilitySyncPacket(entity.m_19879_(), cap.getRegistryName(), type, tag);
    }

    /**
     * Client side of S2CCapabilitySyncPacket: a null type carries data manager values, any other
     * type a syncData tag.
     */
    public static void readSync(@Nullable Level level, int entityId, ResourceLocation name, @Nullable CapabilitySyncType type, CompoundTag data) {
        // The packet is dropped when the name is not registered on this side, the level is null or
        // no entity has that id.
        Capability<EntitySyncCapabilityBase> capability = getCapability(name.toString());
        Entity entity = level == null ? null : level.m_6815_(entityId);
        if (capability == null || entity == null) return;
        // An entity that never got this capability, because canAttach refused it, is skipped by
        // ifPresent.
        entity.getCapability(capability).ifPresent(cap -> {
            if (type == null) {
                cap.dataManager.assignValues(data);
            }
            else {
                cap.readSyncData(data, Dist.DEDICATED_SERVER, type, entity);
            }
        });
    }

    private static void forEachCapability(Entity entity, Consumer<EntitySyncCapabilityBase> action) {
        for (Registered<?> registered : CAPABILITIES.values()) {
            entity.getCapability(registered.capability()).ifPresent(action::accept);
        }
    }

    /**
     * Holds the single instance of one entity and hands it out only for its own Capability; saving
     * and loading go straight to the instance's serializeNBT and deserializeNBT.
     */
    private static class Provider<T extends EntitySyncCapabilityBase> implements ICapabilitySerializable<CompoundTag> {
        private final Capability<T> capability;
        private final T instance;
        private final LazyOptional<T> optional;

        Provider(Capability<T> capability, T instance) {
            this.capability = capability;
            this.instance = instance;
            // Built once, so every lookup returns the same wrapper around the same instance.
            this.optional = LazyOptional.of(() -> instance);
        }

        @Override
        @NotNull
        public <C> LazyOptional<C> getCapability(@NotNull Capability<C> cap, @Nullable Direction side) {
            // Compared by reference; any other capability gets an empty optional.
            return cap == this.capability ? this.optional.cast() : LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT() {
            return this.instance.serializeNBT();
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            this.instance.deserializeNBT(nbt);
        }
    }
}
