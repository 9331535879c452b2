/*
 * Forge handlers that pass each living entity's tick and death on to its buff capability. When a
 * player respawns after death, they copy the buffs marked keep-on-death onto the new player
 * object.
 */
package com.raltatix.sakura_library.buff;

import com.raltatix.sakura_library.api.buff.SLBuffInstance;
import com.raltatix.sakura_library.api.buff.SLBuffs;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakura_library")
public final class SLBuffEvents {

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Entities with no buff capability give an empty Optional and are skipped.
        SLBuffs.get(entity).ifPresent(cap -> cap.onLivingTick(entity));
    }

    /**
     * 实体死亡时，若仍有 buff，则交给 capability 处理死亡逻辑。
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        SLBuffs.get(entity).ifPresent(cap -> {
            // handleDeath runs only when at least one buff remains.
            if (!cap.isEmpty()) cap.handleDeath(entity);
        });
    }

    /**
     * 玩家死亡重生时把 {@code isKeepOnDeath() == true} 的 active buff 副本搬到新 player。
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Clones not caused by death return here, so they carry no buffs over.
        if (!event.isWasDeath()) return;
        if (event.getEntity().m_9236_().f_46443_) return;

        Player original = event.getOriginal();
        Player clone = event.getEntity();

        List<SLBuffInstance> toKeep = new ArrayList<>();
        // The old player's capabilities are revived so SLBuffs.get can read them. The finally
        // block invalidates them again even if reading throws.
        original.reviveCaps();
        try {
            SLBuffs.get(original).ifPresent(src -> {
                for (SLBuffInstance inst : src.getAllActive()) {
                    if (inst.getBuff().isKeepOnDeath()) {
                        // Copies are taken so the new player never shares instance objects with
                        // the discarded one.
                        toKeep.add(inst.copy());
                    }
                }
            });
        } finally {
            original.invalidateCaps();
        }

        // The buffs are added only after the old player's capabilities are invalidated, one
        // addBuff call per kept instance.
        for (SLBuffInstance copy : toKeep) {
            SLBuffs.addBuff(clone, copy);
        }
    }
}
