/*
 * Keeps the buff state of one living entity: a map from buff ID to that buff's layers, each list
 * sorted strongest first, plus a record of the attribute modifiers those layers have put on the
 * entity. On the logical server, addBuff, removeBuff, clearBuffs, handleDeath and serverTick
 * change the map through removeInternal. Afterwards, afterMutation (or a direct refresh and push)
 * reapplies the modifiers and writes every layer into the synced BUFFS tag. When BUFFS is updated,
 * read from sync data or deserialized, rebuildFromTag replaces the map without touching modifiers.
 * On the client side of onLivingTick, layers are only counted down and dropped.
 */
package com.raltatix.sakura_library.capability;

import com.raltatix.sakura_library.SakuraLibrary;
import com.raltatix.sakura_library.api.buff.SLBuff;
import com.raltatix.sakura_library.api.buff.SLBuffAttribute;
import com.raltatix.sakura_library.api.buff.SLBuffInstance;
import com.raltatix.sakura_library.api.buff.event.SLBuffEvent;
import com.raltatix.sakura_library.api.capability.CapabilityEntityData;
import com.raltatix.sakura_library.api.capability.CapabilitySyncType;
import com.raltatix.sakura_library.api.capability.EntitySyncCapabilityBase;
import com.raltatix.sakura_library.api.capability.syncher.CapabilityDataSerializers;
import com.raltatix.sakura_library.util.SafeClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;

import org.jetbrains.annotations.NotNull;

/**
 * The entity is never stored; every mutating method takes it as an argument, so the same
 * capability object works wherever the caller passes the owner in.
 */
public class SakuraLibraryBuffCapability extends EntitySyncCapabilityBase {

    //region 【数据字段】

    public static final ResourceLocation NAME = SafeClass.getResource("sakuralib_buff_cap");

    /**
     * Add, remove and expiry rewrite this whole tag through pushSynced, and rebuildFromTag reads it
     * back; durations counted down since are not in it, so saving writes the current state.
     */
    public final CapabilityEntityData<CompoundTag> BUFFS = dataManager.define(
            0, "buffs", new CompoundTag(), CapabilityDataSerializers.COMPOUND_TAG);

    /**
     * These two events trigger a full exchange through syncData and readSyncData; every other
     * change travels through the BUFFS entry that pushSynced rewrites.
     */
    private static final Set<CapabilitySyncType> ENABLED_SYNC_TYPES =
            Collections.unmodifiableSet(EnumSet.of(
                    CapabilitySyncType.PLAYER_LOGGED_IN,
                    CapabilitySyncType.DIMENSION_CHANGE));


    /**
     * Each list holds the layers of one buff ID, sorted by compareStrength so index 0 is the
     * strongest. IDs whose list would become empty are removed, so hasBuff can rely on containsKey
     * alone.
     */
    private final Map<ResourceLocation, ArrayList<SLBuffInstance>> active = new HashMap<>();

    /** UUID -> 该修饰符挂载到的属性 */
    private final Map<UUID, Attribute> appliedModifiers = new HashMap<>();

    /** ReadData 只更新 buffs 数据，不碰 AttributeInstance，挂一个标记下一 tick 再应用 */
    private boolean pendingAttributeRefresh;

    /** 用 tick 值守卫避免同一 tick 被调用多次；Integer.MIN_VALUE 保证第一次一定执行 */
    private int lastTickedCount = Integer.MIN_VALUE;

    /** addBuff 的事件回调可能反过来调 addBuff，用计数器限递归深度避免事件风暴 */
    private int mutationDepth;

    //endregion

    //region 【能力元数据】

    @Override
    public ResourceLocation getRegistryName() {
        return NAME;
    }

    @Override
    @NotNull
    protected Predicate<Entity> canAttach() {
        // Only living entities get this capability, which matches the LivingEntity parameters
        // taken by every method that changes buffs.
        return e -> e instanceof LivingEntity;
    }

    @Override
    public Set<CapabilitySyncType> getEnabledSyncTypes() {
        return ENABLED_SYNC_TYPES;
    }

    @Override
    public boolean canSyncWhenTick(Entity entity, Level level) {
        // Returning false disables per-tick syncing; changes reach clients only when pushSynced
        // rewrites BUFFS.
        return false; // 数据变动时主动推送，无需固定 tick 同步
    }

    //endregion

    //region 【服务端 Tick 逻辑】

    public void onLivingTick(@NotNull LivingEntity entity) {
        // 防止同一逻辑 tick 重复执行
        if (entity.f_19797_ == lastTickedCount) return;
        // The entity's f_19797_ counter is stored here; a second call carrying the same value
        // returns at the guard above.
        lastTickedCount = entity.f_19797_;

        // The level's f_46443_ flag picks the side: set means countdown-only clientTick, clear
        // means full serverTick.
        if (entity.m_9236_().f_46443_) {
            clientTick();
        } else {
            serverTick(entity);
        }
    }

    /**
     * Server order: apply any refresh deferred by deserialization, tick every layer, then remove
     * the ones that reported expiry and sync once.
     */
    private void serverTick(LivingEntity entity) {
        // 只处理 ReadData 后积压的属性应用待办
        if (pendingAttributeRefresh) {
            pendingAttributeRefresh = false;
            refreshAttributeModifiers(entity);
        }

        if (active.isEmpty()) return;

        // 复制一份快照再遍历：tick 回调里可能修改容器本身
        List<SLBuffInstance> snapshot = new ArrayList<>();
        // The snapshot holds every layer, not just the strongest, so lower stacked layers count
        // down too.
        for (ArrayList<SLBuffInstance> arr : active.values()) {
            snapshot.addAll(arr);
        }

        List<SLBuffInstance> expiredList = null;

        for (SLBuffInstance instance : snapshot) {
            // 快照中的实例可能在前面的 tick 中被移除或替换，跳过已不存在的
            if (!isActive(instance)) continue;
            boolean alive;
            try {
                // The no-op callback keeps tick from running removal logic itself; onRemoved fires
                // once, through removeInternal.
                alive = instance.tick(entity, () -> {}); // onRemoved 在 removeInternal 中单独调用
            } catch (Exception e) {
                SakuraLibrary.LOGGER.error("Buff {} failed while ticking", instance.getBuff().getId(), e);
                // A throwing buff is treated as expired, so it is removed this tick instead of
                // failing again on every tick.
                alive = false;
            }
            if(!alive) {
                // The list is created lazily, so a tick where nothing expires allocates nothing
                // beyond the snapshot and skips afterMutation.
                if (expiredList == null) {
                    expiredList = new ArrayList<>(2);
                }
                expiredList.add(instance);
            }
        }
        if (expiredList == null) return;
        for (SLBuffInstance expired : expiredList) {
            // Removed events and onRemoved callbacks from earlier entries may already have removed
            // this layer, so it is checked again.
            if (isActive(expired)) {
                removeInternal(entity, expired, true);
            }
        }
        afterMutation(entity);
    }

    /** 可能被 addBuff 替换或 removeInternal 移除，检查实例是否仍被追踪 */
    private boolean isActive(SLBuffInstance instance) {
        ArrayList<SLBuffInstance> arr = this.active.get(instance.getBuff().getId());
        return arr != null && arr.contains(instance);
    }

    private void clientTick() {
        if (active.isEmpty()) return;
        Iterator<Map.Entry<ResourceLocation, ArrayList<SLBuffInstance>>> it = active.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<ResourceLocation, ArrayList<SLBuffInstance>> entry = it.next();
            ArrayList<SLBuffInstance> arr = entry.getValue();
            // 客户端只做倒计时，去掉过期的
            arr.removeIf(instance -> !instance.clientTick());
            // Dropping the emptied entry keeps the map free of empty lists.
            if (arr.isEmpty()) it.remove();
        }
    }

    //endregion

    //region 【Buff 增删改查】

    /**
     * 给实体添加 Buff
     *
     * @return true 成功叠加/覆盖；false 在客户端、实体已死亡、被事件取消、被已有 Buff 阻止或递归超限
     */
    public boolean addBuff(@NotNull LivingEntity entity, @NotNull SLBuffInstance instance) {
        if (entity.m_9236_().f_46443_ || !entity.m_6084_()) return false;

        // 防止事件回调里递归调用 addBuff 刷爆
        if (mutationDepth > 8) {
            SakuraLibrary.LOGGER.warn("Buff mutation recursion limit hit while applying {}",
                    instance.getBuff().getId());
            return false;
        }

        mutationDepth++;
        try {
            return addBuffInternal(entity, instance);
        } finally {
            // The finally block restores the depth even when the add throws, so one failure does
            // not permanently lower the limit.
            mutationDepth--;
        }
    }

    private boolean addBuffInternal(LivingEntity entity, SLBuffInstance instance) {
        SLBuff buff = instance.getBuff();

        // instance 甩出去之前限制一下值
        if (instance.getAmplifier() > buff.getMaxAmplifier()) {
            instance.setAmplifier(buff.getMaxAmplifier());
        }
        int cap = buff.getMaxDuration();
        // A negative max duration means no cap, and infinite instances are never clipped; with a
        // cap of 200, a duration of 600 becomes 200.
        if (cap >= 0 && !instance.isInfiniteDuration() && instance.getDuration() > cap) {
            instance.setDuration(cap);
        }

        // 事件可取消本次添加
        if (MinecraftForge.EVENT_BUS.post(new SLBuffEvent.Added(entity, instance))) {
            return false;
        }
        // This runs after the Added event has been posted. Only the strongest layer of each active
        // buff is asked, because that is what getAllActive returns.
        for (SLBuffInstance existing : getAllActive()) {
            if (existing.getBuff().preventsBuff(entity, instance)) {
                return false; // 已有 buff 优先，新加的被拒
            }
        }
        // 瞬时效果：立即应用一次就结束，不加入容器
        if (buff.isInstant()) {
            buff.applyEffectTick(entity, instance.getAmplifier(), 0);
            buff.onAdded(entity, instance);
            buff.onRemoved(entity, instance);
            return true;
        }
        // 不可叠加：先移除同 ID 的全部已有实例
        if (!buff.isStackable()) {
            ArrayList<SLBuffInstance> discarded = this.active.remove(buff.getId());
            if (discarded != null) {
                for (SLBuffInstance old : discarded) {
                    MinecraftForge.EVENT_BUS.post(new SLBuffEvent.Removed(entity, old, false));
                    old.getBuff().onRemoved(entity, old);
                }
            }
        }
        ArrayList<SLBuffInstance> instances =
                this.active.computeIfAbsent(buff.getId(), k -> new ArrayList<>(2));

        // 同 ID 同等级：视为同一效果的更新式重复，合并时长后返回
        SLBuffInstance duplicated = null;
        // Layers are matched by amplifier alone; at most one per amplifier can exist, because a
        // match merges instead of adding.
        for (SLBuffInstance candidate : instances) {
            if (candidate.getAmplifier() == instance.getAmplifier()) {
                duplicated = candidate;
                break;
            }
        }
        if (duplicated != null) {
            // The incoming instance is discarded and the existing one is updated: durations 100
            // and 300 give 300. In this path, Changed is posted instead of Added being followed by
            // a new layer.
            duplicated.setDuration(mergeDuration(duplicated, instance));
            SLBuffInstance updated = duplicated;
            afterMutation(entity);
            MinecraftForge.EVENT_BUS.post(new SLBuffEvent.Changed(entity, updated));
            buff.onAdded(entity, updated);
            return true;
        }
        // 正常加入新的叠加实例
        instances.add(instance);
        // Sorting keeps index 0 strongest. Trimming then drops from the weak end down to 16
        // layers, which can remove the instance just added.
        instances.sort(SakuraLibraryBuffCapability::compareStrength);
        while (instances.size() > 16) {
            instances.remove(instances.size() - 1);
        }

        afterMutation(entity);
        buff.onAdded(entity, instance);
        return true;
    }

    private static int mergeDuration(SLBuffInstance existing, SLBuffInstance incoming) {
        // Infinity wins over any finite length and is written back as -1; otherwise the longer
        // duration is kept.
        if (existing.isInfiniteDuration() || incoming.isInfiniteDuration()) return -1;
        return Math.max(existing.getDuration(), incoming.getDuration());
    }

    private static int compareStrength(SLBuffInstance a, SLBuffInstance b) {
        // 等级大的优先；等级相同的时长大的优先
        if (a.getAmplifier() != b.getAmplifier()) {
            // Arguments are reversed so higher amplifiers sort first; for amplifiers 2 and 1, a
            // comes before b.
            return Integer.compare(b.getAmplifier(), a.getAmplifier());
        }
        // Infinite layers count as Integer.MAX_VALUE, so at equal amplifier they sort ahead of any
        // finite duration.
        int da = a.isInfiniteDuration() ? Integer.MAX_VALUE : a.getDuration();
        int db = b.isInfiniteDuration() ? Integer.MAX_VALUE : b.getDuration();
        return Integer.compare(db, da);
    }

    /**
     * 移除某个 ID 的所有叠加层
     *
     * @return 移除的层数，不可移除返回 0
     */
    public int removeBuff(@NotNull LivingEntity entity, @NotNull ResourceLocation id) {
        ArrayList<SLBuffInstance> arr = active.get(id);
        if (arr == null || arr.isEmpty()) return 0;
        // 第一个实例决定该类型是否可移除
        if (!arr.get(0).getBuff().isRemovable()) return 0;

        // Iterating a copy is required because removeInternal shrinks arr and may drop it from the
        // map.
        List<SLBuffInstance> copy = new ArrayList<>(arr);
        for (SLBuffInstance instance : copy) {
            removeInternal(entity, instance, false);
        }
        afterMutation(entity);
        // The return is the number of layers present before removal, since every one was removed.
        return copy.size();
    }

    /**
     * 清除所有可移除的 Buff
     *
     * @return 移除的层数
     */
    public int clearBuffs(@NotNull LivingEntity entity) {
        if (active.isEmpty()) return 0;

        int removed = 0;
        // remove 时容器可能改变，遍历副本
        for (ArrayList<SLBuffInstance> arr : new ArrayList<>(active.values())) {
            for (SLBuffInstance instance : new ArrayList<>(arr)) {
                // Unlike removeBuff, removability is checked per layer here, and skipped layers
                // stay active.
                if (!instance.getBuff().isRemovable()) continue;
                removeInternal(entity, instance, false);
                removed++;
            }
        }
        // afterMutation runs even when nothing was removed, so a call always re-pushes the current
        // state.
        afterMutation(entity);
        return removed;
    }

    /**
     * 内置删除入口：从运行时容器移除实例 + 派发事件 + 触发 onRemoved
     * <p>不自行调用 afterMutation，由上层方法在批量操作后统一调用</p>
     */
    private void removeInternal(LivingEntity entity, SLBuffInstance instance, boolean expired) {
        // A missing list is tolerated, so events and callbacks still fire for an instance that is
        // no longer tracked.
        ArrayList<SLBuffInstance> arr = active.get(instance.getBuff().getId());
        if (arr != null) {
            arr.remove(instance);
            if (arr.isEmpty()) active.remove(instance.getBuff().getId());
        }
        // The event fires after the layer has left the map, so listeners querying this capability
        // already see it gone.
        MinecraftForge.EVENT_BUS.post(new SLBuffEvent.Removed(entity, instance, expired));
        instance.getBuff().onRemoved(entity, instance);
    }

    /** 应用属性修饰符后，推送到同步数据 */
    private void afterMutation(@Nullable LivingEntity entity) {
        // A null entity skips the modifier refresh but still syncs.
        if (entity != null) {
            refreshAttributeModifiers(entity);
        }
        pushSynced();
    }

    //endregion

    //region 【查询方法】

    /**
     * 是否有该类型的活跃 Buff
     */
    public boolean hasBuff(ResourceLocation id) {
        return active.containsKey(id);
    }

    /**
     * 获取指定 ID 中最强的层（等级最高，时长优先）
     */
    @Nullable
    public SLBuffInstance getStrongest(ResourceLocation id) {
        ArrayList<SLBuffInstance> arr = active.get(id);
        return (arr == null || arr.isEmpty()) ? null : arr.get(0);
    }

    /**
     * 获取指定 ID 最强层的等级，不存在返回 -1
     */
    public int getAmplifier(ResourceLocation id) {
        SLBuffInstance in = getStrongest(id);
        return in == null ? -1 : in.getAmplifier();
    }

    /**
     * 获取指定 ID 最强层的剩余时长，不存在返回 0
     */
    public int getDuration(ResourceLocation id) {
        SLBuffInstance in = getStrongest(id);
        return in == null ? 0 : in.getDuration();
    }

    /**
     * 获取所有活跃 Buff 的最强层（排序：益处优先，ID 字典序）
     */
    public List<SLBuffInstance> getAllActive() {
        // The empty case returns an immutable list; otherwise callers get a fresh mutable list.
        if (active.isEmpty()) return List.of();
        List<SLBuffInstance> all = new ArrayList<>(active.size());
        for (ArrayList<SLBuffInstance> arr : active.values()) {
            if (!arr.isEmpty()) {
                all.add(arr.get(0));
            }
        }
        all.sort((a, b) -> {
            boolean beneficialA = a.getBuff().getCategory().isBeneficial();
            boolean beneficialB = b.getBuff().getCategory().isBeneficial();
            // Beneficial categories come first; inside each group, IDs follow ResourceLocation
            // ordering.
            if (beneficialA != beneficialB) return beneficialA ? -1 : 1;
            return a.getBuff().getId().compareTo(b.getBuff().getId());
        });
        return all;
    }

    public boolean isEmpty() {
        return active.isEmpty();
    }

    /**
     * 获取指定 ID 的叠加层数
     */
    public int getLayers(@Nullable ResourceLocation id) {
        if (id == null) return 0;
        ArrayList<SLBuffInstance> arr = active.get(id);
        return arr == null ? 0 : arr.size();
    }

    /**
     * 根据标签查询所有活跃 Buff
     */
    public List<SLBuffInstance> getByTag(@NotNull ResourceLocation tag) {
        List<SLBuffInstance> result = new ArrayList<>(2);
        // Only the strongest layer of each ID is tested, so each matching buff appears once.
        for (SLBuffInstance in : getAllActive()) {
            if (in.getBuff().hasTag(tag)) result.add(in);
        }
        return result;
    }

    /**
     * 根据标签清除所有匹配的 Buff
     *
     * @return 实际移除的层数
     */
    public int clearByTag(@NotNull LivingEntity entity, @NotNull ResourceLocation tag) {
        int removed = 0;
        for (SLBuffInstance in : getByTag(tag)) {
            // Each removeBuff call syncs on its own. Non-removable buffs add 0 and stay active.
            removed += removeBuff(entity, in.getBuff().getId());
        }
        return removed;
    }

    //endregion

    //region 【生命周期】

    /**
     * 实体死亡时处理
     */
    public void handleDeath(@NotNull LivingEntity entity) {
        if (active.isEmpty()) return;

        // flatten returns a new list, so removing layers while iterating it is allowed; layers
        // kept on death stay in place.
        for (SLBuffInstance instance : flatten()) {
            if (instance.getBuff().isKeepOnDeath()) continue;
            removeInternal(entity, instance, false);
        }

        // 死亡流程不走 afterMutation，需手动刷新属性修饰符并同步
        refreshAttributeModifiers(entity);
        pushSynced();
    }

    /**
     * Every layer of every buff, unlike getAllActive, which gives only the strongest of each.
     */
    public List<SLBuffInstance> flatten() {
        // The initial capacity is the ID count; the list grows if buffs have several layers.
        List<SLBuffInstance> all = new ArrayList<>(active.size());
        for (ArrayList<SLBuffInstance> arr : active.values()) {
            all.addAll(arr);
        }
        return all;
    }

    //endregion

    //region 【属性同步】

    /**
     * 刷新属性修饰符
     * <p>
     * UUID→Attribute 映射保证了属性切换时能正确从旧属性移除。
     * 等级增加时数值也随之增大。
     * </p>
     *
     * @param entity 目标实体
     */
    public void refreshAttributeModifiers(@NotNull LivingEntity entity) {
        // Every modifier is first removed from the attribute it was recorded against, so a buff
        // whose attribute changed leaves nothing behind on the old one.
        if (!appliedModifiers.isEmpty()) {
            for (Map.Entry<UUID, Attribute> owned : appliedModifiers.entrySet()) {
                AttributeInstance inst = entity.m_21051_(owned.getValue());
                if (inst != null) inst.m_22120_(owned.getKey());
            }
            appliedModifiers.clear();
        }

        // When the m_6084_ check fails, this returns after the removal step, leaving no buff
        // modifiers applied.
        if (!entity.m_6084_()) return;

        for (SLBuffInstance instance : getAllActive()) {
            // amplifier 从 0 开始
            double scale = instance.getAmplifier() + 1;
            // Only the strongest layer of each buff contributes; weaker stacked layers add no
            // modifiers.
            for (SLBuffAttribute buffAttribute : instance.getBuff().getAttributeModifiers().values()) {
                AttributeInstance attributeInstance = entity.m_21051_(buffAttribute.attribute());
                if (attributeInstance == null) continue;
                // Removing by UUID first means a modifier with the same UUID from another buff is
                // replaced rather than added a second time.
                attributeInstance.m_22120_(buffAttribute.id());
                attributeInstance.m_22118_(new AttributeModifier(
                        buffAttribute.id(), buffAttribute.name(),
                        buffAttribute.amount() * scale, buffAttribute.operation()));
                appliedModifiers.put(buffAttribute.id(), buffAttribute.attribute());
            }
        }
    }

    private void pushSynced() {
        // The whole buff state is rewritten on every change, which is what makes each
        // onSyncedDataUpdated a full rebuild.
        dataManager.setValue(BUFFS, saveTag(), true);
    }

    //endregion

    //region 【NBT 序列化】

    private CompoundTag saveTag() {
        // Every layer is saved, not only the strongest, so stacks survive sync and save.
        ListTag list = new ListTag();
        for (ArrayList<SLBuffInstance> arr : active.values()) {
            for (SLBuffInstance in : arr) {
                list.add(in.save());
            }
        }
        // With no layers, an empty compound is written, which rebuildFromTag treats as no buffs.
        if (list.isEmpty()) return new CompoundTag();
        CompoundTag root = new CompoundTag();
        root.m_128365_("buffs", list);
        return root;
    }

    private void rebuildFromTag(@Nullable CompoundTag tag) {
        active.clear();
        // 9 = 列表标签，10 = 复合标签
        if (tag == null || tag.m_128456_() || !tag.m_128425_("buffs", 9)) return;
        ListTag list = tag.m_128437_("buffs", 10);
        for (int i = 0; i < list.size(); i++) {
            SLBuffInstance in = SLBuffInstance.load(list.m_128728_(i));
            // Entries that fail to load are skipped, and the remaining ones still load.
            if (in == null) continue;
            ArrayList<SLBuffInstance> dest = active.computeIfAbsent(
                    in.getBuff().getId(), k -> new ArrayList<>(2));
            dest.add(in);
            // Re-sorting after each insert keeps index 0 strongest regardless of the order in the
            // tag.
            dest.sort(SakuraLibraryBuffCapability::compareStrength);
        }
    }

    //endregion

    //region 【同步钩子】

    @Override
    public void syncData(CompoundTag toWrite, Dist from, CapabilitySyncType type, Entity entity) {
        // Writes only when the sender side is the dedicated server, under the key "Buffs",
        // separate from the synced "buffs" entry.
        if (from == Dist.DEDICATED_SERVER) {
            toWrite.m_128365_("Buffs", saveTag());
        }
    }

    @Override
    public void readSyncData(CompoundTag toRead, Dist from, CapabilitySyncType type, Entity entity) {
        // The type-10 check skips the rebuild when "Buffs" is missing or is not a compound.
        if (from == Dist.DEDICATED_SERVER && toRead.m_128425_("Buffs", 10)) {
            rebuildFromTag(toRead.m_128469_("Buffs"));
        }
    }

    @Override
    public void onSyncedDataUpdated(CapabilityEntityData<?> key) {
        // 只关心自己的同步字段
        if (key.equals(BUFFS)) {
            // The rebuild replaces every local layer, including any partly counted down on the
            // client, and leaves attribute modifiers alone.
            rebuildFromTag(dataManager.getValue(BUFFS));
        }
    }

    //endregion

    //region 【持久化】

    public void rebuildFromSyncedTag() {
        // This is a public entry for rebuilding from the stored BUFFS value, the same path
        // deserialization uses.
        rebuildFromTag(dataManager.getValue(BUFFS));
    }

    @Override
    public void customSerializeNBT(CompoundTag nbt) {
        // Replaces the copy the data manager wrote, which misses the countdown since the last change.
        nbt.m_128365_("buffs", saveTag());
    }

    @Override
    public void customDeserializeNBT(CompoundTag nbt) {
        // 从同步数据恢复，属性修饰符等下一 serverTick 再处理
        rebuildFromTag(dataManager.getValue(BUFFS));
        // Modifiers are not applied here; the next serverTick sees the flag and calls
        // refreshAttributeModifiers.
        pendingAttributeRefresh = true;
    }

    //endregion
}
