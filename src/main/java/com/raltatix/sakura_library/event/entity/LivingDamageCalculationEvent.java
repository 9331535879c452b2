/*
 * Forge events that expose stages of a living entity's damage calculation so listeners can read
 * and replace the amount. The base class holds the target, the source, the starting amount and a
 * mutable current amount. Armor and Magic blend the amount before and after vanilla reduction by a
 * bypass fraction the source supplies, and Post carries the final figure and zeroes it when
 * canceled. The constructors and setDamage floor amounts at zero.
 */
package com.raltatix.sakura_library.event.entity;

import com.raltatix.sakura_library.entity.damagesource.interfaces.IPercentageBypassArmor;
import com.raltatix.sakura_library.entity.damagesource.interfaces.IPercentageBypassMagic;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class LivingDamageCalculationEvent extends Event {
    protected final LivingEntity target;
    protected final DamageSource source;
    protected final float originalDamage;
    /**
     * The current amount that listeners may change; the Armor and Magic constructors overwrite it
     * after the base constructor has set it.
     */
    protected float damage;

    protected LivingDamageCalculationEvent(LivingEntity target, DamageSource source, float amount) {
        this.target = target;
        this.source = source;
        // Negative input is floored to zero, so originalDamage and damage start equal and never
        // below zero.
        this.originalDamage = org.joml.Math.max(0f, amount);
        this.damage = org.joml.Math.max(0f, amount);
    }

    public LivingEntity getTarget() { return target; }
    public DamageSource getSource() { return source; }
    public float getOriginalDamage() { return originalDamage; }
    public float getDamage() { return damage; }
    public void setDamage(float damage) { this.damage = org.joml.Math.max(0f, damage); }

    @Nullable
    public LivingEntity getAttacker() {
        // Returns null when the source reports no entity or an entity that is not living.
        Entity entity = source.m_7639_();
        return entity instanceof LivingEntity livingEntity ? livingEntity : null;
    }

    public static class Armor extends LivingDamageCalculationEvent {
        private final float vanillaArmorDamage;

        public Armor(LivingEntity target, DamageSource source, float damageAfterInvulnerability, float vanillaArmorDamage) {
            super(target, source, damageAfterInvulnerability);
            this.vanillaArmorDamage = org.joml.Math.max(0f, vanillaArmorDamage);
            // Sources that do not implement IPercentageBypassArmor bypass nothing, which leaves
            // the vanilla armor result as the damage.
            float bypass = source instanceof IPercentageBypassArmor bypassSource
                    ? bypassSource.getArmorBypassPercentage()
                    : 0f;
            this.damage = calculateBypass(damageAfterInvulnerability, vanillaArmorDamage, bypass);
        }

        public float getVanillaArmorDamage() { return vanillaArmorDamage; }
        public float getDamageAfterArmor() { return damage; }
        public void setDamageAfterArmor(float damage) { setDamage(damage); }

        public void scaleArmorBypass(float percentage) {
            // Recomputes from originalDamage, so any change made earlier through setDamage is
            // discarded.
            this.damage = calculateBypass(originalDamage, vanillaArmorDamage, percentage);
        }

        /**
         * Linear blend: a bypass of 0 gives armorDamage and a bypass of 1 gives rawDamage. For
         * example, raw 10, armor 6 and bypass 0.25 give 10*0.25 + 6*0.75 = 2.5 + 4.5 = 7.
         */
        private static float calculateBypass(float rawDamage, float armorDamage, float bypass) {
            float clamped = org.joml.Math.clamp(0f, 1f, bypass);
            return rawDamage * clamped + armorDamage * (1f - clamped);
        }
    }

    public static class Magic extends LivingDamageCalculationEvent {
        private final float vanillaMagicDamage;

        public Magic(LivingEntity target, DamageSource source, float damageAfterArmor, float vanillaMagicDamage) {
            super(target, source, damageAfterArmor);
            this.vanillaMagicDamage = org.joml.Math.max(0f, vanillaMagicDamage);
            // Sources that do not implement IPercentageBypassMagic bypass nothing, which keeps the
            // vanilla magic result.
            float bypass = source instanceof IPercentageBypassMagic bypassSource
                    ? bypassSource.getMagicBypassPercentage()
                    : 0f;
            this.damage = calculateBypass(damageAfterArmor, vanillaMagicDamage, bypass);
        }

        public float getVanillaMagicDamage() { return vanillaMagicDamage; }

        /**
         * Uses the same blend as calculateBypass, starting from originalDamage, so earlier edits
         * are dropped.
         */
        public void scaleMagicBypass(float percentage) {
            float clamped = org.joml.Math.clamp(0f, 1f, percentage);
            this.damage = originalDamage * clamped + vanillaMagicDamage * (1f - clamped);
        }

        private static float calculateBypass(float rawDamage, float magicDamage, float bypass) {
            float clamped = org.joml.Math.clamp(0f, 1f, bypass);
            return rawDamage * clamped + magicDamage * (1f - clamped);
        }
    }

    @Cancelable
    public static class Post extends LivingDamageCalculationEvent {

        public Post(LivingEntity target, DamageSource source, float finalDamage) {
            super(target, source, finalDamage);
        }

        /**
         * Canceling also sets damage to zero; a later call with false does not restore the
         * previous amount.
         */
        @Override
        public void setCanceled(boolean cancel) {
            super.setCanceled(cancel);
            if (cancel) {
                damage = 0f;
            }
        }
    }
}
