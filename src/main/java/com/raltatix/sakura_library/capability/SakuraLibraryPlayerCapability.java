/*
 * Holds per-player state: a synced invulnerability tick counter and a map of passes keyed by
 * CapabilityPassKey. On each server tick the counter drops by one toward zero, and every pass is
 * ticked and removed when its tick returns true. Callers create or refresh a pass through
 * keepPassAlive. getRawPass checks both the map being ticked and the live map, so lookups made
 * during a tick still find existing passes. tick, keepPassAlive and getCapPass are synchronized on
 * the capability, which guards the map swap.
 */
package com.raltatix.sakura_library.capability;

import com.raltatix.sakura_library.api.capability.CapabilityEntityData;
import com.raltatix.sakura_library.api.capability.CapabilityPass;
import com.raltatix.sakura_library.api.capability.CapabilityPassKey;
import com.raltatix.sakura_library.api.capability.CapabilitySyncType;
import com.raltatix.sakura_library.api.capability.EntitySyncCapabilityBase;
import com.raltatix.sakura_library.api.capability.syncher.CapabilityDataSerializers;
import com.raltatix.sakura_library.capability.pass.FlyingPass;
import com.raltatix.sakura_library.util.SafeClass;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;

import org.jetbrains.annotations.NotNull;

public class SakuraLibraryPlayerCapability extends EntitySyncCapabilityBase {
    public static final ResourceLocation NAME = SafeClass.getResource("sakuralib_player_cap");

    /**
     * Slot 1 of the data manager; it is saved by hand as invul_tick in customSerializeNBT, not by
     * the data manager.
     */
    public final CapabilityEntityData<Integer> INVULNERABLE_TICK = dataManager.defineWithoutSerialization(1, 0, CapabilityDataSerializers.INT);

    private Map<CapabilityPassKey<?>, CapabilityPass> passHashMap = new HashMap<>();
    /**
     * Non-null only while tick runs; it holds the map whose passes are being ticked.
     */
    private Map<CapabilityPassKey<?>, CapabilityPass> tickSnapshot = null;

    @Override
    public ResourceLocation getRegistryName() {
        return NAME;
    }

    @Override
    @NotNull
    protected Predicate<Entity> canAttach() {
        return entity -> entity instanceof Player;
    }


    public int getInvulnerableTick() {
        return this.dataManager.getValue(this.INVULNERABLE_TICK);
    }

    public void setInvulnerableTick(int tick) {
        this.dataManager.setValue(this.INVULNERABLE_TICK, tick);
    }

    @Override
    protected synchronized void tick(Entity entity) {
        if(entity instanceof Player player) {
            Level level = player.m_9236_();
            if(level.f_46443_) return;

            int invulTick = this.getInvulnerableTick();
            // Counts down and stops at zero; a value of 3 reaches 0 after three server ticks.
            if(invulTick > 0) {
                this.setInvulnerableTick(invulTick - 1);
            }

            // Passes created while ticking land in a fresh map and are merged back afterwards
            this.tickSnapshot = this.passHashMap;
            // keepPassAlive calls made from inside a pass's tick go into this fresh map instead of
            // changing the map that removeIf is iterating.
            this.passHashMap = new HashMap<>();
            this.tickSnapshot.entrySet().removeIf(entry -> entry.getValue().tick(player));
            // Passes added during this tick are merged in after the removals, so they survive and
            // are first ticked on the next call.
            this.tickSnapshot.putAll(this.passHashMap);
            this.passHashMap = this.tickSnapshot;
            this.tickSnapshot = null;
        }
    }

    @Override
    public void customSerializeNBT(CompoundTag nbt) {
        // Always written, even when zero.
        nbt.m_128405_("invul_tick", this.getInvulnerableTick());
    }

    @Override
    public void customDeserializeNBT(CompoundTag nbt) {
        // A missing key leaves the current value unchanged.
        if(nbt.m_128441_("invul_tick")) {
            this.setInvulnerableTick(nbt.m_128451_("invul_tick"));
        }
    }

    @Override
    public void syncData(CompoundTag toWrite, Dist from, CapabilitySyncType type, Entity entity) {

    }

    @Override
    public void readSyncData(CompoundTag toRead, Dist from, CapabilitySyncType type, Entity entity) {

    }

    @Override
    public boolean canSyncWhenTick(Entity entity, Level level) {
        return false;
    }

    public synchronized <T extends CapabilityPass> T keepPassAlive(CapabilityPassKey<T> key, Supplier<T> factory) {
        // The tick snapshot is checked first, so a call made while passes are ticking finds an
        // existing pass instead of creating a duplicate.
        CapabilityPass pass = this.getRawPass(key);
        if(pass == null) {
            pass = factory.get();
            this.passHashMap.put(key, pass);
        }
        // keepAlive is called on new and existing passes alike.
        pass.keepAlive();
        // The unchecked cast relies on each key only ever being stored with a pass of its own
        // type.
        return (T)pass;
    }

    public void tickFlying() {
        // Refreshes the FlyingPass, creating it with its no-argument constructor on the first
        // call.
        this.keepPassAlive(FlyingPass.KEY, FlyingPass::new);
    }

    public synchronized <T extends CapabilityPass> T getCapPass(CapabilityPassKey<T> key) {
        return (T)this.getRawPass(key);
    }

    private CapabilityPass getRawPass(CapabilityPassKey<?> key) {
        // During a tick both maps are searched, the snapshot first.
        if(this.tickSnapshot != null) {
            CapabilityPass pass = this.tickSnapshot.get(key);
            if(pass != null) return pass;
        }

        return this.passHashMap.get(key);
    }
}
