package com.raltatix.sakura_library.api.buff.datadriven;

import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * A periodic effect fragment declared in a {@code "periodic"} JSON array. Stored as data so
 * data-driven buffs need no code support beyond {@link DynamicSLBuff}.
 *
 * @param interval  ticks between executions; clamped to at least 1
 * @param type      what to do when triggered
 * @param amount    heal points / damage points / feed points, scaled by {@code amplifier + 1}
 */
public record PeriodicAction(int interval, ActionType type, double amount) {

    /** Recognized action kinds. Mapped from JSON's {@code "action"} field. */
    public enum ActionType {
        HEAL,
        FEED,
        DAMAGE_MAGIC,
        DAMAGE_GENERIC,
        DAMAGE_WITHER
    }

    public PeriodicAction {
        // Clamped so DynamicSLBuff's modulo never divides by zero; 0 or negative means every tick.
        interval = Math.max(1, interval);
    }

    @Nullable
    public static ActionType parseType(String raw) {
        return switch (raw.toLowerCase(Locale.ROOT)) {
            case "heal" -> ActionType.HEAL;
            case "feed" -> ActionType.FEED;
            case "damage", "damage_magic", "magic" -> ActionType.DAMAGE_MAGIC;
            case "damage_generic", "generic" -> ActionType.DAMAGE_GENERIC;
            case "damage_wither", "wither" -> ActionType.DAMAGE_WITHER;
            default -> null;
        };
    }

    public void run(LivingEntity entity, int amplifier) {
        // Amount grows linearly with level: amount 2.0 at amplifier 1 gives 4.0.
        double scaled = this.amount * (amplifier + 1);
        switch (this.type) {
            case HEAL -> {
                // Only entities below their maximum health are healed.
                if (entity.m_21223_() < entity.m_21233_()) {
                    entity.m_5634_((float) scaled);
                }
            }
            case FEED -> {
                // Only players are fed, and only for a positive scaled amount. The first argument
                // is rounded up (2.5 becomes 3), and the second is passed as is.
                if (entity instanceof Player player && scaled > 0) {
                    player.m_36324_().m_38707_((int) Math.ceil(scaled), (float) scaled);
                }
            }
            case DAMAGE_MAGIC -> entity.m_6469_(entity.m_269291_().m_269425_(), (float) scaled);
            case DAMAGE_GENERIC -> entity.m_6469_(entity.m_269291_().m_269264_(), (float) scaled);
            case DAMAGE_WITHER -> entity.m_6469_(entity.m_269291_().m_269251_(), (float) scaled);
            default -> {
            }
        }
    }
}
