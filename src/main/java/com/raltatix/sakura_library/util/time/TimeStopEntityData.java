/*
 * Reads and writes an entity's time-stop count and move permission through the living capability
 * from CommonProxy, falling back to 0 or false when the entity has none.
 */
package com.raltatix.sakura_library.util.time;

import com.raltatix.sakura_library.capability.SakuraLibraryLivingCapability;
import com.raltatix.sakura_library.proxy.CommonProxy;

import net.minecraft.world.entity.LivingEntity;

public class TimeStopEntityData {
    public static int getTimeStopCount(LivingEntity livingEntity) {
        // A one-slot array lets the lambda set the result, since it may only capture effectively
        // final locals; it stays 0 when the capability is absent.
        int[] value = {0};
        CommonProxy.getLivingCapOptional(livingEntity).ifPresent(cap -> value[0] = cap.getTimeStopCount());
        return value[0];
    }

    public static boolean canMove(LivingEntity livingEntity){

        boolean[] value = {false};
        CommonProxy.getLivingCapOptional(livingEntity).ifPresent(cap -> value[0] = cap.canMoveWhenTimeStop());
        return value[0];
    }


    /**
     * Does nothing when the entity has no capability.
     */
    public static void  setTimeStopCount(LivingEntity livingEntity, int count) {
        CommonProxy.getLivingCapOptional(livingEntity).ifPresent(cap -> cap.setTimeStopCount(count));
    }
}
