// Stand-in for the game's net.minecraft.world.damagesource.DamageSource (written for this project; not the game's code).
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity;
    private final Entity directEntity;
    private final Vec3 damageSourcePosition;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity, Vec3 position) {
        this.type = type; this.directEntity = directEntity; this.causingEntity = causingEntity; this.damageSourcePosition = position;
    }
    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) { this(type, directEntity, causingEntity, null); }
    public DamageSource(Holder<DamageType> type, Entity entity) { this(type, entity, entity); }
    public DamageSource(Holder<DamageType> type) { this(type, null, null, null); }

    /**
     * Unlike the game's class, no getter reads back directEntity or the stored position; only the
     * causing entity is exposed.
     */
    public Entity m_7639_() { return causingEntity; }
    public DamageType type() { return type.m_203334_(); }
    public Holder<DamageType> m_269150_() { return type; }
    public String getMsgId() { return type().f_268677_(); }
    public boolean m_269533_(TagKey<DamageType> tag) { return type.m_203656_(tag); }

    @Override public String toString() { return "DamageSource (" + getMsgId() + ")"; }
}
