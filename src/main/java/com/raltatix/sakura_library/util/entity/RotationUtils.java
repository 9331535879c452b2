/*
 * Computes angles from an entity's position toward a target point and steps a current angle toward
 * a wanted one by at most a limit. rotateAtoB writes both new angles back to the entity, while
 * rotationAtoB only returns them, leaving the entity untouched.
 */
package com.raltatix.sakura_library.util.entity;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class RotationUtils {
    /**
     * The difference goes through m_14177_ before clamping to [-limit, limit], and the sum with
     * prevRot is returned without further wrapping.
     */
    public static float rotateTowards(float prevRot, float wantedRot, float limit) {
        float deltaRot = Mth.m_14177_(wantedRot - prevRot);
        float clampedRot = Mth.m_14036_(deltaRot, -limit, limit);
        return prevRot + clampedRot;
    }

    public static void rotateAtoB(Entity entity, Vec3 target) {
        // A limit of 360 leaves any difference up to 360 unclamped, so the target angle is reached
        // in one call.
        entity.m_146922_(rotateTowards(entity.m_146908_(),
                getYRotD(entity, target.m_7096_(), target.m_7094_()),
                360f));
        entity.m_146926_(rotateTowards(entity.m_146909_(),
                getXRotD(entity, target.m_7096_(), target.m_7098_(), target.m_7094_()),
                360f));
    }

    public static float[] rotationAtoB(Entity entity, Vec3 target) {
        float pitch = rotateTowards(entity.m_146909_(),
                getXRotD(entity, target.m_7096_(), target.m_7098_(), target.m_7094_()),
                360);
        float yaw = rotateTowards(entity.m_146908_(), getYRotD(entity, target.m_7096_(), target.m_7094_()), 360);
        // Index 0 holds pitch and index 1 yaw.
        return new float[]{pitch, yaw};
    }

    public static float getXRotD(Entity entity, double x, double y, double z) {
        double dx = x - entity.m_20185_();
        // dy is measured from m_20188_, while dx and dz use m_20185_ and m_20189_.
        double dy = y - entity.m_20188_();
        double dz = z - entity.m_20189_();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        return (float)(-(Mth.m_14136_(dy, horizontalDistance) * 57.2957763671875D));
    }

    public static float getYRotD(Entity entity,double x, double z) {
        double dx = x - entity.m_20185_();
        double dz = z - entity.m_20189_();
        // The 90 is subtracted after scaling, and the result is not wrapped.
        return (float)(Mth.m_14136_(dz, dx) * 57.2957763671875D) - 90.0F;
    }
}
