package com.raltatix.sakura_library.entity.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Damage source with the old per-source bypass flags. A set flag is reported through the
 * damage-type tag checks the game makes, so vanilla treats it like a type carrying that tag.
 */
public class LegacyDamageSource extends DamageSource {
    /**
     * A silent hit plays no hurt sound and leaves no hurt cooldown behind.
     */
    public boolean silentHurt = false;
    private boolean bypassArmor = false;
    private boolean bypassInvulnerableTime = false;
    private boolean bypassMagic = false;

    public LegacyDamageSource(Holder<DamageType> holder, @Nullable Entity directEntity, @Nullable Entity causingEntity, @Nullable Vec3 damageSourcePosition) {
        super(holder, directEntity, causingEntity, damageSourcePosition);
    }

    public LegacyDamageSource setBypassArmor() {
        this.bypassArmor = true;
        return this;
    }

    public LegacyDamageSource setBypassInvulnerableTime() {
        this.bypassInvulnerableTime = true;
        return this;
    }

    /**
     * Skips both the effect (resistance) and the enchantment (protection) reductions.
     */
    public LegacyDamageSource setBypassMagic() {
        this.bypassMagic = true;
        return this;
    }

    @Override
    public boolean m_269533_(@NotNull TagKey<DamageType> tag) {
        if (bypassArmor && tag.equals(DamageTypeTags.BYPASSES_ARMOR)) return true;
        if (bypassInvulnerableTime && tag.equals(DamageTypeTags.BYPASSES_COOLDOWN)) return true;
        if (bypassMagic && (tag.equals(DamageTypeTags.BYPASSES_EFFECTS) || tag.equals(DamageTypeTags.BYPASSES_ENCHANTMENTS))) return true;
        return super.m_269533_(tag);
    }
}
