/*
 * A damage source that carries three fractional bypass amounts, for armor, invulnerable time and
 * magic, and exposes them through the three percentage interfaces. Each setter clamps its value
 * into 0 to 1 and returns this, so calls can be chained. A value of 1 also calls the inherited
 * full-bypass setter for that kind. The static factory builds a player-caused source with armor
 * and invulnerable-time bypasses set.
 */
package com.raltatix.sakura_library.entity.damagesource;

import com.raltatix.sakura_library.entity.damagesource.interfaces.IPercentageBypassArmor;
import com.raltatix.sakura_library.entity.damagesource.interfaces.IPercentageBypassInvulnerableTime;
import com.raltatix.sakura_library.entity.damagesource.interfaces.IPercentageBypassMagic;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AdvancedDamageSource extends LegacyDamageSource implements IPercentageBypassArmor, IPercentageBypassInvulnerableTime, IPercentageBypassMagic {
    /**
     * All three fractions start at 0, and the setters keep them within 0 to 1.
     */
    private float armorBypass = 0f;
    private float invulnerableTimeBypass = 0f;
    private float magicBypass = 0f;

    public AdvancedDamageSource(Holder<DamageType> holder, @Nullable Entity directEntity, @Nullable Entity causingEntity, @Nullable Vec3 damageSourcePosition) {
        super(holder, directEntity, causingEntity, damageSourcePosition);
    }

    public AdvancedDamageSource setArmorBypassPercentage(float percentage) {
        // The value is clamped to 0..1, so 1.5 becomes 1 and -0.2 becomes 0. Only a result of
        // exactly 1 reaches the full-bypass call, and this setter never reverts that call if a
        // lower value is set later.
        this.armorBypass = org.joml.Math.clamp(0f, 1f, percentage);
        if (this.armorBypass >= 1) {
            this.setBypassArmor();
        }
        return this;
    }

    public AdvancedDamageSource setInvulnerableTimeBypassPercentage(float percentage) {
        this.invulnerableTimeBypass = org.joml.Math.clamp(0f, 1f, percentage);
        if (this.invulnerableTimeBypass >= 1) {
            this.setBypassInvulnerableTime();
        }
        return this;
    }

    public AdvancedDamageSource setMagicBypassPercentage(float percentage) {
        this.magicBypass = org.joml.Math.clamp(0f, 1f, percentage);
        if (this.magicBypass >= 1) {
            this.setBypassMagic();
        }
        return this;
    }

    @Override
    public float getArmorBypassPercentage() {
        return armorBypass;
    }

    @Override
    public float getInvulnerableTimeBypassPercentage() {
        return invulnerableTimeBypass;
    }

    @Override
    public float getMagicBypassPercentage() {
        return magicBypass;
    }

    public static AdvancedDamageSource playerAttack(@NotNull Player player, float armorBypassPercentage, float invulnerableTimeBypassPercentage) {
        // The player is both the direct and the causing entity, with no explicit position. Magic
        // bypass stays at its default of 0.
        AdvancedDamageSource source = new AdvancedDamageSource(player.m_269291_().m_269075_(player).m_269150_(),  player,player, null);
        return source.setArmorBypassPercentage(armorBypassPercentage).setInvulnerableTimeBypassPercentage(invulnerableTimeBypassPercentage);
    }
}
