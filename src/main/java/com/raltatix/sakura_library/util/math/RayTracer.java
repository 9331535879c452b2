/*
 * Static helpers that cast rays from a player or entity into its level. retrace clips blocks from
 * getStartVec to a point along the look vector scaled by reach. One findCrosshairTarget overload
 * picks the nearest entity box on a given segment. The other combines a pickCollider block clip
 * with an entity search, then passes the nearer result through ensureTargetInRange.
 */
package com.raltatix.sakura_library.util.math;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class RayTracer {
    /**
     * Offsets a vector taken from the player along y only, by a player-derived amount; every ray
     * built by retrace starts here.
     */
    public static Vec3 getCorrectedHeadVec(Player player){
        return player.m_20182_().m_82520_(0.0D, player.m_20192_(), 0.0D);
    }

    public static Vec3 getStartVec(Player player){
        return getCorrectedHeadVec(player);
    }

    public static Vec3 getEndVec(Player player){
        return getEndVec(player,5);
    }

    public static Vec3 getEndVec(Player player,double reach){
        Vec3 headVec = getCorrectedHeadVec(player);
        Vec3 lookVec = player.m_20252_(1.0F).m_82490_(reach);
        return headVec.m_82549_(lookVec);
    }

    public static BlockHitResult retrace(Player player,double reach){
        Vec3 startVec = getStartVec(player);
        Vec3 endVec = getEndVec(player,reach);
        // OUTLINE shapes with Fluid.NONE means fluids never stop this ray.
        ClipContext rayTraceContext = new ClipContext(
                startVec,
                endVec,
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE,
                player
        );
        return player.m_9236_().m_45547_(rayTraceContext);
    }

    /**
     * Returns the entity whose box the start-end segment enters nearest to start, within
     * maxDistance, or null; blocks are not tested.
     */
    public static EntityHitResult findCrosshairTarget(Entity camera, Vec3 start, Vec3 end, double maxDistance) {
        Level level = camera.m_9236_();
        AABB searchBox = new AABB(start, end).m_82400_(1.0);
        List<Entity> entities = level.m_6249_(
                camera,
                searchBox,
                entity -> entity.m_6084_() && entity.m_6087_()
        );

        Entity closestEntity = null;
        Vec3 closestHitPos = null;
        // Starting from maxDistance squared means a hit must be strictly closer; with maxDistance
        // 4, a hit exactly 4 away is rejected because 16 < 16 is false.
        double closestDistanceSq = maxDistance * maxDistance;

        for (Entity entity : entities) {
            AABB entityBox = entity.m_20191_();
            Optional<Vec3> hitOptional = entityBox.m_82371_(start, end);

            if (hitOptional.isPresent()) {
                Vec3 hitPos = hitOptional.get();
                double distanceSq = start.m_82557_(hitPos);

                if (distanceSq < closestDistanceSq) {
                    closestDistanceSq = distanceSq;
                    closestEntity = entity;
                    closestHitPos = hitPos;
                }
            }
        }

        return closestEntity != null ? new EntityHitResult(closestEntity, closestHitPos) : null;
    }
    /**
     * Clips against block colliders first, then searches for entities, and returns whichever hit
     * is nearer after the range check.
     */
    public static HitResult findCrosshairTarget(Entity camera, double maxDistance) {
        Vec3 start = camera.m_20299_(1.0F);
        Vec3 direction = camera.m_20154_();
        Vec3 end = start.m_82549_(direction.m_82490_(maxDistance));
        double maxDistanceSq = Mth.m_144952_(maxDistance);
        double scanDistance = maxDistance;

        // Uses partial tick 1.0 and ignores fluids.
        HitResult hitResult = pickCollider(camera, maxDistance, 1.0F, false);
        // This is computed for every result type, and an entity hit must be strictly nearer than
        // it to be chosen.
        double hitDistanceSq = hitResult.m_82450_().m_82557_(start);

        // A block hit shortens the reach, so the entity search stops at that block. The range
        // check keeps maxDistance.
        if (hitResult.m_6662_() != HitResult.Type.MISS) {
            maxDistanceSq = hitDistanceSq;
            scanDistance = Math.sqrt(hitDistanceSq);
        }

        // The search volume grows with direction scaled by scanDistance, so a block hit also
        // narrows it.
        AABB aabb = camera.m_20191_()
                .m_82369_(direction.m_82490_(scanDistance))
                .m_82377_(1.0, 1.0, 1.0);

        EntityHitResult entityHitResult = ProjectileUtil.m_37287_(
                camera, start, end, aabb,
                entity -> !entity.m_5833_() && entity.m_6087_(),
                maxDistanceSq
        );

        // The comparison is strict, so on equal distances the block result wins.
        return (entityHitResult != null && entityHitResult.m_82450_().m_82557_(start) < hitDistanceSq)
                ? ensureTargetInRange(entityHitResult, start, maxDistance)
                : ensureTargetInRange(hitResult, start, maxDistance);
    }

    /**
     * Sets end to start plus the look vector times distance, then clips against COLLIDER shapes;
     * includeFluids chooses between any fluid and no fluid stopping the ray.
     */
    public static HitResult pickCollider(Entity entity, double distance, float partialTicks, boolean includeFluids) {
        Vec3 start = entity.m_20299_(partialTicks);
        Vec3 look = entity.m_20252_(partialTicks);
        Vec3 end = start.m_82520_(
                look.f_82479_ * distance,
                look.f_82480_ * distance,
                look.f_82481_ * distance
        );

        return entity.m_9236_().m_45547_(
                new ClipContext(
                        start, end,
                        ClipContext.Block.COLLIDER,
                        includeFluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE,
                        entity
                )
        );
    }

    /**
     * A hit farther than interactionRange from cameraPos is replaced by a BlockHitResult at the
     * same point, with a Direction derived from the camera-to-hit offset.
     */
    private static HitResult ensureTargetInRange(HitResult hitResult, Vec3 cameraPos, double interactionRange) {
        Vec3 hitPos = hitResult.m_82450_();

        if (!hitPos.m_82509_(cameraPos, interactionRange)) {
            Direction direction = Direction.m_122366_(
                    hitPos.f_82479_ - cameraPos.f_82479_,
                    hitPos.f_82480_ - cameraPos.f_82480_,
                    hitPos.f_82481_ - cameraPos.f_82481_
            );

            return BlockHitResult.m_82426_(hitPos, direction, BlockPos.m_274446_(hitPos));
        }

        return hitResult;
    }
}
