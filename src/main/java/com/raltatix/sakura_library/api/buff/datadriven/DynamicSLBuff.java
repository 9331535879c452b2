/*
 * A buff whose periodic behaviour is data, not code. isDurationEffectTick and applyEffectTick use
 * the same test, an action's interval dividing the duration, so the first reports true exactly
 * when the second will run at least one action.
 */
package com.raltatix.sakura_library.api.buff.datadriven;

import com.raltatix.sakura_library.api.buff.SLBuff;
import com.raltatix.sakura_library.api.buff.SLBuffCategory;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import org.jetbrains.annotations.NotNull;

/**
 * An {@link SLBuff} built entirely from a JSON definition. All periodic behaviour is captured as
 * {@link PeriodicAction} records.
 */
public class DynamicSLBuff extends SLBuff {

    private final Component displayName;
    private final List<PeriodicAction> actions;

    public DynamicSLBuff(ResourceLocation id, SLBuffCategory category, int color, boolean instant,
                         Component displayName, List<PeriodicAction> actions) {
        super(id, category, color, instant);
        this.displayName = displayName;
        // List.copyOf keeps later changes to the caller's list out of this buff and rejects null
        // elements.
        this.actions = List.copyOf(actions);
    }

    /** Adds an attribute modifier and returns this buff for chaining. */
    public DynamicSLBuff attribute(@NotNull Attribute attribute, double amount,
                                   @NotNull AttributeModifier.Operation operation) {
        this.addAttributeModifier(attribute, amount, operation);
        return this;
    }

    public List<PeriodicAction> getActions() {
        return actions;
    }

    @Override
    public Component getDisplayName() {
        return displayName;
    }

    @Override
    public boolean isDurationEffectTick(int duration, int amplifier) {
        // PeriodicAction clamps every interval to at least 1, so the modulo never divides by zero;
        // for example, intervals 20 and 30 both match at duration 60, but only 20 matches at 40.
        for (PeriodicAction action : actions) {
            if (duration % action.interval() == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void applyEffectTick(@NotNull LivingEntity entity, int amplifier, int duration) {
        for (PeriodicAction action : actions) {
            // Several actions can fire on the same tick, in list order, and each is scaled by the
            // same amplifier.
            if (duration % action.interval() == 0) {
                action.run(entity, amplifier);
            }
        }
    }
}
