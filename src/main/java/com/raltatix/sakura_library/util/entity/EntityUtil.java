/*
 * Static helpers around entities: ray-based entity hit tests, crosshair picking that weighs entity
 * hits against a block trace, area searches for monsters, effect and health queries, spawning
 * lightning and items, and a few client-side lookups through Minecraft.m_91087_(). The crosshair
 * path starts at findCrosshairTarget(camera, distance), which takes the block hit from
 * pickCollider, searches entities no farther than that hit, and passes the chosen result through
 * ensureTargetInRange. No fields are kept, so each method works only on its arguments and the
 * world they reach.
 */
package com.raltatix.sakura_library.util.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Endermite;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

public class EntityUtil {

    /**
     * Returns every entity accepted by predicate whose m_20191_ box, after m_82400_ with the 0.3
     * expansion, is crossed by the start-to-end segment, sorted by the hit point's m_82557_ value
     * from start. The world query covers the box spanning start and end after m_82400_ with range,
     * and source is passed to it alongside predicate.
     */
    public static List<EntityHitResult> getEntityHitResults(Level world, Entity source, Vec3 start, Vec3 end, Predicate<Entity> predicate, double range) {
        Vec3 rayVec = end.m_82546_(start);
        double rayLength = rayVec.m_82553_();
        // With zero rayLength no direction can be taken from rayVec, so an empty immutable
        // List.of() is returned; every other path returns a mutable ArrayList.
        if (rayLength == 0) {
            return List.of();
        }

        Vec3 rayDir = rayVec.m_82541_();
        AABB searchArea = new AABB(start, end).m_82400_(range);
        List<Entity> entities = world.m_6249_(source, searchArea, predicate);
        List<EntityHitResult> hits = new ArrayList<>();
        // Each entity box gets this margin before the segment test, so near misses up to 0.3 away
        // still count as hits.
        double expansion = 0.3;

        for (Entity entity : entities) {
            AABB entityAABB = entity.m_20191_().m_82400_(expansion);
            Optional<Vec3> optionalVec3 = entityAABB.m_82371_(start, end);
            if (optionalVec3.isPresent()) {
                Vec3 pos = optionalVec3.get();
                Vec3 hitVec = pos.m_82546_(start);
                // The m_82526_ value of hitVec with rayDir must lie within [-0.001, rayLength +
                // 0.001]; with rayLength 10 that is -0.001 to 10.001, the slack absorbing rounding
                // at either end.
                if (hitVec.m_82526_(rayDir) >= -0.001 && hitVec.m_82526_(rayDir) <= rayLength + 0.001) {
                    hits.add(new EntityHitResult(entity, pos));
                }
            }
        }
        // Sorting by m_82557_ from start puts the first-crossed entity at index 0.
        hits.sort(Comparator.comparingDouble(hit -> start.m_82557_(hit.m_82450_())));
        return hits;
    }

    /**
     * Searches LivingEntity instances in the caller's box after m_82400_ with range and keeps only
     * Monster subclasses; unlike getExceptForCenterMonsters, the caller stays in the list when it
     * is itself a Monster.
     */
    public static List<LivingEntity> getMonsters(LivingEntity livingEntity, int range) {
        return livingEntity.m_9236_().m_6443_(LivingEntity.class, livingEntity
                        .m_20191_()
                        .m_82400_(range),
                enemy -> enemy instanceof Monster);
    }

    /**
     * Judges by the entity type's MobCategory rather than the Monster class, so the result can
     * differ from the filter in getMonsters; non-living entities always give false.
     */
    public static boolean isHostile(Entity entity) {
        if (entity instanceof LivingEntity living) {
            return living.m_6095_().m_20674_() == MobCategory.MONSTER;
        }
        return false;
    }

    public static List<LivingEntity> getExceptForCenterMonsters(LivingEntity livingEntity, int range) {
        List<LivingEntity> list = livingEntity.m_9236_().m_6443_(LivingEntity.class, livingEntity
                        .m_20191_()
                        .m_82400_(range),
                enemy -> enemy instanceof Monster);
        // Drops the centre entity, which the query returns when it is itself a Monster; this
        // relies on the list from m_6443_ accepting remove.
        list.remove(livingEntity);
        return list;
    }

    /**
     * Living entities come back as they are, part entities through their parent when that parent
     * is living, and anything else, null included, gives null.
     */
    public static @Nullable LivingEntity getLivingTarget(Entity entity) {
        if (entity instanceof LivingEntity living) {
            return living;
        }
        if (entity instanceof PartEntity<?> partEntity) {
            if (partEntity.getParent() instanceof LivingEntity living) {
                return living;
            }
        }
        return null;
    }

    /**
     * A null from m_20615_ is skipped, so nothing spawns; otherwise the bolt is moved to
     * Vec3.m_82539_ of pos before m_7967_ adds it to level.
     */
    public static void spawnThunder(BlockPos pos, Level level) {
        LightningBolt lightningbolt = EntityType.f_20465_.m_20615_(level);
        if (lightningbolt != null) {
            lightningbolt.m_20219_(Vec3.m_82539_(pos));
            level.m_7967_(lightningbolt);
        }
    }

    public static void spawnThunder(Entity target) {
        spawnThunder(target.m_20183_(),target.m_9236_());
    }

    /**
     * Only these four classes and their subclasses count.
     */
    public static boolean isEnderEntity(LivingEntity livingEntity) {
        return livingEntity instanceof EnderDragon ||
                livingEntity instanceof Endermite ||
                livingEntity instanceof Shulker ||
                livingEntity instanceof EnderMan;
    }

    public static boolean isInTheSun(LivingEntity livingEntity) {
        return livingEntity.m_9236_().m_45527_(livingEntity.m_20183_()) && livingEntity.m_9236_().m_46461_();
    }

    /**
     * A Player gets the m_269075_ source, any other living entity the m_269333_ source, both from
     * the level's m_269111_.
     */
    public static DamageSource getMobOrPlayerSource(LivingEntity livingEntity) {
        if (livingEntity instanceof Player player)
            return livingEntity.m_9236_().m_269111_().m_269075_(player);
        return livingEntity.m_9236_().m_269111_().m_269333_(livingEntity);
    }

    public static void setFullAttackCooldown(Player player) {
        player.m_36334_();
    }

    public static LocalPlayer getClientPlayer() {
        return Minecraft.m_91087_().f_91074_;
    }

    public static boolean isEmptyInHand(LivingEntity livingEntity) {
        return livingEntity.m_21205_().m_41619_() && livingEntity.m_21206_().m_41619_();
    }

    public static void modifyArrowSpeed(AbstractArrow arrow, double speed) {
        arrow.m_20256_(arrow.m_20184_().m_82490_(speed));
    }

    /**
     * Strict threshold on m_36403_ called with 0.5: 0.9 exactly gives false, 0.91 gives true.
     */
    public static boolean isFullChance(Player player) {
        return player.m_36403_(0.5f) > 0.9f;
    }

    /**
     * -1 marks an absent effect, so a present effect whose m_19564_ is 0 returns 0 and presence
     * means a result of 0 or more.
     */
    public static int getEffectLevel(LivingEntity livingEntity, MobEffect effect) {
        MobEffectInstance mobEffectInstance = livingEntity.m_21124_(effect);
        if (mobEffectInstance == null) {
            return -1;
        }
        return mobEffectInstance.m_19564_();
    }

    public static void addEffect(LivingEntity livingEntity, MobEffect mobEffect, int effectTime, int lv, boolean ambient, boolean visible, boolean showIcon) {
        livingEntity.m_7292_(new MobEffectInstance(mobEffect, effectTime, lv, ambient, visible, showIcon));
    }

    public static float getMissHp(LivingEntity livingEntity) {
        return livingEntity.m_21233_() - livingEntity.m_21223_();
    }

    /**
     * Relative counterpart of getMissHp: with m_21233_ at 20 and m_21223_ at 15 the result is 1 -
     * 0.75 = 0.25.
     */
    public static float getPerMissHp(LivingEntity livingEntity) {
        return 1 - livingEntity.m_21223_() / livingEntity.m_21233_();
    }

    /**
     * Counts active effects by MobEffectCategory; NEUTRAL effects fall into neither this count nor
     * getBeneficialEffectCount.
     */
    public static int getHarmfulEffectCount(LivingEntity livingEntity) {
        return (int) livingEntity.m_21220_().stream().filter((e) -> e.m_19544_().m_19483_() == MobEffectCategory.HARMFUL).count();
    }

    public static int getBeneficialEffectCount(LivingEntity livingEntity) {
        return (int) livingEntity.m_21220_().stream().filter((e) -> e.m_19544_().m_19483_() == MobEffectCategory.BENEFICIAL).count();
    }

    public static boolean isJumping() {
        return Minecraft.m_91087_().f_91066_.f_92089_.m_90857_();
    }

    /**
     * Zeroes the y part of the normalised offset to the attacker, then compares its m_82526_ with
     * the look vector against -0.5, so -1 counts and -0.5 does not; a null attackLocation gives
     * false.
     */
    public static boolean isLookingBehindTarget(LivingEntity target, Vec3 attackLocation) {
        if (attackLocation != null) {
            Vec3 lookVector = target.m_20252_(1.0f);
            Vec3 attackVector = attackLocation.m_82546_(target.m_20182_()).m_82541_();
            attackVector = new Vec3(attackVector.f_82479_, 0, attackVector.f_82481_);
            return attackVector.m_82526_(lookVector) < -0.5;
        }
        return false;
    }

    /**
     * The ItemEntity takes pos's three coordinates as doubles and 0, 0.5, 0 as its trailing
     * constructor values, and m_32010_(10) is applied before m_7967_ adds it.
     */
    public static void spawnItem(Level world, BlockPos pos, ItemStack stack) {
        ItemEntity entityToSpawn = new ItemEntity(world, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), stack,
                0, 0.5, 0);
        entityToSpawn.m_32010_(10);
        world.m_7967_(entityToSpawn);
    }

    /**
     * Returns null when no entity box is crossed. Otherwise it returns the entity whose hit point
     * is nearest start.
     */
    public static EntityHitResult findCrosshairTarget(Entity camera, Vec3 start, Vec3 end, double cameraDistance) {
        Level world = camera.m_9236_();
        // The query box is the segment's box after m_82400_ with 1, but each entity is tested
        // below with its own box, which is not grown.
        AABB box = new AABB(start, end).m_82400_(1);
        List<Entity> entities = world.m_6249_(camera, box,
                entity -> entity.m_6084_() && entity.m_6087_());
        Entity target = null;
        Vec3 targetPos = null;
        // Seeding with cameraDistance squared rejects hits at or beyond cameraDistance; with
        // cameraDistance 5, any squared distance of 25 or more is ignored.
        double closestDistanceSq = cameraDistance * cameraDistance;
        for (Entity entity : entities) {
            Optional<Vec3> hit = entity.m_20191_().m_82371_(start, end);
            if (hit.isPresent()) {
                Vec3 pos = hit.get();
                double distanceSq = start.m_82557_(pos);
                // Strict less-than keeps the earlier entity in list order when two hits tie.
                if (distanceSq < closestDistanceSq) {
                    closestDistanceSq = distanceSq;
                    target = entity;
                    targetPos = pos;
                }
            }
        }
        return target != null ? new EntityHitResult(target, targetPos) : null;
    }

    /**
     * Returns what the camera looks at within cameraDistance: the block hit from pickCollider, or
     * the entity hit from ProjectileUtil.m_37287_ when its point is strictly nearer than the block
     * hit, with either result passed through ensureTargetInRange.
     */
    public static HitResult findCrosshairTarget(Entity camera, double cameraDistance) {
        Vec3 start = camera.m_20299_(1.0f);
        Vec3 lookVec = camera.m_20252_(1.0f);
        Vec3 end = start.m_82549_(lookVec.m_82490_(cameraDistance));
        double maxDistanceSq = Mth.m_144952_(cameraDistance);
        double scanDistance = cameraDistance;
        HitResult blockHit = pickCollider(camera, cameraDistance, 1.0f, false);
        // Taken even when the block trace misses, because the return below always compares the
        // entity hit against it.
        double blockDistanceSq = blockHit.m_82450_().m_82557_(start);
        // When the block trace hits, blockDistanceSq becomes the entity search limit, and the scan
        // distance shrinks to its square root. The range check keeps cameraDistance.
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            maxDistanceSq = blockDistanceSq;
            scanDistance = Math.sqrt(blockDistanceSq);
        }

        // Built from scanDistance, so a nearer block hit also shrinks the box searched for
        // entities.
        AABB scanBox = camera.m_20191_().m_82369_(lookVec.m_82490_(scanDistance)).m_82377_(1, 1, 1);
        EntityHitResult entityHit = ProjectileUtil.m_37287_(camera, start, end, scanBox, (entity) ->
                !entity.m_5833_() && entity.m_6087_(), maxDistanceSq);
        // Ties go to the block: an entity hit must be strictly nearer than blockDistanceSq to be
        // chosen.
        return entityHit != null && entityHit.m_82450_().m_82557_(start) < blockDistanceSq ?
                ensureTargetInRange(entityHit, start, cameraDistance) :
                ensureTargetInRange(blockHit, start, cameraDistance);
    }

    /**
     * Traces from m_20299_ along m_20252_ times blockInteractionRange against block colliders,
     * with fluids only when includeFluids is set; a range of 4.5 puts end 4.5 look-vector lengths
     * ahead.
     */
    public static HitResult pickCollider(Entity entity, double blockInteractionRange, float partialTicks, boolean includeFluids) {
        Vec3 start = entity.m_20299_(partialTicks);
        Vec3 look = entity.m_20252_(partialTicks);
        Vec3 end = start.m_82520_(look.f_82479_ * blockInteractionRange, look.f_82480_ * blockInteractionRange, look.f_82481_ * blockInteractionRange);
        return entity.m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, includeFluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, entity));
    }

    /**
     * A hit farther than interactionRange from cameraPos, as m_82509_ judges it, is replaced by
     * BlockHitResult.m_82426_ at the same point, facing the Direction from m_122366_ of the
     * offset, on the block holding hitPos; nearer hits pass through unchanged.
     */
    private static HitResult ensureTargetInRange(HitResult hitResult, Vec3 cameraPos, double interactionRange) {
        Vec3 hitPos = hitResult.m_82450_();
        if (!hitPos.m_82509_(cameraPos, interactionRange)) {
            Direction direction = Direction.m_122366_(hitPos.f_82479_ - cameraPos.f_82479_, hitPos.f_82480_ - cameraPos.f_82480_, hitPos.f_82481_ - cameraPos.f_82481_);
            return BlockHitResult.m_82426_(hitPos, direction, BlockPos.m_274446_(hitPos));
        } else {
            return hitResult;
        }
    }
}
