package com.raltatix.sakura_library.util.entity;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class RotationUtils {
    /**
     * prevRot moves by the wrapped difference, held between -limit and limit.
     */
    public static float rotateTowards(float prevRot, float wantedRot, float limit) {
        float deltaRot = Mth.m_14177_(wantedRot - prevRot);
        float clampedRot = Mth.m_14036_(deltaRot, -limit, limit);
        return prevRot + clampedRot;
    }

    public static void rotateAtoB(Entity entity, Vec3 Vec3) {
        // A limit of 360 lets the entity face the target in a single call.
        entity.m_146922_(rotateTowards(entity.m_146908_(),
                getYRotD(entity, Vec3.m_7096_(), Vec3.m_7094_()),
                360f));
        entity.m_146926_(rotateTowards(entity.m_146909_(),
                getXRotD(entity, Vec3.m_7096_(), Vec3.m_7098_(), Vec3.m_7094_()),
                360f));
    }

    /**
     * The returned array is pitch then yaw, the reverse of the order rotateAtoB sets them.
     */
    public static float[] rotationAtoB(Entity entity, Vec3 Vec3) {
        float pitch = rotateTowards(entity.m_146909_(),
                getXRotD(entity, Vec3.m_7096_(), Vec3.m_7098_(), Vec3.m_7094_()),
                360);
        float yaw = rotateTowards(entity.m_146908_(), getYRotD(entity, Vec3.m_7096_(), Vec3.m_7094_()), 360);
        return new float[]{pitch, yaw};
    }

    public static float getXRotD(Entity e, double x, double y, double z) {
        double d1 = x - e.m_20185_();
        double d2 = y - e.m_20188_();
        double d3 = z - e.m_20189_();
        double d4 = Math.sqrt(d1 * d1 + d3 * d3);
        // 57.2957763671875 is 180/π at float precision, converting radians to degrees.
        return (float)(-(Mth.m_14136_(d2, d4) * 57.2957763671875D));
    }

    public static float getYRotD(Entity e,double x, double z) {
        double d1 = x - e.m_20185_();
        double d2 = z - e.m_20189_();
        return (float)(Mth.m_14136_(d2, d1) * 57.2957763671875D) - 90.0F;
    }
}
