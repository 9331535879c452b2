/*
 * Holds one application of an SLBuff to a living entity: the remaining duration, an amplifier kept
 * at zero or above, display flags, an optional source id and name, and counters for peak duration
 * and ticks run. On the server a caller drives tick, which asks the buff whether this tick should
 * fire, calls applyEffectTick, counts down, and runs the expiry callback when the count reaches
 * zero. clientTick only counts down. Any negative duration is treated as infinite and never counts
 * down. save writes the buff id and state to a CompoundTag, and load rebuilds an instance,
 * resolving the buff through SLBuffRegistry.get.
 */
package com.raltatix.sakura_library.api.buff;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * A runtime application of an {@link SLBuff} to a single entity.
 *
 * <p>Tracks the remaining duration (as an int tick count) and the amplifier.
 */
public class SLBuffInstance {
    /**
     * Sentinel for no expiry; isInfiniteDuration accepts any negative value, not only this one.
     */
    public static final int INFINITE_DURATION = -1;

    private final SLBuff buff;
    /**
     * Remaining ticks: 0 means expired and a negative value means infinite, as read by
     * hasRemainingDuration and isInfiniteDuration.
     */
    private int duration;
    /**
     * Kept at 0 or above by the constructor and setAmplifier, so passing -3 stores 0.
     */
    private int amplifier;
    private final boolean ambient;
    private final boolean visible;
    private final boolean showIcon;

    /** Largest duration in ticks this instance has been given. */
    private int totalDuration;
    /** Total ticks this instance has been ticked. */
    private int tickCount;

    /**
     * The source is held as an id and a name, not an entity, so save can write both and getSource
     * has to look the entity up again.
     */
    @Nullable private UUID sourceId;
    @Nullable private String sourceName;

    public SLBuffInstance(SLBuff buff, int durationTicks, int amplifier) {
        this(buff, durationTicks, amplifier, false, true, true);
    }

    /**
     * totalDuration starts at the given duration, so an infinite instance starts with
     * totalDuration -1.
     */
    public SLBuffInstance(SLBuff buff, int durationTicks, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.buff = buff;
        this.duration = durationTicks;
        this.amplifier = Math.max(0, amplifier);
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
        this.totalDuration = durationTicks;
    }

    public static SLBuffInstance infinite(SLBuff buff, int amplifier) {
        return new SLBuffInstance(buff, INFINITE_DURATION, amplifier);
    }

    // Accessors
    public SLBuff getBuff() { return buff; }
    public int getDuration() { return duration; }

    /**
     * Only raises totalDuration, so it records the peak: an instance started at 100 and set to 200
     * has a total of 200, and a later set to 50 leaves the total at 200. Setting a negative value
     * makes the instance infinite and leaves the total unchanged.
     */
    public void setDuration(int duration) { this.duration = duration;
        if(duration > totalDuration) this.totalDuration = duration;
    }

    public int getTotalDuration() { return totalDuration; }
    public int getAmplifier() { return amplifier; }

    public void setAmplifier(int amplifier) { this.amplifier = Math.max(0, amplifier); }

    public int getTickCount() { return tickCount; }

    public boolean isAmbient() { return ambient; }

    public boolean isVisible() { return visible; }

    public boolean isShowIcon() { return showIcon; }

    /**
     * Any negative duration counts as infinite, so -1 and -5 behave the same.
     */
    public boolean isInfiniteDuration() { return duration < 0; }

    /**
     * Also true for infinite instances; only exactly 0 means expired.
     */
    public boolean hasRemainingDuration() { return duration != 0; }

    /** Mark the owner who applied this buff. */
    public SLBuffInstance setSource(@Nullable Entity source) {
        // Both fields are cleared together when source is null, so the id and the name never
        // disagree after this overload.
        this.sourceId = source == null ? null : source.m_20148_();
        this.sourceName = source == null ? null : source.m_5446_().getString();
        return this;
    }

    /** Mark the owner by id + name. */
    public SLBuffInstance setSource(@Nullable UUID uuid, @Nullable String name) {
        this.sourceId = uuid;
        this.sourceName = name;
        return this;
    }

    @Nullable
    public UUID getSourceId() { return sourceId; }

    @Nullable
    public String getSourceName() { return sourceName; }

    /** Try to resolve the source entity from the server level. May be null if the entity is unloaded. */
    @Nullable
    public Entity getSource(@NotNull Level level) {
        // Only a ServerLevel can resolve the id; on any other Level this returns null even when
        // the entity exists there.
        if (sourceId == null) return null;
        if (level instanceof ServerLevel server) return server.m_8791_(sourceId);
        return null;
    }

    /**
     * Perform one game tick on the buff. Invokes {@link SLBuff#applyEffectTick} as needed.
     * Returns {@code true} if the instance is still active, {@code false} if it should be removed.
     */
    public boolean tick(@NotNull LivingEntity entity, @NotNull Runnable onExpired) {
        // An expired instance skips the effect and the countdown but still increments tickCount
        // and returns false.
        if (hasRemainingDuration()) {
            // Infinite instances pass entity.f_19797_ instead of a countdown, so
            // isDurationEffectTick still sees a changing value. Finite ones pass the count before
            // this tick's decrement, e.g. 40 on the tick that leaves 39.
            int effectiveRemaining = isInfiniteDuration() ? entity.f_19797_ : duration;
            if (buff.isDurationEffectTick(effectiveRemaining, amplifier)) {
                buff.applyEffectTick(entity, amplifier, effectiveRemaining);
            }
            // Runs after the effect, so on the last tick (duration 1) the effect still applies
            // before the count reaches 0.
            tickDownDuration();
            // onExpired runs once, on the tick the count drops to 0; later ticks fail
            // hasRemainingDuration and skip this block.
            if (duration == 0) onExpired.run();
        }
        this.tickCount++;
        return hasRemainingDuration();
    }

    /** Lightweight client tick: no effect application, just duration + counter. */
    public boolean clientTick() {
        // Same countdown as tick but without applyEffectTick or onExpired, so the client's
        // remaining time stays in step with the server's.
        if (hasRemainingDuration()) {
            tickDownDuration();
        }
        this.tickCount++;
        return hasRemainingDuration();
    }

    private void tickDownDuration() {
        // The guard keeps negative (infinite) durations fixed.
        if (duration > 0) duration--;
    }

    /**
     * True if this instance represents a stronger effect than {@code other}.
     */
    public boolean isStrongerThan(@Nullable SLBuffInstance other) {
        // A null rival always loses. Amplifier decides first: amplifier 2 with 10 ticks beats
        // amplifier 1 with infinite duration. Duration only breaks a tie, and equal ranks return
        // false, so neither of two identical instances is stronger.
        if (other == null) return true;
        if (this.amplifier != other.amplifier) return this.amplifier > other.amplifier;
        // When amplifiers are equal, the one with more remaining time wins.
        return this.rankingDuration() > other.rankingDuration();
    }

    private int rankingDuration() {
        // Maps infinite to Integer.MAX_VALUE so it outranks every finite duration.
        return isInfiniteDuration() ? Integer.MAX_VALUE : duration;
    }

    public SLBuffInstance copy() {
        // The constructor would reset totalDuration to the current duration, so the peak, the
        // counter and the source are copied in afterwards.
        SLBuffInstance copy = new SLBuffInstance(buff, duration, amplifier, ambient, visible, showIcon);
        copy.totalDuration = this.totalDuration;
        copy.tickCount = this.tickCount;
        copy.sourceId = this.sourceId;
        copy.sourceName = this.sourceName;
        return copy;
    }

    // --- NBT ---

    public CompoundTag save() {
        // tickCount is not written, so a loaded instance counts its ticks from 0. The source keys
        // are written only when set.
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", buff.getId().toString());
        tag.m_128405_("duration", duration);
        tag.m_128405_("amplifier", amplifier);
        tag.m_128405_("total", totalDuration);
        tag.m_128379_("ambient", ambient);
        tag.m_128379_("visible", visible);
        tag.m_128379_("icon", showIcon);
        if (sourceId != null) tag.m_128362_("source", sourceId);
        if (sourceName != null) tag.m_128359_("sourceName", sourceName);
        return tag;
    }

    @Nullable
    public static SLBuffInstance load(CompoundTag tag) {
        // Returns null when the saved id does not resolve through SLBuffRegistry.get, so callers
        // must handle a buff that is dropped.
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("id"));
        SLBuff buff = SLBuffRegistry.get(id);
        if (buff == null) return null;
        // When m_128441_ returns false for "duration", the instance gets 20 ticks.
        int duration = tag.m_128441_("duration") ? tag.m_128451_("duration") : 20;
        int amplifier = tag.m_128451_("amplifier");
        boolean ambient = tag.m_128471_("ambient");
        // When m_128441_ returns false for the key, visible and icon become true, matching the
        // short constructor's defaults. ambient takes whatever m_128471_ returns.
        boolean visible = !tag.m_128441_("visible") || tag.m_128471_("visible");
        boolean icon = !tag.m_128441_("icon") || tag.m_128471_("icon");

        SLBuffInstance inst = new SLBuffInstance(buff, duration, amplifier, ambient, visible, icon);
        // Assigned after construction, because the constructor copies duration into totalDuration.
        // Without a stored total it stays equal to duration.
        inst.totalDuration = tag.m_128441_("total") ? tag.m_128451_("total") : duration;
        if (tag.m_128403_("source")) inst.sourceId = tag.m_128342_("source");
        if (tag.m_128441_("sourceName")) inst.sourceName = tag.m_128461_("sourceName");
        return inst;
    }

    @Override
    public String toString() {
        return "SLBuffInstance{" + buff.getId()
                + ", duration=" + duration
                + ", amplifier=" + amplifier
                + (sourceName == null ? "" : ", source=" + sourceName)
                + "}";
    }
}
