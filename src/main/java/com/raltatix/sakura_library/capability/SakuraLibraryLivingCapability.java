/*
 * Holds per-living-entity state for a forced attack target, a navigation countdown and a time-stop
 * counter, and attaches only to LivingEntity instances. The forced target is kept as a UUID that
 * is saved to NBT, plus a cached entity that is looked up lazily on the server and then applied to
 * a Mob on every server tick. The navigation countdown drops by one each server tick and, if the
 * path has not finished when it reaches zero, calls m_26573_ on the navigation. The time-stop
 * count is saved, while the TIME_STOP_CAN_MOVE flag is not serialized and is recomputed from the
 * count on load and in setTimeStopCount.
 */
package com.raltatix.sakura_library.capability;

import com.raltatix.sakura_library.api.capability.CapabilityEntityData;
import com.raltatix.sakura_library.api.capability.CapabilitySyncType;
import com.raltatix.sakura_library.api.capability.EntitySyncCapabilityBase;
import com.raltatix.sakura_library.api.capability.syncher.CapabilityDataSerializers;
import com.raltatix.sakura_library.api.data.CompoundTagUtils;
import com.raltatix.sakura_library.mixin.accessor.AccessorHoglinAi;
import com.raltatix.sakura_library.util.SafeClass;

import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.capabilities.CapabilityProvider;

import org.jetbrains.annotations.NotNull;

public class SakuraLibraryLivingCapability extends EntitySyncCapabilityBase {
    /**
     * Slot 0 of the data manager; it is left out of serialization, so customDeserializeNBT and
     * setTimeStopCount rebuild it from timeStopCount.
     */
    public final CapabilityEntityData<Boolean> TIME_STOP_CAN_MOVE = dataManager.defineWithoutSerialization(0, false, CapabilityDataSerializers.BOOLEAN);
    @Nullable public UUID forcedTargetID;
    /**
     * Cache of the entity behind forcedTargetID; it is not saved, so after loading it stays null
     * until checkAndGetForcedTarget finds the entity.
     */
    @Nullable public LivingEntity forcedTarget;
    /**
     * Ticks left before navigation is stopped; -1 or 0 means no countdown is running.
     */
    public int navigationMaxTimeout = -1;
    private int timeStopCount = 0;

    public static final ResourceLocation NAME = SafeClass.getResource("sakuralib_living_cap");

    public SakuraLibraryLivingCapability() {
    }

    @Override
    public ResourceLocation getRegistryName() {
        return NAME;
    }

    @Override
    public Class<? extends CapabilityProvider<Entity>> getEnableClass() {
        return LivingEntity.class;
    }

    @Override
    @NotNull
    protected Predicate<Entity> canAttach() {
        return entity -> entity instanceof LivingEntity;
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

    @Override
    public void customSerializeNBT(CompoundTag nbt) {
        if(this.forcedTargetID != null) {
            nbt.m_128362_("ForcedTarget", this.forcedTargetID);
        }

        // Only positive values are written, so an inactive -1 leaves no key and the field keeps
        // its default when loaded.
        if(this.navigationMaxTimeout > 0) {
            nbt.m_128405_("NavigationMaxTimeout", this.navigationMaxTimeout);
        }

        // Negative counts are written as well; only zero is skipped.
        if(this.timeStopCount != 0) {
            nbt.m_128405_("TimeStopCount", this.timeStopCount);
        }
    }

    @Override
    public void customDeserializeNBT(CompoundTag nbt) {
        if(nbt.m_128403_("ForcedTarget")) {
            this.forcedTargetID = nbt.m_128342_("ForcedTarget");
        }

        if(CompoundTagUtils.containsInt(nbt, "NavigationMaxTimeout")) {
            this.navigationMaxTimeout = nbt.m_128451_("NavigationMaxTimeout");
        }

        if(CompoundTagUtils.containsInt(nbt, "TimeStopCount")) {
            this.timeStopCount = nbt.m_128451_("TimeStopCount");
        }

        // Runs even when TimeStopCount is absent, so the flag always matches the count the field
        // holds: a count of 2 gives true, 0 gives false.
        setTimeStopCanMove(this.timeStopCount > 0);
    }

    @Override
    public void onSyncedDataUpdated(CapabilityEntityData<?> data) {
        super.onSyncedDataUpdated(data);
    }

    @Override
    public void tick(Entity entity) {
        Level level = entity.m_9236_();
        if(entity instanceof Mob mob) {
            // Forced targeting and the navigation countdown run only on the server side.
            if(level.f_46443_ || !(level instanceof ServerLevel serverLevel)) {
                return;
            }

            if(this.forcedTargetID != null) {
                LivingEntity target = this.checkAndGetForcedTarget(serverLevel);
                // A UUID that does not resolve leaves the mob alone this tick, and the ID is kept
                // so later ticks try again.
                if (target != null) {
                    if (target.m_6084_()) {
                        setTarget(mob, target);
                    }
                    else {
                        // Clears both the ID and the cache, so the target is not applied again.
                        this.setForcedTarget(null);
                    }
                }

            }

            if(this.navigationMaxTimeout > 0) {
                this.navigationMaxTimeout--;
                PathNavigation navigation = mob.m_21573_();
                // Once m_26571_ returns true the countdown ends at -1 without touching the
                // navigation; otherwise the path is stopped when the count hits zero. Starting
                // from 3: 2, then 1, then 0 on the third tick, which stops the path.
                if(navigation.m_26571_()) {
                    this.navigationMaxTimeout = -1;
                }
                else if(this.navigationMaxTimeout == 0) {
                    navigation.m_26573_();
                }
            }
        }
    }

    @Nullable
    public LivingEntity checkAndGetForcedTarget(ServerLevel level) {
        // Once the cache is set it is returned as is; the UUID lookup runs only while it is empty,
        // and a missing or non-living result leaves it null.
        if(this.forcedTarget == null) {
            if(this.forcedTargetID == null) return null;

            if(level.m_8791_(this.forcedTargetID) instanceof LivingEntity living) {
                this.forcedTarget = living;
            }
        }

        return this.forcedTarget;
    }

    public void setForcedTarget(@Nullable LivingEntity forcedTarget) {
        // Keeps the ID and the cache in step; passing null clears both.
        this.forcedTargetID = forcedTarget == null ? null : forcedTarget.m_20148_();
        this.forcedTarget = forcedTarget;
    }

    public static void setTarget(Mob mob, @Nullable LivingEntity target) {
        mob.m_6710_(target);
        // Besides m_6710_, a NeutralMob also receives the target's UUID through m_6925_ and the
        // value 1000 through m_7870_, and a Hoglin has its target set through the accessor.
        if(mob instanceof NeutralMob angerable) {
            angerable.m_6925_(target == null ? null : target.m_20148_());
            angerable.m_7870_(1000);
        }
        else if(mob instanceof Hoglin hoglin) {
            AccessorHoglinAi.callSetAttackTarget(hoglin, target);
        }
    }

    public boolean canMoveWhenTimeStop() {
        return this.dataManager.getValue(this.TIME_STOP_CAN_MOVE);
    }

    public void setTimeStopCanMove(boolean value) {
        this.dataManager.setValue(this.TIME_STOP_CAN_MOVE, value);
    }

    public int getTimeStopCount() {
        return this.timeStopCount;
    }

    public void setTimeStopCount(int timeStopCount) {
        this.timeStopCount = timeStopCount;
        // The can-move flag is true exactly when the count is positive.
        this.setTimeStopCanMove(timeStopCount > 0);
    }

}
